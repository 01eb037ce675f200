/*
 * The adapter creates a listener on each bind with the row's license and itself, so a tap opens
 * the edit screen for the license shown at bind time, using the adapter's context.
 */
package app.wallet.list;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dranoza.evnemex.wallet.AddEditLicenseDetailActivity;
import com.dranoza.evnemex.walletModels.License;

// Opens the edit screen of the clicked license; the result goes back to the hosting activity.
public final class LicenseClickListener implements View.OnClickListener{

    public final License license;

    public final LicenseAdapter adapter;

    public LicenseClickListener(LicenseAdapter adapter, License item) {
        this.adapter = adapter;
        license = item;

    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(adapter.context, AddEditLicenseDetailActivity.class);
        // Prevents onUserLeaveHint on the list activity before it pauses.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.putExtra("action_get_license_detail", license);
        // The id goes as its own extra; both keys must match what the edit screen reads.
        intent.putExtra("action_getid_license", license.getId());


        // The cast throws unless the context is an Activity; results return there under request
        // code 502.
        final Activity hostActivity = (Activity) adapter.context;
        hostActivity.startActivityForResult(intent, 502);


    }
}
