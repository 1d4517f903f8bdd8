package app.core;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * FormInput — styled text input field backed by a custom {@link FilterEditText}.
 *
 * Wraps an EditText and adds:
 *  - Character filter (preset character classes or a custom regex)
 *  - Mask support
 *  - Number formatting (thousands separator)
 *  - Max-length constraint
 *  - Cursor drawable override (API-aware)
 *  - GradientDrawable background for rounded-corner and color support
 *
 * Inner classes:
 *  - FilterEditText    : EditText subclass that sets the cursor drawable and acts as input filter
 *  - MaskWatcher       : character-level mask (e.g. "__/__/____")
 *  - ThousandsWatcher  : inserts period separators for large numbers
 */
public class FormInput extends BaseField {

    public FilterEditText editor;      // Backing native EditText widget
    public GradientDrawable background; // Rounded, themed background for the input field
    public String pattern;             // Character pattern used by the InputFilter, e.g. "[A-Za-z0-9]"
    public MaskWatcher mask;           // Active character mask (if any)
    public boolean maskEnabled;
    public boolean thousandsEnabled;
    public boolean filterEnabled;
    public boolean lengthLimited;
    public int maxLength;
    public boolean focusable;

    // Global drawable resource ID used for the blinking text cursor
    public static int cursorDrawableRes;

    /**
     * Read by FilterEditText.filter on every keystroke, so a newly set pattern applies to the next
     * input.
     */
    public static String patternOf(FormInput input) {
        return input.pattern;
    }

    /** Sets the drawable resource used for the text cursor on all FormInput instances */
    public static void setCursorDrawableRes(int resId) {
        cursorDrawableRes = resId;
    }

    /** Returns the drawable resource used for the text cursor on all FormInput instances */
    public static int getCursorDrawableRes() {
        return cursorDrawableRes;
    }

    /**
     * Constructs a FormInput and initialises the backing FilterEditText with
     * default dimensions, cursor visibility and themed drawables.
     * @param parent the form screen that hosts this field
     */
    public FormInput(FormScreen parent) {
        super(parent);
        FilterEditText edit = new FilterEditText(getContext());
        this.editor = edit;
        setView(edit);
        this.background = new GradientDrawable();
        FilterEditText edit2 = this.editor;
        edit2.setWidth(200);
        edit2.setHeight(50);
        edit2.setCursorVisible(true);
        edit2.setBackgroundDrawable(this.background);
        edit2.setSingleLine();
        // The resource id must be set before a FormInput is constructed. A value of zero or less
        // keeps the platform cursor.
        if (cursorDrawableRes > 0) {
            // API 29 added a public setter. Older releases go through the reflective path in
            // FilterEditText.
            if (Build.VERSION.SDK_INT >= 29) {
                this.editor.setTextCursorDrawable(cursorDrawableRes);
            } else {
                this.editor.setCursorDrawable(cursorDrawableRes);
            }
        }
        setFocusable(true);
    }

    /**
     * Controls whether the field can receive focus (e.g. read-only fields set this to false).
     */
    public void setFocusable(boolean z) {
        // Clickability follows focusability, so a non-focusable field also ignores taps. The flag
        // is cached for isFocusable.
        this.editor.setFocusable(z);
        this.editor.setFocusableInTouchMode(z);
        this.editor.setClickable(z);
        this.focusable = z;
    }

    /** A field the customer may not type in (one the screen fills) is not focusable. */
    public void setEditable(boolean editable) {
        setFocusable(editable);
    }

    /** The text style (applyTextStyle), as the plate screen names it. */
    public void setFont(ClickAction style) {
        applyTextStyle(style);
    }

    /** The width in pixels and the height of the settings. */
    public void setLayoutWidth(int width, BoxedInt height) {
        setSize(width, height);
    }

    /**
     * Applies font family, size and color from a ClickAction style.
     * @param style the style to apply
     */
    public void applyTextStyle(ClickAction style) {
        this.editor.setTypeface(Typeface.create(style.getFontFamily(), style.getFontStyle()), style.getFontStyle());
        this.editor.setTextSize(style.getTextSize());
        this.editor.setTextColor(style.getTextColor());
    }

