/*
 * Property accessor for Integer values: the generic set unboxes the value and hands it to the
 * subclass's primitive setValue.
 */
package app.core;

public abstract class IntegerProperty extends PropertyAccessor {

	public IntegerProperty(String propertyName) {
		super(Integer.class, propertyName);
	}
	
	@Override
	public void set(Object bean, Object value) {
		this.setValue(bean, (Integer) value);
	}
	
	/**
	 * A null value throws NullPointerException at unboxing, before the subclass is reached.
	 */
	public final void setValue(Object bean, Integer value) {
		value.intValue();
		this.setValue(bean, value.intValue());
	}

	public abstract void setValue(Object bean, int value);
	
}
