/*
 * Stand-in for the engine's native side (the cocos2dlua library) behind JniUtils' native methods:
 * a Robolectric shadow that keeps what the engine would receive.
 */
package org.cocos2dx.lua;

import com.caldevik.HappyMomoda.utils.JniUtils;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(JniUtils.class)
public class ShadowJniUtils {
	public static boolean umengDisabled = false;
	public static int paused = -1;
	public static int stops = 0;
	public static int coins = 0;
	// each purchase result as {product id, pay type, result}
	public static final List<int[]> purchases = new ArrayList<int[]>();

	@Implementation
	protected static void purchaseSuccess(int iapId, int price, int purchasePrice) {
		purchases.add(new int[] { iapId, price, purchasePrice });
	}

	@Implementation
	protected static void onActivityStop() {
		stops++;
	}

	@Implementation
	protected static void adwallAddCoin(int nCoin) {
		coins += nCoin;
	}

	@Implementation
	protected static void addCoin(int nCoin) {
		coins += nCoin;
	}

	@Implementation
	protected static void setActivityPaused(int nPaused) {
		paused = nPaused;
	}

	@Implementation
	protected static boolean isUmengDisabled() {
		return umengDisabled;
	}
}
