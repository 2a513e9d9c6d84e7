/*
 * Stand-in for Umeng's push SDK (an outside service): keeps whether push is enabled and the app was started.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {
	private static PushAgent sInstance;
	public boolean enabled;
	public int appStarts;

	public static synchronized PushAgent getInstance(Context context) {
		if (sInstance == null)
			sInstance = new PushAgent();
		return sInstance;
	}

	public void enable() {
		enabled = true;
	}

	public void onAppStart() {
		appStarts++;
	}
}
