// Stand-in for AdMob's AdView: a banner frame that stays empty, as no ad network exists here.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty; AdMob's AdView fetches a banner.
     */
    public void loadAd(AdRequest request) {
    }
}
