// Stand-in for RemoteMessage (com.google.firebase.messaging.RemoteMessage): holds the data map.
package com.google.firebase.messaging;

import java.util.Map;

public class c {
    private final Map<String, String> data;

    public c(Map<String, String> data) {
        this.data = data;
    }

    /** getData */
    public Map<String, String> a() {
        return data;
    }
}
