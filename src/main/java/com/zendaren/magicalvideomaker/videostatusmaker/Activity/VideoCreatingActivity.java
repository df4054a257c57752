/*
 * Runs the screen where a user fills the picture slots of a video template, picks optional music,
 * and renders the result with FFmpeg. On start, a background task scans the template directory
 * named after the effect's asset file. It collects the preview video, the slot image files and a
 * JSON recipe, then sets up the preview player and the slot list. Each picked photo goes through a
 * chooser and a crop screen and replaces one slot in both image lists. When every slot is filled,
 * the user exports with a watermark or watches a rewarded ad to export without it. createVideo
 * turns the recipe, images, audio and watermark into one FFmpeg argument list, and a successful
 * render opens the saved-video screen.
 */
package com.zendaren.magicalvideomaker.videostatusmaker.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.NativeAdLayout;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.d;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.zendaren.magicalvideomaker.videostatusmaker.Adapter.ImageSelectionAdapter;
import com.zendaren.magicalvideomaker.videostatusmaker.Application;
import com.zendaren.magicalvideomaker.videostatusmaker.Crop.CropActivity;
import com.zendaren.magicalvideomaker.videostatusmaker.Custom.FacebookAds;
import com.zendaren.magicalvideomaker.videostatusmaker.Custom.LoadingDialog;
import com.zendaren.magicalvideomaker.videostatusmaker.Model.AudioClass;
import com.zendaren.magicalvideomaker.videostatusmaker.Model.EffectClass;
import com.zendaren.magicalvideomaker.videostatusmaker.R;
import com.zendaren.magicalvideomaker.videostatusmaker.Utils.BaseActivity;
import com.zendaren.magicalvideomaker.videostatusmaker.Utils.JsonFileManager;
import com.zendaren.magicalvideomaker.videostatusmaker.Utils.Utils;
import com.timqi.sectorprogressview.ColorfulRingProgressView;

import java.io.File;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AdaptiveTrackSelection;
import unnamed.DefaultTrackSelector;
import unnamed.TrackSelectionArray;
import unnamed.TrackSelector;
import unnamed.BandwidthMeter;
import unnamed.DefaultDataSourceFactory;
import unnamed.DefaultHttpDataSourceFactory;
import unnamed.TransferListener;
import unnamed.ParcelableUnwrapper;
import unnamed.FFmpegCommandException;
import unnamed.FFmpegLoadException;
import unnamed.PlaybackParameters;
import unnamed.Player;
import unnamed.ExoPlayerFactory;
import unnamed.SimpleExoPlayer;
import unnamed.Timeline;
import unnamed.DefaultExtractorsFactory;
import unnamed.ExtractorsFactory;
import unnamed.ExtractorMediaSource;
import unnamed.MediaSource;
import unnamed.TrackGroupArray;
import unnamed.ExoPlaybackException;

/**
 * Also acts as the listener of its own rewarded video ad; the callbacks at the end set the flags
 * that decide when a no-watermark render starts.
 */
public class VideoCreatingActivity extends BaseActivity implements RewardedVideoAdListener {
    /**
     * Request code for AudioListActivity. It is a non-final field, so onActivityResult checks it
     * in the default branch rather than as a case label.
     */
    public static int SELECT_MUSIC = 11;
    /**
     * Extra keys read from the music result: START_TIME holds the string later placed after -ss in
     * the command, and AUDIO_PATH holds the chosen AudioClass.
     */
    public static String AUDIO_PATH = "audio_path", START_TIME = "start_time";
    TextView progressText, changedMusicTextView;
    Dialog goBackDialog;
    Dialog processDialog;
    FFmpeg ffmpeg;
    File mainFile;
    NativeAdLayout nativeAdll;
    RelativeLayout videoPreviewLayout, cv_next;
    RecyclerView imageSelectionRecyclerView;
    ImageSelectionAdapter imageSelectionAdapter;
    PlayerView playerView;
    DefaultHttpDataSourceFactory dataSourceFactory;
    ExtractorsFactory extractorsFactory;
    SimpleExoPlayer simpleExoPlayer;
    MediaSource mediaSource;
    TrackSelector trackSelector;
    ImageView ib_icon_back, musicImageView;
    CardView playerParentCardView;
    FrameLayout musicFramelayout;
    LinearLayout musicSelectionLayout;
    Handler adHandler = new Handler();
    float aspectX = 16, aspectY = 9;
    Handler backDialogHandler = new Handler();
    LoadingDialog lodingAdsDialog;
    EffectClass effectClass;
    ColorfulRingProgressView circleProgressView;
    AudioClass selectedAudioClass;
    Handler processDialogHandler = new Handler();
    /**
     * createdVideoPath gets a new output name on every createVideo call and is what the
     * saved-video screen receives; startTime stays empty until music is picked.
     */
    String createdVideoPath = "", startTime = "";
    /**
     * Request code used when launching CropActivity; its result is routed to handleCropResult.
     */
    private static final int SELECT_IMAGE = 100;
    JSONObject jsonObject;
    /**
     * Starts as the effect's video url and is replaced by the local output.mp4 path if the
     * template directory holds one; setExoPlayer plays whichever is set.
     */
    String videoUrl = "";
    private Button bt_full_player;
    /**
     * Set only by a successful render; once true, the Next button opens the saved-video screen
     * again instead of rendering again.
     */
    public boolean isVideoCreated = false;
    /**
     * videoDuration is overwritten with the effect's duration and treated as seconds by the
     * progress math; 23 only applies if that never happens.
     */
    int currentWindow = 0, videoDuration = 23;
    String fileName = "";
    /**
     * Starts true so the first tap on the full-player button takes the pause branch.
     */
    boolean isPlayerIsPlaying = true;
    /**
     * Static so the slot index chosen before launching the photo chooser is still there when the
     * crop result arrives.
     */
    public static int tappedImageIndex;
    long playbackPosition = 0;
    private RewardedVideoAd mRewardedVideoAd;
    boolean rewordboolean = false;
    /**
     * Set when the ad grants its reward or completes; checked when the ad closes to start the
     * no-watermark render.
     */
    boolean onRewarded = false;
    /**
     * Set when Watch is tapped but no ad is loaded; a later onRewardedVideoAdLoaded then shows the
     * ad at once.
     */
    boolean onshowAds = false;
    /**
     * Set while the loading dialog waits for an ad, so a load failure in that window starts the
     * no-watermark render instead of leaving the user stuck.
     */
    boolean onRewordLoadFail = false;
    /**
     * Set by a load failure; the next Watch tap skips waiting and renders without the watermark
     * right away.
     */
    boolean onRewordLoadFail_1 = false;
    boolean videoplay = false;

