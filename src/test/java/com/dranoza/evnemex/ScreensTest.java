package com.dranoza.evnemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toolbar;

import com.dranoza.evnemex.model.ToDoList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Every screen of the manifest opens with at most one bar (the window's or its own toolbar), no view id as text (a word
 * that is its id), no input field without text or hint and no password or PIN field that shows what is typed; Up, where
 * its bar shows it, closes the screen or goes up to the parent that the manifest names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreensTest.UpShadow.class)
public class ScreensTest {
    static Intent up;

    /** Records the intent that Up hands to the system (Robolectric's own navigateUpTo does nothing). */
    @Implements(Activity.class)
    public static class UpShadow extends ShadowActivity {
        @Implementation
        protected boolean navigateUpTo(Intent upIntent) {
            up = upIntent;
            return true;
        }
    }

    @After
    public void tearDown() throws Exception {
        Launcher.closeDb();
    }

    @Test
    public void everyScreenOpensWithOneBarNoIdAsTextAndAWorkingUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "screens");
        for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            if (info.targetActivity != null) continue;
            Intent intent = new Intent().setClassName(app, info.name);
            if (info.name.endsWith(".FileListActivity")) intent.putExtra("path", app.getCacheDir().getPath());
            if (info.name.endsWith(".ReminderActivity")) {
                ToDoList todo = new ToDoList();
                todo.setTitle("Gym");
                intent.putExtra("todoListId", todo);
            }
            Activity screen = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            List<String> idTexts = new ArrayList<>();
            int bars = check(screen.getWindow().getDecorView(), idTexts);
            assertTrue(info.name + " shows " + bars + " bars", bars <= 1);
            assertTrue(info.name + " shows ids as text or blank fields: " + idTexts, idTexts.isEmpty());
            ActionBar bar = screen.getActionBar();
            if (bar != null && bar.isShowing() && (bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0
                    && !(screen instanceof MainActivity)) { // the home screen's Up opens its drawer
                up = null;
                shadowOf(screen).clickMenuItem(android.R.id.home);
                assertTrue(info.name + ": Up leads nowhere", screen.isFinishing() || up != null);
                if (up != null) assertEquals(info.parentActivityName, up.getComponent().getClassName());
            }
        }
    }

    /** Counts the shown bars under v and collects the shown texts that are their own view's id. */
    private static int check(View v, List<String> idTexts) {
        if (!v.isShown()) return 0;
        int bars = v instanceof Toolbar && v.getHeight() > 0 ? 1 : 0;
        if (v instanceof TextView && v.getId() > 0xffffff && !((TextView) v).getText().toString().contains(" ")
                && v.getResources().getResourceEntryName(v.getId()).replace("_", "").equalsIgnoreCase(((TextView) v).getText().toString())) {
            idTexts.add(((TextView) v).getText().toString());
        }
        if (v instanceof EditText && ((EditText) v).getText().length() == 0 && TextUtils.isEmpty(((EditText) v).getHint())) {
            idTexts.add("a field without a hint");
        }
        if (v instanceof EditText && String.valueOf(((EditText) v).getHint()).matches("(?i).*(password|\\bpin\\b).*")
                && !(((EditText) v).getTransformationMethod() instanceof PasswordTransformationMethod)) {
            idTexts.add("an open " + ((EditText) v).getHint() + " field");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) bars += check(((ViewGroup) v).getChildAt(i), idTexts);
        }
        return bars;
    }
}
