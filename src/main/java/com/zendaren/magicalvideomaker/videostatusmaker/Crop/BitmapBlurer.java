/*
 * Blurs a bitmap with RenderScript's intrinsic blur and shows the result in an ImageView. Callers
 * chain create, then the setters, then into. into either runs blurBitmap on the calling thread or
 * hands it to a BlurTask, which blurs in the background and sets the view when done. The source,
 * radius and async flag stay on the instance and are read when the blur runs.
 */
package com.zendaren.magicalvideomaker.videostatusmaker.Crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class BitmapBlurer {

    private Context context;
    /**
     * Fraction of each source dimension kept before blurring. At 0.3 a 1000x800 source becomes
     * 300x240, which makes the blur cheaper to compute.
     */
    private float downScale = 0.3f;
    private float blurRadius = 8.0f;
    /**
     * Upper bound used by setBlurRadius, matching the (0, 25] range that ScriptIntrinsicBlur
     * accepts.
     */
    private float maxBlurRadius = 25;
    private Bitmap sourceBitmap;
    private boolean async = false;

    private BitmapBlurer(Context context) {
        this.context = context;
    }

    public static BitmapBlurer create(Context context) {
        return new BitmapBlurer(context);
    }

    Bitmap blurBitmap() {
        // With no source set this returns null, which into passes on to the view and BlurTask
        // skips.
        if (sourceBitmap == null) return sourceBitmap;
        Bitmap inputBitmap = Bitmap.createScaledBitmap(sourceBitmap,
                Math.round(sourceBitmap.getWidth() * downScale),
                Math.round(sourceBitmap.getHeight() * downScale),
                false);
        // Copy of the scaled input used as the blur target, so the output keeps the downscaled
        // size.
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

        RenderScript renderScript = RenderScript.create(context);
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        Allocation tmpIn = Allocation.createFromBitmap(renderScript, inputBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(renderScript, outputBitmap);
        theIntrinsic.setRadius(blurRadius);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        // Copies the blurred pixels back into the bitmap. Each call creates its own RenderScript
        // context and objects, so all of them are destroyed before returning.
        tmpOut.copyTo(outputBitmap);
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        renderScript.destroy();
        return outputBitmap;
    }

    /* ---------------- Setters ---------------- */

    // Radii outside (0, maxBlurRadius) fall back to maxBlurRadius
    public BitmapBlurer setBlurRadius(float blurRadius) {
        this.blurRadius = blurRadius >= maxBlurRadius || blurRadius <= 0 ? maxBlurRadius : blurRadius;
        return this;
    }

    public BitmapBlurer setSourceBitmap(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
        return this;
    }

    public BitmapBlurer setAsync(boolean blurAsync) {
        this.async = blurAsync;
        return this;
    }

    public void into(ImageView imageView) {
        if (async) new BlurTask(this,imageView).execute();
        else {
            try {
                imageView.setImageBitmap(blurBitmap());
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    private class BlurTask extends AsyncTask<Void, Void, Bitmap> {
        final BitmapBlurer instance;
        /**
         * Held weakly so a pending task does not keep the view alive; if the view is collected
         * first, the result is dropped.
         */
        private WeakReference<ImageView> imageViewReference;

        public BlurTask(BitmapBlurer bitmapBlur, ImageView imageView) {
            this.instance = bitmapBlur;
            imageViewReference = new WeakReference<ImageView>(imageView);
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            return blurInBackground(voids);
        }

        protected Bitmap blurInBackground(Void... voids) {
            return instance.blurBitmap();
        }

        protected void showResult(Bitmap result) {
            ImageView view = imageViewReference.get();
            if (view != null && result != null) view.setImageBitmap(result);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            showResult(bitmap);
        }
    }
}
