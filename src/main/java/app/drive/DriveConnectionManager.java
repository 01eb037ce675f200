/*
 * Handles failed Google API client connections: when the failure has a resolution and the weakly
 * held activity is still alive, it starts that resolution from the activity; if the resolution
 * intent can't be sent it shows the Play services error dialog instead, and otherwise it only
 * logs.
 */
package app.drive;

import android.app.Activity;
import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;

import java.lang.ref.WeakReference;

public final class DriveConnectionManager
  implements GoogleApiClient.OnConnectionFailedListener
{
  public WeakReference<Activity> activity;
  public GoogleApiClient client;

  public final void onConnectionFailed(ConnectionResult result)
  {
    Log.i("Connection Failed", "GoogleApiClient connection failed: " + result.toString());
    Activity activity;
    if ((result.hasResolution()) && (this.activity != null) && (this.activity.get() != null))
    {
      activity = this.activity.get();
      try {
          // Request code 1 is what the activity's onActivityResult will receive for this
          // resolution.
          result.startResolutionForResult(activity, 1);
          return;
      } catch (IntentSender.SendIntentException e) {
          e.printStackTrace();
          GoogleApiAvailability.getInstance().getErrorDialog(activity, result.getErrorCode(), 0).show();
          return;
      }
    }
      Log.d("error", "cannot resolve connection issue");
  }
}
