// Stand-in for deanwild's MaterialShowcaseSequence: shows its tips one after another, each after the
// previous one is dismissed; the sequence id remembers how far the user got, so each tip shows once.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;

import java.util.ArrayList;

public class MaterialShowcaseSequence implements MaterialShowcaseView.DismissListener {
    public interface OnSequenceItemDismissedListener {
        void onDismiss(MaterialShowcaseView itemView, int position);
    }

    public final Activity activity;
    public final String sequenceId;
    public final ArrayList<MaterialShowcaseView> items = new ArrayList<>();
    public OnSequenceItemDismissedListener onItemDismissedListener;
    public int position;

    public MaterialShowcaseSequence(Activity activity, String sequenceId) {
        this.activity = activity;
        this.sequenceId = sequenceId;
    }

    public MaterialShowcaseSequence setOnItemDismissedListener(OnSequenceItemDismissedListener listener) {
        onItemDismissedListener = listener;
        return this;
    }

    public ShowcaseConfig config;

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public MaterialShowcaseSequence addSequenceItem(MaterialShowcaseView view) {
        if (config != null) {
            view.delayMillis = config.delay;
        }
        items.add(view);
        return this;
    }

    public void start() {
        position = MaterialShowcaseView.prefs(activity).getInt("sequence_" + sequenceId, 0);
        showNext();
    }

    void showNext() {
        if (position < items.size() && !activity.isFinishing()) {
            MaterialShowcaseView item = items.get(position);
            item.dismissListener = this;
            item.show();
        }
    }

    @Override
    public void onShowcaseDismissed(MaterialShowcaseView view) {
        if (onItemDismissedListener != null) {
            onItemDismissedListener.onDismiss(view, position);
        }
        position++;
        MaterialShowcaseView.prefs(activity).edit().putInt("sequence_" + sequenceId, position).apply();
        showNext();
    }
}
