/*
 * Holds a fixed name and flag. Each getKey call passes both to KeyHelper.create.
 */
package app.core;

public final class KeyedValue implements KeyProvider {
    public final String name;
    public final boolean flag;

    public KeyedValue(String name, boolean flag) {
        this.name = name;
        this.flag = flag;
    }

    @Override
    public final Object getKey() {
        return KeyHelper.create(this.name, this.flag);
    }
}
