/*
 * Runs a TCP server that accepts clients in a loop, records each one in a list and in maps by
 * index and by address, and passes every incoming text line to one MessageListener. Each
 * ClientHandler starts a thread that opens the streams, greets the client, sends CONNECTED/ with
 * this device's JSON info, then reads lines until the stream ends or the handler is marked
 * disconnected, and finally removes itself. broadcast and sendTo write through the handlers, each
 * send on a new thread. shutdown sends CLOSED_CONNECTION/, empties the list and closes the server
 * socket, which ends the blocking accept.
 */
package com.dranoza.wifitransfer.socket;

import android.os.Build;
import android.util.Log;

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
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Accepts TCP clients on port 11555 and gives each a ClientHandler with its own reader thread. The
 * list is reached under its own lock; the maps are plain HashMap, reached from the accept thread
 * and every handler thread.
 */
public class ServerThread extends Thread {

    /**
     * Called from each client's reader thread, and from the server thread when accept fails, so
     * implementations receive calls off the main thread.
     */
    public interface MessageListener {
        void onMessage(String message);
    }
    /**
     * Fixed port; SocketClient connects to the same 11555.
     */
    private int port = 11555;
    /**
     * Holds only the most recently accepted socket; the finally block in run closes that one.
     */
    private Socket clientSocket = null;
    private MessageListener listener;
    /**
     * shutdown clears this, but accept blocks, so the loop actually ends through the exception
     * accept throws when shutdown closes the server socket.
     */
    public boolean running = false;
    private ServerSocket serverSocket;
    private ArrayList<ClientHandler> clients;

    /**
     * Keyed by the counter in run, which starts at 0 and counts only added clients.
     */
    public HashMap<Integer, ClientHandler> clientsByIndex;
    /**
     * Keyed by the remote address's text form with every '/' removed; run uses this key to ignore
     * a second connection from an address already present.
     */
    public HashMap<String, ClientHandler> clientsByAddress;

    public ServerThread(MessageListener listener) {
        this.listener = listener;
        clients = new ArrayList<>();
        clientsByIndex = new HashMap<>();
        clientsByAddress = new HashMap<>();
    }

    /**
     * Uses the hotspot address as this device's address; ClientHandler builds the same info inline
     * for its CONNECTED/ message.
     */
    public DeviceInfo createDeviceInfo(){
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setDeviceName(Build.MODEL);
        deviceInfo.setAddress(WifiApHelper.getHotspotAddress());
        return deviceInfo;
    }

    /**
     * Marks the handler disconnected so its reader loop stops after its next line, drops it from
     * the list, then removes the address key even when nothing was mapped to it.
     */
    public void removeClient(String address) {

        for(Map.Entry<String, ClientHandler> entry : clientsByAddress.entrySet()) {
            System.out.println(entry.getKey() + ", ");
        }

        ClientHandler client = clientsByAddress.get(address);
        if (client != null) {
            client.connected = false;
            synchronized (clients) {
                clients.remove(client);
            }
        }

        clientsByAddress.remove(address);
    }

    /**
     * The size log reads the list outside the lock; the send loop holds the lock, so adds and
     * removes from other threads wait until a send thread has been started for each client.
     */
    public void broadcast(String message) {

        if(clients!= null && clients.size() > 0) {
            Logger.log("TAG", "Client List Size==>" + clients.size());
        }
        synchronized (clients) {
            for (ClientHandler client: clients) {

                Logger.print("Send Message client Local Address"+client.socket.getLocalAddress());
                Logger.print("Send Message client Innet Address"+client.socket.getInetAddress());

                client.send(message);
            }
        }
    }

    /**
     * Expects the slash-free address form used as the key in run; an unknown address sends
     * nothing.
     */
    public void sendTo(String address, String message) {
        ClientHandler client = clientsByAddress.get(address);
        if (client != null) {
            client.send(message);
        }
    }

