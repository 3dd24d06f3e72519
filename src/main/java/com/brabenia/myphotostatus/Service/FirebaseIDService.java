/*
 * Receives the Firebase instance ID token-refresh callback, which fires when Firebase issues a new
 * token for this install, then reads the new token, logs it and passes it to
 * sendRegistrationToServer.
 */
package com.brabenia.myphotostatus.Service;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseIDService extends FirebaseInstanceIdService {
    private static final String TAG = "FirebaseIDService";

    @Override
    public void onTokenRefresh() {

        String recent_token = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + recent_token);

        sendRegistrationToServer(recent_token);

    }

    private void sendRegistrationToServer(String token) {
    }

}
