// Stand-in for the internet availability checker's listener (InternetConnectivityListener).
package unnamed;

public interface biw {
    void onInternetConnectivityChanged(boolean isConnected);
}
