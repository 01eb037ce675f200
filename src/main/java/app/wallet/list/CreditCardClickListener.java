/*
 * The adapter builds one listener per bind, so the card held here is the row's item as it was at
 * bind time; the adapter's context both builds the intent and starts the activity.
 */
package app.wallet.list;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dranoza.evnemex.wallet.AddEditCreditCardDetailActivity;
import com.dranoza.evnemex.walletModels.CreditCard;

// Opens the edit screen of the clicked credit card; the result goes back to the hosting activity.
public final class CreditCardClickListener implements View.OnClickListener {

    public final CreditCard card;

    public final CreditCardAdapter adapter;

    public CreditCardClickListener(CreditCardAdapter adapter, CreditCard item) {
        this.adapter = adapter;
        card = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, AddEditCreditCardDetailActivity.class);
        // Keeps the list activity from getting its onUserLeaveHint callback when the edit screen
        // opens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.putExtra("action_get_credit_card_detail", card);
        intent.putExtra("action_getid_credit_card", card.getId());

        final Activity hostActivity = (Activity) adapter.context;
        // The cast needs the adapter's context to be an Activity; results come back to its
        // onActivityResult tagged 302.
        hostActivity.startActivityForResult(intent, 302);
    }
}
