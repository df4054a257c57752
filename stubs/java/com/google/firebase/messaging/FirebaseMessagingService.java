// Stand-in for FirebaseMessagingService (com.google.firebase.messaging.FirebaseMessagingService).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    /**
     * Nothing in this stub calls this, whereas Firebase calls it for each incoming message.
     */
    public void onMessageReceived(c remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
