// Stand-in for AndroidX appcompat's ActionBarDrawerToggle: puts a navigation icon on the Toolbar that opens or closes
// the DrawerLayout's start drawer (or calls the listener set with setToolbarNavigationClickListener).
package androidx.appcompat.app;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Toolbar;

import androidx.drawerlayout.widget.DrawerLayout;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    private final Activity mActivity;
    private final DrawerLayout mDrawerLayout;
    private final Toolbar mToolbar;
    private boolean mDrawerIndicatorEnabled = true;
    private Drawable mHomeAsUpIndicator;
    private View.OnClickListener mToolbarNavigationClickListener;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        mActivity = activity;
        mDrawerLayout = drawerLayout;
        mToolbar = toolbar;
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (mDrawerIndicatorEnabled) toggle();
                    else if (mToolbarNavigationClickListener != null) mToolbarNavigationClickListener.onClick(v);
                }
            });
        }
    }

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar,
                                 int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        this(activity, drawerLayout, toolbar);
    }

    private void toggle() {
        if (mDrawerLayout == null) return;
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) mDrawerLayout.closeDrawer(Gravity.START);
        else mDrawerLayout.openDrawer(Gravity.START);
    }

    public void setDrawerIndicatorEnabled(boolean enable) { mDrawerIndicatorEnabled = enable; syncState(); }

    public void setToolbarNavigationClickListener(View.OnClickListener listener) { mToolbarNavigationClickListener = listener; }

    public void setHomeAsUpIndicator(Drawable indicator) { mHomeAsUpIndicator = indicator; syncState(); }
    public void setHomeAsUpIndicator(int resId) { setHomeAsUpIndicator(resId != 0 ? mActivity.getDrawable(resId) : null); }

    public void syncState() {
        if (mToolbar == null) return;
        if (mDrawerIndicatorEnabled) mToolbar.setNavigationIcon(mActivity.getDrawable(android.R.drawable.ic_menu_sort_by_size));
        else mToolbar.setNavigationIcon(mHomeAsUpIndicator);
    }

    @Override public void onDrawerSlide(View drawerView, float slideOffset) { }
    @Override public void onDrawerOpened(View drawerView) { }
    @Override public void onDrawerClosed(View drawerView) { }
    @Override public void onDrawerStateChanged(int newState) { }
}
