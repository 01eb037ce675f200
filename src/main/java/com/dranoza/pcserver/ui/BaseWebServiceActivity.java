package com.dranoza.pcserver.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.dranoza.pcserver.service.WebService;

import app.webserver.WebServer;

/**
 * Keeps at most one binding to WebService per activity. Subclasses must bind only after onCreate,
 * because serviceIntent is set there.
 */
public abstract class BaseWebServiceActivity extends AppCompatActivity implements WebServer.WebServerListener {

    // Intent to start the web server service
    protected Intent serviceIntent;
    // Reference to the web service
    protected WebService webService;
    private boolean isBound = false;

    /**
     * Binds the activity to the web server service.
     */
    protected void bindToService() {
        Log.d("Tag", "doBindService");
        // Rebinding drops the earlier binding first, so repeated calls never stack bindings on the
        // same ServiceConnection.
        if (isBound) {
            Log.v("TAG", "Is Bound Do UnbindService");
            // Disconnect from the web server service
            unbindService(serviceConnection);
            isBound = false;
        }
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        // The flag is set when the bind is requested, before onServiceConnected runs, so onDestroy
        // unbinds even if no connection ever arrived.
        isBound = true;
    }

    /**
     * Unbinds the activity from the web server service if it's currently bound.
     */
    protected void unbindFromService() {
        // Disconnect from the web server service
        if (isBound) {
            Log.v("TAG", "Is Bound Do UnbindService");
            if (webService != null) {
                webService.setServerListener(null);
                webService = null;
            }
            unbindService(serviceConnection);
            isBound = false;
        }
    }


    /**
     * Initializes the web server service intent.
     *
     * @param savedInstanceState The saved instance state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        serviceIntent = new Intent(this, WebService.class);
        serviceIntent.setPackage(getPackageName());
    }

    /**
     * Unbinds from the web server service when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        unbindFromService();
        super.onDestroy();
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            // This is called when the connection with the service has been established
            Log.d("TAG", "onServiceConnected");
            // This cast holds only while WebService hands out a LocalBinder in this process.
            webService = ((WebService.LocalBinder) service).getService();
            webService.setServerListener(BaseWebServiceActivity.this);
        }

        // isBound stays true here, so the later unbind still releases the binding.
        public void onServiceDisconnected(ComponentName className) {
            // This is called when the connection with the service has been unexpectedly disconnected
            webService = null;
        }
    };
}
