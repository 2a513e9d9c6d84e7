/*
 * Posts param as the data= body to the charge_result.jsp endpoint via OKHttpPost, with cver, aver,
 * scy, uid and sign as query values, and returns OKHttpPost's string.
 */
package com.caldevik.HappyMomoda.net.caldevik;

import com.caldevik.HappyMomoda.net.base.OKHttpPost;
import com.caldevik.HappyMomoda.net.unit.PublicParam;

import java.io.IOException;

public class ChargingResult implements PublicParam {

	public static String chargingResultHttp(String cver, String aver,
			String scy, String uid, String sign, String param) {
		String chargingResultResponse = "";

		// Spaces are removed from the whole query, including inside values, but not from param.
		String url = ("cver=" + cver + "&aver=" + aver + "&scy=" + scy
				+ "&uid=" + uid + "&sign=" + sign).replace(" ", "");
		String URL = ("http://api.game.example:49567/mmd/v1/charge_result.jsp?" + url).replace("=null", "=");

		try {
			chargingResultResponse = OKHttpPost.OKhttp(URL, "data=" + param);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return chargingResultResponse;
	}

	public static String chargingResultHttp(String cver, String aver,
			String uid, String sign, String param) {
		// Default scy for the overload that leaves it out.
		String scy = "2";
		return chargingResultHttp(cver, aver, scy, uid, sign, param);
	}

}
