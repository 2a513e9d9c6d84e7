/*
 * Stand-in for China Mobile's analytics agent (an outside service): keeps the last page state it was told.
 */
package com.chinaMobile;

import android.content.Context;

public class MobileAgent {
	public static String sState;

	public static void onPause(Context context) {
		sState = "pause";
	}

	public static void onResume(Context context) {
		sState = "resume";
	}
}
