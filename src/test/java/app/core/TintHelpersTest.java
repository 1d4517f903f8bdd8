package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TintHelpersTest {
    private static int drawnColour(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 4, 4);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(2, 2);
    }

    @Test
    public void checkMarkAndButtonAreTintedFromAttributesAndSetters() {
        Context context = RuntimeEnvironment.getApplication();
        CheckedTextView checked = new CheckedTextView(context);
        checked.setCheckMarkDrawable(new ColorDrawable(Color.WHITE));
        CheckedTextViewHelper checkedHelper = new CheckedTextViewHelper(checked);
        checkedHelper.loadFromAttributes(Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.checkMarkTint, "#ffff0000")
                .addAttribute(android.R.attr.checkMarkTintMode, "src_in").build(), 0);
        assertEquals(Color.RED, checked.getCheckMarkTintList().getDefaultColor());
        assertEquals(PorterDuff.Mode.SRC_IN, checked.getCheckMarkTintMode());

        CheckedTextView plainChecked = new CheckedTextView(context);
        plainChecked.setCheckMarkDrawable(new ColorDrawable(Color.WHITE));
        CheckedTextViewHelper plainHelper = new CheckedTextViewHelper(plainChecked);
        plainHelper.setTintList(ColorStateList.valueOf(Color.BLUE));
        plainHelper.setTintMode(PorterDuff.Mode.SRC_IN);
        assertEquals(Color.BLUE, drawnColour(plainChecked.getCheckMarkDrawable()));

        CheckBox box = new CheckBox(context);
        CompoundButtonHelper boxHelper = new CompoundButtonHelper(box);
        boxHelper.loadFromAttributes(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.buttonCompat, "@android:drawable/btn_star")
                .addAttribute(android.R.attr.buttonTint, "#ff00ff00")
                .addAttribute(android.R.attr.buttonTintMode, "multiply").build(), 0);
        assertNotNull(box.getButtonDrawable());
        assertEquals(Color.GREEN, box.getButtonTintList().getDefaultColor());
        assertEquals(PorterDuff.Mode.MULTIPLY, box.getButtonTintMode());

        CheckBox plainBox = new CheckBox(context);
        Drawable plain = new ColorDrawable(Color.WHITE);
        plainBox.setButtonDrawable(plain);
        CompoundButtonHelper plainBoxHelper = new CompoundButtonHelper(plainBox);
        plainBoxHelper.setButtonTintMode(PorterDuff.Mode.SRC_IN);
        plainBoxHelper.setButtonTintList(ColorStateList.valueOf(Color.MAGENTA));
        assertSame(plain, plainBox.getButtonDrawable());
        assertEquals(Color.MAGENTA, drawnColour(plainBox.getButtonDrawable()));
    }

    @Test
    public void unknownTintModesFallBackAndNothingIsTintedUntilATintIsSet() {
        assertEquals(PorterDuff.Mode.ADD, TintModeParser.parse(16, null));
        assertEquals(null, TintModeParser.parse(0, null));
        assertEquals(PorterDuff.Mode.SRC_IN, TintModeParser.parse(7, PorterDuff.Mode.SRC_IN));

        CheckedTextView checked = new CheckedTextView(RuntimeEnvironment.getApplication());
        checked.setCheckMarkDrawable(new ColorDrawable(Color.WHITE));
        CheckedTextViewHelper helper = new CheckedTextViewHelper(checked);
        helper.skipOrApply();
        assertEquals(Color.WHITE, drawnColour(checked.getCheckMarkDrawable()));
    }

    @Test
    public void seekBarTickMarksAreTintedAndDrawnAtEachStep() {
        SeekBar bar = new SeekBar(RuntimeEnvironment.getApplication());
        SeekBarTintHelper helper = new SeekBarTintHelper(bar);
        helper.loadFromAttributes(Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.tickMark, "@android:color/white")
                .addAttribute(android.R.attr.tickMarkTint, "#ffff0000")
                .addAttribute(android.R.attr.tickMarkTintMode, "src_in").build(), 0);
        bar.setPadding(0, 0, 0, 0);
        bar.setMax(2);
        bar.layout(0, 0, 100, 10);
        Bitmap bitmap = Bitmap.createBitmap(100, 10, Bitmap.Config.ARGB_8888);
        helper.drawTickMarks(new Canvas(bitmap));
        // Ticks at 0, 50 and 100, each 2x2 around its step; nothing between them.
        assertEquals(Color.RED, bitmap.getPixel(0, 5));
        assertEquals(Color.RED, bitmap.getPixel(50, 5));
        assertEquals(Color.RED, bitmap.getPixel(99, 5));
        assertEquals(0, bitmap.getPixel(25, 5));
        assertEquals(0, bitmap.getPixel(50, 1));
    }

    @Test
    public void drawablesLoadedThroughTheResourcesAreTintedByTheRuleForTheirId() {
        Context context = new android.view.ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), android.R.style.Theme_Material_Light);
        ContextAwareResources resources = new ContextAwareResources(context, context.getResources());
        int accent = ThemeColors.resolveColorInt(context, android.R.attr.colorAccent);
        int background = ThemeColors.resolveColorInt(context, android.R.attr.colorBackground);
        assertEquals(accent, drawnColour(resources.getDrawable(ResourceIds.accent_filter_drawable_1)));
        // White multiplied by the background colour is the background colour.
        assertEquals(background, drawnColour(resources.getDrawable(ResourceIds.multiply_filter_drawable_2)));
        assertEquals(41, resources.getDrawable(ResourceIds.foreground_filter_drawable).getAlpha());

        ColorStateList checkable = DrawableManager.getInstance().getTintList(context, ResourceIds.checkable_drawable);
        // The disabled entry comes first, so a checked state needs the enabled flag to reach accent.
        assertEquals(accent, checkable.getColorForState(
                new int[] {android.R.attr.state_enabled, android.R.attr.state_checked}, 0));
        assertEquals(ThemeColors.resolveColorStateList(context, android.R.attr.colorControlNormal)
                .getDefaultColor(), checkable.getDefaultColor());
    }
}
