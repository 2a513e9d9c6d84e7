/*
 * Requests a score ranking from topscore.jsp via OKHttpPost, building the data= body from uid,
 * type, start and size itself; unlike the other endpoints, the query carries no sign. Responses
 * containing "scy=" are reformatted by MyResponseHandle.caldevikFormat with the keys usd, name and
 * score. Others, such as err= strings, are returned as received.
 */
package com.caldevik.HappyMomoda.net.caldevik;

import com.caldevik.HappyMomoda.net.base.OKHttpPost;
import com.caldevik.HappyMomoda.net.unit.MyResponseHandle;
import com.caldevik.HappyMomoda.net.unit.MySystemPrintln;
import com.caldevik.HappyMomoda.net.unit.PublicParam;

import java.io.IOException;

public class MarkRank implements PublicParam {

	public static String markRankHttp(String cver, String aver, String scy,
			String uid, String type, String start, String size) {
		// 返回 usd=xxx&name=xxx&score=xxx

		String[] responseKey  = new String[] { "usd", "name", "score"};

		String markRankResponse = "";

		String param = ("uid=" + uid + "&type=" + type + "&start=" + start
				+ "&size=" + size).replace(" ", "");
		String url = ("cver=" + cver + "&aver=" + aver + "&scy=" + scy
				+ "&uid=" + uid).replace(" ", "");
		String URL = ("http://api.game.example:49567/mmd/v1/topscore.jsp?" + url).replace("=null", "=");

		try {
			markRankResponse = OKHttpPost.OKhttp(URL, "data=" + param);
			
			String temp = "scy=";
			// indexOf > 0 requires "scy=" after the first character, so a response starting with
			// it is left unformatted.
			if (markRankResponse.indexOf(temp)>0) {
				//返回值要加格式化
				MySystemPrintln.println("mark>if");
				markRankResponse=MyResponseHandle.caldevikFormat(markRankResponse, responseKey, "");
			} else {
				MySystemPrintln.println("mark>else");
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		}

		return markRankResponse;
	}

	public static String markRankHttp(String cver, String aver,
			String uid, String type, String start, String size) {
		// This overload uses scy 0, not the 2 used by the other endpoints.
		String scy = "0";
		return markRankHttp(cver, aver,scy, uid, type, start, size);

	}

}
