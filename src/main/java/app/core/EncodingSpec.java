package app.core;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A target of the transport (RemoteDataStore's): the backend's name, its extras and the encodings
 * it takes, which EventTransport reads as a ListenerSet's listeners.
 */
public final class EncodingSpec implements Target, ListenerSet {
    /** The "cct" backend (no extras), taking proto and json: a guess, no file names them. */
    public static final EncodingSpec DEFAULT =
            new EncodingSpec("cct", null, Encoding.of("proto"), Encoding.of("json"));

    public final String name;
    public final byte[] extras;
    public final Set encodings;

    public EncodingSpec(String name, byte[] extras, Encoding... encodings) {
        this.name = name;
        this.extras = extras;
        this.encodings = Collections.unmodifiableSet(new HashSet(Arrays.asList(encodings)));
    }

    public Set getSupportedEncodings() {
        return encodings;
    }

    @Override
    public Set getListeners() {
        return getSupportedEncodings();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public byte[] getExtras() {
        return extras;
    }
}
