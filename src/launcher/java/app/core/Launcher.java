package app.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import gateway.Bank;
import gateway.GatewayStandIn;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Not a test: the launcher, which starts the program as a user would (README, "Starting the
 * program"). It runs through JUnit's runner because Robolectric needs one; surefire leaves it
 * alone (its name is no test's). It plays the phone: it starts the gateway stand-in on
 * 127.0.0.1:18080 (gw_url_xp), hands in the phone's part (Phone), starts StartupActivity, creates
 * and shows each activity that the program starts and prints each screen as it opens. Commands
 * come from standard input, one a line, until its end: tap TEXT (a button or row), type LABEL TEXT
 * (a field by its label or hint), pick LABEL ITEM, ok, cancel (the dialog shown), back,
 * shot FILE.png, wait (for the gateway's reply). It plays Budi's phone, activated earlier (its
 * token stored); the argument "new" plays a new phone, and "push [message JSON]" starts
 * StartupActivity with a push message, as a phone's notification does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    /** The push of the stand-in bank's notification 1 (type INFO) to its first customer. */
    public static final String PUSH = "{\"index\":\"1\",\"key\":\"1\",\"productCode\":\"1\",\"billId\":\"INFO\"}";

    public final Application app = RuntimeEnvironment.getApplication();
    public final Deque<ActivityController<? extends Activity>> shown = new ArrayDeque<>();
    public Dialog dialogShown;

    public static void main(String[] args) {
        if (args.length > 0 && args[0].equals("new")) {
            System.setProperty("launcher.new", "true");
        }
        if (args.length > 0 && args[0].equals("push")) {
            System.setProperty("launcher.push", args.length > 1 ? String.join(" ", args).substring(5) : PUSH);
        }
        Result result = new JUnitCore().run(Launcher.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // the program's worker threads would keep the phone (and Maven's JVM) running
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        GatewayStandIn gateway = new GatewayStandIn(Bank.sample(), GatewayStandIn.DEFAULT_PORT);
        gateway.start();
        try {
            Phone.prepare(app);
            Intent intent = new Intent(app, StartupActivity.class);
            String push = System.getProperty("launcher.push");
            if (push != null) {
                Bundle bundle = new Bundle();
                bundle.putString("message", push);
                intent.putExtra("pushBundle", bundle);
            }
            open(intent);
            if (!Boolean.getBoolean("launcher.new")) {
                // Budi's phone, activated earlier
                Phone.activated(gateway.bank.byMobile("6281234567890").phoneTokens.get(0));
            }
            settle(false);
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.isBlank() && !line.startsWith("#")) {
                    System.out.println("> " + line);
                    settle(command(line.trim()));
                }
            }
        } finally {
            gateway.stop();
        }
    }

    /** Does one command; true when the next settle waits for something to change. */
    public boolean command(String line) throws Exception {
        if (shown.isEmpty()) {
            System.out.println("(no screen shown)");
            return false;
        }
        String verb = line.split(" ")[0];
        String rest = line.substring(verb.length()).trim();
        Activity top = shown.peek().get();
        AlertDialog alert = dialogShown instanceof AlertDialog && dialogShown.isShowing() ? (AlertDialog) dialogShown : null;
        switch (verb) {
            case "wait":
                return true;
            case "back":
                if (alert != null) {
                    alert.cancel();
                } else {
                    top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
                return false;
            case "ok":
            case "cancel":
                Button button = alert == null ? null : alert.getButton(verb.equals("ok") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
                if (button != null && button.getVisibility() == View.VISIBLE) {
                    button.performClick();
                } else if (alert != null && verb.equals("cancel")) {
                    alert.cancel();
                } else {
                    System.out.println("(no dialog with " + verb + ")");
                }
                return false;
            case "shot":
                View screen = alert != null ? alert.getWindow().getDecorView() : top.getWindow().getDecorView();
                Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
                screen.draw(new Canvas(bitmap));
                try (OutputStream out = new FileOutputStream(rest)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("(saved " + rest + ")");
                return false;
            default:
        }
        List<View> views = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        if (alert != null) {
            collect(alert.getWindow().getDecorView(), "", views, labels);
        }
        collect(top.getWindow().getDecorView(), "", views, labels);
        if (verb.equals("tap")) {
            for (int exact = 1; exact >= 0; exact--) {
                for (View view : views) {
                    String text = view instanceof TextView ? ((TextView) view).getText().toString().trim() : "";
                    if (exact == 1 ? text.equalsIgnoreCase(rest) : text.toLowerCase().contains(rest.toLowerCase())) {
                        tap(view);
                        return false;
                    }
                }
            }
        } else if (verb.equals("type") || verb.equals("pick")) {
            int found = -1;
            for (int i = 0; i < views.size(); i++) {
                String label = labels.get(i);
                boolean kind = verb.equals("type") ? views.get(i) instanceof EditText : views.get(i) instanceof Spinner;
                if (kind && !label.isEmpty() && rest.toLowerCase().startsWith(label.toLowerCase() + " ")
                        && (found < 0 || label.length() > labels.get(found).length())) {
                    found = i;
                }
            }
            if (found >= 0) {
                String value = rest.substring(labels.get(found).length() + 1);
                if (views.get(found) instanceof EditText) {
                    views.get(found).requestFocus();
                    ((EditText) views.get(found)).setText(value);
                    return false;
                }
                Spinner spinner = (Spinner) views.get(found);
                for (int i = 0; i < spinner.getCount(); i++) {
                    if (String.valueOf(spinner.getItemAtPosition(i)).equalsIgnoreCase(value)) {
                        spinner.setSelection(i);
                        return false;
                    }
                }
            }
        }
        System.out.println("(nothing found for: " + line + ")");
        return false;
    }

    /** Taps the view as a finger would: its row in a list, else it or the first clickable around it. */
    public static void tap(View view) {
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.isClickable()) {
                v.performClick();
                return;
            }
        }
    }

    /**
     * Runs the main looper as time passes, creating and showing each activity the program starts,
     * and going back to the one below when the top one finishes. With waitForChange it first waits
     * (up to 20 s) for a screen or dialog to change, as when the gateway's reply is awaited.
     */
    public void settle(boolean waitForChange) throws Exception {
        long quietSince = System.currentTimeMillis();
        long start = quietSince;
        Dialog before = ShadowDialog.getLatestDialog();
        while (true) {
            long now = System.currentTimeMillis();
            boolean changed = ShadowDialog.getLatestDialog() != before;
            if (now - quietSince > 800 && (!waitForChange || changed || now - start > 20000)) {
                break;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && !ours(next)) {
                System.out.println("(the program asks the phone for " + next + ")");
            } else if (next != null) {
                ActivityController<? extends Activity> below = shown.peek();
                if (below != null) {
                    below.pause();
                }
                open(next);
                if (below != null) {
                    below.stop();
                }
                quietSince = System.currentTimeMillis();
                waitForChange = false;
            } else if (!shown.isEmpty() && shown.peek().get().isFinishing()) {
                ActivityController<? extends Activity> done = shown.pop().pause();
                if (!shown.isEmpty()) {
                    shown.peek().restart().resume();
                    show(shown.peek().get());
                }
                done.stop().destroy();
                quietSince = System.currentTimeMillis();
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog != dialogShown) {
            System.out.println("-- dialog");
            print(dialog.getWindow().getDecorView());
        }
        dialogShown = dialog;
    }

    public boolean ours(Intent intent) {
        return intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName());
    }

    /** Creates and shows the program's activity of the intent. */
    @SuppressWarnings("unchecked")
    public void open(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        shown.push(Robolectric.buildActivity(type, intent).setup());
        show(shown.peek().get());
    }

    /** Prints the activity's screen, unless it is already closing. */
    public static void show(Activity activity) {
        if (!activity.isFinishing()) {
            print(activity);
        }
    }

    public static void print(Activity activity) {
        FormScreen form = activity instanceof FormActivity ? ((FormActivity) activity).form : null;
        System.out.println("== " + (form == null ? activity.getClass().getSimpleName()
                : form.getClass().getSimpleName() + (form.formTitle.isEmpty() ? "" : ": " + form.formTitle)));
        print(activity.getWindow().getDecorView());
    }

    /** Prints the screen's texts, fields, pickers, buttons and list rows, one a line. */
    public static void print(View root) {
        List<View> views = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        collect(root, "", views, labels);
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            boolean row = false;
            for (Object up = view.getParent(); up instanceof View; up = ((View) up).getParent()) {
                row |= up instanceof AdapterView;
            }
            String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
            if (view instanceof EditText) {
                EditText field = (EditText) view;
                boolean secret = field.getTransformationMethod() instanceof PasswordTransformationMethod;
                System.out.println("  [" + labels.get(i) + ": " + (secret ? text.replaceAll(".", "*") : text) + "]");
            } else if (view instanceof Spinner) {
                Spinner picker = (Spinner) view;
                StringBuilder items = new StringBuilder();
                for (int j = 0; j < picker.getCount(); j++) {
                    items.append(j == 0 ? "" : " | ").append(j == picker.getSelectedItemPosition() ? "*" : "")
                            .append(picker.getItemAtPosition(j));
                }
                System.out.println("  {" + labels.get(i) + ": " + items + "}");
            } else if (view instanceof Button) {
                System.out.println("  (" + text + ")");
            } else {
                System.out.println((row ? "  - " : "  ") + text);
            }
        }
    }

    /**
     * The shown views with text, fields and pickers, in order, each with its label: a field's
     * hint, else the text shown before it.
     */
    public static String collect(View view, String before, List<View> views, List<String> labels) {
        if (view.getVisibility() != View.VISIBLE) {
            return before;
        }
        if (view instanceof EditText) {
            CharSequence hint = ((EditText) view).getHint();
            views.add(view);
            labels.add(hint != null && hint.length() > 0 ? hint.toString() : before);
            return before;
        }
        if (view instanceof Spinner) {
            views.add(view);
            labels.add(before);
            return before;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            views.add(view);
            labels.add(before);
            return ((TextView) view).getText().toString().trim();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                before = collect(((ViewGroup) view).getChildAt(i), before, views, labels);
            }
        }
        return before;
    }
}
