/*
 * Stand-in for the engine's native side (the cocos2dlua library) behind gwj_purchase's native methods:
 * a Robolectric shadow that keeps the MM init and purchase results the engine receives.
 */
package org.cocos2dx.lua;

import com.caldevik.gwj_ext.gwj_purchase;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(gwj_purchase.class)
public class ShadowGwjPurchase {
	public static final List<Integer> initResults = new ArrayList<Integer>();
	public static final List<Integer> purchaseResults = new ArrayList<Integer>();

	@Implementation
	protected static void ndkOnInitFinish(int code) {
		initResults.add(code);
	}

	@Implementation
	protected static void ndkOnPurchaseFinish(int code) {
		purchaseResults.add(code);
	}
}
