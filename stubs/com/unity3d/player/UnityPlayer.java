// Stand-in for the Unity engine's UnityPlayer, which can't be had here: UnitySendMessage prints
// what the game would receive, one line a message.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
	public static Activity currentActivity;

	public static void UnitySendMessage(String object, String method, String message) {
		System.out.println("UnitySendMessage " + object + "." + method + " " + message);
	}
}
