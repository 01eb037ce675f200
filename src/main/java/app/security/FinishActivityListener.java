/*
 * Dialog button handler that dismisses the dialog, then sets RESULT_OK on the
 * PatternPasswordActivity it was built with and finishes it, so the caller receives that result.
 */
package app.security;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.dranoza.evnemex.settings.PatternPasswordActivity;

public final class FinishActivityListener implements DialogInterface.OnClickListener {
    public final Context activity;

    public FinishActivityListener(PatternPasswordActivity patternPasswordActivity) {
        activity=patternPasswordActivity; }@Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ((Activity) activity).setResult(Activity.RESULT_OK);
        ((Activity) activity).finish();
    }
}
