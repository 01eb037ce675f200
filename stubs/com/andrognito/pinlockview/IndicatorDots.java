// Stand-in for PinLockView's IndicatorDots: one dot per PIN digit, filled for each digit entered.
package com.andrognito.pinlockview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class IndicatorDots extends LinearLayout {
    private int mPinLength = 4;
    private int mFilled;

    public IndicatorDots(Context context) { this(context, null); }

    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        build();
    }

    public void setPinLength(int pinLength) {
        mPinLength = pinLength;
        build();
    }

    public int getPinLength() { return mPinLength; }

    private void build() {
        removeAllViews();
        int size = Math.round(12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mPinLength; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, lp);
        }
        updateDot(mFilled);
    }

    void updateDot(int length) {
        mFilled = length;
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setStroke(2, 0xFF888888);
            d.setColor(i < length ? 0xFF888888 : 0x00000000);
            getChildAt(i).setBackground(d);
            getChildAt(i).setSelected(i < length);
        }
    }
}
