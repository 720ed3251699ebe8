/*
 * Stand-in for Google's One Tap sheet: the answer it gives when the user picks one of the device's
 * Google accounts. No Google server is here to sign the id token, so it is an unsigned JWT whose
 * payload names the server client id and the account.
 */
package com.google.android.gms.auth.api.identity;

import android.accounts.Account;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class OneTapSheet {
    public static Intent choose(Intent sheet, Account account) {
        String payload = "{\"aud\":\"" + sheet.getStringExtra(SignInClient.EXTRA_CLIENT_ID)
                + "\",\"email\":\"" + account.name + "\"}";
        return new Intent()
                .putExtra(SignInClient.EXTRA_ID, account.name)
                .putExtra(SignInClient.EXTRA_NAME, account.name.split("@")[0])
                .putExtra(SignInClient.EXTRA_TOKEN, base64("{\"alg\":\"none\"}") + "." + base64(payload) + ".")
                .putExtra(SignInClient.EXTRA_PHOTO,
                        Uri.parse("content://com.google.android.gms.photos/" + Uri.encode(account.name)));
    }

    private static String base64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
