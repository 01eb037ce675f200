/*
 * Plays a list of HideMusic tracks passed in the launching intent, starting at the given position,
 * through one MediaPlayer that lives from onCreate to onDestroy. playTrack resets the player,
 * loads and starts the chosen track, shows its title, artist and embedded art, and posts
 * progressUpdater, which then refreshes the two time labels and the 0–100 seek bar every 100 ms.
 * The buttons pause or resume, seek by 5 seconds, step through the list with wrap-around, and
 * toggle repeat and shuffle, which turn each other off; onCompletion uses those two flags to
 * choose the next track. Dragging the seek bar stops the updater, seeks, and restarts it, and
 * onDestroy removes the updater before releasing the player.
 */
package com.dranoza.evnemex.music;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.music.listeners.MusicPlayerDismissListener;
import app.evnemex.settingsui.FaceDownActivity;
import app.security.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.model.HideMusic;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.core.app.NavUtils;
import androidx.core.content.res.ResourcesCompat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The activity is its own completion listener for the player and change listener for the seek bar;
 * both are registered in onCreate before the first track starts.
 */
public class MusicPlayerActivity extends FaceDownActivity implements MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {
    public CircleImageView albumImage;

    public ImageButton playButton;

    public ImageButton repeatButton;

    public ImageButton shuffleButton;

    // current runtime of the playing song
    public TextView currentDurationLabel;

    // total runtime of the playing song
    public TextView totalDurationLabel;

    public TextView songName;

    public SeekBar progressBar;

    public MediaPlayer mediaPlayer;

    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, so
     * progressUpdater runs where it may touch the views.
     */
    public final Handler handler = new Handler();
    /**
     * Repeat and shuffle are kept mutually exclusive by the two toggle buttons; onCompletion
     * checks repeat first.
     */
    public boolean shuffle = false;
    public boolean repeat = false;
    /**
     * Empty unless the intent supplies a list, and playTrack skips loading while it is empty.
     */
    public List<HideMusic> tracks = new ArrayList<HideMusic>();
    public TextView songArtist;

    public AlertDialog infoDialog;

