/*
 * Stand-in for Firebase's app object: no cloud here. It keeps the application context so that
 * the instance-id stand-ins can keep their token for the install.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;
    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp(context.getApplicationContext());
        }
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }

    /** The id of this install: a random id made on the device and kept in its preferences. */
    public static String installId() {
        Context context = getInstance().getApplicationContext();
        android.content.SharedPreferences prefs = context.getSharedPreferences("firebase_stand_in", Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = java.util.UUID.randomUUID().toString();
            prefs.edit().putString("id", id).apply();
        }
        return id;
    }
}
