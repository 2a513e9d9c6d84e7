/*
 * Stand-in for Cocos2d-x's Cocos2dxHelper: keeps the background music volume the engine would play at.
 */
package org.cocos2dx.lib;

public class Cocos2dxHelper {
	public static float sBackgroundMusicVolume = 1.0f;

	/**
	 * Only stores the volume; Cocos2d-x's helper sets it on its background music player.
	 */
	public static void setBackgroundMusicVolume(float volume) {
		sBackgroundMusicVolume = volume;
	}
}
