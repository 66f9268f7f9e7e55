// Stand-in for Google Play services' GoogleSignInAccount: the account the Google sign-in screen returned.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {

    private final String id;
    private final String displayName;
    private final String email;
    private final Uri photoUrl;

    GoogleSignInAccount(String id, String displayName, String email, Uri photoUrl) {
        this.id = id;
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
    }

    /** The account id. */
    public String getId() {
        return id;
    }

    /** The display name. */
    public String getDisplayName() {
        return displayName;
    }

    /** The email address. */
    public String getEmail() {
        return email;
    }

    /** The photo URL, or null. */
    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
