// Stand-in for AndroidX appcompat's ActionBar: forwards to the framework action bar (the window's, or the one that
// drives the Toolbar handed to setSupportActionBar).
package androidx.appcompat.app;

import android.graphics.drawable.Drawable;

public class ActionBar {
    private final android.app.ActionBar mBar;

    ActionBar(android.app.ActionBar bar) { mBar = bar; }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) { mBar.setDisplayHomeAsUpEnabled(showHomeAsUp); }

    public void setDisplayShowHomeEnabled(boolean showHome) { mBar.setDisplayShowHomeEnabled(showHome); }

    public void setDisplayShowTitleEnabled(boolean showTitle) { mBar.setDisplayShowTitleEnabled(showTitle); }

    public void setTitle(CharSequence title) { mBar.setTitle(title); }

    public CharSequence getTitle() { return mBar.getTitle(); }

    public void setBackgroundDrawable(Drawable d) { mBar.setBackgroundDrawable(d); }
}
