package com.dranoza.evnemex.settings;

import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.dranoza.evnemex.R;
import com.dranoza.evnemex.ads.AdModel;
import com.dranoza.evnemex.ads.AdsManager;

import java.util.ArrayList;
import java.util.List;

import app.adapter.AppInfoArrayAdapter;
import app.security.AppUtils;
import app.security.PreferenceHelper;
import app.evnemex.settingsui.AppPickListener;
import app.evnemex.settingsui.DismissClickListener;
import app.evnemex.settingsui.FaceDownActivity;
import app.evnemex.settingsui.UrlInputListener;

public class FaceDownLockActivity extends FaceDownActivity {


    public RadioButton closeVaultOption;
    public RadioButton openAppOption;
    public RadioButton openWebPageOption;
    public PreferenceHelper preferenceHelper;
    public FrameLayout nativeAdFrame;
    public TextView nativePlaceholder;
    public SensorManager sensorManager2;
    public AlertDialog dialog;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        PreferenceHelper.isSbsAdsEnabled(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_down);
        AppUtils.setupToolbar(this, "Facedown Lock");
        preferenceHelper = new PreferenceHelper(this);

        nativeAdFrame = findViewById(R.id.frameNative);
        nativePlaceholder = findViewById(R.id.tvNativePlaceholder);

        LinearLayout faceDownAction = findViewById(R.id.faceDownAction);
        SwitchCompat faceDownLockSwitch = findViewById(R.id.faceDownLock);
        RadioGroup question = findViewById(R.id.question);

        closeVaultOption = findViewById(R.id.button1);
        openAppOption = findViewById(R.id.button2);
        openWebPageOption = findViewById(R.id.button3);

        if (prefs.getIntForKey(R.string.pref_face_down_type, 0) == 0) {
            closeVaultOption.setChecked(true);
        } else if (prefs.getIntForKey(R.string.pref_face_down_type, 0) == 1) {
            openAppOption.setChecked(true);
        } else if (prefs.getIntForKey(R.string.pref_face_down_type, 0) == 2) {
            openWebPageOption.setChecked(true);
        }

        faceDownAction.setOnClickListener(new NoOpClickListener());

        sensorManager2 = (SensorManager) getSystemService(SENSOR_SERVICE);

        faceDownLockSwitch.setChecked(preferenceHelper.getBooleanForKey(R.string.pref_is_face_down_enable,
                false));

        faceDownLockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (buttonView.isPressed()) {
                    preferenceHelper.putValue(R.string.pref_is_face_down_enable, isChecked).commit();
                    if (isChecked) {
                        if (sensorManager2.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
                            Log.d("TAG", "TYPE_ACCELEROMETER not available");
                        }
                        sensorManager2.registerListener(sensorListener, sensorManager2.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
                    } else {
                        sensorManager2.unregisterListener(sensorListener);
                    }
                }
            }
        });
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        AppUtils.dismissDialog(dialog);
        sensorManager2.unregisterListener(sensorListener);
        super.onPause();
    }

    public void onRadioButtonClickeds(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();
        Log.d("CHECKED==>>0", "onRadioButtonClicked: " + checked);

        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.button1:
                if (checked)
                    Log.d("CHECKED==>>1", "onRadioButtonClicked--1: ");
                preferenceHelper.putValue(R.string.pref_face_down_type, 0).commit();
                break;
            case R.id.button2:
                if (checked)
                    Log.d("CHECKED==>>2", "onRadioButtonClicked--2: ");
                final List<PackageInfo> apps = getPackageManager().getInstalledPackages(0);
                ArrayList<PackageInfo> installedAppList = new ArrayList<>();
                for (int i = 0; i < apps.size(); i++) {
                    PackageInfo pack = apps.get(i);
                    if (getPackageManager().getLaunchIntentForPackage(pack.packageName) != null) {
                        installedAppList.add(pack);
                    }
                }
                AppInfoArrayAdapter adapter = new AppInfoArrayAdapter(FaceDownLockActivity.this, installedAppList);
                AlertDialog.Builder builder = new AlertDialog.Builder(FaceDownLockActivity.this);
                builder.setTitle(R.string.select_app).setAdapter(adapter, new AppPickListener(FaceDownLockActivity.this, installedAppList)).show();

                break;
            case R.id.button3:
                if (checked)
                    Log.d("CHECKED==>>3", "onRadioButtonClicked--3: ");
                AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                LayoutInflater inflater = getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.add_todolist_dialog, null);
                builder2.setView(dialogView);
                TextView txt_name_todo = dialogView.findViewById(R.id.txt_name_todo);
                Button btn_dialog_ok = dialogView.findViewById(R.id.btn_dialog_ok);
                Button btn_dialog_cancel = dialogView.findViewById(R.id.btn_dialog_cancel);
                EditText edit_txt_title = dialogView.findViewById(R.id.edit_txt_title);
                txt_name_todo.setText(getResources().getString(R.string.enter_url_here));
                Log.d("TAGFAAACCEEDOWN===>>>", "showDialogEdit: " + PreferenceManager.getDefaultSharedPreferences(this).getString("pref_package_name", ""));
                btn_dialog_ok.setOnClickListener(new UrlInputListener(this, edit_txt_title));
                btn_dialog_cancel.setOnClickListener(new DismissClickListener(this));
                dialog = builder2.create();
                dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.show();
                break;
        }

        Log.d("CHECKED==>>", "onRadioButtonClicked: " + checked);
        preferenceHelper.putValue(R.string.pref_is_face_down_enable, checked).commit();
        if (checked) {
            if (sensorManager2.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
                Log.d("TAG", "TYPE_ACCELEROMETER not available");
            }
            sensorManager2.registerListener(sensorListener, sensorManager2.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            sensorManager2.unregisterListener(sensorListener);
        }
    }


    @Override
    public final void onResume() {
        super.onResume();
        if (PreferenceHelper.isSbsAdsEnabled(this)) {
            nativePlaceholder.setVisibility(View.GONE);
        } else {
            if (AppUtils.isNetworkAvailable(this)) {
                nativePlaceholder.setVisibility(View.VISIBLE);
                AdsManager.showSqureCommonAd(new AdModel(this, nativeAdFrame, nativePlaceholder));
            } else {
                nativePlaceholder.setVisibility(View.GONE);
            }
        }
    }


}
