package app.wallet.list;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dranoza.evnemex.wallet.AddEditSocialNetworkDetailActivity;
import com.dranoza.evnemex.walletModels.SocialNetwork;

// Opens the edit screen of the clicked entry; the result goes back to the hosting activity.
public final class SocialNetworkClickListener implements View.OnClickListener{

    public final SocialNetwork network;

    public final SocialNetworkAdapter adapter;

    public SocialNetworkClickListener(SocialNetworkAdapter adapter, SocialNetwork item) {
        this.adapter = adapter;
        network = item;

    }

    @Override
    public void onClick(View v) {
        // Keeps the host's onUserLeaveHint from firing for this launch.
        final Intent intent = new Intent(adapter.context, AddEditSocialNetworkDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // These keys must match the ones the detail activity reads.
        intent.putExtra("action_get_social_nework_detail", network);
        intent.putExtra("action_getid_social_network", network.getId());


        // Throws ClassCastException unless the adapter was built with an Activity context.
        final Activity hostActivity = (Activity) adapter.context;
        // The host tells this result apart by request code 902.
        hostActivity.startActivityForResult(intent, 902);


    }
}
