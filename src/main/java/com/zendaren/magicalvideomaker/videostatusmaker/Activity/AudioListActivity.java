/*
 * Lists device audio tracks whose length fits a required duration, lets the user preview them one
 * at a time, and returns a chosen track with a start time to the caller. onCreate reads the
 * required length and starts a background task that queries the media store and fills audioList,
 * and the adapter is built from that list on the UI thread. clickedAudioPlay plays, pauses or
 * switches rows on one shared MediaPlayer, and clickedAudioUse opens AudioCutBottomFragment with
 * the row's duration. changedAudioStartTime seeks the preview, and audioSelected finishes the
 * screen with RESULT_OK.
 */
package com.zendaren.magicalvideomaker.videostatusmaker.Activity;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.d;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zendaren.magicalvideomaker.videostatusmaker.Adapter.AudioListAdapter;
import com.zendaren.magicalvideomaker.videostatusmaker.Application;
import com.zendaren.magicalvideomaker.videostatusmaker.Custom.MyItemDecoration;
import com.zendaren.magicalvideomaker.videostatusmaker.Fragment.AudioCutBottomFragment;
import com.zendaren.magicalvideomaker.videostatusmaker.Model.AudioClass;
import com.zendaren.magicalvideomaker.videostatusmaker.R;

import java.io.IOException;
import java.util.ArrayList;

import unnamed.bnj;

public class AudioListActivity extends d {
  AudioCutBottomFragment audioCutBottomFragment;
  RelativeLayout audioErrorView;
  AudioListAdapter audioListAdapter;
  RecyclerView audioListRecyclerView;
  ImageView backButton;
  ContentResolver contentResolver;
  Context context;
  Cursor cursor;

  Handler adHandler = new Handler();
  ArrayList<AudioClass> audioList = new ArrayList<>();
  /**
   * Row index of the paused track, or -1. After every clickedAudioPlay call, at most one of this
   * and audioPlayingPosition is non-negative.
   */
  int audioPausePosition = -1;
  /**
   * Row index of the track now playing, or -1 when none is.
   */
  int audioPlayingPosition = -1;
  MediaPlayer mp = new MediaPlayer();
  /**
   * Minimum track length in seconds. onCreate replaces it with the DURATION extra, or with 0 when
   * that extra is absent, before the query task starts.
   */
  int requiredTimeDuration = 22;
  AudioClass selectedAudioClass;
  /**
   * Base album-art URI. Each track's album_id is appended to it to form that track's artwork URI.
   */
  Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");

  Uri uri;

  /**
   * Puts startTime in the result as its decimal string, so 12 becomes "12", together with the
   * value derived from selectedAudioClass, then closes this screen.
   */
  public void audioSelected(int startTime) {
    Intent intent = new Intent();
    intent.putExtra(VideoCreatingActivity.START_TIME, String.valueOf(startTime));
    intent.putExtra(VideoCreatingActivity.AUDIO_PATH, bnj.a(selectedAudioClass));
    setResult(RESULT_OK, intent);
    finish();
  }

  public void changedAudioStartTime(int startTime) {
    // Start times are whole seconds, so 12 seeks the shared player to 12,000 ms.
    mp.seekTo(startTime * 1000);
  }