    @Override
    public void onBackPressed() {
        // Hardware back does not finish directly; it goes through the same confirm dialog as the
        // back icon.
        showGoBackDialog();
    }

    /*
     Method Name        :   onActivityResult
     Functionality      :   Receiving Result from Music List and Crop View
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing, so a slot keeps its old image and the music
        // stays as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Result of the photo chooser launched by clickedOnImageSelectionAdapter; the
                // picked image arrives as a string under "imgUrl" and goes on to cropping.
                case 1:
                    Uri imageUri = Uri.parse(data.getStringExtra("imgUrl"));
                    if (imageUri != null) {
                        startCrop(imageUri);
                    } else {
                        Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                    }
                    break;
                // SELECT_IMAGE is the request code startCrop uses; 69 is handled the same way.
                case 69:
                case SELECT_IMAGE:
                    handleCropResult(data);
                    break;
                default:
                    // Only the music screen's result is handled here; any other request code is
                    // ignored.
                    if (requestCode == SELECT_MUSIC) {
                        startTime = data.getStringExtra(START_TIME);
                        // The parcelable extra is unwrapped and cast to AudioClass; createVideo
                        // later reads its audio path, and the name is shown in the music row.
                        selectedAudioClass = (AudioClass) ParcelableUnwrapper.unwrap(data.getParcelableExtra(AUDIO_PATH));
                        musicSelectionLayout.setVisibility(View.VISIBLE);
                        changedMusicTextView.setText(selectedAudioClass.getAudioName());
                        // Recolors the music button so the user can see that a track is attached.
                        setIsMusicSelected();
                    }
                    break;
            }
        }
    }

    /*
     Method Name        :   startCrop
     Functionality      :   Start CropActivity
     */
    void startCrop(Uri uri) {
        String destinationPath = Utils.getCacheDirectoryPath(this) + "image" + tappedImageIndex + ".png";
        Intent i = new Intent(this, CropActivity.class);
        // The picked Uri travels to CropActivity as "mUrl", and the cropped result comes back
        // under SELECT_IMAGE.
        i.putExtra("mUrl", uri);
        startActivityForResult(i, SELECT_IMAGE);
    }

    /*
     Method Name        :   handleCropResult
     Functionality      :   Received Result from CropActivity
     */
    private void handleCropResult(Intent data) {
        String imagePath;
        // CropActivity returns the cropped file's location as a string under "cropUrl"; only its
        // path part is kept.
        Uri resultUri = Uri.parse(data.getStringExtra("cropUrl"));
        if (resultUri != null) {
            imagePath = resultUri.getPath();
            Utils.broadcastForFileSave(this, new File(imagePath));
            // Remove followed by add at the same index keeps the list size and the slot order;
            // imageArray is the list createVideo feeds to FFmpeg.
            imageArray.remove(tappedImageIndex);
            imageArray.add(tappedImageIndex, imagePath);

            Log.e("spiderhandleCropResult", "" + imageArraytemp.size());
            // imageArraytemp is the list the Next check and the adapter thumbnails read, so the
            // same slot is replaced there too, which marks it as filled.
            imageArraytemp.remove(tappedImageIndex);
            Log.e("spiderhandleCropResult", "" + imageArraytemp.size());
            imageArraytemp.add(tappedImageIndex, imagePath);

            Log.e("spiderhandleCropResult", "" + imageArraytemp.size());
            // The adapter is refreshed from imageArraytemp, so slots not yet picked keep showing
            // as empty.
            imageSelectionAdapter.setImages(imageArraytemp);
        }
    }

    /*
     * Method Name  :   clickedOnImageSelectionAdapter
     * Functionality:   Open Photo Chooser for the tapped image slot
     * */
    public void clickedOnImageSelectionAdapter(int tappedImageIndex) {
        // Stored in the static field before the chooser opens; the crop result later uses it to
        // decide which slot to replace.
        VideoCreatingActivity.tappedImageIndex = tappedImageIndex;
        Intent i = new Intent(this, PhotoChooseActivity.class);
        startActivityForResult(i, 1);
        // Clearing the remembered empty slot makes the next Next tap scan again from the start.
        nullposition = null;
    }

