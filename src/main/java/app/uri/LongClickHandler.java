/*
 * Handler callback that fires a ClickableView's long click on message 1 when the view has a
 * long-click listener. It resets touchCount and calls restoreListener before performLongClick, and
 * calls finishLongClick after it. It returns true for every message, so the Handler's own
 * handleMessage never runs.
 */
package app.uri;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public final class LongClickHandler implements Handler.Callback {
    public final ClickableView view;

    public LongClickHandler(ClickableView view) {
        this.view = view;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            final View.OnLongClickListener onLongClickListener = view.onLongClickListener;
            if (onLongClickListener != null) {
                view.touchCount = 0;
                ClickableView.restoreListener(view, onLongClickListener);
                view.performLongClick();
                ClickableView.finishLongClick(view);
            }
        }
        return true;
    }

}
