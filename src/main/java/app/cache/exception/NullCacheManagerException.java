/*
 * Checked cache exception whose fixed message reports that createCacheManager() produced a null
 * manager.
 */
package app.cache.exception;

public final class NullCacheManagerException extends CacheException {
    private static final long serialVersionUID = 4623215328644622276L;

    public NullCacheManagerException() {
        super("createCacheManager() can't create a null cacheManager");
    }
}
