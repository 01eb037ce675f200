package com.dranoza.evnemex.premium;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.billingclient.api.TestBilling;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.digitalOcean.DigiCloudActivity;
import com.dranoza.evnemex.digitalOcean.auth.LoginActivity;
import com.dranoza.evnemex.model.digiModel.CurrentPlan;
import com.dranoza.evnemex.settings.AuthByFingerPrint;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.security.PreferenceHelper;
import com.dranoza.evnemex.App;
import com.dranoza.evnemex.TestServer;
import server.ReplacementServer;
import app.security.PurchasePrefs;

/** Cloud plans (cloud_backup_1gb / _5gb) bought through the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    @After
    public void unpaid() {
        TestBilling.setPaid(false);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsThePlansAndABuyWithoutPaymentLeavesTheAppUnpaid() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_name1", "Premium Cloud Backup 1 GB ").putString("pref_medium1", "$1.99").commit();
        PremiumActivity screen = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llBuy).getVisibility());
        assertEquals("1 GB ", ((TextView) screen.findViewById(R.id.premium1)).getText().toString());
        assertEquals("$1.99/month after", ((TextView) screen.findViewById(R.id.actual_price1)).getText().toString());

        screen.findViewById(R.id.purchase1).performClick();
        idle();
        assertFalse(PreferenceHelper.isSbsAdsEnabled(screen));

        // card 3 leads to DigiCloud, through the login while logged out
        screen.findViewById(R.id.purchase3).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPaidSecondPlanIsAcknowledgedAsPlanTwo() throws Exception {
        ReplacementServer server = TestServer.start();
        String token = TestServer.signedIn("pat@example.com", "secret123");
        TestBilling.setPaid(true);
        PremiumActivity screen = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        screen.findViewById(R.id.purchase2).performClick();
        idle();
        assertTrue(PreferenceHelper.isSbsAdsEnabled(screen));
        assertEquals(2, PurchasePrefs.getMedium(screen));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(screen).getString("pref_purchase_token", "").isEmpty());
        // The plan is registered with the cloud account.
        for (int i = 0; i < 300 && App.digiOceanApi.responseCurrentPlan(token).execute().body().getData().getCurrentPlan() == null; i++) {
            idle();
            java.util.concurrent.TimeUnit.MILLISECONDS.sleep(10);
        }
        assertEquals("cloud_backup_5gb", App.digiOceanApi.responseCurrentPlan(token).execute().body().getData().getCurrentPlan().getProductId());
        DigiCloudActivity account = Robolectric.buildActivity(DigiCloudActivity.class).setup().get();
        TestServer.waitFor(() -> "5 GB".contentEquals(((TextView) account.findViewById(R.id.txtTotalSpace)).getText()));
        server.stop();
    }

    @Test
    public void aCurrentOneGigabytePlanOffersOnlyTheUpgrade() {
        CurrentPlan plan = new Gson().fromJson("{\"name\":\"1 GB\",\"price\":\"$1.99\"}", CurrentPlan.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PremiumActivity.class).putExtra("currentPlan", plan);
        PremiumActivity screen = Robolectric.buildActivity(PremiumActivity.class, intent).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.llBuy).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_upgrade1).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_upgrade2).getVisibility());
    }

    @Test
    public void unlockingStoresThePlanNamesTheStoreDescribes() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putString("pref_password", "1234").commit();
        AuthByFingerPrint unlock = Robolectric.buildActivity(AuthByFingerPrint.class).setup().get();
        ((EditText) unlock.findViewById(R.id.edit_text_password)).setText("1234");
        unlock.findViewById(R.id.button_check).performClick();
        idle();
        // the store stand-in knows the ids but no prices; names are the titles before " (app)"
        assertEquals("cloud_backup_1gb ", prefs.getString("pref_name1", null));
        assertEquals("cloud_backup_5gb ", prefs.getString("pref_name2", null));
        assertEquals("", prefs.getString("pref_remove3", null));
    }
}
