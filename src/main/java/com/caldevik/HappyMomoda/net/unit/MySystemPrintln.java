/*
 * Console logging is gated by the static isPrintln flag. A static text buffer, writerStr, is
 * dumped to a file by writeFile and then cleared; the no-argument writeFile uses a fixed SD-card
 * path.
 */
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
	public static boolean isPrintln =true;
	public static String writerStr = "";
	public static void println(String head,String fuhao,String data ){
		if(isPrintln){
			System.out.println(head + fuhao + data);
		}
		
	}
	public static void println(String head,String data ){
		if(isPrintln){
			// The default separator is $ and the default head is APPLOG.
			println(head, "$", data);
		}
	}
	public static void println(String data ){
		if(isPrintln){
			println("APPLOG", "$", data);
		}
	}
	/**
	 * 最后输出 参数为导出路径 不写写入sd卡根目录
	 * @param fName
	 * @throws IOException
	 */
	public static void writeFile(String fName) throws IOException {
		// Does nothing when the buffer is null or empty. Otherwise the file is overwritten, not
		// appended to, and the buffer is reset only after the write succeeds.
		if(writerStr!=null && !"".equals(writerStr)) {
			System.out.println("写文件到SD卡");
			File file = new File(fName);
			if(!file.exists())
				file.createNewFile();
			System.out.println(writerStr);
			OutputStreamWriter osw = new OutputStreamWriter(
					new FileOutputStream(file));
			osw.write(writerStr);
			osw.flush();
			osw.close();
			writerStr="";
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
