package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * A view's styled attributes, read through one TypedArray that must be recycled after use.
 */
public class TypedArrayWrapper {
    public final Context context;
    public final TypedArray typedArray;

    public TypedArrayWrapper(Context context, TypedArray typedArray) {
        this.context = context;
        this.typedArray = typedArray;
    }

    public static TypedArrayWrapper obtain(Context context, AttributeSet attrs, int[] attrIds,
            int defStyleAttr, int defStyleRes) {
        return new TypedArrayWrapper(context,
                context.obtainStyledAttributes(attrs, attrIds, defStyleAttr, defStyleRes));
    }

    public static TypedArrayWrapper obtain(Context context, AttributeSet attrs, int[] attrIds) {
        return new TypedArrayWrapper(context, context.obtainStyledAttributes(attrs, attrIds));
    }

    public TypedArray getTypedArray() {
        return typedArray;
    }

    public boolean hasValue(int index) {
        return typedArray.hasValue(index);
    }

    public int getResourceId(int index, int defValue) {
        return typedArray.getResourceId(index, defValue);
    }

    public int getInt(int index, int defValue) {
        return typedArray.getInt(index, defValue);
    }

    public int getColor(int index, int defValue) {
        return typedArray.getColor(index, defValue);
    }

    public ColorStateList getColorStateList(int index) {
        return typedArray.getColorStateList(index);
    }

    /** The drawable at index, loaded through the context (so themed) when it names a resource. */
    public Drawable getDrawable(int index) {
        int resourceId = typedArray.getResourceId(index, 0);
        return resourceId != 0 ? context.getDrawable(resourceId) : typedArray.getDrawable(index);
    }

    /** The drawable at index as the array gives it, or null when the attribute is not set. */
    public Drawable getDrawableOrDefault(int index) {
        return typedArray.hasValue(index) ? typedArray.getDrawable(index) : null;
    }

    public void recycle() {
        typedArray.recycle();
    }
}
