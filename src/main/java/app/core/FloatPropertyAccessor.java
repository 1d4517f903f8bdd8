package app.core;

/** A PropertyAccessor of a float property, set without boxing through setValue. */
public abstract class FloatPropertyAccessor extends PropertyAccessor {
    public FloatPropertyAccessor(String name) {
        super(Float.class, name);
    }

    public abstract void setValue(Object object, float value);

    @Override
    public void set(Object object, Object value) {
        setValue(object, ((Float) value).floatValue());
    }
}
