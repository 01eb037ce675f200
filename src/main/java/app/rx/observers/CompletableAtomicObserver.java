/*
 * Terminal observer for a completion source; the atomic reference holds the upstream Disposable.
 * onSubscribe sets it once, and dispose disposes it. Either terminal event marks it DISPOSED
 * without disposing upstream. An error is wrapped in UnhandledErrorException and sent to
 * GlobalErrorHandler.
 */
package app.rx.observers;

import java.util.concurrent.atomic.AtomicReference;

import disposables.Disposable;
import errors.GlobalErrorHandler;
import exceptions.UnhandledErrorException;
import internaldisposables.DisposableState;
import reactive.CompletionObserver;

public final class CompletableAtomicObserver extends AtomicReference<Disposable>
        implements CompletionObserver, Disposable {
    private static final long serialVersionUID = -7545121636549663526L;

    @Override
    public final void onSubscribe(Disposable disposable) {
        DisposableState.setOnce(this, disposable);
    }

    @Override
    public final void dispose() {
        DisposableState.dispose(this);
    }

    @Override
    public final void onComplete() {
        lazySet(DisposableState.DISPOSED);
    }

    @Override
    public final void onError(Throwable th) {
        lazySet(DisposableState.DISPOSED);
        GlobalErrorHandler.onError(new UnhandledErrorException(th));
    }
}
