/*
 * Deletes the pictures selected in a PictureFragment after the user confirms. For each selected
 * file that is removed from storage, the first picture with the same path is dropped, and so is
 * the file's id in PictureAdapter.selectedPositions. The date sections are then rebuilt from the
 * remaining pictures and the selection is cleared, all between MediaUtil.beginDelete and
 * MediaUtil.endDelete.
 */
package app.media.ui;

import android.content.DialogInterface;

import app.util.MediaUtil;
import app.list.GridSectionAdapter;
import app.list.PictureAdapter;
import app.media.model.UserFile;

import app.util.DateFormatter;

import java.io.File;
import java.util.ArrayList;

/**
 * Purpose of this class to delete pictures.
 */
public final class PictureDeleteListener implements DialogInterface.OnClickListener {

    public final PictureFragment pictureFragment;

    public PictureDeleteListener( PictureFragment pictureFragment ) {
        this.pictureFragment = pictureFragment;
    }

    @Override
    public final void onClick( DialogInterface dialog, int which ) {
        // Dismisses through the fragment's deleteDialog field, which the delete button set when it
        // showed this dialog.
        this.pictureFragment.deleteDialog.dismiss();
        PictureFragment fragment = this.pictureFragment;
        MediaUtil.beginDelete( fragment.getActivity() );
        UserFile selectedFile;
        for (int i = 0; i < fragment.adapter.selectedItems.size(); i++) {
            selectedFile = fragment.adapter.selectedItems.get(i);
            boolean deleted = new File( selectedFile.data ).delete();
            // A file that cannot be deleted keeps both its picture and its selected position.
            if ( deleted )  {
                for ( int j = 0; j < fragment.pictures.size(); j++ ) {
                    if ( fragment.pictures.get( j ).path.equals( selectedFile.data ) ) {
                        fragment.pictures.remove( j );
                        break;
                    }
                }
                // Integer.valueOf selects remove(Object), so the value selectedFile.id is removed rather
                // than the element at that index.
                PictureAdapter.selectedPositions.remove( Integer.valueOf(selectedFile.id) );
            }
        }
        fragment.adapter.notifyDataSetChanged();
        fragment.groups = new ArrayList<Object>();
        int i, length = fragment.pictures.size();
        for( i = 0; i < length; i++ ) {
            GridSectionAdapter.GridSectionItem temp_section = new GridSectionAdapter.GridSectionItem();
            // Section titles come from DateFormatter applied to lastModified, so pictures with the
            // same formatted date share a section. Each section's start index is the first such
            // picture in the current order.
            temp_section.title = DateFormatter.format( fragment.pictures.get( i ).lastModified );
            if ( fragment.groups.indexOf( temp_section ) < 0 ) {
                fragment.groups.add( new GridSectionAdapter.GridSectionItem(i, DateFormatter.format( fragment.pictures.get(i).lastModified ) ) );
            }
        }
        GridSectionAdapter.GridSectionItem[] sectionArray = new GridSectionAdapter.GridSectionItem[ fragment.groups.size() ];
        fragment.groupAdapter.setSections( fragment.groups.toArray( sectionArray ) );
        fragment.groupAdapter.notifyDataSetChanged();
        // Cleared here and again in clearSelection, which also resets selectedPositions and
        // refreshes the adapter.
        fragment.adapter.selectedItems.clear();
        fragment.updateEmptyState();
        MediaUtil.endDelete();
        pictureFragment.clearSelection();
    }

}
