package app.webserver;

import android.util.Log;

import java.io.IOException;

import m.a.a.m_2;
import m.a.a.w;
import m.a.a.w0.o_2;

public class ConnectionWorker extends Thread
{
	private final o_2 httpService;
	private final w connection;
	private final WebServer.WebServerListener listener;
	
	public ConnectionWorker(o_2 httpService, w connection,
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
		m.a.a.w0.a context = new m.a.a.w0.a();
		try
		{
			while (WebServer.running && !Thread.interrupted()
					&& this.connection.isOpen())
			{
				this.httpService.d(this.connection, context);
			}
		}
		catch (m.a.a.a ex)
		{
			ex.printStackTrace();
		}
		catch (IOException ex)
		{
			ex.printStackTrace();

			if (listener != null && ex.getMessage() != null
					&& ex.getMessage().startsWith("File not found >>> '"))
				listener.onError(259); // file not found
		}
		catch (m_2 ignored)
		{
		}
		finally
		{
			try
			{
				this.connection.shutdown();
			}
			catch (IOException ex)
			{
				ex.printStackTrace();
			}
		}
	}
}
