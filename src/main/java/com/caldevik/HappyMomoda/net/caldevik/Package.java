/*
 * Posts param as the data= body to package.jsp via OKHttpPost, with cver, aver, scy, uid and sign
 * in the query, returning the body or an err= string.
 */
package com.caldevik.HappyMomoda.net.caldevik;

import com.caldevik.HappyMomoda.net.base.OKHttpPost;
import com.caldevik.HappyMomoda.net.unit.PublicParam;

import java.io.IOException;

public class Package implements PublicParam {

	// 背包
	public static String packageHttp(String cver, String aver, String scy,
			String uid, String sign, String param) {
		String packageResponse = "";

		String url = ("cver=" + cver + "&aver=" + aver + "&scy=" + scy
				+ "&uid=" + uid + "&sign=" + sign).replace(" ", "");
		String URL = ("http://api.game.example:49567/mmd/v1/package.jsp?" + url).replace("=null", "=");

		try {
			packageResponse = OKHttpPost.OKhttp(URL, "data=" + param);
		} catch (IOException e) {
			e.printStackTrace();
			// Reset to empty on IOException, the same result as never assigning it.
			packageResponse = "";
		}

		return packageResponse;
	}

	public static String packageHttp(String cver, String aver, String uid,
			String sign, String param) {
		// scy defaults to 2.
		String scy = "2";
		return packageHttp(cver, aver, scy, uid, sign, param);
	}

}
