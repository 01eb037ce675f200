package webserver;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.manager.h_2;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.hotspot.HotspotUtils;
import app.server.handler.DownloadHandler;
import app.server.handler.FileBrowserHandler;
import app.server.handler.FileDeleteHandler;
import app.server.handler.InitialLoadHandler;
import app.server.handler.ItemStatusHandler;
import app.server.handler.MediaListHandler;
import app.server.handler.UploadHandler;

import app.registry.b_2;
import app.registry.k_2;
import app.registry.l_2;
import app.registry.r_2;
import app.registry.s_2;
import app.registry.t_2;
import app.registry.u_2;

public final class WebServer extends Thread {

    public int port = 5404;
    public String rootPath = "/";

    public Context context;
    public ServerSocket serverSocket;
    public ExecutorService executor;
    public WebServerListener listener;

    public static boolean running = false;

    public WebServer(Context context) {
        running = false;
        this.context = context;
        executor = Executors.newCachedThreadPool();
    }

    public interface WebServerListener{
        public static final int ERR_SOCKET_FAILED = 257;
        public static final int ERR_PORT_IS_BUSY = 258;
        public static final int ERR_FILE_NOT_FOUND = 259;
        public void onStart();
        public void onStop();
        public void onError(int errorCode);
    }

    @Override
    public final void run() {
        try {
            // check if port is busy
            if(HotspotUtils.isPortInUse(port)) {
                if(listener != null) {
                    listener.onError(WebServerListener.ERR_PORT_IS_BUSY);
                }
                return;
            }
            Log.d("TAG","WebServer : Socket Connection..");
            serverSocket = new ServerSocket(port);
            serverSocket.setReuseAddress(true);

            // Set up the HTTP protocol processor
            // Set up the HTTP service

            b_2 registry = new b_2();

            registry.d(new t_2());

            registry.d(new u_2());

            registry.d(new s_2());

            registry.d(new r_2());

            l_2 httpService =
                    new l_2(registry, new h_2(), new od.d_2());

            // Set up connection parameters
            yd.b_2 params = new yd.b_2();
            params.e(5000, "http.socket.timeout");
            params.e(8192, "http.socket.buffer-size");
            params.a("http.connection.stalecheck", false);
            params.a("http.tcp.nodelay", true);
            params.f("WebServer/1.1", "http.origin-server");

            k_2 reqistry = new k_2();

            reqistry.a("/doinitialload", new InitialLoadHandler( context));
            reqistry.a("/dodownload", new DownloadHandler(rootPath, context));
            reqistry.a("/dodelete", new FileDeleteHandler(rootPath, context));
            reqistry.a("/doload", new MediaListHandler(context));
            reqistry.a("/doupload", new UploadHandler(rootPath, context));
            reqistry.a("/doprogress", new ItemStatusHandler());
            reqistry.a("*", new FileBrowserHandler(rootPath, context));

            // Set the request handlers to the HTTP service
            httpService.b  = new l_2.a_2(reqistry);

            if(listener != null) {
                listener.onStart();
            }
            running = true;
            // Connect and process incoming HTTP requests

            while (running && !Thread.interrupted()) {
                // Set up HTTP connection
                Socket socket = serverSocket.accept();
                Log.d("TAG","WebServer : ServerSocket accept.....");
                Log.d("TAG","WebServer : Params="+params.toString() );
                Log.d("TAG","WebServer : Socket Address="+socket.getInetAddress().toString());


                // Set up the handler registry
                httpService.b = new l_2.a_2(reqistry);

                od.e_2 conn = new od.e_2();
                // Bind connection to the socket
                conn.j(socket, params);
                Log.d("TAG","WebServer : Conn="+conn.J());
                //Start worker thread
                Thread t = new ConnectionWorker(httpService, conn, listener);
                t.setDaemon(true);
                executor.execute(t);
            }
        }
        catch (IOException e) {
            if (running) {
                if(listener != null) {
                    listener.onError(WebServerListener.ERR_SOCKET_FAILED);
                }
                running = false;
            }
        }
        finally {
            try {
                if (serverSocket != null) {
                    serverSocket.close();
                }
                if(listener != null) {
                    listener.onStop();
                }
            } catch (IOException ignore) {}
        }
    }
}
