// Stand-in for AndroidX lifecycle-process's ProcessLifecycleOwner: the lifecycle of the whole app, counted from the
// application's started/resumed activities (ON_PAUSE/ON_STOP come 700 ms after the last one goes, as in the library).
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProcessLifecycleOwner implements LifecycleOwner {
    static final long TIMEOUT_MS = 700;
    private static ProcessLifecycleOwner sInstance;

    private final Registry mRegistry = new Registry(this);
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mStartedCounter, mResumedCounter;
    private boolean mPauseSent = true, mStopSent = true;
    private final Runnable mDelayedPause = new Runnable() {
        @Override public void run() {
            if (mResumedCounter == 0) { mPauseSent = true; mRegistry.handle(Lifecycle.Event.ON_PAUSE); }
            if (mStartedCounter == 0 && mPauseSent) { mStopSent = true; mRegistry.handle(Lifecycle.Event.ON_STOP); }
        }
    };

    private Application mApp;

    private ProcessLifecycleOwner() { }

    /** The owner for the running application (a new application, as in each test, gets a new owner). */
    public static synchronized LifecycleOwner get() {
        Application app = currentApplication();
        if (sInstance == null || sInstance.mApp != app) {
            sInstance = new ProcessLifecycleOwner();
            sInstance.attach(app);
        }
        return sInstance;
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private void attach(Application app) {
        mApp = app;
        mRegistry.handle(Lifecycle.Event.ON_CREATE);
        if (app == null) return;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { }
            @Override public void onActivityStarted(Activity a) {
                mStartedCounter++;
                if (mStartedCounter == 1 && mStopSent) { mRegistry.handle(Lifecycle.Event.ON_START); mStopSent = false; }
            }
            @Override public void onActivityResumed(Activity a) {
                mResumedCounter++;
                if (mResumedCounter == 1) {
                    if (mPauseSent) { mRegistry.handle(Lifecycle.Event.ON_RESUME); mPauseSent = false; }
                    else mHandler.removeCallbacks(mDelayedPause);
                }
            }
            @Override public void onActivityPaused(Activity a) {
                mResumedCounter--;
                if (mResumedCounter == 0) mHandler.postDelayed(mDelayedPause, TIMEOUT_MS);
            }
            @Override public void onActivityStopped(Activity a) {
                mStartedCounter--;
                if (mStartedCounter == 0 && mPauseSent) { mRegistry.handle(Lifecycle.Event.ON_STOP); mStopSent = true; }
            }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
    }

    @Override
    public Lifecycle getLifecycle() { return mRegistry; }

    /** A plain lifecycle registry: keeps the state and brings each observer up to it, event by event. */
    static final class Registry extends Lifecycle {
        private final LifecycleOwner mOwner;
        private State mState = State.INITIALIZED;
        private final Map<LifecycleObserver, Entry> mObservers = new LinkedHashMap<>();

        Registry(LifecycleOwner owner) { mOwner = owner; }

        private static final class Entry {
            State state = State.INITIALIZED;
            final LifecycleEventObserver observer;
            Entry(LifecycleObserver o) { observer = Lifecycling.lifecycleEventObserver(o); }
        }

        void handle(Event event) {
            mState = event.getTargetState();
            sync();
        }

        private void sync() {
            List<Entry> entries = new ArrayList<>(mObservers.values());
            for (Entry e : entries) {
                while (e.state.compareTo(mState) < 0) {
                    Event up = Event.upFrom(e.state);
                    e.state = up.getTargetState();
                    e.observer.onStateChanged(mOwner, up);
                }
                while (e.state.compareTo(mState) > 0) {
                    Event down = Event.downFrom(e.state);
                    e.state = down.getTargetState();
                    e.observer.onStateChanged(mOwner, down);
                }
            }
        }

        @Override
        public void addObserver(LifecycleObserver observer) {
            if (mObservers.containsKey(observer)) return;
            mObservers.put(observer, new Entry(observer));
            sync();
        }

        @Override
        public void removeObserver(LifecycleObserver observer) { mObservers.remove(observer); }

        @Override
        public State getCurrentState() { return mState; }
    }
}
