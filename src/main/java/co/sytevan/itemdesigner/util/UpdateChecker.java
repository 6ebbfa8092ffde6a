/*
 * Keeps one checker in a static field that init sets and get reads. requestUpdateCheck fetches the
 * newest version as plain text on a scheduler worker and stores an UpdateResult in a volatile
 * field, which getLastResult reads from any thread. UpdateResult compares that text with the
 * plugin's own version, taken from its description, number by number across the dot-separated
 * parts.
 */
package co.sytevan.itemdesigner.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Asks Spigot's update API for the newest version of the plugin's resource and keeps the answer.
 */
public class UpdateChecker {

    /**
     * The update address, with %d for the resource id. The system property itemdesigner.updateUrl
     * replaces it.
     */
    private static final String DEFAULT_URL = "https://api.spigotmc.org/legacy/update.php?resource=%d";
    private static UpdateChecker instance;
    private final JavaPlugin plugin;
    private final int resourceId;
    /**
     * Written by the asynchronous task and read from other threads, hence volatile; a failed check
     * leaves any earlier result in place.
     */
    private volatile UpdateResult lastResult;

    private UpdateChecker(JavaPlugin plugin, int resourceId) {
        this.plugin = plugin;
        this.resourceId = resourceId;
    }

    public static UpdateChecker init(JavaPlugin plugin, int resourceId) {
        instance = new UpdateChecker(plugin, resourceId);
        return instance;
    }

    /**
     * Returns the checker made by init, or null before init.
     */
    public static UpdateChecker get() {
        return instance;
    }

    public void requestUpdateCheck() {
        // The request runs off the server thread. A failed request leaves no result.
        plugin.getServer().getScheduler().runTaskAsynchronously(plugin, () -> {
            // The property is read on every check, not at init; format puts resourceId in place of
            // %d, so id 70506 gives resource=70506.
            String url = String.format(System.getProperty("itemdesigner.updateUrl", DEFAULT_URL), resourceId);
            try (InputStream in = new URL(url).openStream()) {
                // The whole body is the version; trim drops a trailing newline or spaces.
                String newestVersion = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
                lastResult = new UpdateResult(newestVersion, plugin.getDescription().getVersion());
            } catch (IOException e) {
                plugin.getLogger().warning("Could not check for updates: " + e);
            }
        });
    }

    /**
     * Returns the result of the last finished check, or null until one has finished.
     */
    public UpdateResult getLastResult() {
        return lastResult;
    }

    public static class UpdateResult {
        private final String newestVersion;
        private final boolean requiresUpdate;

        UpdateResult(String newestVersion, String currentVersion) {
            this.newestVersion = newestVersion;
            this.requiresUpdate = isNewer(newestVersion.split("\\."), currentVersion.split("\\."));
        }

        /**
         * Compares the numbers part by part; a missing part counts as 0.
         */
        private static boolean isNewer(String[] newest, String[] current) {
            for (int i = 0; i < Math.max(newest.length, current.length); i++) {
                int difference = number(newest, i) - number(current, i);
                // The first unequal part decides: "1.0.1" against "1.0" compares 1=1, 0=0, then 1
                // against a missing 0, so true; "0.9.10" against "1.0" stops at 0-1, so false.
                // Equal versions reach the end and give false.
                if (difference != 0) return difference > 0;
            }
            return false;
        }

        private static int number(String[] parts, int index) {
            // Non-digits are stripped, so "2-SNAPSHOT" counts as 2, and a part without digits, or
            // past the end of the array, counts as 0.
            String digits = index < parts.length ? parts[index].replaceAll("\\D", "") : "";
            return digits.isEmpty() ? 0 : Integer.parseInt(digits);
        }

        public boolean requiresUpdate() {
            return requiresUpdate;
        }

        public String getNewestVersion() {
            return newestVersion;
        }
    }
}
