/*
 * Supplies the main pager's five pages: FragmentFactory creates the fragment for each position,
 * and the titles come from a fixed array.
 */
package com.dranoza.wifitransfer.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dranoza.wifitransfer.fragments.FragmentFactory;
import com.dranoza.wifitransfer.utils.Logger;

public class MainPagerAdapter extends FragmentPagerAdapter {
    /**
     * getPageTitle indexes this array directly, so it must have as many entries as getCount
     * returns.
     */
    private String[] pageTitles = { "Applications", "Gallery", "Music", "Video", "Receive"};

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Logger.print("Current position------："+ position);
        return FragmentFactory.getFragment(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.pageTitles[position];
    }

    @Override
    public int getCount() {
        // Fixed at five, matching the five titles above.
        return 5;
    }
}
