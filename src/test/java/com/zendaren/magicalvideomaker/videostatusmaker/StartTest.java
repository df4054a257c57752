/*
 * Starts the app at SplashActivity against the server set up by Host.setUp. The splash reads its
 * values from the database, stores the md5 of the server's secret as the static
 * authorization_token, then opens the home screen and finishes. Without the database URL it only
 * shows a toast. Offline, it shows a dialog with retry and settings.
 */
package com.zendaren.magicalvideomaker.videostatusmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.TextView;

import com.zendaren.magicalvideomaker.videostatusmaker.Activity.MainActivity;
import com.zendaren.magicalvideomaker.videostatusmaker.Activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.ContentServer;
import host.Host;

/** The splash reads the server's values and opens the home screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.setUp();
        // The token is static, so it is cleared in case a run that set it earlier made the check
        // pass on its own.
        SplashActivity.authorization_token = null;
    }

    @Test
    public void splashOpensHomeWithTheServersToken() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), Host.nextStarted(splash).getComponent().getClassName());
        // The token is the md5 of the server's secki value and not the raw value.
        assertEquals(ContentServer.md5(server.secki), SplashActivity.authorization_token);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutTheDatabaseTheSplashToastsAndStays() {
        // Clearing the database URL property means the splash can't read its values. It shows an
        // error toast and opens nothing.
        System.clearProperty("firebase.database.url");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Something went wrong please try again.!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void offlineTheSplashOffersRetryAndSettings() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network counts as offline, so the splash shows its connection dialog.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txtRetry).performClick();
        // Retry while still offline keeps the dialog open.
        assertTrue(dialog.isShowing());
        ((TextView) dialog.findViewById(R.id.txtSettings)).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
    }

    @Test
    public void md5IsLowercaseHexOfThirtyTwoDigits() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", SplashActivity.md5(""));
        // The result always has 32 lowercase hex digits. The second value starts with 0, which
        // shows that leading zeros are kept.
        assertEquals("0cc175b9c0f1b6a831c399e269772661", SplashActivity.md5("a"));
    }
}
