// Stand-in for AndroidX appcompat's ActionBar: forwards to the framework action bar, or drives the Toolbar directly
// when the window already has its own action bar.
package androidx.appcompat.app;

import android.graphics.drawable.Drawable;
import android.widget.Toolbar;

public class ActionBar {
    private final android.app.ActionBar mBar;
    private final Toolbar mToolbar;
    private boolean mShowTitle = true;
    private CharSequence mTitle;

    ActionBar(android.app.ActionBar bar, Toolbar toolbar) {
        mBar = bar;
        mToolbar = toolbar;
        if (toolbar != null) mTitle = toolbar.getTitle();
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        if (mBar != null) mBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
        else if (mToolbar != null) {
            mToolbar.setNavigationIcon(showHomeAsUp ? mToolbar.getContext().getDrawable(android.R.drawable.ic_menu_revert) : null);
        }
    }

    public void setDisplayShowHomeEnabled(boolean showHome) { if (mBar != null) mBar.setDisplayShowHomeEnabled(showHome); }

    public void setDisplayShowTitleEnabled(boolean showTitle) {
        mShowTitle = showTitle;
        if (mBar != null) mBar.setDisplayShowTitleEnabled(showTitle);
        else if (mToolbar != null) mToolbar.setTitle(showTitle ? mTitle : null);
    }

    public void setTitle(CharSequence title) {
        mTitle = title;
        if (mBar != null) mBar.setTitle(title);
        else if (mToolbar != null && mShowTitle) mToolbar.setTitle(title);
    }

    public CharSequence getTitle() { return mBar != null ? mBar.getTitle() : mTitle; }

    public void setBackgroundDrawable(Drawable d) {
        if (mBar != null) mBar.setBackgroundDrawable(d);
        else if (mToolbar != null) mToolbar.setBackground(d);
    }
}
