package app.core;

import java.util.Map;

import app.core.E3;
import app.core.t4;

/**
 * Creates a {@code t4} from a content string, an {@code E3} value, a width, a height and a hint map.
 */
public interface RequestFactory {

    /**
     * Hints is a raw Map, and implementations decide which keys they read.
     */
    t4 create(String content, E3 format, int width, int height, Map hints);
}
