// Stand-in for bStats metrics (MetricsLite), whose statistics service can't be reached from here: it sends nothing anywhere.
package co.sytevan.itemdesigner.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

public class MetricsLite {

    public MetricsLite(JavaPlugin plugin) {
    }
}
