/*
 * Lists each audio row the media store reports, lets the user search and tick songs, then moves
 * the ticked files into a dot-prefixed folder in background work and records each move in the
 * database. onCreate reads the media rows into musicList and hands those same HideMusic objects to
 * MusicAdapter. It also wires the search box and the hide button, and taps in the list flip the
 * selected flag on those shared objects. The hide button either starts HideMusicTask at once or
 * first shows a write-access dialog for removable storage; onActivityResult stores the returned
 * folder URI and then starts the task. The task always ends by returning RESULT_OK and closing the
 * screen.
 */
package com.dranoza.evnemex.music;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.music.listeners.HideMusicTitleComparator;
import app.music.listeners.SelectMusicErrorClickListener;
import app.music.listeners.SelectMusicFolderClickListener;
import app.evnemex.settingsui.FaceDownActivity;
import app.security.AppUtils;
import app.security.PreferenceHelper;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.data.DatabaseHelper;
import com.dranoza.evnemex.model.HideMusic;
import com.dranoza.evnemex.receiver.SafeFolderBackupService;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.Circle;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import showcase.TapTargetSequence;
import showcase.TapTargetView;

public class SelectMusicActivity extends FaceDownActivity {
    public PreferenceHelper preferenceHelper;
    /**
     * Songs read from the media store in onCreate; the adapter, the search filter and
     * HideMusicTask all work on these same objects, so the selection made in the list is exactly
     * what the task moves.
     */
    public ArrayList<HideMusic> musicList;
    public RecyclerView recyclerView;
    public MusicAdapter adapter;
    public ImageView unhideButton;
    /**
     * A second list holding the same song objects as musicList; search filtering reads from it
     * once the adapter's sourceList is pointed here.
     */
    public ArrayList<HideMusic> allMusic;
    /**
     * Overlay shown while HideMusicTask runs and hidden again when it ends.
     */
    public RelativeLayout relativeLayout;
    public ProgressBar progressBar;
    public SearchView searchView;
    /**
     * Fetched lazily by HideMusicTask on first need and released in onDestroy.
     */
    public DatabaseHelper databaseHelper;
    /**
     * Holds the most recent write-access dialog built by the hide button.
     */
    public Dialog dialog = null;
    /**
     * folderUri mirrors the folder URI kept under the R.string.uri preference and is null when
     * none is stored; pendingUri holds the URI last returned to onActivityResult.
     */
    public Uri folderUri = null, pendingUri = null;
    /**
     * Set by the hide button when no folder URI is stored and a selected song lives on secondary
     * storage, which routes the click to the access dialog instead of the task.
     */
    public boolean requiresWriteAccess = false;

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode, resultCode, data);
        if (requestCode != 8)
            return;
        if (data == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            pendingUri = data.getData();
            if (pendingUri != null) {
                preferenceHelper.putUri(pendingUri.toString()).commit();
            }
        }
        // A failed or cancelled result that follows an earlier successful one writes the previous
        // folderUri back into preferences.
        if (resultCode != RESULT_OK && pendingUri != null) {
            preferenceHelper.putUri(folderUri.toString()).commit();
        }
        String storedUri = preferenceHelper.getStringForKey(R.string.uri);
        folderUri = storedUri != null ? Uri.parse(storedUri) : null;
        // Runs after the access flow regardless of the result code.
        new HideMusicTask().execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_music);
        preferenceHelper = new PreferenceHelper(this);
        String uriString = preferenceHelper.getStringForKey(R.string.uri);
        folderUri = uriString != null ? Uri.parse(uriString) : null;
        Window window = getWindow();
        // setStatusBarColor needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));
        AppUtils.setupToolbar(SelectMusicActivity.this, getResources().getString(R.string.title_songs));
        recyclerView = findViewById(R.id.songs_recycler_view);
        searchView = findViewById(R.id.search_song);
        unhideButton = findViewById(R.id.music_unhide);
        relativeLayout = findViewById(R.id.rel);
        progressBar = findViewById(R.id.progressBar);
        Sprite progressIndicatorDrawable = new Circle();
        progressIndicatorDrawable.setColor(getResources().getColor(R.color.colorBlue));
        progressBar.setIndeterminateDrawable(progressIndicatorDrawable);
        // The search box's inner text field, plate and close button have no public accessors, so
        // their platform ids are looked up by name to restyle them.
        int searchViewId = getResources().getIdentifier("android:id/search_src_text", null, null);
        EditText searchPlate = searchView.findViewById(searchViewId);
        searchPlate.setTextColor(getResources().getColor(R.color.colorText));
        searchPlate.setHintTextColor(getResources().getColor(R.color.hint_color));
        searchPlate.setBackgroundColor(getResources().getColor(R.color.transparent1));
        // Stretches the text field to the full height of the search view.
        searchPlate.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        int searchPlateId = getResources().getIdentifier("android:id/search_plate", null, null);
        View searchPlateView = searchView.findViewById(searchPlateId);
        searchPlateView.setBackgroundColor(getResources().getColor(R.color.transparent1));
        int closeButtonId = getResources().getIdentifier(
                "android:id/search_close_btn", null, null
        );
        ImageView closeButtonImage = searchView.findViewById(closeButtonId);
        closeButtonImage.setImageResource(R.drawable.ic_close_white);
        searchView.setQueryHint(getString(R.string.title_search_view));
        LinearLayoutManager trackLayoutManager = new LinearLayoutManager(SelectMusicActivity.this);
        recyclerView.setLayoutManager(trackLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Only these columns are read, and each one feeds an argument of the HideMusic constructor
        // below.
        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.ALBUM_ID
        };
        // No selection, arguments or sort order are given, so every external audio row comes back;
        // a null cursor leaves musicList empty.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, null);
        musicList = new ArrayList<HideMusic>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    // getColumnIndexOrThrow throws if a projected column is absent from the
                    // cursor.
                    int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
                    int titleColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE);
                    int displayNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME);
                    int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
                    int durationColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION);
                    int albumColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM);
                    int artistColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST);
                    int sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE);
                    Long album_id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
                    Uri sArtworkUri = Uri
                            .parse("content://media/external/audio/albumart");
                    Uri uri = ContentUris.withAppendedId(sArtworkUri, album_id);
                    try {
                        // The new-path and folder fields start empty and the timestamp is the load
                        // time; HideMusicTask supplies the real values when it records a move.
                        musicList.add(new HideMusic(
                                cursor.getInt(idColumn),
                                cursor.getString(titleColumn),
                                cursor.getString(displayNameColumn),
                                cursor.getString(dataColumn), "",
                                cursor.getLong(sizeColumn),
                                new Date().getTime(), "",
                                cursor.getLong(durationColumn), cursor.getString(albumColumn),
                                cursor.getString(artistColumn), uri.toString()
                        ));
                        // Re-sorts the whole list after each added row, so musicList stays in
                        // HideMusicTitleComparator order; a row whose construction throws is
                        // logged and skipped.
                        Collections.sort(musicList, new HideMusicTitleComparator());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        // allMusic holds the same HideMusic objects as musicList, so a selection is visible
        // through either list.
        allMusic = new ArrayList<>();
        allMusic.addAll(musicList);
        // The adapter receives musicList itself as its sourceList and copies it into filteredList
        // for display.
        adapter = new MusicAdapter(musicList, recyclerView);
        recyclerView.setAdapter(adapter);
        // Expands the search view when it is tapped.
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.onActionViewExpanded();
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit handling to the SearchView default; filtering
                // already happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // A null query leaves the shown list as it is; an empty or all-space query shows
                // the full list.
                if (s != null) {
                    String query = s.trim();
                    adapter.filteredList.clear();
                    if (TextUtils.isEmpty(query)) {
                        adapter.filteredList.addAll(adapter.sourceList);
                    } else {
                        // Case-insensitive substring match on the title: the query "LOVE" matches
                        // "Lovely Day" and "Endless love", while songs with an empty title never
                        // match.
                        for (HideMusic music : adapter.sourceList) {
                            if (music.getTitle().toLowerCase() != null && !music.getTitle().toString().isEmpty()
                                    && music.getTitle().toLowerCase().contains(query.toLowerCase())) {
                                adapter.filteredList.add(music);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // After the first change, sourceList points at allMusic, so later searches
                    // filter from allMusic; both lists hold the same items.
                    adapter.sourceList = allMusic;
                    adapter.notifyDataSetChanged();
                }
                // Returning true marks the text change as handled here.
                return true;
            }
        });
        // Starts moving the selected songs. Without a stored folder URI it first scans the
        // selection for songs on secondary storage; with no folder URI and an empty list, the
        // click does nothing.
        unhideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (folderUri == null) {
                    if (musicList != null && musicList.size() > 0) {
                        for (HideMusic music : musicList) {
                            // Only selected songs count, and one on secondary storage is enough to
                            // require the access dialog before anything is moved.
                            if (music.isSelected() && AppUtils.isOnSecondaryStorage(new File(music.getOldPathUrl()))) {
                                requiresWriteAccess = true;
                            }
                        }
                        if (requiresWriteAccess) {
                            // The dialog asks the user to pick the root of the secondary storage
                            // path; its OK and cancel buttons get listener objects that are given
                            // this activity.
                            String sd_path = AppUtils.getSecondaryStoragePath();
                            Dialog dialog = new Dialog(SelectMusicActivity.this);
                            dialog.setTitle("Write Access Required");
                            LayoutInflater li = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                            View v = li.inflate(R.layout.access_permission, null, false);
                            dialog.setContentView(v);
                            TextView des = v.findViewById(R.id.description);
                            des.setText("Please choose the root directory of " + sd_path + " to grant write access to operate");
                            ImageView descImg = v.findViewById(R.id.icon);
                            descImg.setImageResource(R.drawable.sd_operate_step);
                            final Button ok = v.findViewById(R.id.okbtn);
                            Button cancel = v.findViewById(R.id.cancelbtn);
                            ok.setOnClickListener(new SelectMusicFolderClickListener(SelectMusicActivity.this));
                            cancel.setOnClickListener(new SelectMusicErrorClickListener(SelectMusicActivity.this));
                            dialog.create();
                            // Replaces any earlier dialog in the field, then shows it only if it
                            // is not already showing.
                            SelectMusicActivity.this.dialog = dialog;
                            if (!SelectMusicActivity.this.dialog.isShowing()) {
                                SelectMusicActivity.this.dialog.show();
                            }
                        } else {
                            // No selected song needs extra access, so the move starts immediately.
                            new HideMusicTask().execute();
                        }
                    }
                } else {
                    // A folder URI is already stored, so no access check is made.
                    new HideMusicTask().execute();
                }
            }
        });
    }

    /**
     * Moves the selected songs off the main thread. onPreExecute shows the overlay, doInBackground
     * moves and records the files, and onPostExecute returns RESULT_OK and closes the activity.
     * The Boolean result is always true.
     */
    public class HideMusicTask extends AsyncTask<Void, Boolean, Boolean> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Skips showing the overlay when the activity is already closing.
            if (isFinishing())
                return;
            relativeLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            // Reads the shared musicList, so the selection at click time decides what moves;
            // unselected songs and files that no longer exist are skipped without notice.
            if (musicList != null && musicList.size() > 0) {
                for (HideMusic music : musicList) {
                    if (music.isSelected()) {
                        File src = new File(music.getOldPathUrl());
                        if (src.exists()) {
                            // The destination keeps the source's immediate parent folder name:
                            // /storage/emulated/0/Music/song.mp3 goes to .audio/Music/song.mp3
                            // under the directory that AppUtils.getOrCreateExternalDir resolves.
                            File destParentDir = AppUtils.getOrCreateExternalDir("/.SafeFolderAndVault/.audio" + File.separator + src.getParentFile().getName());
                            File destFile = new File(destParentDir + File.separator + src.getName());
                            // The database helper is acquired once per activity and reused for
                            // every song.
                            if (databaseHelper == null) {
                                databaseHelper = OpenHelperManager.getHelper(SelectMusicActivity.this, DatabaseHelper.class);
                            }
                            Dao<HideMusic, Integer> dao = databaseHelper.getHideMusicDao();
                            // A plain rename is tried first; File.renameTo can fail, for example
                            // across filesystems, and then the else branch moves the file through
                            // AppUtils.moveFile.
                            if (src.renameTo(destFile)) {
                                try {
                                    // The stored row keeps the original and new paths, the file
                                    // name as title, the size after the move, the time of the move
                                    // and the source folder name.
                                    dao.create(new HideMusic(
                                            music.getMusicId(),
                                            src.getName(),
                                            src.getName(),
                                            music.getOldPathUrl(),
                                            destFile.getPath(),
                                            destFile.length(),
                                            new Date().getTime(),
                                            src.getParentFile().getName(),
                                            music.getDuration(),
                                            music.getAlbum(),
                                            music.getArtist(),
                                            music.getAlbumArt()
                                    ));
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                                // Deleting the media store row by its _ID stops the song from
                                // being listed at its old location; in this branch the row is
                                // deleted even if the insert above threw.
                                ContentResolver contentResolver = getContentResolver();
                                Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                                contentResolver.delete(uri, MediaStore.Audio.Media._ID + "=?", new String[]{String.valueOf(music.getMusicId())});
                            } else {
                                try {
                                    // In this fallback, the record and the media store deletion
                                    // happen only if the destination exists afterwards and the
                                    // insert succeeds.
                                    AppUtils.moveFile(SelectMusicActivity.this, src, destFile);
                                    if (destFile.exists()) {
                                        HideMusic hideMusic = new HideMusic(
                                                music.getMusicId(),
                                                src.getName(),
                                                src.getName(),
                                                music.getOldPathUrl(),
                                                destFile.getPath(),
                                                destFile.length(),
                                                new Date().getTime(),
                                                src.getParentFile().getName(),
                                                music.getDuration(),
                                                music.getAlbum(),
                                                music.getArtist(),
                                                music.getAlbumArt()
                                        );
                                        dao.create(hideMusic);
                                        ContentResolver contentResolver = getContentResolver();
                                        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                                        contentResolver.delete(uri, MediaStore.Audio.Media._ID + "=?", new String[]{String.valueOf(music.getMusicId())});
                                    }
                                } catch (SQLException e) {
                                    // A failure for one song is logged and the loop goes on to the
                                    // next song.
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }
                }
            }
            // The backup service is started after every run, even when nothing was selected or
            // moved.
            SafeFolderBackupService.startBackup(SelectMusicActivity.this);
            return true;
        }

        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // The overlay is hidden only while the progress bar is on screen and the activity is
            // not finishing.
            if (!isFinishing() && (progressBar != null && progressBar.isShown()))
                relativeLayout.setVisibility(View.GONE);
            if (musicList != null && musicList.size() > 0) {
                adapter.notifyDataSetChanged();
            } else {
                // With an empty list the adapter is rebuilt and reattached instead of notified.
                adapter = new MusicAdapter(musicList, recyclerView);
                recyclerView.setAdapter(adapter);
            }

            Intent intent = new Intent();
            intent.putExtra("select_music_msg", "");
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.song_menu, menu);
        // Posted to the main thread's queue, so the tutorial is built after the current menu
        // creation finishes rather than during it.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                int blackTransparent = Color.parseColor("#dd335075");
                int colorWhite = Color.parseColor("#ffffff");
                int colorAccent = Color.parseColor("#ffffff");
                TapTargetSequence sequence = new TapTargetSequence(SelectMusicActivity.this, "sequence_02");
                // The listener does nothing when the sequence finishes.
                sequence.listener = new ShowcaseListener();
                TapTargetView.Builder builder = new TapTargetView.Builder(SelectMusicActivity.this);
                builder.setTarget(searchView);
                TapTargetView.setDescription(builder.target, "Search your song tap on search icon.");
                int rippleColor = ResourcesCompat.getColor(getResources(), R.color.color_light_black, null);
                TapTargetView.setOuterCircleColor(builder.target, rippleColor);
                builder.target.dismissOnTouch = true;
                sequence.addTarget(builder.build());
                sequence.start();
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Displays filteredList, not sourceList: the constructor fills filteredList from the given
     * list and sorts it with TitleComparator, and the search listener refills it from sourceList.
     * Both icons are created once here and shared by every row and by SongClickListener.
     */
    public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.MusicViewHolder> {
        public Drawable uncheckedIcon;
        public Drawable checkedIcon;
        public RecyclerView recyclerView;
        /**
         * Raw list of the HideMusic rows currently displayed; it is final so the search listener
         * clears and refills this same instance.
         */
        public final ArrayList filteredList;
        /**
         * The list the search filter reads from; it starts as the constructor argument.
         */
        public List<HideMusic> sourceList;

        public MusicAdapter(ArrayList<HideMusic> musicList, RecyclerView recyclerView) {
            this.sourceList = musicList;
            filteredList = new ArrayList<HideMusic>();
            filteredList.addAll(musicList);
            this.recyclerView = recyclerView;
            // Icons are wrapped with DrawableCompat so they can take tints on older platform
            // versions; a drawable that cannot be found stays null.
            this.checkedIcon = ContextCompat.getDrawable(
                    this.recyclerView.getContext(),
                    R.drawable.ic_yellow_check);
            if (checkedIcon != null)
                this.checkedIcon = DrawableCompat.wrap(this.checkedIcon);

            this.uncheckedIcon = ContextCompat.getDrawable(
                    this.recyclerView.getContext(),
                    R.drawable.unselected_musics);
            if (uncheckedIcon != null)
                this.uncheckedIcon = DrawableCompat.wrap(this.uncheckedIcon);
            // Only the display copy is sorted; the list passed in keeps its own order.
            Collections.sort(filteredList, new TitleComparator());
        }

        @Override
        public MusicAdapter.MusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.song_row_list, parent, false);
            return new MusicViewHolder(view);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they change whenever filtering changes the list.
            return position;
        }

        @Override
        public void onBindViewHolder(MusicViewHolder holder, int position) {
            // The cast is needed because filteredList is a raw ArrayList.
            HideMusic music = (HideMusic) filteredList.get(position);
            holder.titleView.setText(music.getTitle());
            final Drawable d = music.isSelected() ? this.checkedIcon : this.uncheckedIcon;
            holder.checkView.setImageDrawable(d);
            // The click listener is set on every bind because a recycled holder may now show a
            // different song.
            holder.itemView.setOnClickListener(new SongClickListener(this, music, holder));
            if (music.getArtist() != null) {
                holder.artistView.setText(music.getArtist());
            }
            // Embedded cover art is read from the audio file itself, on the main thread during
            // binding; the album-art URI stored on the song is not used here.
            MediaMetadataRetriever metadataRetriever = null;
            try {
                metadataRetriever = new MediaMetadataRetriever();
                String newPath = music.getOldPathUrl();
                metadataRetriever.setDataSource(newPath);
                byte[] albumArt = metadataRetriever.getEmbeddedPicture();
                if (albumArt != null) {
                    Bitmap bmp = BitmapFactory
                            .decodeByteArray(albumArt, 0, albumArt.length);
                    // Scaled to 200x200 before it reaches Glide, which matches the size forced on
                    // the fallback icon below.
                    Bitmap songImage = Bitmap.createScaledBitmap(bmp, 200, 200, true);
                    Glide
                            .with(SelectMusicActivity.this)
                            .asBitmap()
                            .load(songImage)
                            .apply(new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                            )
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.ic_headphones)
                                    .error(R.drawable.ic_headphones)
                            )
                            .into(holder.albumArtView);

                } else {
                    // Without embedded art, the headphones drawable is shown at 200x200.
                    Glide
                            .with(SelectMusicActivity.this)
                            .asBitmap()
                            .load(getResources().getDrawable(R.drawable.ic_headphones))
                            .apply(new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                            )
                            .override(200, 200)
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.ic_headphones)
                                    .error(R.drawable.ic_headphones)
                            )
                            .into(holder.albumArtView);
                }
            } catch (Exception e) {
                // Any failure, such as an unreadable path, is logged and leaves the image view
                // unchanged.
                Log.e("TAG", "onBindViewHolder: " + e);
            } finally {
                // The retriever holds native resources, so it is released whether or not reading
                // succeeded; a failure during release is only logged.
                if (metadataRetriever != null) {
                    try {
                        metadataRetriever.release();
                    } catch (Exception e) {
                        Log.e("TAG", "onBindViewHolder: " + e);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // Reports zero rows when filteredList is null.
            return filteredList != null ? filteredList.size() : 0;
        }

        /**
         * Caches the four row views so binding does no view lookups.
         */
        public class MusicViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public ImageView checkView;
            public TextView artistView;
            public CircleImageView albumArtView;

            public MusicViewHolder(View itemView) {
                super(itemView);
                this.titleView = itemView.findViewById(R.id.text_view_songs);
                this.artistView = itemView.findViewById(R.id.txt_artist_name);
                this.albumArtView = itemView.findViewById(R.id.img_Album);
                this.checkView = itemView.findViewById(R.id.image_check);
            }
        }
    }

    @Override
    public void onDestroy() {
        // OrmLite counts getHelper and releaseHelper calls, so the helper is released only when
        // HideMusicTask actually acquired it.
        if (databaseHelper != null) {
            // Before Destroying release the helper
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home button is handled, by navigating to this screen's parent activity;
        // other items return false so normal menu handling continues.
        switch (item.getItemId()) {
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                return true;
        }
        return false;
    }
}
