/*
 * Chainable writer contract: name and value return an emitter so that calls can chain.
 */
package app.core;

import java.io.IOException;

public interface JsonEmitter {
    JsonEmitter name(String name) throws IOException;

    JsonEmitter value(boolean value) throws IOException;
}
