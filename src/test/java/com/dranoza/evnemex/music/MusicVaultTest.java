package com.dranoza.evnemex.music;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.dranoza.evnemex.R;
import com.dranoza.evnemex.model.HideMusic;
import com.dranoza.evnemex.photoMovieVault.VaultTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicVaultTest extends VaultTestBase {
    static final Uri AUDIO = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

    void song(String title) throws Exception {
        File f = file("Music/Rock", title + ".mp3");
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, f.getName());
        values.put(MediaStore.Audio.Media.DATA, f.getPath());
        values.put(MediaStore.Audio.Media.ARTIST, "Band");
        addMedia(AUDIO, values);
    }

    @Test
    public void hideListPlayShareAndRestore() throws Exception {
        song("Beta");
        song("Alpha");
        MusicActivity2 list = Robolectric.buildActivity(MusicActivity2.class).setup().get();
        assertEquals(View.VISIBLE, list.emptyView.getVisibility());
        assertFalse(list.doneButton.isShown()); // nothing selected: no "Done"
        list.addFab.performClick();
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(200, started.requestCode);
        SelectMusicActivity select = Robolectric.buildActivity(SelectMusicActivity.class, started.intent).setup().get();
        assertEquals(2, select.recyclerView.getChildCount());
        select.recyclerView.getChildAt(0).performClick();
        select.recyclerView.getChildAt(1).performClick();
        select.unhideButton.performClick();
        idle();
        assertTrue(select.isFinishing());
        shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        idle();
        assertTrue(new File(root, ".SafeFolderAndVault/.audio/Rock/Alpha.mp3").exists());
        assertFalse(new File(root, "Music/Rock/Alpha.mp3").exists());
        assertEquals(0, mediaCount(AUDIO));
        List<HideMusic> rows = db.getHideMusicDao().queryForAll();
        assertEquals(2, rows.size());
        assertTrue(rows.get(0).getMusicId() >= 100); // the MediaStore id, not 0
        assertEquals(2, list.musicRecyclerView.getChildCount());

        for (HideMusic m : rows) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(m.getNewPathUrl()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        list.musicRecyclerView.getChildAt(0).performClick();
        Intent play = shadowOf(list).getNextStartedActivity();
        MusicPlayerActivity player = Robolectric.buildActivity(MusicPlayerActivity.class, play).setup().get();
        assertTrue(player.mediaPlayer.isPlaying());
        String first = player.songName.getText().toString();
        player.findViewById(R.id.btnNext).performClick();
        assertEquals(1, player.currentIndex);
        assertNotEquals(first, player.songName.getText().toString());
        player.findViewById(R.id.btnNext).performClick(); // wraps around
        assertEquals(0, player.currentIndex);
        player.playButton.performClick();
        assertFalse(player.mediaPlayer.isPlaying());

        list.musicRecyclerView.getChildAt(0).performLongClick();
        shadowOf(list).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(1, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        assertEquals(1, new File(root, ".SafeFolderAndVault/.temp").list().length);
        assertEquals(View.VISIBLE, list.doneButton.getVisibility());
        list.doneButton.performClick();
        list.moveDialog.findViewById(R.id.text_ok).performClick();
        idle();
        assertEquals(1, db.getHideMusicDao().queryForAll().size());
        assertEquals(1, mediaCount(AUDIO));
        assertEquals(1, new File(root, "Music/Rock").list().length);
        assertEquals(1, list.musicRecyclerView.getChildCount());

        // Delete the last hidden song: its row goes (the code keeps the file).
        list.musicRecyclerView.getChildAt(0).performLongClick();
        shadowOf(list).clickMenuItem(R.id.action_delete);
        list.deleteDialog.findViewById(R.id.text_ok).performClick();
        idle();
        assertEquals(0, db.getHideMusicDao().queryForAll().size());
        assertEquals(View.VISIBLE, list.emptyView.getVisibility());
    }
}
