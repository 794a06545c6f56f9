/*
 * Runs the key blocker mod in a fresh game for each test and checks its effects end to end. start
 * makes one temporary game directory per test, optionally writes a saved key list into its config
 * folder, and builds a Main, which launches the mod; run sends commands to that game and joins
 * what they print. The assertions read the printed output, the rows parsed from a render,
 * KeyBlockerClient.SETTINGS, the game's bindings and the saved JSON file. Because dir outlives
 * each start call, a second start in one test reloads whatever the first game saved.
 */
package dev.weldedor.keyblocker.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import net.minecraft.class_437;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

/**
 * Each test starts the mod as the stand-in loader does, in its own game directory under target/, and
 * drives the stand-in game with the session's commands. At 854x480 the list's rows start at y 150,
 * 28 px apart, with their names at x 195.
 */
class KeyBlockerTest {
	/**
	 * Set on the first start of a test and reused afterwards, so a restart reads the file the
	 * earlier game wrote.
	 */
	private Path dir;
	private Main game;

	private void start(String settingsFile) throws Exception {
		if (dir == null) {
			dir = Files.createTempDirectory(Files.createDirectories(Path.of("target", "games")), "game");
		}
		// With null nothing is written, and a file from an earlier start in this test stays as it
		// was.
		if (settingsFile != null) {
			Files.createDirectories(dir.resolve("config"));
			Files.writeString(settingsFile(), settingsFile);
		}
		game = new Main(dir, 854, 480);
	}

	private Path settingsFile() {
		return dir.resolve("config/keyblocker-disabled-keys.json");
	}

	private String run(String... commands) {
		StringBuilder out = new StringBuilder();
		for (String command : commands) {
			out.append(game.command(command));
		}
		return out.toString();
	}

	private List<String> rows() {
		// Keeps only the text drawn at x 195 and cuts the "x,y " prefix, so "195,150 Backspace"
		// becomes "Backspace".
		return run("render").lines().filter(line -> line.startsWith("195,")).map(line -> line.substring(line.indexOf(' ') + 1)).toList();
	}

	/**
	 * A binding on W that records every pressed state set on it.
	 */
	private static final class RecordingBinding extends class_304 {
		final List<Boolean> states = new ArrayList<>();

		RecordingBinding() {
			super("key.forward", 87);
		}

		@Override
		public void method_23481(boolean down) {
			states.add(down);
			// Passing the call on keeps the binding's pressed flag working as usual.
			super.method_23481(down);
		}
	}

	@Test
	void startReadsTheSavedKeysAndRegistersTickListeners() throws Exception {
		start("[87, 32]");
		assertEquals(Set.of(87, 32), KeyBlockerClient.SETTINGS.disabledKeys());
		// One listener of each kind means only this launch registered, since Main drops those of
		// earlier games.
		assertEquals(1, ClientTickEvents.START_CLIENT_TICK.listeners.size());
		assertEquals(1, ClientTickEvents.END_CLIENT_TICK.listeners.size());
	}

	@Test
	void disabledKeyReachesNoBindingOnlyInAWorldWithNoScreen() throws Exception {
		start("[87, 256]");
		RecordingBinding forward = new RecordingBinding();
		// The bindings array is replaced so that the recording binding is the one the game sets
		// for code 87.
		game.client.field_1690.field_1839 = new class_304[] {forward, new class_304("key.left", 65)};
		run("join", "press 87", "repeat 87");
		assertEquals(List.of(), forward.states);
		run("release 87");
		// A release still gets through, so a binding can never stay stuck down.
		assertEquals(List.of(false), forward.states);
		assertEquals("pressed key.left\nheld: key.left\n", run("press 65", "tick"));
		// Escape is disabled too, yet reaches the open screen and closes it.
		assertEquals("screen: KeyBlocker\nscreen: none\n", run("menu", "press 256"));
		// With no world the key is no longer blocked, so the last state recorded is a press.
		run("leave", "press 87");
		assertEquals(true, forward.states.get(forward.states.size() - 1));
	}

