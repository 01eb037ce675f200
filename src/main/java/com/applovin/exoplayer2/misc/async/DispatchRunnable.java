/*
 * Wraps a target and a type code as a Runnable; run casts the target to suit the code and passes
 * it to one static call.
 */
package com.applovin.exoplayer2.misc.async;

import com.google.firebase.firestore.util.AsyncQueue;

public final class DispatchRunnable implements Runnable {

    // Selects the action to run: 0 runs the handler, anything else reports the throwable.
    public final int type;
    public final Object target;

    public DispatchRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // A mismatched pair, such as type 0 with a Throwable target, throws
                // ClassCastException at this cast.
                PlaybackTaskHandler.runTask((PlaybackTaskHandler) this.target);
                return;
            default:
                AsyncQueue.f((Throwable) this.target);
                return;
        }
    }
}
