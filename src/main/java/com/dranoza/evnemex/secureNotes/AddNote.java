/*
 * Records a voice memo and saves it with a text note as a new Notepad row, or shows an existing
 * note passed in the launching intent, lets its body be edited and plays its recording. onCreate
 * binds the views and calls loadNote. When an "id" extra carries a Notepad, loadNote fills the
 * form and wires the card, play button and seek bar to a MediaPlayer whose position a Handler loop
 * refreshes once a second. The record button picks a free file name and starts a MediaRecorder,
 * and the pause button stops and releases it. Saving goes through onOptionsItemSelected: an
 * existing note gets its body updated, otherwise showTitleDialog asks for a title, stops a
 * recording that is still running and inserts a new row; both paths set RESULT_OK and finish. The
 * state these steps share lives in the public fields, chiefly recorder, player, note, pauseCount
 * and playing.
 */
package com.dranoza.evnemex.secureNotes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import app.evnemex.settingsui.FaceDownActivity;
import app.security.AppUtils;

import android.graphics.drawable.ColorDrawable;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.melnykov.fab.FloatingActionButton;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.data.DatabaseHelper;
import com.dranoza.evnemex.model.Notepad;
import com.dranoza.evnemex.receiver.SafeFolderBackupService;

import androidx.core.content.res.ResourcesCompat;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.Date;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import showcase.TapTargetSequence;
import showcase.TapTargetView;

import listeners.CloseFaqDialogListener;
import listeners.CloseInfoDialogListener;
import listeners.PlayerCompletionListener;
import listeners.PlayerPreparedListener;
import listeners.SeekPlayerCompletionListener;

public class AddNote extends FaceDownActivity {

    /**
     * Non-null only from the record tap until the pause handler, the title dialog, the
     * start-failure path or onDestroy stops it; each of those releases it and sets it back to
     * null.
     */
    public MediaRecorder recorder;
    /**
     * Target file chosen by prepareRecordingFile; its path is stored with a new note and must be
     * set before the recorder is configured.
     */
    public File recordingFile;
    /**
     * File name without a directory, for example "My Recording#5.mp4", which is saved as the
     * note's name.
     */
    public String recordingName = null;

    /**
     * Position in the dot animation on the status text; the tick listener explains the sequence it
     * follows.
     */
    public int tickCount = 0;
    /**
     * Wall-clock milliseconds between recorder start and stop, saved with the note; it stays 0
     * when no recording was stopped.
     */
    public long recordedDuration = 0L;
    public long recordStartTime = 0L;

