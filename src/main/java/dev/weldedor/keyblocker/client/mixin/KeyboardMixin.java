package dev.weldedor.keyblocker.client.mixin;

import dev.weldedor.keyblocker.client.KeyBlockerClient;

import net.minecraft.class_309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_309.class)
public abstract class KeyboardMixin {
	/**
	 * Cancelling at HEAD skips the whole method_1466 call for a blocked key. Key -1, or SETTINGS
	 * still null, always passes through.
	 */
	@Inject(method = "method_1466", at = @At("HEAD"), cancellable = true)
	private void keyblocker$blockDisabledKeys(long window, int key, int scancode, int action, int modifiers,
			CallbackInfo ci) {
		// Only press (1) and repeat (2) actions of known keys are blocked; releases pass through
		if (key != -1 && KeyBlockerClient.SETTINGS != null
				&& (action == 1 || action == 2) && KeyBlockerClient.shouldBlock(key)) {
			ci.cancel();
		}
	}
}
