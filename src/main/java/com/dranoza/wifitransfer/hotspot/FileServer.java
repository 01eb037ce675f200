/*
 * Accepts incoming file transfers over TCP and hands each connection to a ReceiveTask. create
 * closes any previous instance before making a new one, and start, inherited from TransferTask,
 * runs the server's thread. run loops on accept and builds each ReceiveTask on its own thread,
 * because that constructor performs the blocking header exchange. The default handler starts each
 * task's thread. closeServer sets the volatile closed flag and closes the socket to end the loop.
 */
package com.dranoza.wifitransfer.hotspot;

import com.dranoza.wifitransfer.utils.Logger;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class FileServer extends TransferTask implements Runnable {

    private static FileServer instance;
    private String saveDirectory;
    private ConnectionHandler listener;
    private ServerSocket serverSocket;
    private volatile boolean closed;
    private static String TAG = FileServer.class.getSimpleName();

    private FileServer(int port, String saveDir, String devName) {
        this.deviceName = devName;
        this.address = null;
        this.port = port;
        this.saveDirectory = saveDir;

        this.thread = new Thread(this);
        this.deviceName = devName;

        setup();
    }

    /**
     * Closing the old instance makes its accept fail, so its run loop ends. The instance == this
     * check in that loop's finally keeps the old thread from clearing the new instance.
     */
    public static synchronized FileServer create(int port, String saveDir, String devName) {
        if(instance!=null){
            Logger.log(TAG, "Server Thread Close");
            instance.closeServer();
            instance=null;
        }
            Logger.log(TAG, "New Server Thread Create");
            instance = new FileServer(port, saveDir, devName);
            return instance;
    }

    private void setup() {
        // With no device name given, the name becomes the phone model and the Android release
        // joined by a hyphen.
        if (null == deviceName || deviceName.equals("")) {
            deviceName = android.os.Build.MODEL + "-"
                    + android.os.Build.VERSION.RELEASE;
        }
        this.listener = new ConnectionHandler() {
            @Override
            public void handleConnection(ReceiveTask task) {
                task.start();
            }
        };
    }

    /**
     * Keeps trying to bind, raising the port by one after each failure: a busy 8888 moves on to
     * 8889 or higher, and the port field then holds the port in use. With a null address, the
     * socket listens on all local interfaces.
     */
    private ServerSocket openServerSocket() {
        while (true) {
            try {
                if (address == null
                        || !address.matches("\\d{1,3}((.\\d{1,3}){3})"))
                    return new ServerSocket(port);
                else
                    return new ServerSocket(port, 0, InetAddress.getByName(address));
            } catch (Exception e) {
                port++;
            }
        }
    }

    public boolean closeServer(){
        // closed is set before the socket is closed. When accept then throws in run, the loop
        // condition already sees the flag and exits instead of reopening the socket. Returns false
        // if no socket was ever opened.
        closed = true;
        try {
            if(serverSocket !=null){
                serverSocket.close();
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * After a replacement, new tasks start only if the new handler calls start on them itself.
     */
    public void setListener(ConnectionHandler listener) {
        this.listener = listener;
    }

    /**
     * Errors from a single connection are logged inside the loop so the server keeps accepting.
     * The header exchange runs on a separate thread for each connection.
     */
    public void run() {
        try {
            while (!closed) {
                try {
                    if (serverSocket ==null ||serverSocket.isClosed()) {
                        serverSocket = openServerSocket();
                        Logger.log(TAG,"Server Socket is Open");
                    }
                    Logger.log(TAG,"New Socket Accept");
                    final Socket socket = serverSocket.accept();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ReceiveTask task;
                            try {
                                task = new ReceiveTask(socket,
                                        saveDirectory, getDeviceName());
                            } catch (Exception e) {
                                e.printStackTrace();
                                try {
                                    socket.close();
                                } catch (IOException ignored) {
                                }
                                return;
                            }
                            listener.handleConnection(task);
                        }
                    }).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            instance = null;
        } finally {
            try {
                if (serverSocket != null) {
                    Logger.log(TAG,"Server Socket Close Finally");
                    serverSocket.close();
                }
            } catch (IOException e) {
            }
            if (instance == this) {
                instance = null;
            }
        }
    }

    public static interface ConnectionHandler {

        void handleConnection(ReceiveTask task);
    }

}
