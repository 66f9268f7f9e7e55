// Stand-in for the Facebook SDK's GraphRequest: the "me" request, answered on the main thread with the signed-in
// user's requested fields (parameter "fields", comma separated) from the token the sign-in screen returned.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** Runs the request; the callback hears on the main thread. */
    public void executeAsync() {
        // Fields come from the token, with no network call and no expiry check, unlike the SDK,
        // which queries the Graph API.
        final JSONObject object = new JSONObject();
        try {
            for (String name : parameters.getString("fields", "id").split(",")) {
                String value = accessToken.field(name.trim());
                if (value != null) {
                    object.put(name.trim(), value);
                }
            }
        } catch (JSONException e) {
            throw new FacebookException(e.getMessage());
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(object, new GraphResponse());
            }
        });
    }
}