    public void shutdown() {
        // Runs while the handlers are still listed; each send is already handed to its own thread,
        // so emptying the list afterwards does not cancel it.
        broadcast("CLOSED_CONNECTION/");
        synchronized (clients) {
            Iterator<ClientHandler> it = clients.iterator();
            while (it.hasNext()) {
                ClientHandler client = it.next();
                // Stops each reader loop once its pending readLine returns.
                client.connected = false;
                it.remove();
            }
        }

        running = false;

        // Closing the server socket makes the blocking accept in run throw, which ends the accept
        // loop.
        if(serverSocket != null){
            try {
                serverSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void run() {
        super.run();

        running = true;

        try {
            System.out.println("PA: Connecting...");

            // Counter for clientsByIndex keys; it grows only when a client is added.
            int i = 0;
            serverSocket = new ServerSocket(port);
            serverSocket.setReuseAddress(true);
            try {
                while (running) {

                    System.out.println("S: While...");
                    clientSocket = serverSocket.accept();
                    System.out.println("S: Receiving...");

                    // The handler starts its reader thread here, before the address check, so a
                    // connection from an address already listed is still greeted and read from but
                    // is not added to the list or maps.
                    ClientHandler client = new ClientHandler(clientSocket,listener);

                    // Add the client only when its address is not in the map yet
                    if(!clientsByAddress.containsKey(String.valueOf(clientSocket.getInetAddress()).replace("/",""))) {
                        synchronized (clients) {
                            clients.add(client);
                        }
                        // add clients to maps for easy retrieval
                        clientsByIndex.put(i, client);
                        // Same slash-free key as the check above, so sendTo and removeClient must
                        // be given that form.
                        clientsByAddress.put(String.valueOf(clientSocket.getInetAddress()).replace("/", ""), client);
                        i++;
                    }
                }
                Log.v("TAG","=============>While Loop is Closed===============>");

            } catch (Exception e) {
                // Reached when accept throws, including after shutdown closes the server socket;
                // the listener and any clients still listed are told CLOSED_CONNECTION/.
                System.out.println("PA: Error: " +e.getMessage());
                e.printStackTrace();
                listener.onMessage("CLOSED_CONNECTION/");
                broadcast("CLOSED_CONNECTION/");

            } finally {
                clientSocket.close();
                System.out.println("PA: Done.");
            }

        } catch (Exception e) {
            System.out.println("PA: Error");
            e.printStackTrace();
        }finally {
            try {
                System.out.println("PA: Server Socket Close Upper");
                if(serverSocket != null )
                {
                    System.out.println("PA: Server Socket Close");
                    serverSocket.close();
                    // Clearing the field lets a later shutdown skip the close.
                    serverSocket = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Owns one client socket and its writer; writer stays null until the reader thread opens it,
     * so send calls made before then write nothing.
     */
    private class ClientHandler {
        protected Socket socket;
        /**
         * Cleared by removeClient and shutdown from other threads; the reader loop checks it only
         * between lines.
         */
        protected boolean connected;
        protected PrintWriter writer;

        public ClientHandler(Socket socket, MessageListener listener)
        {
            this.socket = socket;
            this.connected = true;

            // All blocking reads happen on this thread, so the constructor returns at once to the
            // accept loop.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    try {
                        writer = new PrintWriter(new BufferedWriter(
                                new OutputStreamWriter(socket.getOutputStream())), true);

                        System.out.println("PA: Sent");

                        System.out.println("PA: Connecting Done.");

                        final BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));

                        // Writes the greeting and then CONNECTED/ followed by the JSON of a
                        // DeviceInfo holding the model name and hotspot address; each send returns
                        // at once.
                        send("Server connected with Android Client now you can chat with socket server.");

                        Gson gson = new Gson();
                        DeviceInfo deviceInfo = new DeviceInfo();
                        deviceInfo.setDeviceName(Build.MODEL);
                        deviceInfo.setAddress(WifiApHelper.getHotspotAddress());
                        send("CONNECTED/"+gson.toJson(deviceInfo));

                        while (connected)
                        {
                            final String message = reader.readLine();
                            // A null line means the client closed its side; the loop ends and the
                            // finally block cleans up.
                            if (message == null) {
                                break;
                            }

                            if (message != null && listener != null)
                            {
                                listener.onMessage(message);
                            }
                        }

                    }
                    catch (Exception e)
                    {

                        System.out.println("PA: Error: " +e.getMessage());
                        e.printStackTrace();
                        Logger.log("TAG","===============>Client Close Catch================>");

                    }finally {

                        try {

                            // Removes this handler from the outer ServerThread's list under that
                            // list's lock.
                            if(getServerThread().clients!= null ) {
                                synchronized (clients) {
                                    clients.remove(ClientHandler.this);
                                }
                            }

                            // Removes the address entry only if it still points to this handler,
                            // so a different handler stored under the same address is left in
                            // place.
                            if(getServerThread().clientsByAddress.get(String.valueOf(socket.getInetAddress()).replace("/","")) == ClientHandler.this){
                                getServerThread().clientsByAddress.remove(String.valueOf(socket.getInetAddress()).replace("/",""));
                            }

                            socket.close();
                            System.out.println("PA: Done.");
                            Logger.log("TAG","===============>Client Close================>");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }

        /**
         * Each message gets its own thread, so callers such as broadcast never block on the
         * network write.
         */
        public void send(final String message) {
            new Thread(new Runnable() {
                @Override
                public void run() {

                    // checkError flushes and reports whether an earlier write failed; once one
                    // has, later messages are dropped without notice.
                    if(writer != null && !writer.checkError()) {
                        writer.println(message);
                        writer.flush();
                        System.out.println("===============Server Message Write===========:\n"+message+"\n============================");
                    }
                }
            }).start();
        }

        /**
         * Lets the anonymous reader thread reach the outer instance's maps.
         */
        final ServerThread getServerThread() {
            return ServerThread.this;
        }
    }
}
