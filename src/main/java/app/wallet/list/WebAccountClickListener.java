package app.wallet.list;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dranoza.evnemex.wallet.AddEditWebAccountDetailActivity;
import com.dranoza.evnemex.walletModels.WebAccount;

// Opens the edit screen of the clicked entry; the result goes back to the hosting activity.
public final class WebAccountClickListener implements View.OnClickListener{

    public final WebAccount account;

    public final WebAccountAdapter adapter;

    public WebAccountClickListener(WebAccountAdapter adapter, WebAccount item) {
        this.adapter = adapter;
        account = item;

    }

    @Override
    public void onClick(View v) {
        // Keeps the host's onUserLeaveHint from firing for this launch.
        final Intent intent = new Intent(adapter.context, AddEditWebAccountDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // These keys must match the ones the detail activity reads.
        intent.putExtra("action_get_web_account_detail", account);
        intent.putExtra("action_getid_web_account", account.getId());


        // Throws ClassCastException unless the adapter was built with an Activity context.
        final Activity hostActivity = (Activity) adapter.context;
        // The host tells this result apart by request code 1202.
        hostActivity.startActivityForResult(intent, 1202);


    }
}
