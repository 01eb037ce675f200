/*
 * Adapts android.util.Property to int values: set unboxes the Integer and calls setValue with the
 * value first and the target second.
 */
package animation;

import android.util.Property;

public abstract class IntProperty<T> extends Property {
    public IntProperty(String name) {
        super(Integer.class, name);
    }

    @Override
    public final void set(Object object, Object value) {
        setValue((Integer) value, object);
    }

    public abstract void setValue(int value, Object object);
}
