/*
 * Bottom-anchored dialog that acts on one peer, client, over a WifiServer or WifiClient
 * connection. It always offers a buzz, and it offers a kick-out only when hostConnection is set.
 * The caller must set client and either hostConnection or clientConnection before the view is
 * created. hostConnection takes precedence and marks this side as the server. Both actions dismiss
 * the dialog after sending.
 */
package app.media.ui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dranoza.evnemex.R;

import java.util.ArrayList;

import app.media.model.FileKey;
import app.media.model.FolderNode;
import app.wifi.WifiClient;
import app.wifi.WifiServer;

public final class BuzzDialogFragment extends DialogFragment {
    public FileKey client;
    public TextView sendBuzzView;
    public TextView kickOutView;

    public WifiServer hostConnection;
    public WifiClient clientConnection;

    public BuzzDialogFragment() {
    }

    /**
     * Implemented by the hosting activity, which is told after a client is kicked. If the activity
     * does not implement it, the cast in the kick handler throws ClassCastException.
     */
    public interface BuzzDialogListener {
        void onKickClient(FileKey fileKey);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NO_TITLE, R.style.Theme_Dialog);
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        final Dialog dialog = super.onCreateDialog(bundle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Together with the transparent background, bottom gravity and MATCH_PARENT width below,
        // this makes the dialog a full-width sheet at the screen bottom whose height follows its
        // content.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // setAttributes is what applies the width and height edits to the window.
        dialog.getWindow().setAttributes(attributes);
        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View dialogView = layoutInflater.inflate(R.layout.dialog_buzz_kickout, viewGroup);
        this.sendBuzzView = dialogView.findViewById(R.id.txt_send_buzz);
        // The send_buzz string must hold a format specifier that takes client.name.
        this.sendBuzzView.setText(String.format(getResources().getString(R.string.send_buzz), new Object[]{this.client.name}));
        this.sendBuzzView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Gson gson = new Gson();
                // The payload is a FolderNode whose selected field holds this device's info and
                // whose children list holds only the target client. Gson serializes it and
                // SEND_BUZZ/ is prefixed.
                FolderNode info = new FolderNode();

                ArrayList<FileKey> selected = new ArrayList<>();
                selected.add(BuzzDialogFragment.this.client);
                String MESSAGE_SEND_BUZZ = "SEND_BUZZ/";
                // As server, the message is addressed to the client's path. As a client, it goes
                // over the single connection with no address.
                if (BuzzDialogFragment.this.hostConnection != null) {
                    info.selected = WifiServer.createDeviceInfo();
                    info.children = selected;
                    BuzzDialogFragment.this.hostConnection.sendTo(BuzzDialogFragment.this.client.path, MESSAGE_SEND_BUZZ + gson.toJson(info));
                } else {
                    info.selected = WifiClient.createDeviceInfo();
                    info.children = selected;
                    BuzzDialogFragment.this.clientConnection.sendMessage(MESSAGE_SEND_BUZZ + gson.toJson(info));
                }
                BuzzDialogFragment.this.dismiss();
            }
        });
        this.kickOutView = dialogView.findViewById(R.id.txt_kick_out);
        // Only the server side can kick, so the option is hidden when hostConnection is null.
        if (this.hostConnection != null) {
            this.kickOutView.setVisibility(View.VISIBLE);
            this.kickOutView.setText(String.format(getResources().getString(R.string.kick_client), new Object[]{this.client.name}));
            this.kickOutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (BuzzDialogFragment.this.hostConnection != null) {
                        // The CLOSED_CONNECTION/ notice goes out before removeClient drops the
                        // path, and the activity is told through onKickClient afterwards.
                        BuzzDialogFragment.this.hostConnection.sendTo(BuzzDialogFragment.this.client.path, "CLOSED_CONNECTION/");
                        BuzzDialogFragment.this.hostConnection.removeClient(BuzzDialogFragment.this.client.path);
                        BuzzDialogListener listener = (BuzzDialogListener) BuzzDialogFragment.this.getActivity();
                        listener.onKickClient(BuzzDialogFragment.this.client);
                    }
                    BuzzDialogFragment.this.dismiss();
                }
            });
        } else {
            this.kickOutView.setVisibility(View.GONE);
        }
        return dialogView;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }
}
