// Stand-in for Google Mobile Ads' AdapterStatus: the start state of one mediation adapter.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    State getInitializationState();

    String getDescription();

    int getLatency();

    enum State { NOT_READY, READY }
}
