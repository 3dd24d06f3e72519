/*
 * Single-method callback that wraps one unit of work to run.
 */
package moreapps.photopicker.myinterface;

public interface BRABENIA_IHandler {
    void doWork();
}
