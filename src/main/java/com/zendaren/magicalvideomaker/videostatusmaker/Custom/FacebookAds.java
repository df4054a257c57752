/*
 * Holds the ad unit strings and starts ad loads for screens. An interstitial is requested and then
 * shown from its own load callback. Native loads go through two public entry points that differ
 * only in container type and share one private routine. That routine hides the container first and
 * lets the ad listener decide its visibility. Nothing is cached between calls: each call builds a
 * new ad object and sends a new request.
 */
package com.zendaren.magicalvideomaker.videostatusmaker.Custom;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zendaren.magicalvideomaker.videostatusmaker.Utils.Utils;

/**
 * Ad units and the loading of interstitial and native ads. An ad container stays hidden until its ad loads.
 */
public class FacebookAds {
    public static String google_interstitial = "ca-app-pub-3940256099942544/1033173712";
    public static String google_rewarded = "ca-app-pub-3940256099942544/5224354917";
    public static String facebook_native = "YOUR_PLACEMENT_ID";

    /**
     * Delegates to Utils.isConnectingToInternet, so it returns false when there is no active
     * network.
     */
    public static boolean GetNetworkStatus(Context context) {
        return Utils.isConnectingToInternet(context);
    }

    /**
     * Loads an interstitial and shows it once it is loaded.
     */
    public static void showAdmobInterstitial(Activity activity) {
        // A new ad is created on every call. Because show runs inside onAdLoaded, the ad appears
        // whenever loading completes, with no further check at that moment.
        final InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(google_interstitial);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Both wrappers accept a specific layout type but only pass it on as a plain View.
     */
    public static void loadNativeFBorg(Context context, NativeAdLayout nativeAdLayout) {
        loadNative(context, nativeAdLayout);
    }

    public static void loadNativeFB(Context context, LinearLayout nativeAdLayout) {
        loadNative(context, nativeAdLayout);
    }

    private static void loadNative(Context context, final View container) {
        // The container is hidden before the request is sent, so it takes no space while loading
        // and stays gone if nothing arrives.
        container.setVisibility(View.GONE);
        NativeAd nativeAd = new NativeAd(context, facebook_native);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // On an error the container stays gone.
                container.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The container becomes visible only after a successful load.
                container.setVisibility(View.VISIBLE);
            }
        });
        nativeAd.loadAd();
    }
}
