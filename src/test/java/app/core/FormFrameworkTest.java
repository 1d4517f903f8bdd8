package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FormFrameworkTest {
    /** A form with a title, one labelled field, and submit and cancel buttons. */
    public static class SampleForm extends FormScreen {
        public FormInput amount;
        public Component lastClicked;
        public int submits;
        public int backs;

        public SampleForm(FormActivity activity) {
            super(activity);
        }

        public SampleForm(FormScreen parent) {
            super(parent);
        }

        @Override
        public FormLayout createLayout() {
            FormLayout form = super.createLayout();
            TextViewPresenter title = new TextViewPresenter(this);
            title.setText("Transfer");
            form.addChild(title);
            TextViewPresenter label = new TextViewPresenter(this);
            label.setText("Amount");
            form.addChild(label);
            amount = new FormInput(this);
            form.addChild(amount);
            submitHandler = new ActionButton(this);
            submitHandler.setCaption("OK");
            form.addChild(submitHandler);
            cancelHandler = new ActionButton(this);
            cancelHandler.setCaption("Cancel");
            form.addChild(cancelHandler);
            return form;
        }

        @Override
        public void onCreateForm() {
            submits++;
        }

        @Override
        public boolean onBack() {
            backs++;
            closeForm();
            return true;
        }
    }

    /** The activity the program starts: it makes the first form. */
    public static class Launcher extends FormActivity {
        @Override
        public FormScreen newForm() {
            return new SampleForm(this);
        }
    }

    private static FormActivity openNextForm() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent.getStringExtra("FORM_UUID"));
        return Robolectric.buildActivity(FormActivity.class, intent).setup().get();
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SampleForm openSampleForm() {
        ActivityController<Launcher> launcher = Robolectric.buildActivity(Launcher.class).setup();
        assertTrue(launcher.get().isFinishing());
        return (SampleForm) openNextForm().form;
    }

    @Test
    public void formOpensInItsActivityAndAChildFormReturnsToIt() {
        SampleForm form = openSampleForm();
        FormActivity activity = form.getActivity();
        View content = activity.findViewById(android.R.id.content);
        List<String> shown = texts(content);
        assertTrue(shown.toString(), shown.containsAll(List.of("Transfer", "Amount", "OK", "Cancel")));
        assertTrue(form.amount.getView() instanceof LinearLayout);
        assertTrue(((LinearLayout) form.amount.getView()).getChildAt(0) instanceof EditText);

        SampleForm child = new SampleForm(form);
        child.openFormActivity();
        FormActivity childActivity = openNextForm();
        assertSame(child, childActivity.form);
        assertSame(form, child.getParent());
        assertSame(child, FormScreen.findForm(child.id.toString()));

        child.closeForm();
        assertTrue(childActivity.isFinishing());
        assertFalse(activity.isFinishing());
        assertTrue(texts(activity.findViewById(android.R.id.content)).contains("Transfer"));
    }

    @Test
    public void fieldsKeepTypedAndChosenValuesAndTheirRules() {
        SampleForm form = openSampleForm();

        FormInput input = new FormInput(form);
        input.setPattern("[0-9]");
        input.setMaxLength(4);
        EditText edit = (EditText) ((LinearLayout) input.getView()).getChildAt(0);
        edit.append("12a345");
        assertEquals("1234", input.getValue());

        FormInput money = new FormInput(form);
        money.enableThousands();
        money.setText("1234567");
        assertEquals("1234567", money.getValue());

        // The field's button shows the image the app registers as "waiting.png".
        SessionManager.resourceIds.put("waiting.png", android.R.drawable.ic_popup_sync);
        PatternTextField pin = new PatternTextField(form);
        pin.setMaxLength(3);
        pin.setText("98765");
        assertEquals("987", pin.getText());

        DatePickerField date = new DatePickerField(form);
        date.setDateFormat("dd-MM-yyyy");
        date.setMinDate2(1_000_000_000_000L);
        date.setMaxDate2(1_100_000_000_000L);
        date.editText.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(1_000_000_000_000L, dialog.getDatePicker().getMinDate());
        assertEquals(1_100_000_000_000L, dialog.getDatePicker().getMaxDate());
        date.dateSetHandler.onDateSet(dialog.getDatePicker(), 2002, 2, 5);
        assertEquals("05-03-2002", date.getText());

        RadioChoiceView choice = new RadioChoiceView(form);
        choice.setOptions("Tabungan", "Giro");
        choice.buttons.get(1).performClick();
        assertEquals(1, choice.getCheckedIndex());
        choice.setCheckedIndex(-1);
        assertFalse(((RadioButton) choice.buttons.get(1)).isChecked());
    }

    @Test
    public void thousandsFieldKeepsAZeroTypedRightAfterTheDecimalComma() {
        SampleForm form = openSampleForm();
        form.amount.enableThousands();
        EditText edit = (EditText) ((LinearLayout) form.amount.getView()).getChildAt(0);
        for (char typed : "1234,05".toCharArray()) {
            edit.append(String.valueOf(typed));
        }
        assertEquals("1.234,05", edit.getText().toString());
        assertEquals("1234,05", form.amount.getValue());
    }

    @Test
    public void infoAndConfirmDialogsReachTheForm() {
        SampleForm form = openSampleForm();
        List<String> calls = new ArrayList<>();
        AlertDialogHelper helper = new AlertDialogHelper(form) {
            @Override
            public void doOk() {
                calls.add("ok");
            }

            @Override
            public void doConfirm() {
                calls.add("confirm");
            }

            @Override
            public void doCancel() {
                calls.add("cancel");
            }
        };
        helper.showInfo("Info", "Saldo cukup");
        idle();
        AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Saldo cukup", shadowOf(info).getMessage().toString());
        info.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        helper.showReport(2 | 4, "Konfirmasi", "Lanjutkan?");
        idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        helper.showReport(2 | 4, "Konfirmasi", "Lanjutkan?");
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(List.of("ok", "cancel", "confirm"), calls);
    }

    @Test
    public void submitRunsTheFormAndCancelClosesIt() throws InterruptedException {
        SampleForm form = openSampleForm();
        ((Button) form.submitHandler.control).performClick();
        // The submit runs in an AsyncTask off the main thread.
        for (int i = 0; i < 100 && form.submits == 0; i++) {
            idle();
            Thread.sleep(20);
        }
        assertEquals(1, form.submits);

        ((Button) form.cancelHandler.control).performClick();
        idle();
        assertTrue(form.getActivity().isFinishing());
    }

    @Test
    public void typedTextSurvivesARecreateAndBackReachesTheForm() {
        ActivityController<Launcher> launcher = Robolectric.buildActivity(Launcher.class).setup();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<FormActivity> controller = Robolectric.buildActivity(FormActivity.class, intent).setup();
        SampleForm form = (SampleForm) controller.get().form;
        form.amount.setText("250000");

        controller.recreate();
        FormActivity again = controller.get();
        assertSame(form, again.form);
        assertEquals("250000", form.amount.getValue());

        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, form.backs);
        assertTrue(again.isFinishing());
    }
}
