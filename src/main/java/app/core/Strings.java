/*
 * Formats a message by replacing each "%s" with the next argument in order. It tolerates null
 * arguments and toString failures, and appends leftover arguments in brackets.
 */
package app.core;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class Strings {

    /**
     * Each argument is first turned into a string in place, overwriting the array's elements: null
     * becomes "null", and a toString that throws is logged as a warning and shown as
     * "<ClassName@hash threw ExceptionName>". For example, ("a %s b", 1, 2) gives "a 1 b [2]",
     * while ("%s %s", 1) gives "1 %s" and leaves the unused placeholder as it is.
     */
    public static String lenientFormat(final String s, final Object... array) {
        String string;
        for (int i = 0; i < array.length; ++i) {
            if (array[i] == null) {
                string = "null";
            } else {
                try {
                    string = array[i].toString();
                } catch (Exception ex) {
                    final String tempStr = array[i].getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(array[i]));
                    Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(tempStr), ex);
                    string = "<" + tempStr + " threw " + ex.getClass().getName() + ">";
                }
            }
            array[i] = string;
        }
        // The initial capacity allows about 16 characters per argument.
        final StringBuilder sb = new StringBuilder(s.length() + array.length * 16);
        int n = 0;
        int start = 0;
        while (n < array.length) {
            final int index = s.indexOf("%s", start);
            if (index == -1) {
                break;
            }
            sb.append(s, start, index);
            sb.append(array[n++]);
            start = index + 2;
        }
        sb.append(s, start, s.length());
        // arguments without a placeholder are appended in brackets
        if (n < array.length) {
            sb.append(" [");
            sb.append(array[n++]);
            while (n < array.length) {
                sb.append(", ");
                sb.append(array[n++]);
            }
            sb.append(']');
        }
        return sb.toString();
    }

    public static boolean isNullOrEmpty(final String s) {
        return StringChecks.isNullOrEmpty(s);
    }
}
