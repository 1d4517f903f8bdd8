package app.core;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;

/**
 * An input for a PIN or another secret value, with the given character filter.
 */
public class PinInputField extends FormInput {
    public PinInputField(FormScreen screen, int charFilter) {
        super(screen);
        setCharFilter(charFilter);
    }

    @Override
    public String getText() {
        return super.getText().toString();
    }

    /** The icons at the end of the field: show while the text is hidden, hide while it shows. */
    public Drawable showIcon;
    public Drawable hideIcon;
    public Drawable keyImage;

    public void setShowIcon(Bitmap icon) {
        showIcon = new BitmapDrawable(getContext().getResources(), icon);
        updateIcons();
    }

    public void setHideIcon(Bitmap icon) {
        hideIcon = new BitmapDrawable(getContext().getResources(), icon);
        updateIcons();
    }

    /** An image at the start of the field, from the stored images (none while none is stored). */
    public void setKeyImage(String name) {
        String image = StringUtil.getImageUrl(name);
        keyImage = image.isEmpty() ? null : new BitmapDrawable(getContext().getResources(), BitmapWrapper.fromBase64(image).getBitmap2());
        updateIcons();
    }

    public boolean isTextShown() {
        return editor.getTransformationMethod() instanceof HideReturnsTransformationMethod;
    }

    /** A tap on the end icon shows or hides the text. */
    public void updateIcons() {
        Drawable end = isTextShown() ? hideIcon : showIcon;
        for (Drawable d : new Drawable[]{keyImage, end}) {
            if (d != null) {
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            }
        }
        editor.setCompoundDrawables(keyImage, null, end, null);
        editor.setOnTouchListener(end == null ? null : (view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && event.getX() >= editor.getWidth() - editor.getTotalPaddingRight()) {
                editor.setTransformationMethod(isTextShown() ? PasswordTransformationMethod.getInstance()
                        : HideReturnsTransformationMethod.getInstance());
                updateIcons();
                return true;
            }
            return false;
        });
    }
}
