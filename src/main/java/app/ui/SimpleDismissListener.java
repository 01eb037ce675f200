/*
 * Click handler that dismisses the Dialog given at construction whenever the view it is attached
 * to is clicked.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

public final class SimpleDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public SimpleDismissListener(final Dialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        dialog.dismiss();
    }
}
