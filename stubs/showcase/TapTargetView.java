// Stand-in for the tap-target / showcase tutorial library (one class for the app's showcase.*, tutorial.*, guide.* and
// overlay.* names; the callers' several member names are kept as aliases): a full-screen overlay over the activity that rings the target view in the outer-circle colour and shows
// the description; a tap dismisses it (anywhere when cancelable, else on the target). A sequence id makes it single use.
package showcase;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TapTargetView extends FrameLayout {
    static final String PREFS = "tap_target_shown";

    /** Dismiss on a tap anywhere (true) or only on the target (false). */
    public boolean cancelable, dismissOnTouch;
    /** Draw the ring round the target fully opaque. */
    public boolean tintTarget;
    /** The description, the wait before showing (ms) and the mask (outer circle) colour, read when shown. */
    public CharSequence text;
    public long delay;
    public int maskColor = 0xDD335075;

    final Activity mActivity;
    View mTargetView;
    private final TextView mText;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mDuration;
    private String mSequenceId;
    Runnable mOnDismiss;

    TapTargetView(Activity activity) {
        super(activity);
        mActivity = activity;
        setWillNotDraw(false);
        setClickable(true);
        mText = new TextView(activity);
        mText.setTextColor(Color.WHITE);
        int pad = Math.round(24 * activity.getResources().getDisplayMetrics().density);
        mText.setPadding(pad, pad, pad, pad);
        addView(mText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public static void setDescription(TapTargetView view, CharSequence description) { view.text = description; }

    public static void setText(TapTargetView view, CharSequence description) { view.text = description; }

    public static void setTextColor(TapTargetView view, int color) { view.mText.setTextColor(color); }

    public static void setOuterCircleColor(TapTargetView view, int color) { view.maskColor = color; view.invalidate(); }

    /** Waits this long before showing. */
    public static void setDelay(TapTargetView view, long delayMillis) { view.delay = delayMillis; }

    /** Fades in over this long. */
    public static void setDuration(TapTargetView view, int durationMillis) { view.mDuration = durationMillis; }

    public CharSequence getDescription() { return text; }

    static boolean wasShown(Context context, String id) {
        return id != null && context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(id, false);
    }

    static void markShown(Context context, String id) {
        if (id != null) context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(id, true).apply();
    }

    void showNow() {
        mText.setText(text);
        final ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        Runnable add = new Runnable() {
            @Override public void run() {
                if (mActivity.isFinishing() || getParent() != null) return;
                decor.addView(TapTargetView.this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                placeText();
                if (mDuration > 0) {
                    setAlpha(0f);
                    animate().alpha(1f).setDuration(mDuration).start();
                }
            }
        };
        if (delay > 0) decor.postDelayed(add, delay); else add.run();
    }

    private Rect targetBounds() {
        Rect r = new Rect();
        if (mTargetView == null) return r;
        int[] target = new int[2], self = new int[2];
        mTargetView.getLocationInWindow(target);
        getLocationInWindow(self);
        r.set(target[0] - self[0], target[1] - self[1], target[0] - self[0] + mTargetView.getWidth(), target[1] - self[1] + mTargetView.getHeight());
        return r;
    }

    private void placeText() {
        Rect t = targetBounds();
        LayoutParams lp = (LayoutParams) mText.getLayoutParams();
        if (mTargetView != null && getHeight() > 0) {
            boolean below = t.centerY() < getHeight() / 2;
            lp.gravity = below ? Gravity.TOP : Gravity.BOTTOM;
            lp.topMargin = below ? t.bottom : 0;
            lp.bottomMargin = below ? 0 : getHeight() - t.top;
            mText.setLayoutParams(lp);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(maskColor);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
        if (mTargetView != null) {
            Rect t = targetBounds();
            mPaint.setColor(Color.WHITE);
            mPaint.setAlpha(tintTarget ? 255 : 90);
            canvas.drawCircle(t.exactCenterX(), t.exactCenterY(), Math.max(t.width(), t.height()) * 0.75f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            Rect t = targetBounds();
            if (cancelable || dismissOnTouch || mTargetView == null || t.contains((int) event.getX(), (int) event.getY())) dismiss();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        dismiss();
        return true;
    }

    public void dismiss() {
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        markShown(mActivity, mSequenceId);
        Runnable next = mOnDismiss;
        mOnDismiss = null;
        if (next != null) next.run();
    }

    public static class Builder {
        /** The overlay being built (one object under the names the callers use). */
        public final TapTargetView target, targetView, tapTargetView;

        public Builder(Activity activity) { target = targetView = tapTargetView = new TapTargetView(activity); }

        public Builder setTarget(View view) { target.mTargetView = view; return this; }

        public Builder target(View view) { target.mTargetView = view; return this; }

        /** Single use: once dismissed, an overlay with this id is not shown again. */
        public Builder setSequenceId(String id) { target.mSequenceId = id; return this; }

        public Builder singleUse(String id) { return setSequenceId(id); }

        public TapTargetView build() { return target; }

        public TapTargetView show() {
            if (!wasShown(target.mActivity, target.mSequenceId)) target.showNow();
            return target;
        }
    }
}
