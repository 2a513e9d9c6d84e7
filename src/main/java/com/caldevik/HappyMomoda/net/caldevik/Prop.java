/*
 * Posts a prop request. The query string carries cver, aver, a fixed scy of "2", uid and sign, and
 * the form body sends param as data through OKHttpPost.
 */
package com.caldevik.HappyMomoda.net.caldevik;

import com.caldevik.HappyMomoda.net.base.OKHttpPost;
import com.caldevik.HappyMomoda.net.unit.PublicParam;

import java.io.IOException;

public class Prop implements PublicParam {

	// 道具
	public static String propHttp(String cver, String aver, String uid,
			String sign, String param) {
		String propResponse = "";
		String scy = "2";

		String url = ("cver=" + cver + "&aver=" + aver + "&scy=" + scy
				+ "&uid=" + uid + "&sign=" + sign).replace(" ", "");
		// A null argument becomes "=null" in the query and is cut to "=", so a null uid sends
		// "uid=".
		String URL = ("http://api.game.example:49567/mmd/v1/prop.jsp?" + url).replace("=null", "=");

		try {
			propResponse = OKHttpPost.OKhttp(URL, "data=" + param);
		} catch (IOException e) {
			// On IOException the trace is printed and the empty string is returned.
			e.printStackTrace();
		}

		return propResponse;
	}

}
