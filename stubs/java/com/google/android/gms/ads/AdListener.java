// Stand-in for AdMob's AdListener.
package com.google.android.gms.ads;

/**
 * Has only two callbacks; AdMob's AdListener also has ones such as onAdOpened and onAdClosed.
 */
public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
