// Stand-in for FirebaseDatabase (com.google.firebase.database.FirebaseDatabase): reads over the REST API.
package unnamed;

import okhttp3.OkHttpClient;

public class bdx {
    private static bdx instance;

    /**
     * References share this OkHttp client instead of a realtime connection.
     */
    final OkHttpClient client = new OkHttpClient();

    private bdx() {
    }

    /** getInstance */
    public static synchronized bdx a() {
        if (instance == null) {
            instance = new bdx();
        }
        return instance;
    }

    /** getReference(key) */
    public bdv a(String key) {
        return new bdv(client, key);
    }
}
