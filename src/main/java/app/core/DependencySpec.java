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

    /** One instance of the type, handed to the factory directly. */
    public static DependencySpec required(Class<?> type) {
        return new DependencySpec(TypeKey.ofType(type), false, true);
    }

    /** One instance of the type, handed to the factory as a provider (made when first asked). */
    public static DependencySpec requiredProvider(Class<?> type) {
        return new DependencySpec(TypeKey.ofType(type), false, false);
    }

    /** The instances of every member of the set of the type. */
    public static DependencySpec setOf(Class<?> type) {
        return new DependencySpec(TypeKey.ofType(type), true, true);
    }
}
