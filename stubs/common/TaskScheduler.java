// Stand-in for ML Kit's task executor: runs a callable on the worker thread and hands back a task for its result.
package common;

import java.util.concurrent.Callable;

public final class TaskScheduler {
    public static final TaskScheduler instance = new TaskScheduler();

    public static TaskScheduler getInstance() {
        return instance;
    }

    public tasks.AsyncResult schedule(Callable callable) {
        tasks.AsyncResult task = new tasks.AsyncResult();
        WorkerExecutor.INSTANCE.execute(() -> {
            try {
                task.setResult(callable.call());
            } catch (Exception e) {
                task.setException(e);
            }
        });
        return task;
    }
}
