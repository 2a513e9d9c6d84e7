/*
 * Wraps the carrier billing SDKs behind one object. The constructor reads BillingConfig.PAY_TYPE
 * once and creates only the matching SDK helper; order then reads PAY_TYPE again to forward a
 * purchase to that helper. Each SDK listener reports the outcome through JniUtils.purchaseSuccess
 * with the current product id and pay type, using status 1 for success, -1 for failure and 0 for
 * cancel. The order id, and for telecom the price, come from BillingConfig, so those fields must
 * be set before ordering.
 */
package com.caldevik.HappyMomoda.utils;

import android.app.Activity;
import android.widget.Toast;

import com.caldevik.ChinaMobileBase.LibChinaMobileBaseInstin;
import com.caldevik.ChinaMobileBase.LibChinaMobileListener;
import com.caldevik.HappyMomoda.HappyMomoda;
import com.caldevik.TetrisPop.egame.LibChinatelecomutil;
import com.caldevik.TetrisPop.egame.TelecompayListener;
import com.caldevik.chinamobile.MobilebillingUtil;
import com.caldevik.chinamobile.OnOrderListener;
import com.caldevik.unipayoutline.OnUnipayListener;
import com.caldevik.unipayoutline.UnipayUtil;

public class BillingFactory {

	private Activity mContext;

	MobilebillingUtil mobilebillingUtil;
	LibChinaMobileBaseInstin libchi;
	LibChinatelecomutil telecomutil;
	/**
	 * This field is static, so one Unicom helper is shared by all instances, and it is created
	 * with HappyMomoda's shared context rather than mContext.
	 */
	public static UnipayUtil unipayUtil;


	public BillingFactory(Activity c) {
		mContext = c;
		init();
	}

	/**
	 * 初始化不同计费
	 */
	private void init() {
		// A PAY_TYPE outside these four cases leaves every helper null, and order then does
		// nothing for it.
		switch (BillingConfig.PAY_TYPE) {
		case BillingConfig.PAY_CHINAMOBILEBASE:
			initMobileBase();
			break;
		case BillingConfig.PAY_CHINATELECOM:
			initChinatelecom();
			break;

		case BillingConfig.PAY_CHINAUNICOM:
			initUnicom();
			break;

		case BillingConfig.PAY_CHINAMOBILE:
			initMobile();
			break;
		}
	}

	/**
	 * 初始化移动
	 */
	private void initMobile() {
		//移动的初始化
		if (mobilebillingUtil == null) {
			// The null check stops a second init from replacing an existing helper. The listener
			// reads PAY_PID when the callback fires, so the product set at that moment is what
			// gets reported.
			mobilebillingUtil = new MobilebillingUtil(mContext,
					new OnOrderListener() {
						@Override
						public void pay_success(int code) {
							JniUtils.purchaseSuccess(BillingConfig.PAY_PID,BillingConfig.PAY_TYPE,1);
						}

						@Override
						public void pay_failed(int code) {
							JniUtils.purchaseSuccess(BillingConfig.PAY_PID,BillingConfig.PAY_TYPE,-1);
						}

						@Override
						public void pay_cancel(int code) {
							JniUtils.purchaseSuccess(BillingConfig.PAY_PID,BillingConfig.PAY_TYPE,0);
						}
					});
		}
	}

	/**
	 * 初始化联通
	 */
	public static void initUnicom() {
		if (unipayUtil == null) {
			unipayUtil = new UnipayUtil(HappyMomoda.shareContent(),
					new OnUnipayListener() {
						@Override
						public void pay_success(int code) {
							JniUtils.purchaseSuccess(BillingConfig.PAY_PID,BillingConfig.PAY_TYPE,1);
						}

						@Override
						public void pay_failed(int code) {
							JniUtils.purchaseSuccess(BillingConfig.PAY_PID,BillingConfig.PAY_TYPE,-1);
						}

						@Override
						public void pay_cancel(int code) {
							JniUtils.purchaseSuccess(BillingConfig.PAY_PID,BillingConfig.PAY_TYPE,0);
						}
					});
		}
	}

	/**
	 * 初始化移动基地
	 */
	private void initMobileBase() {
		if (libchi == null) {
			libchi = new LibChinaMobileBaseInstin(mContext,
					new LibChinaMobileListener() {
						@Override
						public void pay_success(int code) {
							JniUtils.purchaseSuccess(BillingConfig.PAY_PID,BillingConfig.PAY_TYPE,1);
						}
						@Override
						public void pay_failed(int code) {
							JniUtils.purchaseSuccess(BillingConfig.PAY_PID,BillingConfig.PAY_TYPE,-1);
						}
						@Override
						public void pay_cancel(int code) {
							JniUtils.purchaseSuccess(BillingConfig.PAY_PID,BillingConfig.PAY_TYPE,0);
						}
					});
		}
	}

	/**
	 * 初始化电信
	 */
	private void initChinatelecom() {
			if (telecomutil == null) {
				telecomutil = new LibChinatelecomutil(mContext,
						new TelecompayListener() {
							@Override
							public void pay_success(int code) {
								JniUtils.purchaseSuccess(BillingConfig.PAY_PID,BillingConfig.PAY_TYPE,1);
							}
							@Override
							public void pay_failed(int code) {
								
								JniUtils.purchaseSuccess(BillingConfig.PAY_PID,BillingConfig.PAY_TYPE,-1);
							}
							@Override
							public void pay_cancel(int code) {
								
								JniUtils.purchaseSuccess(BillingConfig.PAY_PID,BillingConfig.PAY_TYPE,0);
							}
						});
		}
	}

	public static void unicomOrder(int id) {
	}
	
	
	
	private void showToast(String str) {
		
			Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 充值
	 * @param id
	 */
	public void order(int id) {
		// PAY_TYPE must match what the constructor saw, because each case calls its helper without
		// a null check.
		switch (BillingConfig.PAY_TYPE) {
		case BillingConfig.PAY_CHINAMOBILE:
			mobilebillingUtil.order(id);
			break;
		case BillingConfig.PAY_CHINAMOBILEBASE:
			libchi.caldevikDoBilling(id);
			break;
		case BillingConfig.PAY_CHINAUNICOM:
			unipayUtil.payOnline(id);
			break;
		case BillingConfig.PAY_CHINATELECOM:
			telecomutil.pay(id);
			break;
		}
	}
	/**
	 * For string product ids, BillingConfig.PAY_ORID is passed as the order id. The China Mobile
	 * type has no case here, so this overload does nothing for it.
	 */
	public void order(String id) {
		switch (BillingConfig.PAY_TYPE) {
		case BillingConfig.PAY_CHINAMOBILEBASE:
			libchi.caldevikDoBilling(HappyMomoda.shareContent(),id,BillingConfig.PAY_ORID);
			break;
		case BillingConfig.PAY_CHINAUNICOM:
			unipayUtil.payOnline(HappyMomoda.shareContent(),id,BillingConfig.PAY_ORID);
			break;
		case BillingConfig.PAY_CHINATELECOM:
			// Telecom also needs BillingConfig.PAY_PPRICE, which is set through SetPayPPrice1.
			telecomutil.pay(id,BillingConfig.PAY_PPRICE,BillingConfig.PAY_ORID);
			break;
		}
	}
}
