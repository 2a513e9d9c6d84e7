/*
 * Stand-in for China Telecom's egame pay SDK (an outside billing service).
 * It answers unpaid (failed) unless a test sets answer; the exit question is a dialog whose buttons call back.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.Map;

public class EgamePay {
	public static final int PAID = 0;
	public static final int FAILED = 1;
	public static final int CANCELLED = 2;
	public static int answer = FAILED;
	public static Map<String, String> lastParams;

	public static void init(Activity activity) {
	}

	public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
		lastParams = params;
		if (answer == PAID)
			listener.paySuccess(params);
		else if (answer == CANCELLED)
			listener.payCancel(params);
		else
			listener.payFailed(params, -1);
	}

	public static void exit(Activity activity, final EgameExitListener listener) {
		new AlertDialog.Builder(activity).setMessage("退出游戏?")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.exit();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.cancel();
					}
				}).show();
	}
}
