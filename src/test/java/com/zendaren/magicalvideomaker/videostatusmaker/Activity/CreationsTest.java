/*
 * Robolectric tests for the saved-videos screen. The tests write real and bogus files into the
 * shared creations folder, build MyCreationActivity, and check the rows, including null ad-slot
 * entries in downloadedVideos_ad. The touch helper sends raw down and up events around a looper
 * advance, so the same helper produces either a tap or a long press. A tap must open the device
 * viewer. A long press must start multi-select, after which the action-mode delete and the confirm
 * button remove the file and its row.
 */
package com.zendaren.magicalvideomaker.videostatusmaker.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.zendaren.magicalvideomaker.videostatusmaker.R;
import com.zendaren.magicalvideomaker.videostatusmaker.Utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** My creations lists the saved videos with ad slots, opens, selects and deletes them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreationsTest {

    /**
     * The press is aimed at the centre of the child in list coordinates. Advancing the main looper
     * by pressMs lets pending long-press callbacks run before the up event is sent.
     */
    private static void touch(RecyclerView list, View child, long pressMs) {
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pressMs));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + pressMs, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void savedVideosShowWithAdSlotsAndAreOpenedSelectedAndDeleted() throws Exception {
        String folder = Utils.getExternalDirectoryPath(RuntimeEnvironment.getApplication());
        // Real video bytes, so that the five copies are valid videos.
        byte[] video = Files.readAllBytes(new File("stubs/host/data/templates/pink_portrait/output.mp4").toPath());
        for (int i = 1; i <= 5; i++) {
            Files.write(new File(folder, "Video_" + i + ".mp4").toPath(), video);
        }
        // A file with a video name but zero-filled content, which is not a playable video.
        Files.write(new File(folder, "Video_empty.mp4").toPath(), new byte[1024]);
        // Valid video bytes under a non-video extension.
        Files.write(new File(folder, "notes.txt").toPath(), video);

        MyCreationActivity creations = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        RecyclerView list = creations.findViewById(R.id.rv_video_list);
        // Seven rows with two null ad slots leaves five rows, one for each real video, so the
        // zero-filled file and the text file are not listed.
        assertEquals(7, list.getChildCount());
        int slots = 0;
        for (String path : creations.downloadedVideos_ad) {
            slots += path == null ? 1 : 0;
        }
        assertEquals(2, slots);
        // Skips an ad slot at index 0 so that the test presses a real video.
        int first = creations.downloadedVideos_ad.get(0) == null ? 1 : 0;
        String pressed = creations.downloadedVideos_ad.get(first);

        // A 10ms press counts as a tap.
        touch(list, list.getChildAt(first), 10);
        Intent view = shadowOf(creations).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/*", view.getType());
        // The data is a content URI, so only its trailing file name is compared.
        assertTrue(view.getData().getPath().endsWith(new File(pressed).getName()));

        // A 700ms press is long enough to count as a long press, which selects the video.
        touch(list, list.getChildAt(first), 700);
        assertEquals(java.util.List.of(pressed), creations.downloadedVideos_multiselect);
        assertEquals(View.VISIBLE, list.getChildAt(first).findViewById(R.id.iv_select).getVisibility());
        creations.mActionMode.getMenu().performIdentifierAction(R.id.action_delete, 0);
        // Deletion waits for the confirm dialog's yes button.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_yes).performClick();
        assertFalse(new File(pressed).exists());
        // Only the pressed video's row goes; the ad slots stay.
        assertEquals(6, list.getChildCount());
    }

    @Test
    public void withNoVideosTheEmptyViewOffersToCreateOne() {
        MyCreationActivity creations = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        // With no saved videos the empty view is shown, and it offers a way to create one.
        assertEquals(View.VISIBLE, creations.findViewById(R.id.rv_no_video_view).getVisibility());
        creations.findViewById(R.id.createll).performClick();
        assertEquals(CategoryActivity.class.getName(), shadowOf(creations).getNextStartedActivity().getComponent().getClassName());
    }
}
