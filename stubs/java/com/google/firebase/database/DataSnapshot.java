// Stand-in for the Firebase Realtime Database client's DataSnapshot: a node's JSON as the server returned it.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

public class DataSnapshot {

    private static final Gson GSON = new Gson();

    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value == null ? JsonNull.INSTANCE : value;
    }

    /** The child node under key; a missing child is an empty snapshot. */
    public DataSnapshot child(String key) {
        if (value.isJsonObject()) {
            return new DataSnapshot(value.getAsJsonObject().get(key));
        }
        return new DataSnapshot(null);
    }

    /** The node converted to type, or null when the node is absent. */
    public <T> T getValue(Class<T> type) {
        if (value.isJsonNull()) {
            return null;
        }
        // Gson converts here; Firebase uses its own bean mapper.
        return GSON.fromJson(value, type);
    }
}
