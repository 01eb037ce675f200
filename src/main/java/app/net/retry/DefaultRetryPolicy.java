/*
 * Counts down the remaining retries and scales the wait between them; each backOff call uses up
 * one retry and multiplies the delay.
 */
package app.net.retry;

import app.net.error.RetryContext;

/**
 * 標準の再試行ポリシーの実装.
 */

public class DefaultRetryPolicy
implements RetryPolicy {
	
	private int retries = 3;
	private long delayMillis = 2500;
	private float backoffMultiplier = 1f;
	
    public DefaultRetryPolicy(int retries, long delayMillis, float backoffMultiplier)
    {
        this.retries = retries;
        this.delayMillis = delayMillis;
        this.backoffMultiplier = backoffMultiplier;
    }
    
    @Override
    public void backOff(RetryContext err) {
        retries -= 1;
        // The cast truncates. From 2500 ms with a multiplier of 1.5, successive calls give 3750
        // and then 5625; with the default 1f the delay stays at 2500.
        delayMillis = (long) (delayMillis * backoffMultiplier);
    }
    
    @Override
    public int getRetryCount() {
        return retries;
    }
    
    @Override
    public long getDelayMillis() {
        return delayMillis;
    }
    
    public DefaultRetryPolicy() {
        this(3, 2500, 1f);
    }
    
}
