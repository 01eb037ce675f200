// Stand-in for AndroidX core's TaskStackBuilder: an activity's manifest parents plus the given intents, sent as one task.
package compat;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;

public class ActivityStackBuilder {
    public final Context sourceContext;
    public final ArrayList<Intent> intents = new ArrayList<>();

    public ActivityStackBuilder(Context context) {
        this.sourceContext = context;
    }

    /** Inserts the parent chain (android:parentActivityName) of the component, root first. */
    public ActivityStackBuilder addParentStack(ComponentName component) {
        int at = intents.size();
        try {
            ActivityInfo info = sourceContext.getPackageManager().getActivityInfo(component, 0);
            while (info.parentActivityName != null) {
                ComponentName parent = new ComponentName(info.packageName, info.parentActivityName);
                intents.add(at, new Intent().setComponent(parent));
                info = sourceContext.getPackageManager().getActivityInfo(parent, 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public PendingIntent getPendingIntent(int flags) {
        Intent[] all = intents.toArray(new Intent[0]);
        all[0] = new Intent(all[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return PendingIntent.getActivities(sourceContext, 0, all, flags);
    }
}
