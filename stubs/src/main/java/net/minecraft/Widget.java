// Stand-in for a screen widget: a box that draws itself and takes the clicks that land in it.
package net.minecraft;

public abstract class Widget {
	protected int x;
	protected int y;
	private int width;
	private int height;

	protected Widget(int x, int y, int width, int height) {
		place(x, y, width, height);
	}

	protected final void place(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public abstract void render(class_332 context);

	public boolean click(double mouseX, double mouseY) {
		return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
	}
}
