// Stand-in for OkHttp's OkHttpClient (okhttp3.OkHttpClient) and its Builder (bjy.a): wraps OkHttp 4.
package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Offers none of OkHttpClient's methods, such as newCall, and the wrapped client is reached
 * through the package field.
 */
public class bjy {
    final OkHttpClient client;

    private bjy(OkHttpClient client) {
        this.client = client;
    }

    public static class a {
        private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        /** addInterceptor */
        public a a(final bjv interceptor) {
            builder.addInterceptor(chain -> interceptor.intercept(new bjv.a() {
                @Override
                public bkb a() {
                    return new bkb(chain.request());
                }

                @Override
                public bkd a(bkb request) throws java.io.IOException {
                    return new bkd(chain.proceed(request.request));
                }
            }).response);
            return this;
        }

        /** connectTimeout */
        public a a(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        /** readTimeout */
        public a b(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        /** build */
        public bjy a() {
            return new bjy(builder.build());
        }
    }
}
