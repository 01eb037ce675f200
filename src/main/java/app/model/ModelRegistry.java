/*
 * Holds one shared default ConversionPath for the whole class, plus, per instance, a KeyedMap from
 * CacheKey to ConversionPath and an atomic slot for a CacheKey, both starting empty.
 */
package app.model;

import keys.CacheKey;
import maps.KeyedMap;
import pipeline.ConversionPath;
import pipeline.ConversionStep;
import transform.DefaultTransform;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class ModelRegistry {
    public static final ConversionPath<?, ?, ?> emptyModel;
    public final KeyedMap<CacheKey, ConversionPath<?, ?, ?>> cache;
    public final AtomicReference<CacheKey> lastKey;

    static {
        // The default path is built once at class load from a single Object-to-Object step with an
        // empty list, a DefaultTransform and a null last argument.
        ConversionStep step = new ConversionStep(Object.class, Object.class, Object.class, Collections.emptyList(), new DefaultTransform(), null);
        List steps = Collections.singletonList(step);
        emptyModel = new ConversionPath(Object.class, Object.class, Object.class, steps, null);
    }

    public ModelRegistry() {
        this.cache = new KeyedMap();
        // Starts holding null until a key is stored.
        this.lastKey = new AtomicReference();
    }

}
