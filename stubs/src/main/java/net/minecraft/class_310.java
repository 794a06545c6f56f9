// Stand-in for the game client: the open screen, the player, the options and the keyboard.
package net.minecraft;

public class class_310 {
	private static class_310 instance;
	public class_437 field_1755;
	public class_746 field_1724;
	public final class_315 field_1690 = new class_315();
	public final class_309 keyboard = new class_309(this);
	private final int width;
	private final int height;

	public class_310(int width, int height) {
		this.width = width;
		this.height = height;
		instance = this;
	}

	public static class_310 method_1551() {
		return instance;
	}

	/**
	 * Opens a screen; opening none sets the bindings from the keys held down.
	 */
	public void method_1507(class_437 screen) {
		field_1755 = screen;
		if (screen == null) {
			class_304.method_1424();
		} else {
			screen.open(this, width, height);
		}
	}
}
