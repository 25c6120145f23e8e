// Stand-in glue of the host platform: settings read from host/settings.properties, -D, or set at run time.
package host;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class Settings {
    private static final Properties FILE = new Properties();
    private static final Map<String, String> RUNTIME = new HashMap<>();

    static {
        try (InputStream in = Settings.class.getResourceAsStream("/host/settings.properties")) {
            if (in != null) {
                FILE.load(new java.io.InputStreamReader(in, java.nio.charset.StandardCharsets.UTF_8));
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Settings() {
    }

    public static String get(String key) {
        if (RUNTIME.containsKey(key)) {
            return RUNTIME.get(key);
        }
        String sys = System.getProperty(key);
        return sys != null ? sys : FILE.getProperty(key);
    }

    public static String get(String key, String def) {
        String v = get(key);
        return v == null ? def : v;
    }

    public static void set(String key, String value) {
        RUNTIME.put(key, value);
    }

    /** Every key known from the file, -D and run-time changes. */
    public static java.util.Set<String> keys() {
        java.util.Set<String> keys = new java.util.TreeSet<>(FILE.stringPropertyNames());
        keys.addAll(System.getProperties().stringPropertyNames());
        keys.addAll(RUNTIME.keySet());
        return keys;
    }

    /** Drops the run-time changes (tests). */
    public static void reset() {
        RUNTIME.clear();
    }
}
