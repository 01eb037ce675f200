/*
 * Supplies the five tabs of a pager. Each tab's fragment is cached in the shared FragmentRegistry
 * map under its tab index, so repeated getItem calls for a tab return the same instance. Tab
 * titles come from a fixed array whose order matches the cases in getItem.
 */
package app.list;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.base.BaseBottomBarFragment;
import app.media.ui.AppListFragment;
import app.media.ui.FileBrowserFragment;
import app.media.ui.FragmentRegistry;
import app.media.ui.MusicListFragment;
import app.media.ui.PictureFragment;
import app.media.ui.VideoFragment;

public final class MainPagerAdapter extends FragmentPagerAdapter {
    public String[] tabTitles;
    public int currentTab;

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
        // A new screen gets new pages; fragments of an earlier screen belong to its own manager.
        FragmentRegistry.fragments.clear();
        this.tabTitles = new String[]{"Applications", "Gallery", "Music", "Video", "Receive"};
    }

    // Fragments are created once per tab and cached in the registry
    @Override
    public final BaseBottomBarFragment getItem(int position) {
        // A cached fragment is returned as it is; a new one is created only on the first request
        // for a tab.
        BaseBottomBarFragment fragment = FragmentRegistry.fragments.get(position, null);
        if (fragment != null) {
            return fragment;
        }
        // Tab indexes 0 to 4 line up with tabTitles. getCount reports 5, so the pager requests
        // only these indexes.
        switch(position) {
            case 0:
                fragment = new AppListFragment();
                break;
            case 1:
                fragment = new PictureFragment();
                break;
            case 2:
                fragment = new MusicListFragment();
                break;
            case 3:
                fragment = new VideoFragment();
                break;
            case 4:
                fragment = new FileBrowserFragment();
        }

        FragmentRegistry.fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public final int getCount() {
        return 5;
    }

    public final void setCurrentTab(int position) {
        // Only stores the selected index; nothing in this class reads it.
        currentTab = position;
    }
}
