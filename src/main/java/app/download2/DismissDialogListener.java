/*
 * Closes the FAQ dialog held by the given FileDownloadActivity whenever the bound view is clicked.
 */
package app.download2;

import android.view.View;

import com.dranoza.evnemex.files.FileDownloadActivity;

public final class DismissDialogListener implements View.OnClickListener {
	public final FileDownloadActivity activity;

	public DismissDialogListener(final FileDownloadActivity fileDownloadActivity) {
		activity = fileDownloadActivity;
	}

	@Override
	public final void onClick(View v) {
		// The dialog is read from the activity at click time, not captured when the listener is
		// built.
		activity.faqDialog.dismiss();
	}
}
