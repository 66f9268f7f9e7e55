// Stand-in for the Firebase Realtime Database client's DatabaseError: why a read failed (server unreachable or refused).
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
