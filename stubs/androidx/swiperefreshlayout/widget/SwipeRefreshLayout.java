// Stand-in for AndroidX SwipeRefreshLayout: a FrameLayout around the list; a downward swipe from the top calls
// the OnRefreshListener, setRefreshing tracks the spinner state.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {
    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private float mDownY = -1;

    public SwipeRefreshLayout(Context context) { super(context); }
    public SwipeRefreshLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setOnRefreshListener(OnRefreshListener listener) { mListener = listener; }

    public void setRefreshing(boolean refreshing) { mRefreshing = refreshing; }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) mDownY = ev.getY();
        else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && getChildCount() > 0 && !getChildAt(0).canScrollVertically(-1)
                && mDownY >= 0 && ev.getY() - mDownY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) return true;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP && mDownY >= 0 && ev.getY() - mDownY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            mDownY = -1;
            if (!mRefreshing) {
                mRefreshing = true;
                if (mListener != null) mListener.onRefresh();
            }
            return true;
        }
        if (action == MotionEvent.ACTION_CANCEL) mDownY = -1;
        return action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || super.onTouchEvent(ev);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
