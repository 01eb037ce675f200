/*
 * Contract for retry strategies: back off after an error, then report the retries left and the
 * delay.
 */
package app.net.retry;

import app.net.error.RetryContext;

/**
 * すべての再試行の実装を定義します.
 */

public interface RetryPolicy {
    
    void backOff(RetryContext err);
    
    int getRetryCount();
    
    long getDelayMillis();
    
}
