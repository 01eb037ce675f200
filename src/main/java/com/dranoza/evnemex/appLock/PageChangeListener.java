/*
 * Forwards each page selection from the ViewPager to FakeLockCoverPagerActivity.updateDots, so the
 * dot row tracks the visible page; scroll offsets and scroll state changes are ignored.
 */
package com.dranoza.evnemex.appLock;

import androidx.viewpager.widget.ViewPager;

public class PageChangeListener implements ViewPager.OnPageChangeListener {

    private final FakeLockCoverPagerActivity activity;

    public PageChangeListener(FakeLockCoverPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.updateDots(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageScrollStateChanged(int state) {}
}
