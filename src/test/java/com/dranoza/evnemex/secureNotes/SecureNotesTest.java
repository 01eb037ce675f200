package com.dranoza.evnemex.secureNotes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dranoza.evnemex.R;
import com.dranoza.evnemex.model.Notepad;
import com.dranoza.evnemex.receiver.OrganizerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SecureNotesTest extends OrganizerTestBase {

    /** Save from the menu; a new note asks for its title first. */
    private void save(AddNote note, String title) {
        shadowOf(note).clickMenuItem(R.id.action_save);
        if (title != null) {
            ((EditText) note.titleDialog.findViewById(R.id.edit_txt_title)).setText(title);
            ((Button) note.titleDialog.findViewById(R.id.btn_dialog_ok)).performClick();
        }
        assertTrue(note.isFinishing());
    }

    private AddNote open(SecureNotesActivity list, int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return Robolectric.buildActivity(AddNote.class, started.intent).setup().get();
    }

    private void back(SecureNotesActivity list, AddNote note) {
        shadowOf(list).receiveResult(note.getIntent(), Activity.RESULT_OK, shadowOf(note).getResultIntent());
    }

    @Test
    public void addEditAndDeleteNotes() throws Exception {
        SecureNotesActivity list = Robolectric.buildActivity(SecureNotesActivity.class).setup().get();
        for (String title : new String[]{"Bank", "Keys"}) {
            list.addButton.performClick();
            AddNote note = open(list, 1801);
            note.descriptionEdit.setText(title + " body");
            save(note, title);
            back(list, note);
        }
        assertEquals(2, db.getNotepadDao().countOf());
        assertEquals(2, list.recyclerView.getChildCount());

        list.recyclerView.getChildAt(0).performClick();
        AddNote edit = open(list, 1802);
        assertEquals("Bank body", edit.descriptionEdit.getText().toString());
        edit.descriptionEdit.setText("new body");
        save(edit, null);
        back(list, edit);
        assertEquals("new body", db.getNotepadDao().queryForEq("title", "Bank").get(0).getBody());

        list.recyclerView.getChildAt(1).performLongClick();
        idle();
        assertTrue(shadowOf(list).getOptionsMenu().findItem(R.id.action_delete).isVisible());
        shadowOf(list).getOptionsMenu().performIdentifierAction(R.id.action_delete, 0);
        list.dialog.findViewById(R.id.text_ok).performClick();
        assertEquals(1, db.getNotepadDao().countOf());
        assertEquals("Bank", db.getNotepadDao().queryForAll().get(0).getTitle());
        assertEquals(1, list.recyclerView.getChildCount());
        assertEquals("Bank", ((TextView) list.recyclerView.getChildAt(0).findViewById(R.id.txt_name)).getText().toString());
    }

    @Test
    public void aVoiceNoteIsRecordedIntoTheHiddenFolder() throws Exception {
        db.getNotepadDao().create(new Notepad());
        AddNote note = Robolectric.buildActivity(AddNote.class).setup().get();
        note.toggleStatus.performClick();
        note.recordButton.performClick();
        assertNotNull(note.recorder);
        note.pauseButton.performClick();
        assertNull(note.recorder);
        note.descriptionEdit.setText("memo");
        save(note, "Voice");

        Notepad saved = db.getNotepadDao().queryForEq("title", "Voice").get(0);
        File expected = new File(Environment.getExternalStorageDirectory(), ".SafeFolderAndVault/.SoundRecorder/My Recording#2.mp4");
        assertEquals(expected.getPath(), saved.getmFilePath());
        assertEquals("My Recording#2.mp4", saved.getmName());
        assertTrue(expected.getParentFile().isDirectory());

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(expected.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        AddNote play = Robolectric.buildActivity(AddNote.class, new Intent().putExtra("id", saved)).setup().get();
        play.cardView.performClick();
        play.playFab.performClick();
        assertEquals(5000, play.seekBar.getMax());
        shadowOf(play.player).invokeCompletionListener();
        assertNull(play.player);
        assertEquals(5000, play.seekBar.getProgress());
    }

    @Test
    public void anEmptyNoteIsNotSaved() throws Exception {
        AddNote note = Robolectric.buildActivity(AddNote.class).setup().get();
        shadowOf(note).clickMenuItem(R.id.action_save);
        ((Button) note.titleDialog.findViewById(R.id.btn_dialog_ok)).performClick();
        assertTrue(note.errorDialog.isShowing());
        assertFalse(note.isFinishing());
        assertEquals(0, db.getNotepadDao().countOf());
    }
}
