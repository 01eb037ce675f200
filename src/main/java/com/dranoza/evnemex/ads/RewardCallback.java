/*
 * Two-hook listener: the holder calls goToNext or noThanks on the implementer.
 */
package com.dranoza.evnemex.ads;

public interface RewardCallback {

    void goToNext();

    void noThanks();
}
