/*
 * One listener is made per bound row and keeps that row's entry and the adapter; on a tap it packs
 * the entry into an explicit intent and starts the edit screen from the adapter's context.
 */
package app.wallet.list;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dranoza.evnemex.wallet.AddEditEcommerceDetailActivity;
import com.dranoza.evnemex.walletModels.Ecommerce;

// Opens the edit screen of the clicked e-commerce entry; the result goes back to the hosting activity.
public final class EcommerceClickListener implements View.OnClickListener{

    public final Ecommerce ecommerce;

    public final EcommerceAdapter adapter;

    public EcommerceClickListener(EcommerceAdapter adapter, Ecommerce item) {
        this.adapter = adapter;
        ecommerce = item;

    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(adapter.context, AddEditEcommerceDetailActivity.class);
        // Stops onUserLeaveHint on the list activity while the edit screen comes up.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);

        intent.putExtra("action_get_ecommerce_detail", ecommerce);
        // The id goes under its own key beside the whole entry; the edit screen must read both
        // keys spelled exactly as here.
        intent.putExtra("action_getid_ecommerce", ecommerce.getId());

        final Activity hostActivity = (Activity) adapter.context;

        // The host's onActivityResult tells this screen's result apart by request code 1102.
        hostActivity.startActivityForResult(intent, 1102);


    }
}
