package app.core;

import java.util.List;

/** Hands the component runtime the components of one part of the SDK. */
public interface ComponentRegistrar {
    List<Z6> getComponents();
}
