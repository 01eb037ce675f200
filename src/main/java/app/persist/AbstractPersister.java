/*
 * Base for persisters bound to one class, with abstract read, size and readiness operations for
 * subclasses to supply. supportsClass is final and matches only when the given class equals
 * handledClass, so subclasses and supertypes do not match. For example, a persister for Number
 * rejects Integer.
 */
package app.persist;

import app.cache.exception.CacheIOException;
import app.cache.exception.CacheStateException;

import java.util.List;

public abstract class AbstractPersister<T> implements Persister, Resettable {

    /** The one class this persister reads and writes. */
    public final Class<T> handledClass;

    protected AbstractPersister(Class<T> handledClass) {
        this.handledClass = handledClass;
    }

    @Override
    public abstract void reset();

    public abstract List<T> readList() throws CacheStateException;

    public abstract List<Object> readAll();

    public abstract Object readItem() throws CacheIOException;

    public abstract Object readOne() throws CacheStateException;

    public abstract boolean isReady();

    public abstract boolean isEmpty();

    public abstract long getSize() throws CacheStateException;

    @Override
    public final boolean supportsClass(Class<?> cls) {
        return cls.equals(handledClass);
    }

}
