/*
 * Finds a persister for a class by scanning persisters in list order, and the first entry whose
 * supportsClass accepts the class wins. A plain AbstractPersister is returned as is. A
 * PersisterFactory serves from its pool list in instancePools, and it creates and pools a
 * persister only when that list is empty.
 */
package app.persist;

import app.cache.exception.NullCacheManagerException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PersisterRegistry {
    public ArrayList persisters;
    public HashMap instancePools;

    public PersisterRegistry() {
        this.persisters = new ArrayList();
        this.instancePools = new HashMap();
    }

    public final <T> AbstractPersister<T> getPersister(Class<T> clazz) throws NullCacheManagerException {
        // Entries that are neither kind are skipped, even when they support the class.
        for (Persister persister : (ArrayList<Persister>) this.persisters) {
            if (persister.supportsClass(clazz)) {
                if (persister instanceof AbstractPersister) {
                    return (AbstractPersister) persister;
                }
                if (persister instanceof PersisterFactory) {
                    PersisterFactory persisterFactory = (PersisterFactory) persister;
                    // Each factory needs a list already stored in instancePools under it. A
                    // missing list makes the loop throw NullPointerException.
                    List list = (List) this.instancePools.get(persisterFactory);
                    for (AbstractPersister abstractPersister : (List<AbstractPersister>) list) {
                        // getClass() makes a null pool entry throw NullPointerException here.
                        abstractPersister.getClass();
                        // Pooled persisters come from createPersister(), which takes no class, so
                        // any of them serves a class this factory supports.
                        if (persisterFactory.supportsClass(clazz)) {
                            return abstractPersister;
                        }
                    }
                    // Reached only with an empty pool, so through this method each factory's list
                    // holds at most one persister.
                    AbstractPersister created = persisterFactory.createPersister();
                    created.getClass();
                    list.add(created);
                    return created;
                }
            }
        }
        throw new RuntimeException(new StringBuilder("Class ").append(clazz.getName())
                .append(" is not handled by any registered ObjectPersister. Please add a Persister for this class inside the CacheManager of your SpiceService.")
                .toString());
    }
}
