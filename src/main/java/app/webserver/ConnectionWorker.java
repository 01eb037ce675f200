/*
 * Serves HTTP requests from one accepted connection on its own thread, then shuts the connection
 * down. It stops when the server's shared running flag clears, the thread is interrupted or the
 * connection closes. An I/O failure whose message marks a missing file is reported to the server
 * listener.
 */
package app.webserver;

import android.util.Log;

import java.io.IOException;

import org.apache.http.ConnectionClosedException;
import org.apache.http.HttpException;
import org.apache.http.HttpServerConnection;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpService;

public class ConnectionWorker extends Thread
{
	private final HttpService httpService;
	private final HttpServerConnection connection;
	private final WebServer.WebServerListener listener;
	
	public ConnectionWorker(HttpService httpService, HttpServerConnection connection,
                            WebServer.WebServerListener listener)
	{
		this.httpService = httpService;
		this.connection = connection;
		this.listener = listener;
	}
	
	@Override
	public void run()
	{
		Log.v("TAG", "Worker Thread Running..");
		BasicHttpContext context = new BasicHttpContext();
		try
		{
			// Each handleRequest reads one request and writes its response, so looping lets a
			// kept-alive connection carry several requests.
			while (WebServer.running && !Thread.interrupted()
					&& this.connection.isOpen())
			{
				this.httpService.handleRequest(this.connection, context);
			}
		}
		catch (ConnectionClosedException ex)
		{
			ex.printStackTrace();
		}
		catch (IOException ex)
		{
			ex.printStackTrace();

			if (listener != null && ex.getMessage() != null
					&& ex.getMessage().startsWith("File not found >>> '"))
				listener.onError(webserver.WebServer.WebServerListener.ERR_FILE_NOT_FOUND);
		}
		catch (HttpException ignored)
		{
		}
		finally
		{
			try
			{
				// Runs on every exit path, including a normal end of the loop, to release the
				// socket.
				this.connection.shutdown();
			}
			catch (IOException ex)
			{
				ex.printStackTrace();
			}
		}
	}
}
