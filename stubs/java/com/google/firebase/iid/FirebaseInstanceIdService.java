// Stand-in for FirebaseInstanceIdService (com.google.firebase.iid.FirebaseInstanceIdService): sets FirebaseApp up
// when created, as Firebase is set up at process start, before any service runs.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.bdm;

public class FirebaseInstanceIdService extends Service {
    @Override
    public void onCreate() {
        bdm.a(this);
    }

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
