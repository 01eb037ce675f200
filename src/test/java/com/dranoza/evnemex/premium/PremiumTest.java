package com.dranoza.evnemex.premium;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.billingclient.api.TestBilling;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.Readability;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.security.PreferenceHelper;
import com.dranoza.evnemex.TestServer;
import server.ReplacementServer;
import app.download.StoragePaths;
import com.dranoza.evnemex.Launcher;
import com.dranoza.evnemex.MainActivity;
import com.dranoza.evnemex.files.FileDownloadActivity;
import java.io.File;
import java.nio.file.Files;

/** Cloud plans (cloud_backup_1gb / _5gb) bought through the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    @After
    public void unpaid() throws Exception {
        TestBilling.setPaid(false);
        Launcher.closeDb();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void unlockingFetchesThePlansTheScreenShowsAndABuyWithoutPaymentLeavesTheAppUnpaid() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("pref_password", "1234").commit();
        AuthByFingerPrint unlock = Robolectric.buildActivity(AuthByFingerPrint.class).setup().get();
        ((EditText) unlock.findViewById(R.id.edit_text_password)).setText("1234");
        unlock.findViewById(R.id.button_check).performClick();
        idle();
        PremiumActivity screen = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llBuy).getVisibility());
        assertEquals("1 GB", text(screen, R.id.premium1).trim());
        assertEquals("5 GB", text(screen, R.id.premium2).trim());
        assertEquals("$0.49/month", text(screen, R.id.discountPrice1));
        assertEquals("$0.99/month after", text(screen, R.id.actual_price1));
        assertEquals("$2.99/month after", text(screen, R.id.actual_price2));
        assertEquals("First month free", text(screen, R.id.free_period1)); // the listing's trial periods, P1M and P2M
        assertEquals("First two months free", text(screen, R.id.free_period2));

        screen.findViewById(R.id.purchase1).performClick();
        idle();
        assertFalse(PreferenceHelper.isSbsAdsEnabled(screen));

        // card 3 leads to DigiCloud, through the login while logged out
        screen.findViewById(R.id.purchase3).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    static Intent opened(android.app.Activity from, Class<?> screen) throws Exception {
        // Home's own permission request is recorded too; the newest started screen is the one that counts.
        TestServer.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null && shadowOf(from).peekNextStartedActivity().getComponent() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void aPaidFiveGigabytePlanOpensTheEmptyCloudWhoseAccountUploadsAndOffersOnlyOneGigabyte() throws Exception {
        ReplacementServer server = TestServer.start();
        TestServer.signedIn("pat@example.com", "secret123");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("pref_is_logged_in", true)
                .putBoolean("pref_key_disclosure", true).putBoolean("pref_show_info", true).putString("pref_ocean_folder", "phone").commit();
        TestBilling.setPaid(true);
        PremiumActivity screen = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        screen.findViewById(R.id.purchase2).performClick();
        idle();
        assertTrue(PreferenceHelper.isSbsAdsEnabled(screen));
        // The plan is registered and the empty cloud opens on the file screen; so does home's Premium, paid and signed in.
        opened(screen, FileDownloadActivity.class);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.layout_premium).performClick();
        FileDownloadActivity files = Robolectric.buildActivity(FileDownloadActivity.class, opened(home, FileDownloadActivity.class)).setup().get();
        assertTrue(files.folderNames.isEmpty());

        files.findViewById(R.id.imgSetting).performClick();
        DigiCloudActivity account = Robolectric.buildActivity(DigiCloudActivity.class, opened(files, DigiCloudActivity.class)).setup().get();
        TestServer.waitFor(() -> "5 GB".contentEquals(((TextView) account.findViewById(R.id.txtTotalSpace)).getText()));
        assertEquals("$2.99", account.purchaseButton.getText().toString());
        File vault = new File(StoragePaths.externalDir, ".SafeFolderAndVault/.images/Camera");
        vault.mkdirs();
        Files.write(new File(vault, "a.jpg").toPath(), new byte[]{1, 2, 3});
        account.findViewById(R.id.btnUpload).performClick();
        File cloud = new File(server.dataDir, "cloud");
        TestServer.waitFor(() -> cloud.list() != null && new File(cloud.listFiles()[0], ".SafeFolderAndVault/.images/Camera/a.jpg").isFile());

        account.findViewById(R.id.rel_upgrade).performClick();
        PremiumActivity upgrade = Robolectric.buildActivity(PremiumActivity.class, opened(account, PremiumActivity.class)).setup().get();
        assertEquals(View.VISIBLE, upgrade.findViewById(R.id.ll_upgrade1).getVisibility());
        assertEquals(View.GONE, upgrade.findViewById(R.id.ll_upgrade2).getVisibility());
        server.stop();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aCurrentOneGigabytePlanOffersOnlyTheUpgradeAndCancelLeadsToTheSubscriptions() {
        CurrentPlan plan = new Gson().fromJson("{\"name\":\"1 GB\",\"price\":\"$1.99\"}", CurrentPlan.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PremiumActivity.class).putExtra("currentPlan", plan);
        PremiumActivity screen = Robolectric.buildActivity(PremiumActivity.class, intent).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.llBuy).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_upgrade1).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_upgrade2).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.updatePurchase3).getVisibility()); // no third plan to move to
        screen.ll_cancel.performClick();
        Readability.assertReadable(screen.cancelDialog); // on the dark green window
        screen.cancelDialog.findViewById(R.id.submit).performClick();
        assertFalse(screen.cancelDialog.isShowing());
        Intent subscriptions = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, subscriptions.getAction());
        assertTrue(subscriptions.getDataString().contains("subscriptions"));
    }
}
