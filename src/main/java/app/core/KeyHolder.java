/*
 * Stores the key given at construction and returns it from getKey for KeyedContext.Element,
 * passing it to Dk.e first.
 */
package app.core;

/**
 * 提供统一的 key 持有方式：构造时检查 key 非空。
 */
public abstract class KeyHolder implements KeyedContext.Element {
    public final KeyedContext.Key key;

    public KeyHolder(KeyedContext.Key key) {
        Dk.e(key, "key");
        this.key = key;
    }

    @Override
    public KeyedContext.Key getKey() {
        return key;
    }
}
