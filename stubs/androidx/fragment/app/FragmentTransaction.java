// Stand-in for AndroidX FragmentTransaction: a list of add/replace/remove steps that commit runs at once.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    private final FragmentManager mManager;
    private final List<Runnable> mOps = new ArrayList<>();
    private boolean mCommitted;

    FragmentTransaction(FragmentManager manager) { mManager = manager; }

    private ViewGroup container(int id) {
        View v = id == 0 || id == View.NO_ID ? null : mManager.mHost.findViewById(id);
        return v instanceof ViewGroup ? (ViewGroup) v : null;
    }

    public FragmentTransaction add(Fragment fragment, String tag) { return add(0, fragment, tag); }
    public FragmentTransaction add(int containerViewId, Fragment fragment) { return add(containerViewId, fragment, null); }

    public FragmentTransaction add(final int containerViewId, final Fragment fragment, final String tag) {
        mOps.add(new Runnable() {
            @Override public void run() { mManager.add(fragment, container(containerViewId), containerViewId, tag); }
        });
        return this;
    }

    FragmentTransaction add(final ViewGroup container, final Fragment fragment, final String tag) {
        mOps.add(new Runnable() {
            @Override public void run() { mManager.add(fragment, container, container.getId(), tag); }
        });
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) { return replace(containerViewId, fragment, null); }

    public FragmentTransaction replace(final int containerViewId, final Fragment fragment, final String tag) {
        mOps.add(new Runnable() {
            @Override public void run() {
                for (Fragment f : mManager.getFragments()) {
                    if (f != fragment && f.mContainerId == containerViewId) mManager.remove(f);
                }
                mManager.add(fragment, container(containerViewId), containerViewId, tag);
            }
        });
        return this;
    }

    public FragmentTransaction remove(final Fragment fragment) {
        mOps.add(new Runnable() {
            @Override public void run() { mManager.remove(fragment); }
        });
        return this;
    }

    public int commit() {
        if (mCommitted) throw new IllegalStateException("commit already called");
        mCommitted = true;
        for (Runnable op : mOps) op.run();
        return 0;
    }

}
