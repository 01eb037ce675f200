// Stand-in for AndroidX Fragment: a piece of a FragmentActivity's screen; its FragmentManager walks it through
// onAttach/onCreate/onCreateView/onViewCreated/onActivityCreated/onStart/onResume and back.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    static final int INITIALIZING = 0, CREATED = 1, STARTED = 2, RESUMED = 3;

    int mState = INITIALIZING;
    FragmentActivity mHost;
    FragmentManager mFragmentManager;
    ViewGroup mContainer;
    int mContainerId;
    String mTag;
    View mView;
    boolean mViewCreated;
    private Bundle mArguments;

    public Fragment() { }

    public void setArguments(Bundle args) { mArguments = args; }
    public final Bundle getArguments() { return mArguments; }

    public final FragmentActivity getActivity() { return mHost; }
    public Context getContext() { return mHost; }

    public final FragmentActivity requireActivity() {
        if (mHost == null) throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return mHost;
    }

    public final Context requireContext() { return requireActivity(); }

    public final Resources getResources() { return requireContext().getResources(); }
    public final String getString(int resId) { return getResources().getString(resId); }
    public final String getString(int resId, Object... formatArgs) { return getResources().getString(resId, formatArgs); }
    public final CharSequence getText(int resId) { return getResources().getText(resId); }

    public final FragmentManager getFragmentManager() { return mFragmentManager; }

    public final String getTag() { return mTag; }
    public final int getId() { return mContainerId; }
    public final boolean isAdded() { return mHost != null; }
    public final boolean isVisible() { return isAdded() && mView != null && mView.getWindowToken() != null && mView.getVisibility() == View.VISIBLE; }
    public View getView() { return mView; }

    public LayoutInflater getLayoutInflater() { return LayoutInflater.from(requireContext()); }

    public void startActivity(Intent intent) { requireActivity().startActivity(intent); }

    public void startActivityForResult(Intent intent, int requestCode) {
        requireActivity();
        mFragmentManager.mPendingResults.put(requestCode, this);
        mHost.startActivityForResult(intent, requestCode);
    }

    public final void requestPermissions(String[] permissions, int requestCode) {
        requireActivity();
        mFragmentManager.mPendingResults.put(requestCode, this);
        mHost.requestPermissions(permissions, requestCode);
    }

    public void onAttach(Context context) { if (context instanceof Activity) onAttach((Activity) context); }
    public void onAttach(Activity activity) { }
    public void onCreate(Bundle savedInstanceState) { }
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { return null; }
    public void onViewCreated(View view, Bundle savedInstanceState) { }
    public void onActivityCreated(Bundle savedInstanceState) { }
    public void onStart() { }
    public void onResume() { }
    public void onPause() { }
    public void onStop() { }
    public void onDestroyView() { }
    public void onDestroy() { }
    public void onDetach() { }
    public void onActivityResult(int requestCode, int resultCode, Intent data) { }
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { }

    /** Brings this fragment up or down to the given state, one step at a time. */
    void moveTo(int target) {
        while (mState < target) {
            if (mState == INITIALIZING) {
                onAttach((Context) mHost);
                onCreate(null);
                createView();
                onActivityCreated(null);
                mState = CREATED;
            } else if (mState == CREATED) {
                onStart();
                mState = STARTED;
            } else {
                onResume();
                mState = RESUMED;
            }
        }
        while (mState > target) {
            if (mState == RESUMED) {
                onPause();
                mState = STARTED;
            } else if (mState == STARTED) {
                onStop();
                mState = CREATED;
            } else {
                destroyView();
                onDestroy();
                onDetach();
                mState = INITIALIZING;
            }
        }
    }

    void createView() {
        if (mViewCreated) return;
        mViewCreated = true;
        View v = onCreateView(LayoutInflater.from(mHost), mContainer, null);
        mView = v;
        if (v != null) {
            if (mContainer != null && v.getParent() == null) mContainer.addView(v);
            onViewCreated(v, null);
        }
    }

    void destroyView() {
        if (!mViewCreated) return;
        onDestroyView();
        if (mView != null && mView.getParent() instanceof ViewGroup) ((ViewGroup) mView.getParent()).removeView(mView);
        mView = null;
        mViewCreated = false;
    }
}
