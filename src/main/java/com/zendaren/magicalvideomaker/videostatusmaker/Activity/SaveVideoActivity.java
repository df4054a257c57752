/*
 * Shows the video file whose path arrives in the intent, copies it to the path from
 * Utils.getExternalOutputFileName, and lets the user play it, share it to a chosen app, or go to
 * CategoryActivity. onCreate sizes the player card from the effect's width, builds the player, and
 * then runs the save step at once. On success the temp file is deleted, videoUrl and newFilePath
 * both name the copy, and the player is rebuilt on it. isVideoSaved gates every share action: each
 * one calls the save step only while the flag is false, and stops if it is still false afterwards.
 * The play and pause overlay icons are switched by pauseVideoPlaying, playVideoPlaying and
 * resetVideoPlaying, and the player listener calls the reset path when playback reaches state 4.
 */
package com.zendaren.magicalvideomaker.videostatusmaker.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.zendaren.magicalvideomaker.videostatusmaker.Custom.FacebookAds;
import com.zendaren.magicalvideomaker.videostatusmaker.Model.EffectClass;
import com.zendaren.magicalvideomaker.videostatusmaker.Provider.AccountProvider;
import com.zendaren.magicalvideomaker.videostatusmaker.R;
import com.zendaren.magicalvideomaker.videostatusmaker.Utils.BaseActivity;
import com.zendaren.magicalvideomaker.videostatusmaker.Utils.StringUtils;
import com.zendaren.magicalvideomaker.videostatusmaker.Utils.Utils;

import java.io.File;
import java.io.IOException;

import unnamed.abk;
import unnamed.abm;
import unnamed.abq;
import unnamed.abr;
import unnamed.acc;
import unnamed.acm;
import unnamed.aco;
import unnamed.acw;
import unnamed.rn;
import unnamed.rp;
import unnamed.sc;
import unnamed.se;
import unnamed.sl;
import unnamed.sm;
import unnamed.uj;
import unnamed.uo;
import unnamed.ze;
import unnamed.zg;
import unnamed.zo;

/**
 * This class helps us to save video effect and return to the main home screen.
 */
public class SaveVideoActivity extends BaseActivity {

    PlayerView playerView;
    ImageView pauseBtn, playBtn;
    Button bt_full_player;

    LinearLayout cv_next;

    EffectClass effectClass;
    AccountProvider accountProvider;

    LottieAnimationView iv_whatsapp, iv_facebook, iv_instagram, iv_more;

    /**
     * Holds the copy's destination and is set at the start of each save attempt. After a failed
     * copy it still names a file the copy never completed, so every reader checks isVideoSaved
     * before using it.
     */
    String newFilePath;
    /**
     * Starts as the temp path from the intent extra and becomes newFilePath after a successful
     * save. setExoPlayer builds its media source from whatever this holds when it runs.
     */
    String videoUrl = "";

    Handler adHandler = new Handler();
    Handler backDialogHandler = new Handler();
    Handler saveDialogHandler = new Handler();

    /**
     * Passed to the player when listeners are attached and again when playback ends. currentWindow
     * is never changed, and playbackPosition is only ever set to 0, so both stay 0 in this code.
     */
    int currentWindow = 0;
    long playbackPosition = 0;
    /**
     * Starts false, as the player starts paused, so the first tap on the full-player button plays.
     */
    boolean isPlayerIsPlaying = false;
    /**
     * Set before the copy starts and cleared again if the copy throws. Once the copy succeeds, it
     * and the temp-file delete do not run again on this screen.
     */
    boolean isVideoSaved = false;
    CardView playerCardView;

