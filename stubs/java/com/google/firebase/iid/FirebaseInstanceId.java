/*
 * Stand-in for Firebase's instance id: no cloud here, so the token is the install's own random
 * id (FirebaseApp.installId), handed out through a completed Task.
 */
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        FirebaseApp.getInstance();
        return INSTANCE;
    }

    public String getToken() {
        return FirebaseApp.installId();
    }

    public Task<InstanceIdResult> getInstanceId() {
        final String token = getToken();
        return Tasks.forResult((InstanceIdResult) new InstanceIdResult() {
            @Override
            public String getId() {
                return token;
            }

            @Override
            public String getToken() {
                return token;
            }
        });
    }
}
