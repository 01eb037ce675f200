package animation;

import android.util.Property;

public abstract class IntProperty<T> extends Property {
    public IntProperty(String name) {
        super(Integer.class, name);
    }

    @Override
    public final void set(Object obj, Object obj2) {
        setValue((Integer) obj2, obj);
    }

    public abstract void setValue(int obj, Object obj2);
}
