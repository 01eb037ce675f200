/*
 * Base checked exception for cache errors, carrying only a message.
 */
package app.cache.exception;

public class CacheException extends Exception {
    private static final long serialVersionUID = 4494147890739338461L;

    public CacheException(String message) {
        super(message);
    }
}
