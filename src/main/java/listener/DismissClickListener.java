package listener;

import android.view.View;

import com.dranoza.evnemex.contact.ContactListActivity;

/**
 * Closes the help dialog that ContactListActivity keeps in its dialog field.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final ContactListActivity activity;

    public DismissClickListener(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.dialog.dismiss();
    }
}
