package app.core;

/** A reference to a named member of a class: its id, receiver value, owner type, names and tag. */
public abstract class ReflectionEntryBase {
    public final int id;
    public final Object value;
    public final Class<?> type;
    public final String name;
    public final String javaName;
    public final int tag;

    public ReflectionEntryBase(int id, Object value, Class<?> type, String name, String javaName, int tag) {
        this.id = id;
        this.value = value;
        this.type = type;
        this.name = name;
        this.javaName = javaName;
        this.tag = tag;
    }
}
