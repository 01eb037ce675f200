/*
 * Supplies one fragment per tab index from 0 to 4. Each fragment is built on first request, and
 * that same instance is returned afterwards from a static cache that lives as long as the class.
 */
package com.dranoza.wifitransfer.fragments;

import android.util.SparseArray;

import com.dranoza.wifitransfer.base.BaseFragment;

/**
 * The type Fragment factory.
 */
public class FragmentFactory {
    static SparseArray<BaseFragment> fragmentCache = new SparseArray<>();

    /**
     * Gets fragment.
     *
     * @param index the index
     * @return the fragment
     */
    public static BaseFragment getFragment(int index) {
        BaseFragment baseFragment = fragmentCache.get(index);
        // An index outside 0 to 4 falls through to default and caches null, so each later call for
        // it misses the cache and ends with null again.
        if (baseFragment != null) return baseFragment;
        switch (index) {
            case 0:
                baseFragment = new AppListFragment();
                break;
            case 1:
                baseFragment = new PhotoGridFragment();
                break;
            case 2:
                baseFragment = new AudioListFragment();
                break;
            case 3:
                baseFragment = new FileListFragment();
                break;
            case 4:
                baseFragment = new FileBrowserFragment();
                break;
            default:
                break;
        }
        fragmentCache.put(index, baseFragment);
        return baseFragment;
    }
}
