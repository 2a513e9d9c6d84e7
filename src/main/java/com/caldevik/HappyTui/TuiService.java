/*
 * Restarts the game when the push notification is tapped. doStart finds the game's process with
 * ps, falling back to the pid recorded by TuiReceiver. It kills that process, waits about a
 * second, launches SplashActivity, then clears the notification. setupNotification and
 * clearNotification are static helpers shared with TuiReceiver and TuiFunc.
 */
package com.caldevik.HappyTui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.caldevik.HappyMomoda.SplashActivity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Locale;

public class TuiService extends Service {
	final public static String ACTION_LAUNCH_GAME = "com.caldevik.HappyPush.launchgame";
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		doStart(intent);
		super.onStart(intent, startId);
	}
	
	/**
	 * Does not call super, so on platforms with onStartCommand, onStart is not also invoked and
	 * doStart runs once per start. START_STICKY restarts may deliver a null intent, which doStart
	 * ignores.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		doStart(intent);
		return Service.START_STICKY;
	}
	
	void doStart(Intent intent) {
		do {
			if(intent == null)
				break;
			final String sAction = intent.getAction();
			if(sAction == null)
				break;
			Log.v(TuiFunc.m_tag, "doStart,action=" + sAction);
			if(sAction.equals(ACTION_LAUNCH_GAME)) {
				int pid = 0;
				boolean bSuccess = false;
				try {
					// find the game's running process id from the "ps" output
					do {
						final String sAppPkgName = getApplication().getPackageName();
						final String cmd = new StringBuilder("ps | grep ").append(sAppPkgName).toString();
						Process process = new ProcessBuilder("sh").redirectErrorStream(true).start();
						DataInputStream streamIn = new DataInputStream(process.getInputStream());
						DataOutputStream streamOut = new DataOutputStream(process.getOutputStream());
						streamOut.writeBytes("export LD_LIBRARY_PATH=/vendor/lib:/system/lib\n");
						streamOut.writeBytes(cmd + "\n");
						streamOut.writeBytes("exit\n");
						streamOut.flush();
						String sLine;
						while((sLine = streamIn.readLine()) != null) {
							Log.v(TuiFunc.m_tag, "line=" + sLine);
							// In a line such as "u0_a45 1234 120 ... com.caldevik.qiqipop", field
							// 1 gives pid 1234. The last field must equal the package name
							// exactly, so suffixed process names are skipped. The last matching
							// line wins.
							final String[] arr = sLine.split("\\s+");
							if(arr != null) {
								if(arr.length >= 3) {
									if(arr[arr.length-1].equals(sAppPkgName)) {
										bSuccess = true;
										pid = Integer.valueOf(arr[1]);
									}
								}
							}
						}
						process.destroy();
						break;
					} while(false);
				}
				catch(Exception e) {
					Log.e(TuiFunc.m_tag, "error:");
					e.printStackTrace();
				}
				// Also covers a failed shell or parse, since the catch leaves bSuccess unchanged.
				if(!bSuccess) {
					Log.v(TuiFunc.m_tag, "use pid from broadcast");
					pid = TuiFunc.m_pidMain;
				}
				Log.v(TuiFunc.m_tag, String.format(Locale.US, "PushFunc.m_pidMain=%d,pid=%d", TuiFunc.m_pidMain, pid));
				if(pid != 0) {
					Log.v(TuiFunc.m_tag, "killing pid " + pid);
					android.os.Process.killProcess(pid);
					// Sleeps in 50 ms steps for about one second so the killed process is gone
					// before the game starts again.
					final long t = System.currentTimeMillis();
					while(System.currentTimeMillis() - t <= 1000) {
						try {
							Thread.sleep(50);
						}
						catch(Exception e) {}
					}
				}
				
				Intent intent2 = new Intent(this, SplashActivity.class);
				// Required because a Service has no task of its own to start an activity into.
				intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent2);
	
				clearNotification(this, TuiReceiver.m_idNotif);
			}
		} while(false);
	}
	
	public static void setupNotification(
			Context context, int idIcon, String tickerText,
			int idNotif, String sTitle, String sContent, Intent intentTrigger,
			int iTypeIntent) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notify = new Notification(idIcon, tickerText, System.currentTimeMillis());
		PendingIntent contentIntent = null;
		// iTypeIntent 0 builds an activity PendingIntent and any other value builds a service one.
		// A null trigger gives a notification that does nothing when tapped.
		if(intentTrigger != null) {
			if(iTypeIntent == 0)
				contentIntent = PendingIntent.getActivity(context, 0, intentTrigger, 0);
			else
				contentIntent = PendingIntent.getService(context, 0, intentTrigger, 0);
		}
		notify.setLatestEventInfo(context, sTitle, sContent, contentIntent);
		// Ongoing, so the user cannot swipe it away, and defaults 0 adds no sound, vibration or
		// light. Reusing idNotif replaces the earlier notification.
		notify.flags = Notification.FLAG_ONGOING_EVENT;
		notify.defaults = 0;
		nm.notify(idNotif, notify);
	}
	
	public static void clearNotification(Context context, int idNotif) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(idNotif);
	}
}
