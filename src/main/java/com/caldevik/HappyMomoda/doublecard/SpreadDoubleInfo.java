/*
 * Reads both slots of a dual-SIM phone by asking a reflected static helper for the second slot's
 * telephony service name, then querying the default TelephonyManager and the named one. The static
 * factory fills IMSI, IMEI and phone type for each slot and picks a default IMSI when only one
 * slot has one. It then sets the double-SIM flag from the two IMSIs. A failure anywhere leaves the
 * flag false and returns whatever was filled so far.
 */
package com.caldevik.HappyMomoda.doublecard;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.caldevik.HappyMomoda.net.unit.MySystemPrintln;

import java.lang.reflect.Method;

public class SpreadDoubleInfo implements DoubleCard {
	private int phoneType_1;
	private int phoneType_2;
	private String imsi_1;
	private String imsi_2;
	private String imei_1;
	private String imei_2;
	private String defaultImsi;
	private boolean isSpreadDoubleSim;

	@Override
	public String getImsi_1() {
		return imsi_1;
	}

	@Override
	public void setImsi_1(String imsi_1) {
		this.imsi_1 = imsi_1;
	}

	@Override
	public String getImsi_2() {
		return imsi_2;
	}

	@Override
	public void setImsi_2(String imsi_2) {
		this.imsi_2 = imsi_2;
	}

	@Override
	public String getImei_1() {
		return imei_1;
	}

	@Override
	public void setImei_1(String imei_1) {
		this.imei_1 = imei_1;
	}

	@Override
	public String getImei_2() {
		return imei_2;
	}

	@Override
	public void setImei_2(String imei_2) {
		this.imei_2 = imei_2;
	}

	public String getDefaultImsi() {
		return defaultImsi;
	}

	public void setDefaultImsi(String defaultImsi) {
		this.defaultImsi = defaultImsi;
	}

	public int getPhoneType_1() {
		return phoneType_1;
	}

	public void setPhoneType_1(int phoneType_1) {
		this.phoneType_1 = phoneType_1;
	}

	public int getPhoneType_2() {
		return phoneType_2;
	}

	public void setPhoneType_2(int phoneType_2) {
		this.phoneType_2 = phoneType_2;
	}

	public boolean isSpreadDoubleSim() {
		return isSpreadDoubleSim;
	}

	public void setSpreadDoubleSim(boolean isSpreadDoubleSim) {
		this.isSpreadDoubleSim = isSpreadDoubleSim;
	}

	public static SpreadDoubleInfo initSpreadDoubleSim(Context mContext) {
		SpreadDoubleInfo spreadDoubleInfo = new SpreadDoubleInfo();
		try {
			MySystemPrintln.println("SpreadServer1");
			Class<?> c = Class.forName("com.android.internal.telephony.PhoneFactory");
			MySystemPrintln.println("SpreadServer2");
			// This is a static method, so the Class object passed to invoke as the receiver is
			// ignored. The arguments ask for the telephony service name for slot index 1.
			Method m = c.getMethod("getServiceName", String.class, int.class);
			MySystemPrintln.println("SpreadServer3");
			String spreadTmService = (String) m.invoke(c, Context.TELEPHONY_SERVICE, 1);
			MySystemPrintln.println("SpreadServer4");
			// Slot 1 comes from the standard telephony service. These getters can throw
			// SecurityException without phone-state permission, and the catch handles that.
			TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			spreadDoubleInfo.setImsi_1(tm.getSubscriberId());
			spreadDoubleInfo.setImei_1(tm.getDeviceId());
			spreadDoubleInfo.setPhoneType_1(tm.getPhoneType());

			MySystemPrintln.println("SpreadServer5");
			// If the returned name maps to no service, tm1 is null and the next call throws.
			// Slot-1 values then stay set and the flag stays false.
			TelephonyManager tm1 = (TelephonyManager) mContext.getSystemService(spreadTmService);
			spreadDoubleInfo.setImsi_2(tm1.getSubscriberId());
			spreadDoubleInfo.setImei_2(tm1.getDeviceId());
			spreadDoubleInfo.setPhoneType_2(tm1.getPhoneType());

			// The default IMSI is set only when exactly one slot has a non-empty ID. With slot 1
			// empty and slot 2 "B" it becomes "B"; if both or neither are filled it stays null.
			if (TextUtils.isEmpty(spreadDoubleInfo.imsi_1) && TextUtils.isEmpty(spreadDoubleInfo.imsi_2) == false) {
				spreadDoubleInfo.setDefaultImsi(spreadDoubleInfo.getImsi_2());
			}
			if (TextUtils.isEmpty(spreadDoubleInfo.imsi_2) && TextUtils.isEmpty(spreadDoubleInfo.imsi_1) == false) {
				spreadDoubleInfo.setDefaultImsi(spreadDoubleInfo.getImsi_1());
			}
		} catch (Exception e) {
			spreadDoubleInfo.setSpreadDoubleSim(false);
			e.printStackTrace();
			return spreadDoubleInfo;
		}
		// Same rule as the other probe: both null or both empty give false, and any other pair
		// gives true.
		if (spreadDoubleInfo.getImsi_1() == null && spreadDoubleInfo.getImsi_2() == null) {
			spreadDoubleInfo.setSpreadDoubleSim(false);
		} else if ("".equals(spreadDoubleInfo.getImsi_1()) && "".equals(spreadDoubleInfo.getImsi_2())) {
			spreadDoubleInfo.setSpreadDoubleSim(false);
		} else {
			spreadDoubleInfo.setSpreadDoubleSim(true);
			MySystemPrintln.println("spreaddoubleIMSI_1:" + spreadDoubleInfo.getImsi_1());
			MySystemPrintln.println("spreaddoubleIMSI_2:" + spreadDoubleInfo.getImsi_2());
		}

		return spreadDoubleInfo;
	}
}