	@Test
	void bindingsOfDisabledKeysAreReleasedAndEmptied() throws Exception {
		start(null);
		run("join", "press 87", "repeat 87");
		KeyBlockerClient.SETTINGS.toggle(87);
		// Disabling W while it is held leaves no binding down at the next tick.
		assertEquals("held: none\n", run("tick"));
		class_304 forward = game.client.field_1690.field_1839[0];
		// W is still held down when the screen closes and the game sets the bindings from the keys.
		run("menu", "press 256");
		// The game sees 87 in the held keys here, yet the binding stays released.
		assertFalse(forward.pressed);
		class_304.method_1420(new class_3675.class_306(87));
		// A press queued on a disabled key is never handed out.
		assertFalse(forward.method_1436());
	}

	@Test
	void modMenuOpensTheScreenOverItsParent() throws Exception {
		start("[87]");
		game.client.method_1507(new class_437(class_2561.method_43470("Mods")) {
		});
		assertEquals("screen: KeyBlocker\n", run("menu"));
		assertTrue(run("render").contains("Disabled: 1\n"));
		assertEquals(List.of("Backspace", "Caps Lock", "Enter", "Escape", "Left Alt", "Left Control", "Left Shift", "Right Alt"),
				rows().subList(0, 8));
		// The button at this point closes the screen and goes back to the Mods parent.
		assertEquals("screen: Mods\n", run("click 600 395"));
	}

	@Test
	void searchFiltersByNameOrGroupAndScrollsBackToTheTop() throws Exception {
		start(null);
		// The leading and trailing spaces and the mixed case in the query do not stop it matching.
		run("menu", "scroll -5", "type  ArRoW ");
		assertEquals(List.of("Arrow Down", "Arrow Left", "Arrow Right", "Arrow Up"), rows());
		run("type  NUMBERS ");
		assertEquals(List.of("0", "1", "2"), rows().subList(0, 3));
	}

	@Test
	void clickOnARowTogglesTheKeyAndSavesIt() throws Exception {
		start(null);
		// The filter leaves W as the first row, and y 160 falls inside that row.
		run("menu", "type w", "click 200 160");
		assertEquals("[\n  87\n]", Files.readString(settingsFile()));
		assertTrue(run("render").contains("599,155 Disabled"));
		start(null);
		assertEquals(Set.of(87), KeyBlockerClient.SETTINGS.disabledKeys());
		run("menu", "type w", "click 200 160");
		assertEquals("[]", Files.readString(settingsFile()));
		// A save whose write fails leaves the saved file as it was.
		Files.createDirectory(dir.resolve("config/keyblocker-disabled-keys.json.tmp"));
		run("click 200 160");
		assertEquals("[]", Files.readString(settingsFile()));
	}

	@Test
	void clearDisabledAllowsEveryKeyAndSaves() throws Exception {
		start("[87, 65]");
		run("menu", "click 190 395");
		assertEquals(0, KeyBlockerClient.SETTINGS.disabledCount());
		assertEquals("[]", Files.readString(settingsFile()));
	}

	@Test
	void wheelScrollsWithinTheListAndClicksFollowIt() throws Exception {
		start(null);
		run("menu", "scroll -1000");
		List<String> rows = rows();
		assertEquals("` / Tilde", rows.get(rows.size() - 1));
		// y 350 hits the last row, ` / Tilde (96); after scrolling back to the top, y 160 hits the
		// first row, Backspace (259).
		run("click 200 350", "scroll 1000", "click 200 160");
		assertEquals(Set.of(96, 259), KeyBlockerClient.SETTINGS.disabledKeys());
	}

	@Test
	void missingEmptyOrBrokenSettingsFileDisablesNoKey() throws Exception {
		// dir stays the same across these runs, so the null case comes first, while no file exists
		// yet.
		for (String file : Arrays.asList(null, "", "not json")) {
			start(file);
			assertEquals(0, KeyBlockerClient.SETTINGS.disabledCount(), "settings file: " + file);
		}
	}

	@Test
	void registryBootstrapsOnceAndNamesCodesItLacks() {
		KeyRegistry.bootstrap();
		KeyRegistry.bootstrap();
		assertEquals(100, KeyRegistry.keys().size());
		// A code missing from the registry gets a generic name.
		assertEquals("Key 5", KeyRegistry.nameOf(5));
	}

	@Test
	void clicksBesideOrBelowTheRowsToggleNothing() throws Exception {
		start(null);
		// x 180 lies left of the rows, and y 272 lies below the last row the F1 filter leaves.
		run("menu", "type F1", "click 180 160", "click 200 272");
		assertEquals(0, KeyBlockerClient.SETTINGS.disabledCount());
	}
}
