/*
 * Runs an HTTP server on a background thread. It checks the port, opens a ServerSocket and builds
 * an HttpCore service with response interceptors and a path-based handler registry. It then
 * accepts connections in a loop and hands each one to a ConnectionWorker on a cached thread pool.
 * The static running flag is shared with the workers and ends their request loops when cleared. If
 * a listener is set, it hears onStart after setup, onError on failure and onStop when run exits.
 */
package webserver;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.hotspot.HotspotUtils;
import app.http.handler.DeleteHandler;
import app.http.handler.DownloadHandler;
import app.http.handler.HomeHandler;
import app.http.handler.IdLookupHandler;
import app.http.handler.InitialLoadHandler;
import app.http.handler.MediaListHandler;
import app.http.handler.UploadHandler;

import org.apache.http.impl.DefaultConnectionReuseStrategy;
import org.apache.http.impl.DefaultHttpResponseFactory;
import org.apache.http.impl.DefaultHttpServerConnection;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.HttpRequestHandlerRegistry;
import org.apache.http.protocol.HttpService;
import org.apache.http.protocol.ResponseConnControl;
import org.apache.http.protocol.ResponseContent;
import org.apache.http.protocol.ResponseDate;
import org.apache.http.protocol.ResponseServer;

public final class WebServer extends Thread {

    /**
     * Set port and rootPath before start; rootPath is passed to every handler except
     * IdLookupHandler.
     */
    public int port = 5404;
    public String rootPath = "/";

    public Context context;
    public ServerSocket serverSocket;
    public ExecutorService executor;
    public WebServerListener listener;

    public static boolean running = false;

    public WebServer(Context context) {
        // Clearing the static flag also stops any workers left over from an earlier server.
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
        boolean started = false;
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

            BasicHttpProcessor httpProcessor = new BasicHttpProcessor();

            httpProcessor.addInterceptor(new ResponseDate());

            httpProcessor.addInterceptor(new ResponseServer());

            httpProcessor.addInterceptor(new ResponseContent());

            httpProcessor.addInterceptor(new ResponseConnControl());

            HttpService httpService =
                    new HttpService(httpProcessor, new DefaultConnectionReuseStrategy(), new DefaultHttpResponseFactory());

            // Set up connection parameters
            BasicHttpParams params = new BasicHttpParams();
            // These set a 5000 ms read timeout, 8192-byte buffers, no stale-connection check and
            // Nagle disabled. The origin-server string is what ResponseServer writes as the Server
            // header.
            params.setIntParameter("http.socket.timeout", 5000);
            params.setIntParameter("http.socket.buffer-size", 8192);
            params.setBooleanParameter("http.connection.stalecheck", false);
            params.setBooleanParameter("http.tcp.nodelay", true);
            params.setParameter("http.origin-server", "WebServer/1.1");

            HttpRequestHandlerRegistry handlerRegistry = new HttpRequestHandlerRegistry();

            // Lookups use the path with its query removed by the resolver below; for example,
            // /dodownload?file=a.jpg finds /dodownload.
            handlerRegistry.register("/doinitialload", new InitialLoadHandler(rootPath, context));
            handlerRegistry.register("/dodownload", new DownloadHandler(rootPath, context));
            handlerRegistry.register("/dodelete", new DeleteHandler(rootPath, context));
            handlerRegistry.register("/doload", new MediaListHandler(rootPath, context));
            handlerRegistry.register("/doupload", new UploadHandler(rootPath, context));
            handlerRegistry.register("/doprogress", new IdLookupHandler());
            // Paths without an exact entry fall through to this "*" pattern.
            handlerRegistry.register("*", new HomeHandler(rootPath, context));

            // Set the request handlers to the HTTP service (matched on the path, without the query)
            httpService.setHandlerResolver(uri -> handlerRegistry.lookup(uri.replaceFirst("\\?.*", "")));

            if(listener != null) {
                listener.onStart();
            }
            // running is set only after setup succeeds, and started records that the accept loop
            // was reached.
            running = true;
            started = true;
            // Connect and process incoming HTTP requests

            while (running && !Thread.interrupted()) {
                // Set up HTTP connection
                Socket socket = serverSocket.accept();
                Log.d("TAG","WebServer : ServerSocket accept.....");
                Log.d("TAG","WebServer : Params="+params.toString() );
                Log.d("TAG","WebServer : Socket Address="+socket.getInetAddress().toString());


                // Set up the handler registry
                httpService.setHandlerResolver(uri -> handlerRegistry.lookup(uri.replaceFirst("\\?.*", "")));

                // Each socket gets its own connection object, bound with the shared params.
                DefaultHttpServerConnection conn = new DefaultHttpServerConnection();
                // Bind connection to the socket
                conn.bind(socket, params);
                Log.d("TAG","WebServer : Conn="+conn.toString());
                //Start worker thread
                Thread t = new ConnectionWorker(httpService, conn, listener);
                t.setDaemon(true);
                // The pool calls the worker's run() on a pool thread, so the worker is used as a
                // Runnable and never started as its own thread.
                executor.execute(t);
            }
        }
        catch (IOException e) {
            // The IOException is reported as ERR_SOCKET_FAILED only while running or before setup
            // finished. Once running has been cleared, an accept failure counts as a normal stop.
            if (running || !started) {
                if(listener != null) {
                    listener.onError(WebServerListener.ERR_SOCKET_FAILED);
                }
                running = false;
            }
        }
        finally {
            try {
                // serverSocket is null if the port check returned early or the socket could not be
                // opened. If close throws, onStop is skipped.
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
