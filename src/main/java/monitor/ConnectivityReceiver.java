package monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dranoza.pcserver.service.WSService;

import java.util.HashMap;
import java.util.Map;

/** Tells its service whether a network is available whenever connectivity changes. */
public class ConnectivityReceiver extends BroadcastReceiver {

    /** One registered receiver per service. */
    public static final Map<Object, ConnectivityReceiver> receivers = new HashMap<>();

    private final ServiceStateListener listener;

    public ConnectivityReceiver(ServiceStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (listener instanceof WSService) {
            WSService service = (WSService) listener;
            service.networkAvailable = info != null && info.isAvailable();
            service.updateAvailability();
        }
    }
}