    /*
     * Method Name  :   showGoBackDialog
     * Functionality:   Show Dialog when Back Button of Mobile is pressed
     * */
    void showGoBackDialog() {
        if (simpleExoPlayer != null)
            simpleExoPlayer.a(false);
        // The back icon and hardware back both end here; the dialog itself was built once in
        // onCreate.
        goBackDialog.show();
    }

    /*
     * Method Name  :   showProcessDialog
     * Functionality:   Show Creating Video Dialog When Video Creation Process started
     * */
    void showProcessDialog() {
        processDialog.show();
        FacebookAds.loadNativeFBorg(this, nativeAdll);
    }

    /*
     * Method Name  :   initWantToBackDialog
     * Functionality:   Initialize GoBack Dialog
     * */
    void initWantToBackDialog() {
        // Built once in onCreate and reused by every back press; Cancel only dismisses it, and Yes
        // tears down the player and finishes.
        goBackDialog = new Dialog(this);
        goBackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        goBackDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        goBackDialog.setContentView(R.layout.dialog_go_back);
        goBackDialog.findViewById(R.id.bt_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackDialog.dismiss();
                if (simpleExoPlayer != null)
                    simpleExoPlayer.a(true);
            }
        });
        goBackDialog.findViewById(R.id.bt_yes).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackDialog.dismiss();
                goBackToActivity();
            }
        });
    }

    /*
     * Method Name  :   goBackToActivity
     * Functionality:   Clear media source , stop video play and  finish current activity
     * */
    void goBackToActivity() {
        // pauseVideoPlaying clears the playing flag and shows the preview overlay before the
        // player calls and finish.
        pauseVideoPlaying();
        if (simpleExoPlayer != null) {
            simpleExoPlayer.a(false);
            simpleExoPlayer.d();
            simpleExoPlayer.G();
        }
        finish();
    }

    /*
     * Method Name  :   initProcessDialog
     * Functionality:   Initialize Creation Video Process Dialog
     * */
    void initProcessDialog() {
        // Built once in onCreate; showProcessDialog reuses it for every render, and the FFmpeg
        // callbacks dismiss it.
        processDialog = new Dialog(this);
        processDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        processDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        processDialog.setContentView(R.layout.dialog_creating_video);
        // Not cancelable, so back cannot hide it while FFmpeg runs; only onFailure or onSuccess
        // dismisses it.
        processDialog.setCancelable(false);
        // progressText and circleProgressView are updated from onProgress, and nativeAdll receives
        // the native ad when the dialog shows.
        progressText = processDialog.findViewById(R.id.progressText);
        nativeAdll = processDialog.findViewById(R.id.nativeAdll);
        progressText.setText("0%");
        circleProgressView = processDialog.findViewById(R.id.circleView);
        circleProgressView.setPercent(0);
    }

    /**
     * File paths of the template's slot images, in the order the directory listing returned them;
     * crops replace entries by index, and createVideo pairs entry i with recipe image i.
     */
    private ArrayList<String> imageArray = new ArrayList<>();
    /**
     * Same size as imageArray once loading ends, with "" for each slot the user has not filled
     * yet.
     */
    private ArrayList<String> imageArraytemp = new ArrayList<>();
    /**
     * Chosen per export: true for the plain export, false after an ad or an ad failure; it decides
     * the watermark input and the b1 or b arguments.
     */
    private boolean isWatermark = true;

    /*
     * Method Name  :   onClickNextButton
     * Functionality:   Check Button Fields are Filled with Images or not
     * */
    void onClickNextButton() {
        // A finished render is reused; no second FFmpeg run happens for the same screen.
        if (isVideoCreated) {
            openSaveActivity();
        } else {
            // isFill ends true only if every slot holds a path; an empty list leaves it false.
            // Example: ["/x/image1.png", "", ""] sets it true at i=0, then stops at i=1 with
            // nullposition 1.
            boolean isFill = false;
            for (int i = 0; i < imageArraytemp.size(); i++) {
                if (imageArraytemp.get(i) == "") {
                    // The scan stops at the first empty slot, whose index is kept.
                    // clickedOnImageSelectionAdapter resets it to null, so the next scan starts over.
                    if (nullposition == null)
                        nullposition = i;
                    isFill = false;
                    break;
                } else {
                    isFill = true;
                }
            }
            // Every slot is filled, so the export choice is shown: Watch for the ad path without a
            // watermark, Export for a watermarked render.
            if (isFill) {
                final Dialog confirmDialog = new Dialog(this);
                confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                confirmDialog.setContentView(R.layout.dialog_export);
                confirmDialog.findViewById(R.id.bt_watch).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                        // An already loaded ad is shown directly; its reward callbacks start the
                        // render when it closes.
                        if (mRewardedVideoAd.isLoaded()) {
                            mRewardedVideoAd.show();
                        } else {
                            // No ad is ready, so onshowAds asks onRewardedVideoAdLoaded to show
                            // one as soon as it arrives.
                            onshowAds = true;
                            // A load has already failed, so the render starts without the
                            // watermark instead of waiting for another ad.
                            if (onRewordLoadFail_1) {
                                onRewordLoadFail_1 = false;
                                try {
                                    isWatermark = false;
                                    createVideo();
                                } catch (Exception e) {
                                    try {
                                        e.printStackTrace();
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            } else {
                                // Waits behind a non-cancelable loading dialog; onRewordLoadFail
                                // lets a failure callback in this window start the render.
                                lodingAdsDialog.show(getFragmentManager(), "");
                                onRewordLoadFail = true;
                            }
                        }
                    }
                });
                confirmDialog.findViewById(R.id.bt_export).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                        // The plain export always keeps the watermark and renders at once.
                        isWatermark = true;
                        createVideo();
                    }
                });
                confirmDialog.show();
            } else {
                // Slots are still empty, so the preview is stopped and the user is asked to fill
                // the first empty one.
                pauseVideoPlaying();
                final Dialog confirmDialog = new Dialog(this);
                confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                confirmDialog.setContentView(R.layout.dialog_next_confirm);
                confirmDialog.findViewById(R.id.bt_yes).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no slots yet the scan kept no index, and there is nothing to fill.
                        if (nullposition != null)
                            clickedOnImageSelectionAdapter(nullposition);
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show();
            }
        }
    }

    /**
     * Index of the first empty slot found by the last Next tap; an Integer so that null can mean
     * no index is kept.
     */
    Integer nullposition;


    /*
     * Method Name  :   openSaveActivity
     * Functionality:   Open Selection SaveActivity With Path Of Cretaed Video
     * */
    void openSaveActivity() {
        ffmpeg.a();
        // Resets the ring so the next render's dialog starts from 0.
        circleProgressView.setPercent(0);
        // Hands the effect and the rendered file path to the BaseActivity method that opens the
        // saved-video screen.
        checkAndOpenSavedVideoActivity(effectClass, createdVideoPath);
    }

    /*
     * Method Name  :   openAudioListActivity
     * Functionality:   Open Music List Activity
     * */
    public void openAudioListActivity() {
        Intent i = new Intent(this, AudioListActivity.class);
        // The music list receives the template length as "DURATION" so it can work against the
        // video's length.
        i.putExtra("DURATION", videoDuration);
        startActivityForResult(i, SELECT_MUSIC);
    }

    /*
     * Method Name  :   onClickVideoPlayer
     * Functionality:   Play Or Pause Player on Clicking on Full Player Button
     * */
    void onClickVideoPlayer() {
        // The button toggles on isPlayerIsPlaying, which only the pause and play methods change.
        if (isPlayerIsPlaying) {
            pauseVideoPlaying();
        } else {
            playVideoPlaying();
        }
    }

    void onClickChangeMusic() {
        openAudioListActivity();
    }

    void onBackButtonPressed() {
        showGoBackDialog();
    }

    void pauseVideoPlaying() {
        if (simpleExoPlayer != null) {
            // The preview overlay is visible while paused and hidden while playing, matching the
            // flag.
            isPlayerIsPlaying = false;
            videoPreviewLayout.setVisibility(View.VISIBLE);
            simpleExoPlayer.a(false);
        }
    }

    void playVideoPlaying() {
        videoPreviewLayout.setVisibility(View.GONE);
        simpleExoPlayer.a(true);
        isPlayerIsPlaying = true;
    }

    void setIsMusicSelected() {
        // Only styling is changed here; the track itself is kept in selectedAudioClass.
        musicFramelayout.setBackground(ContextCompat.getDrawable(Application.getContext(), R.drawable.button_shape));
        musicImageView.setColorFilter(Application.getContext().getResources().getColor(R.color.colorWhite));
    }

    /**
     * Loads the template off the main thread, then finishes setup on the main thread in
     * onPostExecute.
     */
    private class GetDataAsync extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /*
         *  Method Name :   doInBackground
         *  Functionality   :   Getting Images Array, Video Path,Duration and Json Object from Assets Json File And
         *  Storing in Array Lists
         */
        @Override
        protected Void doInBackground(Void... voids) {
            // The template directory is named after the file name of the effect's asset url, under
            // the app's data directory; fileName is reused by createVideo for input and watermark
            // paths.
            fileName = Utils.getFileNameFromPath(effectClass.getAsset_url());
            videoDuration = effectClass.getDuration();
            String path = Utils.getDataDirectoryPath(VideoCreatingActivity.this);
            mainFile = new File(path + fileName);
            // With no such directory, nothing is collected: the preview keeps the effect's video
            // url, no slots appear and jsonObject stays null.
            if (mainFile.exists()) {
                File[] files = mainFile.listFiles();
                for (File file : files) {
                    // output.mp4 is the template's preview; files with "image" in their name
                    // become slots; the "system_log" file holds the JSON recipe createVideo reads.
                    if (file.getName().equals("output.mp4")) {
                        videoUrl = file.getAbsolutePath();
                    } else if (file.getName().contains("image")) {
                        imageArray.add(file.getAbsolutePath());
                    } else if (file.getName().contains("system_log")) {
                        try {
                            // A recipe that cannot be read or parsed is only logged, and
                            // jsonObject stays null.
                            jsonObject = new JSONObject(JsonFileManager.readJsonFile(file.getAbsolutePath()));
                            Log.e("JSONObject", "" + jsonObject);
                        } catch (Throwable e) {
                            Log.e("JSONParser>>>", Log.getStackTraceString(e));
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // A width of 540 selects the portrait card; every other width gets the landscape card.
            if (effectClass.getWidth() == 540) {
                setPlayerInPortrait();
            } else {
                setPlayerInLandscape();
            }
            // The player is built only after the scan, so it gets the local output.mp4 path when
            // there is one.
            setExoPlayer();
            if (imageArray.size() > 0) {
                // The adapter receives the slot list, and imageArraytemp gets one "" per slot so
                // that every slot starts as unfilled.
                imageSelectionAdapter.setImagesText(imageArray);

                for (int i = 0; i < imageArray.size(); i++) {
                    imageArraytemp.add("");
                    Log.e("spiderhandleCrop", imageArraytemp.get(i) + "1");
                }
            }
        }
    }

    /*
     * Method Name  :   createVideo
     * Functionality:   Start Create Video Process And Add Filtered Array List to Execute FFmpeg Command
     * */
    void createVideo() {
        // Builds the whole FFmpeg argument list in a fixed order: recipe images, initial inputs,
        // optional audio, optional watermark, then the a, b1 or b, c and d filter parts, flags and
        // the output path.
        ArrayList<String> filter = new ArrayList<String>();
        // Each render writes to a new output name, which later goes to the saved-video screen.
        createdVideoPath = Utils.getOutputFileName(this);
        try {
            // Each recipe image entry wraps one slot path with its own prefix and postfix
            // arguments. Example: prefix ["-loop","1","-i"], slot "/x/image1.png" and postfix []
            // give -loop 1 -i /x/image1.png.
            JSONArray images = jsonObject.getJSONArray("images");
            for (int i = 0; i < images.length(); i++) {
                JSONObject item = images.getJSONObject(i);
                JSONArray prefix = item.getJSONArray("prefix");
                if (prefix.length() > 0) {
                    for (int j = 0; j < prefix.length(); j++) {
                        filter.add(prefix.getString(j));
                    }
                }
                // Slots are matched by index, so the recipe needs no more image entries than
                // imageArray has; otherwise get throws and the catch below ends the call.
                filter.add(imageArray.get(i));
                JSONArray postfix = item.getJSONArray("postfix");
                if (postfix.length() > 0) {
                    for (int j = 0; j < postfix.length(); j++) {
                        filter.add(postfix.getString(j));
                    }
                }
            }

            // Extra inputs named in the recipe are files inside the same template directory,
            // wrapped the same way with prefix and postfix.
            JSONArray initial_inputs = jsonObject.getJSONArray("initial_inputs");
            for (int i = 0; i < initial_inputs.length(); i++) {
                JSONObject item = initial_inputs.getJSONObject(i);
                JSONArray prefix = item.getJSONArray("prefix");
                if (prefix.length() > 0) {
                    for (int j = 0; j < prefix.length(); j++) {
                        filter.add(prefix.getString(j));
                    }
                }
                String dir = Utils.getDataDirectoryPath(this) + fileName;
                filter.add(dir + File.separator + item.getString("name"));
                JSONArray postfix = item.getJSONArray("postfix");
                if (postfix.length() > 0) {
                    for (int j = 0; j < postfix.length(); j++) {
                        filter.add(postfix.getString(j));
                    }
                }
            }

            //======================= adding audio file path in ffmpeg command   ============
            if (selectedAudioClass != null) {
                // In FFmpeg, -ss placed before -i seeks only that input, so the music starts at
                // the chosen point while the images are unaffected.
                filter.add("-ss");
                filter.add(startTime);
                filter.add("-i");
                filter.add(selectedAudioClass.getAudioPath());
            }

            //======================= adding watermark file path in ffmpeg command   ============
            if (isWatermark) {
                // The watermark image is added as one more input, and the b1 arguments below
                // replace b so that the filter graph can use it.
                filter.add("-i");
                filter.add(Utils.getDataDirectoryPath(VideoCreatingActivity.this) + fileName + "/watermark.png");
            }

            // Filter parts are stored with placeholder tokens, and mkString turns each one into
            // real FFmpeg words before it is added.
            JSONArray a = jsonObject.getJSONArray("a");
            if (a.length() > 0) {
                for (int i = 0; i < a.length(); i++) {
                    filter.add(mkString(a.getString(i)));
                }
            }

            // The input count differs with and without the watermark, so the recipe keeps two
            // variants, b1 and b, and only the one matching isWatermark is used.
            if (isWatermark) {
                JSONArray b1 = jsonObject.getJSONArray("b1");
                if (b1.length() > 0) {
                    for (int i = 0; i < b1.length(); i++) {
                        filter.add(mkString(b1.getString(i)));
                    }
                }
            } else {
                JSONArray b = jsonObject.getJSONArray("b");
                if (b.length() > 0) {
                    for (int i = 0; i < b.length(); i++) {
                        filter.add(mkString(b.getString(i)));
                    }
                }
            }

            JSONArray c = jsonObject.getJSONArray("c");
            if (c.length() > 0) {
                for (int i = 0; i < c.length(); i++) {
                    filter.add(mkString(c.getString(i)));
                }
            }

            JSONArray d = jsonObject.getJSONArray("d");
            if (d.length() > 0) {
                for (int i = 0; i < d.length(); i++) {
                    filter.add(mkString(d.getString(i)));
                }
            }

            // The global header flag goes before the output path, which must be the last argument.
            filter.add("-flags");
            filter.add("+global_header");
            filter.add(createdVideoPath);
            Log.e("createVideo: ", filter + " ");
            // The command runs asynchronously. The dialog and the pause follow at once, and
            // progress arrives through the callbacks. A command that cannot start throws, so
            // neither follows.
            execFFmpegBinary(filter.toArray(new String[filter.size()]));
            showProcessDialog();
            pauseVideoPlaying();

        } catch (Throwable e) {
            Log.e("JSONParser>>>", Log.getStackTraceString(e));
        }
    }

    /*
     * Method Name  :   mkString
     * Functionality:   Replace  a String line With Another One
     *
     * */
    public String mkString(String data) {
        // Chained plain replacements turn recipe placeholders into FFmpeg option and filter names;
        // for example "[0:v]{pythonf}=t=in" becomes "[0:v]fade=t=in", and "{dashcode}" becomes
        // "-map". The tokens are all distinct and braced, so their order does not change the
        // result.
        return data.replace("{pythoncomplex}", "filter_complex").replace("{pythonmerge}", "alphamerge").replace("{pythono}", "overlay").replace("{pythonz}", "zoom").replace("{pythonf}", "fade").replace("{system}", "-filter_complex").replace("{systembeta}", "alphamerge").replace("{sarlog}", "setsar").replace("{alphaversion}", "zoompan").replace("{scancode}", "fade").replace("{syscon}", "concat").replace("{logdash}", "overlay").replace("{dashcode}", "-map");
    }

    /**
     * Runs the argument array on the FFmpeg instance loaded in onCreate; the callbacks update the
     * process dialog and decide whether the saved-video screen opens.
     */
    public void execFFmpegBinary(final String[] command) {
        try {
            ffmpeg.execute(command, new d() {
                @Override
                public void onFailure(String message) {
                    Log.e(" FFMPEG Failed :", message);
                    // A failed render only closes the dialog; isVideoCreated stays false, so Next
                    // offers the export choice again.
                    processDialog.dismiss();
                }

                @Override
                public void onSuccess(String message) {
                    Log.d("Success", "Video completed");
                    // Set before onFinish runs, which reads it to open the saved-video screen.
                    isVideoCreated = true;
                    processDialog.dismiss();
                }

                @Override
                public void onProgress(String message) {
                    Log.e(" FFMPEG onProgress :", message);

                    // Captures the digits, colons and dots after "time=" in an FFmpeg progress
                    // line, such as "00:00:11.50".
                    final String regex = "(?<=time=)[\\d:.]*";
                    String value = new Scanner(message).findWithinHorizon(Pattern.compile(regex), 0);
                    if (value != null) {
                        String[] hms = value.split(":");
                        if (videoDuration != 0) {
                            // Example: "00:00:11.50" gives 0*3600 + 0*60 + 11.5 = 11.5 seconds;
                            // with videoDuration 23 that is 50.0 percent.
                            float sec = Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Float.parseFloat(hms[2]);
                            float progress = (sec / videoDuration) * 100;
                            // Output time can pass the template length, so the ring is capped at
                            // 100.
                            if (progress > 100) {
                                progress = 100;
                            }

                            circleProgressView.setPercent(progress);
                            String progress_text = String.valueOf(progress);

                            // Cuts the float text at its decimal point, so "50.0" shows as "50 %".
                            progressText.setText(progress_text.substring(0, progress_text.indexOf(".")) + " %");
                            Log.d("FFMPEG_PROGRESS: ", "=======PROGRESS======== " + progress);
                        }
                    }
                }

                @Override
                public void onStart() {
                    Log.e(" FFMPEG onStart :", "data");
                }

                @Override
                public void onFinish() {
                    Log.d("Finish", "Video finished");
                    // onFinish follows onFailure too; a failed render stays on this screen.
                    if (isVideoCreated)
                        openSaveActivity();
                }
            });
        } catch (FFmpegCommandException e) {
            // Rethrown unchecked, so the Throwable catch in createVideo logs it.
            throw new IllegalStateException(e);
        }
    }

    /*
     * Method Name  :   setRecyclerViewAdapter
     * Functionality:   Set Adapter for Send Selected Images Text As Horizontal Recyclerview
     *
     * */
    void setRecyclerViewAdapter() {
        // Slots are shown in one horizontal row; the adapter is created here, before GetDataAsync,
        // because onPostExecute fills it.
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this);
        horizontalLayoutManager.b(LinearLayoutManager.HORIZONTAL);
        imageSelectionRecyclerView.setLayoutManager(horizontalLayoutManager);
        imageSelectionAdapter = new ImageSelectionAdapter(this);
        imageSelectionRecyclerView.setAdapter(imageSelectionAdapter);
    }

    /*
     * Method Name  :   setExoPlayer
     * Functionality:   Set exoplayer With Video Path
     *
     * */
    void setExoPlayer() {
        try {
            // The bandwidth meter reports an estimate of 0, registers no listeners and returns no
            // transfer listener.
            AdaptiveTrackSelection.AdaptiveTrackSelectionFactory videoTrackSelectionFactory = new AdaptiveTrackSelection.AdaptiveTrackSelectionFactory(new BandwidthMeter() {
                @Override
                public void addEventListener(Handler eventHandler, BandwidthMeter.EventListener eventListener) {

                }

                @Override
                public void removeEventListener(BandwidthMeter.EventListener eventListener) {

                }

                @Override
                public TransferListener getTransferListener() {
                    return null;
                }

                @Override
                public long getBitrateEstimate() {
                    return 0;
                }
            });

            trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            // If building the selector or player throws, it is only logged, and simpleExoPlayer
            // stays null.
            simpleExoPlayer = ExoPlayerFactory.a(VideoCreatingActivity.this, trackSelector);
        } catch (Exception e) {
            Log.e("videoActivity", "exp_player" + e.toString());
        }
        dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
        extractorsFactory = new DefaultExtractorsFactory();
        Uri uri = Uri.parse(videoUrl);
        File inputFile = new File(uri.toString());
        // A path that exists on disk is read through the local data source; anything else is
        // treated as a remote url and fetched through the HTTP factory.
        if (inputFile.exists()) {
            mediaSource = new ExtractorMediaSource(uri, new DefaultDataSourceFactory(VideoCreatingActivity.this, "ua"), new DefaultExtractorsFactory(), null, null);
        } else {
            mediaSource = new ExtractorMediaSource(Uri.parse(videoUrl), dataSourceFactory, extractorsFactory, null, null);
        }
        playerView.setPlayer(simpleExoPlayer);
        simpleExoPlayer.a(mediaSource, true, false);
        simpleExoPlayer.b(Player.REPEAT_MODE_ALL);
        simpleExoPlayer.a(true);
        setExoPlayerListeners();
    }

    /*
     * Method Name  :   setExoPlayerListeners
     * Functionality:   Set listeners for media layer
     *
     * */
    public void setExoPlayerListeners() {
        // Most callbacks only log; the state-change callback is the one that reacts.
        simpleExoPlayer.a(new Player.PlayerEventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                Log.d("PlayerABC", "onTimelineChanged");
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                Log.d("PlayerABC", "onTracksChanged");
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                Log.d("PlayerABC", "onLoadingChanged");
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Log.d("PlayerABC", "onPlayerStateChanged");
                try {
                    if (simpleExoPlayer != null) {
                        // On STATE_ENDED, playbackPosition is reset to 0 and passed with
                        // currentWindow to the player.
                        if (playbackState == Player.STATE_ENDED) {
                            if (simpleExoPlayer == null) {
                                return;
                            }
                            playbackPosition = 0;
                            simpleExoPlayer.a(currentWindow, playbackPosition);

                            simpleExoPlayer.a(false);


                        }
                    }
                } catch (Error e) {
                    Log.e("ERROR", e.getMessage());
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
                Log.d("PlayerABC", "onRepeatModeChanged");
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                Log.d("PlayerABC", "onShuffleModeEnabledChanged");
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Log.d("PlayerABC", "onPlayerError");
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                Log.d("PlayerABC", "onPositionDiscontinuity");
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                Log.d("PlayerABC", "onPlaybackParametersChanged");
            }

            @Override
            public void onSeekProcessed() {
                Log.d("PlayerABC", "onSeekProcessed");
            }
        });
        simpleExoPlayer.a(currentWindow, playbackPosition);
        simpleExoPlayer.a(mediaSource, true, false);
    }

    /*
     * Method Name  :   loadFFMpegBinary
     * Functionality:   load Ffmpeg library
     *
     * */
    public void loadFFMpegBinary() {
        try {
            // Results are only logged; a failed load does not block the screen, and no later code
            // checks it.
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onSuccess() {
                    super.onSuccess();
                    Log.e("Sucess to Load Libarary", "sdsf");
                }

                @Override
                public void onFailure() {
                    Log.e("Fail to Load Libarary", "sdsf");
                }
            });
        } catch (FFmpegLoadException e) {
            Log.e("Fail to Load Libarary", e + "");
        }
    }

    /*
     * Method Name  :   getPath
     * Functionality:   Get Path Of Any File From ContentResolver
     *
     * */
    public String getPath(Uri uri) {
        // Looks up the MediaStore DATA column for the Uri; a null Uri returns null, and a null
        // cursor falls back to the Uri's own path.
        if (uri == null) {
            return null;
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = this.managedQuery(uri, projection, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // Reads only the first row of the query result.
            cursor.moveToFirst();
            String filePath = cursor.getString(column_index);
            cursor.close();
            return filePath;
        } else
            return uri.getPath();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_creating);

        // The rewarded ad starts loading here, so it may already be ready when the user taps
        // Watch.
        mRewardedVideoAd = MobileAds
                .getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);

        loadRewardedVideoAd();
        lodingAdsDialog = new LoadingDialog();
        // The loading dialog cannot be dismissed by the user; only the ad callbacks dismiss it.
        lodingAdsDialog.setCancelable(false);

        changedMusicTextView = findViewById(R.id.tv_change_music);
        imageSelectionRecyclerView = findViewById(R.id.rv_image_selection);
        musicFramelayout = findViewById(R.id.fl_music_view);
        musicImageView = findViewById(R.id.iv_music);
        musicSelectionLayout = findViewById(R.id.ll_music_selection);
        playerParentCardView = findViewById(R.id.cv_player_parent);
        playerView = findViewById(R.id.pv_video_player);
        videoPreviewLayout = findViewById(R.id.rl_video_preview);
        bt_full_player = findViewById(R.id.bt_full_player);
        ib_icon_back = findViewById(R.id.ib_icon_back);
        cv_next = findViewById(R.id.cv_next);

        // Keeps the screen on while the preview plays and FFmpeg renders.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // selectedEffectClass is read from BaseActivity, and its video url is the initial preview
        // source until the directory scan finds output.mp4.
        effectClass = selectedEffectClass;
        videoUrl = effectClass.getVideo_url();
        // Dialogs and the FFmpeg instance are set up before anything can show or use them, and the
        // adapter exists before GetDataAsync fills it.
        initProcessDialog();
        initWantToBackDialog();
        ffmpeg = FFmpeg.getInstance(getApplicationContext());
        loadFFMpegBinary();
        setRecyclerViewAdapter();
        new GetDataAsync().execute();

        // Next checks the slots or opens the result; the music frame opens the list, the
        // full-player button toggles playback, and the back icon asks before leaving.
        cv_next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickNextButton();
            }
        });
        musicFramelayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickChangeMusic();
            }
        });
        bt_full_player.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickVideoPlayer();
            }
        });
        ib_icon_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackButtonPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops anything still queued on the three handlers, so no delayed callback runs after the
        // activity is gone, and releases the player.
        adHandler.removeCallbacksAndMessages(null);
        processDialogHandler.removeCallbacksAndMessages(null);
        backDialogHandler.removeCallbacksAndMessages(null);
        // The player is set up only after GetDataAsync finishes, so it can still be null here.
        if (simpleExoPlayer != null)
            simpleExoPlayer.G();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The preview stops whenever the activity leaves the foreground, which also shows the
        // preview overlay again.
        pauseVideoPlaying();
    }

    void setPlayerInLandscape() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Example: at 1080 px wide, with 32 dp coming to 84 px, the card is 996 px wide and
        // 996*9/16 = 560 px tall after integer division.
        int cardWidth = displayMetrics.widthPixels - Utils.dpToPx(this, 32);
        ViewGroup.MarginLayoutParams cardLayoutParams = (ViewGroup.MarginLayoutParams) playerParentCardView.getLayoutParams();
        cardLayoutParams.width = cardWidth;
        cardLayoutParams.height = (cardWidth * 9) / 16;
        playerParentCardView.setLayoutParams(cardLayoutParams);
        playerParentCardView.setVisibility(View.VISIBLE);
    }

    void setPlayerInPortrait() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Example: at 1920 px tall, with 254 dp coming to 762 px, the card is 1158 px tall and
        // 1158*9/16 = 651 px wide.
        int cardHeight = displayMetrics.heightPixels - Utils.dpToPx(this, 254);
        ViewGroup.MarginLayoutParams cardLayoutParams = (ViewGroup.MarginLayoutParams) playerParentCardView.getLayoutParams();
        cardLayoutParams.width = (cardHeight * 9) / 16;
        cardLayoutParams.height = cardHeight;
        playerParentCardView.setLayoutParams(cardLayoutParams);
        playerParentCardView.setVisibility(View.VISIBLE);
        // Portrait flips the stored aspect to 9:16; landscape keeps the 16:9 defaults.
        aspectX = 9;
        aspectY = 16;
    }

    private void loadRewardedVideoAd() {
        // Loads with the rewarded unit id kept in FacebookAds.google_rewarded; the result arrives
        // through the listener callbacks below.
        mRewardedVideoAd.loadAd(FacebookAds.google_rewarded,
                new AdRequest.Builder().build());
    }

    @Override
    public void onRewarded(RewardItem reward) {
        // The reward alone does not start the render; it only sets onRewarded, which
        // onRewardedVideoAdClosed acts on.
        rewordboolean = false;
        onRewarded = true;
        onshowAds = false;
    }

    @Override
    public void onRewardedVideoAdClosed() {
        rewordboolean = false;
        onshowAds = false;
        onRewordLoadFail = false;
        onRewordLoadFail_1 = false;
        // A shown ad is used up, so the next Watch needs a new one.
        loadRewardedVideoAd();
        // Only a rewarded or completed view starts the no-watermark render; closing early leaves
        // the user on this screen.
        if (onRewarded) {
            try {
                if (lodingAdsDialog != null && lodingAdsDialog.isAdded()) {
                    lodingAdsDialog.dismiss();
                }

                isWatermark = false;
                createVideo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        rewordboolean = false;
        onRewarded = false;
        onshowAds = false;
        // Remembered so the next Watch tap renders at once instead of waiting for another ad.
        onRewordLoadFail_1 = true;

        // The user is already waiting behind the loading dialog, so the render starts without the
        // watermark rather than failing silently.
        if (onRewordLoadFail) {
            onRewordLoadFail = false;
            try {
                if (lodingAdsDialog != null && lodingAdsDialog.isAdded()) {
                    lodingAdsDialog.dismiss();
                }
                isWatermark = false;
                createVideo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        rewordboolean = false;
        onRewarded = false;
        onshowAds = false;
        onRewordLoadFail = false;
        onRewordLoadFail_1 = false;
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        rewordboolean = false;
        onRewarded = false;
        onRewordLoadFail = false;
        onRewordLoadFail_1 = false;
        // The ad is shown only if the user already tapped Watch while none was ready; otherwise it
        // stays loaded until the next tap.
        if (onshowAds) {
            onshowAds = false;
            if (lodingAdsDialog != null && lodingAdsDialog.isAdded()) {
                lodingAdsDialog.dismiss();
            }
            mRewardedVideoAd.show();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
        // Opening an ad clears onRewarded, so a reward from an earlier view cannot start a render
        // when this one closes.
        rewordboolean = true;
        onRewarded = false;
        onshowAds = false;
    }

    @Override
    public void onRewardedVideoCompleted() {
        rewordboolean = false;
        // Completion counts the same as the reward callback, so closing after a full view starts
        // the render.
        onRewarded = true;
        onshowAds = false;
        onRewordLoadFail = false;
        onRewordLoadFail_1 = false;
    }

    @Override
    public void onRewardedVideoStarted() {
        // Clears the load-failure flags, since an ad is now playing.
        rewordboolean = true;
        onRewarded = false;
        onshowAds = false;
        onRewordLoadFail = false;
        onRewordLoadFail_1 = false;
    }
}
