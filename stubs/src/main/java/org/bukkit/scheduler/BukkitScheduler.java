// Stand-in for the Minecraft server API (Bukkit), for building and running the plug-in without a server.
package org.bukkit.scheduler;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final List<CompletableFuture<Void>> asyncTasks = new CopyOnWriteArrayList<>();

    /**
     * Queues the task for the server thread.
     */
    public void runTask(Plugin plugin, Runnable task) {
        tasks.add(task);
    }

    public void runTaskAsynchronously(Plugin plugin, Runnable task) {
        asyncTasks.add(CompletableFuture.runAsync(task));
    }

    /**
     * What the server does after each input: lets the asynchronous tasks finish, then runs the
     * queued tasks on this thread.
     */
    public void runPending() {
        asyncTasks.forEach(CompletableFuture::join);
        asyncTasks.clear();
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }
}
