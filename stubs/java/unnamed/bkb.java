// Stand-in for OkHttp's Request (okhttp3.Request) and its Builder (bkb.a): wraps the OkHttp 4 request.
package unnamed;

import okhttp3.Request;

/**
 * Offers only newBuilder and none of Request's accessors, such as url or header.
 */
public class bkb {
    final Request request;

    bkb(Request request) {
        this.request = request;
    }

    /** newBuilder */
    public a e() {
        return new a(request.newBuilder());
    }

    public static class a {
        private final Request.Builder builder;

        a(Request.Builder builder) {
            this.builder = builder;
        }

        /** addHeader */
        public a b(String name, String value) {
            builder.addHeader(name, value);
            return this;
        }

        /** build */
        public bkb a() {
            return new bkb(builder.build());
        }
    }
}
