/*
 * Drives logout through the game screen. After a login call and NWSLgtm, five simulated minutes
 * and onDestroy should report 5 online minutes, finish the screen and get no reply to a later
 * send. A later NWLgt and NWQkLgt are then checked.
 */
package com.caldevik.JniNWCtrl;

import static com.caldevik.JniNWCtrl.GameServerCallsTest.OT;
import static com.caldevik.JniNWCtrl.GameServerCallsTest.call;
import static com.caldevik.JniNWCtrl.GameServerCallsTest.lastRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.caldevik.HappyMomoda.HappyMomoda;
import com.caldevik.qiqipop.Start;

import java.time.Duration;

import org.cocos2dx.lua.ShadowJniNWCtrl;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import server.GameServer;

/** J4 logout: the game screen's destroy reports the online minutes and stops the monitors; quick logout posts */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void destroyReportsOnlineMinutesAndStopsTheMonitors() throws Exception {
        HappyMomoda game = Start.startGame().get();
        call(OT, 1, "1.0&2.0&u1001&sg@in");
        JniNWCtrl.NWSLgtm("1");
        // Robolectric's clock jumps without real waiting, so onDestroy sees exactly 5 elapsed
        // minutes.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
        game.onDestroy();
        assertEquals(5, ShadowJniNWCtrl.onlineMinutes);
        assertTrue(game.isFinishing());
        ShadowJniNWCtrl.send(OT, 6, "1.0&2.0&u1001&sg@x");
        assertNull(ShadowJniNWCtrl.reply(OT, 1000));

        ShadowSystemClock.advanceBy(Duration.ofDays(10));
        JniNWCtrl.NWLgt();
        // Ten more days would be 14400 minutes, yet 9999 is the expected figure.
        assertEquals(9999, ShadowJniNWCtrl.onlineMinutes);

        JniNWCtrl.NWQkLgt("1.0&2.0&u1001&sg@bye");
        // Fields map by position: 1.0 becomes aver, 2.0 cver, u1001 uid and sg sign, and the text
        // after '@' is sent as data.
        assertEquals("logout?cver=2.0&aver=1.0&scy=2&uid=u1001&sign=sg data=bye", lastRequest());
    }
}
