// Stand-in for AndroidX appcompat's AppCompatActivity: a FragmentActivity whose support action bar is the framework
// action bar (or the Toolbar handed to setSupportActionBar); Up in the bar calls onSupportNavigateUp.
package androidx.appcompat.app;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    private ActionBar mSupportActionBar;
    private boolean mActionBarChecked;

    public void setSupportActionBar(Toolbar toolbar) {
        mActionBarChecked = true;
        if (toolbar == null) { mSupportActionBar = null; return; }
        try {
            setActionBar(toolbar);
            mSupportActionBar = new ActionBar(getActionBar(), toolbar);
        } catch (IllegalStateException windowHasBar) {
            // the window decor has its own bar: drive the toolbar directly and send its Up press here
            mSupportActionBar = new ActionBar(null, toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) { navigateUpFromBar(); }
            });
        }
    }

    private void navigateUpFromBar() {
        MenuItem home = new HomeMenuItem(this);
        if (!onOptionsItemSelected(home)) onSupportNavigateUp();
    }

    public ActionBar getSupportActionBar() {
        if (!mActionBarChecked) {
            mActionBarChecked = true;
            android.app.ActionBar bar = getActionBar();
            if (bar != null) mSupportActionBar = new ActionBar(bar, null);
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
