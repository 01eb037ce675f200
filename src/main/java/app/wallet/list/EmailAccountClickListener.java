/*
 * Each bound row gets its own listener holding that row's account and the adapter, whose context
 * is used both for the explicit intent and for starting the edit activity.
 */
package app.wallet.list;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dranoza.evnemex.wallet.AddEditEmailAccountDetailActivity;
import com.dranoza.evnemex.walletModels.EmailAccount;

// Opens the edit screen of the clicked e-mail account; the result goes back to the hosting activity.
public final class EmailAccountClickListener implements View.OnClickListener {

    public final EmailAccount account;

    public final EmailAccountAdapter adapter;

    public EmailAccountClickListener(EmailAccountAdapter adapter, EmailAccount item) {
        this.adapter = adapter;
        account = item;

    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(adapter.context, AddEditEmailAccountDetailActivity.class);
        // Keeps the list activity's onUserLeaveHint from firing as the edit screen opens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.putExtra("action_get_email_account_detail", account);
        // The edit screen must read both extras by these exact keys; the id is sent apart from the
        // account object.
        intent.putExtra("action_getid_email_account", account.getId());


        // Throws ClassCastException unless the adapter was built with an Activity; its
        // onActivityResult receives code 802.
        final Activity hostActivity = (Activity) adapter.context;
        hostActivity.startActivityForResult(intent, 802);


    }
}
