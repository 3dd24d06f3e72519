/*
 * Stand-in for Firebase installations: no cloud here, so the token is the install's own random
 * id (FirebaseApp.installId), handed out through a completed Task.
 */
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

public class FirebaseInstallations {
    private static final FirebaseInstallations INSTANCE = new FirebaseInstallations();

    public static FirebaseInstallations getInstance() {
        FirebaseApp.getInstance();
        return INSTANCE;
    }

    public Task<InstallationTokenResult> getToken(boolean forceRefresh) {
        final String token = FirebaseApp.installId();
        return Tasks.forResult((InstallationTokenResult) new InstallationTokenResult() {
            @Override
            public String getToken() {
                return token;
            }
        });
    }
}
