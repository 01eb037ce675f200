/*
 * Deletes the songs selected in a MusicListFragment once the user confirms the dialog. Each
 * selected file is removed from storage, and for each file that was actually deleted, its
 * MediaStore audio row and its entry in the fragment's songs list are removed too. The album
 * sections are then rebuilt from the songs that remain, the selection is cleared and the selection
 * bar is updated, all between MediaUtil.beginDelete and MediaUtil.endDelete.
 */
package app.media.ui;

import android.content.DialogInterface;
import android.provider.MediaStore;

import app.util.MediaUtil;
import app.list.SectionAdapter;
import app.media.model.FileMetadata;
import app.media.model.UserFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Purpose of this class to delete audio.
 */
public final class AudioDeleteListener implements DialogInterface.OnClickListener {

    /**
     * The fragment whose songs, adapter and section adapter are read and changed in onClick.
     */
    public final MusicListFragment fragment;

    public AudioDeleteListener( MusicListFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick( DialogInterface dialog, int which ) {
        dialog.dismiss();
        MusicListFragment fragment = this.fragment;
        MediaUtil.beginDelete( fragment.getActivity() );
        UserFile selectedFile ;
        // A copy, because clearSelection below empties selectedSongs. Highest position first, so
        // removing a song does not shift the ones still to come.
        ArrayList<UserFile> selected = new ArrayList<UserFile>( fragment.adapter.selectedSongs );
        Collections.sort( selected, new Comparator<UserFile>() {
            @Override
            public int compare( UserFile lhs, UserFile rhs ) {
                // Sorts by id, highest first, and the id is also used as the position in
                // fragment.songs. For example, ids 2 and 5 are handled as 5 then 2, so position 2
                // still names the same song when its turn comes. Integer.compare cannot overflow
                // the way a subtraction might.
                return Integer.compare( rhs.id, lhs.id );
            }
        } );
        for (int i = 0; i < selected.size(); i++) {
            selectedFile = selected.get( i );
            boolean deleted = new File( selectedFile.data ).delete();
            // When a delete fails, the song, its MediaStore row and its section all stay in place.
            if (deleted)  {
                FileMetadata fileMetadata = (FileMetadata) fragment.songs.get( selectedFile.id );
                // The MediaStore row is matched by the id of the FileMetadata at that position in
                // songs, not by the id of the UserFile.
                fragment.getContext().getContentResolver().delete( MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_id=?",
                        new String[]{ String.valueOf( fileMetadata.id ) } );
                fragment.songs.remove( selectedFile.id );
                fragment.clearSelection();
            }
        }
        fragment.adapter.notifyDataSetChanged();
        // Sections are rebuilt from the remaining songs. A section starts at the first song with
        // an unseen album, and a null album is grouped as "Other".
        fragment.groups = new ArrayList<Object>();
        int i, length = fragment.songs.size();
        for( i = 0; i < length; i++) {
            SectionAdapter.SectionItem tempSection = new SectionAdapter.SectionItem();
            // For example, albums A, A, null give two sections: (0, A) and (2, Other).
            tempSection.title = ((FileMetadata) fragment.songs.get(i)).album == null ? "Other" : ((FileMetadata) fragment.songs.get(i)).album;
            if (fragment.groups.indexOf(tempSection) < 0) {
                fragment.groups.add(new SectionAdapter.SectionItem(i, ((FileMetadata) fragment.songs.get(i)).album == null ? "Other" : ((FileMetadata) fragment.songs.get(i)).album));
            }
        }
        SectionAdapter.SectionItem[] sectionArray = new SectionAdapter.SectionItem[fragment.groups.size()];
        fragment.groupAdapter.setSections(fragment.groups.toArray(sectionArray));
        fragment.groupAdapter.notifyDataSetChanged();
        fragment.adapter.selectedSongs.clear();
        if  (fragment.adapter != null) {
            fragment.updateSelectionBar(fragment.adapter.selectedSongs.size());
        }
        MediaUtil.endDelete();
    }
}
