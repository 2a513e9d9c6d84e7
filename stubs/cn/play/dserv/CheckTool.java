/*
 * Stand-in for China Telecom's egame check tool (an outside service): keeps the activity it was started with.
 */
package cn.play.dserv;

import android.app.Activity;

public class CheckTool {
	public static Activity sActivity;

	public static void init(Activity activity) {
		sActivity = activity;
	}
}
