// Stand-in for FirebaseInstanceId (com.google.firebase.iid.FirebaseInstanceId): a per-install token.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import unnamed.bdm;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    /** getInstance */
    public static FirebaseInstanceId a() {
        return instance;
    }

    /** getToken: a random UUID made on first use and kept in the app's preferences */
    public synchronized String e() {
        SharedPreferences prefs = bdm.applicationContext().getSharedPreferences("instance_id", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            // A local UUID, never null; Firebase returns a server-issued token, null until ready.
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).apply();
        }
        return token;
    }
}
