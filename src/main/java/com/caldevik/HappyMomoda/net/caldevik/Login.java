/*
 * Posts param as the data= body to login.jsp through OKHttpPost and appends the round-trip time in
 * milliseconds to whatever string comes back.
 */
package com.caldevik.HappyMomoda.net.caldevik;

import com.caldevik.HappyMomoda.net.base.OKHttpPost;
import com.caldevik.HappyMomoda.net.unit.PublicParam;

import java.io.IOException;

public class Login implements PublicParam {

	public static String loginHttp(String cver, String aver, String scy,
			String uid, String sign, String param) {
		String loginResponse = "";

		String url = ("cver=" + cver + "&aver=" + aver + "&scy=" + scy
				+ "&uid=" + uid + "&sign=" + sign).replace(" ", "");
		String URL = ("http://api.game.example:49567/mmd/v1/login.jsp?" + url).replace("=null", "=");

		long begintime = System.currentTimeMillis();

		try {
			loginResponse = OKHttpPost.OKhttp(URL, "data=" + param);
		} catch (IOException e) {
			e.printStackTrace();
			// An IOException returns the empty string with no time appended.
			return loginResponse;
		}
		long endtime = System.currentTimeMillis();

		// 在结果后附加请求耗时
		loginResponse = loginResponse + "&" + (endtime - begintime);
		// Error strings get the time as well: err=99& after 120 ms comes back as err=99&&120.
		return loginResponse;
	}

	public static String loginHttp(String cver, String aver, String uid,
			String sign, String param) {
		// scy defaults to 2.
		String scy = "2";
		return loginHttp(cver, aver, scy, uid, sign, param);
	}

}
