// Stand-in for PinLockView: a 3x4 keypad (1-9, 0 and delete) that builds a PIN up to the set length, updates the
// attached IndicatorDots and reports to its PinLockListener (onComplete when the PIN has its full length).
package com.andrognito.pinlockview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class PinLockView extends LinearLayout {
    private static final String DELETE = "\u232B";

    private final StringBuilder mPin = new StringBuilder();
    private final List<Button> mKeys = new ArrayList<>();
    private int mPinLength = 4;
    private PinLockListener mListener;
    private IndicatorDots mIndicatorDots;

    public PinLockView(Context context) { this(context, null); }

    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE};
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(HORIZONTAL);
            for (int col = 0; col < 3; col++) {
                final String key = keys[row * 3 + col];
                Button b = new Button(context);
                b.setText(key);
                b.setGravity(Gravity.CENTER);
                b.setBackground(null);
                if (key.isEmpty()) b.setVisibility(INVISIBLE);
                b.setOnClickListener(new OnClickListener() {
                    @Override public void onClick(View v) {
                        if (DELETE.equals(key)) deleteDigit(); else enterDigit(key);
                    }
                });
                mKeys.add(b);
                line.addView(b, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void enterDigit(String digit) {
        if (mPin.length() >= mPinLength) return;
        mPin.append(digit);
        changed();
        if (mPin.length() == mPinLength && mListener != null) mListener.onComplete(mPin.toString());
    }

    private void deleteDigit() {
        if (mPin.length() == 0) return;
        mPin.setLength(mPin.length() - 1);
        changed();
        if (mPin.length() == 0 && mListener != null) mListener.onEmpty();
    }

    private void changed() {
        if (mIndicatorDots != null) mIndicatorDots.updateDot(mPin.length());
        if (mListener != null) mListener.onPinChange(mPin.length(), mPin.toString());
    }

    public void setPinLockListener(PinLockListener listener) { mListener = listener; }

    public void setPinLength(int pinLength) {
        mPinLength = pinLength;
        if (mIndicatorDots != null) mIndicatorDots.setPinLength(pinLength);
    }

    public int getPinLength() { return mPinLength; }

    public void setTextColor(int color) { for (Button b : mKeys) b.setTextColor(color); }

    public void attachIndicatorDots(IndicatorDots dots) {
        mIndicatorDots = dots;
        if (dots != null) {
            dots.setPinLength(mPinLength);
            dots.updateDot(mPin.length());
        }
    }

    public void resetPinLockView() {
        mPin.setLength(0);
        if (mIndicatorDots != null) mIndicatorDots.updateDot(0);
    }
}
