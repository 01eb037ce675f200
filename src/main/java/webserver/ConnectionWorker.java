package webserver;

import android.util.Log;

import java.io.IOException;

import od.e_2;

import app.registry.l_2;

/**
 * Used to handle the request by the Client, i.e., the request
 * is seen and the respective response is created over here.
 * */
public final class ConnectionWorker extends Thread {

    public final l_2 httpService;
    public final od.b_2 connection;
    public final WebServer.WebServerListener listener;

    public ConnectionWorker(l_2 httpService, e_2 conn, WebServer.WebServerListener listener) {
        super();
        this.httpService = httpService;
        this.connection = conn;
        this.listener = listener;
    }

    @Override
    public final void run() {
        Log.v("TAG","Worker Thread Running..");
        zd.a_2 context = new zd.a_2();
        try {
            while (WebServer.running && !Thread.interrupted() && ((e_2) this.connection).j) {
                this.httpService.b(this.connection, context);
            }
        }catch(vc.a_2 hte) {
            hte.printStackTrace();
        }
        catch (IOException ioerr)
        {
            ioerr.printStackTrace();
            if(listener != null && ioerr.getMessage() != null &&
                    ioerr.getMessage().startsWith("File not found >>> '")) {
                listener.onError(WebServer.WebServerListener.ERR_FILE_NOT_FOUND);
            }
        }
         catch (vc.l_2 ignore) {}
        finally {
            try {
                ((e_2) this.connection).shutdown();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }
}
