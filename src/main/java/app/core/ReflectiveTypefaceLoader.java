/*
 * Creates a Typeface through Typeface's declared method createFromFamiliesWithDefault, which
 * getCreateMethod looks up by reflection and makes accessible. createTypeface uses the inherited
 * fontFamilyClass and createMethod, and rethrows reflective failures as RuntimeException.
 */
package app.core;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectiveTypefaceLoader extends TypefaceFactoryBase {
    @Override
    public Typeface createTypeface(final Object fontFamily) {
        try {
            // The method's first parameter is an array of the family class, so a one-element array
            // of that class is built rather than an Object[].
            final Object familyArray = Array.newInstance(fontFamilyClass, 1);
            Array.set(familyArray, 0, fontFamily);
            // The null receiver works because the method is static; "sans-serif" and -1 for both
            // ints are passed as the remaining arguments.
            return (Typeface) createMethod.invoke(null, familyArray, "sans-serif",
                    -1/* weight */, -1/* italic */);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public Method getCreateMethod(Class fontFamily)
            throws NoSuchMethodException {
        Method m = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault",
                Array.newInstance(fontFamily, 1).getClass(),
                String.class, int.class, int.class);
        m.setAccessible(true);
        return m;
    }

}
