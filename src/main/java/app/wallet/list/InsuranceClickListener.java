/*
 * One listener per bind keeps that row's insurance and the adapter; on a tap it builds an explicit
 * intent from the adapter's context with the insurance and its id, and starts the edit activity.
 */
package app.wallet.list;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dranoza.evnemex.wallet.AddEditInsuranceDetailActivity;
import com.dranoza.evnemex.walletModels.Insurance;

// Opens the edit screen of the clicked insurance; the result goes back to the hosting activity.
public final class InsuranceClickListener implements View.OnClickListener{

    public final Insurance insurance;

    public final InsuranceAdapter adapter;

    public InsuranceClickListener(InsuranceAdapter adapter, Insurance item) {
        this.adapter = adapter;
        insurance = item;

    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(adapter.context, AddEditInsuranceDetailActivity.class);
        // Suppresses the list activity's onUserLeaveHint while the edit screen is launched.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.putExtra("action_get_insurance_detail", insurance);
        // The edit screen has to read both extras by these exact key strings.
        intent.putExtra("action_getid_insurance", insurance.getId());

        // The adapter must have been given an Activity; request code 702 identifies this result in
        // its onActivityResult.
        final Activity hostActivity = (Activity) adapter.context;
        hostActivity.startActivityForResult(intent, 702);


    }
}
