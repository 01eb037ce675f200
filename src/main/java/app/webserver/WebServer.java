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
import app.util.FileUtils;
import m.a.a.w0.m_2;
import m.a.a.w0.o_2;
import m.a.a.w0.u;
import m.a.a.w0.v;
import m.a.a.w0.w;
import m.a.a.w0.x;

public class WebServer extends Thread 
{
	public interface WebServerListener {
		void onStarted();
		void onStopped();
		void onError(int error);
	}
	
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
		try 
		{
			// Port already in use: report the error and stop
			if(FileUtils.getInstance().isPortInUse(port))
			{
				if(listener != null)
					listener.onError(258); // port in use
				
				return;
			}
			
			Log.d("TAG","WebServer : Socket Connection..");
			serverSocket = new ServerSocket(port);
			serverSocket.setReuseAddress(true);
			
			// Set up the HTTP protocol processor
			m.a.a.w0.b protocolProcessor = new m.a.a.w0.b();
			protocolProcessor.d(new w());
			protocolProcessor.d(new x());
			protocolProcessor.d(new v());
			protocolProcessor.d(new u());

			// Set up the HTTP service
			o_2 httpService = new o_2(protocolProcessor, new m.a.a.r0.c_2(), new m.a.a.r0.e_2());
			
			m.a.a.u0.e_2 params = new m.a.a.u0.b();
			params.a("http.socket.timeout", 5000);
			params.a("http.socket.buffer-size", 8 * 1024);
			params.f("http.connection.stalecheck", false);
			params.f("http.tcp.nodelay", true);
			params.e("http.origin-server", "WebServer/1.1");
			
			httpService.h(params);
			
			// Set up request handlers
			m_2 reqistry = new m_2();
			reqistry.b("/doinitialload", new InitialLoadHandler(webRoot, context));
			reqistry.b("/dodownload", new DownloadHandler(webRoot, context));
			reqistry.b("/dodelete", new DeleteHandler(webRoot, context));
			reqistry.b("/doload", new MediaListHandler(webRoot, context));
			reqistry.b("/doupload", new UploadHandler(webRoot, context));
			reqistry.b("/doprogress", new IdLookupHandler());
			reqistry.b("*", new HomeHandler(webRoot, context));
			
			httpService.f(reqistry);
			
			if(listener != null)
				listener.onStarted();
			
			running = true;
			while(running && !Thread.interrupted())
			{
				// Set up HTTP connections
				Socket socket = serverSocket.accept();
				Log.d("TAG","WebServer : ServerSocket accept.....");
				Log.d("TAG","WebServer : Params=" + params.toString());
				Log.d("TAG","WebServer : Socket Address=" + socket.getInetAddress().toString());
				
				httpService.f(reqistry);
				m.a.a.r0.f_2 conn = new m.a.a.r0.f_2();
				conn.x(socket, params);
				Log.d("TAG","WebServer : Conn=" + conn.toString());
				Thread t = new ConnectionWorker(httpService, conn, listener);
				t.setDaemon(true);
				
				threadPool.execute(t);
			}
		}
		catch(IOException e) {
			if(running) {
				if(listener != null)
					listener.onError(257); // server socket error
				
				running = false;
			}
		}
		finally {
			try {
				if(serverSocket != null)
					serverSocket.close();
				
				if(listener != null)
					listener.onStopped();
			}
			catch(IOException e) {
				// Empty
			}
		}
	}
}
