package app.download2;

import android.view.View;

import com.dranoza.evnemex.R;
import com.dranoza.evnemex.files.FileDownloadActivity;

/**
 * Click listener that checks the folder name entered in the FileDownloadActivity and closes the
 * createFolderDialog
 */
public final class FolderConfirmListener implements View.OnClickListener {

	/**
	 * The activity holding the folder name input and the dialog
	 */
	public final FileDownloadActivity activity;

	public FolderConfirmListener(final FileDownloadActivity fileDownloadActivity) {
		activity = fileDownloadActivity;
	}

	@Override
	public final void onClick(View v) {
		// The trimmed check treats a name of only spaces as empty, so the dialog stays open and
		// shows an error.
		final boolean folderInputEmpty =
				activity.folderNameInput.getText().toString().trim().isEmpty();

		if (folderInputEmpty) {
			// User has not entered any folder names
			activity.folderNameInput.setError(activity.getString(R.string.enter_folder));

		} else {
			final String folderName = activity.folderNameInput.getText().toString();

			// The dialog closes only when the input holds non-blank text.
			activity.createFolderDialog.dismiss();
		}
	}
}
