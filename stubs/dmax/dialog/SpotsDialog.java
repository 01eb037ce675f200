// Stand-in for the SpotsDialog library: a progress AlertDialog showing a message above a row of dots that light up
// one after another.
package dmax.dialog;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SpotsDialog extends AlertDialog {
    private static final int SPOTS = 5;
    private CharSequence mMessage;
    private final View[] mSpots = new View[SPOTS];
    private ValueAnimator mAnimator;

    SpotsDialog(Context context, int theme, CharSequence message) {
        super(context, theme);
        mMessage = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int pad = Math.round(16 * getContext().getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(getContext());
        text.setText(mMessage != null ? mMessage : "Loading...");
        text.setGravity(Gravity.CENTER);
        root.addView(text);
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < SPOTS; i++) {
            mSpots[i] = new View(getContext());
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(0xFF888888);
            mSpots[i].setBackground(d);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(pad / 2, pad / 2);
            lp.setMargins(pad / 4, pad / 2, pad / 4, 0);
            row.addView(mSpots[i], lp);
        }
        root.addView(row);
        setView(root);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mAnimator = ValueAnimator.ofInt(0, SPOTS);
        mAnimator.setDuration(1500);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator a) {
                int lit = (Integer) a.getAnimatedValue();
                for (int i = 0; i < SPOTS; i++) if (mSpots[i] != null) mSpots[i].setAlpha(i == lit ? 1f : 0.3f);
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onStop() {
        if (mAnimator != null) mAnimator.end();
        super.onStop();
    }

    @Override
    public void setMessage(CharSequence message) { mMessage = message; }

    public static class Builder {
        private Context mContext;
        private CharSequence mMessage;
        private int mTheme;
        private boolean mCancelable = true;

        public Builder setContext(Context context) { mContext = context; return this; }
        public Builder setMessage(CharSequence message) { mMessage = message; return this; }
        public Builder setMessage(int messageId) { mMessage = mContext.getText(messageId); return this; }
        public Builder setTheme(int theme) { mTheme = theme; return this; }
        public Builder setCancelable(boolean cancelable) { mCancelable = cancelable; return this; }

        public AlertDialog build() {
            SpotsDialog dialog = new SpotsDialog(mContext, mTheme, mMessage);
            dialog.setCancelable(mCancelable);
            return dialog;
        }
    }
}
