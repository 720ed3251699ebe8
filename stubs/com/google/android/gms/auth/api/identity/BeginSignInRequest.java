/*
 * Stand-in for Google's One Tap sign-in (not served here): the request and its options, each its
 * own builder, holding the values that are set.
 */
package com.google.android.gms.auth.api.identity;

public class BeginSignInRequest {
    PasswordRequestOptions passwordRequestOptions;
    GoogleIdTokenRequestOptions googleIdTokenRequestOptions;
    boolean autoSelectEnabled;

    /**
     * The real builder() returns a separate Builder class whose build() makes the request; here
     * the request is its own builder, and build() returns the same object.
     */
    public static BeginSignInRequest builder() {
        return new BeginSignInRequest();
    }

    public BeginSignInRequest setPasswordRequestOptions(PasswordRequestOptions options) {
        passwordRequestOptions = options;
        return this;
    }

    public BeginSignInRequest setGoogleIdTokenRequestOptions(GoogleIdTokenRequestOptions options) {
        googleIdTokenRequestOptions = options;
        return this;
    }

    public BeginSignInRequest setAutoSelectEnabled(boolean enabled) {
        autoSelectEnabled = enabled;
        return this;
    }

    public BeginSignInRequest build() {
        return this;
    }

    public static class PasswordRequestOptions {
        boolean supported;

        public static PasswordRequestOptions builder() {
            return new PasswordRequestOptions();
        }

        public PasswordRequestOptions setSupported(boolean supported) {
            this.supported = supported;
            return this;
        }

        public PasswordRequestOptions build() {
            return this;
        }
    }

    public static class GoogleIdTokenRequestOptions {
        boolean supported;
        String serverClientId;
        boolean filterByAuthorizedAccounts;

        /**
         * As with the request, this returns the options object itself and not a separate Builder.
         */
        public static GoogleIdTokenRequestOptions builder() {
            return new GoogleIdTokenRequestOptions();
        }

        public GoogleIdTokenRequestOptions setSupported(boolean supported) {
            this.supported = supported;
            return this;
        }

        public GoogleIdTokenRequestOptions setServerClientId(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        public GoogleIdTokenRequestOptions setFilterByAuthorizedAccounts(boolean filter) {
            filterByAuthorizedAccounts = filter;
            return this;
        }

        public GoogleIdTokenRequestOptions build() {
            return this;
        }
    }
}
