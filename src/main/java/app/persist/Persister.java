/*
 * Single test that PersisterRegistry uses to decide which entry can handle a class.
 */
package app.persist;

public interface Persister {
    boolean supportsClass(Class<?> cls);
}
