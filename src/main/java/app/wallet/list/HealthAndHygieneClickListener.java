/*
 * Each bind creates a listener that keeps the row's entry and the adapter; on a tap it uses the
 * adapter's context to build an explicit intent carrying the entry and its id, then starts the
 * edit activity.
 */
package app.wallet.list;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dranoza.evnemex.wallet.AddEditHealthAndHygieneDetailActivity;
import com.dranoza.evnemex.walletModels.HealthandHygiene;

// Opens the edit screen of the clicked health and hygiene entry; the result goes back to the hosting activity.
public final class HealthAndHygieneClickListener implements View.OnClickListener{

    public final HealthandHygiene hygiene;

    public final HealthAndHygieneAdapter adapter;

    public HealthAndHygieneClickListener(HealthAndHygieneAdapter adapter, HealthandHygiene item) {
        this.adapter = adapter;
        hygiene = item;

    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(adapter.context, AddEditHealthAndHygieneDetailActivity.class);
        // Keeps onUserLeaveHint from being called on the list activity while the edit screen
        // opens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // The receiver must read this extra with the key spelled exactly as written here, hyphen
        // included.
        intent.putExtra("action_get_health-and_hygiene_detail", hygiene);
        intent.putExtra("action_getid_health_hygiene", hygiene.getId());


        // Works only when the adapter's context is an Activity; request code 1502 marks the result
        // in its onActivityResult.
        final Activity hostActivity = (Activity) adapter.context;
        hostActivity.startActivityForResult(intent, 1502);


    }
}
