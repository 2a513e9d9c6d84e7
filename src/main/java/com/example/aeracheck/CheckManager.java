/*
 * Checks in the background whether billing is enabled for the SIM's region. init goes ahead only
 * when checkSIM returns 1. It then takes the region name from the SIM and starts a thread that
 * posts id=10001 to a server. The thread parses the reply as a JSON array and reads the region
 * name as an int key in each object. Results land in the static fields state and aresult, and
 * state stays -1 until the thread sets it.
 */
package com.example.aeracheck;

import android.content.Context;
import android.net.ParseException;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckManager {
	static public int state = -1;// 1为可用，0为所在区域不开通基地,-1为没有获取到信息
	static public String areaName = "";
	
	static public String aresult = "还没获取到数值，骚等";
	
	static public void init(Context t){
		if(util.checkSIM(t)==1)
		{
			areaName = util.checkArea(t);
			
			LoadingThread loadingThread = new LoadingThread();
			loadingThread.start();
		}else
		{
			// Any SIM result other than 1 sets state to -1 right away and sends no request.
			state = -1;
			aresult = "请确认sim卡是否插入或者sim卡暂时不可用！或者非移动用户";
		}
	}
	
	static class LoadingThread extends Thread
    {
		/**
		 * Each of the three stages catches and prints its own exceptions, so later stages still
		 * run after an earlier one fails. state and aresult change only when an object yields an
		 * int for areaName.
		 */
		public void run() {
	        InputStream is = null;
	        String result = null;
	        
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("id", "10001"));
            try {
                HttpClient httpclient;
                
                httpclient = new DefaultHttpClient();
                
                HttpPost httppost = new HttpPost("http://areacheck.example/app_area_limit.php");
                
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                is = entity.getContent();
            } catch (Exception e) {
                System.out.println("log_tag:Error in http connection" + e.toString());
            }
			try {
				// Decodes the body as ISO-8859-1 and rebuilds it line by line, adding a newline
				// after each line.
				BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
				StringBuilder sb = new StringBuilder();
				sb.append(reader.readLine() + "\n");
				String line;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				is.close();
				result = sb.toString();
				System.out.println(result);
			} catch (Exception e) {
				System.out.println("log_tag:Error converting result " + e.toString());
			}
			
			try{
				JSONArray jArray = new JSONArray(result);
				System.out.println("jarraylegth:"+jArray.length());
				// Each element overwrites state, so the last object read decides it. An object
				// without the areaName key throws JSONException, which ends the loop.
				for(int i = 0;i < jArray.length();i++)
				{
				        JSONObject json_data = jArray.getJSONObject(i);
				        if(json_data.getInt(areaName)==1)
				        {
				        	state = 1;
				        	aresult = areaName+" MM计费可使用";
				        	System.out.println("成功变为1");
				        }else
				        {
				        	state = 0;
				        	aresult = areaName+" MM计费不可使用";
				        	System.out.println("成功变为0");
				        }
				}
			}catch(JSONException e1){
				System.out.println("JSONException:"+e1);
				} catch (ParseException e1) {
				System.out.println("ParseException:"+e1);
				} catch (NullPointerException e1) {
				System.out.println("NullPointerException:"+e1);
				}
		}
    }
}
