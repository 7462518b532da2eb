// Stand-in for the lib.core utility library (not served): runs tasks on named background threads.
package lib.core.android.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class TaskExecutor {

    private static ExecutorService executor;

    private TaskExecutor() {
    }

    public static void init(String name) {
        AtomicInteger count = new AtomicInteger();
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        });
    }

    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
