// Stand-in for AdMob's AdRequest and its Builder.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    /**
     * Takes no options, where AdMob's builder offers ones such as addTestDevice.
     */
    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
