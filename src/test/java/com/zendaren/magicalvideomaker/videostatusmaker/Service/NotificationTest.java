/*
 * Feeds MyFirebaseMessagingService data messages, wrapped in the messaging class c built from a
 * map, and counts the notifications it posts. Each of the four known types posts exactly one
 * notification. Two of them still post without some of their fields, while an unknown type, empty
 * data or a missing type posts nothing. A separate check confirms that a token refresh writes a
 * log line.
 */
package com.zendaren.magicalvideomaker.videostatusmaker.Service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.c;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

import host.Host;

/** Push messages become notifications by their type, and a token refresh is logged. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationTest {

    @Test
    public void eachKnownTypePostsOneNotificationAndOthersNone() throws Exception {
        // The icon is a file on the local content server returned by Host.setUp.
        String icon = Host.setUp().baseUrl() + "/files/logos/frames.png";
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        String[] types = {"Banner App Promotion", "App Promotion", "text", "Banner Notification"};
        for (int i = 0; i < types.length; i++) {
            service.onMessageReceived(new c(Map.of("type", types[i], "title", "Hello", "text", "New templates",
                    "icon", icon, "url", "http://app.example/frames")));
            // The total rises by exactly one per message, so no type posts twice or is skipped.
            assertEquals(i + 1, shadowOf(manager).getAllNotifications().size());
        }
        service.onMessageReceived(new c(Map.of("type", "Banner App Promotion", "title", "Hello", "icon", icon)));
        service.onMessageReceived(new c(Map.of("type", "App Promotion", "title", "Hello", "text", "New templates", "icon", icon)));
        // Both messages still post without url, and the banner one without text as well, taking
        // the total from 4 to 6.
        assertEquals(6, shadowOf(manager).getAllNotifications().size());
        service.onMessageReceived(new c(Map.of("type", "Survey", "title", "Hello")));
        service.onMessageReceived(new c(Map.of()));
        service.onMessageReceived(new c(Map.of("title", "Hello", "text", "New templates")));
        // An unknown type, empty data and a message without a type add nothing, so the total stays
        // at 6.
        assertEquals(6, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void aTokenRefreshIsLogged() {
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();
        // The line is logged under the tag "TOKEN: ", trailing space included.
        assertEquals("token refreshed", ShadowLog.getLogsForTag("TOKEN: ").get(0).msg);
    }
}
