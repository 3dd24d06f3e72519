/*
 * Stand-in for Firebase's instance-id result: the id and token made on the device.
 */
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
