/*
 * Checks the application's start. onCreate should set BillingConfig.PAY_TYPE from the SIM's IMSI
 * prefix, but only while it is still 0 and in the main process, and a Unicom SIM should initialise
 * the Unicom SDK. The China Mobile build and the WeChat callback activity are also started.
 */
package com.caldevik.qiqipop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.caldevik.HappyMomoda.utils.BillingConfig;
import com.caldevik.qiqipop.wxapi.WXEntryActivity;
import com.unicom.dcLoader.Utils;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J1 app start (the pay type from the SIM's operator) and J11 the WeChat callback */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Resets PAY_TYPE to 0 before each onCreate, because a value that is already set is left
     * unchanged, as the next test shows.
     */
    private static int payTypeAtStartWith(String imsi) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId(imsi);
        BillingConfig.PAY_TYPE = 0;
        app.onCreate();
        return BillingConfig.PAY_TYPE;
    }

    @Test
    public void payTypeFollowsTheSimOperator() {
        // Expected by the first five IMSI digits: 46000 gives 21, 46001 and 46006 give 6, and
        // 46003 and 46011 give 7. The foreign 31026 gives -1, and no IMSI leaves 0. Utils is not
        // yet initialised after the 46000 start but is after the 46001 one.
        assertEquals(21, payTypeAtStartWith("460001234567890"));
        assertFalse(Utils.getInstances().inited);
        assertEquals(6, payTypeAtStartWith("460011234567890"));
        assertTrue(Utils.getInstances().inited);
        assertEquals(7, payTypeAtStartWith("460031234567890"));
        assertEquals(6, payTypeAtStartWith("460061234567890"));
        assertEquals(7, payTypeAtStartWith("460111234567890"));
        assertEquals(-1, payTypeAtStartWith("310260123456789"));
        assertEquals(0, payTypeAtStartWith(null));
    }

    @Test
    public void payTypeIsLeftAloneWhenSetOrInAnotherProcess() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460001234567890");
        BillingConfig.PAY_TYPE = 5;
        app.onCreate();
        assertEquals(5, BillingConfig.PAY_TYPE);

        // With this pid reported as the ":push" process, onCreate is expected to leave PAY_TYPE at
        // 0.
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo(
                "com.caldevik.qiqipop:push", android.os.Process.myPid(), null);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(other));
        BillingConfig.PAY_TYPE = 0;
        app.onCreate();
        assertEquals(0, BillingConfig.PAY_TYPE);
    }

    @Test
    @Config(application = CmgameApplication.class)
    public void chinaMobileBuildStarts() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CmgameApplication);
    }

    @Test
    public void weChatCallbackOpens() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        assertFalse(entry.isFinishing());
    }
}
