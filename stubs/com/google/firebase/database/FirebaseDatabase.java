/*
 * Stand-in for the Firebase Realtime Database client (its server can't be had here): the database
 * is a JSON file in the shape of a Firebase export, named by the system property
 * "firebase.database" (default stubs/database.json). Only the calls the app makes.
 */
package com.google.firebase.database;

public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
