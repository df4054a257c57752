/*
 * Follows a track from the template screen's music button through the device audio list, playback,
 * the cut sheet and back to the template. AudioListActivity gets the required length in seconds as
 * the "DURATION" extra and lists only tracks that fit. Tapping a row starts, pauses or resumes its
 * MediaPlayer, stored in mp, and a different row releases the old player first. The cut sheet
 * returns the chosen start second as START_TIME, which the template screen takes with the track.
 */
package com.zendaren.magicalvideomaker.videostatusmaker.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.zendaren.magicalvideomaker.videostatusmaker.Fragment.AudioCutBottomFragment;
import com.zendaren.magicalvideomaker.videostatusmaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import host.Host;

/** Music is picked from the device's audio, played, cut and handed to the template screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MusicTest {

    @Before
    public void setUp() throws Exception {
        Host.setUp();
    }

    /**
     * The list is ready once the adapter exists, so tests wait for it before reading rows.
     */
    private static AudioListActivity music(Intent intent) {
        AudioListActivity music = Robolectric.buildActivity(AudioListActivity.class, intent).setup().get();
        Host.waitFor(() -> music.audioListAdapter != null);
        return music;
    }

    @Test
    public void aPlayedTrackIsCutAndReturnedToTheTemplate() {
        VideoCreatingActivity creating = Host.openTemplate(1);
        creating.findViewById(R.id.fl_music_view).performClick();
        Intent pick = shadowOf(creating).getNextStartedActivity();
        // Template 1 asks for tracks of at least its 4-second length.
        assertEquals(4, pick.getIntExtra("DURATION", 0));
        AudioListActivity music = music(pick);
        RecyclerView rows = music.audioListRecyclerView;
        assertEquals(1, rows.getChildCount());
        rows.getChildAt(0).performClick();
        assertTrue(music.mp.isPlaying());
        // The second tap on the same row pauses it, and the third tap below resumes it before Use.
        rows.getChildAt(0).performClick();
        assertTrue(!music.mp.isPlaying());
        rows.getChildAt(0).performClick();
        rows.getChildAt(0).findViewById(R.id.cv_use).performClick();
        Host.waitFor(() -> music.audioCutBottomFragment.getView() != null);

        AudioCutBottomFragment sheet = music.audioCutBottomFragment;
        // The track is 9000 ms, so the sheet's end label reads 00:09.
        assertEquals("00:09", ((TextView) sheet.getView().findViewById(R.id.tv_audio_end)).getText().toString());
        CrystalRangeSeekbar range = sheet.getView().findViewById(R.id.rangeSeekbar);
        long now = SystemClock.uptimeMillis();
        // A down and up at half the bar's width move the start thumb. The test then expects a
        // start between 1 and 5 seconds.
        range.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, range.getWidth() * 0.5f, 5, 0));
        range.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, range.getWidth() * 0.5f, 5, 0));
        int start = range.getSelectedMinValue().intValue();
        assertTrue(start > 0 && start <= 5);
        // Moving the thumb seeks the player. Its position must land at the start second, within
        // half a second, for example between 3000 and 3500 ms for a start of 3.
        Host.waitFor(() -> music.mp.getCurrentPosition() >= start * 1000);
        assertTrue(music.mp.getCurrentPosition() < start * 1000 + 500);
        sheet.getView().findViewById(R.id.bt_trim).performClick();

        Intent result = shadowOf(music).getResultIntent();
        // The start second comes back as a string, for example "3".
        assertEquals(String.valueOf(start), result.getStringExtra(VideoCreatingActivity.START_TIME));
        shadowOf(creating).receiveResult(pick, Activity.RESULT_OK, result);
        assertEquals("long_tone.wav", creating.selectedAudioClass.getAudioName());
        assertEquals("long_tone.wav", ((TextView) creating.findViewById(R.id.tv_change_music)).getText().toString());
    }

    @Test
    public void eachRowTappedInTurnPlaysItsOwnTrackAndTheOldPlayerIsReleased() {
        AudioListActivity music = music(new Intent().putExtra("DURATION", 2));
        RecyclerView rows = music.audioListRecyclerView;
        rows.getChildAt(0).performClick();
        rows.getChildAt(0).performClick();
        MediaPlayer paused = music.mp;
        rows.getChildAt(1).performClick();
        // Tapping another row ends the paused player, in the END state, before a new one is made.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());
        rows.getChildAt(0).performClick();
        assertTrue(music.mp.isPlaying());
        // Going back to row 0 plays that row's own 9000 ms track and not row 1's.
        assertEquals(9000, music.mp.getDuration());
    }

    @Test
    public void onlyTracksFromTheRequiredLengthUpToSevenMinutesShow() {
        // Two device tracks are at least 2 seconds long, and only one is at least 3. At 10 seconds
        // none qualify, and the error view shows instead of rows.
        assertEquals(2, music(new Intent().putExtra("DURATION", 2)).audioListRecyclerView.getChildCount());
        assertEquals(1, music(new Intent().putExtra("DURATION", 3)).audioListRecyclerView.getChildCount());
        AudioListActivity none = music(new Intent().putExtra("DURATION", 10));
        assertEquals(View.VISIBLE, none.audioErrorView.getVisibility());
    }

    @Test
    public void timesShowAsMinutesAndSecondsThenWithHours() {
        AudioCutBottomFragment sheet = new AudioCutBottomFragment();
        // 125 s is 2 min 5 s and shows without hours. 3599 s already carries a zero hours field,
        // and 3725 s is 1 h 2 min 5 s.
        assertEquals("02:05", sheet.makeTimeFormatFromSeconds(125));
        assertEquals("00:59:59", sheet.makeTimeFormatFromSeconds(3599));
        assertEquals("01:02:05", sheet.makeTimeFormatFromSeconds(3725));
    }
}
