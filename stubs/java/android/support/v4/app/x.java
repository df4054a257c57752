// Stand-in for the support library's NotificationCompat: builds a real Notification through Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.widget.RemoteViews;

public class x {

    /** NotificationCompat.Builder. */
    public static class c {
        private final Notification.Builder builder;

        public c(Context context, String channelId) {
            builder = new Notification.Builder(context, channelId);
        }

        /** setSmallIcon. */
        public c a(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        /** setStyle. */
        public c a(d style) {
            // The argument is ignored and every style becomes the framework's decorated custom
            // view style, whereas the library's Builder applies whichever style object it is
            // given.
            builder.setStyle(new Notification.DecoratedCustomViewStyle());
            return this;
        }

        /** setCustomContentView. */
        public c a(RemoteViews views) {
            builder.setCustomContentView(views);
            return this;
        }

        /** setCustomBigContentView. */
        public c b(RemoteViews views) {
            builder.setCustomBigContentView(views);
            return this;
        }

        /** setContentIntent. */
        public c a(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        /** setAutoCancel. */
        public c a(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        /** setColor. */
        public c b(int color) {
            builder.setColor(color);
            return this;
        }

        /** setSound. */
        public c a(Uri sound) {
            builder.setSound(sound);
            return this;
        }

        /** build. */
        public Notification b() {
            return builder.build();
        }
    }

    /** NotificationCompat.DecoratedCustomViewStyle. */
    public static class d {
    }
}
