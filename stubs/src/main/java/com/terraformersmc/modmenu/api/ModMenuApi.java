// Stand-in for Mod Menu's entrypoint type: the mod list asks it for a config screen.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
	ConfigScreenFactory<?> getModConfigScreenFactory();
}
