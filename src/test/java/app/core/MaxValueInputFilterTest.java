package app.core;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MaxValueInputFilterTest {
    private EditText field(int max) {
        EditText text = new EditText(RuntimeEnvironment.getApplication());
        text.setFilters(new InputFilter[] {new MaxValueInputFilter(max)});
        return text;
    }

    @Test
    public void typedValueUpToTheMaximumIsKeptAndAboveItIsRefused() {
        EditText text = field(100);
        text.append("10");
        text.append("0");
        assertEquals("100", text.getText().toString());
        text.append("1");
        assertEquals("100", text.getText().toString());
    }

    @Test
    public void textThatIsNoNumberIsRefused() {
        EditText text = field(100);
        text.append("7");
        text.append("x");
        assertEquals("7", text.getText().toString());
    }
}
