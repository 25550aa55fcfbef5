/*
 * Runs background Runnables on one lazily created pool with five core threads and at most ten.
 * Because the queue is unbounded, tasks wait in it once five threads are busy, and the caller-runs
 * policy applies only to rejected tasks.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor {
    private static TaskExecutor instance = null;

    private static ThreadPoolExecutor executor = null;

    private TaskExecutor() {
        executor = new ThreadPoolExecutor(5, 10, 3L, TimeUnit.SECONDS,
                new LinkedBlockingDeque<Runnable>(), new ThreadPoolExecutor.CallerRunsPolicy());
    }

    public static void execute(Runnable command) {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        if (executor != null) {
            executor.execute(command);
        }
    }
}
