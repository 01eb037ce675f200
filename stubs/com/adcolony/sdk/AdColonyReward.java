// Stand-in for AdColony's AdColonyReward: the result of a rewarded view.
package com.adcolony.sdk;

public class AdColonyReward {
    private final boolean success;
    private final String name;
    private final int amount;

    public AdColonyReward(boolean success, String name, int amount) {
        this.success = success;
        this.name = name;
        this.amount = amount;
    }

    public boolean success() { return success; }

}
