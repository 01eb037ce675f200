/*
 * Bound service that runs a `WebServer` thread and turns its status callbacks into a notification
 * and calls to `serverListener`. `onCreate` builds the thread with this service as its listener.
 * `onBind` starts it and returns `LocalBinder`, and `onUnbind` clears the static
 * `WebServer.running` flag, closes the server socket and drops the thread. `onStart` posts the
 * notification and `onStop` cancels it. A socket failure error schedules a reset task after 3 s
 * and rebuilds the thread up to three times before reporting the error.
 */
package com.dranoza.pcserver.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.dranoza.evnemex.R;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Timer;
import java.util.TimerTask;

import com.dranoza.pcserver.ui.WSActivity;
import app.storage.StoragePaths;
import web.WebServiceResetTask;
import webserver.WebServer;

/**
 * A main class of WebService
 */
public class WebService extends Service implements WebServer.WebServerListener {
	
	// For service notification
	public NotificationManager notificationManager;
	/**
	 * This string resource id serves as both the notification text and the notification id, so
	 * `cancel` in `onStop` removes exactly what `onStart` posted.
	 */
	public int notificationText = R.string.noti_serv_running;
	public Notification.Builder notificationBuilder;
	
	// Listens to status
	public WebService service;
	/**
	 * This listener type is `app.webserver.WebServer.WebServerListener`, a different interface
	 * from the `webserver.WebServer.WebServerListener` this class implements.
	 */
	public app.webserver.WebServer.WebServerListener serverListener;
	
	// Local binder
	public LocalBinder binder = new LocalBinder();
	
	// Web service restart
	public int restartCount = 0;
	/**
	 * A daemon timer thread does not keep the process alive. After `timer.cancel()` in
	 * `onDestroy`, any further `schedule` call throws `IllegalStateException`.
	 */
	public Timer timer = new Timer(true);
	public TimerTask serverTask;
	
	// Web server
	public WebServer serverThread;
	public boolean running = false;

	@Override
	public void onStart() {
		Log.d("Tag", "web service onStrated");

		CharSequence text = getText(notificationText);
		PendingIntent pendingIntent;
		// From API 30 (R) the pending intent is created immutable; on older versions no flags are
		// passed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			pendingIntent = PendingIntent.getActivity(
					this, 0, new Intent(this, WSActivity.class),
					PendingIntent.FLAG_IMMUTABLE);
		} else {
			pendingIntent = PendingIntent.getActivity(
					this, 0, new Intent(this, WSActivity.class),
					0);
		}

		// Notification channels exist from API 26 (O). Creating a channel whose id already exists
		// does not reset the user's settings for it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String id = "my_channel_01";
			// The user-visible name of the channel.
			CharSequence name = getString(R.string.app_name);

			int importance = NotificationManager.IMPORTANCE_HIGH;
			NotificationChannel notificationChannel = new NotificationChannel(id, name, importance);

			notificationChannel.enableVibration(true);
			// The pattern alternates off and on durations in milliseconds, starting with a 100 ms
			// wait.
			notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
			notificationChannel.setShowBadge(false);

			notificationManager.createNotificationChannel(notificationChannel);

			// service is assigned in onCreate, so this callback must not arrive before onCreate.
			notificationBuilder = new Notification.Builder(service, id);
		}else {
			notificationBuilder = new Notification.Builder(service);
		}



		notificationBuilder.setSmallIcon(R.drawable.ic_hotspot_white)  // the status icon
				.setContentTitle(getText(R.string.app_name)).setContentText(text) // the label of the entry
				.setContentIntent(pendingIntent);


		// Notifying again with the same id replaces the previous notification instead of adding
		// one.
		notificationManager.notify(notificationText, notificationBuilder.build()); //Builder를 호출해서 Notification 인스턴스 생성


		if (serverListener != null) {
			serverListener.onStarted();
		}
		running = true;
	}

	@Override
	public void onStop() {
		notificationManager.cancel(notificationText);
		if (serverListener != null) {
			serverListener.onStopped();
		}
		running = false;
	}

	@Override
	public void onError(int error) {
		// Error 257 triggers a delayed reset and up to three restart attempts
		if (error == WebServer.WebServerListener.ERR_SOCKET_FAILED) {
			restartCount++;
			if (serverTask != null) {
				serverTask.cancel();
				serverTask = null;
			}
			serverTask = new WebServiceResetTask(this);
			timer.schedule(serverTask, 3000);

			if (restartCount <= 3) {
				// No thread is rebuilt after `onUnbind` has set `serverThread` to null, even while
				// retries remain.
				if (serverThread != null) {
					// A Thread can be started only once, so a new server thread is made.
					serverThread = new WebServer(service);
					serverThread.listener = this;
					serverThread.setDaemon(true);
					Log.v("TAG", "Web Server is Start");
					serverThread.start();
				}
			}
			else {
				// Example: failures one to three each rebuild the thread. The fourth reports the
				// error, zeroes the count and cancels the pending reset. The count is reset only
				// in this branch.
				if (serverListener != null) {
					serverListener.onError(error);
				}
				restartCount = 0;
				if (serverTask != null) {
					serverTask.cancel();
					serverTask = null;
				}
			}
		}
		else {
			if (serverListener != null) {
				serverListener.onError(error);
			}
		}
	}

	/**
	 * Bound clients get this service object itself through the binder.
	 */
	public final class LocalBinder extends Binder {
		public WebService getService() {
			return WebService.this;
		}
	}

	/**
	 * Only one listener is kept, and each call replaces the previous one.
	 */
	public void setServerListener(app.webserver.WebServer.WebServerListener listener) {
		serverListener = listener;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The thread built in `onCreate` is started here, on bind, not when the service is
		// created.
		if (serverThread != null) {
			serverThread.setDaemon(true);
			Log.v("TAG", "Web Server is Start");
			serverThread.start();
		}
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// `service` is used for the `WebServer` constructor and the notification builders.
		service = this;
		// Create server thread
		String rootDir = StoragePaths.Folders.rootDir;
		serverThread = new WebServer(service);
		serverThread.listener = this;
		
		// Notification manager init
		notificationManager = (NotificationManager) getSystemService(
				NOTIFICATION_SERVICE);
	}
	
	@Override
	public void onDestroy() {
		// Cancelling the timer also drops a reset task that has not run yet.
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		if (serverThread != null) {
			// The flag is static, so clearing it affects every `WebServer` instance. Closing the
			// socket makes any thread blocked in `accept` on it fail with an exception.
			WebServer.running = false;
			try {
				ServerSocket serverSocket = serverThread.serverSocket;
				if (serverSocket != null) {
					serverSocket.close();
				}
			}
			catch (IOException e) {
				// do nothing
			}
			// With the thread reference cleared, `onError` no longer rebuilds the server.
			serverThread = null;
		}
		return super.onUnbind(intent);
	}
}
