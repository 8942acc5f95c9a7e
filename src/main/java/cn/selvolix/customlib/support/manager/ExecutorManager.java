/*
 * Lazily creates one process-wide ThreadPoolExecutor using double-checked locking on a volatile
 * field, so every caller of getThreadPoolExecutor shares the same pool.
 */
package cn.selvolix.customlib.support.manager;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 应用共用的后台线程池.
 */
public class ExecutorManager {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * The core size is the CPU count minus one, clamped to 2..4: 8 CPUs give min(7, 4) = 4, while
     * 2 CPUs give min(1, 4) = 1, which is raised to 2.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    private static final int KEEP_ALIVE_SECONDS = 30;

    private static volatile ThreadPoolExecutor sThreadPoolExecutor;

    public static ThreadPoolExecutor getThreadPoolExecutor() {
        if (sThreadPoolExecutor == null) {
            synchronized (ExecutorManager.class) {
                if (sThreadPoolExecutor == null) {
                    final AtomicInteger count = new AtomicInteger(1);
                    ThreadFactory factory = r -> {
                        Thread t = new Thread(r, "app-pool-" + count.getAndIncrement());
                        // Daemon threads do not keep the JVM alive on their own.
                        t.setDaemon(true);
                        return t;
                    };
                    // The maximum equals the core size and the queue is unbounded, so the pool
                    // never grows past CORE_POOL_SIZE threads and extra tasks wait in the queue.
                    ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_POOL_SIZE, CORE_POOL_SIZE,
                            KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), factory);
                    // Core threads also exit after 30 idle seconds, so an idle pool holds no
                    // threads.
                    executor.allowCoreThreadTimeOut(true);
                    sThreadPoolExecutor = executor;
                }
            }
        }
        return sThreadPoolExecutor;
    }
}
