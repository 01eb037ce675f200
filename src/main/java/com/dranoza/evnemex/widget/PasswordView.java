package com.dranoza.evnemex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * PIN keypad: rows 1-2-3, 4-5-6, 7-8-9 and backspace-0-OK. Each key changes the entered PIN
 * and tells the listener; a long press on backspace clears it. setPassword changes the PIN
 * without telling the listener.
 */
public class PasswordView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {

    public interface PasswordListener {
        void onSubmit();

        void onNumberAdded();

        void onStart();

        void onBackspace();

        void onCleared();

        void onPasswordChanged(String password);
    }

    public final Button[] numberButtons = new Button[10];
    public Button backspaceButton;
    public Button okButton;
    public LinearLayout bottomRow;
    private String password = "";
    private PasswordListener listener;
    private boolean tactileFeedback = true;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        for (int row = 0; row < 3; row++) {
            LinearLayout line = addRow();
            for (int col = 1; col <= 3; col++) {
                numberButtons[row * 3 + col] = addKey(line, String.valueOf(row * 3 + col));
            }
        }
        bottomRow = addRow();
        backspaceButton = addKey(bottomRow, "\u232b");
        backspaceButton.setOnLongClickListener(this);
        numberButtons[0] = addKey(bottomRow, "0");
        okButton = addKey(bottomRow, "OK");
    }

    private LinearLayout addRow() {
        LinearLayout line = new LinearLayout(getContext());
        line.setOrientation(HORIZONTAL);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return line;
    }

    private Button addKey(LinearLayout line, String label) {
        Button key = new Button(getContext());
        key.setText(label);
        key.setOnClickListener(this);
        line.addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return key;
    }

    @Override
    public void onClick(View view) {
        if (tactileFeedback) {
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        if (view == okButton) {
            if (listener != null) listener.onSubmit();
            return;
        }
        if (view == backspaceButton) {
            if (password.isEmpty()) return;
            password = password.substring(0, password.length() - 1);
            if (listener != null) {
                listener.onBackspace();
                listener.onPasswordChanged(password);
                if (password.isEmpty()) listener.onCleared();
            }
            return;
        }
        if (password.isEmpty() && listener != null) listener.onStart();
        password = password + ((Button) view).getText();
        if (listener != null) {
            listener.onNumberAdded();
            listener.onPasswordChanged(password);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        password = "";
        if (listener != null) {
            listener.onCleared();
            listener.onPasswordChanged(password);
        }
        return true;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password == null ? "" : password;
    }

    public void setListener(PasswordListener listener) {
        this.listener = listener;
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedback = enabled;
    }

    public void setButtonBackgrounds(int resId) {
        for (Button key : numberButtons) key.setBackgroundResource(resId);
        backspaceButton.setBackgroundResource(resId);
        okButton.setBackgroundResource(resId);
    }

    /** true puts OK on the left of 0 and backspace on the right; false the other way round. */
    public void setSwitchButtons(boolean switched) {
        bottomRow.removeAllViews();
        bottomRow.addView(switched ? okButton : backspaceButton);
        bottomRow.addView(numberButtons[0]);
        bottomRow.addView(switched ? backspaceButton : okButton);
    }

    public void setOkButtonVisibility(int visibility) {
        okButton.setVisibility(visibility);
    }
}
