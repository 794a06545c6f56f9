/*
 * Hooks three static methods of class_304 so that keys which KeyBlockerClient.shouldBlock reports
 * as blocked don't take effect. After method_1424, and after method_1416 presses a blocked key, it
 * calls releaseDisabledKeybinds with the method_1551 instance.
 */
package dev.weldedor.keyblocker.client.mixin;

import dev.weldedor.keyblocker.client.KeyBlockerClient;

import net.minecraft.class_11908;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_304.class)
public abstract class KeyBindingMixin {
	@Shadow
	public abstract boolean method_1417(class_11908 keyEvent);

	@Shadow
	public abstract void method_23481(boolean down);

	@Shadow
	public abstract boolean method_1436();

	@Inject(method = "method_1424", at = @At("TAIL"))
	private static void keyblocker$releaseAfterHardwarePoll(CallbackInfo ci) {
		KeyBlockerClient.releaseDisabledKeybinds(class_310.method_1551());
	}

	@Inject(method = "method_1416", at = @At("TAIL"))
	private static void keyblocker$releaseAfterSetPressed(class_3675.class_306 key, boolean pressed, CallbackInfo ci) {
		// Only a press of a blocked key triggers the release, and it runs at TAIL after the
		// pressed state is already written.
		if (pressed && KeyBlockerClient.shouldBlock(key.method_1444())) {
			KeyBlockerClient.releaseDisabledKeybinds(class_310.method_1551());
		}
	}

	@Inject(method = "method_1420", at = @At("HEAD"), cancellable = true)
	private static void keyblocker$cancelQueuedPress(class_3675.class_306 key, CallbackInfo ci) {
		// Cancelling at HEAD skips the whole method_1420 body for a blocked key.
		if (KeyBlockerClient.shouldBlock(key.method_1444())) {
			ci.cancel();
		}
	}
}
