package app.core;

public final class ResourceKey {
    public final ResourceSource source;
    public final ResourceSource.Kind kind;
    public final String tag;
    public final int hash;

    public ResourceKey(ResourceSource source, ResourceSource.Kind kind, String tag) {
        this.source = source;
        this.kind = kind;
        this.tag = tag;
        // The hash is computed once. All three fields are final, so it stays valid.
        hash = ObjectUtils.hash(source, kind, tag);
    }

    public static ResourceKey of(ResourceSource source, ResourceSource.Kind kind, String tag) {
        return new ResourceKey(source, kind, tag);
    }

    public final String getName() {
        // Requires a non-null source.
        return source.getName();
    }

    @Override
    public final boolean equals(Object object) {
        if (object == null)
            return false;
        else if (object == this)
            return true;
        if (object instanceof ResourceKey) {
            ResourceKey k = (ResourceKey) object;
            // Compares the same three fields that were hashed, null-safely, so equal keys always
            // share a hash.
            return ObjectUtils.equal(source, k.source) &&
                    ObjectUtils.equal(kind, k.kind) &&
                    ObjectUtils.equal(tag, k.tag);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return hash;
    }
}
