// Stand-in game session. It plays the loader's part (FabricLoader.launch), then takes typed
// commands, one a line, and prints what the game would show. See the README for the commands.
package net.minecraft.client.main;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11909;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_746;

public final class Main {
	private static final List<String> ACTIONS = List.of("release", "press", "repeat");
	public final class_310 client;
	private int mouseX;
	private int mouseY;

	public Main(Path gameDir, int width, int height) throws Exception {
		// A new game: no tick listener of an earlier one in this JVM stays.
		ClientTickEvents.START_CLIENT_TICK.listeners.clear();
		ClientTickEvents.END_CLIENT_TICK.listeners.clear();
		client = new class_310(width, height);
		FabricLoader.launch(gameDir);
	}

	/**
	 * Unlike the game's own entry point, which starts a windowed client, this reads commands from
	 * standard input and prints each one's output; a command that throws prints its error and the
	 * loop goes on.
	 */
	public static void main(String[] args) throws Exception {
		List<String> options = List.of(args);
		Main game = new Main(Path.of(option(options, "--gameDir", ".")), Integer.parseInt(option(options, "--width", "854")),
				Integer.parseInt(option(options, "--height", "480")));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			try {
				System.out.print(game.command(line));
			} catch (RuntimeException e) {
				System.out.println("cannot run \"" + line + "\": " + e);
			}
		}
	}

	private static String option(List<String> args, String name, String fallback) {
		int index = args.indexOf(name);
		return index >= 0 && index + 1 < args.size() ? args.get(index + 1) : fallback;
	}

	public String command(String line) {
		String[] words = line.stripLeading().split(" ", 2);
		String rest = words.length > 1 ? words[1] : "";
		StringBuilder out = new StringBuilder();
		class_437 screen = client.field_1755;
		switch (words[0]) {
			case "" -> {
			}
			case "join" -> client.field_1724 = new class_746();
			case "leave" -> client.field_1724 = null;
			case "release", "press", "repeat" -> {
				int key = Integer.parseInt(rest.strip());
				int action = ACTIONS.indexOf(words[0]);
				if (action == 0) {
					client.keyboard.held.remove(key);
				} else {
					client.keyboard.held.add(key);
				}
				client.keyboard.method_1466(1L, key, 0, action, 0);
			}
			case "tick" -> {
				ClientTickEvents.START_CLIENT_TICK.listeners.forEach(listener -> listener.accept(client));
				for (class_304 binding : client.field_1690.field_1839) {
					while (binding.method_1436()) {
						out.append("pressed ").append(binding.id).append('\n');
					}
				}
				ClientTickEvents.END_CLIENT_TICK.listeners.forEach(listener -> listener.accept(client));
				List<String> held = new ArrayList<>();
				for (class_304 binding : client.field_1690.field_1839) {
					if (binding.pressed) {
						held.add(binding.id);
					}
				}
				out.append("held: ").append(held.isEmpty() ? "none" : String.join(" ", held)).append('\n');
			}
			case "menu" -> {
				for (ModMenuApi mod : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
					client.method_1507(mod.getModConfigScreenFactory().create(client.field_1755));
				}
			}
			case "render" -> {
				class_332 context = new class_332();
				screen.method_25394(context, mouseX, mouseY, 0);
				context.shown.forEach(text -> out.append(text).append('\n'));
			}
			case "click" -> {
				String[] point = rest.strip().split("\\s+");
				mouseX = Integer.parseInt(point[0]);
				mouseY = Integer.parseInt(point[1]);
				screen.method_25402(new class_11909(mouseX, mouseY), false);
			}
			case "scroll" -> screen.method_25401(mouseX, mouseY, 0, Double.parseDouble(rest.strip()));
			case "type" -> screen.children.stream().filter(class_342.class::isInstance).map(class_342.class::cast)
					.findFirst().orElseThrow().setText(rest);
			default -> out.append("unknown command: ").append(line).append('\n');
		}
		if (client.field_1755 != screen) {
			out.append("screen: ").append(client.field_1755 == null ? "none" : client.field_1755.title).append('\n');
		}
		return out.toString();
	}
}
