// Stand-in for Retrofit's Call (retrofit2.Call): runs an OkHttp call and parses the body with Gson.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Offers only enqueue, without Retrofit's execute, cancel and clone.
 */
public class bob<T> {
    private final Call call;
    private final Type bodyType;
    private final Gson gson;

    bob(Call call, Type bodyType, Gson gson) {
        this.call = call;
        this.bodyType = bodyType;
        this.gson = gson;
    }

    /** Enqueues the call; the callback runs on the main looper. */
    public void a(final bod<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call c, Response response) {
                try (Response r = response) {
                    // A failed status keeps no error body, unlike Retrofit's Response.errorBody.
                    T body = r.isSuccessful() ? gson.<T>fromJson(r.body().string(), bodyType) : null;
                    bol<T> result = new bol<>(r.isSuccessful(), body);
                    main.post(() -> callback.onResponse(bob.this, result));
                } catch (Exception e) {
                    main.post(() -> callback.onFailure(bob.this, e));
                }
            }

            @Override
            public void onFailure(Call c, IOException e) {
                main.post(() -> callback.onFailure(bob.this, e));
            }
        });
    }
}