    /**
     * Sets the hint (placeholder) text shown when the field is empty.
     * @param hint   plain hint string; use {@link #applyHint} for locale-aware text
     */
    public void setHint(String hint) {
        this.editor.setHint(hint);
    }

    /**
     * Applies a locale-aware hint text.
     * @param text FormatText providing the hint string in the active locale
     */
    public void applyHint(FormatText text) {
        setHint(text.getText());
    }

    /** Sets the Android inputType flags (e.g. InputType.TYPE_CLASS_TEXT, TYPE_CLASS_NUMBER). */
    public void setInputType(int type) {
        this.editor.setInputType(type);
    }

    /**
     * Sets the maximum number of characters allowed in the field.
     * If thousands separators are active, the allowed length is extended accordingly.
     * @param maxLength maximum visible character count
     */
    public void setMaxLength(int maxLength) {
        // The extension applies only if enableThousands ran first. Calling this earlier leaves no
        // room for separators.
        if (this.thousandsEnabled) {
            // Adds one slot per group of three digits after the first group. Example: 6 digits
            // give 6 + 1 = 7 ("123.456"), 7 digits give 7 + 2 = 9 ("1.234.567") and 4 digits give
            // 4 + 1 = 5 ("1.234").
            maxLength += maxLength % 3 == 0 ? (maxLength / 3) - 1 : maxLength / 3;
        }
        // setFilters replaces the whole array, so the character filter (the editor itself) must be
        // added again here when it is enabled. It runs before the length check.
        InputFilter[] inputFilterArr = this.filterEnabled ? new InputFilter[]{this.editor, new InputFilter.LengthFilter(maxLength)} : new InputFilter[]{new InputFilter.LengthFilter(maxLength)};
        this.editor.setFilters(inputFilterArr);
        // The stored value is the extended length, which setPattern and setCharFilter reuse when
        // they rebuild the filters.
        this.maxLength = maxLength;
        this.lengthLimited = true;
    }

    /** Sets the cursor position within the field text. */
    public void setSelection(int start) {
        this.editor.setSelection(start);
    }

    /** Sets the field text. */
    public void setValue(String text) {
        setText(text);
    }

    public void setText(String text) {
        this.editor.setText(text);
    }

    /**
     * Sets the input filter pattern by character class.
     * Common presets mapped by value:
     *  -1 → letters only, -2 → number keypad, -3 → alphanumeric,
     * -4 → alphanumeric + hyphen/underscore, -5 → alphanumeric + space.
     * Any other value is treated as a raw InputType int.
     */
    public void setCharFilter(int charFilterType) {
        // Presets -1 and -3 to -5 set a pattern and install the filter. -2 and any other value
        // only change the input type and leave the filters and filterEnabled untouched.
        if (charFilterType == -5) {
            this.pattern = "[A-Za-z0-9 ]";
        } else if (charFilterType == -4) {
            this.pattern = "[A-Za-z0-9_-]";
        } else if (charFilterType == -3) {
            this.pattern = "[A-Za-z0-9]";
        } else if (charFilterType == -2) {
            this.editor.setInputType(2); // InputType.TYPE_CLASS_NUMBER
            return;
        } else if (charFilterType == -1) {
            this.pattern = "[A-Za-z]";
        } else {
            this.editor.setInputType(charFilterType);
            return;
        }
        // Same rebuild as in setMaxLength, so an existing length limit is kept after the character
        // filter.
        InputFilter[] inputFilterArr = this.lengthLimited ? new InputFilter[]{this.editor, new InputFilter.LengthFilter(this.maxLength)} : new InputFilter[]{this.editor};
        this.editor.setFilters(inputFilterArr);
        this.filterEnabled = true;
    }

    /**
     * Sets a regex character class directly as the allowed-character pattern.
     * @param pattern  regex character class (e.g. "[0-9]", "[A-Z]")
     */
    public void setPattern(String pattern) {
        this.pattern = pattern;
        // Rebuilt here because the editor is only part of the filter array once a pattern exists.
        InputFilter[] inputFilterArr = this.lengthLimited ? new InputFilter[]{this.editor, new InputFilter.LengthFilter(this.maxLength)} : new InputFilter[]{this.editor};
        this.editor.setFilters(inputFilterArr);
        this.filterEnabled = true;
    }

