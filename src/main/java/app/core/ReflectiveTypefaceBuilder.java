/*
 * Builds a Typeface from font-family resource entries through reflection on
 * android.graphics.FontFamily and Typeface.createFromFamiliesWithDefault. ensureReflection looks
 * up the class, constructor and methods once and keeps them in static fields. newFontFamily,
 * addFontStyle and createTypefaceFromFamily call it first and rethrow reflective failures as
 * RuntimeException. createFromFontFamilyFilesResourceEntry copies each font resource to a
 * temporary file, adds it to a single family, and turns any failure into a null result.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class ReflectiveTypefaceBuilder extends TypefaceCompatBaseImpl {

    /**
     * Set once the lookup has been attempted, whether or not it succeeded.
     */
    public static boolean reflectionReady = false;
    public static Constructor fontFamilyConstructor;
    public static Method addFontWeightStyleMethod;
    public static Method createFromFamiliesMethod;
    public static Class fontFamilyClass;
  
    public static boolean addFontStyle(Object family, String fontName, int weight,
            boolean isItalic) {
        ensureReflection();
        try {
            // The reflective result is cast to Boolean and unboxed; false means the font was not
            // added.
            return (Boolean) ReflectiveTypefaceBuilder.addFontWeightStyleMethod
                    .invoke(family, fontName, weight, isItalic);

        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }
    
    private static Typeface createTypefaceFromFamily(Object family) {
        ensureReflection();
        try {
            // array is typed Object, so invoke receives it as the one argument instead of
            // spreading it as varargs.
            Object array = Array.newInstance(fontFamilyClass, 1);
            Array.set(array, 0, family);
            return (Typeface) ReflectiveTypefaceBuilder.createFromFamiliesMethod
                    .invoke(null, array);

        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }    
    
    public static synchronized void ensureReflection() {
        if (reflectionReady) {
            return;
        }
        // Set before the lookup, so a failed lookup is not retried and all four fields stay null.
        reflectionReady = true;

        Method familiesMethod;
        Class clazz;
        Method fontStyleMethod;
        Constructor fontFamilyCtor;

        try {
            Class familiesMethodTypes[] = new Class[1]; 
            clazz = Class.forName("android.graphics.FontFamily"); 
            fontFamilyCtor = clazz.getConstructor(); 
            fontStyleMethod = clazz.getMethod("addFontWeightStyle", String.class, int.class, boolean.class); 
            // Array.newInstance(clazz, 1).getClass() yields the FontFamily array type needed to
            // find the method by its parameter.
            familiesMethodTypes[0] = Array.newInstance(clazz, 1).getClass(); 
            familiesMethod = Typeface.class.getMethod("createFromFamiliesWithDefault", familiesMethodTypes);
  
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            familiesMethod = null;
            clazz = null;
            fontStyleMethod = null;
            fontFamilyCtor = null;
        }
        
        ReflectiveTypefaceBuilder.fontFamilyConstructor = fontFamilyCtor;
        ReflectiveTypefaceBuilder.fontFamilyClass = clazz;
        ReflectiveTypefaceBuilder.addFontWeightStyleMethod = fontStyleMethod;
        ReflectiveTypefaceBuilder.createFromFamiliesMethod = familiesMethod;
    }
    
    private static Object newFontFamily() {
        ensureReflection();
        try {
            return ReflectiveTypefaceBuilder.fontFamilyConstructor.newInstance();
        } catch (IllegalAccessException | InstantiationException
                | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }    
        
    @Override
    public Typeface createFromFontFamilyFilesResourceEntry(Context context,
            FontFamilyEntries.FontFilesEntry request, Resources resources, int style) {
        Object family;
        // Any RuntimeException, including the NullPointerException from null reflective members
        // after a failed lookup, ends in a null Typeface.
        try {
            family = newFontFamily();
        } catch (RuntimeException e) {
            return null;
        }
        FontFamilyEntries.FontFileEntry[] fonts = request.getEntries();
        
        for (FontFamilyEntries.FontFileEntry font : fonts) {
            // Each font gets its own temporary file, deleted in finally whether or not it was
            // added; a missing file, a failed copy or false from addFontStyle returns null.
            File tmpFile = FontFiles.createTempFile(context);
            if (tmpFile == null) {
                return null;
            }
            try {
                if (!FontFiles.copyRawResource(tmpFile, resources, font.resourceId)) {
                    return null;
                }
                if (!addFontStyle(family, tmpFile.getPath(), font.weight,
                    font.italic)) {
                    return null;
                }
            } catch (RuntimeException e) {
                return null;
            } finally {
                tmpFile.delete();
            }
        }
        try {
            return createTypefaceFromFamily(family);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
