/*
 * Posts param as the data= body to the update_info.jsp endpoint through OKHttpPost, with version,
 * scy, uid and sign in the query, and returns its result string.
 */
package com.caldevik.HappyMomoda.net.caldevik;

import com.caldevik.HappyMomoda.net.base.OKHttpPost;
import com.caldevik.HappyMomoda.net.unit.PublicParam;

import java.io.IOException;

public class ChangeUser implements PublicParam {

	public static String changeUserHttp(String cver, String aver, String scy,
			String uid, String sign, String param) {
		String changeUserResponse = "";

		String url = ("cver=" + cver + "&aver=" + aver + "&scy=" + scy
				+ "&uid=" + uid + "&sign=" + sign).replace(" ", "");
		// A null argument concatenates as "null"; this turns uid=null into uid=.
		String URL = ("http://api.game.example:49567/mmd/v1/update_info.jsp?" + url).replace("=null", "=");

		try {
			changeUserResponse = OKHttpPost.OKhttp(URL, "data="+param);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return changeUserResponse;
	}

	public static String changeUserHttp(String cver, String aver, String uid,
			String sign, String param) {
		// The five-argument form always uses scy 2.
		String scy = "2";
		return changeUserHttp(cver, aver, scy, uid, sign, param);
	}

}
