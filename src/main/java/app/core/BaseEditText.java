package app.core;

import android.content.Context;
import android.widget.EditText;

/**
 * The text box that the form's input fields extend.
 */
public class BaseEditText extends EditText {
    public BaseEditText(Context context) {
        super(context);
    }
}
