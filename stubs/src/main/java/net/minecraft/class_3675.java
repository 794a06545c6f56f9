// Stand-in for the game's input utilities: class_306 is a key, method_1444 its GLFW code.
package net.minecraft;

public final class class_3675 {
	private class_3675() {
	}

	public record class_306(int method_1444) {
	}
}
