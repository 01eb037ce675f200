package com.dranoza.evnemex.cloudBackUp;

import static org.junit.Assert.assertFalse;
import static com.dranoza.evnemex.TestServer.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.dranoza.evnemex.R;
import com.dranoza.evnemex.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class DriveBackupTest {
    ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void backsUpTheVaultAndRestoresIt() throws Exception {
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("eve@example.com", "com.google"));
        File photo = new File(Environment.getExternalStorageDirectory(), ".SafeFolderAndVault/.images/Camera/a.jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[]{4, 5, 6});

        CloudBackupActivity backup = Robolectric.buildActivity(CloudBackupActivity.class).setup().get();
        // The account the user picked before.
        backup.getPreferences(Context.MODE_PRIVATE).edit().putString("accountName", "eve@example.com").commit();
        for (int id : new int[]{R.id.btn_upload_file_cloud, R.id.btn_restore_file_cloud}) {
            assertTrue(backup.findViewById(id).isShown() && backup.findViewById(id).getHeight() > 0);
        }
        backup.findViewById(R.id.btn_upload_file_cloud).performClick();
        waitFor(() -> "Uploaded Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.driveTitles().contains("a.jpg"));

        assertTrue(photo.delete());
        assertFalse(photo.exists());
        backup.findViewById(R.id.btn_restore_file_cloud).performClick();
        waitFor(() -> "Downloaded Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(photo.isFile());
    }
}
