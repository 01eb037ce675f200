/*
 * Wraps a Runnable and a fixed result with an int priority so that a priority queue orders tasks
 * by that number, smallest first.
 */
package app.priority;

import java.util.concurrent.FutureTask;

/**
 * FutureTask implementation with a compareTo implementation that is based on priorities
 * 
 */
public final class PriorityFutureTask<T> extends FutureTask<T> implements Comparable {

  public int priority;

  public PriorityFutureTask(Runnable runnable, int priority, T result) {
    super(runnable, result);
    this.priority = priority;
  }

  @Override
  public final int compareTo(Object obj) {
    // Subtraction gives a negative result when this task's priority is smaller, e.g. 2 against 7
    // yields -5, so it sorts ahead.
    return priority - ((PriorityFutureTask) obj).priority;
  }

  @Override
  public final boolean equals(Object obj) {

    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (PriorityFutureTask.class != obj.getClass()) {
      return false;
    }
    final PriorityFutureTask other = (PriorityFutureTask) obj;
    // Only priority is compared, so two different tasks with the same priority count as equal.
    return priority == other.priority;
  }

  @Override
  public final int hashCode() {

    final int prime = 31;
    int result = 1;
    result = prime * result + priority;
    return result;
  }
}
