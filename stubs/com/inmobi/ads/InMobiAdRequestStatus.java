// Stand-in for InMobi's InMobiAdRequestStatus: status code and message of a failed request.
package com.inmobi.ads;

import android.os.Handler;
import android.os.Looper;

public class InMobiAdRequestStatus {
    public enum StatusCode { NO_ERROR, NETWORK_UNREACHABLE, NO_FILL, REQUEST_INVALID, INTERNAL_ERROR }

    private final StatusCode code;
    private final String message;

    public InMobiAdRequestStatus(StatusCode code) {
        this.code = code;
        this.message = code == StatusCode.NO_FILL ? "Ad request successful but no ad served." : code.name();
    }

    public StatusCode getStatusCode() { return code; }

    public String getMessage() { return message; }

    /** The answer every request gets here, delivered later on the main thread. */
    static void noFillLater(java.util.function.Consumer<InMobiAdRequestStatus> target) {
        new Handler(Looper.getMainLooper()).post(() -> target.accept(new InMobiAdRequestStatus(StatusCode.NO_FILL)));
    }
}
