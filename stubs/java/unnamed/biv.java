// Stand-in for the internet availability checker (InternetAvailabilityChecker).
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

public class biv {
    private static biv instance;

    private final List<biw> listeners = new ArrayList<>();

    private biv(Context context) {
        final Context app = context.getApplicationContext();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                NetworkInfo info = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                        .getActiveNetworkInfo();
                boolean connected = info != null && info.isConnected();
                for (biw listener : new ArrayList<>(listeners)) {
                    listener.onInternetConnectivityChanged(connected);
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** init: sets up the single instance */
    public static void a(Context context) {
        instance = new biv(context);
    }

    /** getInstance */
    public static biv a() {
        return instance;
    }

    /** addInternetConnectivityListener */
    public void a(biw listener) {
        listeners.add(listener);
    }
}
