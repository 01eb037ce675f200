/*
 * Client side of a line-based TCP link to the hotspot host on port 11555. run connects, sends a
 * CONNECTED/ handshake holding this device's model and local IP as Gson JSON, then hands each
 * received line to the activity's handleMessage with false. On end of stream or error it reports
 * CLOSED_CONNECTION/. sendMessage queues writes on one background thread, so callers never block
 * on the socket.
 */
package app.wifi;

import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.dranoza.wifitransfer.WifiTransferActivity;

import app.filesend.WifiApHelper;
import app.media.model.FileKey;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class WifiClient
  extends Thread
{
  /**
   * Cleared from outside to stop the read loop, which only notices after its blocking readLine
   * returns.
   */
  public boolean running = false;
  public Socket socket;
  public PrintWriter writer = null;
  public BufferedReader reader = null;
  public WifiClient.ClientCallback callback;
  // One sender thread at most, so messages leave in the order they were sent; it ends when idle.
  private final ThreadPoolExecutor sendQueue = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
  
  public WifiClient(WifiTransferActivity callback)
  {
    this.callback = callback;
  }
  
  public static FileKey createDeviceInfo()
  {
    FileKey deviceInfo = new FileKey();
    deviceInfo.name = Build.MODEL;
    deviceInfo.path = WifiApHelper.getLocalIpAddress();
    return deviceInfo;
  }
  
  public final void sendConnectedHandshake()
  {
    Gson gson = new Gson();
    FileKey deviceInfo = new FileKey();
    deviceInfo.name = Build.MODEL;
    deviceInfo.path = WifiApHelper.getLocalIpAddress();
    this.sendMessage(new StringBuilder().append("CONNECTED/").append(gson.toJson(deviceInfo)).toString());
  }
  
  public final void sendMessage(final String message)
  {
    Log.v("TAG", "Tcp IP Send Message Thread Start");
    sendQueue.execute(new Runnable()
    {
      @Override
      public final void run()
      {

         // The writer is read when the task runs, so messages queued before run has created it, or
         // after it has hit an error, are silently dropped.
         PrintWriter pw = writer;
        if (pw != null) {

         if (!pw.checkError() )
          {
            System.out.println("===============Client Message Write===========:\n" + message + "\n============================");
            writer.println(message);
            writer.flush();
          }
        }
      }
    });
    Log.v("TAG", "Tcp IP Send Message Thread Close");
  }
  
  @Override
  public final void run()
  {
    this.running = true;

    InetAddress address;
    try
    {
      // Failures while resolving or connecting land in the outer catch, which still reports
      // CLOSED_CONNECTION/ to the activity.
      address = InetAddress.getByName(WifiApHelper.getHotspotAddress());
      this.socket = new Socket(address, 11555);
      try
      {
        this.writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())), true);
        this.reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
        // The handshake is queued only after writer exists, so it is not dropped.
        this.sendConnectedHandshake();
        while (this.running)
        {
          String line = this.reader.readLine();
          // Rechecked after the read so a line that arrives once running was cleared is not
          // delivered.
          if (this.running) {
              if (line == null) {
                // A null line means end of stream: the loop stops and the activity gets the
                // closing message.
                this.running = false;
                ((WifiTransferActivity) this.callback).handleMessage("CLOSED_CONNECTION/", false);
              } else if (this.callback != null) {
                ((WifiTransferActivity) this.callback).handleMessage(line, false);
              }
          }
        }
      }
      catch (Exception ex)
      {
        ex.toString();
        ex.printStackTrace();
        ((WifiTransferActivity) this.callback).handleMessage("CLOSED_CONNECTION/", false);
        this.running = false;
        return;
      }
      finally
      {
        this.socket.close();
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      ((WifiTransferActivity) this.callback).handleMessage("CLOSED_CONNECTION/", false);
      ex.toString();
    }
    return;
  }
  
  public static abstract interface ClientCallback {}
}
