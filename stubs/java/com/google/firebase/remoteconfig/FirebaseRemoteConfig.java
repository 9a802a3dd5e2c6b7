// Stand-in for Firebase Remote Config (not served here): the remote values live in a data file that
// plays the server, stubs/data/remote-config.json under the working directory (the system property
// remote.config names another file). fetchAndActivate reads it and activates its values; a value that
// is a JSON object or array is served as its JSON text, as the console stores a JSON parameter.
// getString returns the activated value for a key, else the default the app set ("" when none).
// A file that can't be read fails the fetch, as an unreachable server does. Tasks complete at once.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
    /** System property naming the file that holds the remote values. */
    public static final String FILE_PROPERTY = "remote.config";
    private static final String DEFAULT_FILE = "stubs/data/remote-config.json";

    private static FirebaseRemoteConfig instance;

    private final Map<String, Object> defaults = new HashMap<>();
    private final Map<String, String> activated = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, ?> defaults) {
        this.defaults.clear();
        this.defaults.putAll(defaults);
        return Tasks.forResult(null);
    }

    public synchronized String getString(String key) {
        String remote = activated.get(key);
        if (remote != null) return remote;
        Object value = defaults.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /** Drops the activated values and the defaults the app set. */
    public synchronized Task<Void> reset() {
        defaults.clear();
        activated.clear();
        return Tasks.forResult(null);
    }

    /** Reads the remote values from the file and activates them; completes with true. */
    public Task<Boolean> fetchAndActivate() {
        Map<String, String> fetched = new HashMap<>();
        Path file = Path.of(System.getProperty(FILE_PROPERTY, DEFAULT_FILE));
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                fetched.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        } catch (Exception e) {
            return Tasks.forException(new IllegalStateException("remote config not fetched from " + file, e));
        }
        synchronized (this) {
            activated.clear();
            activated.putAll(fetched);
        }
        return Tasks.forResult(true);
    }
}
