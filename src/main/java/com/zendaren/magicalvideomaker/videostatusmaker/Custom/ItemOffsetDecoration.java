/*
 * A base decoration that puts a single fixed pixel offset around each item. Subclasses compute
 * that pixel value from dp and pass it to the constructor.
 */
package com.zendaren.magicalvideomaker.videostatusmaker.Custom;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gives every item the same offset in pixels on each side.
 */
public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
    private final int offset;

    public ItemOffsetDecoration(int offset) {
        this.offset = offset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
        // Each of two neighbouring items gets the offset, so the visible gap between them is twice
        // the offset.
        outRect.set(offset, offset, offset, offset);
    }
}
