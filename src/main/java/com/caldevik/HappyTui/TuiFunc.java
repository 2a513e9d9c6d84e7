/*
 * Schedules and cancels the timed push notification. pushStartTiming sets a one-shot alarm whose
 * extras TuiReceiver reads. pushStopTiming cancels that alarm and removes any notification already
 * shown.
 */
package com.caldevik.HappyTui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;

public class TuiFunc {
	final public static String m_tag = "HappyPush";
	
	/**
	 * Process id of the game, copied in by TuiReceiver from the alarm's pid extra. TuiService
	 * falls back to it when ps finds nothing.
	 */
	public static int m_pidMain = 0;
	public static void pushStartTiming(
			long millisTimeAbsFirst, long millisInterval,
			String text, String title, String body) {
		Log.v(m_tag, "pushStartTiming");
	
		Context ctx = Cocos2dxActivity.getContext();
		AlarmManager alarmMgr = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent();
		intent.setAction(TuiReceiver.ACTION_ALARM);
		intent.setClass(ctx, TuiReceiver.class);
		intent.putExtra("duration", millisInterval);
		intent.putExtra("tickertext", text);
		intent.putExtra("title", title);
		intent.putExtra("text", body);
		intent.putExtra("push", true);
		intent.putExtra("pid", android.os.Process.myPid());
		// Request code 0 together with the same action and class makes this the single
		// PendingIntent that the receiver and pushStopTiming also build. FLAG_UPDATE_CURRENT
		// replaces its extras, so a second call moves the one alarm.
		PendingIntent pendIntent = PendingIntent.getBroadcast(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		alarmMgr.set(AlarmManager.RTC, millisTimeAbsFirst, pendIntent);
	}
	
	public static void pushStopTiming() {
		Context ctx = Cocos2dxActivity.getContext();
		AlarmManager alarmMgr = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent();
		intent.setAction(TuiReceiver.ACTION_ALARM);
		intent.setClass(ctx, TuiReceiver.class);
		// PendingIntent matching ignores extras, so this extra-less intent still finds and cancels
		// the alarm.
		PendingIntent pendIntent = PendingIntent.getBroadcast(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		alarmMgr.cancel(pendIntent);
		TuiService.clearNotification(ctx, TuiReceiver.m_idNotif);
	}
}
