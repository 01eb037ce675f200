/*
 * Listens for incoming transfers. On the first pass of run() the server socket is created, and it
 * is created again whenever it is null or closed. Each pass after that accepts one connection and
 * builds a FileReceiver, whose handshake runs on this thread. The receiver is then passed to the
 * listener, which by default starts its thread. Exceptions inside the loop are printed and the
 * loop continues; the finally closes the socket and clears instance.
 */
package app.filesend;

import android.os.Build;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public final class FileServer extends TransferEndpoint implements Runnable {
    public static FileServer instance;
    public ServerSocket serverSocket;
    public String saveDir;
    public ConnectionListener listener;

    public FileServer(String saveDir, String deviceName) {
        this.deviceName = deviceName;
        this.host = null;
        // Starting port; createServerSocket moves past it when binding fails.
        this.port = 5502;
        this.saveDir = saveDir;
        this.thread = new Thread(this);
        this.deviceName = deviceName;
        if (this.deviceName == null || this.deviceName.equals(""))
            this.deviceName = Build.MODEL + "-" + Build.VERSION.RELEASE;
        this.listener = new ReceiverStarter();
    }

    public final ServerSocket createServerSocket() {
        // bind to host when it looks like an IPv4 address; on failure try the next port
        for (; ; ) {
            try {
                // When host is null or not in dotted-number form, the socket binds on all
                // interfaces; otherwise it binds to that address with the default backlog (0).
                return (this.host == null || !this.host.matches("\\d{1,3}((.\\d{1,3}){3})")) ? new ServerSocket(this.port) : new ServerSocket(this.port, 0, InetAddress.getByName(this.host));
            } catch (Exception ignored) {
                // Example: 5502 in use moves to 5503, and port keeps the value that finally binds.
                ++this.port;
            }
        }
    }


    @Override
    public final void run() {
        FileReceiver fileReceiver;
        try {
            for (; ; ) {
                try {
                    if (this.serverSocket != null && !this.serverSocket.isClosed()) {
                        Socket socket = this.serverSocket.accept();
                        // The constructor blocks on the handshake, and its failure is printed
                        // before the next accept.
                        fileReceiver = new FileReceiver(socket, this.saveDir, this.deviceName);
                        this.listener.onConnection(fileReceiver);
                        continue;
                    }
                    this.serverSocket = this.createServerSocket();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ignored) {
        } finally {
            try {
                if (this.serverSocket != null) {
                    this.serverSocket.close();
                }
            } catch (IOException ignored) {
            }
            instance = null;
        }
    }

    public interface ConnectionListener {
        void onConnection(FileReceiver receiver);
    }
}
