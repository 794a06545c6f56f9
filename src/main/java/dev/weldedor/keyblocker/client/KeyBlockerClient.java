/*
 * Loads the set of disabled key codes when the client starts, then runs releaseDisabledKeybinds at
 * both the start and the end of each client tick. SETTINGS is the one settings instance shared
 * with shouldBlock and the config screen.
 */
package dev.weldedor.keyblocker.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_11908;
import net.minecraft.class_304;
import net.minecraft.class_310;

public final class KeyBlockerClient implements ClientModInitializer {
	/**
	 * Stays null until onInitializeClient runs, so both static methods check it before use.
	 */
	public static KeyBlockerSettings SETTINGS;

	@Override
	public void onInitializeClient() {
		KeyRegistry.bootstrap();
		SETTINGS = new KeyBlockerSettings();
		SETTINGS.load();

		ClientTickEvents.START_CLIENT_TICK.register(KeyBlockerClient::releaseDisabledKeybinds);
		ClientTickEvents.END_CLIENT_TICK.register(KeyBlockerClient::releaseDisabledKeybinds);
	}

	/**
	 * Returns true only when field_1755 is null, field_1724 is set, settings are loaded and the
	 * code is in the disabled set.
	 */
	public static boolean shouldBlock(int keyCode) {
		class_310 client = class_310.method_1551();
		return client.field_1755 == null && client.field_1724 != null && SETTINGS != null && SETTINGS.isDisabled(keyCode);
	}

	public static void releaseDisabledKeybinds(class_310 client) {
		// The loop is skipped under the same conditions in which shouldBlock returns false,
		// including when nothing is disabled.
		if (client.field_1755 != null || client.field_1724 == null || SETTINGS == null || SETTINGS.disabledCount() == 0) {
			return;
		}

		// Release every key binding bound to a disabled key and drop its queued presses
		for (int keyCode : SETTINGS.disabledKeys()) {
			// Built from the key code with both other arguments 0, so each binding is matched
			// against that code alone.
			class_11908 input = new class_11908(keyCode, 0, 0);
			for (class_304 binding : client.field_1690.field_1839) {
				if (binding.method_1417(input)) {
					binding.method_23481(false);
					// The empty body calls method_1436 repeatedly until it returns false.
					while (binding.method_1436()) {
					}
				}
			}
		}
	}
}
