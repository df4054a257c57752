/*
 * Lets the user turn a picked image into a frame of fixed size, either by cropping it or by
 * fitting it whole over a blurred copy of itself, and returns the saved file's path to the caller.
 * onCreate reads the image URI and the target size from the selected effect, sizes the preview
 * frame to that aspect ratio and starts in crop mode. The Crop and Full buttons switch modes
 * through showMode, and the seek bar re-blurs the background. Done saves the chosen bitmap and
 * finishes with its path under "cropUrl"; back finishes as cancelled.
 */
package com.zendaren.magicalvideomaker.videostatusmaker.Crop;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.zendaren.magicalvideomaker.videostatusmaker.Activity.VideoCreatingActivity;
import com.zendaren.magicalvideomaker.videostatusmaker.Model.EffectClass;
import com.zendaren.magicalvideomaker.videostatusmaker.R;
import com.zendaren.magicalvideomaker.videostatusmaker.Utils.BaseActivity;
import com.naver.android.helloyako.imagecrop.view.ImageCropView;

public class CropActivity extends BaseActivity {

    AppCompatTextView btnCrop;
    AppCompatTextView btnFull;
    ImageView imgBack;
    ImageCropView imgCropView;
    ImageView imgDone;
    ProgressBar progress_crop;
    ImageView imgView;
    ImageView imgViewBg;
    FrameLayout layoutBlur;
    LinearLayout layoutFull;
    SeekBar mSeekBarBlur;
    private EffectClass effectClass;
    /**
     * True while the crop view is shown; Done reads it to pick which bitmap to save.
     */
    private boolean cropMode;
    private Bitmap croppedBitmap;
    private String filePath;
    private Uri imageUri;
    private Bitmap originalBitmap;
    private ImageData imageData;

    public CropActivity() {
        this.cropMode = true;
    }

