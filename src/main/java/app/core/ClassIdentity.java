/*
 * Provides an identity value for which every ClassIdentity instance equals every other one, plus a
 * shared INSTANCE.
 */
package app.core;

public final class ClassIdentity extends IdentityBase {
    public static final ClassIdentity INSTANCE = new ClassIdentity();

    @Override
    public boolean equals(Object o) {
        return o instanceof ClassIdentity;
    }

    @Override
    public int hashCode() {
        return ClassIdentity.class.hashCode();
    }
}
