/*
 * Checked cache exception with a null message, created through a protected constructor.
 */
package app.cache.exception;

public final class CacheIOException extends CacheException {
    private static final long serialVersionUID = -633402253089445891L;

    protected CacheIOException() {
        super(null);
    }
}
