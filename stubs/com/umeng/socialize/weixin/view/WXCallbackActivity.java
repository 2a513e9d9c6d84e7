/*
 * Stand-in for Umeng's WeChat callback activity (an outside service): WeChat's answer lands here; there is nothing to answer.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
