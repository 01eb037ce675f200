/*
 * Registry entry that claims every class and produces persisters on demand through
 * createPersister.
 */
package app.persist;

import app.cache.exception.NullCacheManagerException;

public abstract class PersisterFactory implements Persister {
    public abstract AbstractPersister createPersister() throws NullCacheManagerException;

    @Override
    public final boolean supportsClass(Class<?> cls) {
        return true;
    }
}
