/*
 * Wraps a carrier payment SDK for the game. The constructor initialises EgamePay and CheckTool
 * once. It also builds one SDK listener that turns success, failure and cancel callbacks into
 * TelecompayListener calls with codes 1, -1 and 0. ProductId maps game item numbers to billing
 * codes. pay(int) pays by billing code, and pay(String,int,String) pays by price with caller
 * parameters passed through.
 */
package com.caldevik.TetrisPop.egame;

import android.app.Activity;
import android.content.Context;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.play.dserv.CheckTool;

import java.util.HashMap;
import java.util.Map;

public class LibChinatelecomutil {

	/**
	 * Static, so each new instance overwrites the Context that all instances use for payment.
	 */
	private static Context mContext;	
	private EgamePayListener onEgamePayListener;
	private TelecompayListener ontelecompayListener;

	public LibChinatelecomutil(Context context,TelecompayListener telecompayListener) {
		mContext=context;	
		ontelecompayListener=telecompayListener;
		 System.out.print("EgamePay.init------------------------------");
		//初始化一次就好，不要每次pay的时候都调init
		EgamePay.init((Activity)mContext);
		CheckTool.init((Activity)mContext);		

		onEgamePayListener = new EgamePayListener() {
			
			@Override
			public void paySuccess(Map params) {
				// 支付成功
				System.out.print("道具" + params.get("toolsPrice") + "支付成功");    
				// toolsPrice is only logged; the listener gets only the fixed code.
				ontelecompayListener.pay_success(1);
			}
			
			@Override
			public void payFailed(Map params, int errorInt) {
				// 支付失败
				System.out.print("道具" + params.get("toolsPrice") + "支付失败：错误代码：" + errorInt);
				ontelecompayListener.pay_failed(-1);
			}
			
			@Override
			public void payCancel(Map params) {
				// 支付取消
				System.out.print("道具" + params.get("toolsPrice") + "支付已取消");
				ontelecompayListener.pay_cancel(0);
			}
		};			
	}

	//计费点定义：编号、计费代码
	public enum ProductId {
		PRODUCT_ID_0(1000, "000"),
		ProductID_Diamond1(1001, "TOOL22"),
		ProductID_Diamond2(1002, "TOOL25"),
		ProductID_Diamond3(1003, "TOOL31"),
		ProductId_Diamond4(1004, "TOOL26"),
		ProductId_Diamond7(1007, "TOOL21"),
		ProductId_Diamond8(1008, "TOOL17"),
		ProductId_Diamond9(1009, "TOOL23"),
		ProductId_Diamond10(1010, "TOOL18"),
		ProductId_Diamond11(1011, "TOOL19"),
		ProductId_Diamond12(1012, "TOOL20"),
		ProductId_Diamond13(1013, "TOOL15"),
		ProductId_Diamond14(1014, "TOOL16"),
		ProductId_Diamond15(1015, "TOOL32"),
		ProductId_Diamond18(1018, "TOOL29"),
		ProductId_Diamond20(1020, "TOOL27"),
		ProductId_Diamond21(1021, "TOOL24"),
		ProductId_Diamond22(1022, "TOOL30"),
		ProductId_Diamond23(1023, "TOOL33"),
		ProductId_Diamond24(1024, "TOOL28"),
		ProductId_Diamond25(1025, "TOOL34"),

		/**
		 * Shares the code "000" with PRODUCT_ID_0.
		 */
		ProductId_Diamond26(1026, "000");
		
		private int id;
		private String sdkid;
		
		private ProductId(int id, String sdkid) {
			this.id = id;
			this.sdkid = sdkid;
		}
				
		public int getID() {
			return id;
		}

		public String getBillingId() {
			return sdkid;
		}
	}

	/**
	 * Linear search that stops at the first match. An unknown number such as 1005 falls back to
	 * PRODUCT_ID_0 and billing code "000".
	 */
	public ProductId pidToProductId(int id){
		ProductId[] pids = ProductId.values();
		ProductId result = ProductId.PRODUCT_ID_0;
		for(ProductId productId : pids){
			if(id == productId.getID()){
				result = productId;
				break;
			}
		}
		return result;
	}
	/**
	 * There is no break, so the last match wins: "000" returns ProductId_Diamond26, not
	 * PRODUCT_ID_0. A null or unknown code returns PRODUCT_ID_0.
	 */
	public ProductId pidToProductId(String id){
		ProductId[] pids = ProductId.values();
		ProductId result = ProductId.PRODUCT_ID_0;
		for(ProductId productId : pids){
			if(productId.getBillingId().equals(id)){
				result = productId;
			}
		}
		return result;
	}
	
	public void pay(int id) {
		
		ProductId productId = pidToProductId(id);	
				
		HashMap<String, String> payParams = new HashMap<String, String>();		
		payParams.put("toolsAlias", productId.getBillingId());
		System.out.println("pay＝" + payParams.get("toolsAlias"));
		EgamePay.pay((Activity)mContext, payParams,onEgamePayListener);
	}

	/**
	 * 
	 * @param id
	 * @param price//以分为单位 先除100再用
	 * @param params//cp自己的参数
	 */
	public void pay(String id, int price ,String params) {
		// Integer division drops the remainder: 150 becomes 1, and 99 becomes 0.
		int pricey=price/100;
		
		HashMap<String, String> payParams = new HashMap<String, String>();
		payParams.put("toolsPrice", pricey+"");
		payParams.put("cpParams", params);// 透传参数
		System.out.println("pay＝" + payParams.get("toolsPrice") + "," +payParams.get("cpParams"));// 输出透传参数，以便调试
		EgamePay.pay((Activity)mContext, payParams,onEgamePayListener);
	}

}
