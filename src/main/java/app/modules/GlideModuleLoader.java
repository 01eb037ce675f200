/*
 * Creates a GlideModule from a class name by reflection through its no-argument constructor,
 * turning every failure into an unchecked exception.
 */
package app.modules;

import android.content.Context;

import com.bumptech.glide.module.GlideModule;

import java.lang.reflect.InvocationTargetException;

@Deprecated
public final class GlideModuleLoader {

    public final Context context;

    public GlideModuleLoader(Context context) { this.context = context; }

    /**
     * Returns a new instance of GlideModule by reflection.
     */
    public static GlideModule instantiate(String className) {
        try {
            final Class<?> clazz = Class.forName(className);
            Object module = null;
            try {
                // Only a no-argument constructor is used; any reflective failure is rethrown by
                // throwInstantiationError with the class in the message.
                module = clazz.getDeclaredConstructor().newInstance();
            } catch (InstantiationException e) {
                throwInstantiationError(e, clazz);
            } catch (IllegalAccessException e) {
                throwInstantiationError(e, clazz);
            } catch (NoSuchMethodException e) {
                throwInstantiationError(e, clazz);
            } catch (InvocationTargetException e) {
                throwInstantiationError(e, clazz);
            }

            // An object of any other type fails here, with its toString in the message.
            if (!(module instanceof GlideModule)) {
                throw new RuntimeException("Expected instanceof GlideModule, but found: " + module);
            }

            return (GlideModule) module;
        } catch (ClassNotFoundException e) {
            // A missing class becomes an IllegalArgumentException that keeps the original cause.
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
        }
    }

    /**
     * Never returns normally; it always throws a RuntimeException wrapping the reflective cause.
     */
    public static void throwInstantiationError(ReflectiveOperationException e, Class<?> clazz) {
        throw new RuntimeException("Unable to instantiate GlideModule implementation for " + clazz,
                e);
    }
}
