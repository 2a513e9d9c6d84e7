/*
 * Stand-in for China Unicom's dcLoader billing SDK (an outside billing service).
 * A payment answers unpaid (flag 2, failed) unless a test sets answer (1 paid, 3 cancelled).
 */
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {
	public static final int PAID = 1;
	public static final int FAILED = 2;
	public static final int CANCELLED = 3;
	public static int answer = FAILED;
	private static Utils sInstance;
	public boolean inited;
	public String state;
	public String lastPayCode;
	public String lastOrderId;

	public interface UnipayPayResultListener {
		void PayResult(String code, int flag, int flag1, String error);
	}

	public static synchronized Utils getInstances() {
		if (sInstance == null)
			sInstance = new Utils();
		return sInstance;
	}

	public void initSDK(Context context, UnipayPayResultListener listener) {
		inited = true;
	}

	public void onPause(Context context) {
		state = "pause";
	}

	public void onResume(Context context) {
		state = "resume";
	}

	public void pay(Context context, String payCode, UnipayPayResultListener listener) {
		lastPayCode = payCode;
		lastOrderId = null;
		listener.PayResult(payCode, answer, 0, answer == PAID ? null : "unpaid");
	}

	public void payOnline(Context context, String payCode, String openKey, String orderId, UnipayPayResultListener listener) {
		lastPayCode = payCode;
		lastOrderId = orderId;
		listener.PayResult(payCode, answer, 0, answer == PAID ? null : "unpaid");
	}
}
