/*
 * Gives the mod list a config screen factory that builds KeyBlockerScreen with the screen it was
 * opened from.
 */
package dev.weldedor.keyblocker.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.weldedor.keyblocker.client.gui.KeyBlockerScreen;

public final class KeyBlockerModMenu implements ModMenuApi {
	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory() {
		return KeyBlockerScreen::new;
	}
}
