/*
 * Holds at most one value for a downstream observer and lets it be drained through queue-style
 * fusion, with an inherited state integer tracking progress.
 */
package app.rx.observers;

import reactive.StreamObserver;

public class SimpleQueueObserver<T> extends BaseFusionQueue<T> {
    private static final long serialVersionUID = -5502432239815349361L;

    public T value;

    public final StreamObserver<? super T> downstream;

    public SimpleQueueObserver(StreamObserver<? super T> downstream) {
        this.downstream = downstream;
    }

    @Override
    public final void clear() {
        lazySet(32);
        value = null;
    }

    // States: 8 = fused, 16 = value ready, 32 = consumed
    @Override
    public final int requestFusion(int mode) {
        // Only a request with mode bit 2 set is accepted: the state moves to 8 and 2 is returned.
        // Any other request gets 0.
        if ((mode & 2) != 0) {
            lazySet(8);
            return 2;
        }
        return 0;
    }

    @Override
    public final boolean isEmpty() {
        return get() != 16;
    }

    @Override
    public final T poll() throws Exception {
        // A value is handed out only in state 16. Polling clears it and moves to state 32, so a
        // second poll returns null.
        if (get() == 16) {
            T v = value;
            value = null;
            lazySet(32);
            return v;
        }
        return null;
    }

}
