/*
 * Adapts android.util.Property to float values: set unboxes the Float it is given and passes it to
 * the subclass's setValue.
 */
package animation;

import android.util.Property;

public abstract class FloatProperty<T> extends Property {
    public FloatProperty(String name) {
        super(Float.class, name);
    }

    @Override
    public final void set(Object object, Object value) {
        //noinspection unchecked
        setValue((T) object, (Float) value);
    }

    public abstract void setValue(T object, float value);
}
