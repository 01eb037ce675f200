/*
 * Lists every video MediaStore reports, grouped into one section per album, with a missing album
 * shown as "Other", and lets the user send or delete the selected videos. onInitListeners starts a
 * background thread that reads the videos into videos and posts a message to messageHandler. The
 * handler sorts them by album, builds the VideoAdapter and the SectionAdapter, and replaces the
 * progress bar with either the list or the empty layout. The selection is kept in
 * videoAdapter.selectedItems and in the static SizeFormatter.selectedPositions, which the send and
 * close buttons clear together.
 */
package app.media.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseBottomBarFragment;
import app.list.SectionAdapter;
import app.list.VideoAdapter;
import app.media.model.UserFile;
import app.media.model.VideoItem;

import app.util.SizeFormatter;

import com.dranoza.evnemex.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Purpose of this class to show all the videos.
 */
public class VideoFragment extends BaseBottomBarFragment implements VideoAdapter.VideoChangeListener {
    public RecyclerView videoList;
    public VideoAdapter videoAdapter;
    public Button sendButton3;
    public LinearLayout emptyLayout;
    /**
     * Filled by the loader thread before it sends its message, then read and sorted on the
     * handler's thread.
     */
    public ArrayList<VideoItem> videos;
    public ArrayList<Object> groups;
    public SectionAdapter groupAdapter;
    public ProgressBar progressBar;

    public VideoFragment() { }

    /**
     * Built with Handler(), so handleMessage runs on the Looper of the thread that creates the
     * fragment. Views are changed only there.
     */
    public Handler messageHandler = new Handler() {

        @Override
        public final void handleMessage( Message msg ) {
            super.handleMessage( msg );

            // 375 is the code the loader thread puts in message.what. Messages with other codes
            // are ignored.
            if ( msg.what == 375 ) {
                if( videos.size() > 0 ) {
                    progressBar.setVisibility( View.GONE );
                    emptyLayout.setVisibility( View.GONE );
                    videoList.setVisibility( View.VISIBLE );
                    // Collections.sort is stable, so the title order from the query survives
                    // within each album. For example, albums null, B, A sort to A, B, Other.
                    Collections.sort( videos, new TitleComparator() );
                    videoAdapter = new VideoAdapter( getContext(), videos );
                    videoAdapter.callback = VideoFragment.this;
                    groups = new ArrayList<Object>();
                    int i, length = videos.size();
                    for( i = 0; i < length; i++ ) {
                        SectionAdapter.SectionItem tempSection = new SectionAdapter.SectionItem();
                        tempSection.title = videos.get( i ).album == null ? "Other" : videos.get( i ).album;
                        // After the sort, each album forms one contiguous run, so the first index
                        // of each new title starts its section. The example above gives sections
                        // at 0, 1 and 2.
                        if ( groups.indexOf( tempSection ) < 0 ) {
                            groups.add(
                                    new SectionAdapter.SectionItem(
                                            i, videos.get( i ).album == null ? "Other" : videos.get( i ).album ) );
                        }
                    }
                    SectionAdapter.SectionItem[ ] sectionArray = new SectionAdapter.SectionItem[groups.size()];
                    groupAdapter = new SectionAdapter( getActivity(), videoAdapter );
                    groupAdapter.setSections( groups.toArray( sectionArray ) );
                    videoList.setAdapter( groupAdapter );
                } else {
                    progressBar.setVisibility( View.GONE );
                    videoList.setVisibility( View.GONE );
                    emptyLayout.setVisibility( View.VISIBLE );
                }
            }
        }

    };

