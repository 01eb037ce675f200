/*
 * Forwards success and error signals from a single-result source straight to the downstream
 * observer. Its Disposable is stored into an AtomicReference supplied by the caller, through
 * DisposableState.replace, so whoever holds that reference can dispose the current subscription.
 */
package app.rx.observers;

import java.util.concurrent.atomic.AtomicReference;

import disposables.Disposable;
import internaldisposables.DisposableState;
import reactive.SingleResultObserver;

public final class SingleAtomicObserver<T> implements SingleResultObserver<T> {

    public final AtomicReference<Disposable> current;
    public final SingleResultObserver<? super T> downstream;

    public SingleAtomicObserver(AtomicReference<Disposable> current, SingleResultObserver<? super T> downstream) {
        this.current = current;
        this.downstream = downstream;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        DisposableState.replace(current, disposable);
    }

    @Override
    public final void onError(Throwable th) {
        this.downstream.onError(th);
    }

    @Override
    public final void onSuccess(T t) {
        this.downstream.onSuccess(t);
    }

}
