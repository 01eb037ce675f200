// Stand-in for AndroidX ViewPager: instantiates every page of its PagerAdapter, lays them side by side and shows the
// current one (scrolled into place); setCurrentItem tells the OnPageChangeListeners. A horizontal drag moves the pages
// with the finger, and on release the pager settles one page on in a fling's direction, or on the nearest page.
package androidx.viewpager.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;

    private PagerAdapter mAdapter;
    private final List<Object> mItems = new ArrayList<>();
    private int mCurItem;
    private final List<OnPageChangeListener> mListeners = new ArrayList<>();
    private OnPageChangeListener mOnPageChangeListener;
    private int mOffscreenPageLimit = 1;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override public void onChanged() { populate(); }
    };

    public ViewPager(Context context) { super(context); }
    public ViewPager(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
            clearItems();
        }
        mAdapter = adapter;
        mCurItem = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
            populate();
        }
    }

    public PagerAdapter getAdapter() { return mAdapter; }

    public void setOffscreenPageLimit(int limit) { mOffscreenPageLimit = Math.max(1, limit); }

    public void addOnPageChangeListener(OnPageChangeListener listener) { mListeners.add(listener); }

    public int getCurrentItem() { return mCurItem; }

    public void setCurrentItem(int item) { setCurrentItem(item, true); }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (mAdapter == null || mAdapter.getCount() <= 0) return;
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        boolean changed = item != mCurItem;
        mCurItem = item;
        if (item < mItems.size()) mAdapter.setPrimaryItem(this, item, mItems.get(item));
        scrollTo(item * getWidth(), 0);
        if (changed) {
            List<OnPageChangeListener> all = new ArrayList<>(mListeners);
            if (mOnPageChangeListener != null) all.add(mOnPageChangeListener);
            for (OnPageChangeListener l : all) {
                l.onPageScrolled(item, 0f, 0);
                l.onPageSelected(item);
                l.onPageScrollStateChanged(SCROLL_STATE_IDLE);
            }
        }
    }

    private void clearItems() {
        mAdapter.startUpdate(this);
        for (int i = 0; i < mItems.size(); i++) mAdapter.destroyItem(this, i, mItems.get(i));
        mAdapter.finishUpdate(this);
        mItems.clear();
        removeAllViews();
    }

    /** (Re)creates all pages. */
    void populate() {
        if (mAdapter == null) return;
        if (!mItems.isEmpty()) clearItems();
        int count = mAdapter.getCount();
        mAdapter.startUpdate(this);
        for (int i = 0; i < count; i++) mItems.add(mAdapter.instantiateItem(this, i));
        if (mCurItem >= count) mCurItem = Math.max(0, count - 1);
        if (count > 0) mAdapter.setPrimaryItem(this, mCurItem, mItems.get(mCurItem));
        mAdapter.finishUpdate(this);
        requestLayout();
    }

    /** Page index of a child view, or -1. */
    private int pageOf(View child) {
        for (int i = 0; i < mItems.size(); i++) if (mAdapter.isViewFromObject(child, mItems.get(i))) return i;
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getDefaultSize(0, widthMeasureSpec);
        int h = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(w, h);
        int cw = MeasureSpec.makeMeasureSpec(Math.max(0, w - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        int ch = MeasureSpec.makeMeasureSpec(Math.max(0, h - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).measure(cw, ch);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int page = pageOf(child);
            if (page < 0) page = i;
            int left = page * width + getPaddingLeft();
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        scrollTo(mCurItem * width, 0);
    }

    private VelocityTracker mVelocity;
    private float mDownX, mDownY, mLastX;
    private boolean mDragging;

    /** Follows a touch: a drag past the touch slop, more across than down, scrolls the pages; its release settles. */
    private boolean track(MotionEvent e) {
        if (mVelocity == null) mVelocity = VelocityTracker.obtain();
        mVelocity.addMovement(e);
        ViewConfiguration config = ViewConfiguration.get(getContext());
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = e.getX();
                mDownY = e.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - mDownX;
                if (!mDragging && Math.abs(dx) > config.getScaledTouchSlop() && Math.abs(dx) > Math.abs(e.getY() - mDownY)) {
                    mDragging = true;
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    int max = Math.max(0, (mItems.size() - 1) * getWidth());
                    scrollTo(Math.max(0, Math.min(max, Math.round(getScrollX() + mLastX - e.getX()))), 0);
                }
                mLastX = e.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging && getWidth() > 0) {
                    mVelocity.computeCurrentVelocity(1000, config.getScaledMaximumFlingVelocity());
                    float v = e.getActionMasked() == MotionEvent.ACTION_UP ? mVelocity.getXVelocity() : 0;
                    boolean fling = Math.abs(v) > config.getScaledMinimumFlingVelocity()
                            && Math.abs(e.getX() - mDownX) > 25 * getResources().getDisplayMetrics().density;
                    float at = (float) getScrollX() / getWidth();
                    int target = fling ? (int) (v < 0 ? Math.ceil(at) : Math.floor(at)) : Math.round(at);
                    setCurrentItem(Math.max(mCurItem - 1, Math.min(mCurItem + 1, target)));
                }
                mDragging = false;
                mVelocity.recycle();
                mVelocity = null;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) { return track(e); }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        track(e);
        return true;
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
        void onPageSelected(int position);
        void onPageScrollStateChanged(int state);
    }

    public static class SimpleOnPageChangeListener implements OnPageChangeListener {
        @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
        @Override public void onPageSelected(int position) { }
        @Override public void onPageScrollStateChanged(int state) { }
    }
}
