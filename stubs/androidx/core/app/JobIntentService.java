// Stand-in for AndroidX core's JobIntentService: enqueued intents start the service, which runs onHandleWork off the main thread, then stops.
package androidx.core.app;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobIntentService extends Service {
    public static final Object lock = new Object();

    public static final class WorkEnqueuer {
        public final Context context;
        public final ComponentName component;
        public int jobId;

        WorkEnqueuer(Context context, ComponentName component) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            this.component = component;
        }

        public void ensureJobId(int jobId) {
            this.jobId = jobId;
        }

        public void enqueueWork(Intent work) {
            context.startService(new Intent(work).setComponent(component));
        }
    }

    public static WorkEnqueuer getWorkEnqueuer(Context context, ComponentName component, boolean hasJobId, int jobId) {
        WorkEnqueuer enqueuer = new WorkEnqueuer(context, component);
        if (hasJobId) {
            enqueuer.ensureJobId(jobId);
        }
        return enqueuer;
    }

    public abstract void onHandleWork();

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                onHandleWork();
                stopSelf(startId);
            }
        }, "JobIntentService").start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
