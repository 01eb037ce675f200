// Stand-in for AndroidX FragmentManager: keeps an activity's fragments, runs transactions at once when committed
// and moves its fragments along with the activity's lifecycle.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentManager {
    final FragmentActivity mHost;
    final List<Fragment> mAdded = new ArrayList<>();
    final Map<Integer, Fragment> mPendingResults = new HashMap<>();
    int mState = Fragment.INITIALIZING;

    FragmentManager(FragmentActivity host) { mHost = host; }

    public FragmentTransaction beginTransaction() { return new FragmentTransaction(this); }

    public Fragment findFragmentByTag(String tag) {
        if (tag == null) return null;
        for (int i = mAdded.size() - 1; i >= 0; i--) if (tag.equals(mAdded.get(i).mTag)) return mAdded.get(i);
        return null;
    }

    public List<Fragment> getFragments() { return new ArrayList<>(mAdded); }

    public boolean isDestroyed() { return mHost.isDestroyed(); }

    void add(Fragment f, ViewGroup container, int containerId, String tag) {
        if (mAdded.contains(f)) return;
        f.mHost = mHost;
        f.mFragmentManager = this;
        f.mContainer = container;
        f.mContainerId = containerId;
        if (tag != null) f.mTag = tag;
        mAdded.add(f);
        // a fragment added before the activity is created waits for the activity's onCreate
        f.moveTo(Math.max(mState, Fragment.CREATED));
    }

    void remove(Fragment f) {
        if (!mAdded.remove(f)) return;
        f.moveTo(Fragment.INITIALIZING);
        f.mHost = null;
        f.mFragmentManager = null;
        f.mContainer = null;
    }

    void moveTo(int state) {
        mState = state;
        for (Fragment f : new ArrayList<>(mAdded)) f.moveTo(state == Fragment.INITIALIZING ? state : Math.max(state, Fragment.CREATED));
    }
}
