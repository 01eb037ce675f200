/*
 * Server side of the same line-based TCP link: run listens on port 11555 and wraps each accepted
 * socket in a ClientHandler with its own reader thread and single-thread send queue. Handlers are
 * tracked in a list, by accept index and by peer IP string; a new connection from a known IP
 * displaces the old handler. Each received line is passed to the activity's handleMessage with
 * true. Methods touching the shared collections synchronize on the server, and handlers lock it
 * too when removing themselves.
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
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WifiServer
  extends Thread
{
  public int port = 11555;
  public Socket clientSocket = null;
  public boolean running = false;
  public WifiServer.ServerCallback activityCallback;
  public ArrayList<WifiServer.ClientHandler> clients;
  public HashMap<Integer, WifiServer.ClientHandler> clientsByIndex;
  public HashMap<String, WifiServer.ClientHandler> clientsByAddress;
  public ServerSocket serverSocket;
  
  public WifiServer(WifiTransferActivity serverCallback)
  {
    this.activityCallback = serverCallback;
    this.clients = new ArrayList();
    this.clientsByIndex = new HashMap();
    this.clientsByAddress = new HashMap();
  }
  
  public static FileKey createDeviceInfo()
  {
    FileKey deviceInfo = new FileKey();
    deviceInfo.name = Build.MODEL;
    deviceInfo.path = WifiApHelper.getHotspotAddress();
    return deviceInfo;
  }
  
  public final synchronized void removeClient(String address)
  {
    Iterator iterator = clientsByAddress.entrySet().iterator();
    while (iterator.hasNext())
    {
      Map.Entry entry = (Map.Entry)iterator.next();
      System.out.println(new StringBuilder().append(entry.getKey()).append(", ").toString());
    }
    WifiServer.ClientHandler handler = this.clientsByAddress.get(address);
    if (handler != null)
    {
      // Clearing connected makes the old handler's read loop stop after its next readLine returns;
      // its socket is not closed here.
      handler.connected = false;
      this.clients.remove(handler);
    }
    this.clientsByAddress.remove(address);
  }
  
  public final synchronized void broadcast(String message)
  {
    Iterator iterator;
    
    if (clients != null)
    {
      if (clients.size() > 0)
      {
        clients.size();
      }
    }
    // This only queues the message on each handler's send queue, so it returns before anything is
    // written; handlers remove themselves under the same lock, so the list can't change during the
    // loop.
    iterator = clients.iterator();
    while (iterator.hasNext())
    {
      ClientHandler client = (ClientHandler)iterator.next();
      client.socket.getLocalAddress();
      client.socket.getInetAddress();
      client.sendMessage(message);
    }
  }
  
  public final synchronized void sendTo(String address, String message)
  {
    WifiServer.ClientHandler handler = this.clientsByAddress.get(address);
    // Unknown addresses are ignored.
    if (handler != null) {
      handler.sendMessage(message);
    }
  }
  
  public final synchronized void stopServer()
  {
    // Sent first so the close message sits ahead of each socket close on that client's queue.
    broadcast("CLOSED_CONNECTION/");
    Iterator iterator;

    iterator = clients.iterator();
    while (iterator.hasNext())
    {
      final ClientHandler client = (ClientHandler)iterator.next();
      client.connected = false;
      // Closing through the handler's single-thread queue makes the close run after every message
      // queued before it, including the broadcast above.
      client.sendQueue.execute(new Runnable()
      {
        @Override
        public final void run()
        {
          try
          {
            client.socket.close();
          }
          catch (IOException ex)
          {
            ex.printStackTrace();
          }
        }
      });
      // Removed through the iterator because the list is being walked.
      iterator.remove();
    }
    running = false;
    ServerSocket s;

    if ((s = serverSocket) != null)
    {
      try
      {
        // Closing the server socket makes a blocked accept throw, which ends run through its catch
        // and sends CLOSED_CONNECTION/ to the activity.
        s.close();
        return;
      }
      catch (IOException ex)
      {
        ex.printStackTrace();
      }
    }
  }
  
  @Override
  public final void run()
  {
    super.run();
    this.running = true;
    try
    {
      System.out.println("PA: Connecting...");
      this.serverSocket = new ServerSocket(this.port);
      this.serverSocket.setReuseAddress(true);
      // Numbers accepted connections from 0 and serves as the clientsByIndex key.
      int index = 0;
      try
      {
        while (this.running)
        {
          System.out.println("S: While...");
          this.clientSocket = this.serverSocket.accept();
          System.out.println("S: Receiving...");
          // Held while registering so broadcast, sendTo and handler cleanup never see a half-added
          // client.
          synchronized (this)
          {
            WifiServer.ClientHandler handler = new WifiServer.ClientHandler(this.clientSocket, this.activityCallback);
            // Removing the previous handler for this IP must come before the new entry is put, or
            // the new handler itself would be removed.
            removeClient(String.valueOf(clientSocket.getInetAddress()).replace("/", ""));
            this.clients.add(handler);
            this.clientsByIndex.put(Integer.valueOf(index), handler);
            this.clientsByAddress.put(String.valueOf(clientSocket.getInetAddress()).replace("/", ""), handler);
            index++;
          }
        }
        Log.v("TAG", "=============>While Loop is Closed===============>");
      }
      catch (Exception ex)
      {
        System.out.println("PA: Error: " + ex.getMessage());
        ex.printStackTrace();
        ((WifiTransferActivity) this.activityCallback).handleMessage("CLOSED_CONNECTION/", true);
        broadcast("CLOSED_CONNECTION/");
      }
      finally
      {
        this.clientSocket.close();
        System.out.println("PA: Done.");
      }
    }
    catch (Exception ex)
    {
        System.out.println("PA: Error");
        ex.printStackTrace();
    }
    finally
    {
      try
      {
        System.out.println("PA: Server Socket Close Upper");
        if (this.serverSocket != null)
        {
          System.out.println("PA: Server Socket Close");
          serverSocket.close();
          // Nulling the field after closing makes a later stopServer skip the close.
          serverSocket = null;
        }
      }
      catch (IOException ex)
      {
        ex.printStackTrace();
      }
    }
  }
  
  /**
   * Per-client connection: the reader thread started by the constructor owns setup, the read loop
   * and cleanup, while sendMessage funnels every write through sendQueue.
   */
  public final class ClientHandler
  {
    public Socket socket;
    /**
     * Read-loop flag, cleared by removeClient, by stopServer or at end of stream.
     */
    public boolean connected;
    public PrintWriter writer;
    private final ExecutorService sendQueue = Executors.newSingleThreadExecutor();
    
    public ClientHandler(Socket clientSocket, final WifiServer.ServerCallback callback)
    {
      socket = clientSocket;
      this.connected = true;
      // This thread creates writer before sending anything, so messages queued from outside before
      // then are dropped.
      new Thread(new Runnable()
      {
        @Override
        public final void run()
        {
          BufferedReader reader;
          Gson gson;
          FileKey deviceInfo;

          try
          {
            ClientHandler.this.writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(ClientHandler.this.socket.getOutputStream())), true);
            System.out.println("PA: Sent");
            System.out.println("PA: Connecting Done.");
            reader = new BufferedReader(new InputStreamReader(ClientHandler.this.socket.getInputStream()));
            // Both greetings go through the send queue after writer exists, so they leave in this
            // order.
            ClientHandler.this.sendMessage("Server connected with Android Client now you can chat with socket server.");
            gson = new Gson();
            deviceInfo = new FileKey();
            deviceInfo.name = Build.MODEL;
            deviceInfo.path = WifiApHelper.getHotspotAddress();
            ClientHandler.this.sendMessage("CONNECTED/" + gson.toJson(deviceInfo));

            while (ClientHandler.this.connected)
            {
              String line = reader.readLine();
              if (line == null)
              {
                // The peer closed the stream.
                ClientHandler.this.connected = false;
                // continue re-tests connected, which is now false, so the loop ends.
                continue;
              }
              if (callback != null)
              {
                ((WifiTransferActivity) callback).handleMessage(line, true);
              }
            }
          }
          catch (Exception ex)
          {
            System.out.println("PA: Error: " + ex.getMessage());
            ex.printStackTrace();
          }
          finally
          {
            try
            {
              // Cleanup runs on every exit path, under the server lock like the other collection
              // updates.
              synchronized (WifiServer.this)
              {
                ArrayList<ClientHandler> handlers = WifiServer.this.clients;
                if (handlers != null)
                {
                  handlers.remove(ClientHandler.this);
                }
                // The address entry is removed only if it still points here, so a newer handler
                // from the same IP keeps its slot.
                if (WifiServer.this.clientsByAddress.get(String.valueOf(ClientHandler.this.socket.getInetAddress()).replace("/", "")) == ClientHandler.this)
                {
                  WifiServer.this.clientsByAddress.remove(String.valueOf(ClientHandler.this.socket.getInetAddress()).replace("/", ""));
                }
                // After shutdown, writes already queued still run, but new sendMessage calls are
                // rejected by the executor.
                sendQueue.shutdown();
              }
              ClientHandler.this.socket.close();
              System.out.println("PA: Done.");
            }
            catch (Exception ex)
            {
              ex.printStackTrace();
            }
          }
        }
      }).start();
    }
    
    public final void sendMessage(final String message)
    {
      sendQueue.execute(new Runnable()
      {
        @Override
        public final void run()
        {
          PrintWriter pw = writer;
          // checkError flushes the writer and reports any earlier failure; a null or failed writer
          // means the message is silently skipped.
          if (pw != null && !pw.checkError())
          {
            writer.println(message);
            writer.flush();
            System.out.println("===============Server Message Write===========:\n" + message + "\n============================");
          }
        }
      });
    }
  }
  
  public static abstract interface ServerCallback {}
}
