/*
 * Shows every image MediaStore reports, newest first, in a three-column grid split into sections
 * by formatted date, with a bar for sending or deleting the selected images. onInitListeners
 * starts a background thread that reads the images into pictures and then posts a message to
 * messageHandler. The handler sorts them, builds the PictureAdapter and the GridSectionAdapter,
 * and swaps the progress bar for either the grid or the empty layout. The selection lives in
 * adapter.selectedItems and in the static PictureAdapter.selectedPositions. PictureDeleteListener
 * and PictureCancelListener work through deleteDialog, groups, groupAdapter, clearSelection and
 * updateEmptyState.
 */
package app.media.ui;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseBottomBarFragment;
import app.list.GridSectionAdapter;
import app.list.PictureAdapter;
import app.media.model.TransferRecord;
import app.media.model.UserFile;

import app.util.DateFormatter;

import com.dranoza.evnemex.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Purpose of this class to show all the images.
 */
public class PictureFragment extends BaseBottomBarFragment implements PictureAdapter.ChangeListener {

    public RecyclerView pictureGrid;
    public LinearLayout emptyLayout;
    public PictureAdapter adapter;
    public ArrayList<Object> groups;
    public GridSectionAdapter groupAdapter;
    public ProgressBar progressBar;
    /**
     * Filled by the loader thread and read on the handler's thread. It is null until the first
     * load finishes.
     */
    public ArrayList<TransferRecord> pictures;
    /**
     * Set by the delete button so that both dialog listeners can dismiss it.
     */
    public AlertDialog deleteDialog = null;

    /**
     * Static, so every PictureFragment shares it, and this class only adds to it. Each list holds
     * the positions in pictures of one date section.
     */
    public static HashMap<String, ArrayList<Integer>> groupIndex = new HashMap<String, ArrayList<Integer>>();

    public PictureFragment() {    }

    /**
     * Handler() binds to the Looper of the thread that constructs the fragment. handleMessage runs
     * there and may touch views, while the loader thread only sends messages.
     */
    public Handler messageHandler = new Handler() {

        @Override
        public final void handleMessage( Message msg ) {
            super.handleMessage( msg );

            // 311 is the code the loader thread puts in message.what. Messages with other codes
            // are ignored.
            if ( msg.what == 311 ) {
                if (pictures != null && pictures.size() > 0) {
                    progressBar.setVisibility( View.GONE );
                    emptyLayout.setVisibility( View.GONE );
                    pictureGrid.setVisibility( View.VISIBLE );
                    // Sorting with DateComparator and then reversing leaves descending order of
                    // lastModified, e.g. 10, 30, 20 becomes 30, 20, 10.
                    Collections.sort(pictures, new DateComparator());
                    Collections.reverse(pictures);
                    adapter = new PictureAdapter( getContext(), pictures );
                    adapter.changeListener = PictureFragment.this;
                    groups = new ArrayList<Object>();

                    // Holds the position list of the most recently started section. The else
                    // branch appends to it, so pictures with the same title are expected to be
                    // adjacent in the sorted list.
                    ArrayList<Integer> items = null;
                    int i, length = pictures.size();
                    for( i = 0; i < length; i++) {
                        String key  = DateFormatter.format( pictures.get( i ).lastModified );
                        GridSectionAdapter.GridSectionItem tempSection = new GridSectionAdapter.GridSectionItem();
                        tempSection.title = DateFormatter.format(
                                pictures.get( i ).lastModified );
                        // A section is added when indexOf, which uses GridSectionItem equality,
                        // finds no earlier section equal to a probe carrying only this title.
                        if (groups.indexOf( tempSection ) < 0) {
                            items = new ArrayList<>();
                            groups.add(
                                    new GridSectionAdapter.GridSectionItem( i,
                                            DateFormatter.format( pictures.get(i).lastModified ) ) );
                            items.add( i );
                            // The first picture of a section is stored under its title plus the
                            // section count, and later ones under the bare title; both keys name
                            // the same list. For example, titles A, A, B map "A1" and "A" to [0,
                            // 1], and "B2" to [2].
                            groupIndex.put( key + groups.size(), items );
                        } else {
                            items.add( i );
                            groupIndex.put( key, items );
                        }
                    }
                    GridSectionAdapter.GridSectionItem[] sectionArray = new GridSectionAdapter.GridSectionItem[groups.size()];
                    groupAdapter = new GridSectionAdapter( getActivity(), pictureGrid, adapter );
                    groupAdapter.setSections( groups.toArray( sectionArray ) );
                    pictureGrid.setAdapter( groupAdapter );
                } else {
                    progressBar.setVisibility( View.GONE );
                    emptyLayout.setVisibility( View.VISIBLE );
                    pictureGrid.setVisibility( View.GONE );
                }
            }
        }

    };

