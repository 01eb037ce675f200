package com.dranoza.pcserver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.dranoza.pcserver.service.WSService;
import com.dranoza.pcserver.service.WebService;
import com.dranoza.pcserver.ui.WSActivity;

import app.storage.StoragePaths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The PC transfer web server, started from its screen and used over HTTP as a PC's browser does. */
@RunWith(RobolectricTestRunner.class)
public class PcServerTest {
    static final String BASE = "http://127.0.0.1:5404";
    Application app;
    File ext;
    ServiceController<WebService> service;
    WSActivity screen;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ext = Environment.getExternalStorageDirectory();
        ext.mkdirs();
        Robolectric.setupContentProvider(MediaStoreFake.class, "media");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() throws Exception {
        if (service != null && service.get().serverThread != null) {
            service.unbind();
            waitForPort(false);
        }
    }

    /** Switch on, choose Wi-Fi; the system binds WebService, whose onBind starts the server. */
    void startFromScreen() throws Exception {
        switchOn();
        waitForPort(true);
        for (int i = 0; i < 100 && !service.get().running; i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    void switchOn() {
        chooseWifi();
        assertSame(screen, service.get().serverListener);
        service.bind();
    }

    void chooseWifi() {
        service = Robolectric.buildService(WebService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WebService.class), service.get().binder);
        screen = Robolectric.buildActivity(WSActivity.class).setup().get();
        screen.serverSwitch.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitForPort(boolean open) throws Exception {
        for (int i = 0; i < 100; i++) {
            try (Socket s = new Socket("127.0.0.1", 5404)) {
                if (open) return;
            } catch (Exception e) {
                if (!open) return;
            }
            Thread.sleep(50);
        }
        fail("port 5404 " + (open ? "never opened" : "stayed open"));
    }

    static Object[] http(String method, String path, String type, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(BASE + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Referer", BASE + "/");
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
        }
        int code = c.getResponseCode();
        InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null) {
            in.transferTo(bytes);
        }
        return new Object[]{code, bytes.toByteArray(), c.getHeaderField("Content-Disposition")};
    }

    static String post(String path, String form) throws Exception {
        Object[] r = http("POST", path, "application/x-www-form-urlencoded", form.getBytes(StandardCharsets.UTF_8));
        return r[0] + " " + new String((byte[]) r[1], StandardCharsets.UTF_8);
    }

    long addImage(String name, byte[] data) throws Exception {
        File f = new File(ext, "DCIM/" + name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), data);
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.TITLE, name);
        v.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        v.put(MediaStore.Images.Media.DATA, f.getPath());
        v.put(MediaStore.Images.Media.SIZE, data.length);
        return Long.parseLong(app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v).getLastPathSegment());
    }

    @Test
    public void pcListsUploadsDownloadsAndDeletesPhoneFiles() throws Exception {
        addImage("a.jpg", new byte[]{1, 2, 3});
        addImage("b.png", new byte[]{4, 5});
        startFromScreen();

        // The screen shows the address and the notification opens the screen that started it.
        assertEquals(screen.infoText.getText().toString(), View.VISIBLE, screen.serverInfoView.getVisibility());
        assertTrue(screen.addressText.getText().toString().endsWith(":5404"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(WSActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        Object[] home = http("GET", "/", null, null);
        assertEquals(200, home[0]);
        assertTrue(new String((byte[]) home[1], StandardCharsets.UTF_8).contains("Images (2)"));

        String images = post("/doinitialload", "requestfor=Images");
        assertTrue(images, images.startsWith("200 [") && images.contains("a.jpg") && images.contains("b.png"));

        byte[] photo = "not really a jpeg".getBytes(StandardCharsets.UTF_8);
        String boundary = "----pcserver";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"up.jpg\"\r\n"
                + "Content-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(photo);
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        Object[] up = http("POST", "/doupload?dir=%2F&id=7&ftype=file", "multipart/form-data; boundary=" + boundary, body.toByteArray());
        assertEquals("ok", new String((byte[]) up[1], StandardCharsets.UTF_8));
        File saved = new File(ext, ".SafeFolderAndVault/.wifiFileTransfer/image/up.jpg");
        assertArrayEquals(photo, Files.readAllBytes(saved.toPath()));
        long id;
        try (Cursor c = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id"}, "_data=?", new String[]{saved.getPath()}, null)) {
            assertTrue(c.moveToFirst());
            id = c.getLong(0);
        }
        assertEquals("200 -1", post("/doprogress", "id=7"));

        Object[] down = http("GET", "/dodownload?fname=" + URLEncoder.encode(saved.getPath(), "UTF-8"), null, null);
        assertEquals(200, down[0]);
        assertArrayEquals(photo, (byte[]) down[1]);
        assertEquals("attachment; filename=\"up.jpg\"", down[2]);

        assertEquals("200 0", post("/dodelete", "fname=" + URLEncoder.encode(saved.getPath(), "UTF-8") + "&itemid=" + id));
        assertFalse(saved.exists());
        try (Cursor c = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, "_id=" + id, null, null)) {
            assertEquals(0, c.getCount());
        }

        Object[] missing = http("GET", saved.getPath(), null, null);
        assertEquals(404, missing[0]);
        assertTrue(new String((byte[]) missing[1], StandardCharsets.UTF_8).contains("404 Not Found"));
    }

    @Test
    public void listsComeInPagesOf20AndBadRequestsAreRefused() throws Exception {
        for (int i = 0; i < 21; i++) {
            addImage("p" + i + ".jpg", new byte[]{(byte) i});
        }
        startFromScreen();
        assertEquals(20, post("/doinitialload", "requestfor=Images").split("\"path\"").length - 1);
        assertEquals(1, post("/doload", "requestfor=imageLnk").split("\"path\"").length - 1);
        assertEquals("200 0", post("/doload", "requestfor=imageLnk"));

        assertEquals(403, http("GET", "/doinitialload", null, null)[0]);
        assertEquals("403 ", post("/doupload?dir=%2F&id=8", "a=b"));
        assertEquals("400 ", post("/dodelete", "itemid=1"));
        assertEquals("400 ", post("/doprogress", "x=1"));
        assertEquals(404, http("GET", "/dodownload?fname=%2Fno%2Fsuch.jpg", null, null)[0]);
        // The server's own folder is never deleted.
        File page = new File(StoragePaths.Folders.tempDir, "view.html");
        assertEquals("200 1", post("/dodelete", "fname=" + URLEncoder.encode(page.getPath(), "UTF-8")));
        assertTrue(page.exists());
    }

    @Test
    public void socketErrorRestartsTheServer() throws Exception {
        startFromScreen();
        webserver.WebServer first = service.get().serverThread;
        first.serverSocket.close();
        first.join(5000);
        waitForPort(true);
        assertNotSame(first, service.get().serverThread);
        assertEquals(1, service.get().restartCount);
        assertEquals("200 0", post("/doinitialload", "x=1"));
    }

    @Test
    public void aPortHeldOnAnotherAddressShowsTheSocketError() throws Exception {
        try (java.net.ServerSocket other = new java.net.ServerSocket(5404, 1, java.net.InetAddress.getByName("127.0.0.2"))) {
            switchOn();
            String shown = app.getString(com.dranoza.evnemex.R.string.ws_socket_failed);
            for (int i = 0; i < 100 && !shown.equals(screen.infoText.getText().toString()); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(shown, screen.infoText.getText().toString());
            assertFalse(screen.serverSwitch.isChecked());
        }
    }

    @Test
    public void monitorServiceEnablesTheSwitchOnlyWithANetwork() {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        screen = Robolectric.buildActivity(WSActivity.class).setup().get();
        Robolectric.buildService(WSService.class).create();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean[] seen = new boolean[3];
        for (int i = 0; i < 3; i++) {
            shadowOf(cm).setActiveNetworkInfo(i == 1 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            app.sendBroadcast(new android.content.Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            seen[i] = screen.serverSwitch.isEnabled();
        }
        assertArrayEquals(new boolean[]{true, false, true}, seen);
    }

    @Test
    public void serverSwitchedOffInWifiModeStaysOffWhenWifiReportsAgain() {
        app.getSystemService(android.net.wifi.WifiManager.class).setWifiEnabled(false);
        chooseWifi();
        assertFalse(screen.serverStarted); // waits for Wi-Fi
        screen.connectButton.performClick();
        app.sendBroadcast(new android.content.Intent(android.net.wifi.WifiManager.WIFI_STATE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.serverSwitch.isChecked());
        screen.serverSwitch.performClick();
        app.sendBroadcast(new android.content.Intent(android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.serverSwitch.isChecked());
    }

    @Test
    public void wifiChoiceWithoutAConnectionStartsNothing() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        screen = Robolectric.buildActivity(WSActivity.class).setup().get();
        screen.serverSwitch.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.serverSwitch.isChecked());
        assertEquals(app.getString(com.dranoza.evnemex.R.string.ws_no_wifi),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }
}
