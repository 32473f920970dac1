// Stand-in for Forge's mod loading, for running the mod here: finds each mod by its META-INF/mods.toml and starts it.
package net.minecraftforge.fml;

import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;

public class ModLoader {

    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");

    /**
     * For each modId in each META-INF/mods.toml on the class path, builds the class of the same jar or
     * folder annotated @Mod with that id, and registers every class there annotated
     * @Mod.EventBusSubscriber with that modid on the event bus. Returns the ids loaded.
     */
    public static List<String> loadMods() throws Exception {
        List<String> loaded = new ArrayList<>();
        ClassLoader loader = ModLoader.class.getClassLoader();
        for (URL toml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            List<Class<?>> classes = new ArrayList<>();
            for (String name : fileNamesBeside(toml)) {
                if (name.endsWith(".class") && !name.endsWith("module-info.class")) {
                    classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader));
                }
            }
            Matcher modIds;
            try (var in = toml.openStream()) {
                modIds = MOD_ID.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            while (modIds.find()) {
                String modId = modIds.group(1);
                Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                        .findFirst().orElseThrow(() -> new IllegalStateException("mod " + modId + " in " + toml + " has no @Mod class"));
                modClass.getDeclaredConstructor().newInstance();
                for (Class<?> c : classes) {
                    Mod.EventBusSubscriber subscriber = c.getAnnotation(Mod.EventBusSubscriber.class);
                    if (subscriber != null && subscriber.modid().equals(modId)) MinecraftForge.EVENT_BUS.register(c);
                }
                loaded.add(modId);
            }
        }
        return loaded;
    }

    /** The files of the jar or classes folder that holds META-INF/mods.toml, by path, in order. */
    private static SortedSet<String> fileNamesBeside(URL toml) throws Exception {
        SortedSet<String> names = new TreeSet<>();
        if (toml.openConnection() instanceof JarURLConnection jar) {
            jar.getJarFile().stream().map(JarEntry::getName).forEach(names::add);
        } else {
            Path root = Path.of(toml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                files.map(file -> root.relativize(file).toString().replace('\\', '/')).forEach(names::add);
            }
        }
        return names;
    }
}
