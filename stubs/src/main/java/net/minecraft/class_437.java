// Stand-in for the game's screen: its widgets, drawing, clicks, scrolling and closing.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
	public final class_2561 title;
	public final List<Widget> children = new ArrayList<>();
	protected class_310 field_22787;
	protected int field_22789;
	protected int field_22790;
	protected class_327 field_22793 = new class_327();

	protected class_437(class_2561 title) {
		this.title = title;
	}

	/**
	 * Called whenever the screen is opened or resized: its widgets are built anew.
	 */
	public void open(class_310 client, int width, int height) {
		field_22787 = client;
		field_22789 = width;
		field_22790 = height;
		children.clear();
		method_25426();
	}

	protected void method_25426() {
	}

	protected <T extends Widget> T method_37063(T widget) {
		children.add(widget);
		return widget;
	}

	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		children.forEach(widget -> widget.render(context));
	}

	public boolean method_25402(class_11909 click, boolean doubled) {
		return children.stream().anyMatch(widget -> widget.click(click.comp_4798(), click.comp_4799()));
	}

	/**
	 * Returns false without handing the scroll to the widget under the mouse, as the game's screen
	 * does.
	 */
	public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
		return false;
	}

	public void method_25419() {
		field_22787.method_1507(null);
	}
}
