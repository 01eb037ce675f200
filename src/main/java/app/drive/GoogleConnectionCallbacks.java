/*
 * Connection callbacks for the owner's GoogleApiClient that only log: on connect they report
 * whether that client is connected, doing nothing when no client is set, and a suspension is
 * ignored.
 */
package app.drive;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public final class GoogleConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {

    public final DriveConnectionManager owner;

    public GoogleConnectionCallbacks(DriveConnectionManager owner)
    {
        this.owner = owner;
    }

    public final void onConnected(Bundle bundle)
    {
        if (owner.client != null)
        {
            if (owner.client.isConnected())
            {
                Log.i("TAG", "onConnected:true ");
            }
            else
            {
                Log.i("TAG", "onConnected:false ");
            }
        }
    }

    public final void onConnectionSuspended(int cause)
    {
    }
}
