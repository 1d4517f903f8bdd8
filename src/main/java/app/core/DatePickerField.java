/*
 * A form field whose text comes from a date picker dialog instead of the keyboard. Tapping the
 * inner text box opens a DatePickerDialog at the stored year, month and day, limited by the
 * optional min and max bounds. When a date is picked, dateSetHandler stores it, writes it into the
 * box in dateFormat and then notifies the caller's listener. The static accessors let the
 * anonymous handler and the inner classes reach the field's state.
 */
package app.core;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.regex.Pattern;

public class DatePickerField extends BaseField {
    public GradientDrawable background;
    public DateEditText editText;
    /**
     * Bounds in epoch milliseconds for the picker. Null means the dialog gets no bound on that
     * side.
     */
    public Long maxDate = null;
    public Long minDate = null;
    public String separator = "-";
    /**
     * When true, getText drops every "." from the typed text, so "05.01.2024" is returned as
     * "05012024".
     */
    public boolean stripDots;
    /**
     * SimpleDateFormat pattern for the shown text. The default matches the intermediate form, so
     * the text is left unchanged.
     */
    public String dateFormat = "ddMMyyyy";
    public DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * The stored date seeds the dialog. The month is zero-based, as the picker reports it, and is
     * only shifted by one when formatted.
     */
    public int year;
    public int month;
    public int day;
    /**
     * Regex that each inserted character must match on its own in DateEditText.filter. It is
     * compiled again for every character.
     */
    public String allowedPattern;
    /**
     * Stores the picked date and builds a zero-padded day-month-year string. For example, year
     * 2024, month index 0 and day 5 give "05012024". That string is parsed as ddMMyyyy and
     * reformatted with dateFormat.
     */
    public DatePickerDialog.OnDateSetListener dateSetHandler = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(final DatePicker view, final int year, final int month, final int day) {
            DatePickerField.setYear(DatePickerField.this, year);
            DatePickerField.setMonth(DatePickerField.this, month);
            DatePickerField.setDay(DatePickerField.this, day);
            final String yearText = StringUtils.padLeft(new Integer(DatePickerField.getYear(DatePickerField.this)).toString(), 4, "0");
            final String monthText = StringUtils.padLeft(new Integer(DatePickerField.getMonth(DatePickerField.this) + 1).toString(), 2, "0");
            String format = StringUtils.padLeft(new Integer(DatePickerField.getDay(DatePickerField.this)).toString(), 2, "0") + monthText + yearText;
            try {
                // With dateFormat "dd/MM/yyyy" the example becomes "05/01/2024". If parsing fails,
                // the padded ddMMyyyy string is kept as the text.
                format = new SimpleDateFormat(DatePickerField.getDateFormat(DatePickerField.this)).format(new SimpleDateFormat("ddMMyyyy").parse(format));
            }
            catch (ParseException ex) {
                SessionManager.isDebugBuild();
            }
            DatePickerField.this.setText(format);
            // The caller's listener runs only after the text has been updated, so it can read the
            // new value through getText.
            if (DatePickerField.getDateSetListener(DatePickerField.this) != null) {
                DatePickerField.getDateSetListener(DatePickerField.this).onDateSet(view, year, month, day);
            }
        }
    };
    
    public void setDateFormat(final String s) {
        this.dateFormat = s;
    }
    
    public void applyStyle(final ClickAction style) {
        // The ClickAction font style is used twice: once to create the typeface and once as the
        // style flag for setTypeface.
        this.editText.setTypeface(Typeface.create(style.getFontFamily(), style.getFontStyle()), style.getFontStyle());
        this.editText.setTextSize(style.getTextSize());
        this.editText.setTextColor(style.getTextColor());
    }
    
    public void setHint(final String hint) {
        this.editText.setHint(hint);
    }
    
    public void setHintText(final FormatText formatText) {
        this.setHint(formatText.getText());
    }
    
    public void setMaxDate2(final Long maxDate) {
        this.maxDate = maxDate;
    }
    
    public void setMinDate2(final Long minDate) {
        this.minDate = minDate;
    }
    
    public void setDateSetListener(final DatePickerDialog.OnDateSetListener dateSetListener) {
        this.dateSetListener = dateSetListener;
    }
    
    public String getText() {
        final String string = this.editText.getText().toString();
        if (this.stripDots) {
            return StringUtils.replaceText(string, ".", "");
        }
        return string;
    }
    
    public void setText(final String text) {
        this.editText.setText(text);
    }
    
    @Override
    public void setGravity(final int gravity) {
        super.setGravity(gravity);
        this.editText.setGravity(gravity);
    }
    
    public void setHintTextColor(final int hintTextColor) {
        this.editText.setHintTextColor(hintTextColor);
    }
    
    public void setHintColor(final BoxedInt color) {
        this.setHintTextColor(color.getValue2());
    }
    
    /**
     * The colour goes to the shared drawable instead of the view, so the corner radius set on that
     * drawable is kept.
     */
    @Override
    public void setBackgroundColor(final int color) {
        this.background.setColor(color);
    }
    
    @Override
    public void setSize(final int width, final int height) {
        super.setSize(width, height);
        this.editText.setWidth(width);
        this.editText.setHeight(height);
    }
    
    @Override
    public void setCornerRadius(final int radius) {
        this.background.setCornerRadius(radius);
    }
    
    /**
     * Turns focus and clicks on or off together. Off means the soft keyboard never opens for
     * typing.
     */
    private void setInputEnabled(final boolean focusable) {
        this.editText.setFocusable(focusable);
        this.editText.setFocusableInTouchMode(focusable);
        this.editText.setClickable(focusable);
    }
    
    public DatePickerField(final FormScreen formScreen) {
        super(formScreen);
        // The text box must exist before anything below configures it, so it is created and set as
        // the field's view first.
        this.setView(this.editText = new DateEditText(this.getContext()));
        this.background = new GradientDrawable();
        this.editText.setWidth(200);
        this.editText.setHeight(50);
        this.editText.setCursorVisible(true);
        this.editText.setBackgroundDrawable(this.background);
        this.editText.setSingleLine();
        // Typing is disabled. The click listener registered below is how the user enters a date.
        this.setInputEnabled(false);
        final Date time = new Date();
        final Calendar instance = new GregorianCalendar();
        instance.setTime(time);
        // Seeds the stored date with today's date (Calendar YEAR, MONTH and DAY_OF_MONTH), so the
        // first dialog opens on today.
        this.year = instance.get(1);
        this.month = instance.get(2);
        this.day = instance.get(5);
        this.editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The dialog opens on the last picked date, because dateSetHandler overwrites
                // year, month and day.
                final DatePickerDialog datePickerDialog = new DatePickerDialog(DatePickerField.this.getContext(), 5, DatePickerField.getDateSetHandler(DatePickerField.this), DatePickerField.getYear(DatePickerField.this), DatePickerField.getMonth(DatePickerField.this), DatePickerField.getDay(DatePickerField.this));
                if (DatePickerField.getMinDate(DatePickerField.this) != null) {
                    datePickerDialog.getDatePicker().setMinDate(DatePickerField.getMinDate(DatePickerField.this));
                }
                if (DatePickerField.getMaxDate(DatePickerField.this) != null) {
                    datePickerDialog.getDatePicker().setMaxDate(DatePickerField.getMaxDate(DatePickerField.this));
                }
                datePickerDialog.show();
            }
        });
    }
    
    public static String getAllowedPattern(final DatePickerField datePickerField) {
        return datePickerField.allowedPattern;
    }
    
    public static String getDateFormat(final DatePickerField datePickerField) {
        return datePickerField.dateFormat;
    }
    
    public static DatePickerDialog.OnDateSetListener getDateSetListener(final DatePickerField datePickerField) {
        return datePickerField.dateSetListener;
    }
    
    public static DatePickerDialog.OnDateSetListener getDateSetHandler(final DatePickerField datePickerField) {
        return datePickerField.dateSetHandler;
    }
    
    public static int getYear(final DatePickerField datePickerField) {
        return datePickerField.year;
    }
    
    public static int setYear(final DatePickerField datePickerField, final int year) {
        return datePickerField.year = year;
    }
    
    public static int getMonth(final DatePickerField datePickerField) {
        return datePickerField.month;
    }
    
    public static int setMonth(final DatePickerField datePickerField, final int month) {
        return datePickerField.month = month;
    }
    
    public static int getDay(final DatePickerField datePickerField) {
        return datePickerField.day;
    }
    
    public static int setDay(final DatePickerField datePickerField, final int day) {
        return datePickerField.day = day;
    }
    
    public static Long getMinDate(final DatePickerField datePickerField) {
        return datePickerField.minDate;
    }
    
    public static Long getMaxDate(final DatePickerField datePickerField) {
        return datePickerField.maxDate;
    }
    
    public class DateEditText extends EditText implements InputFilter
    {
        public DateEditText(final Context context) {
            super(context);
        }
        
        // Rejects the input if any character does not match the allowed pattern.
        @Override
        public CharSequence filter(final CharSequence source, int start, final int end, final Spanned dest, final int destStart, final int destEnd) {
            // Checks every inserted character from start up to end. A single mismatch rejects the
            // whole insertion, and returning null keeps the source as it is.
            while (start < end) {
                if (!Pattern.compile(DatePickerField.getAllowedPattern(DatePickerField.this)).matcher(String.valueOf(source.charAt(start))).matches()) {
                    return "";
                }
                ++start;
            }
            return null;
        }
    }
}
