/*
 * Runs a peer-to-peer file transfer screen in which one device hosts a Wi-Fi hotspot and a
 * WifiServer while the others join it and run a WifiClient, and both sides exchange slash-prefixed
 * text commands with JSON payloads. Button clicks, broadcast receivers and the Handler drive
 * hotspot start-up, network scanning and the progress dialogs. Once a peer sends CONNECTED/, the
 * shared clients list is kept in step by UPDATECONNECTION/ broadcasts and drawn by
 * refreshClientList. A send is announced as SEND_FILE_1/; a host that receives it either accepts
 * the files itself or relays SEND_FILE_2/ to each receiver, and the acceptance comes back as
 * ACCEPT_FILE_1/ and ACCEPT_FILE/ until the sender starts a SendThread on the bound
 * TransferService. Starting either role drops the other thread reference, and onDisconnected tears
 * down whichever role is active.
 */
package com.dranoza.wifitransfer;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.location.LocationManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.base.BaseActivity;
import app.base.SafeFolderApp;
import app.filesend.WifiApHelper;
import app.list.MainPagerAdapter;
import app.listener.WifiTransferListener;
import app.media.model.FileKey;
import app.media.model.FolderNode;
import app.media.model.UserFile;
import app.media.ui.BuzzDialogFragment;
import androidx.core.content.res.ResourcesCompat;
import app.transfer.AcceptFileTypeToken;
import app.transfer.BuzzNotifyRunnable;
import app.transfer.BuzzRunnable;
import app.transfer.ClientTypeToken;
import app.transfer.HotspotScanTask;
import app.transfer.RefreshRunnable;
import app.transfer.UpdateClientsTypeToken;
import app.util.BadgeDrawable;
import app.util.DateFormatter;
import app.util.HotspotNameUtils;
import app.util.WordTagView;
import app.wifi.WifiClient;
import app.wifi.WifiServer;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.dranoza.wifitransfer.activity.FileTransferActivity;
import com.dranoza.wifitransfer.activity.HelpActivity;
import com.dranoza.wifitransfer.control.TransferService;
import com.dranoza.wifitransfer.radarview.DonutProgress;
import com.dranoza.wifitransfer.receiver.WifiApReceiver;
import com.dranoza.wifitransfer.utils.RandomTextView;
import com.dranoza.wifitransfer.utils.WifiConnectClickListener;
import com.skyfishjy.library.RippleBackground;

import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Random;
import java.util.Vector;

/**
 * The activity is the single callback target for the file pages, the server and client threads and
 * the buzz dialog, and it owns all the connection state held in the fields below.
 */
