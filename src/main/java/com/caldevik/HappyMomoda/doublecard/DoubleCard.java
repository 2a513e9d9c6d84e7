/*
 * Common accessors for the two subscriber IDs and two device IDs of a dual-slot phone, which each
 * probe class implements.
 */
package com.caldevik.HappyMomoda.doublecard;

public interface DoubleCard {
	public abstract String getImsi_1();

	public abstract void setImsi_1(String imsi_1);

	public abstract String getImsi_2();

	public abstract void setImsi_2(String imsi_2);

	public abstract String getImei_1();

	public abstract void setImei_1(String imei_1);

	public abstract String getImei_2();

	public abstract void setImei_2(String imei_2);

}
