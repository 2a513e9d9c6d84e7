/*
 * Static bridge that a native library drives to run the game's network requests and to read device
 * and network information. NWCtrl_Run must be called first: it stores the Context, runs native
 * init and starts two NW_Moniter polling threads. NWSAr then gives each thread its native address,
 * and NWSDt routes each request's type and data to the matching thread. Login stores the version
 * and user strings and a start time. NWLgt later reports the minutes online to native code and
 * stops both threads. Most other methods read ot_monitor, buy_monitor or mContext, so they throw
 * NullPointerException before NWCtrl_Run has run.
 */
package com.caldevik.JniNWCtrl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.caldevik.HappyMomoda.net.caldevik.Logout;
import com.caldevik.HappyMomoda.net.unit.MyAndroidMechanics;

public class JniNWCtrl {
	
	private static final String NW_CNBC_TXT = "嗷，网络不给力啦!";
	/**
	 * Both monitors are created together in NWCtrl_Run and stay null until then.
	 */
	private static NW_Moniter ot_monitor;
	private static NW_Moniter buy_monitor;
	/**
	 * Print flag read by NWGPtF: only the value 1 counts as on.
	 */
	private static int sys_print = 0;
	/**
	 * Login timestamp in milliseconds, set by NWsetTime when a login request runs; NWLgt subtracts
	 * it from the current time.
	 */
	private static long systime;
	/**
	 * Decimal text that NWLgt parses; the value "0" makes NWLgt do nothing, and text that is not a
	 * number makes it throw NumberFormatException.
	 */
	private static String logintime;
	private static Context mContext;
	private static JniNWCtrl jniNWCtrl;
	private static  String aver;
	private static  String pwd;
	private static  String cver;
	private static  String uid;
	private static Thread m_thr;
	
	public JniNWCtrl(){
		
	}
	
	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static JniNWCtrl shareJniNWCtrl() {
		if(jniNWCtrl==null){
			jniNWCtrl=new JniNWCtrl();
		}
		return jniNWCtrl;
	}
	
	public static boolean NWGPtF() {
		if(sys_print == 1)
			return true;
		else
		return false;
	}
	
	public static void NWSPtF(int fl) {
		sys_print = fl;
	}
	
