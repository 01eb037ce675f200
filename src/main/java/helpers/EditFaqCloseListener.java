package helpers;

import android.view.View;

import com.dranoza.evnemex.contact.AddEditContactDetailsActivity;

/**
 * Closes the help dialog that AddEditContactDetailsActivity keeps in its faqDialog field.
 */
public final class EditFaqCloseListener implements View.OnClickListener {
    public final AddEditContactDetailsActivity activity;

    public EditFaqCloseListener(AddEditContactDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.faqDialog.dismiss();
    }
}
