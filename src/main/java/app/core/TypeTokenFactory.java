/*
 * Returns Z6.l applied to a new anonymous TypeTokenBase subclass and TypeTokenBase.class.
 */
package app.core;

import app.core.Z6;

public abstract class TypeTokenFactory 
{
    public static Z6 newTypeToken()
    {
        return Z6.l(new TypeTokenBase() {}, TypeTokenBase.class);
    }
}
