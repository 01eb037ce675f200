package app.priority;

/**
 * Runnables executed by a PriorityThreadPool must implement this interface.
 * This basically only adds a method returning a priority value to Runnable, e.g. no compareTo.
 * 
 */
public interface PrioritizedRunnable extends Runnable {
	/**
	 * This method returns the priority association with this runnable. The value returned depends on the
	 * implementation of the interface, however, lower values mean higher priority
	 * 
	 * @return The priority associated with this Runnable
	 */
	public int getPriority();
}
