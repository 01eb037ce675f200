package app.wallet.list;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dranoza.evnemex.wallet.AddEditAtmDetailsActivity;
import com.dranoza.evnemex.walletModels.ATM;

// Opens the edit screen of the clicked entry; the result goes back to the hosting activity.
public final class AtmClickListener implements View.OnClickListener{

    public final ATM atm;

    public final AtmAdapter adapter;

    public AtmClickListener(AtmAdapter adapter, ATM item) {
        this.adapter = adapter;
        atm = item;

    }

    @Override
    public void onClick(View v) {
        // Keeps the host's onUserLeaveHint from firing for this launch.
        final Intent intent = new Intent(adapter.context, AddEditAtmDetailsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // These keys must match the ones the detail activity reads.
        intent.putExtra("action_get_atm_detail", atm);
        intent.putExtra("action_getid_atm", atm.getId());


        // Throws ClassCastException unless the adapter was built with an Activity context.
        final Activity hostActivity = (Activity) adapter.context;
        // The host tells this result apart by request code 102.
        hostActivity.startActivityForResult(intent, 102);


    }
}
