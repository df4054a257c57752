/*
 * Turns a view that has been laid out into an ARGB bitmap and writes bitmaps into the app's cache
 * as PNG files. The two calls can be chained: saveBitmap takes the bitmap that viewToBitmap
 * returns and gives back a path that other code can pass on.
 */
package com.zendaren.magicalvideomaker.videostatusmaker.Crop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

import com.zendaren.magicalvideomaker.videostatusmaker.Application;
import com.zendaren.magicalvideomaker.videostatusmaker.Utils.Utils;

import java.io.FileOutputStream;
import java.io.IOException;

public class Function {

    /**
     * Draws the view, at its current size, into a new bitmap.
     */
    public static Bitmap viewToBitmap(View view) {
        // The size comes from the view's last layout. A view not yet measured has a width or
        // height of 0, and Bitmap.createBitmap throws IllegalArgumentException for that.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes the bitmap as a PNG named name in the app's cache and returns its path.
     */
    public static String saveBitmap(String name, Bitmap bitmap) {
        // The cache path already ends with a separator, so name is appended as is and must include
        // any extension.
        String path = Utils.getCacheDirectoryPath(Application.getContext()) + name;
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A failed write is only logged, so the path below is returned whether or not a
            // complete file exists there.
            Log.e("saveBitmap", e.toString());
        }
        return path;
    }
}
