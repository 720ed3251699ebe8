/*
 * Stand-in for the Unity engine's UnityPlayer: UnitySendMessage writes the game object, the method
 * and the message to the log (tag "Unity"), so that what the game receives can be read.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
