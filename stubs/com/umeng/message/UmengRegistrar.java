/*
 * Stand-in for Umeng's push registrar (an outside service): no push server here, so no registration id.
 */
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {
	public static String getRegistrationId(Context context) {
		return "";
	}
}
