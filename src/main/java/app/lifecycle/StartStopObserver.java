/*
 * Mirrors a lifecycle's started state into the holder. ON_START sets started to true, ON_STOP sets
 * it to false, and every other event leaves it unchanged.
 */
package app.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class StartStopObserver implements LifecycleEventObserver {
    public final StartedStateHolder owner;
    public StartStopObserver(StartedStateHolder owner) {
        this.owner = owner;
    }
    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        StartedStateHolder holder = owner;
        if (event == Lifecycle.Event.ON_START) {
            holder.started = true;
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            holder.started = false;
        }
    }
}
