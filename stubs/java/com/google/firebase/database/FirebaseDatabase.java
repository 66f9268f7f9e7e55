// Stand-in for the Firebase Realtime Database client: reaches the database over its REST form (<base>/<path>.json),
// the base URL being the string resource firebase_database_url.
package com.google.firebase.database;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    final OkHttpClient client = new OkHttpClient();
    private final HttpUrl baseUrl;

    private FirebaseDatabase(HttpUrl baseUrl) {
        this.baseUrl = baseUrl;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            // A missing or bad URL gives a null base here, so later reads and writes fail.
            // Firebase throws from getInstance instead.
            instance = new FirebaseDatabase(readBaseUrl());
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "", null);
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path, null);
    }

    /** The REST address of the node at path, or null when no database URL is set. */
    HttpUrl urlOf(String path) {
        if (baseUrl == null) {
            return null;
        }
        HttpUrl.Builder builder = baseUrl.newBuilder();
        String[] segments = path.isEmpty() ? new String[]{""} : path.split("/");
        for (int i = 0; i < segments.length; i++) {
            builder.addPathSegment(i == segments.length - 1 ? segments[i] + ".json" : segments[i]);
        }
        return builder.build();
    }

    /** Runs task on the main thread, where listeners hear results. */
    void onMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    // getInstance() takes no context, so the application is looked up the way a library can.
    private static HttpUrl readBaseUrl() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app == null) {
                return null;
            }
            int id = app.getResources().getIdentifier("firebase_database_url", "string", app.getPackageName());
            return id == 0 ? null : HttpUrl.parse(app.getString(id));
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
