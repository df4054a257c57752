/*
 * Drives the template screen from filled slots to a finished render, checking the Next guard, the
 * export dialog and the FFmpeg progress text. Slots are filled by handing a crop result straight
 * to onActivityResult, which skips the gallery and crop screens. A render is started through Next
 * and a dialog button. Its output path arrives in the intent that opens SaveVideoActivity, and
 * Host measures that file's duration and corner contrast. The static tappedImageIndex is shared
 * between the tests and the activity, so it has to be set before each result is delivered.
 */
package com.zendaren.magicalvideomaker.videostatusmaker.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.zendaren.magicalvideomaker.videostatusmaker.R;
import com.zendaren.magicalvideomaker.videostatusmaker.Utils.StringUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

import host.Host;
import host.MediaStoreProvider;

/** Next checks the slots, and the export renders the video with FFmpeg. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExportTest {

    @Before
    public void setUp() throws Exception {
        Host.setUp();
    }

    /**
     * The slot index is passed through the static tappedImageIndex, so it is set before the result
     * arrives. Request code 100 with a "cropUrl" extra has the same shape as the crop screen's
     * answer. Every slot gets the same device picture.
     */
    private static void fill(VideoCreatingActivity creating, int slot) {
        VideoCreatingActivity.tappedImageIndex = slot;
        String photo = new File(MediaStoreProvider.deviceDir, "Pictures/c.png").getPath();
        creating.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("cropUrl", photo));
    }

    /** Renders through the export dialog's button and returns the rendered file once the save screen opens. */
    private static File export(VideoCreatingActivity creating, int button) {
        // Next opens the export dialog, and the chosen button starts the render. Host.nextStarted
        // then returns the next intent the activity starts, which is expected to open the save
        // screen.
        creating.findViewById(R.id.cv_next).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        Intent save = Host.nextStarted(creating);
        assertEquals(SaveVideoActivity.class.getName(), save.getComponent().getClassName());
        return new File(save.getStringExtra(StringUtils.SAVED_FILE_PATH));
    }

    @Test
    public void nextWithAnEmptySlotOffersToFillTheFirstEmptyOne() {
        VideoCreatingActivity creating = Host.openTemplate(1);
        fill(creating, 1);
        creating.findViewById(R.id.cv_next).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.bt_yes).performClick();
        assertEquals(PhotoChooseActivity.class.getName(), shadowOf(creating).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, VideoCreatingActivity.tappedImageIndex);
    }

    @Test
    public void backAndNextBeforeTheSlotsShowLeaveTheScreenUsable() {
        Host.openTemplate(1);
        // A paused executor keeps every AsyncTask queued, so the activity built below never loads
        // its slots. Back and Next then run against an empty slot list.
        PausedExecutorService scan = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(scan);
        VideoCreatingActivity creating = Robolectric.buildActivity(VideoCreatingActivity.class).setup().get();
        creating.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_cancel).performClick();
        // With no slots there is nothing to fill, so confirming starts no activity. The later
        // assertNull checks that it does not crash or open the gallery.
        creating.findViewById(R.id.cv_next).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_yes).performClick();
        assertNull(shadowOf(creating).getNextStartedActivity());
        creating.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_yes).performClick();
        assertTrue(creating.isFinishing());
    }

    @Test
    public void exportWhileAnotherRenderRunsLeavesNoProgressDialog() {
        VideoCreatingActivity other = Host.openTemplate(0);
        VideoCreatingActivity creating = Host.openTemplate(1);
        fill(creating, 0);
        fill(creating, 1);
        // -re makes FFmpeg read its input at its native rate, so this two-second null render
        // really takes about two seconds. It is still running when the second export is pressed.
        other.execFFmpegBinary(new String[]{"-re", "-f", "lavfi", "-i", "color=size=16x16:rate=10:duration=2", "-f", "null", "-"});
        creating.findViewById(R.id.cv_next).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_export).performClick();
        // Waits for the other activity's render to end. After that, the refused export must not
        // have left its progress dialog showing.
        Host.nextStarted(other);
        assertFalse(creating.processDialog.isShowing());
    }

    @Test
    public void exportRendersWithTheWatermarkAndWatchWithoutIt() throws Exception {
        VideoCreatingActivity creating = Host.openTemplate(1);
        fill(creating, 0);
        fill(creating, 1);
        File marked = export(creating, R.id.bt_export);
        // Template 1 with two photos renders to 4 seconds, within 0.2 s. A corner range above 40
        // means the watermark's contrast is present.
        assertEquals(4.0, Host.duration(marked), 0.2);
        assertTrue(Host.cornerRange(marked) > 40);

        creating = Host.openTemplate(0);
        fill(creating, 0);
        fill(creating, 1);
        fill(creating, 2);
        // The track is 9000 ms long and starts at second 2. Template 0 with three photos must
        // still render to 6 seconds, and Watch leaves the corner flat (range under 10), so no
        // watermark is drawn.
        creating.selectedAudioClass = new com.zendaren.magicalvideomaker.videostatusmaker.Model.AudioClass("long_tone.wav",
                new File(MediaStoreProvider.deviceDir, "Music/long_tone.wav").getPath(), 9000, null, "Music");
        creating.startTime = "2";
        File plain = export(creating, R.id.bt_watch);
        assertEquals(6.0, Host.duration(plain), 0.2);
        assertTrue(Host.cornerRange(plain) < 10);
    }

    @Test
    public void progressShowsFfmpegsTimeAsAShareOfTheDurationUpToAHundred() {
        VideoCreatingActivity creating = Host.openTemplate(1);
        TextView progress = creating.processDialog.findViewById(R.id.progressText);
        creating.execFFmpegBinary(new String[]{"-f", "lavfi", "-i", "color=size=16x16:rate=10:duration=3", "-f", "null", "-"});
        Host.nextStarted(creating);
        // Template 1 lasts 4 seconds. FFmpeg reaching 3 seconds gives 3 / 4 = 75 %.
        assertEquals("75 %", progress.getText().toString());
        creating.execFFmpegBinary(new String[]{"-f", "lavfi", "-i", "color=size=16x16:rate=10:duration=5", "-f", "null", "-"});
        Host.nextStarted(creating);
        // A 5-second run would give 5 / 4 = 125 %, but the shown value is capped at 100 %.
        assertEquals("100 %", progress.getText().toString());
    }

    @Test
    public void templateTokensBecomeFfmpegNames() {
        // mkString swaps each braced token for an FFmpeg word and keeps the text between tokens
        // unchanged. Per this assertion, {system} becomes -filter_complex, {syscon} becomes concat
        // and {dashcode} becomes -map.
        assertEquals("-filter_complex [0:v][1:v]alphamerge,zoompan,setsar=1[a];[a]fade,fade,overlay,overlay,zoom[b];[b][c]concat -map [v]",
                new VideoCreatingActivity().mkString("{system} [0:v][1:v]{pythonmerge},{alphaversion},{sarlog}=1[a];"
                        + "[a]{pythonf},{scancode},{pythono},{logdash},{pythonz}[b];[b][c]{syscon} {dashcode} [v]"));
        // Tokens with different names can map to related words. Here {pythoncomplex} becomes
        // filter_complex without the dash, and {systembeta} becomes alphamerge.
        assertEquals("filter_complex alphamerge", new VideoCreatingActivity().mkString("{pythoncomplex} {systembeta}"));
    }
}
