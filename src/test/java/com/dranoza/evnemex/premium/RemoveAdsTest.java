package com.dranoza.evnemex.premium;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.TestBilling;
import com.dranoza.evnemex.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.security.PreferenceHelper;
import app.security.PurchasePrefs;

/** Remove ads: sub_1..3 bought through the billing stand-in, which answers unpaid unless a test lets it sell. */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest {

    @After
    public void unpaid() {
        TestBilling.setPaid(false);
    }

    private static RemoveAdsActivity open() {
        return Robolectric.buildActivity(RemoveAdsActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void buyingWithoutPaymentLeavesTheAppUnpaidWithItsBannerSlot() {
        RemoveAdsActivity screen = open();
        idle();
        // the banner never fills: its placeholder text goes and the slot stays empty
        assertNotEquals(View.VISIBLE, screen.findViewById(R.id.tvPlaceholder).getVisibility());
        assertEquals(0, screen.bannerLayout.getChildCount());

        screen.findViewById(R.id.purchase1).performClick();
        idle();
        assertFalse(PreferenceHelper.isSbsAdsEnabled(screen));
        assertEquals(0, PurchasePrefs.getRemove(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_buy).getVisibility());
    }

    @Test
    public void aPaidPurchaseIsAcknowledgedRemovesAdsAndIsRestoredLater() {
        TestBilling.setPaid(true);
        RemoveAdsActivity screen = open();
        screen.findViewById(R.id.purchase2).performClick();
        idle();
        assertTrue(PreferenceHelper.isSbsAdsEnabled(screen));
        assertEquals(2, PurchasePrefs.getRemove(screen));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(screen).getString("pref_ads_purchase_token", "").isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_upgrade).getVisibility());
        assertEquals("6 Months", ((TextView) screen.findViewById(R.id.tv_months)).getText().toString());

        // a second buy of the same plan is "already owned"; restore maps the owned sub to the plan
        PurchasePrefs.setRemove(screen, 0);
        RemoveAdsActivity again = open();
        // subscribed: the screen asks for no banner at all
        assertEquals(View.GONE, again.findViewById(R.id.tvPlaceholder).getVisibility());
        assertEquals(0, again.bannerLayout.getChildCount());
        again.findViewById(R.id.layout_restore).performClick();
        idle();
        assertEquals(2, PurchasePrefs.getRemove(again));
    }
}
