// Stand-in for Fabric API's client tick events; the stand-in game fires them around each tick.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_310;

public final class ClientTickEvents {
	public static final Event START_CLIENT_TICK = new Event();
	public static final Event END_CLIENT_TICK = new Event();

	private ClientTickEvents() {
	}

	public static final class Event {
		public final List<Consumer<class_310>> listeners = new ArrayList<>();

		public void register(Consumer<class_310> listener) {
			listeners.add(listener);
		}
	}
}
