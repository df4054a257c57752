// Stand-in for Retrofit's Response (retrofit2.Response).
package unnamed;

/**
 * Keeps no status code, headers or error body, unlike Retrofit's Response.
 */
public class bol<T> {
    private final boolean successful;
    private final T body;

    bol(boolean successful, T body) {
        this.successful = successful;
        this.body = body;
    }

    /** isSuccessful */
    public boolean a() {
        return successful;
    }

    /** body, null when not successful */
    public T b() {
        return body;
    }
}
