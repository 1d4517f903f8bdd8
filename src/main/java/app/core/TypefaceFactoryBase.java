package app.core;

import android.graphics.Typeface;

import java.lang.reflect.Method;

/**
 * The base of the typeface factories that build a Typeface from the platform's non-public
 * FontFamily class: it looks that class and the factory's create method up once, by reflection;
 * both stay null where the platform lacks them.
 */
public abstract class TypefaceFactoryBase extends TypefaceCompatBaseImpl {
    public final Class fontFamilyClass;
    public final Method createMethod;

    public TypefaceFactoryBase() {
        Class family;
        Method create;
        try {
            family = Class.forName("android.graphics.FontFamily");
            create = getCreateMethod(family);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            family = null;
            create = null;
        }
        fontFamilyClass = family;
        createMethod = create;
    }

    /** The platform method that makes a Typeface from an array of font families. */
    public abstract Method getCreateMethod(Class fontFamily) throws NoSuchMethodException;

    /** A Typeface of the one font family given. */
    public abstract Typeface createTypeface(Object fontFamily);
}
