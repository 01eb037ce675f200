package app.persist;

/**
 * A cache part that can be emptied; AbstractPersister takes reset from here.
 */
public interface Resettable {
    void reset();
}
