/*
 * Stand-in for Umeng's social share bridge for Cocos2d-x (an outside service): keeps the activity and descriptor it was set up with.
 */
package com.umeng.social;

import android.app.Activity;
import android.content.Intent;

public class CCUMSocialController {
	public static Activity sActivity;
	public static String sDescriptor;

	public static void initSocialSDK(Activity activity, String descriptor) {
		sActivity = activity;
		sDescriptor = descriptor;
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
