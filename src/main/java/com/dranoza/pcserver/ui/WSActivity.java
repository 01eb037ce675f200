package com.dranoza.pcserver.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dranoza.evnemex.R;
import com.dranoza.pcserver.service.WSService;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import app.events.ServerListener;
import app.events.ServerStatusReceiver;
import app.hotspot.HotspotUtils;
import webserver.WebServer;

/**
 * The PC transfer screen: a switch starts the web server (bound WebService) over Wi-Fi or the
 * phone's hotspot and shows the address a PC's browser opens.
 */
public class WSActivity extends BaseWebServiceActivity implements ServerListener {

    public static final int DIALOG_NO_WIFI = 513;
    public static final int PORT = 5404;

    public static Context appContext;

    public WSActivity context;
    public String connectionMode;
    public View connectLayout;
    public Button connectButton;
    public IntentFilter intentFilter;
    public HotspotStateReceiver hotspotReceiver;
    public WifiStateReceiver wifiReceiver;
    public View serverInfoView;
    public HotspotUtils hotspotUtils;
    public CompoundButton serverSwitch;
    public TextView infoText;
    public TextView addressText;
    public boolean serverStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        context = this;
        setContentView(R.layout.activity_ws);
        hotspotUtils = HotspotUtils.InstanceHolder.instance;
        connectLayout = findViewById(R.id.connect_layout);
        connectButton = findViewById(R.id.connect_button);
        serverInfoView = findViewById(R.id.server_info_view);
        serverSwitch = findViewById(R.id.server_switch);
        infoText = findViewById(R.id.server_info_text);
        addressText = findViewById(R.id.server_address_text);

        serverSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && !serverStarted) {
                    showModeDialog();
                } else if (!isChecked && serverStarted) {
                    stopServer();
                }
            }
        });
        connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("HOTSPOT".equals(connectionMode)) {
                    HotspotUtils.startHotspot(context);
                } else {
                    ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
                }
            }
        });
        // The monitor service reports whether network and storage are up.
        ServerStatusReceiver.register(this, this);
        startService(new Intent(this, WSService.class));
    }

    /** Asks how the PC reaches the phone: through Wi-Fi or through the phone's own hotspot. */
    public void showModeDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.ws_choose_mode)
                .setPositiveButton(R.string.ws_mode_wifi, new WifiClickListener(this))
                .setNegativeButton(R.string.ws_mode_hotspot, new HotspotClickListener(this))
                .setOnCancelListener(dialog -> serverSwitch.setChecked(false))
                .show();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == DIALOG_NO_WIFI) {
            return new AlertDialog.Builder(this).setMessage(R.string.ws_no_wifi)
                    .setPositiveButton(android.R.string.ok, null).create();
        }
        return super.onCreateDialog(id);
    }

    public boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Binds WebService, which starts the server. */
    public void startServer() {
        infoText.setText(R.string.ws_starting);
        serverSwitch.setChecked(true);
        serverStarted = true;
        bindToService();
    }

    public void stopServer() {
        serverStarted = false;
        // Cleared so that no later network broadcast starts the server that the user switched off
        connectionMode = null;
        unbindFromService();
        webService = null;
        showStopped();
    }

    private void showStopped() {
        serverInfoView.setVisibility(View.GONE);
        infoText.setText(R.string.ws_stopped);
        if (serverSwitch.isChecked()) {
            serverSwitch.setChecked(false);
        }
    }

    /** The first IPv4 address of a network interface other than loopback, else loopback. */
    public static String getLocalAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "127.0.0.1";
    }

    // WebServer.WebServerListener: called on the server's thread

    @Override
    public void onStarted() {
        runOnUiThread(() -> {
            connectLayout.setVisibility(View.GONE);
            serverInfoView.setVisibility(View.VISIBLE);
            infoText.setText("");
            addressText.setText("http://" + getLocalAddress() + ":" + PORT);
        });
    }

    @Override
    public void onStopped() {
        runOnUiThread(() -> serverInfoView.setVisibility(View.GONE));
    }

    @Override
    public void onError(int errorCode) {
        runOnUiThread(() -> {
            serverStarted = false;
            unbindFromService();
            showStopped();
            infoText.setText(errorCode == WebServer.WebServerListener.ERR_PORT_IS_BUSY
                    ? R.string.ws_port_busy : R.string.ws_socket_failed);
        });
    }

    // app.events.ServerListener: broadcasts of WSService

    @Override
    public void onServiceAvailable() {
        serverSwitch.setEnabled(true);
    }

    @Override
    public void onServiceUnavailable() {
        if (!serverStarted) {
            serverSwitch.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        if (hotspotReceiver != null) {
            unregisterReceiver(hotspotReceiver);
        }
        if (wifiReceiver != null) {
            unregisterReceiver(wifiReceiver);
        }
        ServerStatusReceiver.unregister(this);
        stopService(new Intent(this, WSService.class));
        super.onDestroy();
    }

    /** Starts the server once the phone's access point is up. */
    public class HotspotStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            // WifiManager.WIFI_AP_STATE_ENABLED
            if (intent.getIntExtra("wifi_state", 0) == 13 && !serverStarted && "HOTSPOT".equals(connectionMode)) {
                startServer();
            }
        }
    }

    /** Starts the server once Wi-Fi is connected. */
    public class WifiStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            if (isWifiConnected() && !serverStarted && "WIFI".equals(connectionMode)) {
                startServer();
            }
        }
    }
}
