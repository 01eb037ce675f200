package app.priority;

import java.util.concurrent.Future;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Implementation of a PriorityThreadPool. We allow a ThreadPool to have at least a minimum number of
 * workers threads. If a task is submitted, it is checked if that min is reached. If not, a new worker is
 * started and this new worker executes the task. If the min is reached, the task is placed inside the
 * queue and it waits for the first free worker thread to fetch it from the queue and execute it
 * (Semantics of the ThreadPoolExecutor class).
 * 
 */
public final class PriorityThreadPool extends ThreadPoolExecutor {

  /**
   * Initialize the ThreadPool with the provided numbers of threads and the given thread priority
   * 
   * @param minThreads
   *          The minimum number of available threads in the PriorityThreadPool
   * @param maxThreads
   *          The maximum number of available threads in the PriorityThreadPool
   * @param basePriority
   *          The priority given to the worker threads.
   */
  public PriorityThreadPool(int minThreads, int maxThreads, int basePriority) {
    // The keep-alive is 0 ns. The queue is unbounded, so ThreadPoolExecutor queues tasks rather
    // than starting threads beyond minThreads.
    super(minThreads, maxThreads, 0, TimeUnit.NANOSECONDS, new LockedPriorityQueue(),
      new PriorityThreadFactory(basePriority));

  }

  @Override
  public final <T> RunnableFuture<T> newTaskFor(final Runnable runnable, final T value) {
    // Every non-null runnable must be a PrioritizedRunnable, or the cast throws
    // ClassCastException.
    return (runnable == null) ? null
      : new PriorityFutureTask<T>(runnable, ((PrioritizedRunnable) runnable).getPriority(), value);
  }

  /**
   * Override the default ThreadPoolExecutor behavior of adding a new task: the task is wrapped through
   * newTaskFor into a PriorityFutureTask carrying its priority and then handed to execute()
   */
  @Override
  public final Future<?> submit(final Runnable runnable) {
    if (runnable == null) {
      throw new NullPointerException();
    }

    // Wrapping here makes the queued element Comparable. Runnables passed straight to execute are
    // not wrapped and must themselves compare against PriorityFutureTask.
    final RunnableFuture<Object> ftask = newTaskFor(runnable, null);
    execute(ftask);
    return ftask;
  }
}
