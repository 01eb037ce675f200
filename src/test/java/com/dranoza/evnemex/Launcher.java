package com.dranoza.evnemex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dranoza.evnemex.ads.AdsManager;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Starts the app as a launcher would: a MAIN/LAUNCHER entry of the manifest, then each activity
 * that the current screen starts, printing every screen (class, title, visible texts). It stops at
 * MainActivity or at a screen that waits for input.
 */
public final class Launcher {
    private Launcher() {
    }

    public static Activity launch() throws Exception {
        return launch("com.dranoza.evnemex.MainActivityAlias");
    }

    /** Starts the launcher entry (activity or alias) of that name. */
    public static Activity launch(String entry) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        for (ResolveInfo found : app.getPackageManager().queryIntentActivities(main, 0)) {
            ActivityInfo info = found.activityInfo;
            if (info.name.equals(entry)) {
                main.setClassName(app, info.targetActivity != null ? info.targetActivity : info.name);
                return follow(start(main));
            }
        }
        throw new IllegalArgumentException("no launcher entry " + entry);
    }

    /** Follows the screens that `current` starts, up to a few hops. */
    public static Activity follow(Activity current) throws Exception {
        for (int hop = 0; hop < 6 && !(current instanceof MainActivity); hop++) {
            Intent next = nextStarted(current);
            if (next == null) break;
            current = start(next);
        }
        return current;
    }

    /** The next activity started in the app, letting the clock and the network run for a while. */
    public static Intent nextStarted(Activity current) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(current.getPackageName())) return next;
            Thread.sleep(10);
        }
        return null;
    }

    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + type.getSimpleName() + " [" + activity.getTitle() + "]" + texts(activity.getWindow().getDecorView()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) System.out.println("   dialog:" + texts(dialog.getWindow().getDecorView()));
        return activity;
    }

    /** Closes the database the screens opened and clears the ad modes they read, so the next test starts afresh. */
    public static void closeDb() throws Exception {
        for (java.lang.reflect.Field mode : com.dranoza.evnemex.ads.Const.class.getFields()) mode.set(null, "");
        AdsManager.ad_rv_common = AdsManager.ad_rv_remove_tag = AdsManager.ad_rv_template = "ADMOB";
        java.lang.reflect.Field count = OpenHelperManager.class.getDeclaredField("instanceCount");
        count.setAccessible(true);
        while (count.getInt(null) > 0) OpenHelperManager.releaseHelper();
        MainActivity.databaseHelper = null;
    }

    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && v.isShown()) {
            CharSequence t = v instanceof EditText ? ((EditText) v).getHint() : ((TextView) v).getText();
            if (t != null && t.length() > 0) sb.append(" | ").append(t);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}
