// Stand-in for ExoPlayer's PlayerView: a black frame with a play sign that keeps its player.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.SimpleExoPlayer;

public class PlayerView extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private SimpleExoPlayer player;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setWillNotDraw(false);
        paint.setColor(Color.GRAY);
    }

    public void setPlayer(SimpleExoPlayer player) {
        // Only stored; ExoPlayer's PlayerView renders the player's video and shows its controls.
        this.player = player;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 8f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        path.reset();
        path.moveTo(cx - r / 2, cy - r);
        path.lineTo(cx + r, cy);
        path.lineTo(cx - r / 2, cy + r);
        path.close();
        canvas.drawPath(path, paint);
    }
}
