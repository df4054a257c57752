// Stand-in for CrystalRangeSeekbar: a range of fixed width (the gap) that a drag moves along the track.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.ra;
import unnamed.rb;

public class CrystalRangeSeekbar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float minValue, maxValue, gap;
    private float selectedMin, selectedMax;
    private ra changeListener;
    private rb finalValueListener;

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** setGap */
    public void c(float gap) {
        this.gap = gap;
    }

    /** setMaxValue */
    public void b(float maxValue) {
        this.maxValue = maxValue;
    }

    /** setMinValue */
    public void a(float minValue) {
        this.minValue = minValue;
    }

    /** apply */
    public void b() {
        selectedMin = minValue;
        selectedMax = minValue + gap;
        invalidate();
    }

    public void setOnRangeSeekbarChangeListener(ra listener) {
        changeListener = listener;
    }

    public void setOnRangeSeekbarFinalValueListener(rb listener) {
        finalValueListener = listener;
    }

    public Number getSelectedMinValue() {
        return selectedMin;
    }

    private float radius() {
        return getHeight() / 4f;
    }

    private float xOf(float value) {
        return radius() + (value - minValue) / (maxValue - minValue) * (getWidth() - 2 * radius());
    }

    /**
     * Any touch moves the whole range so its low end lands under the finger; CrystalRangeSeekbar
     * instead drags whichever thumb was touched.
     */
    private void moveTo(float x) {
        float start = minValue + (x - radius()) / (getWidth() - 2 * radius()) * (maxValue - minValue);
        selectedMin = Math.max(minValue, Math.min(start, maxValue - gap));
        selectedMax = selectedMin + gap;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                if (changeListener != null) {
                    changeListener.valueChanged(selectedMin, selectedMax);
                }
                return true;
            case MotionEvent.ACTION_UP:
                moveTo(event.getX());
                if (finalValueListener != null) {
                    finalValueListener.finalValue(selectedMin, selectedMax);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius(), cy = getHeight() / 2f;
        paint.setStrokeWidth(r / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(r, cy, getWidth() - r, cy, paint);
        if (maxValue > minValue) {
            float x1 = xOf(selectedMin), x2 = xOf(selectedMax);
            paint.setColor(Color.rgb(33, 150, 243));
            canvas.drawLine(x1, cy, x2, cy, paint);
            canvas.drawCircle(x1, cy, r, paint);
            canvas.drawCircle(x2, cy, r, paint);
        }
    }
}
