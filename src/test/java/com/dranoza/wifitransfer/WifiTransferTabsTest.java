package com.dranoza.wifitransfer;

import static com.dranoza.wifitransfer.TransferTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dranoza.evnemex.Finger;
import com.dranoza.evnemex.R;
import com.dranoza.wifitransfer.activity.HelpActivity;
import com.dranoza.wifitransfer.activity.PictureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.media.model.TransferRecord;
import app.media.ui.AppListFragment;
import app.media.ui.PictureFragment;

@RunWith(RobolectricTestRunner.class)
public class WifiTransferTabsTest {

    /** The media store with one picture; the other kinds have no rows. */
    public static class Images extends ContentProvider {
        static String path;

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "title", "_data", "_display_name", "mime_type", "_size"});
            if (uri.getPath().contains("images")) {
                cursor.addRow(new Object[]{1, "beach", path, "beach.jpg", "image/jpeg", 3L});
            }
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The media store with the pictures a to d in dir. */
    public static class FourImages extends Images {
        static final String[] NAMES = {"a", "b", "c", "d"};
        static File dir;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "title", "_data", "_display_name", "mime_type", "_size"});
            for (int i = 0; uri.getPath().contains("images") && i < NAMES.length; i++) {
                cursor.addRow(new Object[]{i + 1, NAMES[i], new File(dir, NAMES[i] + ".jpg").getPath(), NAMES[i] + ".jpg", "image/jpeg", 3L});
            }
            return cursor;
        }
    }

    @Test
    public void tabsListInstalledAppsAndPicturesAndOpenTheViewers() throws Exception {
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/beach.jpg");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        Images.path = picture.getPath();
        Robolectric.buildContentProvider(Images.class).create("media");

        WifiTransferActivity activity = Robolectric.buildActivity(WifiTransferActivity.class).setup().get();
        assertEquals(5, activity.tabLayout.getTabCount());
        assertEquals("Receive", activity.tabLayout.getTabAt(4).getText().toString());

        // Applications: the launchable packages of the package manager, this app among them.
        AppListFragment apps = (AppListFragment) activity.pagerAdapter.getItem(0);
        assertEquals(activity.getPackageName(), apps.installedApps.get(0).packageName);

        // Gallery: the media store's pictures, grouped by date; a tap opens the picture viewer.
        PictureFragment pictures = (PictureFragment) activity.pagerAdapter.getItem(1);
        await("pictures", () -> pictures.adapter != null);
        assertEquals(picture.getPath(), pictures.pictures.get(0).path);
        RecyclerView grid = pictures.pictureGrid;
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(picture.getPath(), view.getStringExtra("PicturePath"));
        Robolectric.buildActivity(PictureActivity.class, view).setup();

        // Picking: the ticked picture goes to the host, which starts the hotspot first as nobody is connected yet.
        ((CheckBox) grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rb_pictrue_select)).setChecked(true);
        pictures.sendButton.performClick();
        assertTrue(activity.pendingSend);
        assertEquals(picture.getPath(), activity.selectedFiles.get(0).data);

        // Help: one collapsible row per title of the pinned string arrays.
        shadowOf(activity).clickMenuItem(R.id.action_info);
        Intent help = shadowOf(activity).getNextStartedActivity();
        HelpActivity helpActivity = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
        LinearLayout rows = helpActivity.findViewById(R.id.help_list);
        assertEquals(activity.getResources().getStringArray(R.array.help_titles).length, rows.getChildCount());
        assertTrue(rows.getChildCount() > 0);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void anUpwardDragScrollsTheAppsAndASideSwipeBringsGallery() {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        for (int i = 0; i < 60; i++) { // more rows than the phone shows
            PackageInfo app = new PackageInfo();
            app.packageName = "com.example.app" + i;
            app.applicationInfo = new ApplicationInfo();
            app.applicationInfo.packageName = app.packageName;
            packages.installPackage(app);
            ResolveInfo main = new ResolveInfo();
            main.activityInfo = new ActivityInfo();
            main.activityInfo.packageName = app.packageName;
            main.activityInfo.name = app.packageName + ".Main";
            packages.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName), main);
        }
        WifiTransferActivity activity = Robolectric.buildActivity(WifiTransferActivity.class).setup().get();
        RecyclerView apps = activity.findViewById(R.id.list_app);
        int[] at = new int[2];
        apps.getLocationInWindow(at);
        Finger.swipe(apps, at[0] + apps.getWidth() / 2f, at[1] + apps.getHeight() - 100, at[1] + 100);
        assertTrue(apps.getScrollY() > 0);
        assertEquals(0, activity.viewPager.getCurrentItem());
        Finger.swipeAcross(apps, 0.9f, 0.1f, 20);
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertTrue(activity.tabLayout.getTabAt(1).isSelected());
    }

    @Test
    public void deletingTickedPicturesRemovesTheirFilesAndExactlyTheirRows() throws Exception {
        FourImages.dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        FourImages.dir.mkdirs();
        for (int i = 0; i < 4; i++) { // newest first, so the gallery lists a, b, c, d
            File file = new File(FourImages.dir, FourImages.NAMES[i] + ".jpg");
            new FileOutputStream(file).close();
            file.setLastModified(1_700_000_000_000L - i * 1000);
        }
        Robolectric.buildContentProvider(FourImages.class).create("media");
        WifiTransferActivity activity = Robolectric.buildActivity(WifiTransferActivity.class).setup().get();
        PictureFragment pictures = (PictureFragment) activity.pagerAdapter.getItem(1);
        await("pictures", () -> pictures.adapter != null);
        RecyclerView grid = pictures.pictureGrid;
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);

        // Tick b and c (rows 2 and 3 under the date header), delete, confirm.
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rb_pictrue_select).performClick();
        grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.rb_pictrue_select).performClick();
        pictures.deleteIcon.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(new File(FourImages.dir, "b.jpg").exists());
        assertFalse(new File(FourImages.dir, "c.jpg").exists());
        List<String> left = new ArrayList<>();
        for (TransferRecord record : pictures.pictures) {
            left.add(record.name);
        }
        assertEquals(Arrays.asList("a.jpg", "d.jpg"), left);
    }
}
