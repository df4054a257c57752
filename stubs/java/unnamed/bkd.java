// Stand-in for OkHttp's Response (okhttp3.Response): wraps the OkHttp 4 response.
package unnamed;

import okhttp3.Response;

/**
 * Offers none of Response's accessors, such as code or body.
 */
public class bkd {
    final Response response;

    bkd(Response response) {
        this.response = response;
    }
}