    /**
     * Position in tracks of the track last played; the next, previous and completion paths set it
     * alongside each playTrack call.
     */
    public int currentIndex;
    /**
     * Reschedules itself after every run, so it keeps going until removeCallbacks is called on it.
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            //Update UI
            long totalDuration = mediaPlayer.getDuration();
            long currentDuration = mediaPlayer.getCurrentPosition();
            // Displaying Total Duration time
            totalDurationLabel.setText("" + AppUtils.formatDuration(totalDuration));
            // Displaying time completed playing
            currentDurationLabel.setText("" + AppUtils.formatDuration(currentDuration));

            // Both times are cut to whole seconds before dividing; at 45,300 ms of 180,000 ms this
            // gives 45 / 180 * 100 = 25.0, so the bar shows 25.
            Double songTime = Double.valueOf((int) (currentDuration / 1000)) / Double.valueOf((int) (totalDuration / 1000)) * 100;
            progressBar.setProgress(songTime.intValue());
            //set the updateTime Runnable to run again after 100ms
            handler.postDelayed(this, 100);
        }
    };

    /**
     * Views are looked up and the completion listener is set before playTrack runs, because
     * playTrack writes to the labels and buttons and a finished first track must reach
     * onCompletion.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_player);
        playButton = findViewById(R.id.btnPlay); // play button
        ImageButton forwardButton = findViewById(R.id.btnForward); // forward button
        ImageButton backwardButton = findViewById(R.id.btnBackward); // backward button
        ImageButton nextButton = findViewById(R.id.btnNext); // next button
        ImageButton previousButton = findViewById(R.id.btnPrevious); // previous button
        repeatButton = findViewById(R.id.btnRepeat); // repeat button
        shuffleButton = findViewById(R.id.btnShuffle); // shuffle button
        currentDurationLabel = findViewById(R.id.songCurrentDurationLabel); // current duration label
        totalDurationLabel = findViewById(R.id.songTotalDurationLabel); // total duration label
        progressBar = findViewById(R.id.songProgressBar); // progress bar
        albumImage = findViewById(R.id.albumImage); // album image
        songArtist = findViewById(R.id.song_artist);
        songName = findViewById(R.id.song_name);
        mediaPlayer = new MediaPlayer();
        // Setting this flag is what lets the window draw the status bar background, so the color
        // set next can take effect.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));
        progressBar.setOnSeekBarChangeListener(this);
        mediaPlayer.setOnCompletionListener(this);

        // Without a "path" extra no track is loaded, but every button is still wired and acts on
        // the empty list.
        if (getIntent().getSerializableExtra("path") != null) {
            // An unchecked cast: the extra must be a serializable List of HideMusic, and
            // "position" must be a valid index into it.
            tracks = (List<HideMusic>) getIntent().getSerializableExtra("path");
            currentIndex = getIntent().getIntExtra("position", 0);
            songName.setText(tracks.get(currentIndex).getTitle());
            songArtist.setText(tracks.get(currentIndex).getArtist());
            playTrack(currentIndex);
        }

        // Toggles between pause and resume; the ic_stop icon marks the playing state, the same
        // icon playTrack sets when a track starts.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // check for already playing
                if (mediaPlayer.isPlaying()) {
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                        // Changing button image to play button
                        playButton.setImageResource(R.drawable.evp_action_play);
                    }
                } else {
                    // Resume song
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                        // Changing button image to pause button
                        playButton.setImageResource(R.drawable.ic_stop);
                    }
                }
            }
        });

        // Jumps 5 seconds ahead, clamped to the end: at 178,000 ms of 180,000 ms the target
        // 183,000 is too far, so it seeks to 180,000.
        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // get current song position
                int currentPosition = mediaPlayer.getCurrentPosition();
                // check if seekForward time is lesser than song duration
                if (currentPosition + 5000 <= mediaPlayer.getDuration()) {
                    // forward song
                    mediaPlayer.seekTo(currentPosition + 5000);
                } else {
                    // forward to end position
                    mediaPlayer.seekTo(mediaPlayer.getDuration());
                }
            }
        });

        // Jumps 5 seconds back, clamped to the start: at 3,000 ms the target is -2,000, so it
        // seeks to 0.
        backwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // get current song position
                int currentPosition = mediaPlayer.getCurrentPosition();
                // check if seekBackward time is greater than 0 sec
                if (currentPosition - 5000 >= 0) {
                    // backward song
                    mediaPlayer.seekTo(currentPosition - 5000);
                } else {
                    // backward to starting position
                    mediaPlayer.seekTo(0);
                }
            }
        });

        // Advances one track and wraps from the last to the first; with three tracks, index 2 goes
        // to 0. playTrack uses only its argument, so updating currentIndex afterwards still loads
        // the right track.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // check if next song is there or not
                if (currentIndex < (tracks.size() - 1)) {
                    playTrack(currentIndex + 1);
                    currentIndex = currentIndex + 1;
                } else {
                    // play first song
                    playTrack(0);
                    currentIndex = 0;
                }

            }
        });

        // Steps back one track and wraps from the first to the last; with three tracks, index 0
        // goes to 2. On an empty list this sets currentIndex to -1, which playTrack tolerates
        // because it skips loading.
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentIndex > 0) {
                    playTrack(currentIndex - 1);
                    currentIndex = currentIndex - 1;
                } else {
                    // play last song
                    playTrack(tracks.size() - 1);
                    currentIndex = tracks.size() - 1;
                }
            }
        });

        // Turning repeat on also clears shuffle and restores its icon; turning it off leaves
        // shuffle as it is.
        repeatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (repeat) {
                    repeat = false;
                    Toast.makeText(getApplicationContext(), "Repeat is OFF", Toast.LENGTH_SHORT).show();
                    repeatButton.setImageResource(R.drawable.repeat_song);
                } else {
                    // make repeat to true
                    repeat = true;
                    Toast.makeText(getApplicationContext(), "Repeat is ON", Toast.LENGTH_SHORT).show();
                    // make shuffle to false
                    shuffle = false;
                    shuffleButton.setImageResource(R.drawable.shuffle_song);
                }
            }
        });

        // Mirror of the repeat toggle: turning shuffle on also clears repeat and restores its
        // icon.
        shuffleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shuffle) {
                    shuffle = false;
                    Toast.makeText(getApplicationContext(), "Shuffle is OFF", Toast.LENGTH_SHORT).show();
                    shuffleButton.setImageResource(R.drawable.shuffle_song);
                } else {
                    // make shuffle to true
                    shuffle = true;
                    Toast.makeText(getApplicationContext(), "Shuffle is ON", Toast.LENGTH_SHORT).show();
                    // make repeat to false
                    repeat = false;
                    repeatButton.setImageResource(R.drawable.repeat_song);
                }
            }
        });
    }

    /**
     * The inflated menu supplies the action_info item handled in onOptionsItemSelected.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.back_music_player, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The updater is removed before release so it cannot query the player after release; stop is
     * called only while the player is playing.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(progressUpdater);
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();

    }

    /**
     * Returns true for every item, including ones neither branch handles.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            NavUtils.navigateUpFromSameTask(this);
        }

        if (item.getItemId() == R.id.action_info) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            LayoutInflater inflater = getLayoutInflater();
            // The FAQ layout is reused: every row except the select row is hidden, and that row
            // shows the audio-play help text.
            @SuppressLint("InflateParams") View faqLayout = inflater.inflate(R.layout.faq_alert_yout, null);
            alertDialogBuilder.setView(faqLayout);
            TextView searchLayout = faqLayout.findViewById(R.id.faq_search);
            TextView addLayout = faqLayout.findViewById(R.id.faq_add);
            TextView selectLayout = faqLayout.findViewById(R.id.faq_select);
            TextView deselectLayout = faqLayout.findViewById(R.id.faq_deselect);
            TextView deleteLayout = faqLayout.findViewById(R.id.faq_delete);
            TextView LockLayout = faqLayout.findViewById(R.id.faq_lock);
            TextView UnlockLayout = faqLayout.findViewById(R.id.faq_unlock);
            TextView closeLayout = faqLayout.findViewById(R.id.close);
            searchLayout.setVisibility(View.GONE);
            addLayout.setVisibility(View.GONE);
            LockLayout.setVisibility(View.GONE);
            deselectLayout.setVisibility(View.GONE);
            deleteLayout.setVisibility(View.GONE);
            UnlockLayout.setVisibility(View.GONE);
            selectLayout.setText(getResources().getString(R.string.audio1_play));
            // The close row gets a listener built with this activity; the dialog itself is kept in
            // infoDialog.
            closeLayout.setOnClickListener(new MusicPlayerDismissListener(this));
            // create alert dialog
            infoDialog = alertDialogBuilder.create();
            // A transparent window background leaves only the inflated layout's own drawing
            // visible, centered on screen.
            infoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            infoDialog.getWindow().setGravity(Gravity.CENTER);
            infoDialog.show();
        }
        return true;
    }

    /**
     * Stops updates during the drag so the updater does not move the thumb away from the user's
     * finger.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // remove message Handler from updating progress bar
        handler.removeCallbacks(progressUpdater);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        handler.removeCallbacks(progressUpdater);
        int totalDuration = mediaPlayer.getDuration();
        // convert the percentage progress to a position in whole seconds, in milliseconds
        int currentPosition = (int) (progressBar.getProgress() / 100.0 * (totalDuration / 1000)) * 1000;
        // forward or backward to certain seconds
        mediaPlayer.seekTo(currentPosition);
        // update timer progress again
        handler.postDelayed(progressUpdater, 100);
    }
    /**
     * On Song finish.
     * check if repeat is ON or OFF
     * if repeat is ON play song again
     * if shuffle is ON play random song
     * */
    @Override
    public final void onCompletion(MediaPlayer mp) {

        // When both flags are off, the list is played through in order and wraps from the last
        // track to the first.
        if (repeat) {
            // repeat is on play same song again
            playTrack(currentIndex);
        } else if (shuffle) {
            // shuffle is on - play a random song
            Random rand = new Random();
            // Picks any index from 0 to size - 1, the current one included; with five tracks this
            // is nextInt(5), giving 0 to 4.
            currentIndex = rand.nextInt((tracks.size() - 1 - 0) + 1) + 0;
            playTrack(currentIndex);
        } else {
            // no repeat or shuffle ON - play next song
            if (currentIndex < (tracks.size() - 1)) {
                playTrack(currentIndex + 1);
                currentIndex = currentIndex + 1;
            } else {
                // play first song
                playTrack(0);
                currentIndex = 0;
            }
        }

    }

