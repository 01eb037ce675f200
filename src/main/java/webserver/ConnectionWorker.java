/*
 * Serves HTTP requests on one accepted connection and then shuts the connection down. It stops
 * when the server stops, the thread is interrupted or the connection closes. Errors end the loop,
 * and an IOException whose message starts with a file-not-found prefix is reported to the
 * listener.
 */
package webserver;

import android.util.Log;

import java.io.IOException;

import org.apache.http.ConnectionClosedException;
import org.apache.http.HttpException;
import org.apache.http.HttpServerConnection;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpService;

/**
 * Used to handle the request by the Client, i.e., the request
 * is seen and the respective response is created over here.
 * */
public final class ConnectionWorker extends Thread {

    public final HttpService httpService;
    public final HttpServerConnection connection;
    public final WebServer.WebServerListener listener;

    public ConnectionWorker(HttpService httpService, HttpServerConnection conn, WebServer.WebServerListener listener) {
        super();
        this.httpService = httpService;
        this.connection = conn;
        this.listener = listener;
    }

    @Override
    public final void run() {
        Log.v("TAG","Worker Thread Running..");
        // One context is reused for every request on this connection.
        BasicHttpContext context = new BasicHttpContext();
        try {
            // running is the static WebServer flag, so clearing it stops every worker after its
            // current request.
            while (WebServer.running && !Thread.interrupted() && this.connection.isOpen()) {
                this.httpService.handleRequest(this.connection, context);
            }
        }catch(ConnectionClosedException hte) {
            hte.printStackTrace();
        }
        catch (IOException ioerr)
        {
            ioerr.printStackTrace();
            // The message prefix is the only link to the file-not-found error; other IOExceptions
            // are only printed.
            if(listener != null && ioerr.getMessage() != null &&
                    ioerr.getMessage().startsWith("File not found >>> '")) {
                listener.onError(WebServer.WebServerListener.ERR_FILE_NOT_FOUND);
            }
        }
         catch (HttpException ignore) {}
        finally {
            try {
                // Runs on every exit path, including a normal end of the loop.
                this.connection.shutdown();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }
}
