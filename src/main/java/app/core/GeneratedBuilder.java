/*
 * Builds messages by editing a mutable instance created from an immutable default instance. Edits
 * go through ensureMutable, which swaps in a mutable copy once the current instance has been
 * frozen. buildPartial freezes the instance and returns it; build also checks required fields.
 * Merging delegates to the schema that SchemaLookup finds for the message class.
 */
package app.core;

public abstract class GeneratedBuilder extends BuilderBase {
    public final GeneratedMessageBase defaultInstance;
    public GeneratedMessageBase instance;

    public GeneratedBuilder(GeneratedMessageBase generatedMessageBase) {
        this.defaultInstance = generatedMessageBase;
        if (generatedMessageBase.isMutable()) {
            throw new IllegalArgumentException("Default instance must be immutable.");
        }
        // Because a mutable default is rejected, each builder starts from its own fresh mutable
        // instance instead of sharing state with the default.
        this.instance = generatedMessageBase.newMutableInstance();
    }

    public static void mergeInto(Object obj, Object obj2) {
        SchemaLookup.getInstance().schemaFor(obj.getClass()).mergeFrom(obj, obj2);
    }

    @Override
    public final boolean isInitialized() {
        return GeneratedMessageBase.isInitialized(this.instance, false);
    }

    @Override
    public final GeneratedBuilder clone() {
        // dynamicMethod(5, ...) yields a new builder of the same type, as ItemListMessage's case 4
        // does. The copy receives this builder's frozen instance, so both share that instance
        // until one of them edits and copies it.
        GeneratedBuilder copy = (GeneratedBuilder) this.defaultInstance.dynamicMethod(5, null, null);
        copy.instance = buildPartial();
        return copy;
    }

    public final GeneratedBuilder mergeFrom(final GeneratedMessageBase generatedMessageBase) {
        // Merging in the default instance adds nothing, so the method returns early without making
        // a copy.
        if (this.defaultInstance.equals(generatedMessageBase)) {
            return this;
        }
        this.ensureMutable();
        mergeInto(this.instance, generatedMessageBase);
        return this;
    }

    @Override
    public final GeneratedMessageBase build() {
        GeneratedMessageBase result = buildPartial();
        if (GeneratedMessageBase.isInitialized(result, true)) {
            return result;
        }
        throw new IncompleteMessageException(result);
    }

    @Override
    public GeneratedMessageBase buildPartial() {
        // Freezing happens at most once, and later calls return the same frozen instance; for that
        // reason ensureMutable must copy it before any further edit.
        if (!this.instance.isMutable()) {
            return this.instance;
        }
        this.instance.makeImmutable();
        return this.instance;
    }

    public final void ensureMutable() {
        if (!this.instance.isMutable()) {
            makeMutableCopy();
        }
    }

    /**
     * The copy is made by merging the frozen instance into a fresh mutable one, which leaves the
     * frozen object untouched for anyone already holding it.
     */
    public void makeMutableCopy() {
        GeneratedMessageBase generatedMessageBase = defaultInstance.newMutableInstance();
        mergeInto(generatedMessageBase, instance);
        instance = generatedMessageBase;
    }
}
