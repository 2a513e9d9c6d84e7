/*
 * Stand-in for China Telecom's egame analytics agent (an outside service): keeps the last page state it was told.
 */
package cn.egame.terminal.sdk.log;

import android.content.Context;

public class EgameAgent {
	public static String sState;

	public static void onPause(Context context) {
		sState = "pause";
	}

	public static void onResume(Context context) {
		sState = "resume";
	}
}
