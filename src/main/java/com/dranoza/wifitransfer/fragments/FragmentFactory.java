package com.dranoza.wifitransfer.fragments;

import com.dranoza.wifitransfer.base.BaseFragment;

import d.e.h_2;

/**
 * The type Fragment factory.
 */
public class FragmentFactory {
    static h_2<BaseFragment> fragmentCache = new h_2<>();

    /**
     * Gets fragment.
     *
     * @param index the index
     * @return the fragment
     */
    public static BaseFragment getFragment(int index) {
        // A non-null result for this index is returned as is. A new fragment is built only when
        // that result is null.
        BaseFragment baseFragment = fragmentCache.e(index);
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
            // Any index outside 0 to 4 leaves baseFragment null, and that null is passed on and
            // returned.
            default:
                break;
        }
        fragmentCache.i(index, baseFragment);
        return baseFragment;
    }
}
