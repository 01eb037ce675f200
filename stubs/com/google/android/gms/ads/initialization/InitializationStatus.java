// Stand-in for Google Mobile Ads' InitializationStatus: the adapters' start states.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