    /** Enables thousands-separator formatting on this field. */
    public void enableThousands() {
        addThousandsWatcher(this);
    }

    public void addThousandsWatcher(FormInput input) {
        // Each call adds another watcher. thousandsEnabled must be true before setMaxLength for
        // the length to be extended.
        this.editor.addTextChangedListener(new ThousandsWatcher(input));
        this.thousandsEnabled = true;
    }

    /** Applies layout, color, padding, dimension, corner and visibility properties to the field. */
    @Override
    public void setGravity(int gravity) {
        super.setGravity(gravity);
        this.editor.setGravity(gravity);
    }

    /** What the keyboard's action key does in the input. */
    public void setInputListener(android.widget.TextView.OnEditorActionListener listener) {
        editor.setOnEditorActionListener(listener);
    }

    /** The rounding of the input's border. */
    public void setBorder(int radius) {
        setCornerRadius(radius);
    }

    /**
     * Colors the GradientDrawable instead of replacing the background, so the corner radius stays.
     */
    @Override
    public void setBackgroundColor(int color) {
        this.background.setColor(color); // Fills the GradientDrawable background
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        this.editor.setPadding(left, top, right, bottom);
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        this.editor.setWidth(width);
        this.editor.setHeight(height);
    }

    @Override
    public void setCornerRadius(int cornerRadius) {
        this.background.setCornerRadius(cornerRadius);
    }

    public void setCornerRadius(BoxedInt cornerRadius) {
        setCornerRadius(cornerRadius.getValue2());
    }

    /* The names the virtual account amount screen gives the input's setters. */
    public void setMaxLines(int charFilterType) {
        setCharFilter(charFilterType);
    }

    public void setInputRange(BoxedInt width, BoxedInt height) {
        setSize(width, height);
    }

    public void setEditTextStyle(BoxedInt background) {
        setBackground(background);
    }

    public void setInputMode(FormatText hint) {
        applyHint(hint);
    }

    public void setHintColorFromView(BoxedInt color) {
        applyHintColor(color);
    }

    public void setDefaultValue(BoxedInt cornerRadius) {
        setCornerRadius(cornerRadius);
    }

    /**
     * Only the editor's visibility changes. The base field's handling is not called.
     */
    @Override
    public void setVisibility(int visibility) {
        this.editor.setVisibility(visibility);
    }

    // --- Text-watcher delegation ---
    public void addTextWatcher(TextWatcher textWatcher) {
        this.editor.addTextChangedListener(textWatcher);
    }

    public CharSequence getText() {
        return this.editor.getText();
    }

    public int getSelectionStart() {
        return this.editor.getSelectionStart();
    }

    /**
     * Returns the logical value of the field.
     * When thousands formatting is active, periods are stripped to return the raw number string.
     * When masking is active, the text without mask characters is returned.
     */
    public String getValue() {
        String text = this.editor.getText().toString();
        // Thousands formatting takes precedence over the mask. Only the "." grouping separators
        // are stripped and a "," stays, e.g. "1.234,5" becomes "1234,5".
        return this.thousandsEnabled ? StringUtils.replaceText(text, ".", "") : this.maskEnabled ? this.mask.getUnmaskedText() : text;
    }

    public boolean isFocusable() {
        return this.focusable;
    }

    public void removeTextWatcher(TextWatcher textWatcher) {
        this.editor.removeTextChangedListener(textWatcher);
    }

    public void setHintTextColor(int color) {
        this.editor.setHintTextColor(color);
    }

    /**
     * Activates character-level masking using the supplied mask string.
     * '_' characters in the mask are treated as positions for user input.
     * @param maskPattern  mask template (e.g. "__/__/____")
     */
    public void enableMask(String maskPattern) {
        // Each call adds a new watcher without removing the previous one. getValue reads only the
        // latest mask.
        this.mask = new MaskWatcher(this.editor, maskPattern);
        this.editor.addTextChangedListener(this.mask);
        this.maskEnabled = true;
    }

    /**
     * Sets the hint colour of the backing EditText from the given source.
     */
    /** The colour of the typed text, as a setting holds it. */
    public void setTextColor(BoxedInt color) {
        this.editor.setTextColor(color.getValue2());
    }

