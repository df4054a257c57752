/*
 * Takes a spacing in dp and turns it into a per-side pixel offset for the base decoration.
 */
package com.zendaren.magicalvideomaker.videostatusmaker.Custom;

import android.content.Context;

import com.zendaren.magicalvideomaker.videostatusmaker.Utils.Utils;

/**
 * Spacing of the given dp between grid items: half of it on each side of every item.
 */
public class VideoThemeItemDecoration extends ItemOffsetDecoration {

    public VideoThemeItemDecoration(Context context, int spacingDp) {
        // For example, 8dp at density 2 is 16px; halving gives 8px per side, which makes a 16px
        // gap. Integer division drops the remainder, so 3dp at density 1 gives 1px per side.
        super(Utils.dpToPx(context, spacingDp) / 2);
    }
}
