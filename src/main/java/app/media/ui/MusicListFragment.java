/*
 * Songs load in onInitListeners. The query result is stored in songs, the thread waits about two
 * seconds, and then it posts message 0x147. handler then either shows the empty view, or sorts
 * songs and attaches a MusicAdapter wrapped in a SectionAdapter. Until that happens the list has
 * no adapter and the progress bar shows. Selection lives in the adapter's selectedSongs and in the
 * static MediaUtils.selectedPositions, and the send, close and delete buttons read or clear both.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranoza.evnemex.R;

import java.util.ArrayList;
import java.util.Collections;

import app.base.BaseBottomBarFragment;
import app.list.MusicAdapter;
import app.list.SectionAdapter;
import app.util.MediaUtils;
import app.media.model.FileMetadata;

/**
 * Lists device audio from MediaStore in sections keyed by album. Loading runs on a worker
 * thread and results reach the UI through handler.
 */
public class MusicListFragment extends BaseBottomBarFragment implements MusicAdapter.MusicSelectionListener {
    public MusicAdapter adapter;
    public SectionAdapter groupAdapter;
    public RecyclerView recyclerView;
    /**
     * A no-argument Handler uses the looper of the thread that constructs the fragment, so
     * handleMessage runs there, not on the worker. Only message 0x147 is acted on.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 0x147) {
                // With no songs the method returns before any adapter is built.
                if (MusicListFragment.this.songs == null || MusicListFragment.this.songs.size() <= 0) {
                    MusicListFragment.this.progressBar.setVisibility(View.GONE);
                    MusicListFragment.this.emptyView.setVisibility(View.VISIBLE);
                    MusicListFragment.this.recyclerView.setVisibility(View.GONE);
                    return;
                }
                MusicListFragment.this.progressBar.setVisibility(View.GONE);
                MusicListFragment.this.emptyView.setVisibility(View.GONE);
                MusicListFragment.this.recyclerView.setVisibility(View.VISIBLE);
                // Sorting by album keeps songs of one section together, and each section's
                // first index below depends on that.
                Collections.sort(MusicListFragment.this.songs, new MusicTitleComparator());
                MusicListFragment.this.adapter = new MusicAdapter(MusicListFragment.this.getContext(), MusicListFragment.this.songs);
                MusicListFragment.this.adapter.selectionListener = MusicListFragment.this;
                MusicListFragment.this.groups = new ArrayList<>();
                for (int i = 0; i < MusicListFragment.this.songs.size(); i++) {
                    SectionAdapter.SectionItem section = new SectionAdapter.SectionItem();
                    // A null album is grouped under "Other", matching the comparator.
                    section.title = ((FileMetadata) MusicListFragment.this.songs.get(i)).album != null ? ((FileMetadata) MusicListFragment.this.songs.get(i)).album : "Other";
                    // indexOf compares using SectionItem.equals, so whether a song opens a new
                    // section depends on that equality. An added section records i as its first
                    // position. For example, songs sorted as Jazz, Jazz, Other give sections at 0
                    // and 2 if equality follows the title.
                    if (MusicListFragment.this.groups.indexOf(section) < 0) {
                        section = new SectionAdapter.SectionItem(i, ((FileMetadata) MusicListFragment.this.songs.get(i)).album != null ? ((FileMetadata) MusicListFragment.this.songs.get(i)).album : "Other");
                        MusicListFragment.this.groups.add(section);
                    }
                }
                MusicListFragment musicListFragment = MusicListFragment.this;
                // groups is copied into a SectionItem array of its exact size, and SectionAdapter
                // wraps MusicAdapter with those sections.
                SectionAdapter.SectionItem[] sectionArray = new SectionAdapter.SectionItem[musicListFragment.groups.size()];
                MusicListFragment.this.groupAdapter = new SectionAdapter(MusicListFragment.this.getActivity(), MusicListFragment.this.adapter);
                MusicListFragment.this.groupAdapter.setSections(musicListFragment.groups.toArray(sectionArray));
                MusicListFragment.this.recyclerView.setAdapter(MusicListFragment.this.groupAdapter);
            }
        }
    };
    public Button sendButton2;
    /**
     * Raw list of FileMetadata, written by the worker thread and read by handler. It stays null
     * until the first load finishes.
     */
    public ArrayList songs;
    public LinearLayout emptyView;
    public ProgressBar progressBar;
    /**
     * SectionItems, with at most one added per songs index, rebuilt on each load message.
     */
    public ArrayList<Object> groups;