  /**
   * This only hides the list and never shows it again.
   */
  void checkAudioList() {
    if (audioList.size() == 0) {
      audioListRecyclerView.setVisibility(View.GONE);
      audioErrorView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * There are three cases: a tap on the paused row resumes it, a tap on the playing row pauses it,
   * and a tap on any other row releases the player and starts that track from the beginning. From
   * idle, tapping 3 plays row 3 (playing 3, paused -1), tapping 3 again pauses it (playing -1,
   * paused 3), and a third tap resumes it. Tapping 5 at that point releases row 3's player and
   * starts row 5.
   */
  public void clickedAudioPlay(final int audioPlayingPosition) {
    if (audioPausePosition == audioPlayingPosition) {
      audioPausePosition = -1;
      this.audioPlayingPosition = audioPlayingPosition;
      audioListAdapter.setAudioPlayingPausePosition(this.audioPlayingPosition, audioPausePosition);
      mp.start();
    } else {
      if (this.audioPlayingPosition == audioPlayingPosition) {
        this.audioPlayingPosition = -1;
        audioPausePosition = audioPlayingPosition;
        audioListAdapter.setAudioPlayingPausePosition(this.audioPlayingPosition, audioPausePosition);
        mp.pause();
        return;
      }
      this.audioPlayingPosition = audioPlayingPosition;
      audioPausePosition = -1;
      // Pausing first stops the sound at once. A released player cannot be reused, so a new one is
      // built below.
      if (mp.isPlaying()) {
        mp.pause();
      }
      mp.release();
      try {
        mp = new MediaPlayer();
        // selectedAudioClass follows the last row started or used, not the last row paused.
        selectedAudioClass = audioList.get(audioPlayingPosition);
        mp.setDataSource(selectedAudioClass.getAudioPath());
        // This prepares synchronously on the calling thread, so the call returns only once the
        // file is ready.
        mp.prepare();
        mp.start();
        Log.d("Tag: ", " " + mp.getDuration());
        audioListAdapter.setAudioPlayingPausePosition(this.audioPlayingPosition, audioPausePosition);
      } catch (IOException e) {
        e.printStackTrace();
        this.audioPlayingPosition = -1;
        audioListAdapter.setAudioPlayingPausePosition(this.audioPlayingPosition, audioPausePosition);
      }
    }
  }

  public void clickedAudioUse(int position) {
    AudioClass audioClass = audioList.get(position);
    selectedAudioClass = audioClass;
    Bundle bundle = new Bundle();
    // The duration comes from the row whose use card was tapped, and audioSelected returns it.
    bundle.putInt("duration", selectedAudioClass.getDuration());
    // fixGap is the required length in seconds, the same lower bound used to filter the list.
    bundle.putInt("fixGap", requiredTimeDuration);
    // The same fragment instance serves every tap and gets fresh arguments each time.
    audioCutBottomFragment.setCancelable(false);
    audioCutBottomFragment.setArguments(bundle);
    audioCutBottomFragment.show(getSupportFragmentManager(), audioCutBottomFragment.getTag());
  }

  void onClickBack() {
    onBackPressed();
  }

  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.activity_audio_list);
    audioErrorView = findViewById(R.id.no_audio_view);
    audioListRecyclerView = findViewById(R.id.rv_audio_list);
    backButton = findViewById(R.id.ib_icon_back_audio);
    context = getApplicationContext();
    requiredTimeDuration = getIntent().getIntExtra("DURATION", 0);
    audioListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    audioListRecyclerView.a(new MyItemDecoration(Application.getContext()));
    audioCutBottomFragment = new AudioCutBottomFragment();
    // The media query runs off the UI thread, and the adapter is attached only in onPostExecute.
    new GetAudioAsyc().execute(new Void[0]);
    backButton.setOnClickListener(new View.OnClickListener() {

      public void onClick(View view) {
        onClickBack();
      }
    });
  }

  protected void onDestroy() {
    super.onDestroy();
    // Drops any pending messages on adHandler so none run after the screen is destroyed.
    adHandler.removeCallbacksAndMessages(null);
    mp.release();
  }

  protected void onPause() {
    super.onPause();
    // Only the player is paused; the adapter keeps its current playing and paused marks.
    mp.pause();
  }

  private class GetAudioAsyc extends AsyncTask<Void, Void, Void> {
    private GetAudioAsyc() {
    }

    protected Void doInBackground(Void... params) {
      contentResolver = context.getContentResolver();
      uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
      cursor = contentResolver.query(uri, null, null, null, null);
      // When the query returns null, audioList stays empty and checkAudioList is not run.
      if (cursor != null) {
        while (cursor.moveToNext()) {
          // Durations arrive in milliseconds and are truncated to whole seconds. With a required
          // length of 30, a 29,999 ms track (29 s) is dropped and a 30,000 ms track is kept.
          // Anything of 420 s (7 minutes) or more is dropped.
          int duration = cursor.getInt(cursor.getColumnIndexOrThrow("duration"));
          int durationSeconds = duration / 1000;
          if ((durationSeconds >= requiredTimeDuration) && (durationSeconds < 420)) {
            String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            String displayName = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
            // album is read with getColumnIndex, which gives -1 instead of throwing when the
            // column is missing.
            String album = cursor.getString(cursor.getColumnIndex("album"));
            audioList.add(new AudioClass(displayName, path, duration, ContentUris.withAppendedId(sArtworkUri, cursor.getLong(cursor.getColumnIndexOrThrow("album_id"))), album));
          }
        }
        cursor.close();
        // Views may only be touched on the UI thread
        runOnUiThread(new Runnable() {
          public void run() {
            checkAudioList();
          }
        });
      }
      return null;
    }

    protected void onPostExecute(Void result) {
      // This runs on the UI thread after the background loop has finished, so audioList is
      // complete when the adapter receives it.
      audioListAdapter = new AudioListAdapter(AudioListActivity.this, audioList);
      audioListRecyclerView.setAdapter(audioListAdapter);
    }

    protected void onPreExecute() {
      super.onPreExecute();
    }
  }
}
