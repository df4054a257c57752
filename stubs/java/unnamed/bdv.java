// Stand-in for Firebase's DatabaseReference (com.google.firebase.database.DatabaseReference):
// one read of <firebase.database.url>/<key>.json.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class bdv {
    private final OkHttpClient client;
    private final String key;

    bdv(OkHttpClient client, String key) {
        this.client = client;
        this.key = key;
    }

    /** addListenerForSingleValueEvent */
    public void a(final bee listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        // The database URL comes from this system property, not from the app's Firebase options,
        // and when it is unset the listener is cancelled.
        String url = System.getProperty("firebase.database.url");
        if (url == null) {
            main.post(() -> listener.onCancelled(new bdt("firebase.database.url is not set")));
            return;
        }
        // Each call is a new HTTP GET, with no offline cache.
        client.newCall(new Request.Builder().url(url + "/" + key + ".json").build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    bds snapshot = new bds(JsonParser.parseString(r.body().string()));
                    main.post(() -> listener.onDataChange(snapshot));
                } catch (Exception e) {
                    main.post(() -> listener.onCancelled(new bdt(e.toString())));
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> listener.onCancelled(new bdt(e.toString())));
            }
        });
    }
}
