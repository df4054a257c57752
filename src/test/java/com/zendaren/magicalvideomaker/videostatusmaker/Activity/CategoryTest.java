/*
 * Robolectric tests for the template list, which drive CategoryActivity through its tabs, offline
 * handling, refreshes and template taps, then check the static effect handed to
 * VideoCreatingActivity. Each test waits on the activity's isFetching flag before reading rows,
 * since fetching finishes asynchronously. The download tests check the data directory to see what
 * BaseActivity's download left behind. The last test calls the service's videoCount directly and
 * collects the answer in a holder array that its callback fills.
 */
package com.zendaren.magicalvideomaker.videostatusmaker.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zendaren.magicalvideomaker.videostatusmaker.Model.EffectClass;
import com.zendaren.magicalvideomaker.videostatusmaker.R;
import com.zendaren.magicalvideomaker.videostatusmaker.Service.ResponseData;
import com.zendaren.magicalvideomaker.videostatusmaker.Service.VideoStatusClient;
import com.zendaren.magicalvideomaker.videostatusmaker.Service.VideoStatusService;
import com.zendaren.magicalvideomaker.videostatusmaker.Utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import host.Host;
import unnamed.bob;
import unnamed.bod;
import unnamed.bol;

/** The template list, opening a template, and the declared server calls. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CategoryTest {
    /**
     * Kept so a test can remove the active network and later restore the same NetworkInfo.
     */
    private ConnectivityManager connectivity;

    @Before
    public void setUp() throws Exception {
        Host.setUp();
        Host.pastSplash();
        connectivity = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Reads the titles of the attached child rows in display order, so it only sees rows that have
     * been laid out.
     */
    private static List<String> names(CategoryActivity activity) {
        List<String> names = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.rv_frame_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_theme_name)).getText().toString());
        }
        return names;
    }

    /**
     * setup runs the activity through create, start and resume; the wait lets the first fetch
     * finish before rows are read.
     */
    private static CategoryActivity loaded() {
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        Host.waitFor(() -> !activity.isFetching);
        return activity;
    }

    @Test
    public void eachTabFetchesItsTypeInItsOrder() {
        CategoryActivity activity = loaded();
        // The default tab lists Blue Landscape before Pink Portrait; the hot tab below lists them
        // in reverse order.
        assertEquals(List.of("Blue Landscape", "Pink Portrait"), names(activity));
        activity.findViewById(R.id.ll_hot).performClick();
        Host.waitFor(() -> !activity.isFetching);
        assertEquals(List.of("Pink Portrait", "Blue Landscape"), names(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.lv_progress_container).getVisibility());
        RecyclerView list = activity.findViewById(R.id.rv_frame_list);
        // Expected card width is half the screen minus 16dp. For 320px at density 1 that is 144px,
        // so a portrait card is 144*16/9=256px tall and a landscape card 144*9/16=81px.
        int width = activity.getResources().getDisplayMetrics().widthPixels / 2 - Utils.dpToPx(activity, 16);
        assertEquals(width * 16 / 9, list.getChildAt(0).findViewById(R.id.iv_theme_image).getLayoutParams().height);
        assertEquals(width * 9 / 16, list.getChildAt(1).findViewById(R.id.iv_theme_image).getLayoutParams().height);
        // Back from this screen starts MainActivity.
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSelectedTabDoesNothingAndAnotherSwitchesHighlight() {
        CategoryActivity activity = loaded();
        // Tapping the tab already selected starts no fetch, so isFetching stays false.
        activity.findViewById(R.id.ll_newest).performClick();
        assertFalse(activity.isFetching);
        activity.findViewById(R.id.ll_oldest).performClick();
        // Switching tabs sets listType and isFetching synchronously, before any reply arrives.
        assertTrue(activity.isFetching);
        assertEquals(CategoryActivity.VideoListType.OLDEST.getValue(), activity.listType);
        // Going back to the newest tab while the oldest fetch is still running ends with the
        // newest order displayed.
        activity.findViewById(R.id.ll_newest).performClick();
        Host.waitFor(() -> !activity.isFetching);
        assertEquals(List.of("Blue Landscape", "Pink Portrait"), names(activity));
    }

    @Test
    public void aWrongTokenShowsNothing() {
        // The token is a static field read when the fetch is made, so it must be set before the
        // activity is built.
        com.zendaren.magicalvideomaker.videostatusmaker.Activity.SplashActivity.authorization_token = "wrong";
        CategoryActivity activity = loaded();
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_frame_list)).getChildCount());
    }

    @Test
    public void offlineItOffersRetryAndRefetchesOnReconnectAndOnPull() {
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network makes the activity start offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        // The dialog shown during setup is the offline retry dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rv_no_internet).getVisibility());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The network is restored before the retry is clicked, so the retry finds a connection.
        dialog.findViewById(R.id.dialog_ll).performClick();
        Host.waitFor(() -> !activity.isFetching);
        assertEquals(2, names(activity).size());

        // Clearing the rows first proves that the reconnect callback fills them again.
        activity.categoryVideoListAdapter.replaceVideoList(new ArrayList<>());
        activity.onInternetConnectivityChanged(true);
        // Both conditions are needed, because the wait must see the refetched rows and not only an
        // idle flag.
        Host.waitFor(() -> !activity.isFetching && names(activity).size() == 2);

        activity.findViewById(R.id.ll_random).performClick();
        Host.waitFor(() -> !activity.isFetching);
        View swipe = activity.findViewById(R.id.swipe_refresh_layout);
        long now = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // A drag from near the top to near the bottom acts as a pull-to-refresh gesture; the event
        // timestamps are 50ms apart.
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, swipe.getHeight() - 10, 0));
        // The refresh begins during the move, before any up event.
        assertTrue(activity.isFetching);
        Host.waitFor(() -> !activity.isFetching);
    }

    @Test
    public void aTapDownloadsTheTemplateOnceAndOpensItsSlots() {
        CategoryActivity activity = loaded();
        RecyclerView list = activity.findViewById(R.id.rv_frame_list);
        // The folder name is the asset zip's name without its extension, as
        // Utils.getFileNameFromPath derives it.
        File folder = new File(Utils.getDataDirectoryPath(activity) + "pink_portrait");
        // Row 1 in the default order is Pink Portrait.
        list.getChildAt(1).findViewById(R.id.iv_theme_image).performClick();
        assertEquals(VideoCreatingActivity.class.getName(), Host.nextStarted(activity).getComponent().getClassName());
        assertTrue(new File(folder, "system_log").isFile());
        // Deleting one unzipped file acts as a marker: if it is still missing after the second
        // tap, nothing was downloaded again.
        assertTrue(new File(folder, "watermark.png").delete());
        list.getChildAt(1).findViewById(R.id.iv_theme_image).performClick();
        assertEquals(VideoCreatingActivity.class.getName(), Host.nextStarted(activity).getComponent().getClassName());
        assertFalse(new File(folder, "watermark.png").exists());

        // VideoCreatingActivity reads the static effect stored by the tap, so it is built without
        // any intent extras.
        VideoCreatingActivity creating = Robolectric.buildActivity(VideoCreatingActivity.class).setup().get();
        RecyclerView slots = creating.findViewById(R.id.rv_image_selection);
        // The template yields two image slots, numbered from 1 in the order they appear.
        Host.waitFor(() -> slots.getChildCount() == 2);
        assertEquals("2", ((TextView) slots.getChildAt(1).findViewById(R.id.txtNumber)).getText().toString());
    }

    @Test
    public void aFailedDownloadLeavesNoFolderAndSaysSo() throws Exception {
        CategoryActivity activity = loaded();
        // An asset URL that the host cannot serve, so the unzip fails.
        EffectClass missing = new EffectClass();
        missing.setAsset_url(Host.setUp().baseUrl() + "/zip/missing.zip");
        // The path is ignored because the effect is not null.
        activity.checkAndOpenVideoPlayerActivity(missing, "");
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Download failed, please try again.", ShadowToast.getTextOfLatestToast());
        // An empty data directory shows that neither the ".part" folder nor a final folder
        // survived the failure.
        assertEquals(0, new File(Utils.getDataDirectoryPath(activity)).list().length);
    }

    @Test
    public void videoCountAnswersTheServersCount() {
        // An array, because the anonymous callback can only write through an effectively final
        // reference.
        Object[] count = new Object[1];
        VideoStatusClient.getClient().a(VideoStatusService.class).videoCount("3").a(new bod<ResponseData>() {
            @Override
            public void onResponse(bob<ResponseData> call, bol<ResponseData> response) {
                count[0] = response.b().getData();
            }

            @Override
            public void onFailure(bob<ResponseData> call, Throwable t) {
            }
        });
        Host.waitFor(() -> count[0] != null);
        // The payload type is not fixed by the call, so the value is read as a Number; the server
        // reports 2 templates.
        assertEquals(2, ((Number) count[0]).intValue());
    }
}
