package app.wallet.list;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dranoza.evnemex.wallet.AddEditBusinessCardDetailsActivity;
import com.dranoza.evnemex.walletModels.BusinessCard;

// Opens the edit screen of the clicked entry; the result goes back to the hosting activity.
public final class BusinessCardClickListener implements View.OnClickListener{

    public final BusinessCard card;

    public final BusinessCardAdapter adapter;

    public BusinessCardClickListener(BusinessCardAdapter adapter, BusinessCard item) {
        this.adapter = adapter;
        card = item;

    }

    @Override
    public void onClick(View v) {
        // Keeps the host's onUserLeaveHint from firing for this launch.
        final Intent intent = new Intent(adapter.context, AddEditBusinessCardDetailsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // These keys must match the ones the detail activity reads.
        intent.putExtra("action_get_business_card_detail", card);
        intent.putExtra("action_getid_business_card", card.getId());


        // Throws ClassCastException unless the adapter was built with an Activity context.
        final Activity hostActivity = (Activity) adapter.context;
        // The host tells this result apart by request code 1002.
        hostActivity.startActivityForResult(intent, 1002);


    }
}
