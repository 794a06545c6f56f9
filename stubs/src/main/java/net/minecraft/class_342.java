// Stand-in for the game's text field; setText plays the player's typing.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends Widget {
	private String text = "";
	private class_2561 placeholder = class_2561.method_43470("");
	private int maxLength = 32;
	private Consumer<String> listener = value -> {
	};

	/**
	 * The message argument is dropped, while the game's text field keeps it as its message.
	 */
	public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) {
		super(x, y, width, height);
	}

	public void method_47404(class_2561 placeholder) {
		this.placeholder = placeholder;
	}

	public void method_1880(int maxLength) {
		this.maxLength = maxLength;
	}

	public void method_1863(Consumer<String> listener) {
		this.listener = listener;
	}

	public String method_1882() {
		return text;
	}

	public void setText(String value) {
		value = value.substring(0, Math.min(value.length(), maxLength));
		if (!value.equals(text)) {
			text = value;
			listener.accept(value);
		}
	}

	@Override
	public void render(class_332 context) {
		context.method_27535(null, text.isEmpty() ? placeholder : class_2561.method_43470(text), x + 4, y + 7, -1);
	}
}
