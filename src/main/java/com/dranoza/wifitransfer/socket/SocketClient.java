/*
 * Runs a TCP client that connects to the hotspot address on port 11555, sends this device's
 * CONNECTED/ info, then passes every received line to a ClientListener until the server ends the
 * stream, a read fails or disconnect is called. A null line, an exception in the read loop and a
 * failure to connect are each reported to the listener as CLOSED_CONNECTION/. Outgoing lines go
 * through a PrintWriter opened in run, written either on a new thread by sendMessage or on the
 * calling thread by sendLine.
 */
package com.dranoza.wifitransfer.socket;

import android.os.Build;
import android.util.Log;

import com.dranoza.wifitransfer.WifiTransferActivity;
import com.dranoza.wifitransfer.hotspot.WifiHotspotManager;
import com.dranoza.wifitransfer.model.DeviceInfo;
import com.dranoza.wifitransfer.utils.Logger;

import com.google.gson.Gson;

import app.filesend.WifiApHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;

public class SocketClient extends Thread {

    public interface ClientListener {
        void onMessageReceived(String message);
    }

    /**
     * Must not be null, since the CLOSED_CONNECTION/ paths in run call it directly.
     */
    private ClientListener listener = null;
    private Socket socket;
    /**
     * Cleared by disconnect from another thread; the read loop checks it after each line returns.
     */
    private boolean running = false;
    /**
     * Null until run has connected, so messages sent earlier are dropped.
     */
    private PrintWriter writer = null;
    private BufferedReader reader = null;

    /**
     * Holds the line being handled and is reset to null after each pass.
     */
    private String lastMessage;

    public SocketClient(ClientListener listener)
    {
        this.listener = listener;
    }

    public DeviceInfo createDeviceInfo(){
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setDeviceName(Build.MODEL);
        deviceInfo.setAddress(WifiHotspotManager.getLocalIpAddress());
        return deviceInfo;
    }

    // Device info that also carries the received file count
    public DeviceInfo createExtendedDeviceInfo(){
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setDeviceName(Build.MODEL);
        deviceInfo.setAddress(WifiHotspotManager.getLocalIpAddress());
        // WifiTransferActivity.fileCount is carried in the port field, so a receiver has to read
        // the port as the file count.
        deviceInfo.setPort(WifiTransferActivity.fileCount);
        return deviceInfo;
    }

    /**
     * Builds the same info as createDeviceInfo and sends CONNECTED/ plus its JSON through
     * sendMessage, so the write happens on a new thread.
     */
    public void sendConnectedInfo() {
        Gson gson = new Gson();
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setDeviceName(Build.MODEL);
        deviceInfo.setAddress(WifiHotspotManager.getLocalIpAddress());
        sendMessage("CONNECTED/"+gson.toJson(deviceInfo));
    }

    /**
     * Returns before the write happens; the two log lines mark only the start of the thread, not
     * delivery.
     */
    public void sendMessage(final String message)
    {
        Log.v("TAG","Tcp IP Send Message Thread Start");

        new Thread(new Runnable() {
            @Override
            public void run() {

                if(writer != null && !writer.checkError()) {
                    System.out.println("===============Client Message Write===========:\n"+message+"\n============================");

                    writer.println(message);


                    writer.flush();
                }
            }
        }).start();

        Log.v("TAG","Tcp IP Send Message Thread Close");
    }

    /**
     * Writes on the caller's thread, so it cannot be called from the main thread, where Android
     * forbids network I/O; it returns true whether or not the line was written.
     */
    public boolean sendLine(String message) {

        if(writer != null && !writer.checkError()) {
            System.out.println("===============Client Message Write===========:\n"+message+"\n============================");
            writer.println(message);
            writer.flush();
        }

        return true;
    }

    /**
     * Closing the socket makes a blocked readLine in run throw, so the loop exits through the
     * catch, which still reports CLOSED_CONNECTION/.
     */
    public void disconnect() {
        this.running = false;

        if(socket != null){
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void run()
    {
        this.running = true;

        try
        {
            // Uses the same hotspot address that the server side sends in its CONNECTED/ info.
            InetAddress serverAddr = InetAddress.getByName(WifiApHelper.getHotspotAddress());

            Logger.log("TCP SI Client", "SI: Connecting...");
            // Blocks until connected or failed; a failure skips to the outer catch, which reports
            // CLOSED_CONNECTION/.
            socket = new Socket(serverAddr, 11555);

            try
            {
                this.writer = new PrintWriter(new BufferedWriter(
                        new OutputStreamWriter(this.socket.getOutputStream())), true);
                Logger.log("TCP SI Client", "SI: Sent.");
                Logger.log("TCP SI Client", "SI: Done.");

                reader = new BufferedReader(new InputStreamReader(this.socket.getInputStream()));

                // Sent once, before the read loop, on a separate thread through sendMessage.
                sendConnectedInfo();

                while(this.running)
                {
                    lastMessage = reader.readLine();

                    // Checked again after readLine returns, so a line that arrives after
                    // disconnect is not delivered.
                    if(this.running)
                    {
                        if(lastMessage== null)
                        {
                            // The server closed the stream
                            Logger.log("TAG","Null Message Send by Server");
                            // Clearing running and continuing ends the loop at its next check.
                            this.running = false;
                            listener.onMessageReceived("CLOSED_CONNECTION/");
                            lastMessage = null;
                            continue;
                        }

                        if (lastMessage != null && listener != null)
                        {
                            listener.onMessageReceived(lastMessage);

                            Logger.log("RESPONSE FROM SERVER", "S: Received Message: '" + lastMessage + "'");
                        }
                    }

                    lastMessage = null;
                }
            }
            catch(Exception e)
            {
                Logger.log("TCP SI Error", "SI: Error"+e);
                e.printStackTrace();
                listener.onMessageReceived("CLOSED_CONNECTION/");
                this.running = false;

            }
            finally
            {
                // Runs on every exit from the read loop, so the socket is released whether the
                // server closed the stream, disconnect ran or a read failed.
                this.socket.close();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            listener.onMessageReceived("CLOSED_CONNECTION/");
            Logger.log("TCP SI Error", "SI: Error"+e);
        }
    }
}
