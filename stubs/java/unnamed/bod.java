// Stand-in for Retrofit's Callback (retrofit2.Callback).
package unnamed;

public interface bod<T> {
    void onResponse(bob<T> call, bol<T> response);

    void onFailure(bob<T> call, Throwable t);
}
