/*
 * Checked cache exception whose protected constructor always leaves the message null.
 */
package app.cache.exception;

public final class CacheStateException extends CacheException {
    private static final long serialVersionUID = -1821941621446511524L;

    protected CacheStateException() {
        super(null);
    }
}
