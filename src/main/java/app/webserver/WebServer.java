/*
 * Runs an embedded HTTP server on its own thread. run checks the port, binds a ServerSocket and
 * builds an HttpCore service with response interceptors, tuned parameters and path handlers. It
 * then accepts sockets in a loop and hands each one to a ConnectionWorker on a cached thread pool.
 * The static running flag is shared with the workers, so clearing it stops their request loops as
 * well as accept. stopServer clears the flag and closes the socket to unblock accept, and the
 * listener hears onStarted, onError and finally onStopped.
 */
package app.webserver;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.http.handler.DeleteHandler;
import app.http.handler.DownloadHandler;
import app.http.handler.HomeHandler;
import app.http.handler.IdLookupHandler;
import app.http.handler.InitialLoadHandler;
import app.http.handler.MediaListHandler;
import app.http.handler.UploadHandler;
import app.hotspot.HotspotUtils;

import org.apache.http.impl.DefaultConnectionReuseStrategy;
import org.apache.http.impl.DefaultHttpResponseFactory;
import org.apache.http.impl.DefaultHttpServerConnection;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.HttpRequestHandlerRegistry;
import org.apache.http.protocol.HttpService;
import org.apache.http.protocol.ResponseConnControl;
import org.apache.http.protocol.ResponseContent;
import org.apache.http.protocol.ResponseDate;
import org.apache.http.protocol.ResponseServer;

public class WebServer extends Thread 
{
	public interface WebServerListener {
		void onStarted();
		void onStopped();
		void onError(int error);
	}
	
	/**
	 * Static, so every WebServer instance and every ConnectionWorker sees one flag; the
	 * constructor resets it.
	 */
	static boolean running;
	
	/* Variables */
	private ServerSocket serverSocket;
	private ExecutorService threadPool;
	private WebServerListener listener;
	private int port;
	private String webRoot;
	Context context;
	
	public WebServer(int port, String webRoot, Context context)
	{
		this.port = port;
		this.webRoot = webRoot;
		running = false;
		this.context = context;
		threadPool = Executors.newCachedThreadPool();
	}
	
	public void stopServer()
	{
		// Closing the socket makes a blocked accept throw, and run treats that as a normal stop
		// because running is already false.
		running = false;
		try {
			if(serverSocket != null)
				serverSocket.close();
		}
		catch(IOException e) {
			// Empty
		}
	}
	
	public void setListener(WebServerListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public void run() 
	{
		boolean started = false;
		try 
		{
			// Port already in use: report the error and stop
			if(HotspotUtils.isPortInUse(port))
			{
				if(listener != null)
					listener.onError(webserver.WebServer.WebServerListener.ERR_PORT_IS_BUSY);
				
				// Returning inside try still runs finally, so a busy port gives onError followed
				// by onStopped.
				return;
			}
			
			Log.d("TAG","WebServer : Socket Connection..");
			serverSocket = new ServerSocket(port);
			serverSocket.setReuseAddress(true);
			
			// Set up the HTTP protocol processor
			BasicHttpProcessor protocolProcessor = new BasicHttpProcessor();
			protocolProcessor.addInterceptor(new ResponseDate());
			protocolProcessor.addInterceptor(new ResponseServer());
			protocolProcessor.addInterceptor(new ResponseContent());
			protocolProcessor.addInterceptor(new ResponseConnControl());

			// Set up the HTTP service
			HttpService httpService = new HttpService(protocolProcessor, new DefaultConnectionReuseStrategy(), new DefaultHttpResponseFactory());
			
			HttpParams params = new BasicHttpParams();
			// Sets a 5000 ms read timeout and 8 * 1024 = 8192-byte buffers per connection, with no
			// stale check and Nagle disabled.
			params.setIntParameter("http.socket.timeout", 5000);
			params.setIntParameter("http.socket.buffer-size", 8 * 1024);
			params.setBooleanParameter("http.connection.stalecheck", false);
			params.setBooleanParameter("http.tcp.nodelay", true);
			params.setParameter("http.origin-server", "WebServer/1.1");
			
			httpService.setParams(params);
			
			// Set up request handlers
			HttpRequestHandlerRegistry registry = new HttpRequestHandlerRegistry();
			registry.register("/doinitialload", new InitialLoadHandler(webRoot, context));
			registry.register("/dodownload", new DownloadHandler(webRoot, context));
			registry.register("/dodelete", new DeleteHandler(webRoot, context));
			registry.register("/doload", new MediaListHandler(webRoot, context));
			registry.register("/doupload", new UploadHandler(webRoot, context));
			registry.register("/doprogress", new IdLookupHandler());
			// Exact paths are matched first, and the wildcard serves every other request URI.
			registry.register("*", new HomeHandler(webRoot, context));
			
			httpService.setHandlerResolver(registry);
			
			if(listener != null)
				listener.onStarted();
			
			// Set only after setup has succeeded, which lets the catch block tell a startup
			// failure from a requested stop.
			running = true;
			started = true;
			while(running && !Thread.interrupted())
			{
				// Set up HTTP connections
				Socket socket = serverSocket.accept();
				Log.d("TAG","WebServer : ServerSocket accept.....");
				Log.d("TAG","WebServer : Params=" + params.toString());
				Log.d("TAG","WebServer : Socket Address=" + socket.getInetAddress().toString());
				
				httpService.setHandlerResolver(registry);
				DefaultHttpServerConnection conn = new DefaultHttpServerConnection();
				conn.bind(socket, params);
				Log.d("TAG","WebServer : Conn=" + conn.toString());
				Thread t = new ConnectionWorker(httpService, conn, listener);
				t.setDaemon(true);
				
				// The cached pool creates threads as needed and reuses idle ones, so the number of
				// concurrent connections is not capped.
				threadPool.execute(t);
			}
		}
		catch(IOException e) {
			// For example, stopServer sets running to false after start, so the accept exception
			// reports nothing. A bind failure before start leaves started false, so it is
			// reported.
			if(running || !started) {
				if(listener != null)
					listener.onError(webserver.WebServer.WebServerListener.ERR_SOCKET_FAILED);
				
				running = false;
			}
		}
		finally {
			try {
				if(serverSocket != null)
					serverSocket.close();
				
				// onStopped fires after errors, an early return or a normal stop, unless closing
				// the socket throws.
				if(listener != null)
					listener.onStopped();
			}
			catch(IOException e) {
				// Empty
			}
		}
	}
}
