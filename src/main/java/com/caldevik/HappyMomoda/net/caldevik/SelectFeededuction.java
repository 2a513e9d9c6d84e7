/*
 * Queries charges on the server: the query string carries cver, aver, a fixed scy of "2", uid and
 * sign, and param goes in the form body as data.
 */
package com.caldevik.HappyMomoda.net.caldevik;

import com.caldevik.HappyMomoda.net.base.OKHttpPost;
import com.caldevik.HappyMomoda.net.unit.PublicParam;

import java.io.IOException;

public class SelectFeededuction implements PublicParam {

	// 查询扣费
	public static String selectFeedeductionHttp(String cver, String aver, String uid,
			String sign, String param) {
		String selectFeedeductionResponse = "";
		String scy = "2";

		String url = ("cver=" + cver + "&aver=" + aver + "&scy=" + scy
				+ "&uid=" + uid + "&sign=" + sign).replace(" ", "");
		// For example, cver "1.0" and a null uid give "cver=1.0&aver=…&scy=2&uid=&sign=…", because
		// "=null" is cut to "=".
		String URL = ("http://api.game.example:49567/mmd/v1/select_feededuction.jsp?" + url).replace("=null", "=");

		try {
			selectFeedeductionResponse = OKHttpPost.OKhttp(URL, "data=" + param);
		} catch (IOException e) {
			// An IOException is only printed, so the empty initial response is returned.
			e.printStackTrace();
		}

		return selectFeedeductionResponse;
	}

}
