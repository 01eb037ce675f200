/*
 * Presents a bottom-anchored action sheet for one connected device. One button sends a buzz
 * request; a second button, shown only when the sheet is opened for the server side, drops that
 * client. A factory method stores either a ServerThread or a SocketClient, plus the target
 * DeviceInfo, in fields. onCreateView reads those fields to label the buttons and pick the sending
 * path. Messages are text of the form COMMAND/ followed by an optional Gson JSON body.
 */
package com.dranoza.wifitransfer.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dranoza.wifitransfer.LayoutRes;
import com.dranoza.wifitransfer.StringIds;
import com.dranoza.wifitransfer.StringRes;
import com.dranoza.wifitransfer.ViewIds;
import com.dranoza.wifitransfer.socket.ServerThread;
import com.dranoza.wifitransfer.socket.SocketClient;
import com.dranoza.wifitransfer.model.DeviceInfo;
import com.dranoza.wifitransfer.model.Payload;

import java.util.ArrayList;

import com.google.gson.Gson;

/**
 * The type File action dialog.
 */
public class FileActionDialog extends DialogFragment {

    /**
     * Create instances only through the two factory methods. Exactly one of device or peer is set,
     * and target must be set before onCreateView runs.
     */
    TextView sendButton, disconnectButton;
    /**
     * Labels both buttons and, on the server path, gives the address to send to and to remove.
     */
    DeviceInfo target;

    /**
     * Non-null only when opened from the server side; both click handlers branch on it to choose
     * between sendTo and the peer's own connection.
     */
    ServerThread device;
    SocketClient peer;

    /**
     * New instance for device file action dialog.
     *
     * @param device the device
     * @param target the target device
     * @return the file action dialog
     */
    public static FileActionDialog newInstanceForDevice(ServerThread device, DeviceInfo target) {
        FileActionDialog actionDialog = new FileActionDialog();
        actionDialog.setDevice(device);
        actionDialog.setTarget(target);
        return actionDialog;
    }

    /**
     * New instance for peer file action dialog.
     *
     * @param peer the peer
     * @param target the target device
     * @return the file action dialog
     */
    public static FileActionDialog newInstanceForPeer(SocketClient peer, DeviceInfo target) {
        FileActionDialog actionDialog = new FileActionDialog();
        actionDialog.setPeer(peer);
        actionDialog.setTarget(target);
        return actionDialog;
    }

    private void setTarget(DeviceInfo target) {
        this.target = target;
    }

    private void setDevice(ServerThread device) {
        this.device = device;
    }

    private void setPeer(SocketClient peer) {
        this.peer = peer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the title bar and applies the dialog theme before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, StringIds.fileActionDialogTheme);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstance) {
        Dialog dialog = super.onCreateDialog(savedInstance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        // The full-screen flag hides the status bar while the sheet is open.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Color 0 is fully transparent, so only the inflated layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Anchors the sheet to the bottom edge; the width set below spans the screen and the
        // height fits the buttons.
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);


        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Re-created by the system, the dialog has lost its target and connection, which live
        // only in fields; it closes instead of acting on nothing.
        if (target == null) {
            dismissAllowingStateLoss();
            return null;
        }
        View view = inflater.inflate(LayoutRes.dialogFileAction, container);
        sendButton = view.findViewById(ViewIds.sendButton);
        // The format string takes the device name, e.g. a name of Tablet fills its placeholder
        // with Tablet.
        sendButton.setText(String.format(getResources().getString(StringRes.sendToDevice), target.getDeviceName()));
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Payload's files list carries the target DeviceInfo itself, while the sender's
                // own info goes into device, so the message names both ends.
                Gson gson = new Gson();
                Payload payload = new Payload();
                ArrayList<DeviceInfo> files = new ArrayList<>();
                files.add(target);
                if (device != null) {
                    payload.setDevice(device.createDeviceInfo());
                    payload.setFiles(files);
                    // The server side addresses one client by its address; the peer side has a
                    // single connection and sends without an address.
                    device.sendTo(target.getAddress(), "SEND_BUZZ/" + gson.toJson(payload));
                } else {
                    payload.setDevice(peer.createDeviceInfo());
                    payload.setFiles(files);
                    peer.sendMessage("SEND_BUZZ/" + gson.toJson(payload));
                }
                dismiss();

            }
        });
        disconnectButton = view.findViewById(ViewIds.disconnectButton);
        // Disconnect is shown only on the server side, which holds the client list; for a peer the
        // button is hidden.
        if (device != null) {
            disconnectButton.setVisibility(View.VISIBLE);
            disconnectButton.setText(String.format(getResources().getString(StringRes.disconnectDevice), target.getDeviceName()));
            disconnectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (device != null) {
                        // The close notice goes out first, while the client is still registered,
                        // and only then is the client removed.
                        device.sendTo(target.getAddress(),"CLOSED_CONNECTION/");
                        // After removal the hosting activity is told through
                        // OnFileDismissListener, which it must implement or the cast throws
                        // ClassCastException.
                        device.removeClient(target.getAddress());
                        ((OnFileDismissListener)getActivity()).onFileDismissed(target);
                    }
                    dismiss();
                }
            });
        }else{
            disconnectButton.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * The interface On file dismiss listener.
     */
    public interface OnFileDismissListener{
        /**
         * On file dismissed.
         *
         * @param file the file
         */
        void onFileDismissed(DeviceInfo file);
    }
}
