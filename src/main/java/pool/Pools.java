package pool;

import android.util.Log;

import p0.d_2;
import p0.f_2;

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
     * Each call builds a new f_2 of maxPoolSize, so pools from separate calls never share
     * instances.
     */
    public static FactoryPool create(int maxPoolSize,
                               Factory factory) {
        f_2 pool = new f_2<>(maxPoolSize);
        return new FactoryPool(pool, factory, noOpResetter);
    }


    public interface Poolable {
        PoolState.StateHolder getStateHolder();
    }

    public static final class FactoryPool<T> implements d_2<T> {
        public final Resetter<T> resetter;
        public final Factory<T> factory;
        public final d_2<T> pool;

        public FactoryPool(f_2 pool,
                              Factory factory,
                              Resetter resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        // Acquires a pooled instance, or creates a new one when the pool is empty.
        @Override
        public final T b() {
            Object result = this.pool.b();

            // A null from the wrapped b() means nothing was available, so the factory supplies a
            // fresh instance.
            if (result == null) {
                result = this.factory.create();
                // Level 2 is Log.VERBOSE; the check skips building the message when verbose
                // logging is off.
                if (Log.isLoggable("FactoryPools", 2)) {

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
        public final boolean a(T instance) {
            // The released flag is set before reset and hand-back, mirroring b(), which clears it
            // on every acquire.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getStateHolder().released = true;
            }

            this.resetter.reset(instance);

            // The wrapped pool's result is returned unchanged.
            boolean release = this.pool.a(instance);
            return release;
        }
    }

    public interface Factory<T> {
        T create();
    }

    public interface Resetter<T> {
        void reset(T instance);
    }

}
