/*
 * Handles the push alarm in two phases. An alarm with push=true shows an ongoing notification
 * whose tap starts TuiService. It then re-arms the same alarm with push=false, and that second
 * firing removes the notification.
 */
package com.caldevik.HappyTui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.caldevik.qiqipop.R;

public class TuiReceiver extends BroadcastReceiver {
	final public static String ACTION_ALARM = "com.caldevik.HappyPush.alarm";
	final static public int m_idNotif = 7880;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		do {
			if(intent == null)
				break;
			final String sAction = intent.getAction();
			if(sAction == null)
				break;
			Log.v(TuiFunc.m_tag, "received:" + sAction);
			
			if(sAction.equals(ACTION_ALARM)) {
				
				boolean bPush = intent.getBooleanExtra("push", false);
				if(bPush) {
					final String tickerText = intent.getStringExtra("tickertext");
					final String sTitle = intent.getStringExtra("title");
					final String sContent = intent.getStringExtra("text");
					
					final Intent intentTrigger = new Intent();
					intentTrigger.setClass(context, TuiService.class);
					intentTrigger.setAction(TuiService.ACTION_LAUNCH_GAME);
					// The last argument 1 makes setupNotification wrap the trigger with
					// getService, so tapping reaches TuiService.doStart rather than an activity.
					TuiService.setupNotification(context,
							R.drawable.icon,
							tickerText,
							m_idNotif, sTitle, sContent, intentTrigger,
							1
							);
					
					// The interval given to pushStartTiming only sets how long the notification
					// stays up. With 60000, it shows at the first alarm and is cleared 60 s later.
					// Without the extra, it lasts 1000 ms.
					final long duration = intent.getLongExtra("duration", 1000);
					final long timeCur = System.currentTimeMillis();
					final AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
					Intent intentAlarm = new Intent();
					intentAlarm.setAction(ACTION_ALARM);
					intentAlarm.setClass(context, TuiReceiver.class);
					intentAlarm.putExtra("push", false);
					PendingIntent pendIntent = PendingIntent.getBroadcast(context, 0, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT);
					alarmMgr.set(AlarmManager.RTC, timeCur + duration, pendIntent);
					
					TuiFunc.m_pidMain = intent.getIntExtra("pid", 0);
				}
				else {
					TuiService.clearNotification(context, m_idNotif);
				}
			}
		} while(false);
	}
}
