/*
 * Declares static encoding entry points taking an AbstractBase: one returns an int and one writes
 * into an Output.
 */
package app.core;

public abstract class ProtoCodec {
    public static int encodeWith(AbstractBase abstractBase, Object obj, Object obj2) {
        throw null;
    }

    public static void encodeInto(Output output, AbstractBase abstractBase, Object obj, Object obj2) {
        throw null;
    }
}
