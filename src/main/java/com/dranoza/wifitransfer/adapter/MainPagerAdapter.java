package com.dranoza.wifitransfer.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.p;

import com.dranoza.wifitransfer.fragments.FragmentFactory;
import com.dranoza.wifitransfer.utils.Logger;

public class MainPagerAdapter extends p {
    /**
     * Indexed by page position. The array has 5 titles, and getCount must keep matching that
     * length.
     */
    private String[] pageTitles = { "Applications", "Gallery", "Music", "Video", "Receive"};

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment a(int i) {
        Logger.print("Current position------："+ i);
        // Page indexes 0 to 4 each take their fragment from FragmentFactory.
        return FragmentFactory.getFragment(i);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.pageTitles[position];
    }

    @Override
    public int getCount() {
        return 5;
    }
}
