// Stand-in for Retrofit's GsonConverterFactory (retrofit2.converter.gson.GsonConverterFactory).
package unnamed;

import com.google.gson.Gson;

/**
 * Lacks the create(Gson) overload of GsonConverterFactory.
 */
public class bop {
    final Gson gson = new Gson();

    private bop() {
    }

    /** create */
    public static bop a() {
        return new bop();
    }
}
