// Stand-in for the tap-target / showcase tutorial library's sequence: shows its overlays one after another, each when
// the one before is dismissed, then tells the listener; a sequence with the same id runs once only.
package showcase;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class TapTargetSequence {
    public TapTargetSequenceListener listener;

    private final Activity mActivity;
    private final String mId;
    private final List<TapTargetView> mTargets = new ArrayList<>();
    private int mNext;

    public TapTargetSequence(Activity activity, String sequenceId) {
        mActivity = activity;
        mId = sequenceId;
    }

    public TapTargetSequence addTarget(TapTargetView target) {
        mTargets.add(target);
        return this;
    }

    public TapTargetSequence add(TapTargetView target) { return addTarget(target); }

    public void start() {
        if (TapTargetView.wasShown(mActivity, mId)) return;
        mNext = 0;
        showNext();
    }

    private void showNext() {
        if (mNext >= mTargets.size()) {
            TapTargetView.markShown(mActivity, mId);
            if (listener != null) listener.onSequenceFinish();
            return;
        }
        TapTargetView view = mTargets.get(mNext++);
        view.mOnDismiss = new Runnable() {
            @Override public void run() { showNext(); }
        };
        view.showNow();
    }

    public interface TapTargetSequenceListener {
        void onSequenceFinish();
    }
}
