/*
 * Reads SIM details through TelephonyManager. checkSIM sorts the SIM operator code into a carrier
 * number, and checkArea turns two digits of the SIM serial number into a region name that
 * CheckManager uses as its JSON key.
 */
package com.example.aeracheck;

import android.content.Context;
import android.telephony.TelephonyManager;

class util {
	public static String checkArea(Context t)
	{
		TelephonyManager telManager = (TelephonyManager)t.getSystemService(Context.TELEPHONY_SERVICE);
		
		String ICCID = telManager.getSimSerialNumber();
		// Characters at index 8 and 9 are parsed as a decimal int, e.g. "09" gives 9. A
		// non-numeric pair throws NumberFormatException.
		String diquid = ICCID.substring(8, 10);
		
		System.out.println("ICCID:"+ICCID);
		System.out.println("地区:"+diquid);
		String diquname = "未知";
		int id = Integer.parseInt(diquid);
		// Values 1 through 31 each map to a region name; any other value keeps "未知".
		switch (id) {
		case 1:
			diquname = "北京";
			break;
		case 2:
			diquname = "天津";
			break;
		case 3:
			diquname = "河北";
			break;
		case 4:
			diquname = "山西";
			break;
		case 5:
			diquname = "内蒙古";
			break;
		case 6:
			diquname = "辽宁";
			break;
		case 7:
			diquname = "吉林";
			break;
		case 8:
			diquname = "黑龙江";
			break;
		case 9:
			diquname = "上海";
			break;
		case 10:
			diquname = "江苏";
			break;
		case 11:
			diquname = "浙江";
			break;
		case 12:
			diquname = "安徽";
			break;
		case 13:
			diquname = "福建";
			break;
		case 14:
			diquname = "江西";
			break;
		case 15:
			diquname = "山东";
			break;
		case 16:
			diquname = "河南";
			break;
		case 17:
			diquname = "湖北";
			break;
		case 18:
			diquname = "湖南";
			break;
		case 19:
			diquname = "广东";
			break;
		case 20:
			diquname = "广西";
			break;
		case 21:
			diquname = "海南";
			break;
		case 22:
			diquname = "四川";
			break;
		case 23:
			diquname = "贵州";
			break;
		case 24:
			diquname = "云南";
			break;
		case 25:
			diquname = "西藏";
			break;
		case 26:
			diquname = "陕西";
			break;
		case 27:
			diquname = "甘肃";
			break;
		case 28:
			diquname = "青海";
			break;
		case 29:
			diquname = "宁夏";
			break;
		case 30:
			diquname = "新疆";
			break;
		case 31:
			diquname = "重庆";
			break;
		default:
			break;
		}
		return diquname;
	}
	
	public static int checkSIM(Context t)
	{
		// 1为移动，2为联通，3为电信，0为其他
		
		TelephonyManager telManager = (TelephonyManager)t.getSystemService(Context.TELEPHONY_SERVICE);
		// Only exact matches of the listed codes count; a null or unlisted code returns 0.
		String operator = telManager.getSimOperator();
		if (operator != null) {
			if (operator.equals("46000") || operator.equals("46002")|| operator.equals("46007")) {
				//移动
				return 1;
			}
			else if (operator.equals("46001") || operator.equals("46006") || operator.equals("46009")) {
				//联通
				return 2;
			}
			else if (operator.equals("46003") || operator.equals("46005") || operator.equals("46011")) {
				//电信
				return 3;
			}
		}
		return 0;
	}
}
