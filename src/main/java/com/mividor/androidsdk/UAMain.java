/*
 * The Unity game's host activity. onCreate starts AppsFlyer and GoogleLogin and keeps them where
 * the game's C# code can reach them; onActivityResult hands the One Tap sheet's answer to
 * GoogleLogin. The static calls are how both classes talk back: the Android log, messages to the
 * game object UNITY_OBJECT, and toasts.
 */
package com.mividor.androidsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.mividor.androidsdk.AppsFlyer.AppsFlyer;
import com.mividor.androidsdk.Google.GoogleLogin;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class UAMain extends UnityPlayerActivity {
    /** The game object that receives the plug-in's calls. */
    public static final String UNITY_OBJECT = "MividorSDK";
    private static final String TAG = "UAMain";
    private static Activity sActivity;
    public static AppsFlyer appsFlyer;
    public static GoogleLogin googleLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sActivity = this;
        appsFlyer = new AppsFlyer();
        appsFlyer.init(this, this);
        googleLogin = new GoogleLogin();
        googleLogin.init(this, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        googleLogin.onActivityResult(requestCode, resultCode, data);
    }

    public static void unityLog(String message) {
        Log.d(TAG, message);
    }

    public static void callUnity(String method, String message) {
        UnityPlayer.UnitySendMessage(UNITY_OBJECT, method, message);
    }

    public static void showMessage(String message) {
        sActivity.runOnUiThread(() -> Toast.makeText(sActivity, message, Toast.LENGTH_SHORT).show());
    }
}
