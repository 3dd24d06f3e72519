/*
 * Stand-in for Firebase's installation token result.
 */
package com.google.firebase.installations;

public interface InstallationTokenResult {
    String getToken();
}
