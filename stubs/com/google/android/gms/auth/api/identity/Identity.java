/* Stand-in for Google's One Tap sign-in (play-services-auth, not served here). */
package com.google.android.gms.auth.api.identity;

import android.app.Activity;

public class Identity {
    public static SignInClient getSignInClient(Activity activity) {
        return new SignInClient(activity);
    }
}
