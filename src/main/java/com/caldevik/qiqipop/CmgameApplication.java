/*
 * Loads the native megjb library at startup, printing and ignoring any failure to load it.
 */
package com.caldevik.qiqipop;

import android.app.Application;

public class CmgameApplication extends Application {
	@Override
	public void onCreate(){
		System.out.println("CmgameApplication---------------------------------------");
		try{
			System.loadLibrary("megjb");
		}
		catch(Exception | UnsatisfiedLinkError e){
			System.out.println(e);
		}
	}

}
