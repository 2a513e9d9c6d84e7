/*
 * Stand-in for the engine's native side (the cocos2dlua library) behind gwj_ext's native method:
 * a Robolectric shadow that keeps the download results the engine receives.
 */
package org.cocos2dx.lua;

import com.caldevik.gwj_ext.gwj_ext;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(gwj_ext.class)
public class ShadowGwjExt {
	public static final List<Integer> downloadResults = new ArrayList<Integer>();

	@Implementation
	protected static void ndkOnDownloadFinish(int code) {
		downloadResults.add(code);
	}
}
