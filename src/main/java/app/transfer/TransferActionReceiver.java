/*
 * Turns transfer broadcasts into Handler messages: each intent's action string picks a numeric
 * message code, and the intent's extras ride along as the message data.
 */
package app.transfer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Transfer Action Receiver Handle all received which is information about transfer
 * 
 */
public final class TransferActionReceiver extends BroadcastReceiver {

  /**
   * Target for every message built in onReceive, set by the constructor.
   */
  public Handler handler;

  public TransferActionReceiver(Handler transferMessageHandler) {
    this.handler = transferMessageHandler;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    String action = intent.getAction();

    // A fresh Message per broadcast keeps each intent's extras with its own message.
    Message msg = new Message();
    msg.setData(intent.getExtras());
    // Each recognized action sets its own code on msg.what, which is what the receiving handler
    // has to tell the events apart.
    switch (action) {
      case "FILE_RECEIVE_PROGRESS":
        msg.what = 259;
        break;
      case "FILE_RECEIVE_END":
        msg.what = 260;
        break;
      case "FILE_RECEIVE_ERROR":
        msg.what = 275;
        break;
      case "FILE_RECEIVE":
        msg.what = 258;
        break;
      case "FILE_SEND_PROGRESS":
        msg.what = 263;
        break;
      case "FILE_SEND":
        msg.what = 261;
        break;
      case "FILE_SEND_NAME":
        msg.what = 262;
        break;
      case "CHANGE_NAME":
        msg.what = 265;
        break;
      case "FILE_SEND_END":
        msg.what = 264;
        break;
      case "CONNECT_RECEIVER":
        msg.what = 273;
        break;
      case "CONNECTION_END":
        msg.what = 274;
        break;
      case "TRANSFER_COMPLETE":
        msg.what = 272;
        break;
      case "FILE_SEND_ERROR":
        msg.what = 276;
        break;
      case "NEW_FILE_ADDED":
        msg.what = 277;
        break;
      case "NEW_FILE_ADDED_SEND":
        msg.what = 280;
        break;
      case "STOP_SEND":
        msg.what = 278;
        break;
      // Unrecognized actions leave msg.what at its default 0 and are still forwarded below.
      default:
        break;
    }
    // sendMessage queues the message on the handler's looper thread, so handling happens there
    // rather than inside onReceive.
    handler.sendMessage(msg);
  }
}
