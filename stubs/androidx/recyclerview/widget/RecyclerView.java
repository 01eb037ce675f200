// Stand-in for AndroidX RecyclerView: a ViewGroup that creates, binds and lays out every item of its adapter
// (vertical/horizontal list or grid, from its LayoutManager); any adapter change rebinds all items, and so does a new
// width, as adapters size their cells from it. Items that overflow it scroll by a drag or fling along the list.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;
    public static final long NO_ID = -1;

    private Adapter mAdapter;
    private LayoutManager mLayout;
    private final List<ViewHolder> mHolders = new ArrayList<>();
    private final List<ItemDecoration> mDecorations = new ArrayList<>();
    private final State mState = new State();
    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override public void onChanged() { rebind(); }
    };

    public RecyclerView(Context context) { this(context, null); }
    public RecyclerView(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        mScroller = new OverScroller(context);
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
        }
        removeAllViews();
        mHolders.clear();
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
        rebind();
    }

    public Adapter getAdapter() { return mAdapter; }

    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        if (layout != null) layout.mRecyclerView = this;
        requestLayout();
    }

    public LayoutManager getLayoutManager() { return mLayout; }

    public void setHasFixedSize(boolean hasFixedSize) { }

    public void addItemDecoration(ItemDecoration decor) { mDecorations.add(decor); requestLayout(); invalidate(); }

    /** Brings the item's view on screen: this list scrolls to it, then its scrolling parents. */
    public void scrollToPosition(int position) {
        if (position >= 0 && position < getChildCount()) {
            View child = getChildAt(position);
            child.requestRectangleOnScreen(new Rect(0, 0, child.getWidth(), child.getHeight()));
        }
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        return position >= 0 && position < mHolders.size() ? mHolders.get(position) : null;
    }

    public ViewHolder getChildViewHolder(View child) {
        for (ViewHolder h : mHolders) if (h.itemView == child) return h;
        return null;
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder h = getChildViewHolder(child);
        return h == null ? NO_POSITION : h.mPosition;
    }

    private boolean mBinding, mRebindAgain;

    /** Creates (or reuses, when the view type is the same) and binds one holder per adapter position.
     *  A change reported while binding runs one more pass afterwards. */
    void rebind() {
        if (mBinding) { mRebindAgain = true; return; }
        mBinding = true;
        try {
            int passes = 0;
            do {
                mRebindAgain = false;
                bindAll();
            } while (mRebindAgain && ++passes < 3);
        } finally {
            mBinding = false;
        }
    }

    @SuppressWarnings("unchecked")
    private void bindAll() {
        if (mAdapter == null) {
            removeAllViews();
            mHolders.clear();
            return;
        }
        mBoundWidth = getMeasuredWidth();
        int count = mAdapter.getItemCount();
        List<ViewHolder> old = new ArrayList<>(mHolders);
        mHolders.clear();
        removeAllViews();
        for (int i = 0; i < count; i++) {
            int type = mAdapter.getItemViewType(i);
            ViewHolder holder = null;
            for (int j = 0; j < old.size(); j++) {
                if (old.get(j).mItemViewType == type) { holder = old.remove(j); break; }
            }
            if (holder == null) {
                holder = mAdapter.onCreateViewHolder(this, type);
                holder.mItemViewType = type;
            }
            holder.mPosition = i;
            holder.mOwner = this;
            holder.mItemId = mAdapter.getItemId(i);
            ViewGroup parent = (ViewGroup) holder.itemView.getParent();
            if (parent != null) parent.removeView(holder.itemView);
            addView(holder.itemView);
            mAdapter.onBindViewHolder(holder, i, new ArrayList<>());
            // As RecyclerView does after binding: layout params the adapter set are converted.
            if (!checkLayoutParams(holder.itemView.getLayoutParams())) holder.itemView.setLayoutParams(generateLayoutParams(holder.itemView.getLayoutParams()));
            mHolders.add(holder);
        }
        for (ViewHolder h : old) h.mPosition = NO_POSITION;
        requestLayout();
        invalidate();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) { return new MarginLayoutParams(getContext(), attrs); }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) { return new MarginLayoutParams(p); }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) { return p instanceof MarginLayoutParams; }

    private boolean horizontal() {
        return mLayout instanceof LinearLayoutManager && !(mLayout instanceof GridLayoutManager)
                && ((LinearLayoutManager) mLayout).getOrientation() == HORIZONTAL;
    }

    private int spanCount() { return mLayout instanceof GridLayoutManager ? Math.max(1, ((GridLayoutManager) mLayout).getSpanCount()) : 1; }

    private int spanSize(int position) {
        if (mLayout instanceof GridLayoutManager) {
            GridLayoutManager.SpanSizeLookup lookup = ((GridLayoutManager) mLayout).getSpanSizeLookup();
            if (lookup != null) return Math.max(1, Math.min(spanCount(), lookup.getSpanSize(position)));
        }
        return 1;
    }

    private Rect offsets(View child) {
        Rect total = new Rect();
        Rect r = new Rect();
        for (ItemDecoration d : mDecorations) {
            r.setEmpty();
            d.getItemOffsets(r, child, this, mState);
            total.left += r.left; total.top += r.top; total.right += r.right; total.bottom += r.bottom;
        }
        return total;
    }

    // item rectangles computed in onMeasure and applied in onLayout
    private final List<Rect> mFrames = new ArrayList<>();
    private int mBoundWidth = -1, mContentWidth, mContentHeight;

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int widthMode = MeasureSpec.getMode(widthSpec);
        int width = MeasureSpec.getSize(widthSpec);
        if (mAdapter != null && widthMode != MeasureSpec.UNSPECIFIED && width != mBoundWidth && !mBinding) {
            // The items are bound again at the width they are laid out in, as the list binds them in its layout pass.
            setMeasuredDimension(width, getMeasuredHeight());
            rebind();
        }
        int heightMode = MeasureSpec.getMode(heightSpec);
        int height = MeasureSpec.getSize(heightSpec);
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        mFrames.clear();
        int n = getChildCount();
        boolean horiz = horizontal();
        int spans = spanCount();
        int avail = widthMode == MeasureSpec.UNSPECIFIED ? 0 : Math.max(0, width - padH);
        int x = 0, y = 0, rowHeight = 0, spanUsed = 0, maxW = 0;
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            Rect off = offsets(child);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int mh = lp.leftMargin + lp.rightMargin + off.left + off.right;
            int mv = lp.topMargin + lp.bottomMargin + off.top + off.bottom;
            if (child.getVisibility() == GONE) { mFrames.add(new Rect()); continue; }
            if (horiz) {
                int cw = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                int ch = getChildMeasureSpec(heightSpec, padV + mv, lp.height);
                child.measure(cw, ch);
                int left = x + lp.leftMargin + off.left, top = lp.topMargin + off.top;
                mFrames.add(new Rect(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight()));
                x += child.getMeasuredWidth() + mh;
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + mv);
            } else {
                int span = spanSize(i);
                if (spanUsed + span > spans) { y += rowHeight; rowHeight = 0; spanUsed = 0; }
                int cell = spans == 1 ? avail : avail * span / spans;
                int left0 = spans == 1 ? 0 : avail * spanUsed / spans;
                int cw;
                if (avail == 0) cw = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                else if (lp.width >= 0) cw = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
                else if (lp.width == LayoutParams.MATCH_PARENT || spans > 1)
                    cw = MeasureSpec.makeMeasureSpec(Math.max(0, cell - mh), MeasureSpec.EXACTLY);
                else cw = MeasureSpec.makeMeasureSpec(Math.max(0, cell - mh), MeasureSpec.AT_MOST);
                int ch = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                child.measure(cw, ch);
                int left = left0 + lp.leftMargin + off.left, top = y + lp.topMargin + off.top;
                mFrames.add(new Rect(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight()));
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + mv);
                maxW = Math.max(maxW, left0 + child.getMeasuredWidth() + mh);
                spanUsed += span;
            }
        }
        int contentW = horiz ? x : (avail > 0 ? avail : maxW);
        int contentH = horiz ? rowHeight : y + rowHeight;
        mContentWidth = contentW + padH;
        mContentHeight = contentH + padV;
        int w = widthMode == MeasureSpec.EXACTLY ? width
                : widthMode == MeasureSpec.AT_MOST ? Math.min(width, contentW + padH) : contentW + padH;
        int h = heightMode == MeasureSpec.EXACTLY ? height
                : heightMode == MeasureSpec.AT_MOST ? Math.min(height, contentH + padV) : contentH + padV;
        setMeasuredDimension(Math.max(w, getSuggestedMinimumWidth()), Math.max(h, getSuggestedMinimumHeight()));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int n = Math.min(getChildCount(), mFrames.size());
        for (int i = 0; i < n; i++) {
            Rect f = mFrames.get(i);
            getChildAt(i).layout(getPaddingLeft() + f.left, getPaddingTop() + f.top,
                    getPaddingLeft() + f.right, getPaddingTop() + f.bottom);
        }
        scrollTo(Math.min(getScrollX(), maxScroll(true)), Math.min(getScrollY(), maxScroll(false)));
    }

    // Scrolling: the items keep their places and the view's own scroll offset moves them, along the list's axis.
    private final OverScroller mScroller;
    private VelocityTracker mVelocity;
    private float mDownAt, mLastAt;
    private boolean mDragging;
    private final Runnable mFling = new Runnable() {
        @Override public void run() {
            if (!mScroller.computeScrollOffset()) return;
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            if (!mScroller.isFinished()) postOnAnimation(this);
        }
    };

    private int maxScroll(boolean horizontal) {
        return horizontal ? Math.max(0, mContentWidth - getWidth()) : Math.max(0, mContentHeight - getHeight());
    }

    @Override protected int computeVerticalScrollRange() { return Math.max(getHeight(), mContentHeight); }
    @Override protected int computeHorizontalScrollRange() { return Math.max(getWidth(), mContentWidth); }

    private float along(MotionEvent e) { return horizontal() ? e.getX() : e.getY(); }

    private void scrollAlong(float by) {
        boolean horiz = horizontal();
        int to = Math.max(0, Math.min(maxScroll(horiz), Math.round((horiz ? getScrollX() : getScrollY()) + by)));
        scrollTo(horiz ? to : getScrollX(), horiz ? getScrollY() : to);
    }

    /** Follows a touch: past the touch slop along the list's axis, and when the items overflow, it drags the list. */
    private boolean track(MotionEvent e) {
        if (mVelocity == null) mVelocity = VelocityTracker.obtain();
        mVelocity.addMovement(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mDownAt = mLastAt = along(e);
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && maxScroll(horizontal()) > 0
                        && Math.abs(along(e) - mDownAt) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    mDragging = true;
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) scrollAlong(mLastAt - along(e));
                mLastAt = along(e);
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    ViewConfiguration config = ViewConfiguration.get(getContext());
                    mVelocity.computeCurrentVelocity(1000, config.getScaledMaximumFlingVelocity());
                    float v = -(horizontal() ? mVelocity.getXVelocity() : mVelocity.getYVelocity());
                    if (Math.abs(v) > config.getScaledMinimumFlingVelocity()) {
                        boolean horiz = horizontal();
                        mScroller.fling(getScrollX(), getScrollY(), horiz ? (int) v : 0, horiz ? 0 : (int) v,
                                0, maxScroll(true), 0, maxScroll(false));
                        postOnAnimation(mFling);
                    }
                }
                // falls through
            case MotionEvent.ACTION_CANCEL:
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

    /** Scrolls the rectangle of an item (scrollToPosition, focus) into the visible part of the list. */
    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
        boolean horiz = horizontal();
        int start = horiz ? child.getLeft() + rect.left : child.getTop() + rect.top;
        int end = start + (horiz ? rect.width() : rect.height());
        int scroll = horiz ? getScrollX() : getScrollY();
        int low = scroll + (horiz ? getPaddingLeft() : getPaddingTop());
        int high = scroll + (horiz ? getWidth() - getPaddingRight() : getHeight() - getPaddingBottom());
        int by = end > high ? end - high : 0;
        if (start - by < low) by = start - low;
        if (by == 0) return false;
        scrollAlong(by);
        return true;
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration d : mDecorations) d.onDraw(c, this, mState);
    }

    public static class State {
        public int getItemCount() { return 0; }
    }

    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType;
        long mItemId = NO_ID;
        RecyclerView mOwner;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        public final int getPosition() { return mPosition; }
        public final int getItemViewType() { return mItemViewType; }
        public final long getItemId() { return mItemId; }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() { }
        public void onItemRangeChanged(int positionStart, int itemCount) { onChanged(); }
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) { onItemRangeChanged(positionStart, itemCount); }
        public void onItemRangeInserted(int positionStart, int itemCount) { onChanged(); }
        public void onItemRangeRemoved(int positionStart, int itemCount) { onChanged(); }
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) { onChanged(); }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final List<AdapterDataObserver> mObservers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);
        public abstract void onBindViewHolder(VH holder, int position);
        public void onBindViewHolder(VH holder, int position, List<Object> payloads) { onBindViewHolder(holder, position); }
        public abstract int getItemCount();
        public int getItemViewType(int position) { return 0; }
        public long getItemId(int position) { return NO_ID; }

        public void registerAdapterDataObserver(AdapterDataObserver observer) { mObservers.add(observer); }
        public void unregisterAdapterDataObserver(AdapterDataObserver observer) { mObservers.remove(observer); }

        public final void notifyDataSetChanged() { for (AdapterDataObserver o : new ArrayList<>(mObservers)) o.onChanged(); }
        public final void notifyItemRangeChanged(int start, int count) { for (AdapterDataObserver o : new ArrayList<>(mObservers)) o.onItemRangeChanged(start, count); }
        public final void notifyItemRangeChanged(int start, int count, Object payload) { for (AdapterDataObserver o : new ArrayList<>(mObservers)) o.onItemRangeChanged(start, count, payload); }
        public final void notifyItemRangeInserted(int start, int count) { for (AdapterDataObserver o : new ArrayList<>(mObservers)) o.onItemRangeInserted(start, count); }
        public final void notifyItemRemoved(int position) { notifyItemRangeRemoved(position, 1); }
        public final void notifyItemRangeRemoved(int start, int count) { for (AdapterDataObserver o : new ArrayList<>(mObservers)) o.onItemRangeRemoved(start, count); }
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) { outRect.set(0, 0, 0, 0); }
        public void onDraw(Canvas c, RecyclerView parent, State state) { }
    }
}
