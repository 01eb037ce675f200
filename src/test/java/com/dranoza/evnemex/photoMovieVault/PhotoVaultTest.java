package com.dranoza.evnemex.photoMovieVault;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranoza.evnemex.Finger;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.Readability;
import com.dranoza.evnemex.model.HidePhoto;
import com.sun.net.httpserver.HttpServer;
import net.yazeed44.imagepicker.ui.PickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoVaultTest extends VaultTestBase {
    static final Uri IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI, VIDEOS = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

    long addImage(File f) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, f.getPath());
        return addMedia(IMAGES, values);
    }

    HidePhoto hidden(String name) throws Exception {
        new File(root, "DCIM/Camera").mkdirs();
        File f = file(".SafeFolderAndVault/.images/Camera", name);
        HidePhoto photo = new HidePhoto(1L, name, name, "image/jpeg", root + "/DCIM/Camera/" + name, f.getPath(), 3L, 0L, "Camera");
        db.gethidePhotosDao().create(photo);
        return photo;
    }

    PhotoActivity openFolder() {
        Intent open = new Intent(app, PhotoActivity.class).putExtra("image_file_path", true).putExtra("parent_dir", "Camera");
        return Robolectric.buildActivity(PhotoActivity.class, open).setup().get();
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void hideFromPickerThenUnhide() throws Exception {
        File a = file("DCIM/Camera", "a.jpg");
        addImage(a);
        addImage(file("DCIM/Camera", "b.jpg"));
        app.getSharedPreferences("tap_target_shown", 0).edit().putBoolean("sequence_15", true).commit(); // its hint was read
        PhotoVideoActivity vault = Robolectric.buildActivity(PhotoVideoActivity.class).setup().get();
        vault.hasPhotos = true; // left by an earlier pick from the card, whose access was not granted
        vault.findViewById(R.id.fab_hide_from_gallery).performClick();
        pickAll(shadowOf(vault).getNextStartedActivity());

        assertTrue(new File(root, ".SafeFolderAndVault/.images/Camera/a.jpg").exists());
        assertFalse(a.exists());
        assertEquals(2, db.gethidePhotosDao().countOf());
        assertEquals(0, mediaCount(IMAGES));
        assertEquals(1, vault.recyclerView.getChildCount()); // one cell per folder
        View cell = vault.recyclerView.getChildAt(0);
        assertEquals("2", ((TextView) cell.findViewById(R.id.album_count)).getText().toString());
        assertEquals(vault.recyclerView.getWidth() / 2, cell.getHeight()); // square, two a row
        assertEquals(cell.getWidth(), cell.getHeight());
        assertTrue(cell.findViewById(R.id.album_count).getHeight() > 0);

        Finger.tap(cell.findViewById(R.id.album_thumbnail));
        PhotoActivity folder = Robolectric.buildActivity(PhotoActivity.class, shadowOf(vault).getNextStartedActivity()).setup().get();
        assertEquals(2, folder.recyclerView.getChildCount());
        folder.recyclerView.getChildAt(0).findViewById(R.id.image_thumbnail).performLongClick();
        folder.fabDone.performClick();
        folder.alertDialog.findViewById(R.id.text_ok).performClick();
        idle();
        assertEquals(1, new File(root, "DCIM/Camera").list().length);
        assertEquals(1, db.gethidePhotosDao().countOf());
        assertEquals(1, mediaCount(IMAGES));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void theSdCardAccessQuestionReadsWholeAndOkOpensTheFolderPicker() {
        PhotoVideoActivity vault = Robolectric.buildActivity(PhotoVideoActivity.class).setup().get();
        vault.showWriteAccessDialog("/storage/sdcard1");
        Readability.assertReadable(vault.permissionDialog);
        vault.permissionDialog.findViewById(R.id.okbtn).performClick();
        assertFalse(vault.permissionDialog.isShowing());
        assertEquals("android.intent.action.OPEN_DOCUMENT_TREE", shadowOf(vault).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void pagerSlideshowShareAndDelete() throws Exception {
        HidePhoto first = hidden("a.jpg");
        hidden("b.jpg");
        PhotoActivity folder = openFolder();
        folder.recyclerView.getChildAt(1).findViewById(R.id.image_thumbnail).performClick();
        ShadowActivity.IntentForResult started = shadowOf(folder).getNextStartedActivityForResult();
        assertEquals(1250, started.requestCode);
        PhotoPagerActivity pager = Robolectric.buildActivity(PhotoPagerActivity.class, started.intent).setup().get();
        assertEquals(2, pager.pager.getAdapter().getCount());
        assertEquals(1, pager.pager.getCurrentItem());

        shadowOf(pager).clickMenuItem(R.id.action_slideshow);
        PhotoSlideShowActivity slides = Robolectric.buildActivity(PhotoSlideShowActivity.class, shadowOf(pager).getNextStartedActivity()).setup().get();
        assertNotNull(slides.slideView.getDrawable());
        assertEquals(2, slides.currentSlide); // photo 2 shown; its fade has moved the show on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PhotoSlideShowActivity.SLIDE_MILLIS));
        assertEquals(1, slides.currentSlide); // wrapped to photo 1 and moved on

        Finger.swipeAcross(pager.pager, 0.1f, 0.9f, 20); // back to photo 1
        assertEquals(0, pager.pager.getCurrentItem());
        pager.shareButton.performClick();
        Intent share = shadowOf(pager).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        pager.deleteButton.performClick();
        pager.dialog.findViewById(R.id.text_ok).performClick();
        assertFalse(new File(first.getNewPathUrl()).exists());
        assertEquals(1, db.gethidePhotosDao().countOf());
        assertEquals(1, pager.pager.getAdapter().getCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void hidesPlaysAndUnhidesAVideo() throws Exception {
        File source = file("Movies", "m.mp4");
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, source.getPath());
        addMedia(VIDEOS, values);
        Intent tile = new Intent(app, PhotoVideoActivity.class).putExtra("isMovieTypeMedia", true);
        PhotoVideoActivity vault = Robolectric.buildActivity(PhotoVideoActivity.class, tile).setup().get();
        vault.addFab.performClick();
        Intent pick = shadowOf(vault).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(PickerActivity.class, pick).setup().get();
        ActionBar bar = picker.getActionBar(); // the picker's own bar: the theme gives none
        assertTrue(bar.isShowing() && (bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(picker.getTitle(), bar.getTitle());
        shadowOf(picker).clickMenuItem(android.R.id.home);
        assertTrue(picker.isFinishing());
        pickAll(pick);
        File hidden = new File(root, ".SafeFolderAndVault/.video/Movies/m.mp4");
        assertTrue(hidden.exists());
        assertEquals(1, db.gethideMoviesDao().countOf());
        assertEquals(0, mediaCount(VIDEOS));

        vault.recyclerView.getChildAt(0).findViewById(R.id.album_thumbnail).performClick();
        PhotoActivity folder = Robolectric.buildActivity(PhotoActivity.class, shadowOf(vault).getNextStartedActivity()).setup().get();
        View badge = folder.recyclerView.getChildAt(0).findViewById(R.id.image_video_icon);
        Bitmap seen = Bitmap.createBitmap(badge.getWidth(), badge.getHeight(), Bitmap.Config.ARGB_8888);
        badge.draw(new Canvas(seen));
        assertEquals(0, Color.alpha(seen.getPixel(badge.getWidth() / 2, badge.getHeight() / 2))); // the frame shows through
        folder.recyclerView.getChildAt(0).findViewById(R.id.image_thumbnail).performClick();
        ShadowActivity.IntentForResult started = shadowOf(folder).getNextStartedActivityForResult();
        assertEquals(5550, started.requestCode);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(hidden.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        MoviePlayerActivity player = Robolectric.buildActivity(MoviePlayerActivity.class, started.intent).setup().get();
        idle();
        assertTrue(player.player.isPlaying());
        assertEquals(View.GONE, player.toolbar.getVisibility());
        player.player.playButton.performClick();
        assertFalse(player.player.isPlaying());
        player.player.surfaceView.performClick(); // paused with the controls hidden: the toolbar shows
        assertEquals(View.VISIBLE, player.toolbar.getVisibility());

        player.unhideButton.performClick();
        player.dialog.findViewById(R.id.text_ok).performClick();
        assertTrue(source.exists());
        assertEquals(0, db.gethideMoviesDao().countOf());
        assertEquals(1, mediaCount(VIDEOS));
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
        assertTrue(shadowOf(player).getResultIntent().getBooleanExtra("video_file_path", false));
    }

    @Test
    public void hideFromWebPageDownloadsTheChosenImage() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/a.jpg", exchange -> {
            exchange.sendResponseHeaders(200, 3);
            exchange.getResponseBody().write(new byte[]{9, 8, 7});
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/a.jpg";
            LoadUrlActivity browser = Robolectric.buildActivity(LoadUrlActivity.class).setup().get();
            WebViewClient client = shadowOf(browser.webView).getWebViewClient(); // reports the page's loads
            client.onPageStarted(browser.webView, "http://127.0.0.1/", null);
            client.onLoadResource(browser.webView, url);
            client.onLoadResource(browser.webView, "http://127.0.0.1/app.js");
            assertEquals("1", browser.imageCountText.getText().toString());
            browser.findViewById(R.id.button_load_images).performClick();
            LoadImagesFromUrlActivity images = Robolectric.buildActivity(LoadImagesFromUrlActivity.class, shadowOf(browser).getNextStartedActivity()).setup().get();
            ((RecyclerView) images.findViewById(R.id.recycler_photo_view)).getChildAt(0).findViewById(R.id.image_thumbnail).performLongClick();
            images.findViewById(R.id.button_save_image).performClick();
            idle();
            List<HidePhoto> rows = db.gethidePhotosDao().queryForAll();
            assertEquals(1, rows.size());
            assertEquals("BrowserDownloads", rows.get(0).getParentDir());
            assertTrue(rows.get(0).getNewPathUrl().contains(".SafeFolderAndVault/.images/BrowserDownloads/"));
            assertEquals(3, new File(rows.get(0).getNewPathUrl()).length());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void restoringAPhotoWhoseVaultFileIsGoneDropsTheRowAndCloses() throws Exception {
        new File(hidden("a.jpg").getNewPathUrl()).delete();
        PhotoActivity folder = openFolder();
        folder.recyclerView.getChildAt(0).findViewById(R.id.image_thumbnail).performLongClick();
        folder.fabDone.performClick();
        folder.alertDialog.findViewById(R.id.text_ok).performClick();
        idle();
        assertEquals(0, db.gethidePhotosDao().countOf());
        assertEquals(0, mediaCount(IMAGES));
        assertTrue(folder.isFinishing());
    }
}
