/*
 * Sets a four-digit PIN by asking for it twice through a PinLockView. The first completed entry is
 * held in firstPin. A matching second entry is saved to default shared preferences and becomes the
 * active lock: the PIN switch turns on, the password and pattern switches turn off, and the screen
 * finishes with RESULT_OK. A mismatch discards the first entry and starts over.
 */
package com.dranoza.evnemex.settings;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.dranoza.evnemex.R;

import app.evnemex.settingsui.FaceDownActivity;
import app.security.PreferenceHelper;

import androidx.core.content.res.ResourcesCompat;

public class PinPasswordActivity extends FaceDownActivity {

    public PinLockView pinLockView;
    public TextView statusText;
    /**
     * Null or empty until the first entry completes; that emptiness is what marks the listener's
     * first pass.
     */
    public String firstPin;
    public final PinLockListener pinListener = new PinLockListener() {
        @Override
        public void onComplete(final String pin) {
            // First pass: keep the entry and clear the dots for the confirmation.
            if (TextUtils.isEmpty(firstPin)) {
                firstPin = pin;
                Log.d("PINPASSOWD222", "onCreate: ");
                statusText.setText(R.string.activity_main_confirm_password);
                pinLockView.resetPinLockView();
            } else {
                // commit stores the PIN synchronously before the switches are changed and the
                // screen finishes.
                if (firstPin.equals(pin)) {
                    PreferenceManager.getDefaultSharedPreferences(PinPasswordActivity.this).edit().putString("pref_pin_code_lock", pin).commit();
                    PreferenceHelper.setPinSwitch(PinPasswordActivity.this,true);
                    PreferenceHelper.setPasswordSwitch(PinPasswordActivity.this,false);
                    PreferenceHelper.setPatternSwitch(PinPasswordActivity.this,false);
                    Toast.makeText(PinPasswordActivity.this, R.string.password_changed_successfully, Toast.LENGTH_LONG).show();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // Clearing firstPin makes the next completed entry a new first pass, so both
                    // entries must be typed again.
                    firstPin = null;
                    Toast.makeText(PinPasswordActivity.this, R.string.enter_correct_password, Toast.LENGTH_SHORT).show();
                    statusText.setText(R.string.activity_main_enter_password);
                    pinLockView.resetPinLockView();
                }
            }
        }

        @Override
        public void onEmpty() {
        }

        @Override
        public void onPinChange(int pinLength, String intermediatePin) {

        }


    };
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_password);
        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));
            statusText = findViewById(R.id.txt_enter_pwd);
            IndicatorDots indicatorDots = findViewById(R.id.indicator_dots);
            Log.d("PINPASSOWD000", "onCreate: "+firstPin);
            pinLockView = findViewById(R.id.pin_lock_view);
            pinLockView.attachIndicatorDots(indicatorDots);
            pinLockView.setPinLockListener(pinListener);
            // With a length of 4, onComplete fires once four digits have been entered.
            pinLockView.setPinLength(4);
            pinLockView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.colorText, null));
            Log.d("PINPASSOWD111", "onCreate: "+firstPin);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }


    @Override
    public final void onResume() {
        super.onResume();
    }
}
