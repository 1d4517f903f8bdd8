/*
 * Immutable lookup key made of an Api, its options and a tag. The hash is computed once in the
 * constructor from all three, and equals compares the same three fields through ObjectUtils.equal,
 * so equal keys share a hash; getName reads the name from source.
 */
package app.core;

public final class ResourceKey {
    public final Api source;
    public final Api.Options kind;
    public final String tag;
    public final int hash;

    public ResourceKey(Api source, Api.Options kind, String tag) {
        this.source = source;
        this.kind = kind;
        this.tag = tag;
        hash = ObjectUtils.hash(source, kind, tag);
    }

    public static ResourceKey of(Api source, Api.Options kind, String tag) {
        return new ResourceKey(source, kind, tag);
    }

    public final String getName() {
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
