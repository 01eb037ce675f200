// Stand-in for material's TabLayout: a scrollable row of text tabs; setupWithViewPager makes one tab per page (titled by
// the adapter) and keeps tab and page selection in step; selection changes go to the OnTabSelectedListeners.
package com.google.android.material.tabs;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends HorizontalScrollView {
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    private final LinearLayout mStrip;
    private final List<Tab> mTabs = new ArrayList<>();
    private final List<OnTabSelectedListener> mListeners = new ArrayList<>();
    private OnTabSelectedListener mSelectedListener;
    private Tab mSelected;
    private int mMode = MODE_FIXED;

    public TabLayout(Context context) { this(context, null); }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mStrip = new LinearLayout(context);
        mStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(mStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabMode(int mode) {
        mMode = mode;
        setFillViewport(mode == MODE_FIXED);
        for (Tab t : mTabs) t.mView.setLayoutParams(tabParams());
    }

    private LinearLayout.LayoutParams tabParams() {
        return mMode == MODE_FIXED ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    public Tab newTab() { return new Tab(this); }

    public void addTab(Tab tab) {
        tab.mPosition = mTabs.size();
        mTabs.add(tab);
        mStrip.addView(tab.mView, tabParams());
        if (mSelected == null) selectTab(tab);
    }

    public void removeAllTabs() {
        mTabs.clear();
        mStrip.removeAllViews();
        mSelected = null;
    }

    public int getTabCount() { return mTabs.size(); }

    public Tab getTabAt(int index) { return index >= 0 && index < mTabs.size() ? mTabs.get(index) : null; }

    /** @deprecated use {@link #addOnTabSelectedListener(OnTabSelectedListener)} */
    @Deprecated
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        if (mSelectedListener != null) mListeners.remove(mSelectedListener);
        mSelectedListener = listener;
        if (listener != null) mListeners.add(listener);
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) { if (!mListeners.contains(listener)) mListeners.add(listener); }

    void selectTab(Tab tab) {
        Tab old = mSelected;
        List<OnTabSelectedListener> all = new ArrayList<>(mListeners);
        if (old == tab) {
            for (OnTabSelectedListener l : all) l.onTabReselected(tab);
            return;
        }
        mSelected = tab;
        for (Tab t : mTabs) t.mView.setSelected(t == tab);
        for (Tab t : mTabs) t.mView.setTypeface(null, t == tab ? Typeface.BOLD : Typeface.NORMAL);
        if (old != null) for (OnTabSelectedListener l : all) l.onTabUnselected(old);
        if (tab != null) {
            for (OnTabSelectedListener l : all) l.onTabSelected(tab);
            smoothScrollTo(tab.mView.getLeft(), 0);
        }
    }

    public void setupWithViewPager(final ViewPager viewPager) {
        removeAllTabs();
        if (viewPager == null) return;
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) addTab(newTab().setText(adapter.getPageTitle(i)));
            Tab current = getTabAt(viewPager.getCurrentItem());
            if (current != null && current != mSelected) selectTab(current);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override public void onPageSelected(int position) {
                Tab t = getTabAt(position);
                if (t != null && t != mSelected) selectTab(t);
            }
        });
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override public void onTabSelected(Tab tab) { viewPager.setCurrentItem(tab.getPosition()); }
            @Override public void onTabUnselected(Tab tab) { }
            @Override public void onTabReselected(Tab tab) { }
        });
    }

    public static class Tab {
        final TabLayout mParent;
        final TextView mView;
        int mPosition = -1;
        private Object mTag;

        Tab(TabLayout parent) {
            mParent = parent;
            mView = new TextView(parent.getContext());
            mView.setGravity(Gravity.CENTER);
            int pad = Math.round(12 * parent.getResources().getDisplayMetrics().density);
            mView.setPadding(pad, 0, pad, 0);
            mView.setAllCaps(true);
            mView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) { select(); }
            });
        }

        public Tab setText(CharSequence text) { mView.setText(text); return this; }
        public CharSequence getText() { return mView.getText(); }
        public Tab setTag(Object tag) { mTag = tag; return this; }
        public Object getTag() { return mTag; }
        public int getPosition() { return mPosition; }
        public boolean isSelected() { return mParent.mSelected == this; }
        public void select() { mParent.selectTab(this); }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);
        void onTabUnselected(Tab tab);
        void onTabReselected(Tab tab);
    }
}
