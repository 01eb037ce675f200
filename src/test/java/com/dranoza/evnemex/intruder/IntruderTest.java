package com.dranoza.evnemex.intruder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.dranoza.evnemex.Finger;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.model.Intruder;
import com.dranoza.evnemex.photoMovieVault.VaultTestBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.security.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class IntruderTest extends VaultTestBase {

    @Before
    public void addAlerts() throws Exception {
        for (String name : new String[]{"2026-01-01-10-00-00.jpg", "2026-01-02-10-00-00.jpg"}) {
            File f = file(".SafeFolderAndVault/.intruder", name);
            try (FileOutputStream photo = new FileOutputStream(f)) { // a 3:4 camera shot
                Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
            }
            db.getIntruderDao().create(new Intruder("com.dranoza.evnemex", "Vault", f.getPath(), 3, System.currentTimeMillis(), 0.0, 0.0));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void listViewAndDeleteAlerts() throws Exception {
        IntruderActivity alerts = Robolectric.buildActivity(IntruderActivity.class).setup().get();
        assertEquals(2, alerts.recyclerView.getChildCount());
        ImageView shown = alerts.recyclerView.getChildAt(0).findViewById(R.id.alertImage);
        Bitmap photo = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        assertEquals(shown.getHeight(), photo.getHeight()); // loaded at the size it is shown: sharp
        assertEquals(shown.getHeight() * 3 / 4, photo.getWidth());
        alerts.recyclerView.getChildAt(1).findViewById(R.id.intruderLayout).performClick();
        Intent open = shadowOf(alerts).getNextStartedActivity();
        IntruderDetailActivity detail = Robolectric.buildActivity(IntruderDetailActivity.class, open).setup().get();
        assertEquals(2, detail.imagesPager.getAdapter().getCount());
        assertEquals(1, detail.imagesPager.getCurrentItem());
        Finger.swipeAcross(detail.imagesPager, 0.1f, 0.9f, 20);
        assertEquals(0, detail.imagesPager.getCurrentItem());
        assertEquals(0, detail.imagesPager.getScrollX());

        for (int left = 1; left >= 0; left--) {
            alerts.recyclerView.getChildAt(0).findViewById(R.id.intru_delete).performClick();
            alerts.adapter.dialog.findViewById(R.id.text_ok).performClick();
            assertEquals(left, db.getIntruderDao().countOf());
            assertEquals(left, alerts.recyclerView.getChildCount());
        }
        assertEquals(View.VISIBLE, alerts.emptyView.getVisibility());
    }

    @Test
    public void onlyAPressOfTheSwitchChangesTheSetting() {
        IntruderActivity alerts = Robolectric.buildActivity(IntruderActivity.class).setup().get();
        assertTrue(alerts.intruderSwitch.isChecked()); // on by default
        alerts.intruderSwitch.setChecked(false);
        assertTrue(PreferenceHelper.isIntruderSwitchOn(app));
        alerts.intruderSwitch.setChecked(true);
        alerts.intruderSwitch.setPressed(true);
        alerts.intruderSwitch.performClick();
        assertFalse(PreferenceHelper.isIntruderSwitchOn(app));
    }
}
