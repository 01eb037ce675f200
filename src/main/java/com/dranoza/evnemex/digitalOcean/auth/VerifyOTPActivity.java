/*
 * Takes the one-time code sent by email and verifies it, and can ask for a new code. Intent extras
 * supply the forgot-request data, a sign-up flag and an email. The verify button sends the code
 * with the request id and an email, using the extra when it is non-blank and the stored ocean id
 * otherwise, and VerifyResetCallback handles the reply. The resend button posts the stored ocean
 * id to the forgot-password endpoint, VerifyOtpCallback handles the reply, and the button then
 * stops taking clicks.
 */
package com.dranoza.evnemex.digitalOcean.auth;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.auth.callback.VerifyOtpCallback;
import app.auth.callback.VerifyResetCallback;
import app.security.AppUtils;
import app.security.PreferenceHelper;

import com.dranoza.evnemex.App;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.model.digiModel.Data;
import com.dranoza.evnemex.model.digiModel.RequestOTPRegister;
import com.dranoza.evnemex.model.digiModel.RequestVerifyOTP;

public class VerifyOTPActivity extends AppCompatActivity {

    /**
     * Id of the forgot-password request, taken from verifyData. It stays null when no "verify"
     * extra was passed.
     */
    public String forgotRequestId;
    public TextView resendButton;
    public Data verifyData;
    public TextView verifyButton;
    public EditText otpInput;
    /**
     * Defaults to false and is replaced only when the "isSignUp" extra is present.
     */
    public boolean signUp = false;
    /**
     * Replaced only by a present "email" extra. While it stays blank, the verify request uses the
     * stored ocean id instead.
     */
    public String email = "";

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_verify_otp_activity);
        AppUtils.setupToolbar(this, "Verify OTP");
        otpInput = findViewById(R.id.otp);
        verifyButton = findViewById(R.id.verify);
        resendButton = findViewById(R.id.resend);
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().get("verify") != null) {
                this.verifyData = (Data) getIntent().getExtras().get("verify");
            }
            if (getIntent().getExtras().get("isSignUp") != null) {
                this.signUp = getIntent().getExtras().getBoolean("isSignUp");
            }
            if (getIntent().getExtras().get("email") != null) {
                this.email = getIntent().getExtras().getString("email");
            }
        }
        if (verifyData != null) {
            this.forgotRequestId = verifyData.getId();
        }
        verifyButton.setOnClickListener((View view) -> {
            // Blank input is rejected first, then connectivity is checked; only after both checks
            // pass is the request built.
            if (otpInput.getText().toString().trim().isEmpty()) {
                Toast.makeText(this, "Please enter Valid OTP", Toast.LENGTH_SHORT).show();
            } else if (!AppUtils.isNetworkAvailable(this)) {
                AppUtils.showMessageDialog(this, this.getString(R.string.check_internet_connection_msg));
            } else {
                RequestVerifyOTP requestVerifyOTP = new RequestVerifyOTP();
                // The code is sent as an int, so "4821" becomes 4821.
                requestVerifyOTP.setOtp(Integer.parseInt(otpInput.getText().toString()));
                requestVerifyOTP.setForgotReqId(forgotRequestId);
                // A blank or whitespace-only email extra counts as absent.
                if (!email.trim().isEmpty()) {
                    requestVerifyOTP.setEmail(email);
                } else {
                    requestVerifyOTP.setEmail(PreferenceHelper.getOceanId(this));
                }
                AppUtils.showProgressDialog(this);
                App.digiOceanApi.responseVerifyOtp(requestVerifyOTP).enqueue(new VerifyResetCallback(this));
            }
        });
        resendButton.setOnClickListener((view) -> {
            // With no stored ocean id, the resend is refused and the same connection message is
            // shown.
            if (PreferenceHelper.getOceanId(this).isEmpty()) {
                AppUtils.showMessageDialog(this, getString(R.string.check_internet_connection_msg));
            } else if (!AppUtils.isNetworkAvailable(this)) {
                AppUtils.showMessageDialog(this, this.getString(R.string.check_internet_connection_msg));
            } else {
                RequestOTPRegister requestOTPRegister = new RequestOTPRegister();
                requestOTPRegister.setEmail(PreferenceHelper.getOceanId(this));
                AppUtils.showProgressDialog(this);
                App.digiOceanApi.responseForgotPassword(requestOTPRegister).enqueue(new VerifyOtpCallback(this));
                // Clicks are turned off after the request is queued, so repeated taps do not send
                // more codes while the button stays off.
                this.resendButton.setClickable(false);
            }
        });
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater();
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // Up goes back, and the item is still passed on to the superclass.
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
