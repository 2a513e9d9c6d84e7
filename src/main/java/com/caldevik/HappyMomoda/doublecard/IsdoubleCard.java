/*
 * Picks which dual-SIM probe result to return. All three probes run on every call, and the first
 * flagged one is chosen in the order Gaotong, Mtk, Spread. The method returns that probe's object
 * only if one of its subscriber IDs is non-empty; otherwise it returns null.
 */
package com.caldevik.HappyMomoda.doublecard;

import android.content.Context;

import com.caldevik.HappyMomoda.net.unit.MySystemPrintln;

public class IsdoubleCard {
	public static DoubleCard isDoubleSim(Context context) {
		DoubleCard doubleCard = null;
		GaotongDoubleInfo gaotongDoubleInfo = GaotongDoubleInfo.initQualcommDoubleSim(context);
		MtkDoubleInfo mtkDoubleInfo = MtkDoubleInfo.initMtkDoubleSim(context);
		SpreadDoubleInfo spreadDoubleInfo = SpreadDoubleInfo.initSpreadDoubleSim(context);
		// 判断是否为高通双卡手机
		boolean isGaoTongCpu = gaotongDoubleInfo.isGaotongDoubleSim();
		// 判断是否为MTK双卡手机
		boolean isMtkCpu = mtkDoubleInfo.isMtkDoubleSim();
		// 判断是否为Spread双卡手机
		boolean isSpreadCpu = spreadDoubleInfo.isSpreadDoubleSim();
		String gaotongIMSI = null;
		String mtkIMSI = null;
		String spreadIMSI = null;
		// Slot 1's subscriber ID wins when it is non-null and non-empty. Otherwise slot 2's ID is
		// taken, even if that is null or empty.
		if (isGaoTongCpu) {
			if (gaotongDoubleInfo.getImsi_1() != null && !"".equals(gaotongDoubleInfo.getImsi_1())) {
				gaotongIMSI = gaotongDoubleInfo.getImsi_1();
			}else {
				gaotongIMSI = gaotongDoubleInfo.getImsi_2();
			}
			MySystemPrintln.println("gaotongIMSI1:" + gaotongDoubleInfo.getImsi_1());
			MySystemPrintln.println("gaotongIMSI2:" + gaotongDoubleInfo.getImsi_2());
			MySystemPrintln.println("gaotongIMSI:" + gaotongIMSI);
			// A flagged probe with no usable ID yields null and does not fall back to the later
			// probes' results.
			if (gaotongIMSI == null || "".equals(gaotongIMSI)) {
				doubleCard = null;
			}else {
				doubleCard = gaotongDoubleInfo;
			}
		} else if (isMtkCpu) {
			if (mtkDoubleInfo.getImsi_1() != null && !"".equals(mtkDoubleInfo.getImsi_1())) {
				mtkIMSI = mtkDoubleInfo.getImsi_1();
			}
			else {
				mtkIMSI = mtkDoubleInfo.getImsi_2();
			}
			MySystemPrintln.println("mtkIMSI1:" + mtkDoubleInfo.getImsi_1());
			MySystemPrintln.println("mtkIMSI2:" + mtkDoubleInfo.getImsi_2());
			MySystemPrintln.println("mtkIMSI:" + mtkIMSI);
			if (mtkIMSI == null || "".equals(mtkIMSI)) {
				doubleCard = null;
			}
			else {
				doubleCard = mtkDoubleInfo;
			}

		} else if (isSpreadCpu) {
			if (spreadDoubleInfo.getImsi_1() != null && !"".equals(spreadDoubleInfo.getImsi_1())) {
				spreadIMSI = spreadDoubleInfo.getImsi_1();
			}
			else {
				spreadIMSI = spreadDoubleInfo.getImsi_2();
			}
			MySystemPrintln.println("spreadIMSI1:" + spreadDoubleInfo.getImsi_1());
			MySystemPrintln.println("spreadIMSI2:" + spreadDoubleInfo.getImsi_2());
			MySystemPrintln.println("spreadIMSI:" + spreadIMSI);
			if (spreadIMSI == null || "".equals(spreadIMSI)) {
				doubleCard = null;
			}
			else {
				doubleCard = spreadDoubleInfo;
			}

		} else {
			// Reached when no probe set its flag, so the method returns null.
			MySystemPrintln.println("isDoubleIMSI:单卡手机");
			doubleCard = null;
		}
		
		return doubleCard;
	}
}
