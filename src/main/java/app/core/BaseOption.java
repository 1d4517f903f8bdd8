/*
 * An abstract base that holds one integer id, fixed when the object is built.
 */
package app.core;

public abstract class BaseOption {
    public final int id;

    public BaseOption(int id) {
        this.id = id;
    }
}
