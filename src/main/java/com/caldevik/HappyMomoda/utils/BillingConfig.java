/*
 * Holds process-wide mutable billing state in static fields: the selected payment type, the
 * product id, name and price, the order id and back URL, plus a numeric code for each payment
 * channel. BillingFactory reads PAY_TYPE to pick a billing SDK, and it reads the product fields
 * when reporting results.
 */
package com.caldevik.HappyMomoda.utils;

public class BillingConfig {
	//充值方式
	public static int PAY_TYPE = 0;
	//充值ID
	public static int PAY_PID;
	public static String PAY_PNAME;
	public static int PAY_PPRICE;
	
	
	public static String getAppDir;//应用目录

	public static String PAY_BACKURL;
	public static String macaddr ;
	
//充值方式的宏定义	
	public final static int PAY_APPSTORE = 1;
	public final static int PAY_ALIPAY = 2;
	public final static int PAY_CHINABANK = 3;
	public final static int PAY_TENPAY = 4;
	public final static int PAY_CHINAMOBILE = 5;
	public final static int PAY_CHINAUNICOM = 6;
	public final static int PAY_CHINATELECOM = 7;
	public final static int PAY_PAYPAL = 8;
	public final static int PAY_CHINAMOBILEBASE = 21;//移动基地计费
	public final static int PAY_SIKAI = 22;//四凯计费用方法
	public final static int PAY_AIDONGMAN = 23;//爱动漫计费
	
	//存放当前的充值方式
	public static void SetPayType(int pay_type){
		// The default of 0 matches none of the channel codes, so this must run before a
		// BillingFactory is built for any SDK to be set up.
		PAY_TYPE = pay_type;
	}
	
	public static int GetPayType(){
		
		return PAY_TYPE;
	}
	
	public static String PAY_ORID;
	public static void SetPayOrid1(String payStr ){
		PAY_ORID = payStr;
	}
	public static String GetPayOrid1(){
		return PAY_ORID;
	}
	public static void SetBackURL1(String payStr ){
		PAY_BACKURL = payStr;
	}
	
	public static void SetPayId1(int pPid ){
		PAY_PID = pPid;
	}
	public static void SetPayPName1(String pPName ){
		PAY_PNAME = pPName;
	}
	public static void SetPayPPrice1(int pPPrice ){
		PAY_PPRICE = pPPrice;
	}
	public static String getDF(){
		return	getAppDir;
	}
}
