// Stand-in for the game's options, holding a few default key bindings (GLFW codes).
package net.minecraft;

public class class_315 {
	public class_304[] field_1839 = {new class_304("key.forward", 87), new class_304("key.left", 65),
			new class_304("key.back", 83), new class_304("key.right", 68), new class_304("key.jump", 32),
			new class_304("key.inventory", 69), new class_304("key.drop", 81), new class_304("key.chat", 84)};
}