    @Override
    public final void onViewsReady() {
        // A View keeps one click listener, so whichever of this and createContentView's
        // SendSongsClickListener is set last is the one that runs.
        this.sendButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The host gets a copy because clearSelection below empties selectedSongs right
                // after.
                ArrayList arrayList = new ArrayList(MusicListFragment.this.adapter.selectedSongs);
                MusicListFragment.this.host.onFilesSelected(arrayList);
                MusicListFragment.this.updateSelectionBar(0);
                MusicListFragment.this.clearSelection();
            }
        });
        this.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MusicListFragment.this.adapter.selectedSongs.clear();
                // The static MediaUtils.selectedPositions is cleared along with selectedSongs, so
                // both selection records empty together.
                MediaUtils.selectedPositions.clear();
                MusicListFragment.this.adapter.notifyDataSetChanged();
                MusicListFragment.this.updateSelectionBar(MusicListFragment.this.adapter.selectedSongs.size());
            }
        });
        this.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MusicListFragment.this.getActivity(),
                        android.R.style.Theme_Material_Light_Dialog_Alert);
                builder.setTitle("Are you want to delete selected items?");
                builder.setCancelable(false);
                // Confirm goes to AudioDeleteListener and cancel goes to CancelDialogListener, and
                // both are given this fragment.
                builder.setPositiveButton(MusicListFragment.this.getResources().getString(R.string.delete_dialog), new AudioDeleteListener(MusicListFragment.this));
                builder.setNegativeButton(MusicListFragment.this.getResources().getString(R.string.cancel_dialog), new CancelDialogListener(MusicListFragment.this)).show();
            }
        });
    }

    @Override
    public final void attachHost() {
        super.attachHost();
    }

    @Override
    public final void onInitListeners() {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                MusicListFragment musicListFragment = MusicListFragment.this;
                ContentResolver contentResolver = musicListFragment.getContext().getContentResolver();
                Uri uri = MediaUtils.MEDIA_STORE_CONTENT;
                // Asks for all columns with no filter, ordered by title_key. The rows are
                // re-sorted by album later in handler.
                Cursor query = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, "title_key");
                ArrayList arrayList = new ArrayList();
                if (query != null) {
                    while (true) {
                        // The inner loop consumes every row. The outer while(true) then closes the
                        // cursor and breaks, so it runs once.
                        while (query.moveToNext()) {
                            // A row whose reads throw IllegalStateException is skipped, and
                            // reading continues with the next row.
                            try {
                                long songId = query.getLong(query.getColumnIndex("_id"));
                                String title = query.getString(query.getColumnIndex("title"));
                                String artist = query.getString(query.getColumnIndex("artist"));
                                String album = query.getString(query.getColumnIndex("album"));
                                String displayName = query.getString(query.getColumnIndex("_display_name"));
                                // album_id is read as an int and widened to long.
                                long albumId = query.getInt(query.getColumnIndex("album_id"));
                                long duration = query.getLong(query.getColumnIndex("duration"));
                                long size = query.getLong(query.getColumnIndex("_size"));
                                String data = query.getString(query.getColumnIndex("_data"));
                                int isMusic = query.getInt(query.getColumnIndex("is_music"));
                                FileMetadata metadata = new FileMetadata();
                                // Only rows with a non-zero is_music become FileMetadata entries
                                // in the list.
                                if (isMusic != 0) {
                                    metadata.id = songId;
                                    metadata.title = title;
                                    metadata.album = album;
                                    metadata.albumId = albumId;
                                    metadata.duration = duration;
                                    metadata.fileSize = size;
                                    metadata.filePath = data;
                                    arrayList.add(metadata);
                                }

                            } catch (IllegalStateException ignored) {
                            }
                        }
                        query.close();
                        break;
                    }
                }
                // songs is replaced even when the query returned null. In that case it becomes an
                // empty list and handler shows the empty view.
                musicListFragment.songs = arrayList;
                try {
                    // Delays the result message by two seconds after loading, so the progress bar
                    // stays up at least that long. An interrupt only prints the stack trace, and
                    // the message is still sent.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (MusicListFragment.this.songs != null) {
                    Message message = new Message();
                    message.what = 0x147;
                    MusicListFragment.this.handler.sendMessage(message);
                }
            }
        }).start();
    }

    @Override
    public final View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // No adapter is set here. handler attaches groupAdapter once songs arrive.
        View view = layoutInflater.inflate(R.layout.fragment_music, viewGroup, false);
        this.recyclerView = view.findViewById(R.id.recycle_music);
        this.emptyView = view.findViewById(R.id.linear_empty_music);
        this.recyclerView.setHasFixedSize(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.progressBar = view.findViewById(R.id.loading_music);
        LinearLayout linearLayout = view.findViewById(R.id.bottom_send_frame);
        TextView textView = view.findViewById(R.id.bottom_txt_count);
        this.sendButton2 = view.findViewById(R.id.bottom_btn_send);
        this.sendButton2.setOnClickListener(new SendSongsClickListener(this));
        return view;
    }

    /**
     * Empties both selection records and redraws the list, then resets the selection bar from
     * selectedSongs, which is 0 by then.
     */
    public final void clearSelection() {
        this.adapter.selectedSongs.clear();
        MediaUtils.selectedPositions.clear();
        this.adapter.notifyDataSetChanged();
        if (this.adapter != null) {
            updateSelectionBar(this.adapter.selectedSongs.size());
        }
    }

    @Override
    public final void onLoadData() {
    }

}
