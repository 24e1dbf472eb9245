/*
 * Lazily builds one process-wide holder of a fixed pool of three threads; work handed to execute
 * waits in the pool's queue while all three are busy.
 */
package zj.health.remote.base.ThreadPool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's shared pool for background work.
 */
public class ThreadPool {
    private static ThreadPool instance;

    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    public static synchronized ThreadPool getInstance() {
        if (instance == null) {
            instance = new ThreadPool();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
