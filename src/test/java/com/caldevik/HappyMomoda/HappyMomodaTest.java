/*
 * Robolectric tests that launch the game activity through Start.startGame and check what it wires
 * up. They cover the analytics, push and share helpers, the network monitor threads, the lifecycle
 * forwarding to the Cocos2d-x engine and to the carrier agents chosen by BillingConfig.PAY_TYPE,
 * and the Chinese-locale check. The tests share static state through ShadowJniUtils, BillingConfig
 * and the agent classes, so each test sets the flags it relies on before starting the game.
 */
package com.caldevik.HappyMomoda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import cn.egame.terminal.sdk.log.EgameAgent;

import com.caldevik.HappyMomoda.utils.BillingConfig;
import com.caldevik.JniNWCtrl.NW_Moniter;
import com.caldevik.qiqipop.Start;
import com.chinaMobile.MobileAgent;
import com.umeng.message.PushAgent;
import com.umeng.mobclickcpp.MobClickCppHelper;
import com.umeng.social.CCUMSocialController;
import com.unicom.dcLoader.Utils;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lua.ShadowJniUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

/** J3: the game screen starts the engine's partners and its lifecycle reaches the engine and the carriers */
@RunWith(RobolectricTestRunner.class)
public class HappyMomodaTest {

    @Test
    public void gameScreenStartsAnalyticsPushShareAndTheMonitorsOnce() throws Exception {
        // Analytics start only when the shadow's umengDisabled flag is false, and the flag is
        // static, so it is reset explicitly.
        ShadowJniUtils.umengDisabled = false;
        HappyMomoda game = Start.startGame().get();
        // The analytics and share helpers must hold the very activity instance, not a copy or the
        // application context.
        assertSame(game, MobClickCppHelper.sContext);
        assertSame(game, CCUMSocialController.sActivity);
        assertEquals("com.umeng.social.share", CCUMSocialController.sDescriptor);
        // The count is read after one start, so the second start below must add exactly two app
        // starts on the same PushAgent instance.
        int pushStarts = PushAgent.getInstance(game).appStarts;
        Start.startGame();
        assertEquals(pushStarts + 2, PushAgent.getInstance(game).appStarts);
        // Counts NW_Moniter threads live anywhere in the JVM; two after two game starts means each
        // start or the pair together leave the monitors at two, not four.
        int monitors = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet())
            monitors += thread instanceof NW_Moniter ? 1 : 0;
        assertEquals(2, monitors);
    }

    @Test
    public void umengDisabledAndUnicomKeepsTheMac() throws Exception {
        // Cleared first so that the null check below proves the disabled flag blocked analytics in
        // this start.
        MobClickCppHelper.sContext = null;
        ShadowJniUtils.umengDisabled = true;
        // Pay type 6 is the case in which the game is expected to copy the Wi-Fi MAC into
        // BillingConfig.macaddr.
        BillingConfig.PAY_TYPE = 6;
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress("02:11:22:33:44:55");
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(info);
        Start.startGame();
        assertNull(MobClickCppHelper.sContext);
        assertEquals("02:11:22:33:44:55", BillingConfig.macaddr);
    }

    @Test
    public void pauseResumeStopAndDestroyReachTheEngineAndTheCarriers() throws Exception {
        ActivityController<HappyMomoda> game = Start.startGame();
        // Each row is one PAY_TYPE; the state helper below reads the matching agent's recorded
        // state for 5, 7 and 6.
        int[][] agents = { { 5 }, { 7 }, { 6 } };
        for (int[] payType : agents) {
            BillingConfig.PAY_TYPE = payType[0];
            game.pause();
            // Pausing must pause the engine, set the background music volume to 0 and tell the
            // current carrier agent; resuming undoes all three.
            assertEquals(1, ShadowJniUtils.paused);
            assertEquals(0.0f, Cocos2dxHelper.sBackgroundMusicVolume, 0);
            assertEquals("pause", state(payType[0]));
            game.resume();
            assertEquals(0, ShadowJniUtils.paused);
            assertEquals(1.0f, Cocos2dxHelper.sBackgroundMusicVolume, 0);
            assertEquals("resume", state(payType[0]));
        }
        int stops = ShadowJniUtils.stops;
        // Stopping is posted to the main looper, so the looper is idled before the stop count is
        // compared with its earlier value.
        game.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(stops + 1, ShadowJniUtils.stops);
        game.destroy();
        assertTrue(game.get().isFinishing());
    }

    private static String state(int payType) {
        // Type 5 reads MobileAgent and type 7 EgameAgent, and any other type falls through to the
        // Utils instance.
        return payType == 5 ? MobileAgent.sState : payType == 7 ? EgameAgent.sState : Utils.getInstances().state;
    }

    @Test
    public void chineseIsChinaAndTaiwan() throws Exception {
        Start.startGame();
        // The qualifiers change the default locale; both zh-rCN and zh-rTW count as Chinese and
        // en-rUS does not.
        RuntimeEnvironment.setQualifiers("zh-rCN");
        assertTrue(HappyMomoda.isChinese());
        RuntimeEnvironment.setQualifiers("zh-rTW");
        assertTrue(HappyMomoda.isChinese());
        RuntimeEnvironment.setQualifiers("en-rUS");
        assertFalse(HappyMomoda.isChinese());
    }
}
