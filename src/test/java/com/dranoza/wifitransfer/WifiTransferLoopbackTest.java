package com.dranoza.wifitransfer;

import static com.dranoza.wifitransfer.TransferTestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Vibrator;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranoza.evnemex.R;
import com.dranoza.wifitransfer.activity.FileTransferActivity;
import com.dranoza.wifitransfer.control.TransferService;
import com.dranoza.wifitransfer.utils.WifiConnectClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import app.list.ReceivedFileAdapter;
import app.media.model.UserFile;
import app.media.ui.BuzzDialogFragment;
import app.wifi.WifiServer;

/** Two phones in one process: the sender hosts the hotspot and control server, the receiver joins over 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class WifiTransferLoopbackTest {
    private static final String SSID = "SAFE_FOLDER_abc";
    private Application app;
    private TransferService service;
    private ActivityController<WifiTransferActivity> hostController, clientController;
    private WifiTransferActivity host, client;
    private WifiServer server;

    @Before
    public void connect() {
        app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(TransferService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TransferService.class), service.onBind(null));
        hostController = Robolectric.buildActivity(WifiTransferActivity.class).setup();
        host = hostController.get();
        clientController = Robolectric.buildActivity(WifiTransferActivity.class).setup();
        client = clientController.get();

        // Sender: the hotspot comes up, the system reports it, the control server starts.
        host.startHotspot();
        app.sendBroadcast(new Intent("android.net.wifi.WIFI_AP_STATE_CHANGED").putExtra("wifi_state", 13));
        await("control server", () -> host.serverThread != null && host.serverThread.serverSocket != null);
        server = host.serverThread;

        // Receiver: the scan finds the hotspot, a tap on its name joins it, the client connects.
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Collections.singletonList(ShadowScanResult.newInstance(SSID, "02:00:00:00:00:01", "[WPA2-PSK]", 2412, -40)));
        client.findViewById(R.id.fab_receive).performClick();
        await("scan", () -> client.randomText.getKeyWords().contains(SSID));
        TextView name = new TextView(client);
        name.setText(SSID);
        new WifiConnectClickListener(client.randomText).onClick(name);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(SSID);
        shadowOf(wifi).setConnectionInfo(info);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)));
        await("connection", () -> host.clients.size() == 1 && client.clients.size() == 1);
    }

    @After
    public void disconnect() throws InterruptedException {
        clientController.destroy();
        if (!host.isDestroyed()) {
            hostController.destroy();
        }
        // The next test binds the same ports: the control server must be gone, whatever the test left.
        server.stopServer();
        server.join(5000);
        service.onDestroy();
    }

    private static UserFile userFile(File file, int type) {
        UserFile f = new UserFile();
        f.name = file.getName();
        f.data = file.getPath();
        f.size = file.length();
        f.type = type;
        f.md5 = file.getName() + "-md5";
        return f;
    }

    private static byte[] write(String path, int size) throws Exception {
        byte[] bytes = new byte[size];
        new Random(size).nextBytes(bytes);
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return bytes;
    }

    private static ArrayList<UserFile> rows(FileTransferActivity screen) {
        return ((ReceivedFileAdapter) ((RecyclerView) screen.findViewById(R.id.file_listView)).getAdapter()).items;
    }

    private static boolean allInState(FileTransferActivity screen, int state) {
        for (UserFile row : rows(screen)) {
            if (row.state != state) return false;
        }
        return true;
    }

    /** The broadcasts sent so far with this action (and md5, when given). */
    private List<Intent> sent(String action, String md5) {
        List<Intent> found = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents().toArray(new Intent[0])) {
            if (action.equals(intent.getAction()) && (md5 == null || md5.equals(intent.getStringExtra("md5")))) {
                found.add(intent);
            }
        }
        return found;
    }

    private FileTransferActivity offer(ArrayList<UserFile> files) {
        host.onFilesSelected(files);
        FileTransferActivity sending = Robolectric.buildActivity(FileTransferActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        await("offer accepted", () -> shadowOf(client).peekNextStartedActivity() != null);
        return sending;
    }

    @Test
    public void acceptedFilesArriveByteForByteInTheSaveFolder() throws Exception {
        byte[] photo = write("DCIM/sunset.jpg", 300000);
        byte[] notes = write("Download/notes.txt", 1500);
        File root = Environment.getExternalStorageDirectory();
        ArrayList<UserFile> files = new ArrayList<>();
        files.add(userFile(new File(root, "DCIM/sunset.jpg"), 0));
        files.add(userFile(new File(root, "Download/notes.txt"), 5));

        FileTransferActivity sending = offer(files);
        await("sent", () -> allInState(sending, 3));
        await("received", () -> sent("FILE_RECEIVE_END", null).size() == 2);
        File saved = new File(service.saveDir, "image/sunset.jpg");
        assertArrayEquals(photo, Files.readAllBytes(saved.toPath()));
        assertArrayEquals(notes, Files.readAllBytes(new File(service.saveDir, "other/notes.txt").toPath()));
        assertTrue(!sent("FILE_RECEIVE_PROGRESS", "sunset.jpg-md5").isEmpty());
        assertEquals(saved.getPath(), sent("FILE_RECEIVE_END", "sunset.jpg-md5").get(0).getStringExtra("filePath"));
    }

    @Test
    public void aFileGoneBeforeSendingIsReportedAsFailed() {
        ArrayList<UserFile> files = new ArrayList<>();
        files.add(userFile(new File(Environment.getExternalStorageDirectory(), "missing.jpg"), 0));

        offer(files);

        await("send error", () -> !sent("FILE_SEND_ERROR", host.sendFiles.get(0).md5).isEmpty());
    }

    @Test
    public void stoppingOnTheReceiverStopsTheSender() {
        UserFile pending = userFile(new File("/none/clip.mp4"), 2);
        Intent intent = new Intent(client, FileTransferActivity.class).putExtra("receiveFileList", new ArrayList<>(Collections.singletonList(pending)));
        FileTransferActivity receiving = Robolectric.buildActivity(FileTransferActivity.class, intent).setup().get();

        receiving.findViewById(R.id.img_close).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        await("sender stopped", () -> receiving.isFinishing() && service.stopRequested);
    }

    @Test
    public void aReceivedAppOpensTheInstallerThroughTheFileProvider() throws Exception {
        write("Download/tool.apk", 100);
        UserFile apk = userFile(new File(Environment.getExternalStorageDirectory(), "Download/tool.apk"), 4);
        apk.state = 3;
        Intent intent = new Intent(client, FileTransferActivity.class).putExtra("receiveFileList", new ArrayList<>(Collections.singletonList(apk)));
        FileTransferActivity receiving = Robolectric.buildActivity(FileTransferActivity.class, intent).setup().get();

        ((RecyclerView) receiving.findViewById(R.id.file_listView)).getChildAt(0).findViewById(R.id.open_btn).performClick();

        Intent install = shadowOf(receiving).getNextStartedActivity();
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void buzzVibratesTheOtherPhoneAndKickDisconnectsIt() {
        // The connected bar lists the receiver; tapping its name opens the buzz dialog.
        host.clientContainer.getChildAt(1).performClick();
        await("dialog", () -> host.getFragmentManager().findFragmentByTag("dialog") != null);
        ((BuzzDialogFragment) host.getFragmentManager().findFragmentByTag("dialog")).sendBuzzView.performClick();

        String buzz = app.getString(R.string.buzz_received, android.os.Build.MODEL);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        await("buzz", () -> buzz.equals(String.valueOf(ShadowToast.getTextOfLatestToast())) && shadowOf(vibrator).getMilliseconds() == 2000);

        host.clientContainer.getChildAt(1).performClick();
        await("dialog", () -> host.getFragmentManager().findFragmentByTag("dialog") != null);
        ((BuzzDialogFragment) host.getFragmentManager().findFragmentByTag("dialog")).kickOutView.performClick();
        await("kicked", () -> host.clients.isEmpty() && client.clients.isEmpty());
    }

    @Test
    public void aDroppedSenderClearsTheReceiversDevices() {
        hostController.destroy();

        await("dropped", () -> client.clients.isEmpty() && client.clientThread == null);
    }
}
