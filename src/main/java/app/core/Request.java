/*
 * Holds a request's source, interceptor list, cache policy and tag. Builder.build copies the
 * builder's interceptors into an unmodifiable list. EMPTY is built from builder defaults: null
 * source and cache policy, no interceptors and an empty tag. toBytes passes the whole request to
 * ByteEncoder.encode.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Request {
    public static final Request EMPTY = builder().build();

    public final RequestSource source;
    public final List interceptors;
    public final CachePolicy cachePolicy;
    public final String tag;

    /**
     * Stores the list reference as given; only build wraps a copy, so a request made directly with
     * this constructor keeps the caller's list.
     */
    public Request(
            RequestSource source, List interceptors, CachePolicy cachePolicy, String tag)
    {
        this.source = source;
        this.interceptors = interceptors;
        this.cachePolicy = cachePolicy;
        this.tag = tag;
    }

    public static Request.Builder builder() {
        return new Request.Builder();
    }

    public String getTag() {
        return tag;
    }

    public CachePolicy getCachePolicy() {
        return cachePolicy;
    }

    public List getInterceptors() {
        return interceptors;
    }

    public RequestSource getSource() {
        return source;
    }

    public byte[] toBytes() {
        return ByteEncoder.encode(this);
    }

    public static final class Builder {

        public RequestSource source = null;
        public List interceptors = new ArrayList<>();
        public CachePolicy cachePolicy = null;
        /**
         * The tag defaults to the empty string, not null.
         */
        public String tag = "";

        /**
         * Interceptors are kept in the order they are added.
         */
        public Request.Builder addInterceptor(final RequestInterceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Request build() {
            // The unmodifiable list wraps a copy, so interceptors added to this builder
            // later do not appear in requests already built.
            return new Request(source, Collections.unmodifiableList(new ArrayList<>(interceptors)), cachePolicy, tag);
        }

        public Request.Builder setTag(final String tag) {
            this.tag = tag;
            return this;
        }

        public Request.Builder setCachePolicy(final CachePolicy cachePolicy) {
            this.cachePolicy = cachePolicy;
            return this;
        }

        public Request.Builder setSource(final RequestSource source) {
            this.source = source;
            return this;
        }
    }
}
