/*
 * Posts a registration request in the same shape as the prop and charge-query requests, except
 * that the caller supplies scy here instead of it being fixed at "2".
 */
package com.caldevik.HappyMomoda.net.caldevik;

import com.caldevik.HappyMomoda.net.base.OKHttpPost;
import com.caldevik.HappyMomoda.net.unit.PublicParam;

import java.io.IOException;

public class Regist implements PublicParam {

	// 注册
	public static String regitHttp(String cver, String aver, String scy,
			String uid, String sign, String param) {
		String registResponse = "";

		String url = ("cver=" + cver + "&aver=" + aver + "&scy=" + scy
				+ "&uid=" + uid + "&sign=" + sign).replace(" ", "");
		// Spaces were stripped above, and each "=null" from a null argument becomes "=", so a null
		// sign sends "sign=".
		String URL = ("http://api.game.example:49567/mmd/v1/register.jsp?" + url).replace("=null", "=");

		try {
			registResponse = OKHttpPost.OKhttp(URL, "data=" + param);
		} catch (IOException e) {
			// On failure the method returns "", which callers cannot tell apart from an empty
			// server reply.
			e.printStackTrace();
		}

		return registResponse;
	}

}