    public Chronometer chronometer = null;
    public TextView recordingStatusView;
    public ImageView recordButton = null;
    public TimerTask timerTask = null;
    public ImageView pauseButton = null;
    /**
     * Counts taps on the stop button; showTitleDialog only stops a recorder itself while this is
     * still 0.
     */
    public int pauseCount = 0;
    public MediaPlayer player = null;
    public SeekBar seekBar = null;
    /**
     * Runs progressUpdater on the main thread; posting to and removing callbacks from this handler
     * is what starts and ends the progress loop.
     */
    public final Handler uiHandler = new Handler();
    /**
     * Each run moves the seek bar to the player position, shows it as mm:ss and calls
     * updateSeekBar, which posts this runnable again after 1000 ms, so it repeats once a second
     * until its callbacks are removed or player becomes null. For 125000 ms, minutes is 2 and
     * seconds is 125 - 120 = 5, shown as "02:05".
     */
    public final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (player != null) {
                final int currentPosition = player.getCurrentPosition();
                seekBar.setProgress(currentPosition);
                long minutes = TimeUnit.MILLISECONDS.toMinutes(currentPosition);
                long seconds = TimeUnit.MILLISECONDS.toSeconds(currentPosition) - TimeUnit.MINUTES.toSeconds(minutes);
                progressTextView.setText(String.format("%02d:%02d", minutes, seconds));
                updateSeekBar();
            }
        }
    };

    public TextView playerFileNameView, progressTextView, playerLengthView;
    public FloatingActionButton playFab;
    /**
     * True means the next play tap starts or resumes playback, false means it pauses; the tap
     * handler and resetPlayer flip it.
     */
    public boolean playing = true;
    public CardView cardView;
    public TextView fileNameView, fileLengthView, fileDateView;
    public SwitchCompat toggleStatus;
    public LinearLayout addLayout, editLayout;
    public EditText descriptionEdit;

    public DatabaseHelper databaseHelper;
    /**
     * Existing note taken from the "id" extra, or null while a new note is being written; this
     * choice selects update versus insert on save.
     */
    public Notepad note;
    public RelativeLayout playerLayout;
    public AlertDialog faqDialog;
    public AlertDialog errorDialog, titleDialog;
    public AlertDialog.Builder errorDialogBuilder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_note);
        AppUtils.hideProgressDialog(AddNote.this);
        AppUtils.setupToolbar(this, getResources().getString(R.string.note_list));

        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for the status bar colour on the next line
        // to take effect.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(this.getResources(), R.color.app_background, null));

        toggleStatus = findViewById(R.id.toggleButton_status);
        // The recording controls are shown only while the switch is on; loadNote hides the switch
        // itself for an existing note.
        toggleStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toggleStatus.isChecked()) {
                    addLayout.setVisibility(View.VISIBLE);
                } else {
                    addLayout.setVisibility(View.GONE);
                }
            }
        });
        descriptionEdit = findViewById(R.id.edt_desc);
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/montserrat-light.otf");
        descriptionEdit.setTypeface(face);

        cardView = findViewById(R.id.card_view);
        addLayout = findViewById(R.id.layout_add);
        editLayout = findViewById(R.id.layout_edit);
        playerLayout = findViewById(R.id.layout_mediaplayer);

        fileNameView = findViewById(R.id.txt_filename);
        fileLengthView = findViewById(R.id.txt_filelength);
        fileDateView = findViewById(R.id.txt_filedate);
        seekBar = findViewById(R.id.seekbar);

        playerFileNameView = findViewById(R.id.file_name_text_view);
        progressTextView = findViewById(R.id.current_progress_text_view);
        playFab = findViewById(R.id.fab_play);
        playerLengthView = findViewById(R.id.file_length_text_view);
        // Must come after the findViewById calls above, because loadNote fills and wires those
        // views; the recording views bound below are not used by it.
        loadNote();

        chronometer = findViewById(R.id.chronometer);
        recordingStatusView = findViewById(R.id.recording_status_text);
        pauseButton = findViewById(R.id.btnPause);

        recordButton = findViewById(R.id.btnRecord);

        recordButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The output file is chosen before the recorder is built, since setOutputFile
                // below reads recordingFile.
                try {
                    prepareRecordingFile();
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                recordButton.setVisibility(View.GONE);
                pauseButton.setVisibility(View.VISIBLE);

                // MediaRecorder needs this order: audio source, then output format, then output
                // file and encoder, then prepare and start. The result is mono AAC audio in an
                // MPEG-4 container.
                recorder = new MediaRecorder();
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                recorder.setOutputFile(String.valueOf(recordingFile));
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                recorder.setAudioChannels(1);
                chronometer.setBase(SystemClock.elapsedRealtime());
                chronometer.start();
                // Together with the increment after this listener is set, the first tick finds
                // tickCount at 1 and shows two dots, the next shows three and sets tickCount to
                // -1, and the increment brings it to 0, so the tick after that shows one dot and
                // the cycle repeats.
                chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                    @Override
                    public void onChronometerTick(Chronometer chronometer) {
                        // Cycle one to three trailing dots on the status text
                        if (tickCount == 0) {
                            recordingStatusView.setText(getString(R.string.record_in_progress) + ".");

                        } else if (tickCount == 1) {
                            recordingStatusView.setText(getString(R.string.record_in_progress) + "..");
                        } else if (tickCount == 2) {
                            recordingStatusView.setText(getString(R.string.record_in_progress) + "...");
                            tickCount = -1;

                        }
                        tickCount++;

                    }
                });

                // Keeps the display on while recording; the stop and failure paths clear the flag
                // again.
                getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                recordingStatusView.setText(getString(R.string.record_in_progress));
                // Counts the plain status text without dots as the first step of the dot cycle.
                tickCount++;
                try {
                    if (recorder != null) {
                        recorder.prepare();
                        recorder.start();
                    }
                    // Taken only after start succeeds, so recordedDuration measures from the real
                    // start of the take.
                    recordStartTime = System.currentTimeMillis();
                } catch (IllegalStateException | IOException e) {
                    // On failure the chronometer, buttons, window flag and file fields go back to
                    // the idle state, so a later tap starts over with a freshly chosen file name.
                    Log.e("AddNote", "Recording could not start", e);
                    chronometer.stop();
                    chronometer.setBase(SystemClock.elapsedRealtime());
                    recorder.release();
                    recorder = null;
                    pauseButton.setVisibility(View.GONE);
                    recordButton.setVisibility(View.VISIBLE);
                    recordingStatusView.setText("Recording failed.");
                    getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    recordingFile = null;
                    recordingName = null;
                    Toast.makeText(getApplicationContext(), "Recording could not start",
                            Toast.LENGTH_LONG).show();
                }

            }
        });

        pauseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A non-zero count tells showTitleDialog that recording was already stopped here
                // and must not be stopped again.
                pauseCount++;

                pauseButton.setVisibility(View.GONE);
                recordButton.setImageResource(R.drawable.start_recording);
                chronometer.stop();

                // MediaRecorder.stop throws a RuntimeException when no valid audio was captured,
                // for example after a very short take; catching it lets the reset and release
                // below still run.
                try {
                    if (recorder != null) {
                        recorder.stop();
                    }
                } catch (Exception e) {
                    e.toString();
                }
                if (recorder != null) {
                    recorder.reset();
                    recorder.release();
                    recorder = null;
                }
                recordingStatusView.setText("Recording Completed.");
                getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                // Wall-clock length of the take: a start at 10000 ms and a stop at 14500 ms give
                // 4500.
                recordedDuration = System.currentTimeMillis() - recordStartTime;
                Toast.makeText(getApplicationContext(), "Recording saved to" + recordingFile,
                        Toast.LENGTH_LONG).show();
                if (timerTask != null) {
                    timerTask.cancel();
                    timerTask = null;

                }


            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_save, menu);
        Handler handler = new Handler();
        // Posted rather than run inline, so the sequence is built after this callback returns,
        // when the save action's view is looked up by id.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Color.parseColor("#dd335075");
                Color.parseColor("#ffffff");
                Color.parseColor("#ffffff");

                // Builds a two-step tutorial that points first at the recording switch and then at
                // the save action.
                final TapTargetSequence sequence = new TapTargetSequence(AddNote.this, "sequence_07");
                sequence.listener = new EmptyTapTargetListener();

                final TapTargetView.Builder firstBuilder = new TapTargetView.Builder(AddNote.this);
                firstBuilder.target(toggleStatus);
                TapTargetView.setText(firstBuilder.targetView,
                        "You can tap on toggle button to start recording, otherwise it will be off.");
                TapTargetView.setTextColor(firstBuilder.targetView,
                        ResourcesCompat.getColor(getResources(), R.color.color_light_black, null));
                firstBuilder.targetView.cancelable = true;
                sequence.addTarget(firstBuilder.build());

                View saveAction = findViewById(R.id.action_save);
                final TapTargetView.Builder secondBuilder = new TapTargetView.Builder(AddNote.this);
                secondBuilder.target(saveAction);
                TapTargetView.setText(secondBuilder.targetView,
                        "You can write your information and click \"Save\" icon to save your notes.");
                TapTargetView.setTextColor(secondBuilder.targetView,
                        ResourcesCompat.getColor(getResources(), R.color.color_light_black, null));
                secondBuilder.targetView.cancelable = true;
                sequence.addTarget(secondBuilder.build());

                sequence.start();
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    public void showTitleDialog() {
        // The body is read when the dialog opens, so text typed into the note afterwards is not
        // part of what OK saves.
        final String body = descriptionEdit.getText().toString();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.add_todolist_dialog, null);
        builder.setView(dialogView);
        Button btnOk = dialogView.findViewById(R.id.btn_dialog_ok);
        Button btnCancel = dialogView.findViewById(R.id.btn_dialog_cancel);
        final EditText titleEdit = dialogView.findViewById(R.id.edit_txt_title);
        titleEdit.setHint("Enter Title");
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/montserrat-light.otf");
        titleEdit.setTypeface(face);
        final Activity activity = this;
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = titleEdit.getText().toString();
                // An empty body shows an error dialog on top and leaves the title dialog open.
                if (body.length() > 0) {
                    Notepad notepad = note;
                    // An existing note only gets its body updated; the title typed into the dialog
                    // is not used.
                    if (notepad != null) {
                        titleEdit.setText(notepad.getTitle());
                        try {
                            updateNote(body);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // pauseCount 0 means the stop button was never used, so a recording that
                        // may still be running is stopped here and its duration taken before
                        // saving.
                        if (pauseCount == 0) {
                            pauseButton.setVisibility(View.GONE);
                            recordButton.setImageResource(R.drawable.start_recording);
                            if (recorder != null) {
                                chronometer.stop();
                                try {
                                    recorder.stop();
                                } catch (RuntimeException e) {
                                    e.printStackTrace();
                                }
                                recorder.reset();
                                recorder.release();
                                recorder = null;
                                recordedDuration = System.currentTimeMillis()
                                        - recordStartTime;
                            }
                            recordingStatusView.setText("Recording Completed.");
                            getWindow().clearFlags(
                                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            if (timerTask != null) {
                                timerTask.cancel();
                                timerTask = null;

                            }
                        }
                        // The chronometer's text becomes the stored length; when no recording ran
                        // it reads "00:00", which loadNote later uses to hide the recording card.
                        String recordingLength = chronometer.getText().toString();
                        try {
                            saveNote(title, body, String.valueOf(recordingFile), recordingName, recordedDuration, recordingLength);
                        } catch (SQLException e) {
                             e.printStackTrace();
                        }
                    }
                    finish();
                } else {
                    errorDialogBuilder = new AlertDialog.Builder(activity, R.style.MyDialogTheme)
                            .setTitle(R.string.error)
                            .setMessage(R.string.empty_name_body)
                            .setNegativeButton(R.string.ok_d, new DismissDialogListener());
                    errorDialog = errorDialogBuilder.create();
                    errorDialog.show();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleDialog.dismiss();
            }
        });
        titleDialog = builder.create();
        titleDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = titleDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        titleDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests a backup through SafeFolderBackupService each time this screen is destroyed,
        // whether or not anything was saved.
        SafeFolderBackupService.startBackup(AddNote.this);

        // Pairs with the lazy getHelper in getDatabaseHelper, so a helper obtained here is
        // released once and the field cleared.
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
        // A recording still running when the screen closes is stopped, with the stop exception
        // ignored as in the stop button, and then released.
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
        }
        // Releasing the player also makes progressUpdater stop, since it does nothing once player
        // is null.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_info) {
            // The FAQ content depends on the launching intent: with the "action_add_notesr" extra
            // only one editing hint is shown, without it the save hint and the start and stop
            // recording hints.
            if (getIntent().getStringExtra("action_add_notesr") != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                LayoutInflater inflater = this.getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.faq_alert_yout, null);
                builder.setView(dialogView);

                TextView search = dialogView.findViewById(R.id.faq_search);
                TextView add = dialogView.findViewById(R.id.faq_add);
                TextView select = dialogView.findViewById(R.id.faq_select);
                TextView deselect = dialogView.findViewById(R.id.faq_deselect);
                TextView delete = dialogView.findViewById(R.id.faq_delete);
                TextView lock = dialogView.findViewById(R.id.faq_lock);
                TextView unlock = dialogView.findViewById(R.id.faq_unlock);
                TextView close = dialogView.findViewById(R.id.close);
                search.setVisibility(View.GONE);
                add.setVisibility(View.GONE);
                lock.setVisibility(View.GONE);
                deselect.setVisibility( View.GONE);
                delete.setVisibility(View.GONE);
                unlock.setVisibility(View.GONE);


                select.setText(getResources().getString(R.string.note2_edt));

                close.setOnClickListener(new CloseInfoDialogListener(AddNote.this));
                faqDialog = builder.create();

                Window window = faqDialog.getWindow();
                faqDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(Gravity.CENTER);
                faqDialog.show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(AddNote.this);
                LayoutInflater inflater = AddNote.this.getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.faq_alert_yout, null);
                builder.setView(dialogView);

                TextView search = dialogView.findViewById(R.id.faq_search);
                TextView add = dialogView.findViewById(R.id.faq_add);
                TextView select = dialogView.findViewById(R.id.faq_select);
                TextView deselect = dialogView.findViewById(R.id.faq_deselect);
                TextView delete = dialogView.findViewById(R.id.faq_delete);
                TextView lock = dialogView.findViewById(R.id.faq_lock);
                TextView unlock = dialogView.findViewById(R.id.faq_unlock);
                TextView close = dialogView.findViewById(R.id.close);

                search.setVisibility(View.GONE);
                add.setVisibility(View.GONE);
                lock.setVisibility(View.GONE);
                unlock.setVisibility(View.GONE);

                select.setText(getResources().getString(R.string.note1_save));
                deselect.setText(getResources().getString(R.string.note1_rec));
                deselect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.start_recording1, 0, 0, 0);
                delete.setText(getResources().getString(R.string.note1_rec1));
                delete.setCompoundDrawablesWithIntrinsicBounds(R.drawable.stop_recording1, 0, 0, 0);
                close.setOnClickListener(new CloseFaqDialogListener(AddNote.this));
                faqDialog = builder.create();

                Window window = faqDialog.getWindow();
                faqDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(Gravity.CENTER);
                faqDialog.show();
            }
            return true;
        }

        // A non-empty body with an existing note is updated directly; every other case opens the
        // title dialog, which reports an empty body itself.
        if (id == R.id.action_save) {
            try {
                final String body = descriptionEdit.getText().toString();
                if (body.length() > 0) {
                    if (note != null) {
                        updateNote(body);
                    } else {
                        showTitleDialog();
                    }
                } else {
                    showTitleDialog();
                }
                // Refills the form from the intent after either path; finish() inside updateNote
                // does not end this method early.
                loadNote();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            return true;
        }


        return false;
    }

    @Override
    public void onPause() {
        // Dialogs are dismissed before the activity pauses so none stays attached to its window.
        AppUtils.dismissDialog(titleDialog);
        AppUtils.dismissDialog(errorDialog);
        super.onPause();
    }

    /**
     * Inserts a new Notepad row with the given text, recording path, name, duration and length
     * plus the current date-time in the device's default format, then returns RESULT_OK with the
     * "action_add_notes" extra and closes the screen.
     */
    public void saveNote(String title, String description, String recordingPath, final String recordingName, long recordedDuration, String recordingLength) throws SQLException {
        Notepad note = new Notepad();
        note.setTitle(title);
        note.setBody(description);
        note.setmFilePath(recordingPath);
        note.setmName(recordingName);
        note.setmName(recordingName);
        note.setmTime(recordedDuration);
        note.setmLength(recordingLength);
        note.setDate(DateFormat.getDateTimeInstance().format(new Date()));
        getDatabaseHelper().getNotepadDao().create(note);
        Intent intent = new Intent();
        intent.putExtra("action_add_notes", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Sets recordingName and recordingFile for the next take inside the app's hidden SoundRecorder
     * directory.
     */
    public void prepareRecordingFile() throws SQLException {
        // The index is the total note count plus one, and notes without recordings are counted
        // too. For example, 4 existing notes give "My Recording#5.mp4". If a file with that name
        // already exists, the number is raised until the name is free.
        int numberOfFiles = getDatabaseHelper().getNotepadDao().queryForAll().size();
        recordingName = ("My Recording#") + (numberOfFiles + 1) + (".mp4");
        File file = new File(recordingName);
        File outputFile = new File(AppUtils
                .getOrCreateExternalDir("/.SafeFolderAndVault/.SoundRecorder") + File.separator + file.toString());
        while (outputFile.exists()) {
            numberOfFiles++;
            recordingName = ("My Recording#") + (numberOfFiles + 1) + (".mp4");
            outputFile = new File(AppUtils
                    .getOrCreateExternalDir("/.SafeFolderAndVault/.SoundRecorder") + File.separator + recordingName);
        }
        recordingFile = outputFile;
    }

    /**
     * Obtains the ORMLite helper on first use and reuses it afterwards; onDestroy releases it.
     */
    public DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    /**
     * Only acts when the intent has an "id" extra; a new note leaves the form empty and the
     * recording switch visible.
     */
    public void loadNote() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("id")) {
                note = (Notepad) getIntent().getSerializableExtra("id");
                addLayout.setVisibility(View.GONE);
                toggleStatus.setVisibility(View.GONE);

                // A length of "00:00" marks a note saved without a recording, so the edit layout
                // with its recording card stays hidden.
                if (note.getmLength().equals("00:00")) {
                    editLayout.setVisibility(View.GONE);
                } else {
                    editLayout.setVisibility(View.VISIBLE);
                }
                descriptionEdit.setText(note.getBody());
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/montserrat-light.otf");
                descriptionEdit.setTypeface(face);
                fileDateView.setText(note.getDate());
                fileLengthView.setText(note.getmLength());
                fileNameView.setText(note.getmName());

                // Tapping the card swaps it for the player panel; the play and seek controls are
                // wired only when the note has a file path.
                cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editLayout.setVisibility(View.GONE);
                        playerLayout.setVisibility(View.VISIBLE);
                        playerFileNameView.setText(note.getmName());
                        playerLengthView.setText(note.getmLength());
                        LightingColorFilter filter = new LightingColorFilter(
                                ResourcesCompat.getColor(getResources(), R.color.colorPrimary, null),
                                ResourcesCompat.getColor(getResources(), R.color.colorPrimary, null));
                        seekBar.getProgressDrawable().setColorFilter(filter);
                        if (AddNote.this.note.getmFilePath() != null) {
                            playFab.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    if (playing) {
                                        // The first play creates and prepares the player
                                        // synchronously, so getDuration is already valid for the
                                        // seek bar maximum.
                                        if (player == null) {
                                            Log.d("AddNote", "onPlay: 11ghfhgfhjfgh==>>11");
                                            playFab.setImageResource(R.drawable.ic_stop);

                                            player = new MediaPlayer();

                                            try {
                                                player.setDataSource(note.getmFilePath());
                                                player.prepare();
                                                seekBar.setMax(player.getDuration());

                                                player.setOnPreparedListener(new PlayerPreparedListener(AddNote.this));

                                            } catch (IOException e) {
                                                Log.e("AddNote", "Recording could not be played", e);
                                                player.release();
                                                player = null;
                                                playFab.setImageResource(R.drawable.evp_action_play);
                                                Toast.makeText(getApplicationContext(), "Recording could not be played",
                                                        Toast.LENGTH_SHORT).show();
                                                return;
                                            }

                                            player.setOnCompletionListener(new PlayerCompletionListener(AddNote.this));

                                            updateSeekBar();
                                            getWindow().addFlags(
                                                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                                        } else {
                                            Log.d("AddNote", "onPlay: 11ghfhgfhjfgh==>>14");
                                            playFab.setImageResource(R.drawable.ic_stop);
                                            // Removing any pending update before updateSeekBar
                                            // reposts it keeps only one progress loop running.
                                            uiHandler.removeCallbacks(progressUpdater);
                                            player.start();

                                            updateSeekBar();
                                        }

                                    } else {
                                        // Pausing keeps the player and its position, so the next
                                        // tap resumes from the same point through player.start.
                                        if (player != null) {
                                            Log.d("AddNote", "onPlay: 11ghfhgfhjfgh==>>12");
                                            Log.d("AddNote", "onPlay: 11ghfhgfhjfgh==>>13");
                                            playFab.setImageResource(R.drawable.evp_action_play);
                                            uiHandler.removeCallbacks(progressUpdater);
                                            player.pause();
                                            updateSeekBar();

                                        }
                                    }

                                    // Reached after every play or pause tap that did not fail, so
                                    // the flag always names the action of the next tap.
                                    playing = !playing;
                                }
                            });

                            seekBar.setOnSeekBarChangeListener(
                                    new SeekBar.OnSeekBarChangeListener() {

                                        @Override
                                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                                            // Only user drags move playback; the loop's own
                                            // setProgress calls arrive with fromUser false and are
                                            // ignored here.
                                            if (player != null && fromUser) {
                                                player.seekTo(progress);
                                                uiHandler.removeCallbacks(progressUpdater);
                                                long minutes = TimeUnit.MILLISECONDS.toMinutes(player.getCurrentPosition());
                                                long seconds = TimeUnit.MILLISECONDS.toSeconds(player.getCurrentPosition()) - TimeUnit.MINUTES.toSeconds(minutes);
                                                progressTextView.setText(String.format("%02d:%02d", minutes, seconds));
                                                updateSeekBar();
                                            } else if (player == null && fromUser) {
                                                player = new MediaPlayer();
                                                try {
                                                    player.setDataSource(note.getmFilePath());
                                                    player.prepare();
                                                    seekBar.setMax(player.getDuration());
                                                    player.seekTo(progress);
                                                    player.setOnCompletionListener(new SeekPlayerCompletionListener(AddNote.this));
                                                } catch (IOException e) {
                                                    player.release();
                                                    player = null;
                                                    return;
                                                }
                                                getWindow().addFlags(
                                                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                                                updateSeekBar();
                                            }
                                        }

                                        @Override
                                        public void onStartTrackingTouch(SeekBar seekBar) {

                                            // Stops the loop while the thumb is held, so the next
                                            // update does not pull the bar back under the finger.
                                            if (player != null) {
                                                uiHandler.removeCallbacks(progressUpdater);
                                            }

                                        }

                                        @Override
                                        public void onStopTrackingTouch(SeekBar seekBar) {

                                            // Seeks to where the thumb was released, shows that
                                            // time as mm:ss and restarts the loop from there.
                                            if (player != null) {
                                                uiHandler.removeCallbacks(progressUpdater);
                                                player.seekTo(seekBar.getProgress());
                                                long minutes = TimeUnit.MILLISECONDS.toMinutes(player.getCurrentPosition());
                                                long seconds = TimeUnit.MILLISECONDS.toSeconds(player.getCurrentPosition()) - TimeUnit.MINUTES.toSeconds(minutes);
                                                progressTextView.setText(String.format("%02d:%02d", minutes, seconds));
                                                updateSeekBar();
                                            }
                                        }
                                    });
                        } else {
                            // Without a file path there is nothing to play, so the player controls
                            // stay disabled.
                            seekBar.setEnabled(false);
                            playFab.setEnabled(false);
                        }
                    }
                });
            }
        }
    }

    /**
     * Needs a non-null player; shows its position now and schedules progressUpdater, which calls
     * back here, forming the once-a-second loop.
     */
    public void updateSeekBar() {
        seekBar.setProgress(player.getCurrentPosition());
        uiHandler.postDelayed(progressUpdater, 1000);
    }

    /**
     * Only the body of the loaded note changes; a null note leaves everything as it is. On success
     * it returns RESULT_OK with the "action_edit_notes" extra and closes the screen.
     */
    public void updateNote(String description) throws SQLException {
        if (note != null) {
            note.setBody(description);
            getDatabaseHelper().getNotepadDao().update(note);
            Intent intent = new Intent();
            intent.putExtra("action_edit_notes", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Puts the player panel back to idle: releases the player, fills the seek bar, shows the full
     * length and flips playing so the next tap starts a new player; progressUpdater stops on its
     * next run because player is now null.
     */
    public static void resetPlayer(AddNote addNoteActivity) {
        addNoteActivity.playFab.setImageResource(R.drawable.evp_action_play);
        addNoteActivity.player.stop();
        addNoteActivity.player.reset();
        addNoteActivity.player.release();
        addNoteActivity.player = null;
        addNoteActivity.seekBar.setProgress(addNoteActivity.seekBar.getMax());
        addNoteActivity.playing = !addNoteActivity.playing;
        addNoteActivity.progressTextView.setText(addNoteActivity.note.getmLength());
        addNoteActivity.seekBar.setProgress(addNoteActivity.seekBar.getMax());
        addNoteActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
