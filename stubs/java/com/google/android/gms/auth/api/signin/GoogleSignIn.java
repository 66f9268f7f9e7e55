// Stand-in for Google Play services' GoogleSignIn. The sign-in screen is the phone's Google account app:
// GoogleSignInClient.getSignInIntent() is an ACTION_SIGN_IN intent (extra "request_email", boolean) to start for result; the data
// Intent of its result carries extras "id", "name", "email", "photo" (a URL string, optional). No data or no "id"
// is a cancelled sign-in (ApiException 12501), unless the data carries an int extra "status_code", the failure's code.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {

    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.SIGN_IN";
    public static final int SIGN_IN_CANCELLED = 12501;

    /**
     * The context is ignored here, unlike Play services, which builds the client with it.
     */
    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("id") == null) {
            int status = data == null ? SIGN_IN_CANCELLED : data.getIntExtra("status_code", SIGN_IN_CANCELLED);
            return new Task<>(null, new ApiException(status));
        }
        String photo = data.getStringExtra("photo");
        return new Task<>(new GoogleSignInAccount(data.getStringExtra("id"), data.getStringExtra("name"),
                data.getStringExtra("email"), photo == null ? null : Uri.parse(photo)), null);
    }
}
