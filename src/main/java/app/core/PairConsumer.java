/*
 * Callback that receives two untyped values in one call.
 */
package app.core;

public interface PairConsumer
{
    void accept(Object first, Object second);
}
