/*
 * Registry of extension fields keyed by containing type and field number; the shared empty
 * instance holds an empty map, so every lookup in it returns null.
 */
package app.core;

import java.util.Collections;
import java.util.Map;

public final class ExtensionLookup {
    public static final ExtensionLookup EMPTY_INSTANCE = new ExtensionLookup(true);

    public final Map extensionsByKey;

    public ExtensionLookup(boolean dummy) {
        this.extensionsByKey = Collections.emptyMap();
    }

    public static ExtensionLookup getEmptyRegistry() {
        // Touches the schema lookup so that it is initialised.
        SchemaLookup lookup = SchemaLookup.INSTANCE;
        return EMPTY_INSTANCE;
    }

    public final ExtensionField findExtensionByNumber(final ContainingType containingType, final int n) {
        // A fresh key object is built on each call, so a map hit depends on IdentityIntPair's
        // equality and not on reusing one key instance.
        final IdentityIntPair identityIntPair = new IdentityIntPair(containingType, n);
        return (ExtensionField) this.extensionsByKey.get(identityIntPair);
    }
}
