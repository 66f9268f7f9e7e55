// Stand-in for the Facebook SDK's LoginManager. The sign-in screen is the phone's Facebook app: logInWithReadPermissions() starts
// ACTION_SIGN_IN for result with REQUEST_CODE (extra "permissions", a string list); the result comes back through
// the activity's onActivityResult and CallbackManager. Result: RESULT_OK with extras "id", "first_name", "last_name"
// (and "email" when the user shares it) -> onSuccess; RESULT_CANCELED or no data -> onCancel; extra "error" (a message)
// or RESULT_OK without "id" -> onError.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {

    public static final String ACTION_SIGN_IN = "com.facebook.login.SIGN_IN";
    public static final int REQUEST_CODE = 4100;

    private static LoginManager instance;

    /** The shared instance. */
    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** Opens the Facebook sign-in screen for a result, asking for permissions. */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_SIGN_IN);
        intent.putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.setHandler(REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (data != null && data.hasExtra("error")) {
                    callback.onError(new FacebookException(data.getStringExtra("error")));
                } else if (resultCode == Activity.RESULT_CANCELED || data == null) {
                    callback.onCancel();
                } else if (resultCode == Activity.RESULT_OK && data.getStringExtra("id") != null) {
                    // This token holds only the user's fields, unlike the SDK's, which also
                    // carries the token string and granted permissions.
                    callback.onSuccess(new LoginResult(new AccessToken(data.getStringExtra("id"),
                            data.getStringExtra("first_name"), data.getStringExtra("last_name"),
                            data.getStringExtra("email"))));
                } else {
                    callback.onError(new FacebookException("sign-in returned no user id (result " + resultCode + ")"));
                }
            }
        });
    }
}
