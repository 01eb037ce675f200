/*
 * Declares three notifications for an operation: started, failed with a message, and finished.
 */
package app.decoration;

public interface Callback2 {
    void onStart();
    void onError(String msg);
    void onFinish();
}