    /**
     * Defaults to true when the key has never been written. The rate dialog therefore appears on
     * every visit until the rate button stores false.
     */
    public static Boolean getRateasBoolean(Activity activity) {
        return activity.getSharedPreferences("Rate_As", Context.MODE_PRIVATE).getBoolean("checkRateas", true);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * read made right after sees the new value.
     */
    public static void setRateasBoolean(Activity activity, Boolean bool) {
        SharedPreferences.Editor edit = activity.getSharedPreferences("Rate_As", Context.MODE_PRIVATE).edit();
        edit.putBoolean("checkRateas", bool).apply();
    }


    /**
     * Builds a title-less dialog with a transparent window background. Only the rate button clears
     * the flag; closing the dialog with "later" or any other way leaves it set, so the dialog
     * returns on the next visit.
     */
    private void showRateusDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_save_rate);
        dialog.findViewById(R.id.bt_rate).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Builds the listing address from getPackageName(), so it follows the running
                // package. The flag is stored as false only after the view intent has been
                // started.
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                setRateasBoolean(SaveVideoActivity.this, false);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.bt_later).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Pauses through pauseVideoPlaying, then calls d() and G() on a non-null player and finishes
     * this screen, which returns to whatever activity is below it.
     */
    void goBackToActivity() {

        pauseVideoPlaying();
        simpleExoPlayer.a(false);
        if (simpleExoPlayer != null) {
            simpleExoPlayer.d();
            simpleExoPlayer.G();
        }
        finish();
    }

    /**
     * Back does not pop to the previous screen: showGoBackDialog opens CategoryActivity with the
     * task cleared.
     */
    public void onBackPressed() {
        showGoBackDialog();
    }

    /**
     * onCreate calls this once, so the copy starts as soon as the screen opens; any later call
     * only reports the saved path. A failed copy shows no toast and leaves isVideoSaved false, so
     * each share action retries the copy.
     */
    void onClickDownload() {
        if (isVideoSaved) {
            Toast.makeText(SaveVideoActivity.this, getString(R.string.video_is_saved) + " " + videoUrl, Toast.LENGTH_SHORT).show();
        } else {
            saveVideoToGallery();
            // After a successful copy saveVideoToGallery has replaced videoUrl, so the toast shows
            // the gallery copy's path, not the temp path.
            if (isVideoSaved) Toast.makeText(SaveVideoActivity.this, "Video Saved to " + videoUrl, Toast.LENGTH_SHORT).show();
        }
    }

    void onClickFacebook() {
        shareVideoWithPackage("com.facebook.katana");
    }

    /**
     * If the copy has not succeeded, the overlay and player are paused before leaving; otherwise
     * it leaves directly. Both paths clear the task through openMainActivity.
     */
    void onClickHome() {
        if (isVideoSaved) {
            openMainActivity();
        } else {
            pauseVideoPlaying();
            openMainActivity();
        }
    }

    void onClickInstagram() {
        shareVideoWithPackage("com.instagram.android");
    }

    /**
     * Uses the same save-then-check guard as shareVideoWithPackage, then passes newFilePath, which
     * names the finished copy at that point, to shareVideoWIthShareIntent.
     */
    void onClickMore() {
        if (!isVideoSaved) saveVideoToGallery();
        if (!isVideoSaved) return;
        shareVideoWIthShareIntent(newFilePath);
    }

    /**
     * Flips isPlayerIsPlaying before acting, so the flag records what the last tap asked for, and
     * the next tap does the opposite.
     */
    void onClickVideoPlayer() {
        if (isPlayerIsPlaying) {
            isPlayerIsPlaying = false;
            pauseVideoPlaying();
        } else {
            isPlayerIsPlaying = true;
            playVideoPlaying();
        }
    }

    void onClickWhatsapp() {
        shareVideoWithPackage("com.whatsapp");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);

        pauseBtn = findViewById(R.id.iv_pause);
        playBtn = findViewById(R.id.iv_play);
        playerCardView = findViewById(R.id.cv_player_parent);


        playerView = findViewById(R.id.pv_video_player);
        // The interstitial request is made before the share icons are set up, early in onCreate.
        FacebookAds.showAdmobInterstitial(SaveVideoActivity.this);
        iv_whatsapp = findViewById(R.id.iv_whatsapp);
        iv_facebook = findViewById(R.id.iv_facebook);
        iv_instagram = findViewById(R.id.iv_instagram);
        iv_more = findViewById(R.id.iv_more);
        iv_whatsapp.setAnimation("whatsapp.json");
        iv_facebook.setAnimation("facebook.json");
        iv_instagram.setAnimation("instagram.json");
        iv_more.setAnimation("more.json");

        iv_whatsapp.c();
        iv_facebook.c();
        iv_instagram.c();
        iv_more.c();
        bt_full_player = findViewById(R.id.bt_full_player);
        cv_next = findViewById(R.id.cv_next);
        // The display stays awake for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        accountProvider = AccountProvider.sharedClass(SaveVideoActivity.this);
        // effectClass must be non-null here, because its width is read right below to choose the
        // card shape.
        effectClass = selectedEffectClass;

        // The temp path comes in the SAVED_FILE_PATH extra. It is both the media source for the
        // first player and the source file for the copy.
        videoUrl = getIntent().getStringExtra(StringUtils.SAVED_FILE_PATH);

        // 540 is the only width given the portrait card. Any other width, for example 960, gets
        // the 16:9 landscape card.
        if (effectClass.getWidth() == 540) {
            setPlayerInPortrait();
        } else {
            setPlayerInLandscape();
        }
        // setExoPlayer has to run before onClickDownload: the save step that comes next calls
        // methods on the current simpleExoPlayer, which would still be null otherwise.
        setExoPlayer();
        onClickDownload();

        cv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickHome();
            }
        });

        iv_whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickWhatsapp();
            }
        });
        iv_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickFacebook();
            }
        });
        iv_instagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickInstagram();
            }
        });
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickMore();
            }
        });
        bt_full_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickVideoPlayer();
            }
        });
        // While the flag is true, the dialog is shown at the end of each onCreate, on top of the
        // player.
        if (getRateasBoolean(SaveVideoActivity.this)) {
            showRateusDialog();
        }

    }

    /**
     * Clears anything queued on the three handlers, then calls G() on the player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        adHandler.removeCallbacksAndMessages(null);
        saveDialogHandler.removeCallbacksAndMessages(null);
        backDialogHandler.removeCallbacksAndMessages(null);
        simpleExoPlayer.G();

    }

    /**
     * Leaving the foreground, for example when a share chooser opens, goes through
     * pauseVideoPlaying.
     */
    @Override
    protected void onPause() {
        super.onPause();
        pauseVideoPlaying();
    }

    /**
     * NEW_TASK together with CLEAR_TASK empties the whole back stack. This screen and everything
     * below it are destroyed, so Back from CategoryActivity cannot return here.
     */
    void openMainActivity() {
        Intent intent = new Intent(this, CategoryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Shows the play icon, passes false to the player, then hides the icon again after 1000 ms, so
     * the icon only flashes. Each call posts on a new Handler.
     */
    void pauseVideoPlaying() {
        if (simpleExoPlayer != null) {
            pauseBtn.setVisibility(View.GONE);
            playBtn.setVisibility(View.VISIBLE);
            simpleExoPlayer.a(false);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    playBtn.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    /**
     * Mirrors pauseVideoPlaying: it flashes the pause icon for 1000 ms and passes true to the
     * player.
     */
    void playVideoPlaying() {
        playBtn.setVisibility(View.GONE);
        pauseBtn.setVisibility(View.VISIBLE);
        simpleExoPlayer.a(true);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                pauseBtn.setVisibility(View.GONE);
            }
        }, 1000);
    }

    /**
     * Same as the start of pauseVideoPlaying, but without the delayed hide, so the play icon stays
     * on screen after playback ends.
     */
    void resetVideoPlaying() {
        if (simpleExoPlayer != null) {
            pauseBtn.setVisibility(View.GONE);
            playBtn.setVisibility(View.VISIBLE);
            simpleExoPlayer.a(false);
        }
    }

    /**
     * The order of steps matters: pick a destination, copy, broadcast, delete the temp file,
     * switch videoUrl, then rebuild the player. Only an IOException from these steps is caught,
     * and the catch clears the flag so a later share or download retries the whole sequence.
     */
    void saveVideoToGallery() {
        try {
            // Set before any step runs, so only the catch below can turn it back off.
            isVideoSaved = true;
            newFilePath = Utils.getExternalOutputFileName(SaveVideoActivity.this);
            Utils.copyFile(videoUrl, newFilePath);
            Utils.broadcastForFileSave(SaveVideoActivity.this, new File(newFilePath));
            // Runs only after copyFile has returned, so a failed copy keeps the temp file. The
            // result of the delete is only logged and does not change the flow.
            boolean deleteTempFile = new File(videoUrl).delete();
            Log.d("Deleted", deleteTempFile + "");
            videoUrl = newFilePath;

            // The old player is released and setExoPlayer builds a new one, so playback reads from
            // the new videoUrl.
            simpleExoPlayer.d();
            simpleExoPlayer.G();
            simpleExoPlayer = null;
            setExoPlayer();

        } catch (IOException e) {
            isVideoSaved = false;
            Log.e("Error: ", e.toString());
        }
    }

    abr trackSelector;

    /**
     * Replaced on each setExoPlayer call; saveVideoToGallery sets it to null just before the next
     * one is built.
     */
    sl simpleExoPlayer;

    zg mediaSource;

    aco dataSourceFactory;

    uo extractorsFactory;

    /**
     * Builds a new player and media source from the current videoUrl, binds the player to
     * playerView, and attaches the state listener. Each call makes a fresh set of these objects.
     */
    void setExoPlayer() {
        try {
            // Reports a bitrate estimate of 0 and no transfer listener, and ignores listener
            // registration, so the track selection factory built from it receives no live
            // bandwidth figures.
            acc bandwidthMeter = new acc() {

                @Override
                public long getBitrateEstimate() {
                    return 0;
                }

                @Override
                public acw getTransferListener() {
                    return null;
                }

                @Override
                public void addEventListener(Handler eventHandler, acc.a eventListener) {

                }

                @Override
                public void removeEventListener(acc.a eventListener) {
                }
            };
            abk.a videoTrackSelectionFactory = new abk.a(bandwidthMeter);
            trackSelector = new abm(videoTrackSelectionFactory);

            simpleExoPlayer = rp.a(this, trackSelector);

        } catch (Exception exp_player) {
            Log.e("videoActivity", "exp_player" + exp_player.toString());
        }

        dataSourceFactory = new aco("exoplayer_video");
        extractorsFactory = new uj();

        // The branch depends on whether videoUrl, read as a plain path, names an existing file. An
        // existing local file uses a factory built from this context; anything else uses the
        // string-based dataSourceFactory.
        Uri uri = Uri.parse(videoUrl);
        File file = new File(uri.toString());
        if (!file.exists()) {
            mediaSource = new ze(Uri.parse(videoUrl), dataSourceFactory, extractorsFactory, null, null);
        } else {
            mediaSource = new ze(uri, new acm(this, "ua"),
                    new uj(), null, null);
        }
        // Binds the view first, then gives the player mediaSource, then passes false, the same
        // value pauseVideoPlaying passes.
        playerView.setPlayer(simpleExoPlayer);
        simpleExoPlayer.a(mediaSource, true, false);
        simpleExoPlayer.a(false);

        setExoPlayerListeners();
    }

    /**
     * Every callback only logs except onPlayerStateChanged, which handles the end of playback.
     * After attaching the listener, the current window, position and mediaSource are passed to the
     * player once more.
     */
    public void setExoPlayerListeners() {
        simpleExoPlayer.a(new se.a() {
            @Override
            public void onTracksChanged(zo trackGroups, abq trackSelections) {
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
                    // state 4: playback has ended
                    if (simpleExoPlayer != null && playbackState == 4) {

                        if (simpleExoPlayer == null) {
                            return;
                        }

                        // Sets the stored position back to 0 and passes it with currentWindow,
                        // then passes false. resetVideoPlaying then leaves the play icon showing
                        // for the next tap.
                        playbackPosition = 0;
                        simpleExoPlayer.a(currentWindow, playbackPosition);
                        simpleExoPlayer.a(false);
                        resetVideoPlaying();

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
            public void onPlayerError(rn error) {
                Log.d("PlayerABC", "onPlayerError");
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                Log.d("PlayerABC", "onPositionDiscontinuity");
            }

            @Override
            public void onPlaybackParametersChanged(sc playbackParameters) {
                Log.d("PlayerABC", "onPlaybackParametersChanged");
            }

            @Override
            public void onSeekProcessed() {
                Log.d("PlayerABC", "onSeekProcessed");
            }

            @Override
            public void onTimelineChanged(sm timeline, Object manifest, int reason) {
                Log.d("PlayerABC", "onTimelineChanged");
            }
        });

        simpleExoPlayer.a(currentWindow, playbackPosition);
        simpleExoPlayer.a(mediaSource, true, false);
    }

    /**
     * The card takes the full width minus a 32 dp margin, and its height is 9/16 of that width
     * using integer division. For example, 1000 px wide gives 9000 / 16 = 562 px high, with the
     * fraction dropped.
     */
    void setPlayerInLandscape() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels - Utils.dpToPx(SaveVideoActivity.this, 32);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) playerCardView.getLayoutParams();
        marginLayoutParams.width = width;
        marginLayoutParams.height = width * 9 / 16;
        playerCardView.setLayoutParams(marginLayoutParams);
    }

    /**
     * The card takes the full height minus 254 dp, and its width is 9/16 of that height. For
     * example, 1600 px high gives a width of 900 px.
     */
    void setPlayerInPortrait() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels - Utils.dpToPx(SaveVideoActivity.this, 254);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) playerCardView.getLayoutParams();
        marginLayoutParams.width = height * 9 / 16;
        marginLayoutParams.height = height;
        playerCardView.setLayoutParams(marginLayoutParams);
    }

    /**
     * Saves first if needed and returns if the copy still failed. If the target package has no
     * launch intent, nothing happens and the user gets no message.
     */
    @SuppressLint("LongLogTag")
    public void shareVideoWithPackage(String packageName) {

        if (!isVideoSaved) saveVideoToGallery();
        if (!isVideoSaved) return;

        File file = new File(newFilePath);
        // The authority is the package name plus ".Provider" and must match the provider declared
        // for the app. FileProvider throws IllegalArgumentException for a file outside its
        // configured paths.
        Uri uri = FileProvider.getUriForFile(SaveVideoActivity.this, getApplicationContext().getPackageName() + ".Provider", file);
        PackageManager pm = getPackageManager();
        if (pm.getLaunchIntentForPackage(packageName) != null) {
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setPackage(packageName);
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.putExtra(Intent.EXTRA_TEXT, StringUtils.SHARE_TEXT + " " + StringUtils.PLAY_STORE_URL);
                shareIntent.setType("video/*");
                // Even though setPackage limits the targets to one app, the intent is still
                // wrapped in a chooser. Any exception is logged and then ignored.
                startActivity(Intent.createChooser(shareIntent, "Share File Using!"));
            } catch (Exception e) {
                Log.e("Exception +++++++++++++++++++++++", "" + e);
            }
        }
    }

    /**
     * Despite its name, no dialog is shown: it passes false to the player and leaves through
     * openMainActivity.
     */
    void showGoBackDialog() {
        simpleExoPlayer.a(false);
        openMainActivity();

    }


}
