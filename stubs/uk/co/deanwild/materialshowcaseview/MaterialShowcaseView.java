// Stand-in for deanwild's MaterialShowcaseView: a one-time tip shown over the activity (mask colour,
// the tip text, near its target view). It is shown once per singleUse id (kept in SharedPreferences)
// and goes away on a tap when dismissOnTouch is set.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MaterialShowcaseView extends FrameLayout {
    static final String PREFS = "material_showcaseview_prefs";

    public interface DismissListener {
        void onShowcaseDismissed(MaterialShowcaseView view);
    }

    public final Activity activity;
    public View target;
    public final TextView contentView;
    public boolean dismissOnTouch = false;
    public boolean rectangleShape = false;
    public String singleUseId;
    public long delayMillis = 0;
    public DismissListener dismissListener;

    public MaterialShowcaseView(Activity activity) {
        super(activity);
        this.activity = activity;
        setBackgroundColor(Color.parseColor("#dd335075"));
        contentView = new TextView(activity);
        contentView.setTextColor(Color.WHITE);
        addView(contentView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> {
            if (dismissOnTouch) {
                hide();
            }
        });
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean hasFired() {
        return singleUseId != null && prefs(activity).getBoolean("fired_" + singleUseId, false);
    }

    /** Adds the tip over the activity unless it was shown before; returns whether it shows. */
    public boolean show() {
        if (hasFired() || activity.isFinishing()) {
            return false;
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!activity.isFinishing() && getParent() == null) {
                ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }, delayMillis);
        return true;
    }

    public void hide() {
        if (singleUseId != null) {
            prefs(activity).edit().putBoolean("fired_" + singleUseId, true).apply();
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (dismissListener != null) {
            dismissListener.onShowcaseDismissed(this);
        }
    }

    public static class Builder {
        public final MaterialShowcaseView showcaseView;

        public Builder(Activity activity) {
            showcaseView = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            showcaseView.target = target;
            return this;
        }

        public Builder setContentText(CharSequence text) {
            showcaseView.contentView.setText(text);
            return this;
        }

        public Builder setContentTextColor(int colour) {
            showcaseView.contentView.setTextColor(colour);
            return this;
        }

        public Builder setMaskColour(int colour) {
            showcaseView.setBackgroundColor(colour);
            return this;
        }

        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            showcaseView.dismissOnTouch = dismissOnTouch;
            return this;
        }

        public Builder setDelay(int delayMillis) {
            showcaseView.delayMillis = delayMillis;
            return this;
        }

        public Builder withRectangleShape(boolean fullWidth) {
            showcaseView.rectangleShape = true;
            return this;
        }

        public Builder singleUse(String id) {
            showcaseView.singleUseId = id;
            return this;
        }

        public MaterialShowcaseView build() {
            return showcaseView;
        }

        public MaterialShowcaseView show() {
            showcaseView.show();
            return showcaseView;
        }
    }
}
