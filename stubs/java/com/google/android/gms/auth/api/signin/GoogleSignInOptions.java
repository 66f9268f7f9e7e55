// Stand-in for Google Play services' GoogleSignInOptions: what the Google sign-in screen is asked to return.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {

    /** The default sign-in: the user's id and profile. */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false);

    final boolean requestEmail;

    private GoogleSignInOptions(boolean requestEmail) {
        this.requestEmail = requestEmail;
    }

    public static class Builder {

        private boolean requestEmail;

        /**
         * Copies only the email flag; Play services copies scopes too.
         */
        public Builder(GoogleSignInOptions options) {
            this.requestEmail = options.requestEmail;
        }

        /** Asks for the email address too. */
        public Builder requestEmail() {
            requestEmail = true;
            return this;
        }

        /** Builds the options. */
        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(requestEmail);
        }
    }
}
