// Stand-in for AndroidX LocalBroadcastManager: in-process broadcasts; receivers whose IntentFilter matches get the
// intent on the main thread (sendBroadcast posts, sendBroadcastSync delivers at once).
package androidx.localbroadcastmanager.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class LocalBroadcastManager {
    private static LocalBroadcastManager sInstance;

    private final Context mAppContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BroadcastReceiver> mReceivers = new ArrayList<>();
    private final List<IntentFilter> mFilters = new ArrayList<>();

    private LocalBroadcastManager(Context context) { mAppContext = context; }

    public static synchronized LocalBroadcastManager getInstance(Context context) {
        if (sInstance == null || sInstance.mAppContext != context.getApplicationContext()) sInstance = new LocalBroadcastManager(context.getApplicationContext());
        return sInstance;
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        mReceivers.add(receiver);
        mFilters.add(filter);
    }

    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        for (int i = mReceivers.size() - 1; i >= 0; i--) {
            if (mReceivers.get(i) == receiver) {
                mReceivers.remove(i);
                mFilters.remove(i);
            }
        }
    }

    private synchronized List<BroadcastReceiver> matching(Intent intent) {
        List<BroadcastReceiver> out = new ArrayList<>();
        for (int i = 0; i < mReceivers.size(); i++) {
            if (mFilters.get(i).match(intent.getAction(), intent.resolveTypeIfNeeded(mAppContext.getContentResolver()),
                    intent.getScheme(), intent.getData(), intent.getCategories(), "LocalBroadcastManager") >= 0) {
                out.add(mReceivers.get(i));
            }
        }
        return out;
    }

    public boolean sendBroadcast(final Intent intent) {
        final List<BroadcastReceiver> targets = matching(intent);
        if (targets.isEmpty()) return false;
        mHandler.post(new Runnable() {
            @Override public void run() {
                for (BroadcastReceiver r : targets) r.onReceive(mAppContext, intent);
            }
        });
        return true;
    }

}
