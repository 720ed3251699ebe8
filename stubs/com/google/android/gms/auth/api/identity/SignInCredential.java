/* Stand-in for Google's One Tap sign-in (not served here): the account chosen on the sheet. */
package com.google.android.gms.auth.api.identity;

import android.net.Uri;

/**
 * The real class also offers getters for the given name, family name, password and phone number;
 * this stub does not.
 */
public class SignInCredential {
    private final String id;
    private final String displayName;
    private final String googleIdToken;
    private final Uri profilePictureUri;

    SignInCredential(String id, String displayName, String googleIdToken, Uri profilePictureUri) {
        this.id = id;
        this.displayName = displayName;
        this.googleIdToken = googleIdToken;
        this.profilePictureUri = profilePictureUri;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getGoogleIdToken() {
        return googleIdToken;
    }

    public Uri getProfilePictureUri() {
        return profilePictureUri;
    }
}
