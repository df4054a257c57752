/*
 * Exercises MainActivity against a local ContentServer, whose more-apps JSON and HTTP status each
 * test sets before the screen is built. home() builds the activity and waits until the server's
 * answer has been handled. After that, Back shows either the more-apps list or a rating prompt,
 * and the answer's update section decides whether a notification screen, an update screen or an
 * update dialog appears. tearDown restores the server fields, because the ContentServer returned
 * by Host.setUp carries them from one test to the next.
 */
package com.zendaren.magicalvideomaker.videostatusmaker.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zendaren.magicalvideomaker.videostatusmaker.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity;

import host.ContentServer;
import host.Host;

/** The home screen's buttons and Back, and the update prompts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {
    /**
     * The three %d fill, in order, the update status, the version number in the message and
     * version_code. For example, format(MORE_APPS, 2, 6, 6) gives status 2 with "Version 6 is out"
     * and version_code 6.
     */
    private static final String MORE_APPS = "{\"data\":[{\"name\":\"Photo Frames\",\"logo\":\"{base}/files/logos/frames.png\",\"url\":\"http://app.example/frames\"}],"
            + "\"update\":{\"url\":\"http://app.example/update\",\"status\":%d,\"message\":\"Version %d is out\",\"version_code\":%d}}";
    /**
     * Shared with setUp. Tests change moreApps and moreAppsStatus on it, and tearDown puts them
     * back.
     */
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.setUp();
        Host.pastSplash();
    }

    @After
    public void tearDown() {
        // A null moreApps leaves the server on its default answer, which the list test below
        // expects to fill two rows.
        server.moreApps = null;
        server.moreAppsStatus = 200;
    }

    private MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the reply has set moreapp, or an update path has finished the activity.
        // Either way, the test sees the screen after the network answer.
        Host.waitFor(() -> main.moreapp || main.isFinishing());
        return main;
    }

    @Test
    public void buttonsOpenTheirScreensAndLinks() {
        MainActivity main = home();
        ShadowActivity shadow = shadowOf(main);
        // Drops whatever onCreate started, so each getNextStartedActivity below returns the intent
        // of the click just made.
        shadow.clearNextStartedActivities();
        main.findViewById(R.id.video_rl).performClick();
        assertEquals(CategoryActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.mycreation_rl).performClick();
        assertEquals(MyCreationActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.ll_privacy).performClick();
        assertEquals("http://app.example/privacypolicy", shadow.getNextStartedActivity().getDataString());
        main.findViewById(R.id.ll_share).performClick();
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.zendaren.magicalvideomaker.videostatusmaker"));
        main.findViewById(R.id.ll_rate).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.zendaren.magicalvideomaker.videostatusmaker", shadow.getNextStartedActivity().getDataString());
        main.findViewById(R.id.ll_tutorial).performClick();
        // The tutorial row starts nothing and only shows this toast.
        assertEquals("This Feture added soon.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backShowsTheMoreAppsListOnceLoaded() {
        MainActivity main = home();
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.recyclerViewMoreApp);
        // The default answer yields two rows, and the first is named "Photo Frames". Exit on the
        // dialog finishes the home screen.
        assertEquals(2, list.getChildCount());
        assertEquals("Photo Frames", ((TextView) list.getChildAt(0).findViewById(R.id.txtName)).getText().toString());
        dialog.findViewById(R.id.btnExit).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backWithoutTheListAsksForARatingThenExitsOnASecondBack() {
        // A null data array leaves no list, so Back falls to the rating prompt instead of the
        // more-apps dialog.
        server.moreApps = "{\"data\":null}";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.waitFor(() -> true);
        main.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.bt_rate).performClick();
        // Tapping Rate stores the rating preference, which getRateasBoolean then reads back as
        // false.
        assertFalse(MainActivity.getRateasBoolean(main));
        main.onBackPressed();
        // The first Back after the prompt only warns, and a second Back finishes the screen.
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void anErrorAnswerOrNoUpdateSectionLeavesHomeOpen() {
        server.moreAppsStatus = 500;
        MainActivity failed = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A failed answer sets no flag, so the wait is two seconds of wall time. After that,
        // neither moreapp nor finishing may be set.
        long answered = System.currentTimeMillis() + 2000;
        Host.waitFor(() -> System.currentTimeMillis() > answered);
        assertFalse(failed.moreapp || failed.isFinishing());
        server.moreAppsStatus = 200;
        // A list with no update section loads without any update path closing home. Its one entry
        // gives one row.
        server.moreApps = "{\"data\":[{\"name\":\"Photo Frames\",\"logo\":\"{base}/files/logos/frames.png\",\"url\":\"http://app.example/frames\"}]}";
        MainActivity main = home();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertEquals(1, ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerViewMoreApp)).getChildCount());
    }

    @Test
    public void status1OpensTheNotificationScreen() {
        // Status 1 opens the notification screen and passes the update url. The version numbers do
        // not decide this case.
        server.moreApps = String.format(MORE_APPS, 1, 5, 5);
        MainActivity main = home();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://app.example/update", next.getStringExtra("url"));
    }

    @Test
    public void status2WithANewerVersionOpensTheUpdateScreen() {
        // Status 2 with version_code 6 opens the update screen, which carries the message as its
        // description.
        server.moreApps = String.format(MORE_APPS, 2, 6, 6);
        MainActivity main = home();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Version 6 is out", next.getStringExtra("description"));
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialogUntilDontShowForThatVersion() {
        server.moreApps = String.format(MORE_APPS, 0, 6, 6);
        home();
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("Version 6 is out", ((TextView) update.findViewById(R.id.txtDescriptoin)).getText().toString());
        update.findViewById(R.id.txtDontShow).performClick();
        // Clears the recorded dialogs, so the null check below sees only what the next home screen
        // shows.
        ShadowDialog.reset();
        home();
        // After "don't show", the same version_code 6 brings no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        server.moreApps = String.format(MORE_APPS, 0, 7, 7);
        home();
        // A higher version_code, 7, shows the dialog again, so the choice holds for one version
        // only.
        assertEquals("Version 7 is out", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtDescriptoin)).getText().toString());
    }
}
