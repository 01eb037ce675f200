package com.dranoza.evnemex.digitalOcean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static com.dranoza.evnemex.TestServer.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dranoza.evnemex.App;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.Readability;
import com.dranoza.evnemex.TestServer;
import com.dranoza.evnemex.digitalOcean.auth.ForgotActivity;
import com.dranoza.evnemex.digitalOcean.auth.LoginActivity;
import com.dranoza.evnemex.digitalOcean.auth.RegisterationActivity;
import com.dranoza.evnemex.digitalOcean.auth.ResetPassActivity;
import com.dranoza.evnemex.digitalOcean.auth.ResetPasswordActivity;
import com.dranoza.evnemex.digitalOcean.auth.VerifyOTPActivity;
import com.dranoza.evnemex.files.FileDownloadActivity;
import com.dranoza.evnemex.files.SelectedItemDownloadListener;
import com.dranoza.evnemex.model.digiModel.RequestUserAddPlan;
import com.dranoza.evnemex.model.digiModel.RequestUserLogin;
import com.dranoza.evnemex.premium.PremiumActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import app.download.DigitalOceanSync;
import app.download.StoragePaths;
import server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class DigiCloudTest {
    ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static Intent waitForStart(Activity activity) throws InterruptedException {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    String pref(String key) {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString(key, null);
    }

    static String account(String email, String password) throws Exception {
        return TestServer.signedIn(email, password);
    }

    @Test
    public void signUpWithOtpThenLogIn() throws Exception {
        RegisterationActivity register = Robolectric.buildActivity(RegisterationActivity.class).setup().get();
        type(register, R.id.email, "ann@example.com");
        type(register, R.id.pwd, "secret123");
        register.findViewById(R.id.submit).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Account created".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent verify = waitForStart(register);
        assertEquals(VerifyOTPActivity.class.getName(), verify.getComponent().getClassName());

        VerifyOTPActivity otp = Robolectric.buildActivity(VerifyOTPActivity.class, verify).setup().get();
        type(otp, R.id.otp, server.lastOtp("ann@example.com"));
        otp.findViewById(R.id.verify).performClick();
        assertEquals(LoginActivity.class.getName(), waitForStart(otp).getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.email, "ann@example.com");
        type(login, R.id.pwd, "secret123");
        login.findViewById(R.id.submit).performClick();
        // No plan yet: the account goes on to the plans.
        assertEquals(PremiumActivity.class.getName(), waitForStart(login).getComponent().getClassName());
        assertEquals("ann@example.com", pref("pref_ocean_id"));
        assertNotNull(pref("pref_otoken"));
    }

    @Test
    public void existingAccountWrongPasswordAndWrongOtpAreRefused() throws Exception {
        account("bob@example.com", "secret123");
        RegisterationActivity register = Robolectric.buildActivity(RegisterationActivity.class).setup().get();
        type(register, R.id.email, "bob@example.com");
        type(register, R.id.pwd, "another12");
        register.findViewById(R.id.submit).performClick();
        waitFor(() -> "Account already Exists".equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().remove("pref_otoken").commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.email, "bob@example.com");
        type(login, R.id.pwd, "wrong-password");
        login.findViewById(R.id.submit).performClick();
        waitFor(() -> "Wrong Email or Password".equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        assertEquals(null, pref("pref_otoken"));

        ForgotActivity forgot = Robolectric.buildActivity(ForgotActivity.class).setup().get();
        type(forgot, R.id.email, "bob@example.com");
        forgot.findViewById(R.id.send).performClick();
        VerifyOTPActivity otp = Robolectric.buildActivity(VerifyOTPActivity.class, waitForStart(forgot)).setup().get();
        type(otp, R.id.otp, "1");
        otp.findViewById(R.id.verify).performClick();
        java.util.concurrent.TimeUnit.MILLISECONDS.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(otp).getNextStartedActivity());
    }

    @Test
    public void forgotResetAndChangePassword() throws Exception {
        account("cy@example.com", "oldpass12");
        ForgotActivity forgot = Robolectric.buildActivity(ForgotActivity.class).setup().get();
        type(forgot, R.id.email, "cy@example.com");
        forgot.findViewById(R.id.send).performClick();
        VerifyOTPActivity otp = Robolectric.buildActivity(VerifyOTPActivity.class, waitForStart(forgot)).setup().get();
        type(otp, R.id.otp, server.lastOtp("cy@example.com"));
        otp.findViewById(R.id.verify).performClick();
        Intent reset = waitForStart(otp);
        assertEquals(ResetPasswordActivity.class.getName(), reset.getComponent().getClassName());

        ResetPasswordActivity resetScreen = Robolectric.buildActivity(ResetPasswordActivity.class, reset).setup().get();
        type(resetScreen, R.id.new_pass, "newpass12");
        type(resetScreen, R.id.confm_pas, "newpass12");
        resetScreen.findViewById(R.id.submit).performClick();
        waitForStart(resetScreen);
        account("cy@example.com", "newpass12");

        ResetPassActivity change = Robolectric.buildActivity(ResetPassActivity.class).setup().get();
        type(change, R.id.old_pass, "newpass12");
        type(change, R.id.new_pass, "third-pass");
        type(change, R.id.confm_pas, "third-pass");
        change.findViewById(R.id.submit).performClick();
        waitFor(() -> canLogIn("cy@example.com", "third-pass"));
    }

    static boolean canLogIn(String email, String password) {
        RequestUserLogin login = new RequestUserLogin();
        login.setEmail(email);
        login.setPassword(password);
        try {
            return App.digiOceanApi.responseLogin(login).execute().isSuccessful();
        } catch (java.io.IOException e) {
            return false;
        }
    }

    @Test
    public void accountScreenUploadBrowseAndDownload() throws Exception {
        String token = account("dee@example.com", "secret123");
        RequestUserAddPlan plan = new RequestUserAddPlan();
        plan.setName("1 GB");
        plan.setProductId("cloud_backup_1gb");
        App.digiOceanApi.responseUserPlan(token, plan).execute();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_ocean_folder", "phone").commit();
        File vault = new File(StoragePaths.externalDir, ".SafeFolderAndVault/.images/Camera");
        vault.mkdirs();
        Files.write(new File(vault, "a.jpg").toPath(), new byte[]{1, 2, 3});
        Files.write(new File(vault, "b.jpg").toPath(), new byte[]{4, 5});

        DigiCloudActivity account = Robolectric.buildActivity(DigiCloudActivity.class).setup().get();
        waitFor(() -> ((TextView) account.findViewById(R.id.txtTotalSpace)).getText().toString().contains("1"));
        for (int id : new int[]{R.id.rel_upgrade, R.id.rel_pass, R.id.llLogOut, R.id.back, R.id.ivEdit}) {
            assertTrue(account.findViewById(id).isShown() && account.findViewById(id).getHeight() > 0);
        }
        assertNotNull(account.settingImage.getDrawable());
        account.findViewById(R.id.rel_pass).performClick();
        assertEquals(ResetPassActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        account.findViewById(R.id.rel_upgrade).performClick();
        assertEquals(PremiumActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        // A refused upload (the session has expired) must not leave the next one waiting for it
        PreferenceManager.getDefaultSharedPreferences(account).edit().putString("pref_otoken", "expired").commit();
        account.findViewById(R.id.btnUpload).performClick();
        waitFor(() -> "Upload request failed".equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()))
                && DigitalOceanSync.fileCount == 0); // both files refused
        PreferenceManager.getDefaultSharedPreferences(account).edit().putString("pref_otoken", token).commit();
        account.findViewById(R.id.btnUpload).performClick();
        waitFor(() -> serverHas(".SafeFolderAndVault/.images/Camera/a.jpg") && serverHas(".SafeFolderAndVault/.images/Camera/b.jpg"));
        waitFor(() -> "Upload complete".equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));

        account.findViewById(R.id.btnDownload).performClick();
        Intent list = waitForStart(account);
        assertEquals(FileDownloadActivity.class.getName(), list.getComponent().getClassName());
        FileDownloadActivity files = Robolectric.buildActivity(FileDownloadActivity.class, list).setup().get();
        assertTrue(files.folderNames.contains(".SafeFolderAndVault"));
        assertTrue(files.backButton.isShown() && files.backButton.getHeight() > 0);
        android.widget.CompoundButton box = files.folderRecyclerView.getChildAt(0).findViewById(R.id.cbSelectFolder);
        box.performClick();
        assertTrue(files.menuButton.isShown() && files.menuButton.getDrawable() != null);
        box.performClick();
        // Long press on the folder, then "Download" in its menu.
        android.view.MenuItem download = new android.widget.PopupMenu(files, files.folderRecyclerView).getMenu().add("Download");
        new SelectedItemDownloadListener(new FileDownloadActivity.FileDownloadHandler(files),
                files.folderNames.indexOf(".SafeFolderAndVault")).onMenuItemClick(download);
        File downloaded = new File(StoragePaths.externalDir, "Download/phone/.SafeFolderAndVault/.images/Camera");
        waitFor(() -> String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).startsWith("Downloaded to"));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(downloaded, "a.jpg").toPath()));
        assertArrayEquals(new byte[]{4, 5}, Files.readAllBytes(new File(downloaded, "b.jpg").toPath()));

        account.findViewById(R.id.llLogOut).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void theFolderDialogsReadOnTheirBlackWindowAndDownloadKeepsTheName() {
        FileDownloadActivity files = Robolectric.buildActivity(FileDownloadActivity.class).setup().get();
        files.findViewById(R.id.fabCreateFolder).performClick(); // Add, then New folder
        Readability.assertReadable(files.createFolderDialog);
        files.folderNameInput.setText("docs");
        files.createFolderDialog.findViewById(R.id.submit).performClick();
        assertFalse(files.createFolderDialog.isShowing());

        // Download with no folder chosen yet asks for one first
        new SelectedItemDownloadListener(new FileDownloadActivity.FileDownloadHandler(files), 0)
                .onMenuItemClick(new android.widget.PopupMenu(files, files.folderRecyclerView).getMenu().add("Download"));
        Readability.assertReadable(files.createFolderDialog);
        files.folderNameInput.setText("phone");
        files.createFolderDialog.findViewById(R.id.submit).performClick();
        assertEquals("phone", pref("pref_ocean_folder"));
        assertFalse(files.createFolderDialog.isShowing());
    }

    boolean serverHas(String path) {
        File[] users = new File(server.dataDir, "cloud").listFiles();
        return users != null && users.length == 1 && new File(users[0], path).isFile();
    }
}
