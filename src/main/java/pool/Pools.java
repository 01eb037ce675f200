package pool;

import android.util.Log;

import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SynchronizedPool;

/**
 * Static helpers and interfaces for object pools that create, flag and reset their instances.
 */
public final class Pools {
    /**
     * Shared by every pool built through create; its reset leaves instances untouched.
     */
    public static final Resetter<Object> noOpResetter = new Resetter<Object>() {
        @Override
        public final void reset(Object t) {
        }
    };

    /**
     * Each call builds a new SynchronizedPool of maxPoolSize, so pools from separate calls never share
     * instances.
     */
    public static FactoryPool create(int maxPoolSize,
                               Factory factory) {
        SynchronizedPool pool = new SynchronizedPool<>(maxPoolSize);
        return new FactoryPool(pool, factory, noOpResetter);
    }


    public interface Poolable {
        PoolState.StateHolder getStateHolder();
    }

    public static final class FactoryPool<T> implements Pool<T> {
        public final Resetter<T> resetter;
        public final Factory<T> factory;
        public final Pool<T> pool;

        public FactoryPool(SynchronizedPool pool,
                              Factory factory,
                              Resetter resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        // Acquires a pooled instance, or creates a new one when the pool is empty.
        @Override
        public final T acquire() {
            Object result = this.pool.acquire();

            // A null from the wrapped acquire() means nothing was available, so the factory supplies a
            // fresh instance.
            if (result == null) {
                result = this.factory.create();
                // Level 2 is Log.VERBOSE; the check skips building the message when verbose
                // logging is off.
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {

                    StringBuilder sb = new StringBuilder();

                    sb.append("Created new ");


                    Log.v("FactoryPools", sb.append(result.getClass()).toString());
                }
            }

            if (result instanceof Poolable) {
                ((Poolable) result).getStateHolder().released = false;
            }

            return (T) result;
        }

        // Resets the instance and returns it to the pool.
        @Override
        public final boolean release(T instance) {
            // The released flag is set before reset and hand-back, mirroring acquire(), which clears it
            // on every acquire.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getStateHolder().released = true;
            }

            this.resetter.reset(instance);

            // The wrapped pool's result is returned unchanged.
            return this.pool.release(instance);
        }
    }

    public interface Factory<T> {
        T create();
    }

    public interface Resetter<T> {
        void reset(T instance);
    }

}
