/*
 * Sets up billing once, and only in the main process, whose process name equals the package name.
 * When BillingConfig.PAY_TYPE is not preset above zero, it fills that shared static from the
 * carrier code. It then either loads the native megjb library or initializes the Utils SDK,
 * depending on the chosen type. Detection has to come first because both later checks read
 * PAY_TYPE.
 */
package com.caldevik.qiqipop;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.caldevik.HappyMomoda.net.unit.MyAndroidMechanics;
import com.caldevik.HappyMomoda.utils.BillingConfig;
import com.unicom.dcLoader.Utils;

public class AllApplication extends Application {
	int initFlag = 0;

	@Override
	public void onCreate() {
		super.onCreate();


		String sProcessName = getCurProcessName(this);

		String sPkgName = getPackageName();
		// Other processes of the app also create this Application; they never set initFlag, so
		// they skip all setup.
		if (sProcessName.equals(sPkgName))
			initFlag = 1;

		if (initFlag == 1) {
			initFlag = 0;

			kuGouInit(this);


			// 根据运营商选择支付方式
			if (BillingConfig.PAY_TYPE <= 0) {
				int operator = MyAndroidMechanics.terdyisOperators(this);
				System.out.println("operator=" + operator);
				switch (operator) {
					case 0:
						BillingConfig.PAY_TYPE = 0;
						break;
					case 1:
						BillingConfig.PAY_TYPE = BillingConfig.PAY_CHINAMOBILEBASE;
						break;
					case 2:
						BillingConfig.PAY_TYPE = BillingConfig.PAY_CHINAUNICOM;
						break;
					case 3:
						BillingConfig.PAY_TYPE = BillingConfig.PAY_CHINATELECOM;
						break;
					case 4:
						BillingConfig.PAY_TYPE = -1;
						break;
				}
			}

			System.out.println("支付初始化1　PAY_TYPEid=" + BillingConfig.PAY_TYPE);

			if (BillingConfig.PAY_TYPE == BillingConfig.PAY_CHINAMOBILEBASE) {
				try {
					System.out.println("happymomoda->megjb");
					// A load failure is printed and swallowed, so startup goes on.
					System.loadLibrary("megjb");
				} catch (Exception | UnsatisfiedLinkError e) {
					System.out.println("megjb异常");
					System.out.println(e);
				}
			}

			if (BillingConfig.PAY_TYPE == BillingConfig.PAY_CHINAUNICOM) {
				System.out.println("UTILS---------实例化");
				Utils.getInstances().initSDK(this, new Utils.UnipayPayResultListener() {

					@Override
					public void PayResult(String code, int flag, int flag1, String error) {
						System.out.println("UTILS---------实例化成功");
					}
				});
			}
		}
	}

	public void kuGouInit(Context c) {
	}

	@Override
	public void onLowMemory() {
	}

	/**
	 * Scans the running app processes for this pid and returns that process's name, or null if
	 * none matches.
	 */
	String getCurProcessName(Context context) {
		int pid = android.os.Process.myPid();
		ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
			if (appProcess.pid == pid) {
				return appProcess.processName;
			}
		}
		return null;
	}
}