    @Override
    public final void onInitListeners() {
        // The MediaStore query runs off the calling thread; only the handler touches views.
        new Thread( new Runnable() {
            @Override
            public final void run() {
                ArrayList<TransferRecord> loaded =  new ArrayList<TransferRecord>();
                ContentResolver resolver = getContext().getContentResolver();
                Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                Cursor cursor = resolver.query( imagesUri, null, null, null, null );
                if( cursor != null ) {
                    try {
                        while ( cursor.moveToNext() ) {
                            try {
                                int id = cursor.getInt( cursor.getColumnIndexOrThrow( MediaStore.Images.Media._ID ) );
                                String title = cursor.getString( cursor.getColumnIndexOrThrow( MediaStore.Images.Media.TITLE ) );
                                String data = cursor.getString( cursor.getColumnIndexOrThrow( MediaStore.Images.Media.DATA ) );
                                String displayName = cursor.getString( cursor.getColumnIndexOrThrow( MediaStore.Images.Media.DISPLAY_NAME ) );
                                String mimeType = cursor.getString( cursor.getColumnIndexOrThrow( MediaStore.Images.Media.MIME_TYPE ) );
                                long size = cursor.getLong( cursor.getColumnIndexOrThrow( MediaStore.Images.Media.SIZE ) );
                                // Rows without a file path are skipped. lastModified comes from
                                // the file itself, not from the cursor.
                                if (data != null) {
                                    File file = new File( data );
                                    TransferRecord image = new TransferRecord( data, displayName, size, file.lastModified() );
                                    loaded.add( image );
                                }
                            } catch ( IllegalStateException e ) {
                                e.getMessage();
                            }
                        }
                    } catch ( IllegalStateException e ) {

                    }
                    cursor.close();
                }
                // Assigned before the message is sent, so handleMessage sees the finished list.
                pictures = loaded;
                try {
                    // The grid appears no earlier than two seconds after the query ends.
                    Thread.sleep( 2000 );
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if ( pictures != null ) {
                    Message message = new Message();
                    message.what = 311;
                    messageHandler.sendMessage( message );
                }
            }
        } ).start();
    }

    @Override
    public final View createContentView( LayoutInflater inflater, ViewGroup container ) {
        View view = inflater.inflate( R.layout.fragment_picture, container, false );
        pictureGrid = view.findViewById( R.id.gv_picture );
        emptyLayout = view.findViewById( R.id.linear_empty_picture );
        pictureGrid.setHasFixedSize( false );
        GridLayoutManager manager = new GridLayoutManager( getActivity(), 3 );
        pictureGrid.setLayoutManager( manager );
        progressBar = view.findViewById( R.id.loading );
        return view;
    }

    @Override
    public final void attachHost() {
        super.attachHost();
    }

    @Override
    public final void onLoadData() {}

    @Override
    public final void onViewsReady() {

        sendButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public final void onClick( View v ) {
                // Copied because clearSelection below empties selectedItems.
                ArrayList<UserFile> result = new ArrayList<>( adapter.selectedItems );
                host.onFilesSelected( result );
                updateSelectionBar( 0 );
                clearSelection();
            }
        } );

        closeIcon.setOnClickListener( new View.OnClickListener() {
            @Override
            public final void onClick( View v ) {
                adapter.selectedItems.clear();
                PictureAdapter.selectedPositions.clear();
                adapter.notifyDataSetChanged();
                updateSelectionBar( adapter.selectedItems.size() );
            }
        } );

        deleteIcon.setOnClickListener( new View.OnClickListener() {
            @Override
            public final void onClick( View v ) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert );
                builder.setTitle( "Are you want to delete selected items?" );
                builder.setCancelable( false );
                builder.setPositiveButton( getResources().getString( R.string.delete_dialog ), new PictureDeleteListener( PictureFragment.this ) );
                builder.setNegativeButton( getResources().getString( R.string.cancel_dialog ), new PictureCancelListener( PictureFragment.this ) );
                // Kept in deleteDialog because both listeners dismiss it through that field.
                // setCancelable(false) leaves the two buttons as the only way to close it.
                deleteDialog = builder.create();
                deleteDialog.show();
            }
        } );

    }

    /**
     * Only refreshes the selection bar with the current count. The null check covers calls made
     * before the loader has created the adapter.
     */
    public final void updateEmptyState() {
        if ( adapter != null ) {
            updateSelectionBar( adapter.selectedItems.size() );
        }
    }

    /**
     * Expects adapter to exist, which holds only once the loader has finished with at least one
     * picture.
     */
    public final void clearSelection() {
        adapter.selectedItems.clear();
        PictureAdapter.selectedPositions.clear();
        adapter.notifyDataSetChanged();
        updateEmptyState();
    }

}
