/*
 * Collects subscriber (IMSI) and device (IMEI) ids for two SIM slots. It reads slot numbers from
 * static fields of an internal Phone class, then calls slot-indexed TelephonyManager methods
 * through reflection. initMtkDoubleSim builds and fills the object. Callers read the ids back
 * through the DoubleCard getters and check isMtkDoubleSim to see whether any usable IMSI was
 * found.
 */
package com.caldevik.HappyMomoda.doublecard;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.caldevik.HappyMomoda.net.unit.MySystemPrintln;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MtkDoubleInfo implements DoubleCard {
	/**
	 * Slot numbers read from GEMINI_SIM_1 and GEMINI_SIM_2; they stay 0 if that lookup fails.
	 */
	int SimId_1;
	int SimId_2;
	String Imsi_1;
	String Imsi_2;
	String Imei_1;
	String Imei_2;
	/**
	 * Set by initMtkDoubleSim: false after any reflection failure, when both IMSIs are null, or
	 * when both are empty; any other mix, such as one null and one empty, gives true.
	 */
	boolean MtkDoubleSim;

	@Override
	public String getImsi_1() {
		return Imsi_1;
	}

	@Override
	public void setImsi_1(String imsi_1) {
		Imsi_1 = imsi_1;
	}

	@Override
	public String getImsi_2() {
		return Imsi_2;
	}

	@Override
	public void setImsi_2(String imsi_2) {
		Imsi_2 = imsi_2;
	}

	@Override
	public String getImei_1() {
		return Imei_1;
	}

	@Override
	public void setImei_1(String imei_1) {
		Imei_1 = imei_1;
	}

	@Override
	public String getImei_2() {
		return Imei_2;
	}

	@Override
	public void setImei_2(String imei_2) {
		Imei_2 = imei_2;
	}

	public boolean isMtkDoubleSim() {
		return MtkDoubleSim;
	}

	public void setMtkDoubleSim(boolean mtkDoubleSim) {
		MtkDoubleSim = mtkDoubleSim;
	}

	public static MtkDoubleInfo initMtkDoubleSim(Context mContext) {
		MtkDoubleInfo mtkDoubleInfo = new MtkDoubleInfo();
		// Any exception here, such as a missing class, field or method or a failing invoke, goes
		// to the catch, which returns the object with the flag false and only the ids set before
		// the failure.
		try {
			MySystemPrintln.println("mtkServer1");
			TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			Class<?> c = Class.forName("com.android.internal.telephony.Phone");
			Field fields1 = c.getField("GEMINI_SIM_1");
			fields1.setAccessible(true);
			mtkDoubleInfo.SimId_1 = (Integer) fields1.get(null);
			Field fields2 = c.getField("GEMINI_SIM_2");
			fields2.setAccessible(true);
			mtkDoubleInfo.SimId_2 = (Integer) fields2.get(null);
			MySystemPrintln.println("mtkServer2");
			// getDeclaredMethod finds only methods declared on TelephonyManager itself; the same
			// Method object is invoked once per slot.
			Method m = TelephonyManager.class.getDeclaredMethod("getSubscriberIdGemini", int.class);
			mtkDoubleInfo.setImsi_1((String) m.invoke(tm, mtkDoubleInfo.SimId_1));
			mtkDoubleInfo.setImsi_2((String) m.invoke(tm, mtkDoubleInfo.SimId_2));
			Method m1 = TelephonyManager.class.getDeclaredMethod("getDeviceIdGemini", int.class);
			mtkDoubleInfo.setImei_1((String) m1.invoke(tm, mtkDoubleInfo.SimId_1));
			mtkDoubleInfo.setImei_2((String) m1.invoke(tm, mtkDoubleInfo.SimId_2));
		} catch (Exception e) {
			mtkDoubleInfo.setMtkDoubleSim(false);
			e.printStackTrace();
			return mtkDoubleInfo;
		}
		if (mtkDoubleInfo.getImsi_1() == null && mtkDoubleInfo.getImsi_2() == null) {
			mtkDoubleInfo.setMtkDoubleSim(false);
		} else if ("".equals(mtkDoubleInfo.getImsi_1()) && "".equals(mtkDoubleInfo.getImsi_2())) {
			mtkDoubleInfo.setMtkDoubleSim(false);
		} else {
			mtkDoubleInfo.setMtkDoubleSim(true);
			MySystemPrintln.println("mtkdoubleIMSI_1:" + mtkDoubleInfo.getImsi_1());
			MySystemPrintln.println("mtkdoubleIMSI_2:" + mtkDoubleInfo.getImsi_2());
		}

		return mtkDoubleInfo;
	}
}
