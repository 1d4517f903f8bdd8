package androidx.appcompat.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for AndroidX appcompat's alert dialog, under the short names the app's code calls: it
 * hands each call on to the platform's android.app.AlertDialog.
 */
public class a {
    public final AlertDialog dialog;

    public a(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    /** The builder: o title, h message, m positive, i neutral, j negative button, f icon. */
    public static class a_2 {
        public final AlertDialog.Builder builder;

        public a_2(Context context, int theme) {
            builder = new AlertDialog.Builder(context, theme);
        }

        public a_2 o(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        public a_2 h(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        public a_2 m(CharSequence label, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(label, listener);
            return this;
        }

        public a_2 i(CharSequence label, DialogInterface.OnClickListener listener) {
            builder.setNeutralButton(label, listener);
            return this;
        }

        public a_2 j(CharSequence label, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(label, listener);
            return this;
        }

        public a_2 f(int iconId) {
            builder.setIcon(iconId);
            return this;
        }

        public a_2 d(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        public a_2 k(DialogInterface.OnDismissListener listener) {
            builder.setOnDismissListener(listener);
            return this;
        }

        public a a() {
            return new a(builder.create());
        }
    }
}
