package app.priority;

import java.io.ObjectInputStream;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The lock is transient, so readObject must rebuild it, or the retrieval methods would fail on a
 * null lock.
 */
public final class LockedPriorityQueue<T> extends PriorityBlockingQueue<T> {

	/**
	 * Generated Serial Version UID
	 */
	private static final long serialVersionUID = 3726077277740650698L;

	public transient ReentrantLock lock;

	public LockedPriorityQueue() {
		lock = new ReentrantLock();
		lock.newCondition();
	}

	private void readObject(ObjectInputStream s) {
		try {
			s.defaultReadObject();
			// the lock is transient, so it is recreated after deserialization
			lock = new ReentrantLock();
			lock.newCondition();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final T poll() {
		// Acquire and release before polling: a consumer waits here while another thread holds
		// lock.
		lock.lock();
		lock.unlock();
		return super.poll(); // and then fetch the head of the queue
	}

	@Override
	public final T take() throws InterruptedException {
		lock.lock();
		lock.unlock();
		return super.take();
	}

	@Override
	public final T poll(long timeout, TimeUnit unit) throws InterruptedException {
		lock.lock();
		lock.unlock();
		return super.poll(timeout, unit);
	}
}
