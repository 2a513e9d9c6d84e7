/*
 * Posts param as the data= body to client_source.jsp via OKHttpPost, with cver, aver, scy, uid and
 * sign in the query, returning the body or an err= string.
 */
package com.caldevik.HappyMomoda.net.caldevik;

import com.caldevik.HappyMomoda.net.base.OKHttpPost;
import com.caldevik.HappyMomoda.net.unit.PublicParam;

import java.io.IOException;

public class ClientSource implements PublicParam {

	public static String clientSourceHttp(String cver, String aver,
			String scy, String uid, String sign, String param) {
		String getclientSourceResponse = "";

		String url = ("cver=" + cver + "&aver=" + aver + "&scy=" + scy
				+ "&uid=" + uid + "&sign=" + sign).replace(" ", "");
		// Null query values become empty: e.g. sign=null turns into sign=.
		String URL = ("http://api.game.example:49567/mmd/v1/client_source.jsp?" + url).replace("=null", "=");

		try {
			getclientSourceResponse = OKHttpPost.OKhttp(URL, "data=" + param);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return getclientSourceResponse;
	}

	public static String clientSourceHttp(String cver, String aver,
			String uid, String sign, String param) {
		// scy is fixed at 2 here.
		String scy = "2";
		return clientSourceHttp(cver, aver,scy,uid, sign, param);
	}
}
