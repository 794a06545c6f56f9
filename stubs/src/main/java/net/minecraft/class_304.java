// Stand-in for the game's key binding. FabricLoader.inject calls stand for the mixin handlers that
// Mixin would weave into the HEAD and TAIL of each static method.
package net.minecraft;

import net.fabricmc.loader.api.FabricLoader;

public class class_304 {
	public final String id;
	public boolean pressed;
	private final int code;
	private int queued;

	public class_304(String id, int code) {
		this.id = id;
		this.code = code;
	}

	public boolean method_1417(class_11908 input) {
		return input.key() == code;
	}

	public void method_23481(boolean down) {
		pressed = down;
	}

	public boolean method_1436() {
		if (queued == 0) {
			return false;
		}
		queued--;
		return true;
	}

	public static void method_1416(class_3675.class_306 key, boolean pressed) {
		if (FabricLoader.inject(class_304.class, "method_1416", "HEAD", key, pressed)) {
			return;
		}
		for (class_304 binding : bindings()) {
			if (binding.code == key.method_1444()) {
				binding.method_23481(pressed);
			}
		}
		FabricLoader.inject(class_304.class, "method_1416", "TAIL", key, pressed);
	}

	public static void method_1420(class_3675.class_306 key) {
		if (FabricLoader.inject(class_304.class, "method_1420", "HEAD", key)) {
			return;
		}
		for (class_304 binding : bindings()) {
			if (binding.code == key.method_1444()) {
				binding.queued++;
			}
		}
		FabricLoader.inject(class_304.class, "method_1420", "TAIL", key);
	}

	/**
	 * Sets every binding from the keys held down, as the game does when a screen closes.
	 */
	public static void method_1424() {
		if (FabricLoader.inject(class_304.class, "method_1424", "HEAD")) {
			return;
		}
		for (class_304 binding : bindings()) {
			binding.method_23481(class_310.method_1551().keyboard.held.contains(binding.code));
		}
		FabricLoader.inject(class_304.class, "method_1424", "TAIL");
	}

	private static class_304[] bindings() {
		return class_310.method_1551().field_1690.field_1839;
	}
}