    @Override
    public final void onInitListeners() {

        // The query runs off the calling thread; views are changed only in the handler.
        new Thread( new Runnable() {
            @Override
            public final void run() {
                Context context = getContext();
                DecimalFormat sizeFormat = SizeFormatter.sizeFormat;
                ArrayList<VideoItem> loaded = new ArrayList<VideoItem>();
                // Asks MediaStore for rows sorted by title, which is the order the stable album
                // sort keeps within each section.
                Cursor cursor = context.getContentResolver().query( MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, "title" );
                if ( cursor != null ) {
                    while ( cursor.moveToNext() ) {
                        try {
                            cursor.getInt( cursor.getColumnIndexOrThrow( "_id" ) );
                            String data = cursor.getString( cursor.getColumnIndexOrThrow( "_data" ) );
                            // Rows without a path are skipped. Of the columns read, only album,
                            // display name, path and size go into the VideoItem.
                            if ( data != null ) {
                                cursor.getString( cursor.getColumnIndexOrThrow( "title" ) );
                                String album = cursor.getString( cursor.getColumnIndexOrThrow( "album" ) );
                                cursor.getString( cursor.getColumnIndexOrThrow( "artist" ) );
                                String displayName = cursor.getString( cursor.getColumnIndexOrThrow( "_display_name" ) );
                                cursor.getString( cursor.getColumnIndexOrThrow( "mime_type" ) );
                                cursor.getInt( cursor.getColumnIndexOrThrow( "duration" ) );
                                long size = cursor.getLong( cursor.getColumnIndexOrThrow( "_size" ) );
                                loaded.add( new VideoItem( album, displayName, data, size ) );
                            }
                        } catch ( IllegalStateException e ) {
                            e.getMessage();
                        }
                    }
                    cursor.close();
                }
                videos = loaded;
                try {
                    // The list appears no earlier than two seconds after the query ends.
                    Thread.sleep( 2000 );
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if ( videos != null ) {
                    Message message = new Message();
                    message.what = 375;
                    messageHandler.sendMessage( message );
                }
            }
        } ).start();
    }

    @Override
    public final View createContentView( LayoutInflater inflater, ViewGroup container ) {
        View view = inflater.inflate( R.layout.fragment_video, container, false );
        videoList = view.findViewById( R.id.recycle_video );
        emptyLayout = view.findViewById( R.id.linear_empty_video );
        videoList.setHasFixedSize( false );
        LinearLayoutManager manager = new LinearLayoutManager( getActivity() );
        videoList.setLayoutManager( manager );
        progressBar = view.findViewById( R.id.loading_video );
        LinearLayout sendFrame2 = view.findViewById( R.id.bottom_send_frame );
        TextView items3 = view.findViewById( R.id.bottom_txt_count );
        sendButton3 = view.findViewById( R.id.bottom_btn_send );
        // A View holds a single click listener, so whichever runs last, this call or the one in
        // onViewsReady, decides what the send button does.
        sendButton3.setOnClickListener( new VideoSendListener( this ) );
        return view;
    }

    @Override
    public final void attachHost() {
        super.attachHost();
    }

    @Override
    public final void onLoadData() { }

    @Override
    public final void onViewsReady() {
        sendButton3.setOnClickListener( new View.OnClickListener() {
            @Override
            public final void onClick( View v ) {
                // Copied because the selection is cleared right after it is handed over.
                ArrayList<UserFile> result = new ArrayList<>( videoAdapter.selectedItems );
                host.onFilesSelected( result );
                updateSelectionBar( 0 );
                // Clears both the adapter's selection and the static selectedPositions, then
                // redraws. The selection bar is then set to the resulting count of zero.
                videoAdapter.selectedItems.clear();
                SizeFormatter.selectedPositions.clear();
                videoAdapter.notifyDataSetChanged();
                if ( videoAdapter != null ) {
                    updateSelectionBar( videoAdapter.selectedItems.size() );
                }
            }
        } );

        closeIcon.setOnClickListener( new View.OnClickListener() {
            @Override
            public final void onClick( View v ) {
                // The same reset as after sending, but without handing anything over.
                videoAdapter.selectedItems.clear();
                SizeFormatter.selectedPositions.clear();
                videoAdapter.notifyDataSetChanged();
                updateSelectionBar( videoAdapter.selectedItems.size() );
            }
        } );

        deleteIcon.setOnClickListener( new View.OnClickListener() {
            @Override
            public final void onClick( View v ) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
                builder.setTitle( "Are you want to delete selected items?" );
                builder.setCancelable( false );
                builder.setPositiveButton( getResources().getString( R.string.delete_dialog ), new VideoDeleteListener( VideoFragment.this ) );
                // The dialog is not kept in a field. The positive button hands deletion to
                // VideoDeleteListener and the negative one to VideoCancelListener, and
                // setCancelable(false) leaves those buttons as the only way to close it.
                builder.setNegativeButton( getResources().getString( R.string.cancel_dialog ), new VideoCancelListener( VideoFragment.this ) ).show();
            }
        } );
    }

}
