// Stand-in for helloyako's ImageCropView: shows an image file and crops its centre at a set aspect.
package com.naver.android.helloyako.imagecrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageCropView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private int aspectX, aspectY;

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setImageFilePath(String path) {
        bitmap = BitmapFactory.decodeFile(path);
        setImageBitmap(bitmap);
    }

    /** setAspectRatio */
    public void a(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        invalidate();
    }

    public Bitmap getCroppedImage() {
        // Always the centred rectangle of the aspect, as this view has no pan or zoom; the
        // library's view crops the part the user moved into the frame.
        Rect crop = cropRect();
        return Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height());
    }

    /** The largest rectangle of the aspect centred in the bitmap. */
    private Rect cropRect() {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int cropWidth = width, cropHeight = height;
        if ((long) width * aspectY > (long) height * aspectX) {
            cropWidth = (int) ((long) height * aspectX / aspectY);
        } else {
            cropHeight = (int) ((long) width * aspectY / aspectX);
        }
        int left = (width - cropWidth) / 2, top = (height - cropHeight) / 2;
        return new Rect(left, top, left + cropWidth, top + cropHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null && aspectX > 0 && aspectY > 0) {
            RectF frame = new RectF(cropRect());
            getImageMatrix().mapRect(frame);
            frame.offset(getPaddingLeft(), getPaddingTop());
            canvas.drawRect(frame, paint);
        }
    }
}
