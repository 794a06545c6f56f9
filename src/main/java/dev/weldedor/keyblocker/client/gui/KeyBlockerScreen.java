/*
 * Draws a centred panel over a moving dotted background, listing the registry's keys filtered by a
 * search box, with one row per key. Clicking a row toggles that key in the shared settings, and
 * the wheel scrolls the list. Rows are 28 pixels apart (24 drawn and a 4-pixel gap), and drawing,
 * clicking and scroll limits all assume this spacing, so it must change in all three at once.
 * Panel geometry is recomputed from the screen size on every call rather than stored.
 */
package dev.weldedor.keyblocker.client.gui;

import dev.weldedor.keyblocker.client.KeyBlockerClient;
import dev.weldedor.keyblocker.client.KeyEntry;
import dev.weldedor.keyblocker.client.KeyRegistry;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public final class KeyBlockerScreen extends class_437 {
	private static final int PANEL = 0xE80D121A;
	private static final int ROW = 0xAA172130;
	private static final int ROW_HOVER = 0xCC243448;
	private static final int TEXT_COLOR = 0xFFEFF4FF;
	private static final int SOFT = 0xFF9FAABA;
	private static final int RED = 0xFFFF6B7A;
	private static final int GREEN = 0xFF73E6A0;

	private final class_437 parent;
	/**
	 * Rebuilt by refresh on every frame, and read by the click handler to map a row index to a
	 * key.
	 */
	private final List<KeyEntry> visible = new ArrayList<>();
	private class_342 search;
	/**
	 * Pixel offset of the list's first row; 0 shows the top.
	 */
	private int scroll;

	public KeyBlockerScreen(class_437 parent) {
		super(class_2561.method_43471("text.keyblocker.title"));
		this.parent = parent;
	}

	@Override
	protected void method_25426() {
		int x = panelX();
		int y = panelY();
		search = method_37063(new class_342(field_22793, x + 18, y + 58, panelW() - 36, 22, class_2561.method_43470("Search keys")));
		search.method_47404(class_2561.method_43470("Search keys..."));
		search.method_1880(32);
		// Any change to the search text returns the list to the top and filters it again.
		search.method_1863(value -> {
			scroll = 0;
			refresh();
		});

		method_37063(class_4185.method_46430(class_2561.method_43470("Clear Disabled"), button -> {
			// Empties the set and saves the now-empty file; refresh then redraws the rows as
			// allowed.
			KeyBlockerClient.SETTINGS.clear();
			refresh();
		}).method_46434(x + 18, y + panelH() - 32, 120, 20).method_46431());
		method_37063(class_4185.method_46430(class_2561.method_43470("Done"), button -> method_25419())
				.method_46434(x + panelW() - 92, y + panelH() - 32, 74, 20).method_46431());
		refresh();
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		drawBackground(context);
		int x = panelX();
		int y = panelY();
		int w = panelW();
		int h = panelH();
		// One rectangle is inset 4 pixels on the sides and the other on the top and bottom, so
		// their union leaves each 4x4 corner out.
		context.method_25294(x + 4, y, x + w - 4, y + h, PANEL);
		context.method_25294(x, y + 4, x + w, y + h - 4, PANEL);
		context.method_25294(x + 14, y + 12, x + w - 14, y + 15, 0xAA7BCBFF);
		context.method_27535(field_22793, class_2561.method_43470("KeyBlocker"), x + 18, y + 22, TEXT_COLOR);
		context.method_51439(field_22793, class_2561.method_43470("Author: ExampleDev  |  Disabled: "
				+ KeyBlockerClient.SETTINGS.disabledCount()), x + 18, y + 36, SOFT, false);

		// The list begins 90 pixels below the panel top and ends 44 pixels above its bottom, clear
		// of the buttons 32 pixels up.
		drawList(context, mouseX, mouseY, x + 18, y + 90, w - 36, h - 134);
		super.method_25394(context, mouseX, mouseY, delta);
	}

	@Override
	public boolean method_25402(class_11909 click, boolean doubled) {
		// The superclass sees the click first, so widgets such as the search box and buttons take
		// precedence over rows.
		if (super.method_25402(click, doubled)) {
			return true;
		}

		int x = panelX() + 18;
		int top = panelY() + 90;
		int w = panelW() - 36;
		int bottom = panelY() + panelH() - 44;
		// comp_4798 is checked against the horizontal bounds and comp_4799 against the vertical;
		// the bottom matches the list area drawn in method_25394.
		if (click.comp_4798() < x || click.comp_4798() > x + w || click.comp_4799() < top || click.comp_4799() > bottom) {
			return false;
		}

		// Example: a click 60 pixels below the top with scroll 0 gives 60 / 28 = 2, the third row;
		// a click in a row's 4-pixel gap counts as the row above.
		int index = (((int) click.comp_4799() - top) + scroll) / 28;
		if (index >= 0 && index < visible.size()) {
			KeyBlockerClient.SETTINGS.toggle(visible.get(index).code());
			return true;
		}
		return false;
	}

	@Override
	public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
		// The visible height is panelH() - 134, never less than 60. With 100 rows and panelH 360,
		// the limit is 2800 - 226 = 2574.
		int maxScroll = Math.max(0, visible.size() * 28 - Math.max(60, panelH() - 134));
		// Each unit of wheel movement changes the offset by 22 pixels.
		scroll = class_3532.method_15340(scroll - (int) (verticalAmount * 22), 0, maxScroll);
		return true;
	}

	@Override
	public void method_25419() {
		field_22787.method_1507(parent);
	}

	private void drawList(class_332 context, int mouseX, int mouseY, int x, int y, int w, int h) {
		// Rebuilding here each frame keeps the rows in step with the search text, whatever changed
		// it.
		refresh();
		context.method_44379(x, y, x + w, y + h);
		for (int i = 0; i < visible.size(); i++) {
			KeyEntry key = visible.get(i);
			int rowY = y + (i * 28) - scroll;
			// Rows lying wholly above or below the area are skipped.
			if (rowY + 24 < y || rowY > y + h) {
				continue;
			}
			boolean hover = mouseX >= x && mouseX <= x + w && mouseY >= rowY && mouseY <= rowY + 24;
			boolean disabled = KeyBlockerClient.SETTINGS.isDisabled(key.code());
			context.method_25294(x, rowY, x + w, rowY + 24, hover ? ROW_HOVER : ROW);
			context.method_25294(x, rowY, x + 3, rowY + 24, disabled ? RED : GREEN);
			context.method_27535(field_22793, class_2561.method_43470(key.name()), x + 10, rowY + 5, TEXT_COLOR);
			context.method_51439(field_22793, class_2561.method_43470(key.group()), x + 150, rowY + 6, SOFT, false);
			context.method_27535(field_22793, class_2561.method_43470(disabled ? "Disabled" : "Allowed"), x + w - 70, rowY + 5,
					disabled ? RED : GREEN);
		}
		context.method_44380();
	}

	private void refresh() {
		if (search == null) {
			return;
		}
		// An empty query matches every key, since every string contains "".
		String query = search.method_1882().toLowerCase(Locale.ROOT).trim();
		visible.clear();
		// The query "num" matches the Numbers and Numpad groups by group name, giving 26 rows.
		// Sorting compares strings, so groups and names come out alphabetical and "F10" sorts
		// before "F2".
		KeyRegistry.keys().stream()
				.filter(key -> key.name().toLowerCase(Locale.ROOT).contains(query)
						|| key.group().toLowerCase(Locale.ROOT).contains(query))
				.sorted(Comparator.comparing(KeyEntry::group).thenComparing(KeyEntry::name))
				.forEach(visible::add);
	}

	private void drawBackground(class_332 context) {
		context.method_25296(0, 0, field_22789, field_22790, 0xFF071019, 0xFF142235);
		// The value grows by one every 70 ms, and the y positions move twice as fast as the x
		// positions.
		long time = System.currentTimeMillis() / 70L;
		for (int i = 0; i < 28; i++) {
			// Math.max(1, ...) keeps the modulo defined when the width or height is 0.
			int x = (int) ((i * 61L + time) % Math.max(1, field_22789));
			int y = (int) ((i * 37L + time * 2) % Math.max(1, field_22790));
			context.method_25294(x, y, x + 2, y + 2, (i % 2 == 0) ? 0x667BCBFF : 0x66FF6B7A);
		}
	}

	/**
	 * Centred but never nearer than 14 pixels to the left edge; a width of 854 gives a panel 520
	 * wide at x = 427 - 260 = 167.
	 */
	private int panelX() {
		return Math.max(14, field_22789 / 2 - panelW() / 2);
	}

	private int panelY() {
		return Math.max(16, field_22790 / 2 - panelH() / 2);
	}

	private int panelW() {
		return Math.min(field_22789 - 28, 520);
	}

	private int panelH() {
		// At most 360 tall and leaves at least 32 pixels of screen; a height of 480 gives 360,
		// placed at y = 240 - 180 = 60.
		return Math.min(field_22790 - 32, 360);
	}
}
