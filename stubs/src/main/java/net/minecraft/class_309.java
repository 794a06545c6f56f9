// Stand-in for the game's keyboard handler. held is the hardware state: the keys down right now.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;

public class class_309 {
	public final Set<Integer> held = new HashSet<>();
	private final class_310 client;

	public class_309(class_310 client) {
		this.client = client;
	}

	/**
	 * With no screen open a press (1) or repeat (2) sets the key's bindings pressed and queues a
	 * press, and a release (0) sets them released; with a screen open, Escape closes it.
	 */
	public void method_1466(long window, int key, int scancode, int action, int modifiers) {
		if (FabricLoader.inject(class_309.class, "method_1466", "HEAD", window, key, scancode, action, modifiers)) {
			return;
		}
		class_3675.class_306 input = new class_3675.class_306(key);
		if (client.field_1755 != null) {
			if (key == 256 && action == 1) {
				client.field_1755.method_25419();
			}
		} else if (action == 0) {
			class_304.method_1416(input, false);
		} else {
			class_304.method_1416(input, true);
			class_304.method_1420(input);
		}
		FabricLoader.inject(class_309.class, "method_1466", "TAIL", window, key, scancode, action, modifiers);
	}
}
