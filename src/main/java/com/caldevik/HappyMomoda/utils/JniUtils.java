/*
 * Bridges the game's native code to Android through static methods. Native code passes JSON
 * commands to callJni, which queues them on the main thread, and callJniTask routes each one by
 * group and func to billing, URL, toast and similar handlers. Other entry points report device
 * facts, pass payment fields into BillingConfig, and show the exit dialog that matches
 * BillingConfig.PAY_TYPE. Purchase commands need an earlier init command, because billingFactory
 * stays null until initPurchase creates it.
 */
package com.caldevik.HappyMomoda.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;

import com.caldevik.HappyMomoda.HappyMomoda;
import com.caldevik.HappyMomoda.WebviewActivity;
import com.caldevik.HappyMomoda.net.unit.MyAndroidMechanics;
import com.umeng.mobclickcpp.MobClickCppHelper;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class JniUtils {
	private static final int IAPID_Default = 0;
	
	private static final int IAPID_ChinaMobile = 5;
	
	private static JniUtils jniUtils;
	
	/**
	 * Bound to the main looper when the class loads, so every posted task runs on the UI thread
	 * whatever thread posts it.
	 */
	private static Handler mHandler=new Handler(Looper.getMainLooper());
	
	private static final String INTEGRAL_WALL_CONFIG = "[ ]";
	
	final static private String CHANNEL_CHINA_MOBILE = "mm.10086.cn";
	
	final static private String CHANNEL_360 = "360.cn";
	
	private static final String tag = JniUtils.class.getName();
	
	
	private static final String NO_NETWORK_TXT = "你的网络不行了哟";
	
	/**
	 * String.matches needs the whole URL to fit: http or https, a host with at least one dot
	 * segment, then an optional path. A single-word host with no dot fails.
	 */
	private final static String PATTERN_URL = "(http|https):\\/\\/[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#])?";
	
	public static JniUtils shareJniUtils() {
		if (jniUtils == null)
			jniUtils = new JniUtils();
		return jniUtils;
	}

	/**
	 * Null until initPurchase runs; both purchase overloads call it directly.
	 */
	public static BillingFactory billingFactory;
	
	/**
	 * Copies only when external storage is mounted, into that storage's root under the same file
	 * name. An IOException is printed and swallowed, so callers cannot tell whether the copy
	 * happened.
	 */
	public static void copyFileToSdcard(String docPath){
		boolean hasSdcard=Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if(hasSdcard){
			File sdCardDir = Environment.getExternalStorageDirectory();
			
			try {
				FileUtils.copyFileToDirectory(new File(docPath),sdCardDir);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * Returns 1 when connected and 0 otherwise; the argument is not read.
	 */
	public static int isNetworkAvailable(String temp){
		return getNetworkAvailable(HappyMomoda.shareContent())?1:0;
	}

	/**
	 * Returns at once and handles the command 10 ms later on the UI thread.
	 */
	public static void callJni(final String str) {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				callJniTask(str);
			}
		}, 10);

	}

    /**
     * For {"group":"purchase","func":"purchase","attr":{"id":3}} this ends in purchase(3). A
     * missing group, func or attr key throws JSONException, which is printed and shown as a toast.
     * An unknown group or func does nothing, and nothing runs when there is no context.
     */
    private static void callJniTask(String str){
        Context context = HappyMomoda.shareContent();
        if(context!=null){
			try {
				JSONObject jsonObject=new JSONObject(str);
				String group=jsonObject.getString("group");
				String func=jsonObject.getString("func");
				JSONObject attr=jsonObject.getJSONObject("attr");
				if("common".equals(group)){
					commonCallback(func,attr);
				}else if("purchase".equals(group)){
					if("purchase".equals(func)){
						int id=attr.getInt("id");
						purchase(id);
						
					}else if("init".equals(func)){
						String channel=attr.getString("channel");
						initPurchase(channel);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				HappyMomoda.showToast(e.getMessage());
			}
		}
    }

    private static void purchase(int id){
    	billingFactory.order(id);
    }

    private static void purchase(String id){
    	billingFactory.order(id);
    }

    
    /**
     * Every channel value leads to the same lazy setup, and a repeated call keeps the existing
     * factory.
     */
    public static void initPurchase(String channel){
    	initBilling();
    }

	private static void initBilling(){
		if(billingFactory==null){
			billingFactory=new BillingFactory(HappyMomoda.shareContent());
		}
	}
	
	public  static native void purchaseSuccess(int iapId,int price,int purchasePrice);
	
	
	/**
	 * getActiveNetworkInfo gives null when no network is active, and that is reported as false.
	 */
	public static boolean getNetworkAvailable(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);        
        NetworkInfo netInfo = connMgr.getActiveNetworkInfo();        
        return (netInfo != null && netInfo.isConnected());
	}
	
	/**
	 * The network check comes first, so with no connection the no-network toast shows even for a
	 * malformed URL. Only a URL matching PATTERN_URL reaches WebviewActivity, under the extra key
	 * "url".
	 */
	private static void forwardActivity(String url){
		Context context=HappyMomoda.shareContent();
		if(!getNetworkAvailable(context)){
			HappyMomoda.showToast(NO_NETWORK_TXT);
			return;
		}
		if(url==null||!url.matches(PATTERN_URL)){
    		HappyMomoda.showToast("服务器美眉睡着了!");
    		return;
    	}
		Intent intent = new Intent(context, WebviewActivity.class);
		intent.putExtra("url",url);
		context.startActivity(intent);
	}
	
	private static void commonCallback(String func, JSONObject attr) throws JSONException {
		
		if("openUrl".equals(func)){
			forwardActivity(attr.getString("url"));
			
		}else if("feedback".equals(func)){
			
		}else if("comment".equals(func)){
			Log.d(tag, "========去点评============");
			
		}else if("toast".equals(func)){
			HappyMomoda.showToast(attr.getString("message"));
			
		}else if("openCommunity".equals(func)){
			Log.d(tag, "========打开社区============");
			
		}else if("openStoreUrl".equals(func)){
			String url=attr.getString("url");
			Intent viewIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
		   	HappyMomoda.shareContent().startActivity(viewIntent);
		}
	}

	private static void AdCallback(String func, JSONObject attr) throws JSONException {
		Log.i(tag, "func: "+func);
		if("initInterstitial".equals(func)){
			Log.i(tag, attr.getJSONArray("config").toString());
		}else if("interstitial".equals(func)){
		}else if("openAdwall".equals(func)){
			// Ids arrive offset by 2001, so 2009 becomes 8, the only value that calls showYqb.
			int id = attr.getInt("id")-2001;
			Log.i(tag, "intergral wall id: "+id);
			if(id==8){
				showYqb();
			}
		}else if("syncCoin".equals(func)){
		}
	}

	private static void showYqb() {
	}

	
	public static void resume(){
	}
	
	public static void destroy(){
	}
	
	public static void vibrate(int vibrateTime){
		Vibrator vib = (Vibrator)HappyMomoda.shareContent().getSystemService(Context.VIBRATOR_SERVICE);
		vib.vibrate(vibrateTime);
	}
	//0表示开启声音，1表示关闭声音
	
	public native static void onActivityStop();
	public native static void adwallAddCoin(int nCoin);
	public native static void addCoin(int nCoin);
	public native static void setActivityPaused(int nPaused);
	public native static boolean isUmengDisabled();
	public  static int isMute(){
		return 0;
	}
	
	public static void moregame(){

	}
	
	/**
	 * Only the two pay types tested here open an exit dialog; any other PAY_TYPE does nothing.
	 * Confirming finishes the activity and then ends the process; cancelling leaves the game
	 * running.
	 */
	public static void exitGame(){

		
		if (BillingConfig.PAY_TYPE==BillingConfig.PAY_CHINAMOBILEBASE){
			GameInterface.exit(HappyMomoda.shareContent(),  new GameInterface.GameExitCallback() {
				
				@Override
				public void onConfirmExit() {
					HappyMomoda.shareContent().finish();
					System.exit(0);
				}
				
				@Override
				public void onCancelExit() {
					
				}
			});
		
		}else if (BillingConfig.PAY_TYPE==BillingConfig.PAY_CHINATELECOM){
		
			HappyMomoda.shareContent().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					EgamePay.exit(HappyMomoda.shareContent(), new EgameExitListener() {
						
						@Override
						public void exit() {
							HappyMomoda.shareContent().finish();
							System.exit(0);
						}
						
						@Override
						public void cancel() {
							
						}
					});
					
				}
			});
		
		}

	}

	public static void showToast(String text){
		Toast toast=Toast.makeText(HappyMomoda.shareContent(), text, Toast.LENGTH_SHORT);
		
		toast.show();
	}
	
	public static  String getMacAddress() {
		 System.out.println("getMacAddress");  
		 System.out.println("getMacAddress\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0dmacaddr="+BillingConfig.macaddr);
         return BillingConfig.macaddr; 
	}
	
	public static String getIMEI(){
		return MyAndroidMechanics.getIMEI(HappyMomoda.shareContent());

	}

	/**
	 * A result shorter than 5 characters becomes a single space, so a 4-character value comes back
	 * as " " and a 7-character one is unchanged. The length check needs a non-null result.
	 */
	public static String getIPtoZero() {
		String tempIP=MyAndroidMechanics.getIPtoZero(HappyMomoda.shareContent());
		if(tempIP.length()<5){
			tempIP=" ";
		}
         return tempIP; 
	}
	
	public static  void setPayType(int type){
		BillingConfig.SetPayType( type);
	}
	
	public static  int getPayType(){
		return BillingConfig.GetPayType();
	}
	
	
	public static  void SetPayOrid(String    orid){
		BillingConfig.SetPayOrid1( orid);
	}
	
	public static  void   SetBackURL(String backurl){
		
		BillingConfig.SetBackURL1( backurl);
		
	}
	
	public static  void SetPayId(int id){
		
		BillingConfig.SetPayId1( id);
	}
	
	public static  void SetPayPName(String pname){
		
		BillingConfig.SetPayPName1( pname);
		
	}
	
	public static  void SetPayPPrice(int pprice){
		
		BillingConfig.SetPayPPrice1( pprice);
	}
	
	public static void umengInit() {
		// The native flag decides whether analytics starts at all.
		if (!isUmengDisabled()) {
			Log.v(tag, "MobClickCppHelper.init");
			MobClickCppHelper.init(Cocos2dxActivity.getContext());
		}
	}
	
}
