package app.core;

/** What a component (Z6) depends on: a key, one value or a set of them, and whether it is injected directly. */
public final class DependencySpec {
    public final TypeKey type;
    public final boolean set;
    public final boolean directInjection;

    public DependencySpec(TypeKey type, boolean set, boolean directInjection) {
        this.type = type;
        this.set = set;
        this.directInjection = directInjection;
    }

    public TypeKey getType() {
        return type;
    }

    public boolean isSet() {
        return set;
    }

    public boolean isDirectInjection() {
        return directInjection;
    }
}
