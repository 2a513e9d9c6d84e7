/*
 * Stand-in for China Mobile MM's purchase SDK (an outside billing service).
 * Init answers INIT_OK; an order answers unpaid (ORDER_FAIL) unless a test sets answer.
 */
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {
	public static final int INIT_OK = 100;
	public static final int ORDER_OK = 102;
	public static final int ORDER_CANCEL = 401;
	public static final int ORDER_FAIL = 403;
	public static int answer = ORDER_FAIL;
	public static String lastPaycode;
	private static Purchase sInstance;

	public static synchronized Purchase getInstance() {
		if (sInstance == null)
			sInstance = new Purchase();
		return sInstance;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void order(Context context, String paycode, OnPurchaseListener listener) {
		lastPaycode = paycode;
		HashMap<String, String> info = new HashMap<String, String>();
		info.put("Paycode", paycode);
		listener.onBillingFinish(answer, info);
	}
}
