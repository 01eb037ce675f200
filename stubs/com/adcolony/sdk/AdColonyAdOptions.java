// Stand-in for AdColony's AdColonyAdOptions: per-request options.
package com.adcolony.sdk;

public class AdColonyAdOptions {
    private boolean confirmation, results;

    public AdColonyAdOptions enableConfirmationDialog(boolean enable) {
        confirmation = enable;
        return this;
    }

    public AdColonyAdOptions enableResultsDialog(boolean enable) {
        results = enable;
        return this;
    }
}
