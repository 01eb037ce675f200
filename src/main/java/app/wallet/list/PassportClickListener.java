/*
 * Each bind gives the row a listener holding its passport and the adapter, whose context builds
 * the explicit intent and starts the edit activity when the row is tapped.
 */
package app.wallet.list;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dranoza.evnemex.wallet.AddEditPassportDetailActivity;
import com.dranoza.evnemex.walletModels.Passport;

// Opens the edit screen of the clicked passport; the result goes back to the hosting activity.
public final class PassportClickListener implements View.OnClickListener{

    public final Passport passport;

    public final PassportAdapter adapter;

    public PassportClickListener(PassportAdapter adapter, Passport item) {
        this.adapter = adapter;
        passport = item;

    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(adapter.context, AddEditPassportDetailActivity.class);
        // Keeps the list activity from getting onUserLeaveHint as the edit screen opens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.putExtra("action_get_passport_detail", passport);
        // The id is sent beside the passport object; the edit screen must read both with these
        // exact keys.
        intent.putExtra("action_getid_passport", passport.getId());


        // The cast requires an Activity context; request code 602 marks the result in that
        // activity's onActivityResult.
        final Activity hostActivity = (Activity) adapter.context;
        hostActivity.startActivityForResult(intent, 602);


    }
}
