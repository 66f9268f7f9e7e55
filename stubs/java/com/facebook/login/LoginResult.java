// Stand-in for the Facebook SDK's LoginResult: a successful Facebook sign-in.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {

    private final AccessToken accessToken;

    LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    /** The access token. */
    public AccessToken getAccessToken() {
        return accessToken;
    }
}
