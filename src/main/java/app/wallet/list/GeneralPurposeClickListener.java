/*
 * A listener is created on every bind with that row's entry and its adapter; a tap builds an
 * explicit intent from the adapter's context, attaches the entry and its id, and starts the edit
 * screen.
 */
package app.wallet.list;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dranoza.evnemex.wallet.AddEditGeneralPurposeDetailActivity;
import com.dranoza.evnemex.walletModels.GeneralPurpose;

// Opens the edit screen of the clicked general purpose entry; the result goes back to the hosting activity.
public final class GeneralPurposeClickListener implements View.OnClickListener{

    public final GeneralPurpose purpose;

    public final GeneralPurposeAdapter adapter;

    public GeneralPurposeClickListener(GeneralPurposeAdapter adapter, GeneralPurpose item) {
        this.adapter = adapter;
        purpose = item;

    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(adapter.context, AddEditGeneralPurposeDetailActivity.class);
        // Prevents onUserLeaveHint on the current list activity before it is paused.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.putExtra("action_get_general_purpose_detail", purpose);

        // The id travels under a separate key; the edit screen must read both extras with these
        // exact strings.
        intent.putExtra("action_getid_general_purpose", purpose.getId());

        final Activity hostActivity = (Activity) adapter.context;
        // The host's onActivityResult picks this screen's result out by request code 1402.
        hostActivity.startActivityForResult(intent, 1402);


    }
}
