/*
 * Stand-in for Google's One Tap sign-in (play-services-auth, not served here, and its service is
 * not on this machine). beginSignIn offers the device's Google accounts on a sheet, an activity
 * intent whose answer (see OneTapSheet) comes back to the host activity's onActivityResult.
 */
package com.google.android.gms.auth.api.identity;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.Task;

public class SignInClient {
    static final String EXTRA_CLIENT_ID = "serverClientId";
    static final String EXTRA_ID = "id";
    static final String EXTRA_NAME = "name";
    static final String EXTRA_TOKEN = "token";
    static final String EXTRA_PHOTO = "photo";
    private final Activity activity;

    SignInClient(Activity activity) {
        this.activity = activity;
    }

    public Task<BeginSignInResult> beginSignIn(BeginSignInRequest request) {
        if (AccountManager.get(activity).getAccountsByType("com.google").length == 0) {
            return new Task<>(null, new ApiException(CommonStatusCodes.CANCELED,
                    "Cannot find a matching credential."));
        }
        Intent sheet = new Intent("com.google.android.gms.auth.api.identity.BEGIN_SIGN_IN")
                .setPackage(activity.getPackageName())
                .putExtra(EXTRA_CLIENT_ID, request.googleIdTokenRequestOptions.serverClientId);
        return new Task<>(new BeginSignInResult(
                PendingIntent.getActivity(activity, 0, sheet, PendingIntent.FLAG_IMMUTABLE)), null);
    }

    public SignInCredential getSignInCredentialFromIntent(Intent data) throws ApiException {
        if (data == null || !data.hasExtra(EXTRA_ID)) {
            throw new ApiException(CommonStatusCodes.CANCELED, "Cancelled by user.");
        }
        return new SignInCredential(data.getStringExtra(EXTRA_ID), data.getStringExtra(EXTRA_NAME),
                data.getStringExtra(EXTRA_TOKEN), data.getParcelableExtra(EXTRA_PHOTO));
    }

    public Task<Void> signOut() {
        return new Task<>(null, null);
    }
}
