package com.caldevik.HappyMomoda.net.unit;

import android.annotation.SuppressLint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 *print类
 */
public class MySystemPrintln {
	public static boolean isPrinlnt =true;
	public static String wirterStr = "";
	public static void println(String head,String fuhao,String data ){
		if(isPrinlnt){
			System.out.println(head + fuhao + data);
		}
		
	}
	public static void println(String head,String data ){
		if(isPrinlnt){
			println(head, "$", data);
		}
	}
	public static void println(String data ){
		if(isPrinlnt){
			println("APPLOG", "$", data);
		}
	}
	/**
	 * 最后输出 参数为导出路径 不写写入sd卡根目录
	 * @param fName
	 * @throws IOException
	 */
	public static void writeFile(String fName) throws IOException {
		if(wirterStr!=null && !"".equals(wirterStr)) {
			System.out.println("写文件到SD卡");
			File file = new File(fName);
			if(!file.exists())
				file.createNewFile();
			System.out.println(wirterStr);
			OutputStreamWriter osw = new OutputStreamWriter(
					new FileOutputStream(file));
			osw.write(wirterStr);
			osw.flush();
			osw.close();
			wirterStr="";
		}
	}
	/**
	 * 最后输出 参数为导出路径 不写写入sd卡根目录
	 * @throws IOException
	 */
	@SuppressLint("SdCardPath")
	public static void writeFile() throws IOException {
		String fName = "/mnt/sdcard/gameError.txt";
		writeFile(fName);
	}
}
