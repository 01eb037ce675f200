package com.dranoza.evnemex.premium;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.dranoza.evnemex.App;
import com.dranoza.evnemex.AppOpenManager;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.Readability;
import com.dranoza.evnemex.ads.AdsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Ads never load here: every slot takes the code's own no-ad path. */
@RunWith(RobolectricTestRunner.class)
public class AdsNoFillTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anInterstitialThatNeverFillsGoesStraightToTheNextScreen() {
        RemoveAdsActivity screen = Robolectric.buildActivity(RemoveAdsActivity.class).setup().get();
        // ids for every network: AdMob gets no fill and the fallback chain runs through the others
        for (String key : new String[]{"interstitial", "applovin_interstitial", "unity_interstitial", "adcolony_interstitial", "inmobi_interstitial"}) {
            App.setPref(key, "12345");
        }
        AdsManager.preLoadAdmobInterstitial(screen, App.getPref("interstitial"), "aiCommon");
        idle();
        AdsManager.showInterstitialCommonAd(screen, true, false, -1, new Intent(screen, PremiumActivity.class));
        assertEquals(PremiumActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone's dialog is wider than the offer's minimum width
    public void aRewardGateWithoutAVideoSaysSoAndOpensNothing() {
        AdsManager.ad_rv_common = "ADMOB"; // as a fresh process starts; other tests leave the fallback chain elsewhere
        RemoveAdsActivity screen = Robolectric.buildActivity(RemoveAdsActivity.class).setup().get();
        AdsManager.showRewardAdCommon(screen, screen.getSupportFragmentManager(), screen.getString(R.string.header_browser), true, false, -1,
                new Intent(screen, PremiumActivity.class), "0");
        Dialog offer = ShadowDialog.getLatestDialog();
        assertFalse(offer.findViewById(R.id.playQuiz).isShown()); // nothing handles it on this offer
        idle();
        // the offer fills its dialog, wider than the close icon that once set its width
        assertTrue(offer.findViewById(R.id.tv_no_thanks).getWidth() > 4 * offer.findViewById(R.id.ic_close).getWidth());
        Readability.assertReadable(offer);
        offer.findViewById(R.id.watchVideo).performClick();
        idle();
        assertEquals("Video Ads are not available", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void theAppOpenAdNeverLoadsSoNoneShows() {
        App.setPref("app_open", "12345");
        AppOpenManager manager = new AppOpenManager(RuntimeEnvironment.getApplication());
        manager.loadAd();
        idle();
        assertNull(manager.appOpenAd);
        assertFalse(AppOpenManager.isShowingAd);
    }
}