    /**
     * Left empty because the seek is applied only when the drag ends, in onStopTrackingTouch.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    /**
     * Resetting first puts the player back in its idle state so a new data source can be set
     * whatever state it was in. prepare is synchronous and blocks until the track is ready. If
     * setDataSource, prepare or start throws one of the caught exceptions, the trace is printed
     * and the button, bar and updater steps below are skipped.
     */
    public final void playTrack(int songIndex) {
        try {
            mediaPlayer.reset();
            // On an empty list nothing is loaded, yet the play icon, bar reset and updater post
            // below still run.
            if (tracks != null && tracks.size() != 0) {

                songName.setText(tracks.get(songIndex).getTitle());
                songArtist.setText(tracks.get(songIndex).getArtist());

                mediaPlayer.setDataSource(tracks.get(songIndex).getNewPathUrl());
                mediaPlayer.prepare();
                mediaPlayer.start();
                // A separate retriever reads the embedded artwork; its failures are logged without
                // stopping the playback that has already started, and it is released in finally on
                // every path.
                MediaMetadataRetriever metaRetriver = new MediaMetadataRetriever();
                try {
                    metaRetriver.setDataSource(tracks.get(songIndex).getNewPathUrl());
                    byte[] art = metaRetriver.getEmbeddedPicture();
                    if (art != null) {
                        // Decodes the embedded image bytes into a bitmap, which Glide then loads
                        // into the round album view.
                        Bitmap songImage = BitmapFactory.decodeByteArray(art, 0, art.length);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        options.inSampleSize = 3;
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        songImage.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        Glide.with(this)
                                .asBitmap()
                                .load(songImage)
                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                                .apply(new RequestOptions().placeholder(R.drawable.ic_music_player).error(R.drawable.ic_music_player))
                                .into(albumImage);

                    } else {
                        // With no embedded picture, the default music drawable is shown instead.
                        Glide.with(this)
                                .asBitmap()
                                .load(getResources().getDrawable(R.drawable.ic_music_player))
                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                                .apply(new RequestOptions().placeholder(R.drawable.ic_music_player).error(R.drawable.ic_music_player))
                                .into(albumImage);
                    }

                } catch (Exception e) {
                    Log.e("TAG", "onBindViewHolder: " + e);
                } finally {
                    metaRetriver.release();
                }
            }

            playButton.setImageResource(R.drawable.ic_stop);
            // The bar restarts at 0 with a maximum of 100, matching the percentage that
            // progressUpdater computes.
            progressBar.setProgress(0);
            progressBar.setMax(100);
            // Starts the 100 ms refresh loop for the new track.
            handler.postDelayed(progressUpdater, 100);

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
