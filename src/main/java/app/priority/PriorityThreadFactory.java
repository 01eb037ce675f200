/*
 * Creates plain threads for submitted Runnables, each set to the one priority given at
 * construction.
 */
package app.priority;

import java.util.concurrent.ThreadFactory;

public final class PriorityThreadFactory implements ThreadFactory {

	public int priority;

	public PriorityThreadFactory(int threadPriority) {
		super();
		this.priority = threadPriority;
	}

	@Override
	public final Thread newThread(final Runnable r) {
		Thread result = new Thread(r);
		// Values outside Thread.MIN_PRIORITY to MAX_PRIORITY make this throw
		// IllegalArgumentException.
		result.setPriority(priority);
		return result;
	}
}
