/*
 * Sits between an upstream source and a downstream observer and can also serve as a fusion queue
 * for the downstream. onSubscribe stores the upstream disposable before handing this object
 * downstream, so dispose already works during the downstream's onSubscribe. If the upstream is a
 * FusionQueue, it is kept, and isEmpty and clear delegate to it. The done flag makes terminal
 * events happen once: a later error goes to GlobalErrorHandler, and a later completion is dropped.
 */
package app.rx.observers;

import disposables.Disposable;
import errors.GlobalErrorHandler;
import internaldisposables.DisposableState;
import queues.FusionQueue;
import queues.SimpleQueue;
import reactive.StreamObserver;

public abstract class AbstractFuseableObserver<T, R> implements StreamObserver<T>, FusionQueue<R> {

    public final StreamObserver<? super R> downstream;
    public Disposable upstream;
    public FusionQueue<T> queue;
    public boolean done;
    public int sourceMode;

    public AbstractFuseableObserver(StreamObserver<? super R> downstreamObserver) {
        this.downstream = downstreamObserver;
    }

    @Override // reactive.StreamObserver
    public final void onSubscribe(Disposable disposable) {
        if (DisposableState.validate(this.upstream, disposable)) {
            this.upstream = disposable;
            if (disposable instanceof FusionQueue) {
                this.queue = (FusionQueue) disposable;
            }
            this.downstream.onSubscribe(this);
        }
    }

    @Override
    public final void dispose() {
        this.upstream.dispose();
    }

    /**
     * Returns 0 when there is no upstream queue or the mode has bit 4 set. Otherwise it returns
     * whatever the upstream grants, recording any nonzero grant in sourceMode.
     */
    public final int requestUpstreamFusion(int mode) {
        SimpleQueue currentQueue = this.queue;
        if (currentQueue == null || (mode & 4) != 0) {
            return 0;
        }
        int grantedMode = currentQueue.requestFusion(mode);
        if (grantedMode != 0) {
            this.sourceMode = grantedMode;
        }
        return grantedMode;
    }

    @Override // queues.SimpleQueue
    public final boolean isEmpty() {
        return this.queue.isEmpty();
    }

    @Override // queues.SimpleQueue
    public final void clear() {
        this.queue.clear();
    }

    /**
     * A fused consumer only drains this queue, so pushing values in is rejected.
     */
    @Override // queues.SimpleQueue
    public final boolean offer(R r) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override // reactive.StreamObserver
    public final void onError(Throwable th) {
        if (this.done) {
            GlobalErrorHandler.onError(th);
            return;
        }
        this.done = true;
        this.downstream.onError(th);
    }

    @Override // reactive.StreamObserver
    public final void onComplete() {
        if (this.done) {
            return;
        }
        this.done = true;
        this.downstream.onComplete();
    }
}
