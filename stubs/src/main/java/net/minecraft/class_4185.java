// Stand-in for the game's button. Its builder's calls land on the button itself; a click on it
// runs the action.
package net.minecraft;

import java.util.function.Consumer;

public class class_4185 extends Widget {
	private final class_2561 text;
	private final Consumer<class_4185> action;

	private class_4185(class_2561 text, Consumer<class_4185> action) {
		super(0, 0, 0, 0);
		this.text = text;
		this.action = action;
	}

	public static class_4185 method_46430(class_2561 text, Consumer<class_4185> action) {
		return new class_4185(text, action);
	}

	public class_4185 method_46434(int x, int y, int width, int height) {
		place(x, y, width, height);
		return this;
	}

	public class_4185 method_46431() {
		return this;
	}

	@Override
	public void render(class_332 context) {
		context.method_27535(null, text, x + 4, y + 6, -1);
	}

	@Override
	public boolean click(double mouseX, double mouseY) {
		if (!super.click(mouseX, mouseY)) {
			return false;
		}
		action.accept(this);
		return true;
	}
}
