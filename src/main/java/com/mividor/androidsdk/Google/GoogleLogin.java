/*
 * Runs Google One Tap sign-in for the Unity layer. init builds a SignInClient and a request that
 * accepts saved passwords or Google ID tokens for the server client id. Both are stored in static
 * fields so the static googleLogin and GoogleLoginOut can use them, which means init must run
 * first. googleLogin launches the One Tap intent with REQ_ONE_TAP, and the host activity must pass
 * its result to onActivityResult. That method reads the credential and sends the id, name, photo
 * and token to Unity as JSON.
 */
package com.mividor.androidsdk.Google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.mividor.androidsdk.PositionId;
import com.mividor.androidsdk.UAMain;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleLogin {
    private static final int REQUEST_CODE_GOOGLE_SIGN_IN = 1;
    /**
     * onActivityResult matches on this code to pick out the One Tap result from other activity
     * results.
     */
    private static final int REQ_ONE_TAP = 2;  // Can be any integer unique to the Activity.
    private static SignInClient oneTapClient;
    private static BeginSignInRequest signInRequest;
    private static Activity mActivity = null;
    private static Context mContext = null;
    private static boolean isGoogleLogin = false; //是否同意了用户交互，登录了
    private boolean showOneTapUI = true;

    public void init(Activity activity, Context context) {
        mActivity = activity;
        mContext = context;
        //初始化SDK
        oneTapClient = Identity.getSignInClient(activity);
        // Both the password and the Google ID token options are enabled, so the dialog can return
        // either kind of credential. Auto-select is on.
        signInRequest = BeginSignInRequest.builder()
                .setPasswordRequestOptions(BeginSignInRequest.PasswordRequestOptions.builder()
                        .setSupported(true)
                        .build())
                .setGoogleIdTokenRequestOptions(BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                        .setSupported(true)
                        // Your server's client ID, not your Android client ID.
                        .setServerClientId(PositionId.SERVER_CLIENT_ID)
                        // Show all accounts, not only those previously used to sign in.
                        .setFilterByAuthorizedAccounts(false)
                        .build())
                .setAutoSelectEnabled(true)
                .build();
    }

    //谷歌登录
    public static void googleLogin() {
        // beginSignIn runs asynchronously. Both listeners are tied to mActivity, so they are bound
        // to that activity's lifecycle.
        oneTapClient.beginSignIn(signInRequest)
                .addOnSuccessListener(mActivity, new OnSuccessListener<BeginSignInResult>() {
                    @Override
                    public void onSuccess(BeginSignInResult result) {
                        try {
                            // No fill-in intent, flag masks or extra flags are passed, so the
                            // pending intent launches as Google built it.
                            mActivity.startIntentSenderForResult(
                                    result.getPendingIntent().getIntentSender(), REQ_ONE_TAP,
                                    null, 0, 0, 0);
                            // The flag is set only after the intent launched without throwing, and
                            // stays true until a credential is read.
                            isGoogleLogin = true;
                        } catch (IntentSender.SendIntentException e) {
                            UAMain.unityLog(e.getLocalizedMessage());
                            UAMain.callUnity("GoogleLoginError", e.getLocalizedMessage());
                        }
                    }
                })
                .addOnFailureListener(mActivity, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // Sign-in could not start; report the error to Unity.
                        UAMain.unityLog(e.getLocalizedMessage());
                        UAMain.callUnity("GoogleLoginError", e.getLocalizedMessage());
                    }
                });
    }

    //回调事件,官方回调处理,返回结果就会去回调这个方法
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_ONE_TAP) {
            try {
                // getSignInCredentialFromIntent throws ApiException when the user cancels or the
                // result carries no credential. The catch below handles that case.
                SignInCredential credential = oneTapClient.getSignInCredentialFromIntent(data);
                String idToken = credential.getGoogleIdToken();
                // 登录成功，返回游戏进行验证
                UAMain.showMessage("id--------" + credential.getId() + "----name----" + credential.getDisplayName());
                UAMain.showMessage("Token-----" + (idToken != null ? "received" : "null") + "-----");
                // The profile fields are packed into one JSON string because callUnity passes a
                // single string to the named Unity method.
                JSONObject loginInfo = new JSONObject();
                try {
                    loginInfo.put("id", credential.getId());
                    loginInfo.put("name", credential.getDisplayName());
                    loginInfo.put("photo", credential.getProfilePictureUri());
                    loginInfo.put("token", idToken);
                    UAMain.callUnity("GoogleLoginInfoReturn", loginInfo.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The flag is cleared only after the credential was read and passed on.
                isGoogleLogin = false;
            } catch (ApiException e) {
                UAMain.showMessage("signInResult:failed code=" + e.getStatusCode());
                UAMain.showMessage("错误信息为" + e.toString());
                // The status code picks the log line: CANCELED for a closed dialog, NETWORK_ERROR
                // for connectivity problems, and any other code logs the exception message.
                switch (e.getStatusCode()) {
                    case CommonStatusCodes.CANCELED:
                        UAMain.unityLog("One-tap dialog was closed.");
                        // Don't re-prompt the user.
                        showOneTapUI = false;
                        break;
                    case CommonStatusCodes.NETWORK_ERROR:
                        UAMain.unityLog("One-tap encountered a network error.");
                        break;
                    default:
                        UAMain.unityLog("Couldn't get credential from result." + e.getLocalizedMessage());
                        break;
                }
            }
        }
    }

    //谷歌注销
    public static void GoogleLoginOut() {
        // The null check covers a call made before init, when no client exists yet. signOut is not
        // awaited, so the log line is written right away.
        if (oneTapClient != null) {
            oneTapClient.signOut();
            UAMain.unityLog("google注销登录");
        }
    }

    //返回是否同意了用户交互，登录了
    public static boolean getIsGoogleLogin() {
        // True from a successful One Tap launch until onActivityResult reads a credential.
        return isGoogleLogin;
    }
}
