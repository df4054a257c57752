/*
 * Reacts to token refresh callbacks by getting a value through FirebaseInstanceId, logging a fixed
 * message and passing the value to sendRegistrationToServer.
 */
package com.zendaren.magicalvideomaker.videostatusmaker.Service;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    private void sendRegistrationToServer(String token) {
    }

    public void onTokenRefresh() {
        // Only a fixed message is logged, never the token value itself.
        String token = FirebaseInstanceId.a().e();
        Log.d("TOKEN: ", "token refreshed");
        sendRegistrationToServer(token);
    }
}
