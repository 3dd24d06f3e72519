/*
 * Callback pair for background work: onDoBackGround is told whether it runs on the main thread,
 * and onCompleted signals the end.
 */
package moreapps.photopicker.myinterface;

public interface BRABENIA_IDoBackGround {
    void onDoBackGround(boolean isMainThread);

    void onCompleted();
}
