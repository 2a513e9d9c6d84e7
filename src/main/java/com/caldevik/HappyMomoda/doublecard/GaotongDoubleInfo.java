/*
 * Probes a dual-SIM phone through reflection on a multi-SIM telephony service and records each
 * slot's device ID and subscriber ID. The static factory builds an instance, fills slots 0 and 1,
 * and then sets the double-SIM flag from the two subscriber IDs. Callers read that flag before
 * using the IDs. Any reflection or lookup failure leaves the flag false and returns the partly
 * filled instance.
 */
package com.caldevik.HappyMomoda.doublecard;

import android.content.Context;

import com.caldevik.HappyMomoda.net.unit.MySystemPrintln;

import java.lang.reflect.Method;

public class GaotongDoubleInfo implements DoubleCard {
	int SimId_1;
	int SimId_2;
	int PhoneType_1;
	int PhoneType_2;
	String Imsi_1;
	String Imsi_2;
	String Imei_1;
	String Imei_2;
	String DefaultImsi;
	boolean GaotongDoubleSim;

	public int getSimId_1() {
		return SimId_1;
	}

	public void setSimId_1(int simId_1) {
		SimId_1 = simId_1;
	}

	public int getSimId_2() {
		return SimId_2;
	}

	public void setSimId_2(int simId_2) {
		SimId_2 = simId_2;
	}

	public int getPhoneType_1() {
		return PhoneType_1;
	}

	public void setPhoneType_1(int phoneType_1) {
		PhoneType_1 = phoneType_1;
	}

	public int getPhoneType_2() {
		return PhoneType_2;
	}

	public void setPhoneType_2(int phoneType_2) {
		PhoneType_2 = phoneType_2;
	}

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

	public String getDefaultImsi() {
		return DefaultImsi;
	}

	public void setDefaultImsi(String defaultImsi) {
		DefaultImsi = defaultImsi;
	}

	public boolean isGaotongDoubleSim() {
		return GaotongDoubleSim;
	}

	public void setGaotongDoubleSim(boolean gaotongDoubleSim) {
		GaotongDoubleSim = gaotongDoubleSim;
	}

	/**
	 * Never returns null. A failed probe still returns an instance, with its flag left false.
	 */
	public static GaotongDoubleInfo initQualcommDoubleSim(Context mContext) {
		GaotongDoubleInfo gaotongDoubleInfo = new GaotongDoubleInfo();

		// Slot indices passed to the reflected int-argument methods: 0 for the first card and 1
		// for the second.
		gaotongDoubleInfo.setSimId_1(0);
		gaotongDoubleInfo.setSimId_2(1);
		try {
			MySystemPrintln.println("gaotongServer1");
			// On devices without this class this throws ClassNotFoundException, which the catch
			// turns into a false flag.
			Class<?> cx = Class.forName("android.telephony.MSimTelephonyManager");
			MySystemPrintln.println("gaotongServer2");
			// If no such service exists, obj is null, and invoking an instance method on it
			// throws, which also ends in the catch.
			Object obj = mContext.getSystemService("phone_msim");
			MySystemPrintln.println("gaotongServer3");
			Method md = cx.getMethod("getDeviceId", int.class);
			MySystemPrintln.println("gaotongServer4");
			Method ms = cx.getMethod("getSubscriberId", int.class);
			MySystemPrintln.println("gaotongServer5");
			// Device IDs are read before subscriber IDs, so if a later call fails the earlier
			// values stay set while the flag stays false.
			gaotongDoubleInfo.setImei_1((String) md.invoke(obj, gaotongDoubleInfo.getSimId_1()));
			gaotongDoubleInfo.setImei_2((String) md.invoke(obj, gaotongDoubleInfo.getSimId_2()));
			gaotongDoubleInfo.setImsi_1((String) ms.invoke(obj, gaotongDoubleInfo.getSimId_1()));
			gaotongDoubleInfo.setImsi_2((String) ms.invoke(obj, gaotongDoubleInfo.getSimId_2()));
		} catch (Exception e) {
			gaotongDoubleInfo.setGaotongDoubleSim(false);
			e.printStackTrace();
			return gaotongDoubleInfo;
		}
		// The flag is false when both IDs are null or both are empty strings. Any other
		// combination sets it true and logs both IDs.
		if (gaotongDoubleInfo.getImsi_1() == null && gaotongDoubleInfo.getImsi_2() == null) {
			gaotongDoubleInfo.setGaotongDoubleSim(false);
		} else if ("".equals(gaotongDoubleInfo.getImsi_1()) && "".equals(gaotongDoubleInfo.getImsi_2())) {
			gaotongDoubleInfo.setGaotongDoubleSim(false);
		} else {
			gaotongDoubleInfo.setGaotongDoubleSim(true);
			MySystemPrintln.println("gaotoongdoubleIMSI_1:" + gaotongDoubleInfo.getImsi_1());
			MySystemPrintln.println("gaotoongdoubleIMSI_2:" + gaotongDoubleInfo.getImsi_2());
		}

		return gaotongDoubleInfo;
	}
}
