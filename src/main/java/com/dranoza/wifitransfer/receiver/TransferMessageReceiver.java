/*
 * Forwards broadcast intents to the Handler given at construction. Each intent's extras become the
 * Message data, and its action string is mapped to a numeric what code.
 */
package com.dranoza.wifitransfer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

public class TransferMessageReceiver extends BroadcastReceiver {
    Handler handler;

    public TransferMessageReceiver(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A new Message has what set to 0, so an action not listed below is still sent, with what
        // left at 0.
        Message message = new Message();
        message.setData(intent.getExtras());
        // The codes do not follow the order of the cases, for example "FILE_SEND_NAME" maps to 262
        // between the send codes, so the handler must use exactly these numbers.
        switch (action) {
            case "FILE_RECEIVE":
                message.what = 258;
                break;
            case "FILE_RECEIVE_PROGRESS":
                message.what = 259;
                break;
            case "FILE_RECEIVE_END":
                message.what = 260;
                break;
            case "FILE_SEND":
                message.what = 261;
                break;
            case "FILE_SEND_PROGRESS":
                message.what = 263;
                break;
            case "FILE_SEND_END":
                message.what = 264;
                break;
            case "CHANGE_NAME":
                message.what = 265;
                break;
            case "FILE_SEND_NAME":
                message.what = 262;
                break;
            case "TRANSFER_COMPLETE":
                message.what = 272;
                break;
            case "CONNECT_RECEIVER":
                message.what = 273;
                break;
            case "CONNECTION_END":
                message.what = 274;
                break;
            case "FILE_RECEIVE_ERROR":
                message.what = 275;
                break;
            case "FILE_SEND_ERROR":
                message.what = 276;
                break;
            case "NEW_FILE_ADDED":
                message.what = 277;
                break;
            case "NEW_FILE_ADDED_SEND":
                message.what = 280;
                break;
            case "STOP_SEND":
                message.what = 278;
                break;
        }
        handler.sendMessage(message);
    }
}
