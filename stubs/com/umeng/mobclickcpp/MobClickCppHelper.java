/*
 * Stand-in for Umeng's analytics bridge for Cocos2d-x (an outside service): keeps the context it was started with.
 */
package com.umeng.mobclickcpp;

import android.content.Context;

public class MobClickCppHelper {
	public static Context sContext;

	public static void init(Context context) {
		sContext = context;
	}
}
