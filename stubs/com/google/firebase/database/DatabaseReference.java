/*
 * Stand-in for the Firebase Realtime Database client: a path in the JSON file that
 * FirebaseDatabase names, read when a listener is added and answered on the main thread.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class DatabaseReference {

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Object value;
                try {
                    File file = new File(System.getProperty("firebase.database", "stubs/database.json"));
                    value = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                    for (String child : path.split("/")) {
                        value = value instanceof JSONObject ? ((JSONObject) value).opt(child) : null;
                    }
                } catch (Exception e) {
                    listener.onCancelled(new DatabaseError(e.toString()));
                    return;
                }
                listener.onDataChange(new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), value));
            }
        });
    }
}
