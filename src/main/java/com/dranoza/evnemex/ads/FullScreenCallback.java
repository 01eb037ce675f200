/*
 * One-method listener: whoever holds it calls goToNext so the implementer can continue.
 */
package com.dranoza.evnemex.ads;

public interface FullScreenCallback {
    void goToNext();
}
