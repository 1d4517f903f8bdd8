/*
 * Base for reading and writing one named property, declared with a value type, on a given object;
 * subclasses supply get and set.
 */
package app.core;

public abstract class PropertyAccessor {

	public final String name;
	public final Class valueType;

	public PropertyAccessor(Class valueType, String name) {
		this.name = name;
		this.valueType = valueType;
	}

	public abstract Object get(Object object);

	public String getName() {
		return name;
	}

	public abstract void set(Object object, Object value);

}
