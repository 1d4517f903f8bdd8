/*
 * Decides whether reflective access to a member is allowed. On Java 9 or later, it calls
 * AccessibleObject.canAccess through reflection; otherwise every check answers true. The choice is
 * made once, when AccessChecker is loaded, and kept in INSTANCE. checkPermissions returns ALLOW
 * only for an empty list.
 */
package app.core;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public abstract class ReflectionAccess {
    public static boolean canAccess(AccessibleObject obj, Object o) {
        // Delegates to the checker chosen once at class load.
        return AccessChecker.INSTANCE.canAccess(obj, o);
    }

    public static AccessDecision checkPermissions(List results, Class cls) {
        Iterator iterator = results.iterator();
        while (iterator.hasNext()) {
            Casts.checkNull(iterator.next());
            throw null;
        }
        return AccessDecision.ALLOW;
    }

    public abstract static class AccessChecker {
        public static final AccessChecker INSTANCE;

        static {
            // Stays null on runtimes before Java 9 or without the method, which selects the
            // permissive fallback below.
            AccessChecker accessChecker = null;
            if (JavaVersion.isAtLeastJava9()) {
                try {
                    // Looked up reflectively so this class also loads on runtimes that lack the
                    // method.
                    Method method = AccessibleObject.class.getDeclaredMethod("canAccess", Object.class);
                    accessChecker = new AccessChecker() {
                        @Override
                        public boolean canAccess(AccessibleObject accessibleObject, Object instance) {
                            try {
                                return (Boolean) method.invoke(accessibleObject, instance);
                            } catch (Exception e) {
                                // Any failure of the reflective call, including one thrown by
                                // canAccess itself, surfaces as an unchecked RuntimeException.
                                throw new RuntimeException("Failed invoking canAccess", e);
                            }
                        }
                    };
                } catch (NoSuchMethodException e) {
                    // fallback to default
                }
            }
            if (accessChecker == null) {
                // The fallback grants every access.
                accessChecker = new AccessChecker() {
                    @Override
                    public boolean canAccess(AccessibleObject accessibleObject, Object instance) {
                        return true;
                    }
                };
            }
            INSTANCE = accessChecker;
        }

        public AccessChecker() {
        }

        public abstract boolean canAccess(AccessibleObject accessibleObject, Object instance);
    }
}
