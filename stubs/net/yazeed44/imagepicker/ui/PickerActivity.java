// Stand-in for the imagepicker library's picking screen: under its bar (the theme's, else its own toolbar, with the
// title and Up), lists the MediaStore images and/or videos (newest first) as checkable rows; Done hands the checked
// ones to the Picker's listener, Back and Up cancel. With the face-down setting on, laying the phone face down opens
// the chosen url or app and closes the task, as the app's own screens do.
package net.yazeed44.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;

import net.yazeed44.imagepicker.model.ImageEntry;
import net.yazeed44.imagepicker.util.Picker;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PickerActivity extends Activity implements SensorEventListener {
    public static final String EXTRA_FACE_DOWN_ENABLED = "face_down_enabled";
    public static final String EXTRA_FACE_DOWN_TYPE = "face_down_type";
    public static final String EXTRA_FACE_DOWN_STRING = "face_down_string";

    private Picker mPicker;
    private final List<ImageEntry> mEntries = new ArrayList<>();
    private ListView mList;
    private SensorManager mSensorManager;
    private boolean mReported;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPicker = Picker.current;
        if (mPicker != null && mPicker.themeResId != 0) setTheme(mPicker.themeResId);
        super.onCreate(savedInstanceState);
        if (mPicker == null) { finish(); return; }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (getActionBar() == null) {
            Toolbar bar = new Toolbar(this);
            root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            setActionBar(bar);
        }
        if (mPicker.backBtnInMainActivity) getActionBar().setDisplayHomeAsUpEnabled(true);
        mList = new ListView(this);
        mList.setChoiceMode(mPicker.pickMode == Picker.PickMode.SINGLE_IMAGE ? AbsListView.CHOICE_MODE_SINGLE : AbsListView.CHOICE_MODE_MULTIPLE);
        root.addView(mList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        TextView empty = new TextView(this);
        empty.setText("No media found");
        empty.setVisibility(View.GONE);
        root.addView(empty);
        mList.setEmptyView(empty);
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { pickDone(); }
        });
        root.addView(done);
        setContentView(root);

        if (mPicker.imagesEnabled) load(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false);
        if (mPicker.videosEnabled) load(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true);
        Collections.sort(mEntries, new Comparator<ImageEntry>() {
            @Override public int compare(ImageEntry a, ImageEntry b) { return Long.compare(b.dateAdded, a.dateAdded); }
        });
        List<String> names = new ArrayList<>();
        for (ImageEntry e : mEntries) names.add(new File(e.path).getName());
        mList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
    }

    private void load(Uri uri, boolean video) {
        String[] columns = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED};
        try (Cursor c = getContentResolver().query(uri, columns, null, null, null)) {
            while (c != null && c.moveToNext()) {
                String path = c.getString(1);
                if (path == null) continue;
                mEntries.add(new ImageEntry(c.getInt(0), path, c.getLong(2), video));
            }
        } catch (SecurityException e) {
            // without the media permission nothing is listed
        }
    }

    private void pickDone() {
        ArrayList<ImageEntry> picked = new ArrayList<>();
        for (int i = 0; i < mEntries.size(); i++) {
            if (mList.isItemChecked(i)) {
                mEntries.get(i).isPicked = true;
                picked.add(mEntries.get(i));
            }
        }
        mReported = true;
        if (mPicker.pickListener != null) mPicker.pickListener.onPickedSuccessfully(picked);
        finish();
    }

    private void cancel() {
        if (mReported) return;
        mReported = true;
        if (mPicker != null && mPicker.pickListener != null) mPicker.pickListener.onCancel();
    }

    @Override
    public void onBackPressed() {
        cancel();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            cancel();
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getIntent().getBooleanExtra(EXTRA_FACE_DOWN_ENABLED, false)) {
            mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            Sensor accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (accelerometer != null) mSensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void onPause() {
        if (mSensorManager != null) mSensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.values[2] >= -5.0f) return;
        String target = getIntent().getStringExtra(EXTRA_FACE_DOWN_STRING);
        int type = getIntent().getIntExtra(EXTRA_FACE_DOWN_TYPE, -1);
        if (type == 0 && target != null) {
            String url = target.startsWith("http://") || target.startsWith("https://") ? target : "http://" + target;
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else if (type == 1 && target != null) {
            Intent open = getPackageManager().getLaunchIntentForPackage(target);
            if (open != null) startActivity(open);
        }
        cancel();
        finishAffinity();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) { }
}
