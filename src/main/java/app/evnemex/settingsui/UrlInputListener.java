/*
 * Checks the address typed into the dialog. When it is valid, stores it as the face-down target
 * with type 2, which FaceDownActivity opens in a browser, and closes the dialog.
 */
package app.evnemex.settingsui;

import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dranoza.evnemex.R;
import com.dranoza.evnemex.settings.FaceDownLockActivity;

public final class UrlInputListener implements View.OnClickListener {

    public final EditText urlText;
    public final FaceDownLockActivity activity;

    public UrlInputListener(FaceDownLockActivity activity, EditText urlText) {
        this.activity = activity;
        this.urlText = urlText;
    }

    @Override
    public final void onClick(View view) {
        // Empty text, or text that fails Patterns.WEB_URL such as 'not a url', only shows a toast
        // and leaves the dialog open.
        if (TextUtils.isEmpty(urlText.getText()) || !Patterns.WEB_URL.matcher(urlText.getText()).matches()) {
            Toast.makeText(activity,"Please enter valid URL", Toast.LENGTH_SHORT).show();
        } else {
            activity.preferenceHelper.putValue(R.string.pref_face_down_type, 2).commit();
            Log.d("PREFERENCE", "onClick:2 " + activity.preferenceHelper);

            activity.preferenceHelper.putValue(R.string.pref_face_down_string, urlText.getText().toString()).commit();
            activity.dialog.dismiss();
        }
    }
}
