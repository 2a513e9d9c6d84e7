/*
 * Posts param as the data= body to logout.jsp via OKHttpPost, with cver, aver, scy, uid and sign
 * in the query, returning the body or an err= string.
 */
package com.caldevik.HappyMomoda.net.caldevik;

import com.caldevik.HappyMomoda.net.base.OKHttpPost;
import com.caldevik.HappyMomoda.net.unit.PublicParam;

import java.io.IOException;

public class Logout implements PublicParam {

	public static String logoutHttp(String cver, String aver, String scy,
			String uid, String sign, String param) {
		String logoutResponse = "";

		String url = ("cver=" + cver + "&aver=" + aver + "&scy=" + scy
				+ "&uid=" + uid + "&sign=" + sign).replace(" ", "");
		// replace turns any "=null" left by null arguments into "=".
		String URL = ("http://api.game.example:49567/mmd/v1/logout.jsp?" + url).replace("=null", "=");
		
		try {
			logoutResponse = OKHttpPost.OKhttp(URL, "data=" + param);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return logoutResponse;
	}

	public static String logoutHttp(String cver, String aver, String uid,
			String sign, String param) {
		// Default scy of 2.
		String scy = "2";
		return logoutHttp(cver, aver, scy, uid, sign, param);
	}

}
