/*
 * Stand-in for Google Mobile Ads (InitializationStatus): no ad service here, so no ad ever loads.
 */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
