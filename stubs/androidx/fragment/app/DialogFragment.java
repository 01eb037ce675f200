// Stand-in for AndroidX DialogFragment: show() adds it to the FragmentManager and shows the Dialog from onCreateDialog
// (holding the view from onCreateView); dismissing the dialog removes the fragment.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;

public class DialogFragment extends Fragment implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    public static final int STYLE_NORMAL = 0;
    public static final int STYLE_NO_TITLE = 1;
    public static final int STYLE_NO_FRAME = 2;
    public static final int STYLE_NO_INPUT = 3;

    private int mStyle = STYLE_NORMAL;
    private int mTheme;
    private boolean mCancelable = true;
    private Dialog mDialog;
    private boolean mDismissed = true;

    public void setStyle(int style, int theme) {
        mStyle = style;
        mTheme = theme;
    }

    public int getTheme() { return mTheme; }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        if (mDialog != null) mDialog.setCancelable(cancelable);
    }

    public Dialog getDialog() { return mDialog; }

    public void show(FragmentManager manager, String tag) {
        mDismissed = false;
        manager.beginTransaction().add(this, tag).commit();
    }

    public void dismiss() {
        if (mDismissed) return;
        mDismissed = true;
        if (mDialog != null) mDialog.dismiss();
        if (mFragmentManager != null) mFragmentManager.remove(this);
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return mTheme != 0 ? new Dialog(requireContext(), mTheme) : new Dialog(requireContext());
    }

    @Override
    public void onCancel(DialogInterface dialog) { }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!mDismissed) dismiss();
    }

    @Override
    void createView() {
        if (mViewCreated) return;
        mDialog = onCreateDialog(null);
        if (mStyle == STYLE_NO_TITLE || mStyle == STYLE_NO_FRAME || mStyle == STYLE_NO_INPUT) {
            try { mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); } catch (RuntimeException alreadyShown) { }
        }
        super.createView();
        if (mView != null) mDialog.setContentView(mView);
        mDialog.setCancelable(mCancelable);
        mDialog.setOnCancelListener(this);
        mDialog.setOnDismissListener(this);
    }

    @Override
    void moveTo(int target) {
        int before = mState;
        super.moveTo(target);
        if (mDialog == null) return;
        if (before < STARTED && mState >= STARTED && !mDismissed) mDialog.show();
        else if (before >= STARTED && mState < STARTED && mState > INITIALIZING) mDialog.hide();
    }

    @Override
    void destroyView() {
        super.destroyView();
        if (mDialog != null) {
            mDismissed = true;
            mDialog.setOnDismissListener(null);
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
