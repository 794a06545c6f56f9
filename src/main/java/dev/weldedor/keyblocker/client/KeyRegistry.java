/*
 * Holds a fixed list of 100 keys, in seven groups, that the config screen offers. bootstrap fills
 * it once; keys and nameOf only read it.
 */
package dev.weldedor.keyblocker.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.lwjgl.glfw.GLFW;

public final class KeyRegistry {
	private static final List<KeyEntry> KEYS = new ArrayList<>();

	private KeyRegistry() {
	}

	public static void bootstrap() {
		// A second call returns early, so entries are never duplicated.
		if (!KEYS.isEmpty()) {
			return;
		}

		add(GLFW.GLFW_KEY_ESCAPE, "Escape", "Control");
		add(GLFW.GLFW_KEY_TAB, "Tab", "Control");
		add(GLFW.GLFW_KEY_CAPS_LOCK, "Caps Lock", "Control");
		add(GLFW.GLFW_KEY_LEFT_SHIFT, "Left Shift", "Control");
		add(GLFW.GLFW_KEY_RIGHT_SHIFT, "Right Shift", "Control");
		add(GLFW.GLFW_KEY_LEFT_CONTROL, "Left Control", "Control");
		add(GLFW.GLFW_KEY_RIGHT_CONTROL, "Right Control", "Control");
		add(GLFW.GLFW_KEY_LEFT_ALT, "Left Alt", "Control");
		add(GLFW.GLFW_KEY_RIGHT_ALT, "Right Alt", "Control");
		add(GLFW.GLFW_KEY_SPACE, "Space", "Control");
		add(GLFW.GLFW_KEY_ENTER, "Enter", "Control");
		add(GLFW.GLFW_KEY_BACKSPACE, "Backspace", "Control");
		add(GLFW.GLFW_KEY_INSERT, "Insert", "Navigation");
		add(GLFW.GLFW_KEY_DELETE, "Delete", "Navigation");
		add(GLFW.GLFW_KEY_HOME, "Home", "Navigation");
		add(GLFW.GLFW_KEY_END, "End", "Navigation");
		add(GLFW.GLFW_KEY_PAGE_UP, "Page Up", "Navigation");
		add(GLFW.GLFW_KEY_PAGE_DOWN, "Page Down", "Navigation");
		add(GLFW.GLFW_KEY_UP, "Arrow Up", "Navigation");
		add(GLFW.GLFW_KEY_DOWN, "Arrow Down", "Navigation");
		add(GLFW.GLFW_KEY_LEFT, "Arrow Left", "Navigation");
		add(GLFW.GLFW_KEY_RIGHT, "Arrow Right", "Navigation");

		// GLFW codes for A to Z match their ASCII codes, so casting 65 gives "A"; the digit loop
		// below works the same way for 48 to 57.
		for (int key = GLFW.GLFW_KEY_A; key <= GLFW.GLFW_KEY_Z; key++) {
			add(key, Character.toString((char) key), "Letters");
		}
		for (int key = GLFW.GLFW_KEY_0; key <= GLFW.GLFW_KEY_9; key++) {
			add(key, Character.toString((char) key), "Numbers");
		}

		add(GLFW.GLFW_KEY_GRAVE_ACCENT, "` / Tilde", "Symbols");
		add(GLFW.GLFW_KEY_MINUS, "- / Underscore", "Symbols");
		add(GLFW.GLFW_KEY_EQUAL, "= / Plus", "Symbols");
		add(GLFW.GLFW_KEY_LEFT_BRACKET, "[", "Symbols");
		add(GLFW.GLFW_KEY_RIGHT_BRACKET, "]", "Symbols");
		add(GLFW.GLFW_KEY_BACKSLASH, "\\", "Symbols");
		add(GLFW.GLFW_KEY_SEMICOLON, ";", "Symbols");
		add(GLFW.GLFW_KEY_APOSTROPHE, "'", "Symbols");
		add(GLFW.GLFW_KEY_COMMA, ",", "Symbols");
		add(GLFW.GLFW_KEY_PERIOD, ".", "Symbols");
		add(GLFW.GLFW_KEY_SLASH, "/", "Symbols");

		for (int key = GLFW.GLFW_KEY_F1; key <= GLFW.GLFW_KEY_F12; key++) {
			// Names come from the offset from F1, so F5 becomes 5 - 1 + 1 = "F5"; the numpad loop
			// uses the offset from KP_0 in the same way.
			add(key, "F" + (key - GLFW.GLFW_KEY_F1 + 1), "Function");
		}
		add(GLFW.GLFW_KEY_PRINT_SCREEN, "Print Screen", "Function");
		add(GLFW.GLFW_KEY_SCROLL_LOCK, "Scroll Lock", "Function");
		add(GLFW.GLFW_KEY_PAUSE, "Pause", "Function");

		for (int key = GLFW.GLFW_KEY_KP_0; key <= GLFW.GLFW_KEY_KP_9; key++) {
			add(key, "Numpad " + (key - GLFW.GLFW_KEY_KP_0), "Numpad");
		}
		add(GLFW.GLFW_KEY_KP_DECIMAL, "Numpad Decimal", "Numpad");
		add(GLFW.GLFW_KEY_KP_DIVIDE, "Numpad Divide", "Numpad");
		add(GLFW.GLFW_KEY_KP_MULTIPLY, "Numpad Multiply", "Numpad");
		add(GLFW.GLFW_KEY_KP_SUBTRACT, "Numpad Subtract", "Numpad");
		add(GLFW.GLFW_KEY_KP_ADD, "Numpad Add", "Numpad");
		add(GLFW.GLFW_KEY_KP_ENTER, "Numpad Enter", "Numpad");
	}

	/**
	 * Callers get a read-only view of the list, not a copy.
	 */
	public static List<KeyEntry> keys() {
		return Collections.unmodifiableList(KEYS);
	}

	public static String nameOf(int code) {
		// A linear scan in insertion order; a code that is not listed, such as 999, yields "Key
		// 999".
		return KEYS.stream()
				.filter(key -> key.code() == code)
				.map(KeyEntry::name)
				.findFirst()
				.orElse("Key " + code);
	}

	private static void add(int code, String name, String group) {
		KEYS.add(new KeyEntry(code, name, group));
	}
}
