package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaterialButtonHelperTest {

    private static Bitmap draw(Drawable background) {
        Bitmap bitmap = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        background.setBounds(0, 0, 100, 60);
        background.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static ColorStateList rippleColorOf(RippleDrawable ripple) {
        Object state = ReflectionHelpers.getField(ripple, "mState");
        return ReflectionHelpers.getField(state, "mColor");
    }

    /** A green rounded button, inset 6 at top and bottom, with a blue 4px stroke and corners of 20px. */
    @Test
    public void helperAppliesStrokeCornerAndRippleToAButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MaterialButton button = new MaterialButton(activity);
        button.setPadding(8, 8, 8, 8);
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.insetTop, "6px")
                .addAttribute(android.R.attr.insetBottom, "6px")
                .addAttribute(R.attr.cornerRadius, "20px")
                .addAttribute(R.attr.strokeWidth, "4px")
                .addAttribute(R.attr.strokeColor, "#ff0000ff")
                .addAttribute(android.R.attr.backgroundTint, "#ff00ff00")
                .addAttribute(R.attr.rippleColor, "#80ff0000")
                .build();
        TypedArray typedArray = activity.obtainStyledAttributes(attrs, Attributes.MaterialButton);
        ShapeAppearance rounded = new ShapeAppearance();
        rounded.topLeftCorner = rounded.topRightCorner = new RoundedShape();
        rounded.bottomLeftCorner = rounded.bottomRightCorner = new RoundedShape();
        MaterialButtonHelper helper = new MaterialButtonHelper(button, rounded);
        helper.loadFromAttributes(typedArray);
        typedArray.recycle();

        assertEquals(14, button.getPaddingTop());
        assertEquals(14, button.getPaddingBottom());
        assertEquals(8, button.getPaddingStart());
        RippleDrawable ripple = (RippleDrawable) button.getBackground();
        assertSame(helper.backgroundLayer, ripple.findDrawableByLayerId(android.R.id.mask));
        assertEquals(0x80ff0000, rippleColorOf(ripple).getDefaultColor());

        Bitmap bitmap = draw(ripple);
        assertEquals("inset left clear", 0, bitmap.getPixel(50, 2));
        assertEquals("stroke", Color.BLUE, bitmap.getPixel(50, 7));
        assertEquals("fill", Color.GREEN, bitmap.getPixel(50, 30));
        assertEquals("rounded corner cut away", 0, bitmap.getPixel(1, 7));

        helper.setCornerRadius(0);
        helper.setStrokeWidth(0);
        helper.setRippleColor(ColorStateList.valueOf(0x4000ff00));
        assertSame(ripple, button.getBackground());
        assertEquals(0x4000ff00, rippleColorOf(ripple).getDefaultColor());
        bitmap = draw(ripple);
        assertEquals("square corner filled", Color.GREEN, bitmap.getPixel(1, 7));
        assertEquals("no stroke", Color.GREEN, bitmap.getPixel(50, 7));

        // Moving the top inset moves the padding with it and rebuilds the drawable.
        helper.setInsetTop(10);
        assertEquals(18, button.getPaddingTop());
        assertEquals(Color.GREEN, draw(button.getBackground()).getPixel(50, 11));
        assertEquals(0, draw(button.getBackground()).getPixel(50, 8));
    }
}
