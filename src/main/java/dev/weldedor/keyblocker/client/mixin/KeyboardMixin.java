package dev.weldedor.keyblocker.client.mixin;

import dev.weldedor.keyblocker.client.KeyBlockerClient;

import net.minecraft.class_309;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_309.class)
public abstract class KeyboardMixin {
	/**
	 * Cancelling at HEAD skips the whole method_1466 call for a blocked key.
	 * GLFW_KEY_UNKNOWN, or SETTINGS still null, always passes through.
	 */
	@Inject(method = "method_1466", at = @At("HEAD"), cancellable = true)
	private void keyblocker$blockDisabledKeys(long window, int key, int scancode, int action, int modifiers,
			CallbackInfo ci) {
		// Only press and repeat actions of known keys are blocked; releases pass through
		if (key != GLFW.GLFW_KEY_UNKNOWN && KeyBlockerClient.SETTINGS != null
				&& (action == GLFW.GLFW_PRESS || action == GLFW.GLFW_REPEAT) && KeyBlockerClient.shouldBlock(key)) {
			ci.cancel();
		}
	}
}
