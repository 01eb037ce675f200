/*
 * The adapter makes a listener per bind, holding the bound card and itself; a tap sends the card
 * and its id to the edit screen through the adapter's context.
 */
package app.wallet.list;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dranoza.evnemex.wallet.AddEditIdCardDetailActivity;
import com.dranoza.evnemex.walletModels.IdCard;

// Opens the edit screen of the clicked ID card; the result goes back to the hosting activity.
public final class IdCardClickListener implements View.OnClickListener{

    public final IdCard card;

    public final IdCardAdapter adapter;

    public IdCardClickListener(IdCardAdapter adapter, IdCard item) {
        this.adapter = adapter;
        card = item;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(adapter.context, AddEditIdCardDetailActivity.class);
        // Stops the list activity from receiving onUserLeaveHint as it is paused.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.putExtra("action_get_id_card_detail", card);

        // Sent apart from the card object; the edit screen must use these exact keys.
        intent.putExtra("action_getid_id_card", card.getId());

        final Activity hostActivity = (Activity) adapter.context;
        // Results reach the host's onActivityResult under code 402; the cast fails for a
        // non-Activity context.
        hostActivity.startActivityForResult(intent, 402);
    }
}
