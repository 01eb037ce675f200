package app.media.ui;

import android.content.DialogInterface;

import app.list.SectionAdapter;
import app.media.model.UserFile;
import app.util.MediaUtil;
import app.util.SizeFormatter;

import java.io.File;
import java.util.ArrayList;

/**
 * Purpose of this class to delete the selected videos.
 */
public final class VideoDeleteListener implements DialogInterface.OnClickListener {

    public final VideoFragment fragment;

    public VideoDeleteListener( VideoFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick( DialogInterface dialog, int which ) {
        dialog.dismiss();
        MediaUtil.beginDelete( fragment.getActivity() );
        for ( UserFile selectedFile : fragment.videoAdapter.selectedItems ) {
            // A file that fails to delete stays in the list.
            if ( new File( selectedFile.data ).delete() ) {
                for ( int i = fragment.videos.size() - 1; i >= 0; i-- ) {
                    if ( selectedFile.data.equals( fragment.videos.get( i ).path ) ) {
                        fragment.videos.remove( i );
                    }
                }
            }
        }
        // Sections are rebuilt by album as in VideoFragment.
        fragment.groups = new ArrayList<Object>();
        for ( int i = 0; i < fragment.videos.size(); i++ ) {
            String album = fragment.videos.get( i ).album == null ? "Other" : fragment.videos.get( i ).album;
            SectionAdapter.SectionItem tempSection = new SectionAdapter.SectionItem();
            tempSection.title = album;
            if ( fragment.groups.indexOf( tempSection ) < 0 ) {
                fragment.groups.add( new SectionAdapter.SectionItem( i, album ) );
            }
        }
        fragment.groupAdapter.setSections( fragment.groups.toArray( new SectionAdapter.SectionItem[ fragment.groups.size() ] ) );
        fragment.videoAdapter.selectedItems.clear();
        SizeFormatter.selectedPositions.clear();
        fragment.groupAdapter.notifyDataSetChanged();
        MediaUtil.endDelete();
        fragment.updateSelectionBar( 0 );
    }
}
