// Stand-in for Fabric Loader. launch reads each fabric.mod.json on the class path, applies the mixin
// configs it names, loads its en_us lang file, creates its entrypoints and starts the `client` ones.
// Mixins are not woven: the stand-in game calls inject at the HEAD and TAIL of its methods, which
// runs every @Inject handler that names that place, found through the configs and annotations.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_2561;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class FabricLoader {
	private static final ClassLoader LOADER = FabricLoader.class.getClassLoader();
	private static FabricLoader instance;
	private final Path gameDir;
	private final Map<String, List<Object>> entrypoints = new HashMap<>();
	private final Map<String, List<Handler>> handlers = new HashMap<>();

	private record Handler(Method method, Object receiver, boolean cancellable) {
	}

	private FabricLoader(Path gameDir) {
		this.gameDir = gameDir;
	}

	public static FabricLoader getInstance() {
		return instance;
	}

	public Path getConfigDir() {
		return gameDir.resolve("config");
	}

	public <T> List<T> getEntrypoints(String key, Class<T> type) {
		return entrypoints.getOrDefault(key, List.of()).stream().map(type::cast).toList();
	}

	public static void launch(Path gameDir) throws Exception {
		instance = new FabricLoader(gameDir);
		for (URL url : Collections.list(LOADER.getResources("fabric.mod.json"))) {
			JsonObject mod = read(url);
			for (JsonElement config : mod.getAsJsonArray("mixins")) {
				instance.applyMixins(read(LOADER.getResource(config.getAsString())));
			}
			URL lang = LOADER.getResource("assets/" + mod.get("id").getAsString() + "/lang/en_us.json");
			if (lang != null) {
				read(lang).entrySet().forEach(entry -> class_2561.LANGUAGE.put(entry.getKey(), entry.getValue().getAsString()));
			}
			for (Map.Entry<String, JsonElement> entry : mod.getAsJsonObject("entrypoints").entrySet()) {
				for (JsonElement name : entry.getValue().getAsJsonArray()) {
					Object entrypoint = Class.forName(name.getAsString(), true, LOADER).getConstructor().newInstance();
					instance.entrypoints.computeIfAbsent(entry.getKey(), key -> new ArrayList<>()).add(entrypoint);
				}
			}
		}
		for (ClientModInitializer mod : instance.getEntrypoints("client", ClientModInitializer.class)) {
			mod.onInitializeClient();
		}
	}

	/**
	 * Runs the handlers injected at the place `at` ("HEAD" or "TAIL") of target's method, each with
	 * the method's arguments and a CallbackInfo, and tells whether one of them cancelled.
	 */
	public static boolean inject(Class<?> target, String method, String at, Object... args) {
		for (Handler handler : instance.handlers.getOrDefault(target.getName() + "." + method + "@" + at, List.of())) {
			CallbackInfo info = new CallbackInfo(method, handler.cancellable());
			Object[] all = Arrays.copyOf(args, args.length + 1);
			all[args.length] = info;
			try {
				handler.method().invoke(handler.receiver(), all);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("mixin handler " + handler.method() + " failed", e);
			}
			if (info.isCancelled()) {
				return true;
			}
		}
		return false;
	}

	private void applyMixins(JsonObject config) throws Exception {
		for (String side : List.of("mixins", "client")) {
			for (JsonElement name : config.has(side) ? config.getAsJsonArray(side) : List.<JsonElement>of()) {
				Class<?> mixin = Class.forName(config.get("package").getAsString() + "." + name.getAsString(), true, LOADER);
				ClassNode node = new ClassNode();
				try (InputStream in = LOADER.getResourceAsStream(Type.getInternalName(mixin) + ".class")) {
					new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
				}
				// @Mixin is kept in the class file only, so it is read with ASM.
				AnnotationNode annotation = node.invisibleAnnotations.stream()
						.filter(a -> a.desc.equals(Type.getDescriptor(Mixin.class))).findFirst().orElseThrow();
				@SuppressWarnings("unchecked")
				List<Type> targets = (List<Type>) annotation.values.get(annotation.values.indexOf("value") + 1);
				Object receiver = null;
				for (Method method : mixin.getDeclaredMethods()) {
					Inject inject = method.getAnnotation(Inject.class);
					if (inject == null) {
						continue;
					}
					method.setAccessible(true);
					if (!Modifier.isStatic(method.getModifiers()) && receiver == null) {
						receiver = receiver(mixin);
					}
					for (Type target : targets) {
						for (String place : inject.method()) {
							for (At at : inject.at()) {
								handlers.computeIfAbsent(target.getClassName() + "." + place + "@" + at.value(), key -> new ArrayList<>())
										.add(new Handler(method, receiver, inject.cancellable()));
							}
						}
					}
				}
			}
		}
	}

	/**
	 * An instance of a bare subclass defined at run time, so that instance handlers of an abstract
	 * mixin class have a receiver. It is hidden, so that each launch in one JVM can define it.
	 */
	private static Object receiver(Class<?> mixin) throws ReflectiveOperationException {
		String name = Type.getInternalName(mixin);
		ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
		writer.visit(Opcodes.V17, Opcodes.ACC_PUBLIC, name + "$Receiver", null, name, null);
		MethodVisitor init = writer.visitMethod(Opcodes.ACC_PUBLIC, "<init>", "()V", null, null);
		init.visitCode();
		init.visitVarInsn(Opcodes.ALOAD, 0);
		init.visitMethodInsn(Opcodes.INVOKESPECIAL, name, "<init>", "()V", false);
		init.visitInsn(Opcodes.RETURN);
		init.visitMaxs(0, 0);
		init.visitEnd();
		return MethodHandles.privateLookupIn(mixin, MethodHandles.lookup()).defineHiddenClass(writer.toByteArray(), true)
				.lookupClass().getConstructor().newInstance();
	}

	private static JsonObject read(URL url) throws IOException {
		try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		}
	}
}
