// Stand-in for the game's draw context: no pixels, only the texts drawn, each with its position.
// Text outside an active scissor area is left out, as the real renderer clips it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
	public final List<String> shown = new ArrayList<>();
	private int[] scissor;

	public void method_25294(int x1, int y1, int x2, int y2, int color) {
	}

	public void method_25296(int x1, int y1, int x2, int y2, int topColor, int bottomColor) {
	}

	public void method_27535(class_327 font, class_2561 text, int x, int y, int color) {
		method_51439(font, text, x, y, color, true);
	}

	public void method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
		if (scissor == null || x >= scissor[0] && x < scissor[2] && y >= scissor[1] && y < scissor[3]) {
			shown.add(x + "," + y + " " + text);
		}
	}

	public void method_44379(int x1, int y1, int x2, int y2) {
		scissor = new int[] {x1, y1, x2, y2};
	}

	public void method_44380() {
		scissor = null;
	}
}