    public void applyHintColor(BoxedInt colorSource) {
        int argb = colorSource.getValue2();
        setHintTextColor(argb);
    }

    // --- Inner Classes ---

    /**
     * MaskWatcher — inserts mask separator characters at specific positions as the user types.
     * The mask is stored as a map of {position → separator char}.
     */
    public class MaskWatcher implements TextWatcher {
        public LinkedHashMap maskMap;      // position → separator string
        public LinkedHashSet maskChars;    // unique set of separator characters
        public EditText editText;

        public MaskWatcher(EditText editText, String mask) {
            this.editText = editText;
            this.maskMap = new LinkedHashMap();
            this.maskChars = new LinkedHashSet();
            // Every character other than '_' becomes a fixed separator at its index. Example:
            // "__/__/____" gives {2:"/", 5:"/"} and maskChars {"/"}.
            for (int i = 0; i < mask.toCharArray().length; i++) {
                char[] charArray = mask.toCharArray();
                if (charArray[i] != '_') {
                    this.maskMap.put(Integer.valueOf(i), String.valueOf(charArray[i]));
                    this.maskChars.add(String.valueOf(charArray[i]));
                }
            }
        }

        /**
         * Removes every occurrence of each separator anywhere in the text, so a typed character
         * equal to a separator is removed as well.
         */
        public String getUnmaskedText() {
            String obj = this.editText.getText().toString();
            LinkedHashSet linkedHashSet = this.maskChars;
            if (linkedHashSet != null && linkedHashSet.size() != 0) {
                Iterator it = this.maskChars.iterator();
                while (it.hasNext()) {
                    obj = obj.replace((String) it.next(), "");
                }
            }
            return obj;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

        @Override
        public void afterTextChanged(Editable editable) {
            // Returns before detaching, so an empty field never gets separators inserted.
            if (this.editText.getText().length() == 0) {
                return;
            }
            // Detached while setText runs so the rewrite does not call this watcher again. It is
            // attached again at the end.
            this.editText.removeTextChangedListener(this);
            try {
                int length = this.editText.getText().length();
                String unmaskedText = getUnmaskedText();
                int selectionStart = this.editText.getSelectionStart();
                // Entries come in mask order, so each index already counts the separators inserted
                // before it. Example: "12345" becomes "12/345", and then 5 < 6 gives "12/34/5".
                // "1234" stops at "12/34" because 5 is not less than 5.
                for (Map.Entry entry : (Iterable<Map.Entry>) this.maskMap.entrySet()) {
                    int length2 = unmaskedText.length();
                    int intValue = ((Integer) entry.getKey()).intValue();
                    String str = (String) entry.getValue();
                    if (intValue < length2) {
                        StringBuilder sb = new StringBuilder(unmaskedText);
                        sb.insert(intValue, str);
                        unmaskedText = sb.toString();
                    }
                }
                this.editText.setText(unmaskedText);
                // The cursor moves by the change in total length. When that lands at zero or past
                // the end, it is put just before the last character.
                int length3 = selectionStart + (this.editText.getText().length() - length);
                if (length3 <= 0 || length3 > this.editText.getText().length()) {
                    EditText editText = this.editText;
                    editText.setSelection(Math.max(0, editText.getText().length() - 1));
                } else {
                    this.editText.setSelection(length3);
                }
            } catch (NumberFormatException unused) {
            }
            this.editText.addTextChangedListener(this);
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {}
    }

    /**
     * ThousandsWatcher — reformats the text with thousands separators as the user types
     * big numbers.  Detects the decimal separator and preserves it.
     */
    public class ThousandsWatcher implements TextWatcher {
        public DecimalFormat decimalFormat;
        public DecimalFormat integerFormat;
        public FormInput owner;
        public boolean hasDecimal;

        public ThousandsWatcher(FormInput input) {
            // Grouping '.' and decimal ',' are fixed here whatever the device locale.
            DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
            decimalFormatSymbols.setGroupingSeparator('.');
            decimalFormatSymbols.setDecimalSeparator(',');
            // Keeps up to two fraction digits. Because the separator is always shown, a trailing
            // "," survives reformatting while the user starts typing decimals, e.g. "1234,"
            // becomes "1.234,".
            DecimalFormat decimalFormat = new DecimalFormat("#,###.##");
            this.decimalFormat = decimalFormat;
            decimalFormat.setDecimalSeparatorAlwaysShown(true);
            this.decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
            DecimalFormat decimalFormat2 = new DecimalFormat("#,###");
            this.integerFormat = decimalFormat2;
            decimalFormat2.setDecimalFormatSymbols(decimalFormatSymbols);
            this.owner = input;
            this.hasDecimal = false;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

        @Override
        public void afterTextChanged(Editable editable) {
            // Removed for the duration so setText does not trigger this watcher again.
            this.owner.removeTextWatcher(this);
            try {
                int length = this.owner.getText().length();
                // The grouping dots are stripped before parsing so the formatter regroups from
                // scratch.
                String replace = editable.toString().replace(String.valueOf(this.decimalFormat.getDecimalFormatSymbols().getGroupingSeparator()), "");
                DecimalFormat decimalFormat = this.decimalFormat;
                // Text that cannot be parsed, such as an empty field, throws ParseException. The
                // text is then left as typed and the watcher is attached again.
                Number parse = decimalFormat.parse(replace);
                int selectionStart = this.owner.getSelectionStart();
                // hasDecimal is set by onTextChanged, which runs before afterTextChanged for the
                // same edit.
                if (this.hasDecimal) {
                    String fraction = replace.substring(replace.indexOf(this.decimalFormat.getDecimalFormatSymbols().getDecimalSeparator()));
                    fraction = fraction.substring(0, Math.min(fraction.length(), this.decimalFormat.getMaximumFractionDigits() + 1));
                    this.owner.setText(this.integerFormat.format(parse.longValue()) + fraction);
                } else {
                    this.owner.setText(this.integerFormat.format(parse));
                }
                int length2 = selectionStart + (this.owner.getText().length() - length);
                if (length2 <= 0 || length2 > this.owner.getText().length()) {
                    FormInput formInput = this.owner;
                    formInput.setSelection(formInput.getText().length() - 1);
                } else {
                    this.owner.setSelection(length2);
                }
            } catch (NumberFormatException | ParseException unused) {
            }
            this.owner.addTextWatcher(this);
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            // Only the "," decimal separator switches to the fractional format.
            if (charSequence.toString().contains(String.valueOf(this.decimalFormat.getDecimalFormatSymbols().getDecimalSeparator()))) {
                this.hasDecimal = true;
            } else {
                this.hasDecimal = false;
            }
        }
    }

    /**
     * FilterEditText — EditText subclass that:
     * (1) sets the cursor drawable through reflection below API 29, and
     * (2) implements InputFilter to enforce the configured character pattern.
     */
    public class FilterEditText extends BaseEditText implements InputFilter {
        public FilterEditText(Context context) {
            super(context);
        }

        public void setCursorDrawable(Object obj) {
            if (Build.VERSION.SDK_INT < 29) {
                try {
                    // Below API 29 there is no public setter, so the private TextView field is
                    // written by reflection. Any failure leaves the default cursor.
                    Field declaredField = TextView.class.getDeclaredField("mCursorDrawableRes");
                    declaredField.setAccessible(true);
                    declaredField.set(this, obj);
                } catch (Exception e) {
                    SessionManager.isDebugBuild();
                }
            }
        }

        /**
         * InputFilter implementation: filters out any characters not matching the configured pattern.
         * Only the characters that pass the pattern match are appended to the result; the rest are dropped.
         */
        @Override
        public CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
            // Each character is matched on its own, so the pattern must describe exactly one
            // character, such as "[A-Z]".
            StringBuilder sb = new StringBuilder(charSequence.length());
            while (i < i2) {
                String valueOf = String.valueOf(charSequence.charAt(i));
                if (Pattern.compile(FormInput.patternOf(FormInput.this)).matcher(valueOf).matches()) {
                    sb.append(valueOf);
                }
                i++;
            }
            // Returning null keeps the source as typed, spans included. A shorter string replaces
            // it with only the matching characters.
            if (sb.length() < charSequence.length()) {
                return sb.toString();
            }
            return null; // No filtering needed — accept all input
        }
    }

    /** The text typed (getValue). */
    public String getInputText() {
        return getValue();
    }
}
