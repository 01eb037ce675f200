package com.dranoza.evnemex.appLock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.dranoza.evnemex.Finger;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.data.DatabaseHelper;
import com.dranoza.evnemex.model.AppListInfo;
import com.dranoza.evnemex.receiver.PackageAddReceiver;
import com.dranoza.evnemex.widget.PasswordView;
import com.dranoza.evnemex.widget.PatternView;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;

import app.security.PreferenceHelper;
import theme.LockThemeManager;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
    private Application app;
    private DatabaseHelper db;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowSettings.setCanDrawOverlays(true);
        db = OpenHelperManager.getHelper(app, DatabaseHelper.class);
    }

    @After
    public void tearDown() {
        while (db.isOpen()) OpenHelperManager.releaseHelper();
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("pref_file_default", 0);
    }

    private void setPin(String pin) {
        prefs().edit().putString(app.getString(R.string.pref_key_password), pin)
                .putString(app.getString(R.string.pref_key_lock_type), app.getString(R.string.pref_val_lock_type_password)).commit();
    }

    private Dao<AppListInfo, Integer> dao() throws Exception {
        return db.getAppListInfoDao();
    }

    private static void type(PasswordView view, String digits) {
        for (char c : digits.toCharArray()) view.numberButtons[c - '0'].performClick();
    }

    private static void draw(PatternView view, int... cells) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            float x = (cells[i] % 3 + 0.5f) * view.getWidth() / 3, y = (cells[i] / 3 + 0.5f) * view.getHeight() / 3;
            view.onTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private void inFront(String pkg) {
        long now = System.currentTimeMillis();
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(pkg).setFirstTimeStamp(now - 5000)
                        .setLastTimeStamp(now + 5000).setLastTimeUsed(now).setTotalTimeInForeground(1000).build());
    }

    private LockerService lockFor(String pkg) {
        return Robolectric.buildService(LockerService.class, LockerService.createIntent(app, pkg).setAction(LockerService.ACTION_SHOW_LOCK)).create().startCommand(0, 1).get();
    }

    @Test
    public void createPatternTwiceSavesItAndOpensDefaultApps() {
        ApplicationLockActivity a = Robolectric.buildActivity(ApplicationLockActivity.class,
                new Intent(app, ApplicationLockActivity.class).putExtra("ACTION", "ACTION_CREATE")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.patternView.getWidth() > 0);
        draw(a.patternView, 0, 1, 2, 5);
        assertEquals(1, a.inputStage);
        draw(a.patternView, 0, 1, 2, 5);
        assertEquals("1236", prefs().getString(app.getString(R.string.pref_key_pattern), null));
        assertEquals(2, new PreferenceHelper(app).getLockType());
        assertEquals(DefaultAppLockActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pinSetupRefusesShortAndDifferentEntries() {
        ApplicationLockActivity a = Robolectric.buildActivity(ApplicationLockActivity.class,
                new Intent(app, ApplicationLockActivity.class).putExtra("ACTION", "ACTION_CREATE")).setup().get();
        a.findViewById(R.id.lock_type_button).performClick();
        type(a.passwordView, "12");
        a.rightButton.performClick();
        assertEquals(2, a.inputStage);
        type(a.passwordView, "34");
        a.rightButton.performClick();
        type(a.passwordView, "5678");
        a.rightButton.performClick();
        assertEquals("Passwords do not match", ShadowToast.getTextOfLatestToast());
        assertEquals(2, a.inputStage);
        assertTrue(new PreferenceHelper(app).isCurrentPasswordEmpty());
        type(a.passwordView, "12345678");
        type(a.passwordView, "12345678");
        assertEquals("#12345678", prefs().getString(app.getString(R.string.pref_key_dial_launch_number), null));
    }

    @Test
    public void defaultLockPresetsSocialAppsThenOpensList() throws Exception {
        setPin("1234");
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = "com.whatsapp";
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(info);
        inFront("com.whatsapp");
        DefaultAppLockActivity a = Robolectric.buildActivity(DefaultAppLockActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dao().queryForEq("package_name", "com.whatsapp").get(0).isLocked);
        android.widget.CheckBox whatsapp = a.recyclerView.getChildAt(0).findViewById(R.id.lockAppCheckbox);
        whatsapp.setPressed(true);
        whatsapp.performClick();
        a = Robolectric.buildActivity(DefaultAppLockActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dao().queryForEq("package_name", "com.whatsapp").get(0).isLocked);
        assertFalse(((android.widget.CheckBox) a.recyclerView.getChildAt(0).findViewById(R.id.lockAppCheckbox)).isChecked());
        a.lockButton.performClick();
        assertTrue(new PreferenceHelper(app).getBooleanForKey(R.string.pref_key_vibrate, false));
        assertEquals(ApplicationListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    private static CompoundButton lockSwitch(ApplicationListActivity a, String name) {
        CompoundButton found = null;
        for (int i = 0; i < a.recyclerView.getChildCount(); i++) {
            View row = a.recyclerView.getChildAt(i).findViewById(R.id.switchAppLock);
            if (row != null && name.contentEquals(((TextView) row).getText())) found = (CompoundButton) row;
        }
        return found;
    }

    @Test
    public void listSwitchLocksAppRow() throws Exception {
        ApplicationListActivity a = Robolectric.buildActivity(ApplicationListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CompoundButton wifi = null;
        for (int i = 0; i < a.recyclerView.getChildCount(); i++) {
            View row = a.recyclerView.getChildAt(i).findViewById(R.id.switchAppLock);
            if (row != null && "Wifi".contentEquals(((TextView) row).getText())) wifi = (CompoundButton) row;
        }
        wifi.setPressed(true);
        wifi.performClick();
        assertTrue(dao().queryForEq("package_name", "setting.wifi").get(0).isLocked);
        ((android.widget.SearchView) shadowOf(a).getOptionsMenu().findItem(R.id.listsearch).getActionView()).setQuery("blue", false);
        assertEquals(1, a.appListAdapter.getItemCount());
    }

    @Test
    public void appLockedAfterBackupRestoreStaysLockedWhenDefaultListOpensAgain() throws Exception {
        shadowOf(app.getPackageManager()).installPackage(new android.content.pm.PackageInfo() {{ packageName = "com.example.bank"; }});
        dao().create(new AppListInfo("com.example.bank", "Bank", false, "1", "1", 1));
        File backup = new File(Environment.getExternalStorageDirectory(), ".SafeFolderAndVault/safeFolder.db");
        backup.getParentFile().mkdirs();
        Files.copy(app.getDatabasePath("safeFolder.db").toPath(), backup.toPath());
        Robolectric.buildActivity(DefaultAppLockActivity.class).setup();
        ApplicationListActivity list = Robolectric.buildActivity(ApplicationListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CompoundButton bank = lockSwitch(list, "Bank");
        bank.setPressed(true);
        bank.performClick();
        Robolectric.buildActivity(DefaultAppLockActivity.class).setup();
        assertTrue(dao().queryForEq("package_name", "com.example.bank").get(0).isLocked);
        list = Robolectric.buildActivity(ApplicationListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lockSwitch(list, "Bank").isChecked());
    }

    @Test
    public void lockedAppInFrontShowsLockAndOnlyRightPinOpensIt() throws Exception {
        setPin("1234");
        dao().create(new AppListInfo("com.example.bank", "Bank", true, "1", "1", 1));
        inFront("com.example.bank");
        Robolectric.buildService(AppListService.class).create().startCommand(0, 1);
        Intent show = shadowOf(app).getNextStartedService();
        assertEquals(LockerService.ACTION_SHOW_LOCK, show.getAction());
        assertEquals("com.example.bank", show.getStringExtra(LockerService.EXTRA_PACKAGE_NAME));

        LockerService lock = Robolectric.buildService(LockerService.class, show).create().startCommand(0, 1).get();
        assertTrue(lock.shown);
        type(lock.passwordView, "9999");
        lock.passwordView.okButton.performClick();
        assertTrue(lock.shown);
        assertEquals(app.getString(R.string.password_wrong_msg), lock.descText.getText().toString());
        type(lock.passwordView, "1234");
        lock.passwordView.okButton.performClick();
        assertFalse(lock.shown);
    }

    @Test
    public void patternLockOpensOnlyWithSavedPattern() {
        prefs().edit().putString(app.getString(R.string.pref_key_pattern), "1236")
                .putString(app.getString(R.string.pref_key_lock_type), app.getString(R.string.pref_val_lock_type_pattern)).commit();
        LockerService lock = lockFor("Bluetooth");
        lock.patternView.layout(0, 0, 300, 300);
        draw(lock.patternView, 0, 3, 6, 7);
        assertTrue(lock.shown);
        draw(lock.patternView, 0, 1, 2, 5);
        assertFalse(lock.shown);
    }

    @Test
    public void noSecretStopsService() {
        Robolectric.buildService(AppListService.class).create().startCommand(0, 1);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void lockedWifiIsSwitchedBackAndLockShown() throws Exception {
        setPin("1234");
        dao().create(new AppListInfo("setting.wifi", "Wifi", true, "1", "1", 7));
        WifiManager wm = app.getSystemService(WifiManager.class);
        wm.setWifiEnabled(true);
        AppListService s = Robolectric.buildService(AppListService.class).create().startCommand(0, 1).get();
        wm.setWifiEnabled(false);
        s.wifiReceiver.onReceive(app, new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        assertTrue(wm.isWifiEnabled());
        assertEquals("Wifi", shadowOf(app).getNextStartedService().getStringExtra(LockerService.EXTRA_PACKAGE_NAME));
    }

    @Test
    public void chosenThemeIsUsedByLockScreen() {
        ChangeThemeActivity a = Robolectric.buildActivity(ChangeThemeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        a.recyclerView.getChildAt(1).findViewById(R.id.image_theme).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("t2", new LockThemeManager(app).theme.getName());
        assertEquals(View.VISIBLE, a.recyclerView.getChildAt(1).findViewById(R.id.image_selected).getVisibility());
    }

    /** The fake cover page that now fills the pager. */
    private static View shownPage(FakeLockCoverPagerActivity pager) {
        for (int i = 0; i < pager.viewPager.getChildCount(); i++) {
            View page = pager.viewPager.getChildAt(i);
            if (page.getLeft() == pager.viewPager.getScrollX()) return page;
        }
        return null;
    }

    private static String shownCover(FakeLockCoverPagerActivity pager) {
        return ((TextView) shownPage(pager).findViewById(R.id.switch_on_off)).getText().toString();
    }

    /** Taps the switch of the page shown and opens the cover screen that it starts. */
    private static FakeLockCoverActivity chooseShownCover(FakeLockCoverPagerActivity pager) {
        Finger.tap(shownPage(pager).findViewById(R.id.switch_on_off));
        Intent open = shadowOf(pager).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(FakeLockCoverActivity.class, open).setup().get();
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void fakeCoverChosenHidesLockUntilLongPress() {
        setPin("1234");
        FakeLockCoverPagerActivity pager = Robolectric.buildActivity(FakeLockCoverPagerActivity.class).setup().get();
        assertEquals("None", shownCover(pager));
        Finger.swipeAcross(pager.viewPager, 0.1f, 0.9f, 20);
        assertEquals("Finger Print", shownCover(pager));
        FakeLockCoverActivity cover = chooseShownCover(pager);
        cover.fingerImage.performLongClick();
        assertTrue(cover.isFinishing());
        assertEquals(2, prefs().getInt(app.getString(R.string.pref_is_fake_cover_selected), 0));
        LockerService lock = lockFor("com.example.bank");
        assertNotNull(lock.coverView);
        lock.coverView.findViewById(R.id.img_finger).performLongClick();
        assertNull(lock.coverView);
        assertTrue(lock.shown);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void fakeCoverPagerSettlesOnePageAtATimeAndMovesTheDots() {
        FakeLockCoverPagerActivity pager = Robolectric.buildActivity(FakeLockCoverPagerActivity.class).setup().get();
        int active = app.getResources().getIntArray(R.array.array_dot_active)[0];
        Finger.swipeAcross(pager.viewPager, 0.5f, 0.6f, 100);
        assertEquals("None", shownCover(pager));
        assertEquals(active, ((TextView) pager.dotsLayout.getChildAt(2)).getCurrentTextColor());
        Finger.swipeAcross(pager.viewPager, 0.1f, 0.9f, 20);
        Finger.swipeAcross(pager.viewPager, 0.1f, 0.9f, 20);
        assertEquals("Force Close", shownCover(pager));
        assertEquals(active, ((TextView) pager.dotsLayout.getChildAt(0)).getCurrentTextColor());
        assertNotEquals(active, ((TextView) pager.dotsLayout.getChildAt(2)).getCurrentTextColor());
        Finger.swipeAcross(pager.viewPager, 0.1f, 0.9f, 20);
        assertEquals("Force Close", shownCover(pager));
        FakeLockCoverActivity cover = chooseShownCover(pager);
        cover.forceCloseButton.performLongClick();
        assertEquals(1, prefs().getInt(app.getString(R.string.pref_is_fake_cover_selected), 0));
    }

    @Test
    public void settingsSwitchAndChangePassword() {
        setPin("1234");
        AppLockSettingActivity a = Robolectric.buildActivity(AppLockSettingActivity.class).setup().get();
        a.vibrateSwitch.setPressed(true);
        a.vibrateSwitch.performClick();
        assertTrue(new PreferenceHelper(app).getBooleanForKey(R.string.pref_key_vibrate, false));
        a.changePasswordView.performClick();
        ApplicationLockActivity lock = Robolectric.buildActivity(ApplicationLockActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        lock.lockTypeButton.performClick();
        type(lock.passwordView, "24682468");
        type(lock.passwordView, "24682468");
        assertEquals("24682468", prefs().getString(app.getString(R.string.pref_key_password), null));
        assertEquals(AppListService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void newAppPromptLocksIt() throws Exception {
        setPin("1234");
        prefs().edit().putBoolean(app.getString(R.string.pref_key_notify_new_install), true).commit();
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = "com.example.chat";
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = "com.example.chat";
        info.applicationInfo.nonLocalizedLabel = "Chat";
        shadowOf(app.getPackageManager()).installPackage(info);
        PackageAddReceiver r = new PackageAddReceiver();
        r.onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.chat")));
        assertEquals("Do you want to lock 'Chat' app?", r.appNameText.getText().toString());
        r.addButton.performClick();
        assertTrue(dao().queryForEq("package_name", "com.example.chat").get(0).isLocked);
        assertEquals("action_restart", shadowOf(app).getNextStartedService().getAction());
    }
}