public class WifiTransferActivity extends BaseActivity implements WifiTransferListener,
        WifiClient.ClientCallback, WifiServer.ServerCallback,
        BuzzDialogFragment.BuzzDialogListener {

	/**
	 * Static counters that other classes share. fileCount is added into the kind field of
	 * ACCEPT_FILE replies. sentFileCount is the running offset handed to each SendThread, and it
	 * is reset to 0 whenever a new selection is sent.
	 */
	public static int fileCount = 0;
	public static int sentFileCount = 0;
    public Toolbar toolbar;
    public ViewPager viewPager;
    public MainPagerAdapter pagerAdapter;

    public TabLayout tabLayout;
    public FloatingActionButton receiveFab, sendFab;
    public FloatingActionMenu fabMenu;
    public RandomTextView randomText;
    public String hotspotSsid;
    public ImageView closeButton;
    public LinearLayout connectedLayout;
    public LinearLayout clientListLayout;
    public LinearLayout clientListEmptyLayout;
    public LinearLayout clientContainer;
    public TextView clientNameText, clientFirstNameText, hotspotNameText;

    /**
     * selectedFiles is the list the user picked. expandedFiles holds that list repeated once per
     * connected client, and sendFiles holds fresh UserFile copies of those entries, which
     * FileTransferActivity receives as sendFileList.
     */
    public ArrayList<UserFile> selectedFiles;
    public ArrayList<UserFile> expandedFiles;
    public ArrayList<UserFile> sendFiles;
    /**
     * Peers known to this device, normally without its own entry. The host adds each CONNECTED/
     * sender, while a client replaces the whole list from UPDATECONNECTION/ and removes itself.
     * The list is created in initServices, and every read of clients.size() needs that to have
     * run.
     */
    public ArrayList<FileKey> clients;
    public DonutProgress hotspotProgress;

    /**
     * Compared with the SSID of the network the device has joined; WifiConnectionReceiver starts
     * the client only when the two match.
     */
    public String connectedSsid;
    public Dialog scanDialog, hotspotDialog;
    /**
     * Starting either role sets the other reference to null, and most branches choose host or
     * client behaviour by testing serverThread != null.
     */
    public WifiServer serverThread;
    public WifiClient clientThread;
    /**
     * serviceConnection sets serviceBound and transferBinder once TransferService is connected.
     * bindService returns before that happens, so transferBinder stays null until
     * onServiceConnected runs.
     */
    public boolean serviceBound;
    public TransferService.TransferBinder transferBinder;

    public ServiceConnection serviceConnection;
    public WifiConfiguration hotspotConfig;
    public WifiApHelper hotspotManager;
    /**
     * pendingSend marks files picked before any peer connected; the next CONNECTED/ message sends
     * them once transferBinder is available. hotspotStarted gates the WIFI_AP_ENABLED broadcast,
     * so a server starts only after this device has asked to host.
     */
    public boolean pendingSend;
    public boolean hotspotStarted = false;
    public Menu menu;
    /**
     * receiver for hotspot and connection progress broadcasts
     */
    public WifiStateReceiver wifiStateReceiver;

    /**
     * receiver for the Wi-Fi network state while joining a hotspot
     */
    public WifiConnectionReceiver connectionReceiver;
    /**
     * Time of the last send from onFilesSelected. An ACCEPT_FILE reply built within 700 ms of it
     * adds selectedFiles.size() to its kind. The value is then reset to 0, so only the first such
     * reply gets the addition.
     */
    public long lastSendTime;

    /**
     * flag that indicates {@link FileTransferActivity} status
     */
    public boolean fileActivityOpen;

    /**
     * log Tag
     */
    public String logTag = "WifiTransferActivity";

    public WifiTransferActivity() {
        new ArrayList<>();
    }

    @Override
    public void initData() {

    }

    /**
     * Turns the hotspot and connection progress actions registered in initServices into
     * progress-ring and dialog updates on the open scan or hotspot dialog.
     */
    @SuppressLint("HandlerLeak")
    public class WifiStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();

            final Message message = new Message();
            message.setData(intent.getExtras());

        	switch (action) {
    	        case "WIFI_AP_ENABLED":
    	        	// Acts only when this device asked to host; the receive button clears
    	        	// hotspotStarted, so a hotspot that comes up afterwards does not start a
    	        	// server.
    	        	if (hotspotStarted) {
                        // The server runs as a daemon thread, so it does not keep the JVM alive on
                        // its own. Any client reference is dropped because this device is now the
                        // host.
                        serverThread = new WifiServer(WifiTransferActivity.this);
                        serverThread.setDaemon(true);
                        serverThread.start();

                        if (clientThread != null) {
                            clientThread = null;
                        }

                        if (hotspotDialog != null) {

                            // Finishes the dialog's progress ring, from wherever the start
                            // animation left it, to 100 over 500 ms. It then swaps the starting
                            // frame for the success frame, which shows the hotspot name and a
                            // ripple.
                            animateProgress(hotspotProgress, hotspotProgress.getProgress(), 100F, 500);
                            Dialog dialog = hotspotDialog;
                            dialog.findViewById(com.dranoza.evnemex.R.id.frame_start).setVisibility(View.GONE);
                            dialog.findViewById(com.dranoza.evnemex.R.id.frame_success).setVisibility(View.VISIBLE);

                            if (hotspotProgress != null) {
                                hotspotProgress.setInnerBackgroundColor(getResources().getColor(com.dranoza.evnemex.R.color.green));
                            }

                            ((TextView) dialog.findViewById(com.dranoza.evnemex.R.id.txt_hotspot_name))
                                    .setText(HotspotNameUtils.getHotspotName(WifiTransferActivity.this));

                            RippleBackground rippleBackground = dialog.findViewById(com.dranoza.evnemex.R.id.content);
                            rippleBackground.startRippleAnimation();

    	        		}
    	        	}
    	            break;

                // Network join progress: CONFIG_ADD moves the scan ring to 30 over one second, a
                // confirmed connect request moves it to 50, and WifiConnectionReceiver later takes
                // it to 80 and 100.
                case "CONNECT_SPECIFIC_NETWORK_TRUE":
    	        	if (scanDialog != null) {
                        DonutProgress wifi = scanDialog.findViewById(com.dranoza.evnemex.R.id.wifi_progress);
                        animateProgress(wifi, wifi.getProgress(), 50F, 500);
                    }
    	        	break;

    			// A failed join request switches the scan dialog to its retry state.
    			case "CONNECT_SPECIFIC_NETWORK_FALSE":
    	        	showReceiveFailed();
    	        	break;

    			case "CONFIG_ADD":
    	        	if (scanDialog != null) {
                        DonutProgress wifi = scanDialog.findViewById(com.dranoza.evnemex.R.id.wifi_progress);
                        animateProgress(wifi, wifi.getProgress(), 30F, 1000);
                    }
    	        	break;
                // STOP_SEND does not notify peers here. It only tags the message with what 278, so
                // handler sends the stop to the other devices.
                case "STOP_SEND":
                    message.what = 278;
    	            break;
            }

        	// Runs for every action in the filter, not only STOP_SEND. The other actions arrive
        	// with what 0 and match no case in handler, which was created on the main thread when
        	// the activity was constructed.
        	handler.sendMessage(message);
        }
    }

    /**
     * receiver that starts the client once the device has joined the sender's hotspot
     */
    public class WifiConnectionReceiver extends BroadcastReceiver {
        WifiManager wifiManager;

        public WifiConnectionReceiver() {
            wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
        @SuppressLint("MissingPermission")
        @Override
        public void onReceive(Context context, Intent intent) {
            // The NetworkInfo extra supplies the connected flag and WifiManager supplies the
            // current SSID. getSSID returns the name wrapped in double quotes, hence the quote
            // stripping before the comparison with connectedSsid.
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (!(info == null)) {
                if (info.isConnected()) {
                    if (wifiInfo.getSSID().replace("\"", "").equals(connectedSsid)) {
                        // While Wi-Fi is still enabling, only the progress ring moves, to 80. Once
                        // Wi-Fi is enabled, the client is started from a separate thread.
                        if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING) {
                            if (scanDialog != null) {
                                DonutProgress wifi = scanDialog.findViewById(com.dranoza.evnemex.R.id.wifi_progress);
                                animateProgress(wifi, wifi.getProgress(), 80F, 500);
                            }
                        } else if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                            // The thread waits 2 seconds and creates the client only when
                            // clientThread is null, so a repeated connected broadcast after that
                            // does not start a second client. The ring update goes through
                            // runOnUiThread because this code runs on a background thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(2000);
                                        if (clientThread == null) {
                                            clientThread = new WifiClient(WifiTransferActivity.this);
                                            clientThread.setDaemon(true);
                                            if (!clientThread.isAlive()) {
                                                clientThread.start();
                                            }
                                            // Stuff that updates the UI
                                            runOnUiThread(new Runnable() {
                                                public void run() {
                                                    if (scanDialog != null) {
                                                        DonutProgress wifi = scanDialog.findViewById(com.dranoza.evnemex.R.id.wifi_progress);
                                                        animateProgress(wifi, wifi.getProgress(), 100F, 500);
                                                    }
                                                }

                                            });
                                        }
                                        // Joining a hotspot makes this device a client, so any
                                        // server reference is dropped.
                                        if (serverThread != null) {
                                            serverThread = null;
                                        }
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        }
                    } else {
                        String ssid = wifiInfo.getSSID();
                        String unquotedSsid = ssid.replace("\"", "");
                    }
                } else {
                    int wifiState = wifiManager.getWifiState();
                }
            }
        }
    }

    /**
     * One instance serves the receive button, the send button and the close-connection image,
     * dispatching on the clicked view id.
     */
    public class MainClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Receiving clears hotspotStarted so a late WIFI_AP_ENABLED broadcast starts no
            // server. It then opens the scan dialog and drops any server reference.
            if (id == com.dranoza.evnemex.R.id.fab_receive) {
                fabMenu.close(true);
                hotspotStarted = false;
                startScan(WifiTransferActivity.this);
                if (serverThread != null) {
                    serverThread = null;
                }

            } else if (id == com.dranoza.evnemex.R.id.fab_send) {
                fabMenu.close(true);
                // Below M the hotspot starts directly. From M the code first checks
                // Settings.System.canWrite, and from O it takes the local-only hotspot path in
                // enableGpsAndHotspot. Without write permission, the settings screen opens with
                // request code 502, and onActivityResult resumes the same choice.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    startHotspot();
                } else {
                    if (Settings.System.canWrite(getApplicationContext())) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                            startHotspot();
                        } else {
                            // Any earlier local-only reservation is closed before a new one is
                            // requested.
                            closeHotspot();
                            enableGpsAndHotspot();
                        }
                    } else {
                        final Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        startActivityForResult(intent, 502);
                    }
                }
                if (clientThread != null) {
                    clientThread = null;
                }
            } else if (id == com.dranoza.evnemex.R.id.image_close_connection) {
                // Host side: this runs only when at least one client is listed. After the server,
                // the service binding and the hotspot are torn down, onDisconnected skips its own
                // server branch because serverThread is already null.
                if (serverThread != null) {// Disconnect Device:
                    if (clients != null && clients.size() > 0) {
                        // host disconnect server

                        serverThread.stopServer();
                        serverThread.running = false;
                        serverThread.interrupt();
                        serverThread = null;
                        try {
                            if (serviceBound) {
                                unbindService(serviceConnection);
                                serviceBound = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace(); // showing exception
                        }
                        if (hotspotManager.isHotspotEnabled()) {
                            hotspotManager.disableHotspot();
                        }

                        onDisconnected();
                    }
                } else {//Disconnect Device
                    // Client side, again only with peers listed. The leave notice is a FolderNode
                    // whose selected entry is this device and whose children are the current
                    // clients. It is sent as CLOSED_CONNECTION_1/ so the host can drop this device
                    // and rebroadcast the list.
                    if (clients != null && clients.size() > 0) {
                        if (clientThread != null) {
                            // client disconnect server
                            FolderNode folderNode = new FolderNode();
                            folderNode.selected = WifiClient.createDeviceInfo();
                            folderNode.children = clients;
                            final Gson gson = new Gson();
                            // The write runs in doInBackground, off the main thread, and is
                            // skipped when the writer is null or has recorded an error.
                            // onPostExecute then closes the socket, clears clientThread and calls
                            // onDisconnected on the main thread.
                            new AsyncTask<Void, Void, Boolean>() {
                                @Override
                                protected Boolean doInBackground(Void... params) {
                                    WifiClient client = clientThread;
                                    String closeMessage = "CLOSED_CONNECTION_1/" + gson.toJson(folderNode);
                                    PrintWriter writer = client.writer;
                                    if (writer != null && !writer.checkError()) {
                                        System.out.println("===============Client Message Write===========:\n" + closeMessage
                                                + "\n============================");
                                        client.writer.println(closeMessage);
                                        client.writer.flush();
                                    }

                                    return true;
                                }

                                @Override
                                protected void onPostExecute(Boolean param) {
                                    super.onPostExecute(param);
                                    clientThread.running = false;
                                    if (clientThread.socket != null) {
                                        try {
                                            clientThread.socket.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    clientThread = null;
                                    onDisconnected();
                                }
                            }.execute();
                        }
                    }
                }
            } else {
                startScan(WifiTransferActivity.this);
            }
        }

    }

    /**
     * Each client name bubble gets its own listener holding that client's entry. The entry opens
     * in a BuzzDialogFragment with the server connection when hosting, and with the client
     * connection otherwise.
     */
    public class ClientClickListener implements View.OnClickListener {

        public FileKey clientInfo;

        public ClientClickListener(FileKey info) {
            clientInfo = info;
        }

        @Override
        public void onClick(View v) {

            if (serverThread != null) {
                BuzzDialogFragment dialog = new BuzzDialogFragment();
                dialog.hostConnection = serverThread;
                dialog.client = clientInfo;
                dialog.show(getFragmentManager(), "dialog");
            } else {
                BuzzDialogFragment dialog = new BuzzDialogFragment();
                dialog.clientConnection = clientThread;
                dialog.client = clientInfo;
                dialog.show(getFragmentManager(), "dialog");
            }
        }

    }

    /**
     * Builds a full-screen translucent scan dialog and stores its name text and RandomTextView on
     * the activity. It then starts HotspotScanTask with a name list seeded with "Searching..." and
     * a shared map.
     */
    public static void startScan(WifiTransferActivity activity) {
        activity.scanDialog = new Dialog(activity, android.R.style.Theme_Translucent);
        activity.fabMenu.close(true);
        ArrayList<String> serverNameList = new ArrayList();
        HashMap<String, FileKey> map = new HashMap();
        serverNameList.add("Searching...");
        activity.scanDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.scanDialog.setCanceledOnTouchOutside(true);
        // requestWindowFeature has to come before setContentView, and this order keeps that.
        activity.scanDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.scanDialog.getWindow().setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(com.dranoza.evnemex.R.color.disable_screen)));
        activity.scanDialog.setContentView(com.dranoza.evnemex.R.layout.fragment_receive_scan);
        activity.hotspotNameText = activity.scanDialog.findViewById(com.dranoza.evnemex.R.id.txt_server_name);
        View view = activity.scanDialog.findViewById(com.dranoza.evnemex.R.id.radar_scan);
        view.setVisibility(View.VISIBLE);
        activity.randomText = activity.scanDialog.findViewById(com.dranoza.evnemex.R.id.random_textview);
        // The click listener and the scan task receive the same map instance, so entries one adds
        // are visible to the other.
        activity.randomText.setOnTextClickListener(new ActivityMapListener(activity, map));
        activity.scanDialog.show();
        new HotspotScanTask(activity, serverNameList, map).start();
    }

    /**
     * Animates a DonutProgress from start to end over duration milliseconds by setting each
     * animated value. Callers pass the ring's current progress as start, so a step from 30
     * continues to 50 rather than jumping back to 0.
     */
    public static void animateProgress(DonutProgress progress, Float start, Float end, long duration) {
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                progress.setProgress((Float) animation.getAnimatedValue());
            }
        });
        valueAnimator.start();
    }

    /**
     * Main-thread Handler. what 278 comes from the STOP_SEND broadcast, and what 256 lays out the
     * names held by randomText.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            msg.getData();

            switch (msg.what) {
                // Stopping a transfer: the host broadcasts STOP_SEND/ to every client and, when
                // bound, flags TransferService to stop. A client sends the stop to the host. Both
                // sides then broadcast CONNECTION_END locally.
                case 278:
                    if (serverThread != null) {
                        serverThread.broadcast("STOP_SEND/");

                        if (serviceBound) {
                            transferBinder.service.stopRequested = true;
                        }
                    } else {
                        if (clientThread != null) {
                            clientThread.sendMessage("STOP_SEND/");
                        }
                    }

                    Intent intent = new Intent();
                    intent.setAction("CONNECTION_END");
                    sendBroadcast(intent);
                    break;
                case 256:
                    // Needs randomText, which startScan sets. With no names to show, the scan
                    // dialog switches to its failed state instead.
                    if (randomText != null) {
                        if (randomText.getKeyWords().size() > 0) {
                            // lay the found hotspot names out at random places around the centre line
                            RandomTextView view = randomText;
                            view.removeAllViews();
                            // Skipped until the view has a size, because every position below is
                            // derived from viewWidth and viewHeight.
                            if (view.viewWidth > 0 && view.viewHeight > 0) {
                                Vector<String> keywords = view.keywords;
                                if (keywords != null && keywords.size() > 0) {
                                    // The area is split into size + 1 steps each way. For 3 names
                                    // in a 600 x 400 view, xStep is 150 and yStep is 100, the
                                    // candidate x values are 0, 150 and 300, the candidate y
                                    // values are 25, 125 and 225 (a quarter step down), and
                                    // centerY is 200.
                                    int centerY = view.viewHeight >> 1;
                                    int size = view.keywords.size();
                                    int width = view.viewWidth;
                                    int slots = size + 1;
                                    int xStep = width / slots;
                                    int yStep = view.viewHeight / slots;
                                    LinkedList<Integer> xList = new LinkedList<>();
                                    LinkedList<Integer> yList = new LinkedList<>();
                                    for (int i = 0; i < size; i++) {
                                        xList.add(Integer.valueOf(i * xStep));
                                        yList.add(Integer.valueOf(i * yStep + (yStep >> 2)));
                                    }
                                    LinkedList<WordTagView> topViews = new LinkedList<>();
                                    LinkedList<WordTagView> bottomViews = new LinkedList<>();
                                    for (int i = 0; i < size; i++) {
                                        String keyword = view.keywords.get(i);
                                        int textColor = view.textColor;
                                        Random random = view.random;
                                        int[] position = new int[4];
                                        // Each name removes a random x and a random y from the
                                        // lists, so no two names share a column or a row. nextInt
                                        // needs a non-empty list, which holds because each list
                                        // starts with exactly size entries.
                                        position[0] = xList.remove(random.nextInt(xList.size()));
                                        position[1] = yList.remove(random.nextInt(yList.size()));
                                        WordTagView tagView = new WordTagView(view.getContext());
                                        // The tag mode follows the RandomTextView mode: 1 stays 1,
                                        // and any other value becomes 2.
                                        if (view.mode == 1) {
                                            tagView.setMode(1);
                                        } else {
                                            tagView.setMode(2);
                                        }
                                        tagView.setOnClickListener(new WifiConnectClickListener(view));
                                        tagView.setText(keyword);
                                        tagView.setTextColor(textColor);
                                        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                        tagView.setShadowLayer(1.0F, 1.0F, 1.0F, view.shadowColor);
                                        tagView.setGravity(Gravity.CENTER);
                                        // The animating flag keeps the tag's animator from being
                                        // started twice.
                                        if (!tagView.animating) {
                                            tagView.animator.start();
                                            tagView.animating = true;
                                        }
                                        int measuredWidth = tagView.getMeasuredWidth();
                                        position[2] = measuredWidth;
                                        int x = position[0];
                                        int viewWidth = view.viewWidth;
                                        // Keeps the tag off the right edge. With width 600, xStep
                                        // 150 and a 200-pixel tag at x 300, the right edge 500
                                        // exceeds 450, so x becomes 250 plus a random 0 to 74. A
                                        // tag at x 0 is moved to at least xStep / 3, here 50.
                                        // nextInt needs a positive bound, so these branches rely
                                        // on xStep / 2 and xStep being at least 1.
                                        if (x + measuredWidth > viewWidth - xStep) {
                                            position[0] = view.random.nextInt(xStep >> 1) + (viewWidth - measuredWidth - xStep);
                                        } else if (x == 0) {
                                            position[0] = Math.max(view.random.nextInt(xStep), xStep / 3);
                                        }
                                        // position[3] holds the distance from the centre line.
                                        // Rows above or on the line go to topViews and rows below
                                        // it go to bottomViews, and each group is attached with
                                        // centerY and yStep.
                                        position[3] = Math.abs(position[1] - centerY);
                                        tagView.setTag(position);
                                        if (position[1] > centerY) {
                                            bottomViews.add(tagView);
                                        } else {
                                            topViews.add(tagView);
                                        }
                                    }
                                    view.attachViews(topViews, centerY, yStep);
                                    view.attachViews(bottomViews, centerY, yStep);
                                }
                            }

                        } else {
                            showReceiveFailed();
                        }

                    }

                    break;

            }
        }
    };

    /**
     * shows the failed state with a retry button in the scan dialog
     */
    public void showReceiveFailed() {
        // Does nothing when no scan dialog is open. The view changes are posted with
        // runOnUiThread, so receivers and message callbacks can call this from any thread. Retry
        // dismisses and clears the dialog before startScan builds a new one.
        if (scanDialog != null) {
            runOnUiThread(new Runnable() {
                public void run() {
                    scanDialog.findViewById(com.dranoza.evnemex.R.id.radar_scan).setVisibility(View.GONE);
                    scanDialog.findViewById(com.dranoza.evnemex.R.id.random_textview).setVisibility(View.GONE);
                    scanDialog.findViewById(com.dranoza.evnemex.R.id.frame_success).setVisibility(View.GONE);
                    scanDialog.findViewById(com.dranoza.evnemex.R.id.receive_progress).setVisibility(View.VISIBLE);
                    scanDialog.findViewById(com.dranoza.evnemex.R.id.frame_fail).setVisibility(View.VISIBLE);
                    scanDialog.findViewById(com.dranoza.evnemex.R.id.img_retry).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {

                            scanDialog.dismiss();
                            scanDialog = null;
                            startScan(WifiTransferActivity.this);
                        }
                    });
                }
            });
        }
    }

    /**
     * Writes the count into the ic_badge layer of a LayerDrawable, reusing a BadgeDrawable already
     * in that layer or creating a new one. mutate() runs before the layer is replaced, so the
     * change does not spread to other drawables loaded from the same resource.
     */
    public static void updateBadge(Context context, LayerDrawable icon, String count) {
        BadgeDrawable badge;

        // Reuse drawable if possible
        Drawable reuse = icon.findDrawableByLayerId(com.dranoza.evnemex.R.id.ic_badge);

        if (reuse != null && reuse instanceof BadgeDrawable) {
            badge = (BadgeDrawable) reuse;
        } else {
            badge = new BadgeDrawable(context);
        }
        badge.setCount(count);
        icon.mutate();
        icon.setDrawableByLayerId(com.dranoza.evnemex.R.id.ic_badge, badge);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Keeps the menu so refreshClientList can update the same badge later. clients.size()
        // needs the list that initServices creates.
        this.menu = menu;
        getMenuInflater().inflate(com.dranoza.evnemex.R.menu.menu_wifi_transfer, menu);

        MenuItem itemConnected = menu.findItem(com.dranoza.evnemex.R.id.action_connected);
        LayerDrawable icon = (LayerDrawable) itemConnected.getIcon();

        // Update LayerDrawable's Badge
        updateBadge(this, icon, String.valueOf(clients.size()));

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int itemId = item.getItemId();
        // Toggles the connected panel and rebuilds the list in both cases. Hiding has to come
        // after refreshClientList, because that method always makes connectedLayout visible.
        if (itemId == com.dranoza.evnemex.R.id.action_connected) {
            if (connectedLayout.getVisibility() == View.GONE) {
                refreshClientList();
                connectedLayout.setVisibility(View.VISIBLE);
            } else {
                refreshClientList();
                connectedLayout.setVisibility(View.GONE);
            }

            return true;
        }
        if (itemId == com.dranoza.evnemex.R.id.action_info) {
            Intent intent = new Intent(this, HelpActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            startActivity(intent);
        }
        // The home arrow enabled in initToolbar closes the activity.
        if (itemId == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initViews() {
        // The ViewPager keeps up to 5 pages on each side of the current one, so tab fragments
        // survive switching.
        setContentView(com.dranoza.evnemex.R.layout.activity_main_file_transfer);

        pagerAdapter = new MainPagerAdapter( getSupportFragmentManager());
        viewPager = findViewById(com.dranoza.evnemex.R.id.viewpager);
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(pagerAdapter);

        tabLayout = findViewById(com.dranoza.evnemex.R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        // initListeners and refreshClientList use the views looked up here, so they need this
        // method to have run first.
        receiveFab = findViewById(com.dranoza.evnemex.R.id.fab_receive);
        sendFab = findViewById(com.dranoza.evnemex.R.id.fab_send);
        fabMenu = findViewById(com.dranoza.evnemex.R.id.menu_red);

        connectedLayout = findViewById(com.dranoza.evnemex.R.id.connected_layout);
        clientNameText = findViewById(com.dranoza.evnemex.R.id.txt_client_name);
        clientFirstNameText = findViewById(com.dranoza.evnemex.R.id.txt_client_first_name);
        clientListLayout = findViewById(com.dranoza.evnemex.R.id.client_list);
        clientContainer = findViewById(com.dranoza.evnemex.R.id.linear_client_container);
        clientListEmptyLayout = findViewById(com.dranoza.evnemex.R.id.client_list_empty);
        closeButton = findViewById(com.dranoza.evnemex.R.id.image_close_connection);
    }

    @Override
    public void initToolbar() {
        toolbar = findViewById(com.dranoza.evnemex.R.id.toolBar);
        toolbar.setTitle(com.dranoza.evnemex.R.string.title_wifi_transfer);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The action bar and the status bar share color_transfer.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), com.dranoza.evnemex.R.color.color_transfer, null)));

        // Updating Status Bar Color
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), com.dranoza.evnemex.R.color.color_transfer, null));
    }

    @Override
    public void initServices() {
        new WifiApReceiver();

        hotspotManager = new WifiApHelper(this);
        serviceBound = false;

        // The binder arrives asynchronously. serviceBound follows connect and disconnect, so the
        // unbind calls elsewhere run only while bound.
        serviceConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                transferBinder = (TransferService.TransferBinder) service;
                serviceBound = true;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                serviceBound = false;

            }

        };

        wifiStateReceiver = new WifiStateReceiver();
        IntentFilter filter = new IntentFilter();

        // add self-defined Broadcast Action
        filter.addAction("WIFI_AP_ENABLED");
        filter.addAction("CONNECT_SPECIFIC_NETWORK_TRUE");
        filter.addAction("CONNECT_SPECIFIC_NETWORK_FALSE");
        filter.addAction("CONFIG_ADD");

        filter.addAction("STOP_SEND");
        // From TIRAMISU a context-registered receiver must declare whether it is exported;
        // registering it as not exported lets only this app's broadcasts reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(wifiStateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(wifiStateReceiver, filter);
        }

        // BIND_AUTO_CREATE creates TransferService if it is not running; the binder reaches
        // serviceConnection later.
        bindService(new Intent(this, TransferService.class), serviceConnection, Context.BIND_AUTO_CREATE);

        // The peer list starts empty here. onCreateOptionsMenu and refreshClientList call
        // clients.size() and need it non-null.
        clients = new ArrayList<>();
    }

    @Override
    public void initListeners() {
        MainClickListener listener = new MainClickListener();
        receiveFab.setOnClickListener(listener);
        sendFab.setOnClickListener(listener);
        closeButton.setOnClickListener(listener);
        // The first tab is marked current up front. Each selected tab then moves the pager and
        // updates the adapter's current tab.
        pagerAdapter.setCurrentTab(0);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                pagerAdapter.setCurrentTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @SuppressLint("MissingPermission")
    public void startHotspot() {
        // From O the SSID comes from the local-only reservation stored by enableGpsAndHotspot.
        // Earlier versions reuse the saved hotspot name, or build a prefix plus
        // DateFormatter.randomString(3) and store it under pref_random_name.
        String SSID = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            SSID = hotspotSsid;
        } else {
            if (HotspotNameUtils.getHotspotName(this) != null) {
                SSID = HotspotNameUtils.getHotspotName(this);
            } else {
                SSID = "SAFE_FOLDER_" + DateFormatter.randomString(3);
                PreferenceManager.getDefaultSharedPreferences(this).edit().putString("pref_random_name", SSID).commit();
            }
        }
        // Builds the access point configuration from that SSID and a fixed passphrase.
        hotspotConfig = hotspotManager.createHotspotConfig(SSID, "12345678");
        Log.i(logTag, "startHotspot:==> " + hotspotConfig.toString());

        WifiApHelper hotspotManager = this.hotspotManager;
        WifiConfiguration apConfig = hotspotConfig;
        // Station Wi-Fi is switched off and any running hotspot is disabled before the access
        // point is enabled through the reflected setWifiApEnabled call.
        if (hotspotManager.wifiManager.isWifiEnabled() && hotspotManager.wifiManager.isWifiEnabled()) {
            hotspotManager.wifiManager.setWifiEnabled(false);
        }

        if (hotspotManager.isHotspotEnabled()) {
            hotspotManager.disableHotspot();
        }
        // A failing reflective call is only printed. The progress dialog is still shown and
        // hotspotStarted is still set, and the success state waits for a WIFI_AP_ENABLED
        // broadcast.
        try {
            Method method = WifiManager.class.getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            method.invoke(hotspotManager.wifiManager, apConfig, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The ring animates from 0 to 50 over one second here, and WifiStateReceiver later takes
        // it from its current value to 100. show() is skipped while the activity is finishing.
        hotspotDialog = new Dialog(this, android.R.style.Theme_Translucent);
        fabMenu.close(true);
        hotspotDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hotspotDialog.setCanceledOnTouchOutside(true);
        hotspotDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        hotspotDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(com.dranoza.evnemex.R.color.disable_screen)));
        hotspotDialog.setContentView(com.dranoza.evnemex.R.layout.dialog_hotspot_start);
        hotspotDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        hotspotProgress = hotspotDialog.findViewById(com.dranoza.evnemex.R.id.hotspot_progress);
        animateProgress(hotspotProgress, 0.0f, 50.0f, 1000);

        if (!WifiTransferActivity.this.isFinishing()) {
            hotspotDialog.show();
        }

        // From here on, a WIFI_AP_ENABLED broadcast starts the server and fills in this dialog.
        hotspotStarted = true;
    }

    /**
     * Reservation from the last local-only hotspot start. closeHotspot closes it but keeps the
     * reference.
     */
    public WifiManager.LocalOnlyHotspotReservation hotspotReservation;

    public void closeHotspot() {
        if (null != hotspotReservation) {
            hotspotReservation.close();
        }
    }
    /**
     * False until the first check, and unchanged when LocationManager is unavailable.
     */
    public boolean gpsEnabled;

    public void enableGpsAndHotspot() {

        // The O-and-later path requests a local-only hotspot only while the GPS provider is
        // enabled. Otherwise the location settings open with request code 505, and
        // onActivityResult calls this method again whatever the result, so with location still off
        // the settings screen opens again.
        final WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (locationManager != null) {
            gpsEnabled = locationManager.isProviderEnabled(
                    LocationManager.GPS_PROVIDER);
        }
        if (gpsEnabled) {
            Log.i(logTag, "turnGPSOn: " + gpsEnabled);
            if (null != wifi) {
                // The callback runs through the Handler created here on the calling thread's
                // looper. onStarted keeps the reservation and its SSID, then calls startHotspot,
                // which reads hotspotSsid. Stop and failure only call the base methods.
                wifi.startLocalOnlyHotspot(new WifiManager.LocalOnlyHotspotCallback() {
                    @Override
                    public void onStarted(WifiManager.LocalOnlyHotspotReservation reservation) {
                        super.onStarted(reservation);
                        Log.d(logTag, "Wifi Hotspot is on now");
                        hotspotReservation = reservation;

                        hotspotSsid =  hotspotReservation.getWifiConfiguration().SSID;

                        startHotspot();
                    }

                    @Override
                    public void onStopped() {
                        super.onStopped();
                    }

                    @Override
                    public void onFailed(int reason) {
                        super.onFailed(reason);
                    }
                }, new Handler());
            }
        } else {
            Log.i(logTag, "turnGPSOn: " + gpsEnabled);
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            startActivityForResult(intent, 505);
        }

    }

    /**
     * Gson needs these Type objects to parse file lists and FolderNode payloads; they are built
     * once and reused by the message handlers.
     */
    public Type clientListType = new ClientListTypeToken().getType();
    public Type transferMessageType = new TransferMessageTypeToken().getType();

    public void onReceiveFileList(String fileListMessage) {
        Gson gson = new Gson();
        // Parses the file list after removing the SEND_FILE/ prefix. When peers are listed, it
        // answers with ACCEPT_FILE/ plus this device's model, address and count. The list opens in
        // the transfer screen even when no peer is listed.
        ArrayList<UserFile> files = gson.fromJson(fileListMessage.replace("SEND_FILE/", ""), clientListType);

        if (clients != null && clients.size() > 0) {
            // As host, the reply carries the hotspot address and goes out through sendTo with the
            // target "ip". As a client, it carries the local address and goes to the host.
            if (serverThread != null) {

                FileKey hostDevice = new FileKey();
                hostDevice.name = Build.MODEL;
                hostDevice.path = WifiApHelper.getHotspotAddress();
                hostDevice.kind = fileCount;

                String deviceInfo = gson.toJson(hostDevice);
                serverThread.sendTo("ip", "ACCEPT_FILE/" + deviceInfo);
            } else {
                FileKey clientDevice = new FileKey();
                clientDevice.name = Build.MODEL;
                clientDevice.path = WifiApHelper.getLocalIpAddress();
                Log.v("TAG", "=======>NumberFile In FileTransferActivity TCPClient=====" + fileCount);
                // Within 700 ms of this device's own send, the count includes the files just
                // selected: with fileCount 4 and 3 selected files, kind is 7. lastSendTime is then
                // zeroed, so a later reply falls back to fileCount.
                if (System.currentTimeMillis() - lastSendTime <= 700) {
                    selectedFiles.size();
                    clientDevice.kind = selectedFiles.size() + fileCount;

                    lastSendTime = 0;
                } else {
                    clientDevice.kind = fileCount;
                }

                String deviceInfo = gson.toJson(clientDevice);
                clientThread.sendMessage("ACCEPT_FILE/" + deviceInfo);

            }
        }

        openFileTransfer(files);
    }


    /**
     * send files to the connected devices, or start the hotspot first when none is connected
     *
     * @param json files that need to transfer
     */
    @Override
    public void onFilesSelected(ArrayList<UserFile> json) {
        // pick files from file chooser and mentioned clients info is not empty
        if (clients != null && clients.size() > 0) {
            // The selection is repeated once per client, so 3 files for 2 clients give 6 entries
            // in expandedFiles and in sendFiles. sentFileCount restarts at 0 because the
            // ACCEPT_FILE handler advances it per receiver from here.
            expandedFiles = new ArrayList<>();
            sentFileCount = 0;

            selectedFiles = json;
            for (int i = 0; i < clients.size(); i++) {
                expandedFiles.addAll(json);
            }

            sendFiles = new ArrayList<>();
            for (int i = 0; i < expandedFiles.size(); i++) {
                // Each copy is a new UserFile with state 0, sending set, and a fresh 32-character
                // DateFormatter.randomString in md5. Copies of the same file made for different
                // clients therefore differ in that field.
                UserFile f = new UserFile();
                f.name = expandedFiles.get(i).name;
                f.type = expandedFiles.get(i).type;
                f.size = expandedFiles.get(i).size;
                f.state = 0;
                f.data = expandedFiles.get(i).data;
                f.md5 = DateFormatter.randomString(32);
                f.sending = true;
                sendFiles.add(f);
            }
            final Gson gson = new Gson();

            if (clients != null && clients.size() > 0) {

                // The announcement is a FolderNode: children are the recipients, name is the JSON
                // of the original selection and selected is this device. The host broadcasts it to
                // every client, while a client sends it to the host to relay.
                FolderNode folderNode = new FolderNode();
                folderNode.children = clients;
                folderNode.name = gson.toJson(json);
                if (serverThread != null) {
                    folderNode.selected = WifiServer.createDeviceInfo();
                    serverThread.broadcast("SEND_FILE_1/" + gson.toJson(folderNode));
                } else {
                    folderNode.selected = WifiClient.createDeviceInfo();
                    clientThread.sendMessage("SEND_FILE_1/" + gson.toJson(folderNode));
                }
            } else {
                clients.size();
            }
            // Starts the 700 ms window used when building ACCEPT_FILE replies.
            lastSendTime = System.currentTimeMillis();

            ArrayList<UserFile> files = sendFiles;
            // The first send opens FileTransferActivity with the copies. While that screen is
            // open, RefreshRunnable runs on the UI thread instead.
            if (!fileActivityOpen) {
                fileActivityOpen = true;
                Intent intent = new Intent(this, FileTransferActivity.class);
                intent.putExtra("sendFileList", files);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
            } else {
                runOnUiThread(new RefreshRunnable(this));
            }

        } else { // no receiver connected yet, start the hotspot and send once one connects
            // With nobody connected, the selection is kept with pendingSend set, and the hotspot
            // starts through the same version and permission checks as the send button. The
            // CONNECTED/ handler sends the selection when a peer joins.
            hotspotStarted = true;
            pendingSend = true;
            sentFileCount = 0;
            selectedFiles = json;

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                startHotspot();
            } else {
                if (Settings.System.canWrite(getApplicationContext())) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        startHotspot();
                    } else {
                        closeHotspot();
                        enableGpsAndHotspot();
                    }
                } else {
                    final Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    startActivityForResult(intent, 502);
                }
            }
        }
    }

    @Override
    public void onKickClient(FileKey client) {

        // Removes the peer, matched by equals, and pushes the new list; broadcastClients sends it
        // to peers only when hosting.
        if (clients != null && clients.size() > 0) {
            clients.remove(client);
            broadcastClients();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 502 returns from the write-settings screen, and the hotspot starts only if the
        // check now passes. Code 505 returns from location settings and always retries, leaving
        // enableGpsAndHotspot to check GPS again.
        if (requestCode == 502) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(getApplicationContext())) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    startHotspot();
                } else {
                    closeHotspot();
                    enableGpsAndHotspot();
                }
            }
        } else if (requestCode == 505) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                startHotspot();
            } else {
                closeHotspot();
                enableGpsAndHotspot();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning here means the transfer screen is no longer in front, so the next send or
        // receive opens FileTransferActivity again instead of broadcasting to it.
        fileActivityOpen = false;
    }




    @Override
    public void onDestroy() {
        // unbindService and unregisterReceiver throw IllegalArgumentException when the binding or
        // registration is already gone, hence the try blocks. Teardown then closes the
        // reservation, stops the server and access point, and closes the client socket before
        // super.onDestroy.
        if (serviceBound) {
            try {
                if (serviceConnection != null)
                    unbindService(serviceConnection);
            } catch (Exception e) {
                e.printStackTrace(); // showing exception
            }
        }
        try {
            unregisterReceiver(wifiStateReceiver);
            if (connectionReceiver != null) {
                unregisterReceiver(connectionReceiver);
            }
        } catch (IllegalArgumentException e) {
            Log.e(logTag, "onDestroy: " + e.getMessage());
        }

        closeHotspot();

        // server or client exit
        if (serverThread != null) {
            try {
                serverThread.stopServer();
                serverThread.interrupt();
                serverThread = null;
                if (hotspotManager.isHotspotEnabled()) {
                    hotspotManager.disableHotspot();
                }

            } catch (RuntimeException re) {

                re.getMessage();
            }
        }

        if (clientThread != null) {
            clientThread.running = false;
            if (clientThread.socket != null) {
                try {
                    clientThread.socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            clientThread = null;
        }

        super.onDestroy();
    }

    public void handleMessage(String message, boolean serverMessage) {

        // Start handling Server Message:
        Gson gson = new Gson();


        // Dispatches on the first prefix in this order that appears anywhere in the message.
        // ACCEPT_FILE_1/ and CLOSED_CONNECTION_1/ do not contain ACCEPT_FILE/ or
        // CLOSED_CONNECTION/ because of the _1, so each reaches its own branch. replace() strips
        // every occurrence of a prefix, not only the leading one. Messages with no slash are
        // ignored.
        if (message.contains("/")) {
            if (message.indexOf("CONNECTED/") >= 0) {
                // A new connection rebinds TransferService if an earlier disconnect unbound it,
                // and closes whichever scan or hotspot dialog is open.
                if (!serviceBound) {
                    bindService(new Intent(this, TransferService.class),
                            serviceConnection, Context.BIND_AUTO_CREATE);

                }

                if (scanDialog != null) {
                    scanDialog.dismiss();
                    scanDialog = null;
                }

                    if (hotspotDialog != null) {
                        hotspotDialog.dismiss();
                        hotspotDialog = null;
                    }
                // With serverMessage set, the payload is the joining peer's entry, and it is added
                // only if not already present. When hosting, the list plus the host's own entry is
                // broadcast as UPDATECONNECTION/ so every client sees every device.
                if (serverMessage) {

                    message = message.replace("CONNECTED/", "");
                    final Type listType = new ClientTypeToken().getType();
                    new FileKey();
                    final FileKey client = gson.fromJson(message, listType);

                    if (!clients.contains(client)) {
                        clients.add(client);
                    }

                    if (serverThread != null) {
                        final ArrayList<FileKey> clients = new ArrayList();
                        clients.addAll(this.clients);
                        clients.add(WifiServer.createDeviceInfo());

                        serverThread.broadcast("UPDATECONNECTION/" + gson.toJson(clients));
                    }

                    runOnUiThread(new ConnectedCleanupTask(this));
                }

                // A selection staged before anyone connected is sent now, but only once
                // transferBinder is set; otherwise pendingSend stays true and the next CONNECTED/
                // tries again.
                if (pendingSend) {
                    if (clients != null && clients.size() > 0) {
                        if (transferBinder != null) {
                            onFilesSelected(selectedFiles);
                            pendingSend = false;
                        }
                    }
                }

            } else if (message.indexOf("CLOSED_CONNECTION/") >= 0) {
                // Close Connection
                if (clients != null) {
                    // The peer ended the session. The list is cleared before onDisconnected, and
                    // connectionReceiver is unregistered and nulled so onDestroy skips it. The
                    // retry screen appears only if a scan dialog is open.
                    clients.clear();
                }

                onDisconnected();

                try {
                    if (connectionReceiver != null) {
                        unregisterReceiver(connectionReceiver);
                        connectionReceiver = null;
                    }
                } catch (IllegalArgumentException e) {
                    Log.e(logTag, "handleMessage: " + e.getMessage());
                }

                showReceiveFailed();

            } else if (message.indexOf("ACCEPT_FILE/") >= 0) {
                // Accept Send file
                message = message.replace("ACCEPT_FILE/", "");
                // A receiver accepted. A SendThread starts toward the address in its path, with
                // its kind and the current sentFileCount, which then grows by the number of
                // selected files: with two receivers of 3 files each, the first thread gets 0 and
                // the second gets 3. This needs transferBinder set by onServiceConnected.
                final Type listType = new AcceptFileTypeToken().getType();
                new FileKey();
                final FileKey client = gson.fromJson(message, listType);

                String path = client.path;
                ArrayList<UserFile> files = selectedFiles;
                transferBinder.new SendThread(path, files, client.kind,
                        sentFileCount, sendFiles).start();
                sentFileCount += files.size();

            } else if (message.indexOf("STOP_SEND/") >= 0) {
                // stop transfer
                if (serverMessage) {
                    if (serviceBound) {
                        transferBinder.service.stopRequested = true;
                    }

                    Intent intent = new Intent();
                    intent.setAction("CONNECTION_END");
                    sendBroadcast(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setAction("CONNECTION_END");
                    sendBroadcast(intent);
                }

            } else if (message.indexOf("UPDATECONNECTION/") >= 0) {
                message = message.replace("UPDATECONNECTION/", "");
                final Type listType = new UpdateClientsTypeToken().getType();
                // The host's list, which includes the host itself, replaces the local one
                // wholesale. A client then removes its own entry, matched by equals against
                // createDeviceInfo, so it lists only the other devices.
                clients = gson.fromJson(message, listType);


                if (clientThread != null && clients.contains(WifiClient.createDeviceInfo())) {
                    clients.remove(WifiClient.createDeviceInfo());
                }

                runOnUiThread(new ReceiverCleanupTask(this));


            } else if (message.indexOf("SEND_FILE_1/") >= 0) {

                // A send announcement. A client that has peers listed treats it as files for
                // itself and replies via onReceiveFileList. A host handles the recipients in
                // children, and with no peers listed nothing happens.
                message = message.replace("SEND_FILE_1/", "");
                new FolderNode();
                FolderNode folderNode = gson.fromJson(message, transferMessageType);

                if (clients != null && clients.size() > 0) {
                    if (serverThread != null) {
                        if (clients.size() > 0) {

                            ArrayList<FileKey> children = folderNode.children;
                            // When the host is among the recipients, it removes itself from the
                            // list, sends ACCEPT_FILE/ to the announcing device's address and
                            // opens the transfer screen. The 700 ms rule matches
                            // onReceiveFileList, but here lastSendTime is zeroed in both branches.
                            if (children.contains(WifiServer.createDeviceInfo())) {

                                children.remove(WifiServer.createDeviceInfo());
                                // the host is one of the receivers: accept the files itself
                                String fileListMessage = "SEND_FILE/" + folderNode.name;
                                String senderPath = folderNode.selected.path;
                                Gson senderGson = new Gson();
                                ArrayList<UserFile> files = senderGson.fromJson(fileListMessage.replace("SEND_FILE/", ""), clientListType);
                                if (clients != null && clients.size() > 0) {
                                    if (serverThread != null) {
                                        FileKey hostDevice = new FileKey();
                                        hostDevice.name = Build.MODEL;
                                        hostDevice.path = WifiApHelper.getHotspotAddress();
                                        if (System.currentTimeMillis() - lastSendTime <= 700) {
                                            hostDevice.kind = selectedFiles.size() + fileCount;
                                            lastSendTime = 0;
                                        } else {
                                            hostDevice.kind = fileCount;
                                            lastSendTime = 0;
                                        }
                                        String deviceInfo = senderGson.toJson(hostDevice);
                                        serverThread.sendTo(senderPath, "ACCEPT_FILE/" + deviceInfo);
                                    }
                                    openFileTransfer(files);
                                }
                            }
                            // Every remaining recipient receives the announcement as SEND_FILE_2/,
                            // addressed by its path. The host's own entry was removed above, so
                            // the host does not send to itself.
                            for (int i = 0; i < children.size(); i++) {
                                serverThread.sendTo(children.get(i).path, "SEND_FILE_2/" + gson.toJson(folderNode));

                            }
                        } else {
                            onReceiveFileList("SEND_FILE/" + folderNode.name);
                        }
                    } else {
                        onReceiveFileList("SEND_FILE/" + folderNode.name);
                    }
                } else {
                    clients.size();
                }

            } else if (message.indexOf("SEND_FILE_2/") >= 0) {
                // A relayed announcement reaching a client. The files open in the transfer screen,
                // and the acceptance goes back to the host as ACCEPT_FILE_1/, with this device as
                // selected and the original sender as the only child.
                message = message.replace("SEND_FILE_2/", "");
                FolderNode folderNode = gson.fromJson(message, transferMessageType);

                ArrayList<UserFile> files = gson.fromJson(folderNode.name, clientListType);
                openFileTransfer(files);

                FolderNode sendNode = new FolderNode();
                FileKey deviceInfo = new FileKey();
                deviceInfo.name = Build.MODEL;
                deviceInfo.path = WifiApHelper.getLocalIpAddress();
                deviceInfo.kind = fileCount;
                sendNode.selected = deviceInfo;
                ArrayList<FileKey> children = new ArrayList();
                children.add(folderNode.selected);
                sendNode.children = children;
                if (clients != null && clients.size() > 0) {
                    clientThread.sendMessage("ACCEPT_FILE_1/" + gson.toJson(sendNode));
                }

            } else if (message.indexOf("ACCEPT_FILE_1/") >= 0) {
                // The host relays a client's acceptance: each child, which is the original sender,
                // receives ACCEPT_FILE/ with the accepting client's entry and then starts its
                // SendThread toward that client.
                message = message.replace("ACCEPT_FILE_1/", "");
                FolderNode folderNode = gson.fromJson(message, transferMessageType);

                if (clients != null && clients.size() > 0) {
                    if (serverThread != null) {
                        if (clients.size() > 0) {
                            ArrayList<FileKey> children = folderNode.children;
                            for (int i = 0; i < children.size(); i++) {
                                serverThread.sendTo(children.get(i).path, "ACCEPT_FILE/" + gson.toJson(folderNode.selected));
                            }
                        }
                    }
                }

            } else if (message.indexOf("CLOSED_CONNECTION_1/") >= 0) {
                // A client's leave notice, sent by the close button. The host drops that
                // connection by address, removes the entry by equals and sends out the reduced
                // list.
                message = message.replace("CLOSED_CONNECTION_1/", "");
                FolderNode folderNode = gson.fromJson(message, transferMessageType);
                FileKey client = folderNode.selected;

                if (serverThread != null) {
                    serverThread.removeClient(client.path);
                    clients.remove(client);
                    broadcastClients();
                }
            }
            else if (message.indexOf("SEND_BUZZ/") >= 0) {
                // The payload names the sender in selected and the target in children[0], so
                // children must hold at least one entry. A host that is the target shows
                // BuzzRunnable and vibrates for 2 seconds, and otherwise forwards the buzz. A
                // client always treats a buzz as meant for itself.
                String buzzMessage = message.replace("SEND_BUZZ/", "");
                FolderNode folderNode = gson.fromJson(buzzMessage, transferMessageType);

                FileKey client = folderNode.selected;

                ArrayList<FileKey> children = folderNode.children;
                if (serverThread != null) {
                    if (children.get(0).equals(WifiServer.createDeviceInfo())) {
                        runOnUiThread(new BuzzRunnable(this, client));
                        Vibrator vibrator = (Vibrator) SafeFolderApp.appContext.getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(2000);

                    }
                    else {
                        // The forwarded text is SEND_BUZZ/ plus the original message, which
                        // already starts with SEND_BUZZ/. The receiver's replace strips both
                        // copies, so the payload still parses.
                        serverThread.sendTo(children.get(0).path, "SEND_BUZZ/" + message);
                    }
                }
                else {
                    runOnUiThread(new BuzzNotifyRunnable(this, client));
                    String fromName = children.get(0).name;
                    Vibrator vibrator = (Vibrator) SafeFolderApp.appContext.getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(2000);

                }

            }

        }
    }

    public void onDisconnected() {
        Log.v("TAG", "Disconnected Device");
        // Announces CONNECTION_END to local listeners, empties the peer list and closes any
        // reservation, then stops the active role. The host also unbinds TransferService and
        // disables the access point, while a client closes its socket and interrupts its thread.
        // Because the list is emptied first, the refresh posted below shows the empty state and a
        // 0 badge.
        Intent intent = new Intent();
        intent.setAction("CONNECTION_END");
        sendBroadcast(intent);
        clients.clear();
        closeHotspot();
        if (serverThread != null) {
            serverThread.stopServer();
            serverThread.running = false;
            serverThread.interrupt();
            serverThread = null;

            try {
                if (serviceBound) {
                    if (serviceConnection != null) {
                        unbindService(serviceConnection);
                        serviceBound = false;
                    }
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace(); // showing exception
            }
            if (hotspotManager.isHotspotEnabled()) {
                hotspotManager.disableHotspot();
            }
        } else if (clientThread != null) {
            clientThread.running = false;
            if (clientThread.socket != null) {
                try {
                    clientThread.socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            clientThread.interrupt();
            clientThread = null;
        }
        runOnUiThread(new Runnable() {
            public void run() {
                refreshClientList();
                fabMenu.setVisibility(View.VISIBLE);
            }


        });
    }

    /**
     * refresh client list
     */
    public void refreshClientList() {

        // Rebuilds the client row from clients on every call, with a round initial and a name
        // bubble per peer; tapping the bubble opens the buzz dialog. It needs menu from
        // onCreateOptionsMenu for the badge and a non-empty name for substring(0, 1).
        if (clients.size() > 0) {
            connectedLayout.setVisibility(View.VISIBLE);
            clientListLayout.setVisibility(View.VISIBLE);
            clientListEmptyLayout.setVisibility(View.GONE);

            ArrayList<FileKey> listClient = this.clients;
            String name = "";


            clientContainer.removeAllViews();


            TextView textViewFN;
            TextView textViewName;

            for (int i = 0; i < listClient.size(); i++) {


                name = listClient.get(i).name;
                textViewFN = new TextView(this);
                final int sizeInDp = 35;

                // Converts 35 dp to pixels with rounding: at density 2.0 this is 70.5, cast to 70,
                // and at 2.625 it is 92.375, cast to 92.
                int dimensionInPixels = (int) (sizeInDp * getResources().getDisplayMetrics().density + 0.5f);

                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(dimensionInPixels, dimensionInPixels);

                textViewFN.setLayoutParams(layoutParams);
                textViewFN.setBackgroundResource(com.dranoza.evnemex.R.drawable.conncected_text);
                textViewFN.setTextColor(Color.WHITE);
                textViewFN.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                textViewFN.setGravity(Gravity.CENTER);
                textViewFN.setText(listClient.get(i).name.substring(0, 1));


                textViewName = new TextView(this);
                final ViewGroup.LayoutParams nameLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textViewName.setLayoutParams(nameLayoutParams);
                textViewName.setBackgroundResource(com.dranoza.evnemex.R.drawable.bubble);
                textViewName.setTextColor(Color.GRAY);
                textViewName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textViewName.setGravity(Gravity.CENTER);


                textViewName.setText(listClient.get(i).name);

                textViewName.setOnClickListener(new ClientClickListener(listClient.get(i)));

                clientContainer.addView(textViewFN);
                clientContainer.addView(textViewName);


            }

            // invalidateOptionsMenu rebuilds the menu later through onCreateOptionsMenu, and the
            // badge on the menu held now is updated directly with the same count.
            invalidateOptionsMenu();
            MenuItem itemConnected = menu.findItem(com.dranoza.evnemex.R.id.action_connected);
            LayerDrawable icon = (LayerDrawable) itemConnected.getIcon();
            updateBadge(this, icon, String.valueOf(clients.size()));
        } else {
            // With no peers, the panel stays visible with the empty state and both name texts, the
            // action menu comes back and the badge shows 0.
            connectedLayout.setVisibility(View.VISIBLE);
            clientListLayout.setVisibility(View.GONE);
            clientListEmptyLayout.setVisibility(View.VISIBLE);
            clientFirstNameText.setVisibility(View.VISIBLE);
            clientNameText.setVisibility(View.VISIBLE);

            clientContainer.removeAllViews();
            fabMenu.setVisibility(View.VISIBLE);

            invalidateOptionsMenu();
            MenuItem itemConnected = menu.findItem(com.dranoza.evnemex.R.id.action_connected);
            LayerDrawable icon = (LayerDrawable) itemConnected.getIcon();
            updateBadge(this, icon, "0");


        }

    }

    public void broadcastClients() {
        Gson gson = new Gson();
        // Only the host sends the list. It appends its own entry to a copy, so the stored clients
        // list does not include the host. The UI refresh runs on the UI thread in either role.
        if (serverThread != null) {
            final ArrayList<FileKey> clients = new ArrayList();
            clients.addAll(this.clients);
            clients.add(WifiServer.createDeviceInfo());

            serverThread.broadcast("UPDATECONNECTION/" + gson.toJson(clients));
        }

        runOnUiThread(new Runnable() {
            public void run() {
                refreshClientList();
            }

        });
    }

    public void openFileTransfer(final ArrayList<UserFile> files) {
        // The first call opens FileTransferActivity with receiveFileList. While that screen is
        // open, the files go out instead as a NEW_FILE_ADDED broadcast with isAddOther true,
        // posted 500 ms later by a Handler created on the UI thread.
        if (!fileActivityOpen) {
            fileActivityOpen = true;
            Intent intent = new Intent(this, FileTransferActivity.class);
            intent.putExtra("receiveFileList", files);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            startActivity(intent);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Handler handler = new Handler();
                    final Runnable r = new Runnable() {
                        public void run() {
                            Intent intent = new Intent();
                            intent.setAction("NEW_FILE_ADDED");
                            intent.putExtra("receiveFileList", files);
                            intent.putExtra("isAddOther", true);
                            sendBroadcast(intent);
                        }
                    };

                    handler.postDelayed(r, 500);

                }
            });
        }
    }
}
