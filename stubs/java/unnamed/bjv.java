// Stand-in for OkHttp's Interceptor (okhttp3.Interceptor) and its Chain (bjv.a).
package unnamed;

import java.io.IOException;

public interface bjv {
    bkd intercept(a chain) throws IOException;

    /**
     * Lacks the connection and timeout methods of OkHttp's Chain.
     */
    interface a {
        /** the request */
        bkb a();

        /** proceed */
        bkd a(bkb request) throws IOException;
    }
}
