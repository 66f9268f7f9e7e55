// Stand-in for the Firebase Realtime Database client's DatabaseReference: a path in the database, read with GET,
// set with PUT, and pushed with POST (the server makes the new child's key) on the REST form <base>/<path>.json.
package com.google.firebase.database;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class DatabaseReference {

    private static final String TAG = "FirebaseDatabase";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Gson GSON = new Gson();

    private final FirebaseDatabase database;
    private final String path;
    // Set after push(): the path under which the server makes the new key; path is then relative to that new child.
    private final String pushParent;

    DatabaseReference(FirebaseDatabase database, String path, String pushParent) {
        this.database = database;
        this.path = path;
        this.pushParent = pushParent;
    }

    public DatabaseReference child(String key) {
        return new DatabaseReference(database, path.isEmpty() ? key : path + "/" + key, pushParent);
    }

    /** A new child under a generated key; its key is made by the server when a value is written. */
    public DatabaseReference push() {
        // Firebase makes the key on the device at once. Here every setValue through this reference
        // or its children POSTs again and gets a new key from the server.
        return new DatabaseReference(database, "", path);
    }

    public void setValue(Object value) {
        Request.Builder request;
        if (pushParent == null) {
            HttpUrl url = database.urlOf(path);
            if (url == null) {
                Log.e(TAG, "setValue " + path + ": no firebase_database_url");
                return;
            }
            request = new Request.Builder().url(url).put(RequestBody.create(JSON, GSON.toJson(value)));
        } else {
            HttpUrl url = database.urlOf(pushParent);
            if (url == null) {
                Log.e(TAG, "push " + pushParent + ": no firebase_database_url");
                return;
            }
            request = new Request.Builder().url(url).post(RequestBody.create(JSON, GSON.toJson(nest(value))));
        }
        // This is one request with no retry, so a failed write is only logged. Firebase keeps the
        // write and resends it once online.
        database.client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "write failed: " + call.request().url(), e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    Log.e(TAG, "write refused: " + call.request().url() + " " + response.code());
                }
                response.close();
            }
        });
    }

    /** Reads the node once; the listener hears on the main thread. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        HttpUrl url = database.urlOf(path);
        if (url == null) {
            cancel(listener, "no firebase_database_url");
            return;
        }
        database.client.newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                cancel(listener, "server unreachable: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        cancel(listener, "server answered " + response.code());
                        return;
                    }
                    final JsonElement value = new JsonParser().parse(response.body().string());
                    database.onMain(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDataChange(new DataSnapshot(value));
                        }
                    });
                } catch (IOException | RuntimeException e) {
                    cancel(listener, "bad answer: " + e.getMessage());
                } finally {
                    response.close();
                }
            }
        });
    }

    private void cancel(final ValueEventListener listener, final String message) {
        database.onMain(new Runnable() {
            @Override
            public void run() {
                listener.onCancelled(new DatabaseError(message));
            }
        });
    }

    // The value wrapped in the objects of the path below the pushed child, for the POST body.
    private Object nest(Object value) {
        if (path.isEmpty()) {
            return value;
        }
        String[] keys = path.split("/");
        Object nested = value;
        for (int i = keys.length - 1; i >= 0; i--) {
            Map<String, Object> node = new LinkedHashMap<>();
            node.put(keys[i], nested);
            nested = node;
        }
        return nested;
    }
}
