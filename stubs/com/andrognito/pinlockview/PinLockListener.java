// Stand-in for PinLockView's PinLockListener: told of every change of the entered PIN and when it is complete.
package com.andrognito.pinlockview;

public interface PinLockListener {
    void onComplete(String pin);

    void onEmpty();

    void onPinChange(int pinLength, String intermediatePin);
}
