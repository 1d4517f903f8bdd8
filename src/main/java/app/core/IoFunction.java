package app.core;

import java.io.IOException;

/** A function that may fail with an IOException. */
public interface IoFunction {
    Object apply(Object input) throws IOException;
}
