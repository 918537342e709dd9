/*
 * Stand-in for the Firebase Realtime Database client (the server can't be had here): a small
 * working in-process database that holds one JSON tree per process.
 */
package com.google.firebase.database;

import com.google.gson.JsonObject;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    final JsonObject root = new JsonObject();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}
