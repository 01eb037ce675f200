package animation;

import android.util.Property;

public abstract class FloatProperty<T> extends Property {
    public FloatProperty(String name) {
        super(Float.class, name);
    }

    @Override
    public final void set(Object obj, Object obj2) {
        //noinspection unchecked
        setValue((T) obj, (Float) obj2);
    }

    public abstract void setValue(T object, float value);
}
