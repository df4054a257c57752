// Stand-in for FirebaseApp (com.google.firebase.FirebaseApp): keeps the application context.
package unnamed;

import android.content.Context;

public class bdm {
    private static Context context;

    /** initializeApp */
    public static void a(Context c) {
        // Returns nothing, where FirebaseApp.initializeApp returns the app.
        context = c.getApplicationContext();
    }

    /** The application context kept by a(Context), for the instance id. */
    public static Context applicationContext() {
        return context;
    }
}
