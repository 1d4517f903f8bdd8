package app.core;

/**
 * Abstract; it only forwards all six constructor arguments unchanged to ReflectionEntryBase.
 */
public abstract class ReflectionEntry extends ReflectionEntryBase {

	public ReflectionEntry(int id, Object value, Class<?> type, String name, String javaName, int tag) {
		super(id, value, type, name, javaName, tag);
	}

}
