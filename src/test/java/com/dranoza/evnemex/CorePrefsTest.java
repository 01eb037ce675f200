package com.dranoza.evnemex;

import static org.junit.Assert.*;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.dranoza.evnemex.util.MediumStore;
import com.dranoza.evnemex.util.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.security.PreferenceHelper;
import app.security.PurchasePrefs;

/** The two preference families (PreferenceHelper/PurchasePrefs and SettingsStore/MediumStore) share their keys. */
@RunWith(RobolectricTestRunner.class)
public class CorePrefsTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void switchesAndPurchaseStateWrittenByOneFamilyAreReadByTheOther() {
        SettingsStore.setPatternSwitch(ctx, true);
        assertTrue(PreferenceHelper.isPatternEnabled(ctx));
        PreferenceHelper.setAdsSbs(ctx, true);
        assertTrue(SettingsStore.isAdsSbs(ctx));
        MediumStore.setMedium(ctx, 2);
        assertEquals(2, PurchasePrefs.getMedium(ctx));
        assertTrue(PreferenceHelper.isIntruderSwitchOn(ctx));
    }

    @Test
    public void appLockSecretFollowsTheStoredLockType() {
        PreferenceHelper helper = new PreferenceHelper(ctx);
        assertTrue(helper.isCurrentPasswordEmpty());
        helper.putValue(R.string.pref_key_lock_type, ctx.getString(R.string.pref_val_lock_type_pattern));
        helper.putValue(R.string.pref_key_pattern, "1236");
        helper.apply();
        assertFalse(helper.isCurrentPasswordEmpty());
        assertEquals("1236", new SettingsStore(ctx).getCurrentPassword());
        assertEquals(0, helper.getIntForKey(R.string.pref_face_down_type, 0));
    }
}
