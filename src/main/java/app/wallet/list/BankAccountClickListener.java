package app.wallet.list;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dranoza.evnemex.wallet.AddEditBankAccountDetailActivity;
import com.dranoza.evnemex.walletModels.BankAccount;

// Opens the edit screen of the clicked entry; the result goes back to the hosting activity.
public final class BankAccountClickListener implements View.OnClickListener{

    public final BankAccount account;

    public final BankAccountAdapter adapter;

    public BankAccountClickListener(BankAccountAdapter adapter, BankAccount item) {
        this.adapter = adapter;
        account = item;

    }

    @Override
    public void onClick(View v) {
        // Keeps the host's onUserLeaveHint from firing for this launch.
        final Intent intent = new Intent(adapter.context, AddEditBankAccountDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // These keys must match the ones the detail activity reads.
        intent.putExtra("action_get_bank_account_detail", account);
        intent.putExtra("action_getid_bank_account", account.getId());


        // Throws ClassCastException unless the adapter was built with an Activity context.
        final Activity hostActivity = (Activity) adapter.context;
        // The host tells this result apart by request code 202.
        hostActivity.startActivityForResult(intent, 202);


    }
}
