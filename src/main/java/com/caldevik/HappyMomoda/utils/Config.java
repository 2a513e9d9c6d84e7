/*
 * Holds purchase channel identifier constants and a mutable static field for the channel picked at
 * runtime.
 */
package com.caldevik.HappyMomoda.utils;

public class Config {
	
	public static final String CHANNEL_IAP = "";
	public static final String CHANNEL_UNI = "";
	public static final String CHANNEL_CHINA_MOBILE = "mm.10086.cn";
	public static final String CHANNEL_360 = "360.cn";
	
	public static String mPurchaseChannel;
	
}
