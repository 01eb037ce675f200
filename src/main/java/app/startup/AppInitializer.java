/*
 * Lazily creates one process-wide runner that finds Initializer classes listed in a metadata
 * Bundle and runs each with its dependencies first. Results are cached in initialized, so a class
 * whose create succeeded is not run again. A set of classes still in progress, shared across one
 * pass, detects dependency cycles.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import com.applovin.mediation.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.tracing.TraceHelper;

public final class AppInitializer {

    /**
     * volatile lets the unlocked first check in getInstance see a fully built instance.
     */
    public static volatile AppInitializer instance;

    public static final Object lock = new Object();

    public final Context context;

    public final HashMap initialized;

    public final HashSet discovered;

    public AppInitializer(Context context) {
        // Keeps only the application context, so the singleton does not hold on to a short-lived
        // context such as an Activity.
        this.context = context.getApplicationContext();
        this.discovered = new HashSet();
        this.initialized = new HashMap();
    }

    public static AppInitializer getInstance(Context context) {
        AppInitializer current;
        // Checked once without the lock and again inside it. The context from the first call that
        // creates the instance is kept, and later ones are ignored.
        if ((current = instance) == null) {
            synchronized (lock) {
                if ((current = instance) == null) {
                    instance = current = new AppInitializer(context);
                }
            }
        }
        return current;
    }

    public final void discoverAndInitialize(Bundle bundle) {
        String startupMarker = context.getString(R.string.androidx_startup);
        if (bundle != null) {
            try {
                HashSet set = new HashSet();
                for (String key : bundle.keySet()) {
                    String value = bundle.getString(key, null);
                    // Only keys whose value equals the marker string are loaded, and classes that
                    // are not Initializers are skipped silently.
                    if (startupMarker.equals(value)) {
                        Class<?> initializerClass = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(initializerClass)) {
                            discovered.add(initializerClass);
                        }
                    }
                }
                // Runs everything discovered so far, including classes from earlier calls; those
                // already cached just return their stored result.
                Iterator iterator = discovered.iterator();
                while (iterator.hasNext()) {
                    initialize((Class) iterator.next(), set);
                }
            } catch (ClassNotFoundException e) {
                throw new InitializationException(e);
            }
        }
    }

    public final Object initialize(Class cls, HashSet set) {
        Object result = null;
        boolean traceEnabled = TraceHelper.isEnabled();
        try {
            if (traceEnabled) {
                Trace.beginSection(cls.getSimpleName());
            }

            // set holds classes still on the call stack. If A depends on B and B on A,
            // initialize(A) adds A and initialize(B) adds B. B's dependency A is then found here
            // and the cycle is reported.
            if (set.contains(cls)) {
                throw new IllegalStateException(String.format("Cannot initialize %s. Cycle detected.", cls.getName()));
            }
            if (!initialized.containsKey(cls)) {
                set.add(cls);
                try {
                    Initializer initializer = (Initializer) cls.getDeclaredConstructor().newInstance();
                    List dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        Iterator it = dependencies.iterator();
                        while (it.hasNext()) {
                            Class initializerClass = (Class) it.next();
                            if (!initialized.containsKey(initializerClass)) {
                                initialize(initializerClass, set);
                            }
                        }
                    }
                    result = initializer.create(context);
                    // The class leaves the in-progress set and enters the cache only after create
                    // succeeds; any failure is wrapped in InitializationException.
                    set.remove(cls);
                    initialized.put(cls, result);
                } catch (Throwable e) {
                    throw new InitializationException(e);
                }
            } else {
                result = initialized.get(cls);
            }
            return result;
        } finally {
            Trace.endSection();
        }
    }
}
