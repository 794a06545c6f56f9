/*
 * Keeps the set of disabled key codes in memory and mirrors it to a pretty-printed JSON array of
 * integers in the Fabric config folder. Every method holds the instance lock, and each change is
 * written to disk at once.
 */
package dev.weldedor.keyblocker.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;

public final class KeyBlockerSettings {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Type SET_TYPE = new TypeToken<Set<Integer>>() {
	}.getType();

	private final Path path = FabricLoader.getInstance().getConfigDir().resolve("keyblocker-disabled-keys.json");
	private final Set<Integer> disabled = new HashSet<>();

	public synchronized void load() {
		// Clearing first makes a reload replace the set rather than merge into it.
		disabled.clear();
		if (!Files.exists(path)) {
			return;
		}

		try (Reader reader = Files.newBufferedReader(path)) {
			// An empty file parses to null and leaves the set empty.
			Set<Integer> loaded = GSON.fromJson(reader, SET_TYPE);
			if (loaded != null) {
				disabled.addAll(loaded);
			}
		} catch (Exception ignored) {
			// Any read or parse failure also leaves the set empty, never partly filled.
			disabled.clear();
		}
	}

	public synchronized void save() {
		try {
			Files.createDirectories(path.getParent());
			Path temp = path.resolveSibling(path.getFileName() + ".tmp");
			try (Writer writer = Files.newBufferedWriter(temp)) {
				GSON.toJson(disabled, SET_TYPE, writer);
			}
			// The set is written to a ".tmp" sibling and then moved over the target. Where the move
			// can't be atomic, the catch retries with a plain replacing move.
			Files.move(temp, path, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
		} catch (AtomicMoveNotSupportedException atomicMoveFailed) {
			// The temp file is already written at this point, so only the move is retried.
			try {
				Path temp = path.resolveSibling(path.getFileName() + ".tmp");
				Files.move(temp, path, StandardCopyOption.REPLACE_EXISTING);
			} catch (IOException ignored) {
			}
		} catch (IOException ignored) {
		}
	}

	public synchronized boolean isDisabled(int keyCode) {
		return disabled.contains(keyCode);
	}

	public synchronized void toggle(int keyCode) {
		// remove returns false when the code was absent, so one call flips membership: toggling 65
		// twice leaves the set as it started.
		if (!disabled.remove(keyCode)) {
			disabled.add(keyCode);
		}
		// save takes the same lock again, which Java's reentrant monitors allow.
		save();
	}

	public synchronized void clear() {
		disabled.clear();
		save();
	}

	public synchronized int disabledCount() {
		return disabled.size();
	}

	public synchronized Set<Integer> disabledKeys() {
		// Callers get a snapshot, so a toggle during their loop does not change what they iterate.
		return Set.copyOf(disabled);
	}
}
