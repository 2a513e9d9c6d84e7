/*
 * Posts param as the data= body to client_config.jsp via OKHttpPost, with cver, aver, scy, uid and
 * sign in the query, returning the body or an err= string.
 */
package com.caldevik.HappyMomoda.net.caldevik;

import com.caldevik.HappyMomoda.net.base.OKHttpPost;
import com.caldevik.HappyMomoda.net.unit.PublicParam;

import java.io.IOException;

public class ClientConfig implements PublicParam {

	public static String clientConfigHttp(String cver, String aver,
			String scy, String uid, String sign, String param) {
		String getclientConfigResponse = "";

		String url = ("cver=" + cver + "&aver=" + aver + "&scy=" + scy
				+ "&uid=" + uid + "&sign=" + sign).replace(" ", "");
		String URL = ("http://api.game.example:49567/mmd/v1/client_config.jsp?" + url).replace("=null", "=");

		try {
			// If OKHttpPost throws an IOException, the initial empty string is returned.
			getclientConfigResponse = OKHttpPost.OKhttp(URL, "data=" + param);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return getclientConfigResponse;
	}

	public static String clientConfigHttp(String cver, String aver,
			String uid,String sign, String param) {
		// Fixed scy of 2 for callers that omit it.
		String scy = "2";
		return clientConfigHttp(cver, aver,scy,uid,sign,param);
	}

}
