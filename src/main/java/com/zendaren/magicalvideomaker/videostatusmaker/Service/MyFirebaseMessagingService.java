/*
 * Turns incoming push messages into custom-layout system notifications. onMessageReceived passes
 * each message with a non-empty map from remoteMessage.a() to sendNotification, and the "type"
 * value in that map selects one of four builder methods. The image builders download an image
 * through getBitmapFromURL and fill two RemoteViews variants; textnotification uses a bundled
 * drawable instead. Each builder sets a tap intent, plays the default notification sound, vibrates
 * for 700 ms and posts under a random id. On API 26 and above, a channel named after the app is
 * created just before posting. The class has no fields, so messages share no state.
 */
package com.zendaren.magicalvideomaker.videostatusmaker.Service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.x;
import android.support.v4.content.b;
import android.view.View;
import android.widget.RemoteViews;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.c;
import com.zendaren.magicalvideomaker.videostatusmaker.Activity.MainActivity;
import com.zendaren.magicalvideomaker.videostatusmaker.Activity.SplashActivity;
import com.zendaren.magicalvideomaker.videostatusmaker.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {


    /**
     * Builds an image banner whose tap opens the message's "url" value in a viewing activity. Both
     * branches build the same two layouts; they differ because notification channels only exist
     * from Android O (API 26).
     */
    private void bannerappnotification(c remoteMessage) {

        Notification notification = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // The download runs synchronously, so this method waits until the image arrives or
            // fails. A null result, from a failed fetch or an undecodable body, is passed as-is to
            // setImageViewBitmap.
            Bitmap bitmap = getBitmapFromURL(remoteMessage.a().get("icon"));

            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            // The channel id is the app-name string, and all four builders use it, so every
            // notification from this class lands in one shared channel.
            String NOTIFICATION_CHANNEL_ID = getString(R.string.app_name);

            // This first variant hides tv_title and shows only the image. The variant at the next
            // block shows the image and the "title" text, and the builder chain receives both.
            RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_large);
            contentView.setViewVisibility(R.id.tv_title, View.GONE);
            contentView.setImageViewBitmap(R.id.iv_image, bitmap);

            RemoteViews contentViews = new RemoteViews(getPackageName(), R.layout.notification_large);
            contentViews.setImageViewBitmap(R.id.iv_image, bitmap);
            contentViews.setTextViewText(R.id.tv_title, remoteMessage.a().get("title"));


            // An implicit VIEW intent. Data is set only when the map has a "url" entry; otherwise
            // the intent carries the action and no data.
            Intent browserIntent = new Intent("android.intent.action.VIEW");
            if (remoteMessage.a().get("url") != null) {
                browserIntent.setData(Uri.parse(remoteMessage.a().get("url")));
            }
            // Every builder uses request code 0. PendingIntent matching compares action and data,
            // so messages with different URLs get separate pending intents. A repeat of the same
            // URL reuses the existing one, and FLAG_UPDATE_CURRENT refreshes it.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(
                    getApplicationContext(),
                    0,
                    browserIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
            );

            // The O-and-above chains pass ic_notification, the notification_color resource and the
            // app-name channel id. The pre-O chains pass logo_128 instead.
            notification = new x.c(getApplicationContext(), getString(R.string.app_name))
                    .a(R.drawable.ic_notification)
                    .a(new x.d())
                    .b(contentViews)
                    .a(contentView)
                    .a(resultPendingIntent)
                    .a(true)
                    .b(b.c(getApplicationContext(), R.color.notification_color))
                    .b();

            // Sound and vibration are started here by hand, before posting. The catch also absorbs
            // a null Ringtone returned by getRingtone, so the notification is still posted below.
            try {
                Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), ringtoneUri);
                ringtone.play();

                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(700L);
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Creating a channel whose id already exists leaves its importance unchanged.
            // Repeating this call for every message is therefore harmless, and whichever builder
            // first creates the channel fixes its importance.
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Channel human readable title", importance);

            NotificationManager mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            mNotifyManager.createNotificationChannel(notificationChannel);

            Random random = new Random();

            // nextInt spans the whole int range, negatives included. A fresh id for each message
            // keeps earlier notifications on screen instead of replacing them; only an equal id
            // would replace one.
            int notificationId = random.nextInt();

            mNotifyManager.notify(notificationId, notification);

        } else {
            // The pre-O path builds the same two banner layouts and tap intent, but creates no
            // channel.
            Bitmap bitmap = getBitmapFromURL(remoteMessage.a().get("icon"));

            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // On this path the default notification sound is also passed into the builder chain,
            // on top of the manual playback in the try block below.
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_large);

            contentView.setViewVisibility(R.id.tv_title, View.GONE);
            contentView.setImageViewBitmap(R.id.iv_image, bitmap);

            RemoteViews contentViews = new RemoteViews(getPackageName(), R.layout.notification_large);
            contentViews.setImageViewBitmap(R.id.iv_image, bitmap);
            contentViews.setTextViewText(R.id.tv_title, remoteMessage.a().get("title"));


            Intent browserIntent = new Intent("android.intent.action.VIEW");
            if (remoteMessage.a().get("url") != null) {
                browserIntent.setData(Uri.parse(remoteMessage.a().get("url")));
            }
            PendingIntent resultPendingIntent = PendingIntent.getActivity(
                    getApplicationContext(),
                    0,
                    browserIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
            );

            notification = new x.c(getApplicationContext(), getString(R.string.app_name))
                    .a(R.drawable.logo_128)
                    .a(new x.d())
                    .b(contentViews)
                    .a(contentView)
                    .a(resultPendingIntent)
                    .a(true)
                    .a(soundUri)
                    .b();

            try {
                Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), ringtoneUri);
                ringtone.play();

                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(700L);


            } catch (Exception e) {
                e.printStackTrace();
            }

            Random random = new Random();
            int notificationId = random.nextInt();

            mNotificationManager.notify(notificationId, notification);
        }
    }


    /**
     * Opens an HTTP(S) connection to src, decodes the response body into a Bitmap and returns it.
     * It returns null when the fetch fails. It blocks the calling thread for the whole transfer.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            // decodeStream returns null when the bytes are not a decodable image, so callers can
            // receive null from here as well as from the catch.
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return myBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a notification with image, "title" and "text" that opens the message's "url" when
     * tapped. It follows the same flow as bannerappnotification but uses the notification_small
     * layouts.
     */
    private void appnotification(c remoteMessage) {

        Notification notification = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            Bitmap bitmap = getBitmapFromURL(remoteMessage.a().get("icon"));

            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            String NOTIFICATION_CHANNEL_ID = getString(R.string.app_name);

            RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_small);

            // On O and above, both RemoteViews use notification_small and are filled identically
            // with title, text and the downloaded image.
            contentView.setTextViewText(R.id.tv_title2, remoteMessage.a().get("title"));
            contentView.setTextViewText(R.id.tv_sub2, remoteMessage.a().get("text"));
            contentView.setImageViewBitmap(R.id.imageView2, bitmap);

            RemoteViews contentViews = new RemoteViews(getPackageName(), R.layout.notification_small);
            contentViews.setImageViewBitmap(R.id.imageView2, bitmap);
            contentViews.setTextViewText(R.id.tv_title2, remoteMessage.a().get("title"));
            contentViews.setTextViewText(R.id.tv_sub2, remoteMessage.a().get("text"));

            // As in the banner builder, the data URI is set only when "url" is present.
            Intent browserIntent = new Intent("android.intent.action.VIEW");
            if (remoteMessage.a().get("url") != null) {
                browserIntent.setData(Uri.parse(remoteMessage.a().get("url")));
            }
            PendingIntent resultPendingIntent = PendingIntent.getActivity(
                    getApplicationContext(),
                    0, /* Request code */
                    browserIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
            );

            notification = new x.c(getApplicationContext(), getString(R.string.app_name))
                    .a(R.drawable.ic_notification)
                    .a(new x.d())
                    .b(contentViews)
                    .a(contentView)
                    .a(resultPendingIntent)
                    .a(true)
                    .b(b.c(getApplicationContext(), R.color.notification_color))
                    .b();

            try {
                Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), ringtoneUri);
                ringtone.play();

                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(700L);
            } catch (Exception e) {
                e.printStackTrace();
            }


            // The app-name channel id is shared with the other builders; see the note on channel
            // importance in bannerappnotification.
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Channel human readable title", importance);

            NotificationManager mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            mNotifyManager.createNotificationChannel(notificationChannel);

            Random random = new Random();

            int notificationId = random.nextInt();

            mNotifyManager.notify(notificationId, notification);

        } else {

            // On the pre-O path the image is again downloaded synchronously before any view is
            // filled.
            Bitmap bitmap = getBitmapFromURL(remoteMessage.a().get("icon"));

            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_small);
            contentView.setTextViewText(R.id.tv_title2, remoteMessage.a().get("title"));
            contentView.setTextViewText(R.id.tv_sub2, remoteMessage.a().get("text"));
            contentView.setImageViewBitmap(R.id.imageView2, bitmap);


            // The second variant here uses notification_logo rather than notification_small and
            // targets the same view ids, imageView2, tv_title2 and tv_sub2.
            RemoteViews contentViews = new RemoteViews(getPackageName(), R.layout.notification_logo);
            contentViews.setImageViewBitmap(R.id.imageView2, bitmap);
            contentViews.setTextViewText(R.id.tv_title2, remoteMessage.a().get("title"));
            contentViews.setTextViewText(R.id.tv_sub2, remoteMessage.a().get("text"));

            Intent browserIntent = new Intent("android.intent.action.VIEW");
            if (remoteMessage.a().get("url") != null) {
                browserIntent.setData(Uri.parse(remoteMessage.a().get("url")));
            }
            PendingIntent resultPendingIntent = PendingIntent.getActivity(
                    getApplicationContext(),
                    0, /* Request code */
                    browserIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
            );


            // Unlike the two banner builders, this pre-O chain passes no sound URI. Sound comes
            // only from the manual ringtone playback below.
            notification = new x.c(getApplicationContext(), getString(R.string.app_name))
                    .a(R.drawable.logo_128)
                    .a(new x.d())
                    .b(contentViews)
                    .a(contentView)
                    .a(resultPendingIntent)
                    .a(true)
                    .b();
            try {
                Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), ringtoneUri);
                ringtone.play();

                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(700L);
            } catch (Exception e) {
                e.printStackTrace();
            }


            Random random = new Random();
            int notificationId = random.nextInt();

            mNotificationManager.notify(notificationId, notification);
        }

    }

    /**
     * Builds a text-only notification from "title" and "text" with the bundled logo_128 image. It
     * does no network fetch and ignores "url"; a tap opens an activity of this app instead.
     */
    private void textnotification(c remoteMessage) {
        Notification notification = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // On O and above the tap opens SplashActivity; the pre-O branch opens MainActivity.
            Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
            // Flags 0 means an existing matching pending intent is reused unchanged rather than
            // updated.
            PendingIntent pIntent = PendingIntent.getActivity(
                    getApplicationContext(),
                    0,
                    intent,
                    0
            );

            // Only one RemoteViews is built and handed to the builder, unlike the image builders,
            // which pass two.
            RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_small);

            String NOTIFICATION_CHANNEL_ID = getString(R.string.app_name);

            contentView.setTextViewText(R.id.tv_title2, remoteMessage.a().get("title"));
            contentView.setTextViewText(R.id.tv_sub2, remoteMessage.a().get("text"));
            contentView.setImageViewResource(R.id.imageView2, R.drawable.logo_128);

            notification = new x.c(getApplicationContext(), getString(R.string.app_name))
                    .a(R.drawable.ic_notification)
                    .a(new x.d())
                    .a(contentView)
                    .a(pIntent)
                    .a(true)
                    .b(b.c(getApplicationContext(), R.color.notification_color))
                    .b();

            try {
                Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), ringtoneUri);
                ringtone.play();

                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(700L);
            } catch (Exception e) {
                e.printStackTrace();
            }


            // The app-name id is shared with the builders that ask for IMPORTANCE_DEFAULT. An
            // existing channel keeps its importance, so IMPORTANCE_LOW applies only if this call
            // is the one that first creates the channel.
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Channel human readable title", NotificationManager.IMPORTANCE_LOW);

            NotificationManager mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            mNotifyManager.createNotificationChannel(notificationChannel);

            Random random = new Random();

            int notificationId = random.nextInt();

            mNotifyManager.notify(notificationId, notification);

        } else {

            // This explicit intent targets MainActivity with request code 0 and flags 0, so it is
            // reused like the one on the O-and-above path.
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);


            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_small);
            contentView.setTextViewText(R.id.tv_title2, remoteMessage.a().get("title"));
            contentView.setTextViewText(R.id.tv_sub2, remoteMessage.a().get("text"));
            // The image comes from the logo_128 resource rather than a URL, so this path works
            // without network access.
            contentView.setImageViewResource(R.id.imageView2, R.drawable.logo_128);

            notification = new x.c(getApplicationContext(), getString(R.string.app_name))
                    .a(R.drawable.logo_128)
                    .a(new x.d())
                    .a(contentView)
                    .a(contentIntent)
                    .a(true)
                    .b();
            try {
                Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), ringtoneUri);
                ringtone.play();

                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(700L);
            } catch (Exception e) {
                e.printStackTrace();
            }


            Random random = new Random();
            int notificationId = random.nextInt();

            mNotificationManager.notify(notificationId, notification);
        }
    }


    /**
     * Builds the same image banner as bannerappnotification, but a tap opens SplashActivity rather
     * than the message's "url".
     */
    private void bannernotification(c remoteMessage) {

        Notification notification = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            Bitmap bitmap = getBitmapFromURL(remoteMessage.a().get("icon"));

            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            String NOTIFICATION_CHANNEL_ID = getString(R.string.app_name);

            RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_large);
            contentView.setViewVisibility(R.id.tv_title, View.GONE);
            contentView.setImageViewBitmap(R.id.iv_image, bitmap);

            RemoteViews contentViews = new RemoteViews(getPackageName(), R.layout.notification_large);
            contentViews.setImageViewBitmap(R.id.iv_image, bitmap);
            contentViews.setTextViewText(R.id.tv_title, remoteMessage.a().get("title"));


            Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
            // This explicit intent always has the same component and no data, so
            // FLAG_UPDATE_CURRENT keeps reusing and refreshing one pending intent for every
            // banner.
            PendingIntent pIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            notification = new x.c(getApplicationContext(), getString(R.string.app_name))
                    .a(R.drawable.ic_notification)
                    .a(new x.d())
                    .b(contentViews)
                    .a(contentView)
                    .a(pIntent)
                    .a(true)
                    .b(b.c(getApplicationContext(), R.color.notification_color))
                    .b();

            try {
                Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), ringtoneUri);
                ringtone.play();

                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(700L);
            } catch (Exception e) {
                e.printStackTrace();
            }


            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Channel human readable title", importance);

            NotificationManager mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            mNotifyManager.createNotificationChannel(notificationChannel);

            Random random = new Random();

            int notificationId = random.nextInt();

            mNotifyManager.notify(notificationId, notification);

        } else {

            Bitmap bitmap = getBitmapFromURL(remoteMessage.a().get("icon"));

            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // As in bannerappnotification, the pre-O banner also passes the default notification
            // sound into the builder chain.
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_large);

            contentView.setViewVisibility(R.id.tv_title, View.GONE);
            contentView.setImageViewBitmap(R.id.iv_image, bitmap);

            RemoteViews contentViews = new RemoteViews(getPackageName(), R.layout.notification_large);
            contentViews.setImageViewBitmap(R.id.iv_image, bitmap);
            contentViews.setTextViewText(R.id.tv_title, remoteMessage.a().get("title"));


            Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
            PendingIntent pIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            notification = new x.c(getApplicationContext(), getString(R.string.app_name))
                    .a(R.drawable.logo_128)
                    .a(new x.d())
                    .b(contentViews)
                    .a(contentView)
                    .a(pIntent)
                    .a(true)
                    .a(soundUri)
                    .b();

            try {
                Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), ringtoneUri);
                ringtone.play();

                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(700L);


            } catch (Exception e) {
                e.printStackTrace();
            }

            Random random = new Random();
            int notificationId = random.nextInt();

            mNotificationManager.notify(notificationId, notification);
        }

    }

    /**
     * Routes a message to a builder by its "type" value. For example, "text" or "TEXT" goes to
     * textnotification, because matching ignores case. The labels contain spaces that must match
     * exactly, so "BannerNotification" is not recognised.
     */
    @SuppressLint("MissingPermission")
    private void sendNotification(c remoteMessage) {

        // the "type" field of the data payload selects the notification layout
        String tyoe = remoteMessage.a().get("type");
        // A message with no "type" entry posts nothing.
        if (tyoe == null) {
            return;
        }

        String bannerAppType = "Banner App Promotion";
        String appType = "App Promotion";
        String textType = "Text";
        String bannerType = "Banner Notification";

        if (tyoe.equalsIgnoreCase(bannerAppType)) {
            bannerappnotification(remoteMessage);
        } else if (tyoe.equalsIgnoreCase(appType)) {
            appnotification(remoteMessage);
        } else if (tyoe.equalsIgnoreCase(textType)) {
            textnotification(remoteMessage);
        } else if (tyoe.equalsIgnoreCase(bannerType)) {
            // Any type that matches none of the four labels falls through silently, and no
            // notification is shown.
            bannernotification(remoteMessage);
        }

    }

    /**
     * Only messages whose map from remoteMessage.a() has at least one entry are handled. An empty
     * map posts nothing and never reaches the type lookup.
     */
    @Override
    public void onMessageReceived(c remoteMessage) {

        if (remoteMessage.a().size() > 0) {
            sendNotification(remoteMessage);
        }

    }
}
