/*
 * Stand-in for the Unity engine's host activity (not served by any registry here): a plain
 * Activity, so that UAMain can be launched without the engine.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
