/*
 * An ExtensionSchema whose mutable and immutable handling is built from findExtensionByNumber and
 * setExtension. getMutableExtensions copies an immutable set and stores the copy on the message
 * before returning it; markImmutable freezes the set found for the message; hasExtension reports
 * false for every message type.
 */
package app.core;

import java.util.Map;

public final class UnsupportedMapSchema extends ExtensionSchema {

    @Override
    public final int getEntrySize(Map.Entry entry) {
        Casts.checkNull(entry.getKey());
        throw null;
    }

    @Override
    public final ExtensionSet findExtensionByNumber(Object ext) {
        Casts.checkNull(ext);
        throw null;
    }

    @Override
    public final void setExtension(Object target, ExtensionSet ext) {
        Casts.checkNull(target);
        throw null;
    }

    @Override
    public final void serializeExtension(FieldWriter writer, Map.Entry extension) {
        Casts.checkNull(extension.getKey());
        throw null;
    }

    @Override
    public final ExtensionSet getMutableExtensions(Object message) {
        ExtensionSet ext = this.findExtensionByNumber(message);
        if (ext.isImmutable()) {
            // The clone is stored on the message, so later calls find the mutable copy and return
            // it directly instead of cloning again.
            ExtensionSet ownedBuilder = (ExtensionSet) ext.clone();
            this.setExtension(message, ownedBuilder);
            return ownedBuilder;
        } else {
            return ext;
        }
    }

    @Override
    public final void markImmutable(Object message) {
        this.findExtensionByNumber(message).makeImmutable();
    }

    @Override
    public final boolean hasExtension(MessageType message) {
        return false;
    }
}
