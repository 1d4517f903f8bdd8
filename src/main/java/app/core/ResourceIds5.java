/*
 * Declares three consecutive integer constants, each one greater than the last.
 */
package app.core;

public abstract class ResourceIds5 
{
    public static final int firstId = 2131099798;
    public static final int secondId = 2131099799;
    public static final int thirdId = 2131099800;
}
