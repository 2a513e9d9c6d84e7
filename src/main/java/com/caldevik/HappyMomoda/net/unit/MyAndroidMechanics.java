/*
 * Reads device and connection details from Android system services and returns each as a string or
 * code, substituting "", "0" or a "0","0" pair when a service reports nothing. Wi-Fi, telephony,
 * connectivity and location lookups each fetch their manager fresh from the given Context on every
 * call, so nothing is cached between calls. The location-based methods share one lookup that
 * prefers the last GPS fix over the last network fix. The operator lookup picks an IMSI, from the
 * dual-SIM helper when it reports two cards and from the telephony manager otherwise, and
 * classifies it by prefix.
 */
package com.caldevik.HappyMomoda.net.unit;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.caldevik.HappyMomoda.doublecard.DoubleCard;
import com.caldevik.HappyMomoda.doublecard.IsdoubleCard;

/**
 * 手机信息：MAC、IMEI、IMSI、网络、位置、运营商
 */
public class MyAndroidMechanics {

	/**
	 * Shared by the MAC and IP lookups; it asks the Wi-Fi manager for the current connection info
	 * and does no null check of its own.
	 */
	private static WifiInfo getWifiInfo(Context context) {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo();
	}

	/**
	 * Yields "" only when the connection info itself is null; otherwise it returns whatever the
	 * platform reports for the MAC.
	 */
	public static String getMacAddress(Context context) {
		WifiInfo info = getWifiInfo(context);
		return info == null ? "" : info.getMacAddress();
	}

	/**
	 * Returns the telephony manager's device id as is, null included.
	 */
	public static String getIMEI(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	/**
	 * Returns the subscriber id as is; terdyisOperators treats a null or empty result as no SIM.
	 */
	public static String getIMSI(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSubscriberId();
	}

	// 当前网络名称，没有网络为空
	public static String getNet(Context context) {
		// With no active network the connectivity manager gives null, so callers get "" rather
		// than a type name such as "WIFI".
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = connMgr.getActiveNetworkInfo();
		return netInfo == null ? "" : netInfo.getTypeName();
	}

	// 最后一次已知位置：GPS优先，其次网络定位
	private static Location getLocation(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Only the cached last-known fixes are read, so no location update is requested and the
		// result may be old or null.
		Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location == null)
			location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		return location;
	}

	// 纬度,经度
	public static String getMyLocation(Context context) {
		// A missing fix comes back from getGPS as two "0" strings, giving "0,0".
		String[] gps = getGPS(context);
		return gps[0] + "," + gps[1];
	}

	// [0]纬度 [1]经度
	public static String[] getGPS(Context context) {
		Location location = getLocation(context);
		// Both entries default to "0" so callers can always index [0] and [1].
		if (location == null)
			return new String[] { "0", "0" };
		return new String[] { String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()) };
	}

	public static String getSpeed(Context context) {
		Location location = getLocation(context);
		// Speed is taken from the same cached fix, so it is "0" when neither provider has one.
		return location == null ? "0" : String.valueOf(location.getSpeed());
	}

	// WIFI的IP地址，没有为0
	public static String getIPtoZero(Context context) {
		WifiInfo info = getWifiInfo(context);
		// A null WifiInfo is folded into ip 0 so that the unknown case and the unconnected case
		// both return "0".
		int ip = info == null ? 0 : info.getIpAddress();
		if (ip == 0)
			return "0";
		return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
	}

	/**
	 * 运营商：1移动 2联通 3电信 4其他 0没有SIM卡；双卡手机取双卡的IMSI
	 */
	public static int terdyisOperators(Context context) {
		String imsi;
		// A non-null result means the device was detected as dual-SIM; otherwise the single
		// telephony IMSI is used.
		DoubleCard doubleCard = IsdoubleCard.isDoubleSim(context);
		if (doubleCard != null) {
			// Card one wins unless its IMSI is null or empty, in which case card two's IMSI is
			// used even if that one is empty too.
			imsi = doubleCard.getImsi_1() != null && !"".equals(doubleCard.getImsi_1()) ? doubleCard.getImsi_1() : doubleCard.getImsi_2();
		} else {
			imsi = getIMSI(context);
		}
		MySystemPrintln.println("terdyisOperators IMSI:" + imsi);
		// Both null and "" mean no SIM, so code 0 is returned before any prefix test.
		if (imsi == null || "".equals(imsi))
			return 0;
		// Each group of three prefixes maps to one of codes 1 to 3 from the class comment; the
		// groups are checked in order and the first match returns.
		if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007"))
			return 1;
		if (imsi.startsWith("46001") || imsi.startsWith("46006") || imsi.startsWith("46009"))
			return 2;
		if (imsi.startsWith("46003") || imsi.startsWith("46005") || imsi.startsWith("46011"))
			return 3;
		// Any IMSI present but matching none of the nine prefixes is code 4.
		return 4;
	}
}
