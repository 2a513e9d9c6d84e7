/*
 * Tests CheckManager and util against a local area server. The SIM operator and the province
 * digits in the SIM serial pick the area. For checked operators, CheckManager asks the server and
 * sets state to 1 or 0 along with a message in aresult. Other operators get state -1, while an
 * unknown province or an unreachable server leaves state as it was.
 */
package com.example.aeracheck;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AreaServer;

/** J10: the MM billing area is read from the SIM and asked of the area server */
@RunWith(RobolectricTestRunner.class)
public class AreaCheckTest {
    Application app;

    @Before
    public void startServer() throws Exception {
        AreaServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    private void sim(String operator, String province) {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimOperator(operator);
        // The two province digits follow the 8-digit prefix, so province 01 gives
        // "89860000011234567890".
        shadowOf(tm).setSimSerialNumber("89860000" + province + "1234567890");
    }

    /** CheckManager.init as the game calls it, waiting for its question to the server */
    private void check(int stateBefore) throws InterruptedException {
        CheckManager.state = stateBefore;
        CheckManager.init(app);
        // Joins every live CheckManager.LoadingThread for up to 20 seconds each, so the server's
        // answer is in before the asserts run.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof CheckManager.LoadingThread)
                thread.join(20000);
        }
    }

    @Test
    public void openAndClosedProvincesSetTheState() throws Exception {
        // Both 46000 and 46007 SIMs are checked: province 01 is expected to give state 1 and
        // province 10 state 0.
        sim("46000", "01");
        check(-1);
        assertEquals(1, CheckManager.state);
        assertEquals("北京 MM计费可使用", CheckManager.aresult);
        sim("46007", "10");
        check(-1);
        assertEquals(0, CheckManager.state);
        assertEquals("江苏 MM计费不可使用", CheckManager.aresult);
    }

    @Test
    public void otherOperatorsAreNotChecked() throws Exception {
        for (String operator : new String[] { "46001", "46003", "31026" }) {
            sim(operator, "01");
            // Starting from 5 shows that these operators set state to -1 rather than leaving it
            // alone.
            check(5);
            assertEquals(-1, CheckManager.state);
            assertEquals("请确认sim卡是否插入或者sim卡暂时不可用！或者非移动用户", CheckManager.aresult);
        }
    }

    @Test
    public void simOperatorAndProvinceAreRead() {
        // Expected checkSIM codes: 46000 is 1, 46001 is 2, 46003 is 3, and the foreign 31026 is 0.
        String[][] operators = { { "46000", "1" }, { "46001", "2" }, { "46003", "3" }, { "31026", "0" } };
        for (String[] operator : operators) {
            sim(operator[0], "01");
            assertEquals(Integer.parseInt(operator[1]), util.checkSIM(app));
        }
        // Province 45 is not known, so checkArea is expected to give the unknown name.
        String[][] provinces = { { "01", "北京" }, { "31", "重庆" }, { "45", "未知" } };
        for (String[] province : provinces) {
            sim("46000", province[0]);
            assertEquals(province[1], util.checkArea(app));
        }
    }

    @Test
    public void serverDownOrAnUnknownAreaLeavesTheState() throws Exception {
        sim("46000", "45");
        // Province 45 is unknown, so state keeps its 7.
        check(7);
        assertEquals(7, CheckManager.state);
        // With the server down the question fails and state stays 7; the finally block restarts
        // the server so later tests can reach it.
        AreaServer.stop();
        try {
            sim("46000", "01");
            check(7);
            assertEquals(7, CheckManager.state);
        } finally {
            AreaServer.start();
        }
    }
}