    /**
     * Queries the _data column of the first row matching the URI and selection. It returns null
     * when there is no cursor or no row, and it closes the cursor on every path.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = new String[]{"_data"};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static String getPathFromURI(Context context, Uri uri) {
        String[] split;
        // DocumentsContract exists only from API 19, so older devices always take the plain
        // content/file branch.
        final boolean needToCheckUri = Build.VERSION.SDK_INT >= 19;
        String selection = null;
        String[] selectionArgs = null;
        Uri contentUri = null;
        if (!needToCheckUri || !DocumentsContract.isDocumentUri(context, uri)) {
            // For non-document URIs, content URIs are resolved through their provider, file URIs
            // already hold the path, and any other scheme ends in null.
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                return getDataColumn(context, uri, selection, selectionArgs);
            }
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
        } else if (isExternalStorageDocument(uri)) {
            // The document id has the form volume:relative path. For example, primary:DCIM/a.jpg
            // gives the external storage directory plus /DCIM/a.jpg, while other volumes fall
            // through to null.
            split = DocumentsContract.getDocumentId(uri).split(":");
            if ("primary".equalsIgnoreCase(split[0])) {
                StringBuilder sb = new StringBuilder();
                sb.append(Environment.getExternalStorageDirectory());
                sb.append("/");
                sb.append(split[1]);
                return sb.toString();
            }
        } else if (isDownloadsDocument(uri)) {
            // Downloads document ids are numeric row ids, so the id is appended to the public
            // downloads content URI before the _data lookup.
            return getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(Long.parseLong(DocumentsContract.getDocumentId(uri)))), null, null);
        } else {
            if (isMediaDocument(uri)) {
                split = DocumentsContract.getDocumentId(uri).split(":");
                String type = split[0];
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // Media document ids look like image:42. The prefix picks the MediaStore table and
                // the number becomes the _id selection argument.
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
        }
        return null;
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    private void finishWithResult(String cropImagePath, boolean cancelled) {
        // Swaps the Done button for a progress bar while the activity finishes.
        imgDone.setVisibility(View.GONE);
        progress_crop.setVisibility(View.VISIBLE);
        Intent intent = new Intent();
        int resultCode = RESULT_OK;
        if (cancelled) {
            resultCode = RESULT_CANCELED;
        } else {
            // Only a successful result carries the path; a cancelled one returns an intent with no
            // extras.
            intent.putExtra("cropUrl", cropImagePath);
        }
        setResult(resultCode, intent);
        finish();
    }

    private void showMode(boolean modeCrop) {
        // Both buttons are reset before the active one is highlighted, so only one appears
        // selected.
        btnFull.setBackgroundResource(R.drawable.category_bg);
        btnCrop.setBackgroundResource(R.drawable.category_bg);
        if (modeCrop) {
            btnCrop.setBackgroundResource(R.drawable.category_bg_full);
            imgCropView.setVisibility(View.VISIBLE);
            layoutFull.setVisibility(View.GONE);
            // The file is reloaded into the crop view on each switch to crop mode, and the target
            // width and height are passed on next.
            imgCropView.setImageFilePath(this.filePath);
            imgCropView.a(imageData.getImgWidth(), imageData.getImgHeight());
            return;
        }
        btnFull.setBackgroundResource(R.drawable.category_bg_full);
        imgCropView.setVisibility(View.GONE);
        layoutFull.setVisibility(View.VISIBLE);
        // Full mode layers an asynchronously blurred copy of the decoded bitmap, at radius 5,
        // behind the image itself loaded from the URI.
        BitmapBlurer.create(getApplicationContext()).setSourceBitmap(originalBitmap).setBlurRadius(5.0f).setAsync(true).into(imgViewBg);
        imgView.setImageURI(imageUri);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reports cancellation, so the caller receives RESULT_CANCELED with no path.
        finishWithResult(null, true);
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_crop);
        btnCrop = findViewById(R.id.btnCrop);
        btnFull = findViewById(R.id.btnFull);
        imgBack = findViewById(R.id.imgBack);
        imgCropView = findViewById(R.id.imgCropView);
        imgDone = findViewById(R.id.imgDone);
        progress_crop = findViewById(R.id.progress_crop);
        imgView = findViewById(R.id.imgView);
        imgViewBg = findViewById(R.id.imgViewBg);
        layoutBlur = findViewById(R.id.layoutBlur);
        layoutFull = findViewById(R.id.layoutFull);
        mSeekBarBlur = findViewById(R.id.mSeekBarBlur);
        // The target crop size comes from the effect chosen earlier, held in the inherited
        // selectedEffectClass field.
        this.effectClass = selectedEffectClass;
        this.imageUri = getIntent().getParcelableExtra("mUrl");
        // The constructor takes height, name and width in that order. The name uses the index of
        // the tapped image, giving for example image3.png.
        this.imageData = new ImageData(this.effectClass.getCrop_height(), "image" + VideoCreatingActivity.tappedImageIndex + ".png", this.effectClass.getCrop_width());
        this.filePath = imageUri.toString();
        // The URI's string form serves as a file path both here and for the crop view. The decoded
        // bitmap is the blur source.
        this.originalBitmap = BitmapFactory.decodeFile(this.filePath, new BitmapFactory.Options());
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.layoutBlur.getLayoutParams();
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        // The frame fits the target aspect ratio to the screen. A 1080x1920 portrait screen with a
        // 720x1280 target gives a height of 1080*1280/720, so 1080x1920. A 1920x1080 landscape
        // screen gives a width of 720*1080/1280, which integer division truncates to 607, so
        // 607x1080.
        if (screenWidth < screenHeight) {
            layoutParams.width = screenWidth;
            layoutParams.height = (screenWidth * this.imageData.getImgHeight()) / this.imageData.getImgWidth();
        } else {
            layoutParams.width = (this.imageData.getImgWidth() * screenHeight) / this.imageData.getImgHeight();
            layoutParams.height = screenHeight;
        }
        this.layoutBlur.setLayoutParams(layoutParams);
        showMode(cropMode);
        btnCrop.setOnClickListener(new CropClickListener());
        btnFull.setOnClickListener(new FullClickListener());
        imgDone.setOnClickListener(new DoneClickListener());
        imgBack.setOnClickListener(new BackClickListener());

        // SeekBar.setMin exists only from API 26. On older versions the minimum stays 0, which
        // onStopTrackingTouch raises to 1.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            mSeekBarBlur.setMin(1);
        }

        // The maximum matches the largest radius the blurer accepts.
        mSeekBarBlur.setMax(25);
        mSeekBarBlur.setProgress(10);
        mSeekBarBlur.setOnSeekBarChangeListener(new SeekBarBlurListener());
    }

    class CropClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            cropMode = true;
            showMode(cropMode);
        }
    }

    class FullClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            cropMode = false;
            showMode(cropMode);
        }
    }

    class DoneClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Bitmap makeBackground;
            if (cropMode) {
                // Crop mode saves the region selected in the crop view. Full mode renders the
                // whole frame, blurred background plus image, into one bitmap.
                makeBackground = imgCropView.getCroppedImage();
            } else {
                makeBackground = Function.viewToBitmap(layoutBlur);
            }
            croppedBitmap = makeBackground;
            // The saved path becomes the activity result.
            finishWithResult(Function.saveBitmap(imageData.getImgName(), croppedBitmap), false);
        }
    }

    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    }

    class SeekBarBlurListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int progress = seekBar.getProgress();
            // setBlurRadius would turn 0 into the maximum radius of 25, so 0 is raised to 1
            // instead.
            if (progress == 0) {
                progress = 1;
            }
            // Blurs once per drag release rather than on every progress change, each time starting
            // from the original bitmap.
            BitmapBlurer.create(getApplicationContext()).setSourceBitmap(originalBitmap).setBlurRadius(progress).setAsync(true).into(imgViewBg);
        }
    }
}
