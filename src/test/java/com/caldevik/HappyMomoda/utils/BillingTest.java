package com.caldevik.HappyMomoda.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.caldevik.HappyMomoda.HappyMomoda;
import com.caldevik.gwj_ext.gwj_purchase;
import com.caldevik.qiqipop.Start;
import com.unicom.dcLoader.Utils;

import java.time.Duration;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lua.ShadowGwjPurchase;
import org.cocos2dx.lua.ShadowJniUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J6: a purchase from the engine goes through the carrier's SDK and its result reaches the engine */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    /**
     * The engine-side result codes every carrier's native answer must be mapped to.
     */
    static final int PAID = 1, FAILED = -1, CANCELLED = 0;
    /**
     * The four pay types whose billing paths are exercised.
     */
    static final int[] CARRIERS = { 5, 21, 6, 7 };
    HappyMomoda game;

    @Before
    public void startGame() throws Exception {
        game = Start.startGame().get();
        // Every test starts from a failing answer, so a test that never calls answer sees FAILED
        // from all carriers.
        answer(FAILED);
    }

    /** what every carrier's stand-in answers next */
    static void answer(int result) {
        // Each SDK has its own constants, so one engine code is translated into each carrier's
        // paid, cancelled or failed value.
        Purchase.answer = result == PAID ? Purchase.ORDER_OK : result == CANCELLED ? Purchase.ORDER_CANCEL : Purchase.ORDER_FAIL;
        GameInterface.answer = result == PAID ? GameInterface.PAID : result == CANCELLED ? GameInterface.CANCELLED : GameInterface.FAILED;
        Utils.answer = result == PAID ? Utils.PAID : result == CANCELLED ? Utils.CANCELLED : Utils.FAILED;
        EgamePay.answer = result == PAID ? EgamePay.PAID : result == CANCELLED ? EgamePay.CANCELLED : EgamePay.FAILED;
    }

    static void callJni(String json) {
        JniUtils.callJni(json);
        // Bridge calls post work to the main looper; 20 ms of looper time lets the posted steps
        // run before the test reads results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    static void initBilling(int payType) {
        BillingConfig.PAY_TYPE = payType;
        // Clearing the factory forces the init command to build a new one for the pay type just
        // set, instead of reusing the previous carrier's.
        JniUtils.billingFactory = null;
        callJni("{\"group\":\"purchase\",\"func\":\"init\",\"attr\":{\"channel\":\"mm.10086.cn\"}}");
    }

    /** the engine's purchase of a product id; returns what the engine received */
    static int[] buy(int payType, int id) {
        initBilling(payType);
        JniUtils.SetPayId(id);
        callJni("{\"group\":\"purchase\",\"func\":\"purchase\",\"attr\":{\"id\":" + id + "}}");
        // The newest entry is the result of this purchase, because init adds nothing to the list.
        return ShadowJniUtils.purchases.get(ShadowJniUtils.purchases.size() - 1);
    }

    @Test
    public void purchaseByIdReachesTheEngineUnpaidUnlessPaid() {
        for (int payType : CARRIERS) {
            // With the default FAILED answer each carrier reports the id and pay type back to the
            // engine with FAILED.
            assertArrayEquals(new int[] { 1001, payType, FAILED }, buy(payType, 1001));
        }
        answer(PAID);
        for (int payType : CARRIERS) {
            assertArrayEquals(new int[] { 1001, payType, PAID }, buy(payType, 1001));
        }
        // Product 1001 maps to billing code "022" for three carriers, and for pay type 7 to the
        // tools alias "TOOL22".
        assertEquals("022", Purchase.lastPaycode);
        assertEquals("022", GameInterface.lastBillingIndex);
        assertEquals("022", Utils.getInstances().lastPayCode);
        assertEquals("TOOL22", EgamePay.lastParams.get("toolsAlias"));
    }

    @Test
    public void resultsMapToPaidFailedCancelled() {
        for (int result : new int[] { PAID, FAILED, CANCELLED }) {
            answer(result);
            for (int payType : CARRIERS) {
                assertEquals(result, buy(payType, 1003)[2]);
            }
        }
        // Pay type 21 also accepts raw answers outside its named constants: 4 is treated as paid
        // and 9 as cancelled.
        GameInterface.answer = 4;
        assertEquals(PAID, buy(21, 1003)[2]);
        GameInterface.answer = 9;
        assertEquals(CANCELLED, buy(21, 1003)[2]);
    }

    @Test
    public void productTablesLookUpTheBillingCode() {
        buy(21, 1025);
        assertEquals("034", GameInterface.lastBillingIndex);
        // Ids missing from a carrier's table, such as 1999, fall back to the code "000".
        buy(5, 1999);
        assertEquals("000", Purchase.lastPaycode);
        buy(6, 1007);
        assertEquals("021", Utils.getInstances().lastPayCode);
        buy(7, 1999);
        assertEquals("000", EgamePay.lastParams.get("toolsAlias"));
    }

    @Test
    public void orderByBillingIdPadsAndSendsTheOrder() {
        JniUtils.SetPayOrid("12345");
        JniUtils.SetPayPPrice(600);
        initBilling(21);
        // order takes the billing id directly and pads it to three digits, so "22" becomes "022".
        JniUtils.billingFactory.order("22");
        assertEquals("022", GameInterface.lastBillingIndex);
        // For pay type 21 the order id "12345" is left-padded with zeros to 16 characters, and for
        // pay type 6 to 24 characters.
        assertEquals("0000000000012345", GameInterface.lastCpParam);
        initBilling(6);
        JniUtils.billingFactory.order("7");
        assertEquals("007", Utils.getInstances().lastPayCode);
        assertEquals("000000000000000000012345", Utils.getInstances().lastOrderId);
        initBilling(7);
        JniUtils.billingFactory.order("22");
        // For pay type 7 the price 600 is sent as "6", so the stored price is divided by 100, and
        // the order id goes unpadded as cpParams.
        assertEquals("6", EgamePay.lastParams.get("toolsPrice"));
        assertEquals("12345", EgamePay.lastParams.get("cpParams"));
        // Ordering by billing id still reports the default FAILED answer to the engine.
        assertEquals(FAILED, ShadowJniUtils.purchases.get(ShadowJniUtils.purchases.size() - 1)[2]);
    }

    @Test
    public void malformedJsonToastsAndOrdersNothing() {
        initBilling(21);
        int results = ShadowJniUtils.purchases.size();
        // The id value is missing, so parsing fails; a toast with some text appears and no result
        // reaches the engine.
        callJni("{\"group\":\"purchase\",\"func\":\"purchase\",\"attr\":{\"id\":}");
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
        assertEquals(results, ShadowJniUtils.purchases.size());
    }

    @Test
    public void exitGameAsksTheCarrierAndCancelKeepsTheGame() {
        // For pay types 21 and 7, exitGame shows a new confirm dialog, and its negative button
        // leaves the game running.
        for (int payType : new int[] { 21, 7 }) {
            BillingConfig.PAY_TYPE = payType;
            Dialog before = ShadowDialog.getLatestDialog();
            JniUtils.exitGame();
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
            assertNotSame(before, question);
            question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            assertFalse(game.isFinishing());
        }
        // Pay type 5 shows no exit dialog, so the latest dialog is unchanged.
        BillingConfig.PAY_TYPE = 5;
        Dialog before = ShadowDialog.getLatestDialog();
        JniUtils.exitGame();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void gwjPurchaseInitsMmAndReportsToTheEngine() {
        // Before init, a purchase sends no result at all.
        gwj_purchase.purchase("30000000000001");
        assertTrue(ShadowGwjPurchase.purchaseResults.isEmpty());
        gwj_purchase.init(game);
        shadowOf(Looper.getMainLooper()).idle();
        // Init reports the MM init result to the engine; the purchase then passes its pay code
        // through unchanged and reports ORDER_FAIL, the @Before default.
        assertEquals(Integer.valueOf(Purchase.INIT_OK), ShadowGwjPurchase.initResults.get(0));
        gwj_purchase.purchase("30000000000001");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("30000000000001", Purchase.lastPaycode);
        assertEquals(Integer.valueOf(Purchase.ORDER_FAIL), ShadowGwjPurchase.purchaseResults.get(0));
    }
}
