/*
 * Holds a shared array of the two default keys from KeyConstants.
 */
package app.core;

public abstract class CodecHolder
{

    public static final Key[] defaultKeys = new Key[] {KeyConstants.FIRST_DEFAULT_KEY, KeyConstants.SECOND_DEFAULT_KEY};

}
