/*
 * Pastes the text of a content payload into a TextView. onApplyInsets returns a payload whose
 * source is 2 unchanged. For any other source it turns each clip item into text with
 * coerceItemText and writes the first item over the current selection with replaceSelection. Each
 * later item goes after a newline at the selection end. It then returns null, since the payload
 * has been fully used.
 */
package app.core;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.Objects;

public final class TextContentReceiver implements InsetsListener {

    @Override
    public Transform onApplyInsets(View view, Transform payload) {
        if (Log.isLoggable("ReceiveContent", Log.DEBUG)) {
            Objects.toString(payload);
        }
        if (payload.getSource() == 2) {
            return payload;
        }
        ClipData clip = payload.getClip();
        int flags = payload.getFlags();
        TextView view2 = (TextView) view;
        Editable editable = (Editable) view2.getText();
        Context context = view2.getContext();
        boolean didFirst = false;
        // Items whose text is null are skipped and do not count as the first item, so the next
        // non-null item still replaces the selection.
        for (int i = 0; i < clip.getItemCount(); i++) {
            CharSequence text = TextContentReceiver.coerceItemText(context, clip.getItemAt(i), flags);
            if (text != null) {
                if (!didFirst) {
                    TextContentReceiver.replaceSelection(editable, text);
                    didFirst = true;
                } else {
                    editable.insert(Selection.getSelectionEnd(editable), "\n");
                    editable.insert(Selection.getSelectionEnd(editable), text);
                }
            }
        }
        return null;
    }

    public static CharSequence coerceItemText(Context context, ClipData.Item item, int i) {
        // Bit 1 of the flags asks for plain text, and a Spanned result is flattened to a String.
        // Without that bit the item's styled text is kept.
        if ((i & 1) != 0) {
            CharSequence text = item.coerceToText(context);
            return text instanceof Spanned ? text.toString() : text;
        }
        return item.coerceToStyledText(context);
    }

    public static void replaceSelection(Editable editable, CharSequence replacement) {
        int selStart = Selection.getSelectionStart(editable);
        int selEnd = Selection.getSelectionEnd(editable);
        // Start and end are put in order and clamped at zero. A reversed selection (7, 3)
        // therefore replaces 3..7, and no selection (-1, -1) inserts at position 0.
        int max = Math.max(0, Math.min(selStart, selEnd));
        int end = Math.max(0, Math.max(selStart, selEnd));
        Selection.setSelection(editable, end);
        editable.replace(max, end, replacement);
    }
}
