/*
 * Robolectric tests of the local push chain. TuiFunc schedules alarms, TuiReceiver turns the first
 * alarm into a notification and a later one into its removal, and TuiService handles the
 * notification tap. The tap relaunches SplashActivity in a new task, clears the notification and
 * kills the recorded process. Alarms are fired by sending their saved PendingIntents and idling
 * the main looper, so each step runs in the order a device would run it.
 */
package com.caldevik.HappyTui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import com.caldevik.HappyMomoda.SplashActivity;
import com.caldevik.qiqipop.Start;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;

/** J9: a local push is scheduled, shown, cleared and tapped back into the game */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    Application app;
    /**
     * The shadow lists scheduled alarms in trigger order, so getNextScheduledAlarm returns them
     * one by one.
     */
    ShadowAlarmManager alarms;
    NotificationManager notifications;

    @Before
    public void startGame() throws Exception {
        Start.startGame();
        app = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private Intent fire(ShadowAlarmManager.ScheduledAlarm alarm) throws Exception {
        // The intent is read before sending so that callers can check the action or extras the
        // alarm carried.
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        return intent;
    }

    private static void startService(String action) {
        // Builds the service with the given action and delivers one start command to it.
        Robolectric.buildService(TuiService.class, new Intent(action)).create().startCommand(0, 1);
    }

    @Test
    public void pushIsScheduledShownClearedAndTappedBackIntoTheGame() throws Exception {
        // The pid is fixed so that the kill at the end can be checked against it.
        ShadowProcess.setPid(4321);
        // The first argument is the show time, 5000 ms on the RTC clock; showing schedules a
        // clearing alarm 60000 ms after the current time.
        TuiFunc.pushStartTiming(5000L, 60000L, "ticker", "title", "body");
        ShadowAlarmManager.ScheduledAlarm first = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, first.getType());
        assertEquals(5000L, first.getTriggerAtMs());
        assertEquals(TuiReceiver.ACTION_ALARM, fire(first).getAction());

        Notification shown = shadowOf(notifications).getNotification(TuiReceiver.m_idNotif);
        assertEquals("ticker", shown.tickerText.toString());
        assertEquals("title", shadowOf(shown).getContentTitle().toString());
        assertEquals("body", shadowOf(shown).getContentText().toString());
        // The tap intent must be a service PendingIntent carrying the launch action, not an
        // activity intent.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertTrue(shadowOf(shown.contentIntent).isServiceIntent());
        assertEquals(TuiService.ACTION_LAUNCH_GAME, tap.getAction());

        ShadowAlarmManager.ScheduledAlarm clearing = alarms.getNextScheduledAlarm();
        // The 1000 ms tolerance covers clock time that passes between scheduling and reading the
        // alarm.
        assertEquals(ShadowSystem.currentTimeMillis() + 60000L, clearing.getTriggerAtMs(), 1000);

        shown.contentIntent.send();
        Intent service = shadowOf(app).getNextStartedService();
        Thread clock = new Thread() {  // the service waits a second of the clock after the kill
            public void run() {
                while (!isInterrupted())
                    ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            }
        };
        clock.start();
        Robolectric.buildService(TuiService.class, service).create().startCommand(0, 1);
        // Stopped right after the start command returns so the fake clock does not keep running in
        // later tests.
        clock.interrupt();
        Intent game = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), game.getComponent().getClassName());
        // A launch from a service needs FLAG_ACTIVITY_NEW_TASK, and the tap must also remove the
        // notification and kill pid 4321.
        assertTrue((game.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertNull(shadowOf(notifications).getNotification(TuiReceiver.m_idNotif));
        assertTrue(ShadowProcess.wasKilled(4321));
    }

    @Test
    public void secondAlarmClearsTheNotification() throws Exception {
        TuiFunc.pushStartTiming(5000L, 60000L, "ticker", "title", "body");
        fire(alarms.getNextScheduledAlarm());
        assertEquals(1, shadowOf(notifications).size());
        Intent clear = fire(alarms.getNextScheduledAlarm());
        // The clearing alarm carries push=false; the default of true proves the extra is actually
        // present.
        assertFalse(clear.getBooleanExtra("push", true));
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void otherBroadcastsAndServiceActionsDoNothing() {
        // A missing action, an unknown action even with push=true, and a null intent all leave
        // notifications and alarms untouched.
        new TuiReceiver().onReceive(app, new Intent());
        new TuiReceiver().onReceive(app, new Intent("other").putExtra("push", true));
        new TuiReceiver().onReceive(app, null);
        assertEquals(0, shadowOf(notifications).size());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        // Unknown and null service actions start no activity.
        startService("other");
        startService(null);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void stopTimingCancelsTheAlarmAndClearsTheNotification() throws Exception {
        TuiFunc.pushStartTiming(5000L, 60000L, "ticker", "title", "body");
        // A notification is posted directly under the receiver's id so that stopping has something
        // to clear as well as the alarm.
        TuiService.setupNotification(app, com.caldevik.qiqipop.R.drawable.icon, "t", TuiReceiver.m_idNotif, "a", "b", null, 1);
        TuiFunc.pushStopTiming();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals(0, shadowOf(notifications).size());
    }
}
