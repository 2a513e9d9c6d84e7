/*
 * Turns a server reply of the form k=v&...&data=payload into one &-joined string: header values
 * are picked by position, then the URL-decoded payload is parsed as a JSON object or array and the
 * values of the requested keys are appended in order. A leading 8 marks a parse or empty-data
 * error and 9& marks empty input. The one-argument overload returns just the header values.
 */
package com.caldevik.HappyMomoda.net.unit;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据反馈格式化，结果各项用&连接，以8开头为错误信息，返回9为参数无效
 *  对象数据集记得加&符号
 */
public class MyResponseHandle {
	/**
	 * 格式化用的需要keys final String[] keys={"code","paydesc"}
	 * 如果不希望得到全部数据只获取部分数据就直接传入命令字组
	 * @param url
	 * @param keys
	 * @return
	 */
	public static String caldevikFormat (String url,String[] keys,String pwd){
		// Example: with keys {"code"}, the reply a=s&b=0&c=x&d=g&e=1&data=%7B%22code%22%3A5%7D
		// yields 0&0&5, which is the code from header positions 1 and 2 and then the payload
		// value.
		String result = "";
		String sig = "";
		String code = "";
		String sign = "";
		String isArray = "";//1是单个对象、0是空、其它是数组
		if (!"".equals(url)&&keys!=null) {
			int i = 0;
			// The reply must contain &data=, since the single-object and array branches below read
			// temps[1].
			String[] temps = url.split("&data=");//url的数据
			String[] temp0 = temps[0].split("&");//内容头
			String[] temp1 ;
			for (String first  :temp0 ) {
				temp1 = first.split("=");
				// Fields are matched by position, not by name: 0 is the signature, 1 the code, 2
				// appends the code a second time, 3 the sign and 4 the array marker. A piece
				// without = is skipped but still moves the position on.
				switch (i) {
				case 0:
					if (temp1.length>1) {
						sig = temp1[1];
					}
					break;
				case 1:
					if (temp1.length>1) {
						code = temp1[1];
						result += code + "&";
					}
					break;
				case 2:
					if (temp1.length>1) {
						result += code + "&";
					}
					break;
				case 3:
					if (temp1.length>1) {
						sign = temp1[1];
					}
					break;
				case 4:
					if (temp1.length>1) {
						isArray = temp1[1];
					}
					break;
				default:
					break;
				}
				i++;
			}
			if (isArray.equals("1") && code.equals("0")) {//单个
				temps[1] = useCoderFactory(code, sig, sign, pwd, temps[1]);
				// Keeps the text after the first brace, up to any next brace, then puts the
				// leading brace back so JSONObject can parse it.
				temps[1] = temps[1].split("\\{")[1];
				temps[1] = "{"  + temps[1];
				try {
					JSONObject json = new JSONObject(temps[1]);
					for (String key : keys) {
						// Only paydesc is URL-decoded a second time; other values are appended as
						// JSON renders them. A missing key throws JSONException, which keeps the
						// partial result and adds the 8 prefix.
						if ("paydesc".equals(key)) {//转码处理
							try {
								result += URLDecoder.decode(json.get(key).toString(),"UTF-8") + "&";
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						} else {
							result += json.get(key) + "&";
						}
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
					result = "8&" + result;
				}
			} else if (code.equals("0")&&(!isArray.equals("1")) && (!isArray.equals("0")) ) {//数组
				temps[1] = useCoderFactory(code, sig, sign, pwd, temps[1]);
				try {
					JSONArray jsonArray = new JSONArray(temps[1]);
					JSONObject jsonObj;
					for (int j = 0, size = jsonArray.length(); j < size; j++) {
						jsonObj = jsonArray.getJSONObject(j);
						for (String key : keys) {
							if ("name".equals(key)) {//转码处理
								try {
									result += URLDecoder.decode(jsonObj.get(key).toString(),"UTF-8") + "&";
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
							} else {
								result += jsonObj.get(key) + "&";
							}
						}
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					result = "8&" + result;
				}
				
			} else if (isArray.equals("0") && code.equals("0")){
				//返回错误
				result = "8&" + result;
			}
			// Drops the trailing &. This needs at least one appended field, because an empty
			// result would make substring throw.
			result = result.substring(0, result.length()-1);
			return result;
		} else if (!"".equals(url)&&keys==null) {
			String[] temps = url.split("&");//url的抬头
			int i= 0;
			for (String first : temps ) {
				String[] temp = first.split("=");
				switch (i) {
				case 0:
					if (temp.length>1) {
						sig = temp[1];
					}
					break;
				case 1:
					if (temp.length>1) {
						code = temp[1];
						result += code + "&";
					}
					break;
				case 2:
					if (temp.length>1) {
						result += code + "&";
					}
					break;
				case 3:
					if (temp.length>1) {
						sign = temp[1];
					}
					break;
				case 4:
					if (temp.length>1) {
						isArray = temp[1];
					}
					break;
				default:
					break;
				}
				i++;
			}
			result = result.substring(0, result.length() - 1);
			return result;
		}
		return "9&";
	}
	/**
	 * 抬头格式化
	 * @param url
	 * @return
	 */
	public static String caldevikFormat (String url){
		// Null keys select the header-only branch, so no payload is parsed.
		return caldevikFormat(url, null,"");
	}
	
	//用于解码处理的工厂
	public static String useCoderFactory(String code,String sig,String sign,String key,String data){
		String decodeData;
		try {
			decodeData = URLDecoder.decode(data,"UTF-8");//解码
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			decodeData = "";
		}
		return decodeData;
	}
	
	
}
