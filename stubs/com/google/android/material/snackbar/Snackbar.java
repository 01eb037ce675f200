// Stand-in for material's Snackbar: a text bar (with an optional action button) added at the bottom of the nearest
// CoordinatorLayout or content view, removed after its duration.
package com.google.android.material.snackbar;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Snackbar {
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private final ViewGroup mParent;
    private final LinearLayout mView;
    private final TextView mText;
    private final int mDuration;
    private final Runnable mHide = new Runnable() { @Override public void run() { dismiss(); } };

    private Snackbar(ViewGroup parent, CharSequence text, int duration) {
        mParent = parent;
        mDuration = duration;
        mView = new LinearLayout(parent.getContext());
        mView.setOrientation(LinearLayout.HORIZONTAL);
        mView.setBackgroundColor(0xFF323232);
        int pad = Math.round(12 * parent.getResources().getDisplayMetrics().density);
        mView.setPadding(pad, pad, pad, pad);
        mText = new TextView(parent.getContext());
        mText.setTextColor(Color.WHITE);
        mText.setText(text);
        mView.addView(mText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    private static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        while (view != null) {
            if (view instanceof androidx.coordinatorlayout.widget.CoordinatorLayout) return (ViewGroup) view;
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) return (ViewGroup) view;
                fallback = (ViewGroup) view;
            }
            Object parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }
        return fallback;
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        ViewGroup parent = findSuitableParent(view);
        if (parent == null) throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        return new Snackbar(parent, text, duration);
    }

    public static Snackbar make(View view, int resId, int duration) {
        return make(view, view.getResources().getText(resId), duration);
    }

    public Snackbar setAction(CharSequence text, final View.OnClickListener listener) {
        Button action = new Button(mView.getContext());
        action.setText(text);
        action.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (listener != null) listener.onClick(v);
                dismiss();
            }
        });
        mView.addView(action);
        return this;
    }

    public View getView() { return mView; }

    public void show() {
        if (mView.getParent() == null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            mParent.addView(mView, lp);
        }
        if (mDuration != LENGTH_INDEFINITE) mView.postDelayed(mHide, mDuration == LENGTH_SHORT ? 1500 : mDuration == LENGTH_LONG ? 2750 : mDuration);
    }

    public void dismiss() {
        mView.removeCallbacks(mHide);
        if (mView.getParent() != null) mParent.removeView(mView);
    }

    public boolean isShown() { return mView.getParent() != null; }
}
