/*
 * Lets the user choose a security question from the R.array.question_list spinner and type an
 * answer. Both are stored in the default SharedPreferences as pref_security_question and
 * pref_security_answer. onCreate prefills both fields from storage, finding the spinner position
 * by matching the stored question text against the array. Submitting saves both values, sets the
 * first-password flag if it is not set yet, and finishes with RESULT_OK. A true "button_color"
 * extra switches the button and title to the update wording.
 */
package com.dranoza.evnemex.settings;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dranoza.evnemex.R;

import androidx.core.content.res.ResourcesCompat;

import app.evnemex.settingsui.FaceDownActivity;
import app.security.PreferenceHelper;

public class SecurityQuestionActivity extends FaceDownActivity {

    public EditText answerEdit;
    public Spinner questionSpinner;
    public Button submitButton;
    public TextView titleText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_question);

        // Keeps the soft keyboard hidden when the screen opens and colours the status bar with the
        // app background.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));

        questionSpinner = findViewById(R.id.spinner_question_list);
        answerEdit = findViewById(R.id.edit_question_answer);
        submitButton = findViewById(R.id.btn_submit);
        titleText = findViewById(R.id.text_view_change_security_que);

        Intent intent = getIntent();
        // This extra only changes two text labels; saving works the same in both modes.
        boolean setUpdate = intent.getBooleanExtra("button_color", false);

        if (setUpdate) {
            submitButton.setText(R.string.update);
            titleText.setText(R.string.update_security_msg);
        }

        // A missing or empty stored question leaves the spinner at its default item.
        if (!TextUtils.isEmpty(PreferenceManager.getDefaultSharedPreferences(this).getString("pref_security_question", null))) {
            String securityQuestion = PreferenceManager.getDefaultSharedPreferences(this).getString("pref_security_question", null);

            String[] questionList = getResources().getStringArray(R.array.question_list);

            // -1 marks "not found". The match uses exact text, so a stored question that is no
            // longer in the current array leaves the spinner at its default.
            int selectedIndex = -1;
            for (int index = 0; index < questionList.length; index++) {
                if (questionList[index].equals(securityQuestion)) {
                    selectedIndex = index;
                    break;
                }
            }

            if (selectedIndex >= 0) {
                questionSpinner.setSelection(selectedIndex);
            }
        }

        if (!TextUtils.isEmpty(PreferenceManager.getDefaultSharedPreferences(this).getString("pref_security_answer", null))) {
            String securityAnswer = PreferenceManager.getDefaultSharedPreferences(this).getString("pref_security_answer", null);
            answerEdit.setText(securityAnswer);
        }


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty answer makes the click do nothing, and no error is shown.
                if (!TextUtils.isEmpty(answerEdit.getText().toString())) {
                    // The item's display text is stored, not its index, which is why onCreate
                    // finds the position by string comparison.
                    String questionSelected = questionSpinner.getSelectedItem().toString();
                    // commit() writes synchronously, so both values are stored before finish().
                    PreferenceManager.getDefaultSharedPreferences(SecurityQuestionActivity.this).edit().putString("pref_security_question", questionSelected).commit();

                    String answer = answerEdit.getText().toString();
                    PreferenceManager.getDefaultSharedPreferences(SecurityQuestionActivity.this).edit().putString("pref_security_answer", answer).commit();

                    // The first-password flag is set only if it is still false, and is never
                    // cleared here.
                    if (!PreferenceHelper.isFirstPasswordSet(SecurityQuestionActivity.this)) {
                        PreferenceManager.getDefaultSharedPreferences(SecurityQuestionActivity.this)
                                .edit().putBoolean("pref_is_first_password_set", true).commit();
                    }

                    setResult(RESULT_OK);
                    finish();
                }

            }
        });
    }

    @Override
    public final void onDestroy() {
        // Sets RESULT_OK again while the screen is being destroyed.
        setResult(RESULT_OK);
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // There is no break or return: after finish() the call falls through to the superclass
            // handler.
            case android.R.id.home:
                setResult(RESULT_OK);
                finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
