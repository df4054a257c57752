/*
 * Fixes the decoration offset at 4dp per side, which gives an 8dp gap between neighbouring rows.
 */
package com.zendaren.magicalvideomaker.videostatusmaker.Custom;

import android.content.Context;

import com.zendaren.magicalvideomaker.videostatusmaker.Utils.Utils;

/**
 * Spacing between the rows of the music list.
 */
public class MyItemDecoration extends ItemOffsetDecoration {

    public MyItemDecoration(Context context) {
        super(Utils.dpToPx(context, 4));
    }
}
