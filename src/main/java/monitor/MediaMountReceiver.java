package monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dranoza.pcserver.service.WSService;

import java.util.HashMap;
import java.util.Map;

/** Tells its service whether external storage is mounted when it is mounted or unmounted. */
public class MediaMountReceiver extends BroadcastReceiver {

    /** One registered receiver per service. */
    public static final Map<Object, MediaMountReceiver> receivers = new HashMap<>();

    private final ServiceCallback callback;

    public MediaMountReceiver(ServiceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (callback instanceof WSService) {
            WSService service = (WSService) callback;
            service.storageMounted = Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction());
            service.updateAvailability();
        }
    }
}
