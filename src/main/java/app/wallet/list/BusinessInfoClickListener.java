package app.wallet.list;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dranoza.evnemex.wallet.AddEditBusinessInfoDetailActivity;
import com.dranoza.evnemex.walletModels.BusinessInfo;

// Opens the edit screen of the clicked entry; the result goes back to the hosting activity.
public final class BusinessInfoClickListener implements View.OnClickListener{

    public final BusinessInfo info;

    public final BusinessInfoAdapter adapter;

    public BusinessInfoClickListener(BusinessInfoAdapter adapter, BusinessInfo item) {
        this.adapter = adapter;
        info = item;

    }

    @Override
    public void onClick(View v) {
        // Keeps the host's onUserLeaveHint from firing for this launch.
        final Intent intent = new Intent(adapter.context, AddEditBusinessInfoDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // These keys must match the ones the detail activity reads.
        intent.putExtra("action_get_business_info_detail", info);
        intent.putExtra("action_getid_business_info", info.getId());


        // Throws ClassCastException unless the adapter was built with an Activity context.
        final Activity hostActivity = (Activity) adapter.context;
        // The host tells this result apart by request code 1302.
        hostActivity.startActivityForResult(intent, 1302);


    }
}
