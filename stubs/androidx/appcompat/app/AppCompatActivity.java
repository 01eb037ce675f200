// Stand-in for AndroidX appcompat's AppCompatActivity: a FragmentActivity whose support action bar is the framework
// action bar (or the Toolbar handed to setSupportActionBar, which throws IllegalStateException when the window decor
// already has an action bar); Up in the bar calls onSupportNavigateUp.
package androidx.appcompat.app;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    private ActionBar mSupportActionBar;
    private boolean mActionBarChecked;

    public void setSupportActionBar(Toolbar toolbar) {
        mActionBarChecked = true;
        if (toolbar == null) { mSupportActionBar = null; return; }
        setActionBar(toolbar);
        mSupportActionBar = new ActionBar(getActionBar());
    }

    public ActionBar getSupportActionBar() {
        if (!mActionBarChecked) {
            mActionBarChecked = true;
            android.app.ActionBar bar = getActionBar();
            if (bar != null) mSupportActionBar = new ActionBar(bar);
        }
        return mSupportActionBar;
    }

    @Override
    public boolean onNavigateUp() { return onSupportNavigateUp(); }

    public boolean onSupportNavigateUp() {
        Intent up = getParentActivityIntent();
        if (up == null) return false;
        navigateUpTo(up);
        return true;
    }
}
