/*
 * Posts param as the data= body to get_orderid.jsp via OKHttpPost, with cver, aver, scy, uid and
 * sign in the query, returning the body or an err= string.
 */
package com.caldevik.HappyMomoda.net.caldevik;

import com.caldevik.HappyMomoda.net.base.OKHttpPost;
import com.caldevik.HappyMomoda.net.unit.PublicParam;

import java.io.IOException;

public class GetOrder implements PublicParam {

	public static String getOrderHttp(String cver, String aver,
			String scy, String uid, String sign, String param) {
		String getOrderResponse = "";

		String url = ("cver=" + cver + "&aver=" + aver + "&scy=" + scy
				+ "&uid=" + uid + "&sign=" + sign).replace(" ", "");
		String URL = ("http://api.game.example:49567/mmd/v1/get_orderid.jsp?" + url).replace("=null", "=");

		try {
			// Returns OKHttpPost's result unchanged; an IOException leaves the empty string.
			getOrderResponse = OKHttpPost.OKhttp(URL, "data=" + param);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return getOrderResponse;
	}

	public static String getOrderHttp(String cver, String aver,
			String uid,String sign, String param) {
		// Default scy of 2.
		String scy = "2";
		return getOrderHttp(cver, aver,scy,uid,sign, param);
	}

}
