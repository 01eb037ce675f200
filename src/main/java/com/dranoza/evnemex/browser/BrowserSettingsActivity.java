/*
 * Settings screen whose switch drives a VPN connection. Turning the switch on opens a dialog
 * listing SplashActivity.allCountries, and connectVpn asks the system for VPN consent before
 * starting the tunnel with the selected server's config and credentials. Connection states arrive
 * as "connectionState" local broadcasts, received only between onResume and onPause, and
 * handleState stores each one in SplashActivity.vpnState and, for some states, updates
 * isConnected, the switch and the status row through updateUiState. Server data lives in static
 * fields of SplashActivity: the static parse methods turn its free and premium JSON strings into
 * Countries lists, and fetchCountries blocks while LoadCountriesTask merges the lists and picks a
 * random server.
 */
package com.dranoza.evnemex.browser;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.VpnService;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.dranoza.evnemex.App;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.SplashActivity;
import com.dranoza.evnemex.ads.Countries;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.security.AppUtils;
import app.vpn.api.VpnConnector;
import vpncontrol.VpnController;
import app.vpn.ui.ActivityBridge;
import app.vpn.ui.CancelDialogListener;
import app.vpn.ui.ConnectClickListener;
import app.vpn.ui.CountryAdapter;
import app.vpn.ui.DisconnectClickListener;
import app.vpn.ui.DisconnectConfirmListener;
import app.vpn.ui.ServerListLoader;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.oneconnectapi.app.core.OpenVPNService;

public class BrowserSettingsActivity extends AppCompatActivity {



    public TextView helpText;
    public SwitchCompat vpnSwitch;
    public LinearLayout vpnStatusLayout;
    public TextView statusText,countryText;
    /**
     * Set only by handleState, true on CONNECTED and false on DISCONNECTED; onResume copies it
     * into the switch, and the switch-off path asks for confirmation only while it is true.
     */
    public boolean isConnected = false;
    /**
     * Set when the country picker is built; the confirmation dialog in the switch-off path is a
     * separate local variable and does not replace it.
     */
    public AlertDialog dialog;
    /**
     * Log tag used by LoadCountriesTask and fetchCountries.
     */
    public String tag = "BrowserSettingsActivity";
    public static final int DEFAULT_INDEX = 0;

    public BrowserSettingsActivity() {
        new VpnController();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser_settings);

        AppUtils.setupToolbar(this, getString(R.string.settings));

        helpText = findViewById(R.id.text_view_help);

        vpnSwitch = findViewById(R.id.switch_view_vpn);
        vpnStatusLayout = findViewById(R.id.llVpnStatus);
        statusText = findViewById(R.id.tv_status);
        countryText = findViewById(R.id.tv_country);

        // The status row starts hidden; updateUiState("connected") is the only place that makes it
        // visible.
        vpnStatusLayout.setVisibility(View.GONE);
        Log.println(Log.ASSERT,"TAG---","Splash- OnCreate : " );
        // ServerListLoader runs on its own thread, so onCreate goes on without waiting for it;
        // until allCountries has entries, turning the switch on shows an error toast instead of
        // the picker.
        new Thread(new ServerListLoader(this)).start();

        // A state saved by an earlier screen is replayed so the switch, status row and isConnected
        // match it at start, but only if it is a name that handleState matches.
        if (SplashActivity.vpnState  != null ) {
            handleState(SplashActivity.vpnState);
        } else {
            OpenVPNService vpnService = new OpenVPNService();
        }

        helpText.setOnClickListener(new HelpClickListener());

        vpnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The switch has already toggled when the click listener runs, so isChecked being
                // true means the user has just turned it on.
                if(vpnSwitch.isChecked())
                {


                    // Without a loaded server list the switch is put back to off and a toast
                    // shown, so it does not stay on with nothing to connect to.
                    if(SplashActivity.allCountries != null && SplashActivity.allCountries.size()>0) {



                        AlertDialog.Builder builder = new AlertDialog.Builder(BrowserSettingsActivity.this);
                        LayoutInflater inflater = getLayoutInflater();
                        View dialogLayout = inflater.inflate(R.layout.dialog_country_list, null);
                        builder.setView(dialogLayout);

                        // The picker cannot be dismissed by back or an outside tap, so it must be
                        // closed in code, such as by the listeners attached to ok and close below.
                        builder.setCancelable(false);

                        TextView ok = dialogLayout.findViewById(R.id.ok);
                        TextView close = dialogLayout.findViewById(R.id.close);
                        RecyclerView countryList = dialogLayout.findViewById(R.id.rvCountry);
                        CountryAdapter countryAdapter = new CountryAdapter(BrowserSettingsActivity.this, SplashActivity.allCountries, new ActivityBridge(BrowserSettingsActivity.this));
                        countryList.setLayoutManager(new LinearLayoutManager(BrowserSettingsActivity.this));
                        countryList.setAdapter(countryAdapter);


                        ok.setOnClickListener(new ConnectClickListener(BrowserSettingsActivity.this));

                        close.setOnClickListener(new DisconnectClickListener(BrowserSettingsActivity.this));

                        dialog = builder.create();
                        // A transparent window background leaves only the inflated layout's own
                        // background visible, and the gravity centers it on screen.
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.getWindow().setGravity(Gravity.CENTER);
                        dialog.show();
                    }else {
                        vpnSwitch.setChecked(false);
                        showToast("Something went wrong");
                    }
                }else {
                    // The switch is already off while this confirmation shows; what follows
                    // depends on the yes and no listeners. If not connected, turning the switch
                    // off does nothing more.
                    if (isConnected) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(BrowserSettingsActivity.this);
                        builder.setMessage(getString(R.string.connection_close_confirm));
                        builder.setPositiveButton(getString(R.string.yes), new DisconnectConfirmListener(BrowserSettingsActivity.this));
                        builder.setNegativeButton(getString(R.string.no), new CancelDialogListener(BrowserSettingsActivity.this));

                        Dialog dialog = builder.create();
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the VPN consent asked for in connectVpn; once given, connect again.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            connectVpn();
        } else if (requestCode == 1) {
            // Consent was refused: the progress dialog opened in connectVpn is hidden and the
            // switch reset, because no connection will start.
            AppUtils.hideProgressDialog(BrowserSettingsActivity.this);
            vpnSwitch.setChecked(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so broadcasts sent while the screen is paused
        // are missed; on return only isConnected restores the switch.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(stateReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restores the switch from the last handled state before listening for new ones.
        vpnSwitch.setChecked(isConnected);

        LocalBroadcastManager.getInstance(BrowserSettingsActivity.this).registerReceiver(stateReceiver, new IntentFilter("connectionState"));
    }

    /**
     * Takes the "state" extra from each connectionState broadcast and hands it to handleState;
     * broadcasts without that extra change nothing, and any exception is only printed so one bad
     * intent does not crash the screen.
     */
    public BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String state = intent.getStringExtra("state");
                if (state != null) {
                    handleState(state);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                intent.getStringExtra("duration");
                intent.getStringExtra("lastPacketReceive");
                intent.getStringExtra("byteIn");
                intent.getStringExtra("byteOut");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    @Override
    public void onStart() {
        super.onStart();
        // Runs on every return to the foreground. Launch extras replace the selected country with the
        // "c" parcelable, which is null when "c" is absent, and are then dropped, so a later return
        // keeps the chosen server and connection state.
        Intent intent = getIntent();
        if (intent.getExtras()!= null) {
            SplashActivity.selectedCountry = intent.getExtras().getParcelable("c");
            handleState("LOAD");
            intent.replaceExtras((Bundle) null);
        }
    }

    /**
     * Shows a progress dialog, then on a network with a server selected either asks for VPN
     * consent as request 1, whose approval in onActivityResult calls this method again, or starts
     * the tunnel. The no-network and no-server paths hide the dialog at once; otherwise a
     * CONNECTED or DISCONNECTED state or a refused consent hides it.
     */
    public void connectVpn() {

          AppUtils.showProgressDialog(BrowserSettingsActivity.this);
        if (AppUtils.isNetworkAvailable(BrowserSettingsActivity.this)) {
            if (SplashActivity.selectedCountry != null) {
                // VpnService.prepare returns null once this app holds VPN consent, so the repeat
                // call after RESULT_OK goes straight to startVpn with the server's ovpn config,
                // country name, user name and password.
                final Intent prepare = VpnService.prepare(this);
                Log.v("CHECKSTATE", "start");
                if (prepare != null) {
                    startActivityForResult(prepare, 1);
                } else {
                    try {
                        VpnConnector.startVpn(this, SplashActivity.selectedCountry.getOvpn(), SplashActivity.selectedCountry.getCountry(), SplashActivity.selectedCountry.getOvpnUserName(), SplashActivity.selectedCountry.getOvpnUserPassword());
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                AppUtils.hideProgressDialog(BrowserSettingsActivity.this);
                showMessage("Please select a server first 1", "");
            }
        }
        else {
            AppUtils.hideProgressDialog(BrowserSettingsActivity.this);
            showMessage("No Internet Connection", "error");
        }
    }

    /**
     * Maps an incoming state name to the stored vpnState, which can differ: WAIT is stored as
     * WAITING, AUTH as AUTHENTICATION and NONETWORK as DISCONNECTED. Only DISCONNECTED, CONNECTED
     * and RECONNECTING change the UI; unmatched names, such as a replayed WAITING from onCreate,
     * change nothing, and state must be non-null.
     */
    public void handleState(String state) {
        if (state.equals("DISCONNECTED")) {
            SplashActivity.vpnState = "DISCONNECTED";
            updateUiState("connect");
            isConnected = false;
            logState(SplashActivity.vpnState);
        } else if (state.equals("CONNECTED")) {
            AppUtils.hideProgressDialog(BrowserSettingsActivity.this);
            SplashActivity.vpnState = "CONNECTED";
            logState("CONNECTED");
            isConnected = true;
            updateUiState("connected");
        } else if (state.equals("WAIT")) {
            SplashActivity.vpnState = "WAITING";
            logState("WAITING");
        } else if (state.equals("AUTH")) {
            SplashActivity.vpnState = "AUTHENTICATION";
            logState("AUTHENTICATION");
        } else if (state.equals("RECONNECTING")) {
            SplashActivity.vpnState = "RECONNECTING";
            logState("RECONNECTING");
            updateUiState("connecting");
        } else if (state.equals("NONETWORK")) {
            // No network is recorded as DISCONNECTED, but unlike a real DISCONNECTED it leaves
            // isConnected, the switch and the status row untouched.
            SplashActivity.vpnState = "DISCONNECTED";
            logState("DISCONNECTED");
        }else if (state.equals("LOAD")) {
            SplashActivity.vpnState = "LOAD";
            logState("LOAD");
        }
    }

    public void logState(String data) {
        //SHOW STATE ON LOG
        Log.e("TAG---", "" + data);
    }

    /**
     * type picks the toast prefix: only the exact values "success" and "error" match, and anything
     * else, the empty string included, gives "normal"; type must be non-null.
     */
    public void showMessage(String message, String type) {
        if (type.equals("success")) {
            showToast("success: " + message);
        } else if (type.equals("error")) {
            showToast("error: " + message);
        } else {
            showToast("normal: " + message);
        }
    }

    public void showToast(String message) {
        Toast.makeText(this.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * type is a UI key, not a VPN state: "connect" resets to the disconnected look, "connected"
     * shows the status row, and the other known keys only show a toast; an unknown key does
     * nothing.
     */
    public void updateUiState(String type) {
        //UI
        if (type.equals("connect")) {

            AppUtils.hideProgressDialog(BrowserSettingsActivity.this);
            showToast(""+getString(R.string.disconnect));

            vpnSwitch.setChecked(false);

            // Without a selected server the switch still resets, but the status texts keep their
            // previous values.
            if (SplashActivity.selectedCountry != null) {
                vpnStatusLayout.setVisibility(View.GONE);
                statusText.setText(getString(R.string.disconnect));
                countryText.setText(SplashActivity.selectedCountry.getCountry());

            }
        } else if (type.equals("connecting")) {
            showToast(getString(R.string.connecting));

        } else if (type.equals("connected")) {

            AppUtils.hideProgressDialog(BrowserSettingsActivity.this);

            showToast("Connected");

            vpnSwitch.setChecked(true);
            if (SplashActivity.selectedCountry != null) {
                vpnStatusLayout.setVisibility(View.VISIBLE);
                statusText.setText("Connected");
                countryText.setText(SplashActivity.selectedCountry.getCountry());
            }

        } else if (type.equals("tryDifferentServer")) {
            showToast("Try Different\nServer");
        } else if (type.equals("loading")) {
            showToast("Loading Server..");
        } else if (type.equals("invalidDevice")) {
            showToast("Invalid Device");
        } else if (type.equals("authenticationCheck")) {
            showToast("Authentication \n Checking...");
        }
    }

    /**
     * Merges premium and free servers into the full list and picks a random one as the selected server.
     */
    public final class LoadCountriesTask extends AsyncTask<String, String, String> {

        public final StringBuilder output = new StringBuilder();

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Appends to whatever allCountries already holds, premium servers first and then free
         * ones; allCountries must be non-null, otherwise addAll throws, the catch logs it and no
         * server is picked.
         */
        @Override
        public String doInBackground(String... params) {
            try {


                if(SplashActivity.premiumCountries!=null && SplashActivity.premiumCountries.size() >0)
                {
                    SplashActivity.allCountries.addAll(SplashActivity.premiumCountries);
                }

                if(SplashActivity.freeCountries!=null && SplashActivity.freeCountries.size() >0)
                {
                    SplashActivity.allCountries.addAll(SplashActivity.freeCountries);
                }

                if( SplashActivity.allCountries !=null &&  SplashActivity.allCountries.size()>0) {

                    // Uniform pick over the merged list: with 3 premium and 5 free servers,
                    // nextInt(8) returns 0 to 7 and index 3 is the first free server. The chosen
                    // name is also saved as the "Country" preference.
                    SplashActivity.selectedCountry =  SplashActivity.allCountries.get(new Random().nextInt( SplashActivity.allCountries.size()));
                    App.setPref("Country", SplashActivity.selectedCountry.getCountry());
                }

                // If the list was empty and no server had been selected before, getCountry throws
                // here and the catch logs the message instead.
                Log.e(tag, "doInBackground: selected country : "+SplashActivity.selectedCountry.getCountry());
            } catch (Exception e) {
                Log.e(tag, "doInBackground: exception : " + e.getMessage());
            }
            return output.toString();
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            Log.d("onPostExecute: ", result);
        }
    }


    /**
     * Reads freeServersJson as an array of objects with the keys serverName, flag_url,
     * ovpnConfiguration, vpnUserName and vpnPassword. A JSONException, such as a missing key, ends
     * parsing and returns the servers read so far: an error at index 2 returns the first two.
     */
    public static ArrayList<Countries> parseFreeServers(BrowserSettingsActivity activity) {
        String result = SplashActivity.freeServersJson;

        ArrayList<Countries> allCountries = new ArrayList<>();

        try {
            JSONArray jArray = new JSONArray(result);

            for (int i = 0; i < jArray.length(); i++) {
                JSONObject obj = (JSONObject) jArray.get(i);
                Countries country = new Countries(obj.getString("serverName"), obj.getString("flag_url"), obj.getString("ovpnConfiguration"), obj.getString("vpnUserName"), obj.getString("vpnPassword"));
                allCountries.add(country);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return allCountries;
    }


    /**
     * Same parsing and error handling as parseFreeServers, applied to premiumServersJson.
     */
    public static ArrayList<Countries> parsePremiumServers(BrowserSettingsActivity activity) {
        String result = SplashActivity.premiumServersJson;

        ArrayList<Countries> allCountries = new ArrayList<>();

        try {
            JSONArray jArray = new JSONArray(result);

            for (int i = 0; i < jArray.length(); i++) {
                JSONObject obj = (JSONObject) jArray.get(i);
                Countries country = new Countries(obj.getString("serverName"), obj.getString("flag_url"), obj.getString("ovpnConfiguration"), obj.getString("vpnUserName"), obj.getString("vpnPassword"));
                allCountries.add(country);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return allCountries;
    }

    /**
     * Only logs when both JSON strings are null or empty; one non-empty string is enough to run
     * the task, such as an empty free list with a non-empty premium one. get() blocks the caller
     * until the merge and random pick finish, so the selection is set on return;
     * ExecutionException and InterruptedException are only printed.
     */
    public static void fetchCountries(BrowserSettingsActivity activity) {

        if ((SplashActivity.freeServersJson == null || SplashActivity.freeServersJson.equals("")) && (SplashActivity.premiumServersJson == null || SplashActivity.premiumServersJson.equals(""))) {
            Log.e(activity.tag, "getCountryList : FREE / PREMIUM SERVER == null");

        } else {
            try {
                // Blocks until the server list has been merged
                activity.new LoadCountriesTask().execute().get();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