	public static void showToast(String message) {
		Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Only sets the exit flags; each thread ends after it finishes its current 20 ms polling pass.
	 */
	public static void NWCtrl_lgtall(){
		ot_monitor.setQuit(); 
		buy_monitor.setQuit();
	}
	
	/**
	 * Only the first call creates and starts the threads; later calls just replace mContext.
	 * NWSncSIt runs before start(), so it comes before any polling.
	 */
	public static void NWCtrl_Run(Context context){
		JniNWCtrl jniNWCtrl=JniNWCtrl.shareJniNWCtrl(); 
		mContext = context;
			if(ot_monitor == null){
				ot_monitor = new NW_Moniter(context);
				buy_monitor = new NW_Moniter(context);
				NWSncSIt();
				ot_monitor.start();
				buy_monitor.start();
				if(NWGPtF()){
					
				}
				// Starting at "0" keeps NWLgt from reporting until NWSLgtm records a real login
				// time.
				logintime = "0";
	  }
	}

	//=======================using action
	public static void NWSAts(int[] actdata){		
	}
		
	public static void NWTDt() throws InterruptedException{
		ot_monitor.send_getMessage();
	}
	
	/**
	 * Null data is dropped. An address equal to ot_monitor's goes to that thread, and every other
	 * address goes to buy_monitor, including unassigned ones. The thread keeps the data and type
	 * for its next SendControl.
	 */
	public static void NWSDt(int addr, int re, String data) throws InterruptedException{
		
		if(NWGPtF()){
			
		}
		if(data != null){
				
				if(addr == ot_monitor.getSendaddr()){
					ot_monitor.takeMessage(re, data);
				}else{
					buy_monitor.takeMessage(re, data);
				}
		}
	}
	
	/**
	 * Until this is called, both addresses are -1, so neither thread queries native code.
	 */
	public static void NWSAr(int addr_o, int addr_b){
		ot_monitor.setInit(addr_o);
		buy_monitor.setInit(addr_b);
	}

	
	//=======================utilization
	private static boolean getNetworkStatus(Context context){
		//判断网络状况
	    ConnectivityManager connMgr = 
	    		(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = connMgr.getActiveNetworkInfo();
	    // getActiveNetworkInfo returns null when there is no active network, so both checks are
	    // needed.
	    return netInfo != null && netInfo.isConnected();
	}
	
	/**
	 * The argument is not read. The result is 1 when a network is connected and 0 otherwise, which
	 * matches the == 1 test in NW_Moniter.
	 */
	public static int NWAb(String temp){
		int ret = 0;
		if(getNetworkStatus(mContext)){
			ret = 1;
		}else{
			ret = 0;
		}
		return ret;
	}
	
	private static void forwardUrl(String url){
		boolean b = getNetworkStatus(mContext);
		if(!b){
			showToast(NW_CNBC_TXT);
		}else{
			if(NWGPtF()){
				
			}
		}
	}
	
	//=======================android info
	public static String NWGMc(){
		//获取到MAC地址
		return MyAndroidMechanics.getMacAddress(mContext);
	}
	public static String NWGIE(){
		//获取到IMEI
		return MyAndroidMechanics.getIMEI(mContext);
	}
	public static String NWGIS(){
		//获取到IMSI
		return MyAndroidMechanics.getIMSI(mContext);
	}

	public static String NWGMyl(){
		//获取当前位置信息
		return MyAndroidMechanics.getMyLocation(mContext);
	}
	
	public static String NWGNt(){
		//获取当前网络信息
		return MyAndroidMechanics.getNet(mContext);
	}
	
	public static String NWGGLAT(){
		//获取GPS纬度
		return MyAndroidMechanics.getGPS(mContext)[0];
	}
	
	public static String NWGGLGT(){
		//获取GPS经度
		return MyAndroidMechanics.getGPS(mContext)[1];
	}
	
	public static String NWGSpd(){
		//获取到速度
		return MyAndroidMechanics.getSpeed(mContext);
	}
	
	public static void NWsetString(String aver_d,String cver_d,String uid_d){
		// new String(...) throws NullPointerException if any argument is null.
		aver = new String(aver_d);
		cver = new String(cver_d);
		uid = new String(uid_d);
	}
	
	public static void NWSLgtm(String logintime_d){
		logintime = new String(logintime_d);
		if(NWGPtF()){
			
		}
	}
	
	public static void NWsetTime(long tt){
		systime = tt;
		if(NWGPtF()){
			
		}
	}
	
	/**
	 * Expects "a&b&c&d@e", which calls logoutHttp("b","a","c","d","e"). Input with no '@', or with
	 * fewer than four '&' fields, throws ArrayIndexOutOfBoundsException.
	 */
	public static void NWQkLgt(String data){
		if(NWGPtF()){
			
		}
		String[] prmt = data.split("@");
		String[] pm = prmt[0].split("&");
		Logout.logoutHttp(pm[1], pm[0], pm[2], pm[3], prmt[1]);
		if(NWGPtF()){
			
		}
	}
	
	//退出登录：上报在线时长（分钟）并停止监听线程
	public static void NWLgt(){
		if(Integer.parseInt(logintime) != 0){
			// Integer division gives whole minutes; for example, 125000 ms elapsed gives 2.
			int t = (int)((System.currentTimeMillis() - systime) / 1000 / 60);
			if(NWGPtF()){
				
			}
			// Caps the report at 9999 minutes.
			if(t > 9999){
				t = 9999;
			}
			if(NWGPtF()){
				
			}
			NWSncLgt(t);
			if(NWGPtF()){
				
			}
			// If the sleep is interrupted, the stack trace is printed and both threads are still
			// stopped.
			try {
				Thread.sleep(32);
			} catch (InterruptedException e) {
				e.printStackTrace();
				if(NWGPtF()){
					
				}
			}
			ot_monitor.setQuit();
			buy_monitor.setQuit(); 
			if(NWGPtF()){
				
			}
		}
	}
	//==================================================
    // native methods
    public static native void NWSncSIt();
    /**
     * Native methods; NWSncLgt receives the minute count from NWLgt.
     */
    public static native void NWSncLgt(int time);
    public static native void NWSncSMd(int addr, int mode, int value);
    public static native void NWSncSEXP(int addr, int param, boolean on);
    /**
     * NW_Moniter.watching treats a return of 1 from NWCMge and from NWTMge as "a command is
     * waiting" and "taking it is allowed".
     */
    public static native int  NWCMge(int addr);
    public static native int  NWTMge(int addr);
    /**
     * Sends the response text for an address and request type back to native code.
     */
    public static native void NWSncGRpe(int addr, int refe, String rep);
	
}
