/*
 * Lets the user pick a payment amount, either from preset option buttons or by typing one, and can
 * step it down or up. The chosen amount is checked against a minimum, a maximum and a step,
 * written into the payment data, and then a PIN confirmation screen opens. loadCaptions replaces
 * the constructor's defaults with configured options, limits, captions and error texts.
 * buildScreen, the step buttons and validateAmount all read these same fields, so they must agree
 * on the values loaded.
 */
package app.core;

import android.app.Activity;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;

public class OtherAmountScreen extends AccountFormScreen {

    public FormInput amountInput;
    /**
     * Committed amount, set by the next button or a preset option button; validateAmount checks
     * this value and validateInput stores it.
     */
    public int amount;
    public FormatText otherAmountLabel;
    public FormatText lessButtonLabel;
    public FormatText plusButtonLabel;
    /**
     * Each entry has the form "key=label". The default single empty entry is skipped by
     * buildScreen, so no option field appears.
     */
    public String[] amountOptions;
    public boolean otherAmountAllowed;
    public int minAmount;
    public int maxAmount;
    public int stepAmount;
    /**
     * Value shown in the input. It starts at minAmount, and the minus and plus buttons move it one
     * step at a time.
     */
    public int displayedAmount;
    public FormatText minErrorMessage;
    public FormatText maxErrorMessage;
    public FormatText stepErrorMessage;
    /**
     * Pixels subtracted from the measured keyboard height before the 15% test.
     */
    public int keyboardOffset = 0;
    /**
     * Only the next button turns this on. Option and step buttons turn it off, so a preset amount
     * passes validateAmount unchecked.
     */
    public boolean validationEnabled;

    public OtherAmountScreen(FormScreen parent) {
        super(parent);
        amountOptions = new String[]{""};
        otherAmountAllowed = false;
        // Defaults allow 400000 to 2500000 in steps of 100000, which is 22 valid amounts.
        minAmount = 400000;
        maxAmount = 2500000;
        stepAmount = 100000;
        displayedAmount = minAmount;
        validationEnabled = false;
        setShowHeader(true);
        setShowFooter(false);
        // Its own checks (validateInput) run before the confirmation opens.
        setValidating(true);
    }

    @Override
    public Screen buildScreen() {
        // A null screen from the superclass is passed straight back and nothing is added.
        Screen screen = super.buildScreen();
        if (screen == null) return null;

        screen.setGravity2(Gravity.CENTER_HORIZONTAL);
        screen.setFillWidth(true);
        screen.addSpacerFromValue(spacerLarge);
        screen.addChild(createTitle());
        screen.addSpacerFromValue(spacerSmall);

        TextViewPresenter hint = createTextView(hintText.getText());
        hint.applyStyle(new ClickAction(fontFamily, fontSize, fontWeight, fontColor));
        hint.setColorValue(colorValue, 0);
        hint.setGravity2(Gravity.CENTER_HORIZONTAL);
        screen.addChild(hint);
        screen.addSpacerFromValue(spacerSmall);

        // Each option is written as "key=label"
        for (String option : amountOptions) {
            if (option.isEmpty()) continue;
            // Each non-empty entry must contain "="; parts[1] is read unconditionally and any text
            // after a second "=" is dropped.
            String[] parts = option.split("=");
            BaseField field = createField(parts[0]);
            field.setLabel(parts[1]);
            screen.addChild(field);
            screen.addSpacerFromValue(spacerSmall);
        }

        // The input is created even when typing is not allowed, because clearInputs and the step
        // buttons write to it without checking; it is only added to the screen inside the branch
        // below.
        amountInput = new FormInput(this);

        if (otherAmountAllowed) {
            screen.addSpacerFromValue(spacerLarge);
            TextViewPresenter otherLabel = createTextView(otherAmountLabel.getText());
            otherLabel.applyStyle(new ClickAction(fontFamily, fontSize, fontWeight, fontColor));
            otherLabel.setColorValue(colorValue, 0);
            otherLabel.setGravity2(Gravity.CENTER_HORIZONTAL);
            screen.addChild(otherLabel);

            LayoutPanel inputRow = new LayoutPanel(this);
            inputRow.setWidth(inputWidth, 0);
            amountInput.setId(AppConfig.getVersion112() + 1);
            amountInput.setGravity(Gravity.CENTER);
            amountInput.setCharFilter(2);
            amountInput.setSize(inputWidth, inputHeight);
            amountInput.setBackground(inputBackground);
            amountInput.applyTextStyle(new ClickAction(inputFontFamily, inputFontSize, inputFontWeight, inputFontColor));
            amountInput.applyHint(hintText);
            amountInput.applyHintColor(hintColor);
            amountInput.setBorder(inputBorder);
            amountInput.enableThousands();
            // The length limit is the digit count of maxAmount, e.g. 2500000 allows 7. A maximum
            // of 0 or below sets no limit.
            if (maxAmount > 0) {
                amountInput.setMaxLength(String.valueOf(maxAmount).length());
            }
            amountInput.setText(FormatText.formatCurrency(displayedAmount, ""));
            inputRow.addChild(amountInput);
            screen.addChild(inputRow);
            screen.addSpacerFromValue(spacerSmall);
        }

        nextButton = createButton(nextCaption);
        nextButton.setId(AppConfig.getVersion111() + 2);
        screen.addChild(nextButton);
        // 0 is View.VISIBLE and 8 is View.GONE, so the next button shows only when a typed amount
        // is allowed.
        nextButton.setVisibility(otherAmountAllowed ? 0 : 8);
        return screen;
    }

    @Override
    public boolean onOption(int option) {
        // The form activity opens only when the superclass handled the option.
        boolean result = super.onOption(option);
        if (result) {
            openFormActivity();
        }
        return result;
    }

    @Override
    public void clearInputs() {
        super.clearInputs();
        // Clearing restores the current displayed amount, not an empty field.
        amountInput.setText(FormatText.formatRupiah(displayedAmount));
    }

    @Override
    public boolean loadCaptions() {
        boolean result = super.loadCaptions();
        if (!result) return false;
        // Without a screen id the keys cannot be built, so the constructor defaults stay.
        if (getScreenId() == null) return result;

        String feature = "Screen." + getScreenId() + ".Screen[input].";
        // Options are separated by ";", e.g. "a=A;b=B" gives two entries.
        amountOptions = loadText(feature + "Amount.Options", "").getText().split(";");
        otherAmountLabel = loadText(feature + "Label[otherAmount].Caption", "Nominal Lain");
        lessButtonLabel = loadText(feature + "Label[buttonLess].Caption", "-");
        plusButtonLabel = loadText(feature + "Label[buttonPlus].Caption", "+");
        // Typing is allowed only when the configured value is exactly 1.
        otherAmountAllowed = 1 == loadInt(feature + "OtherAmount.Allowed", 0).getValue2();
        minAmount = loadInt(feature + "OtherAmount[Minimal].Value", minAmount).getValue2();
        // Each load resets the shown amount to the newly loaded minimum.
        displayedAmount = minAmount;
        // Each limit is loaded just before its error text, so the default message shows the
        // configured limit, e.g. "Nominal Lain minimal" followed by the formatted minimum.
        minErrorMessage = loadText(feature + "OtherAmount[Minimal].ErrorMessage", otherAmountLabel.getText() + " minimal " + FormatText.formatCurrency(minAmount, ""));
        maxAmount = loadInt(feature + "OtherAmount[Maximal].Value", maxAmount).getValue2();
        maxErrorMessage = loadText(feature + "OtherAmount[Maximal].ErrorMessage", otherAmountLabel.getText() + " maksimal " + FormatText.formatCurrency(maxAmount, ""));
        stepAmount = loadInt(feature + "OtherAmount[Step].Value", stepAmount).getValue2();
        stepErrorMessage = loadText(feature + "OtherAmount[Step].ErrorMessage", otherAmountLabel.getText() + " harus kelipatan " + FormatText.formatCurrency(stepAmount, ""));
        nextCaption = loadText(feature + "Button[next].Caption", "Lanjut");
        keyboardOffset = loadInt(feature + "Keyboard[Offset].Value", keyboardOffset).getValue2();
        return result;
    }

    @Override
    public void applyLayout() {
        super.applyLayout();
        // Below API level 35 no keyboard listener is installed.
        if (Build.VERSION.SDK_INT < 35) return;

        Activity activity = getActivity();
        View container = activity.findViewById(android.R.id.content);
        ViewTreeObserver observer = container.getViewTreeObserver();
        // Lift the content above the keyboard when it covers more than 15% of the screen
        observer.addOnGlobalLayoutListener(() -> {
            Rect area = new Rect();
            container.getWindowVisibleDisplayFrame(area);
            int screenHeight = container.getRootView().getHeight();
            // Space below the visible frame, taken as the keyboard height. Example: root height
            // 2400 and frame bottom 1300 with offset 0 give 1100.
            int bottom = screenHeight - area.bottom - keyboardOffset;

            // The layout is changed only when the margin does: setting it again would lay the
            // screen out again, and this listener would run without end.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
            int margin = 0;
            // Continuing the example, 1100 exceeds 2400 * 0.15 = 360; a bottom bar inset of 100
            // then gives a margin of 1000. Below the threshold the margin falls back to 0.
            if (bottom > screenHeight * 0.15) {
                Insets navBar = container.getRootWindowInsets().getInsets(WindowInsets.Type.systemBars());
                margin = bottom - navBar.bottom;
            }
            if (params.bottomMargin != margin) {
                params.bottomMargin = margin;
                container.setLayoutParams(params);
            }
        });
    }

    @Override
    public boolean validateInput() {
        boolean result = super.validateInput();
        if (!result) {
            // Failures from the superclass checks are shown before returning, and the amount is
            // then not checked.
            showValidationErrors();
            return false;
        }
        BillPaymentData data = getPaymentData();
        // Without existing payment data a new record is made and attached, with the user's mobile
        // number as bill id.
        if (data == null) {
            data = new BillPaymentData();
            setPaymentData(data);
            data.setMaxRetries(90);
            data.setProductCode("000000");
            data.setBillId(SessionManager.getUserProfile().getMobileNumber());
        }
        // A newly attached data record stays set even if the amount then fails; the amount itself
        // is written only after it passes.
        if (!validateAmount()) return false;
        data.setAmount(amount + "");
        return result;
    }

    public final boolean validateAmount() {
        // With validation off, every amount passes.
        if (!validationEnabled) return true;
        if (amount < minAmount) {
            showError(minErrorMessage);
            return false;
        }
        if (amount > maxAmount) {
            showError(maxErrorMessage);
            return false;
        }
        // Checks run in order, so only the first failure is shown. Example: 450000 passes min and
        // max, but 450000 % 100000 = 50000 shows the step error. The step is measured from 0, not
        // from minAmount, and a stepAmount of 0 makes this throw ArithmeticException.
        if (amount % stepAmount != 0) {
            showError(stepErrorMessage);
            return false;
        }
        return true;
    }

    @Override
    public void onActionResult(Component component) {
        if (component instanceof ActionButton) {
            // Any action button first turns validation off; only the next branch turns it back on.
            validationEnabled = false;
            ActionButton button = (ActionButton) component;
            // Step buttons are recognized by comparing their action id with the loaded captions.
            // Example: from 500000 with step 100000, minus shows 400000; at a minimum of 400000 it
            // does nothing.
            if (lessButtonLabel.getText().equals(button.getActionId())) {
                if (displayedAmount > minAmount) {
                    displayedAmount -= stepAmount;
                    amountInput.setText(FormatText.formatRupiah(displayedAmount));
                }
                return;
            } else if (plusButtonLabel.getText().equals(button.getActionId())) {
                // Plus adds a step only while the shown value is below maxAmount.
                if (displayedAmount < maxAmount) {
                    displayedAmount += stepAmount;
                    amountInput.setText(FormatText.formatRupiah(displayedAmount));
                }
                return;
            }
            if (button == nextButton) {
                validationEnabled = true;
                // Typed text has its "." separators removed before parsing, e.g. "1.500.000"
                // becomes 1500000.
                if (amountInput.isFocusable()) {
                    displayedAmount = FormatText.parseIntSafe(amountInput.getValue().replace(".", ""));
                }
                // Next then falls through to the superclass handler with validation on, while
                // option and step buttons return before it.
                amount = displayedAmount;
            } else if (button.getValue() != null) {
                // The option's value must be a decimal integer, or Integer.parseInt throws
                // NumberFormatException.
                amount = Integer.parseInt(button.getValue());
                refreshDisplay();
                return;
            }
        }
        // Components that are not action buttons, and the next button, reach the superclass here.
        super.onActionResult(component);
    }

    @Override
    public void startNextScreen() {
        super.startNextScreen();
        // The confirmation screen receives this screen's form, screen and group ids, its flow
        // state, payment data and result listener, so the PIN step acts on the same payment.
        PinConfirmationScreen screen = new PinConfirmationScreen(this);
        screen.setFormId(getFormId());
        screen.setScreenId(getScreenId());
        screen.setGroupId(getGroupId());
        screen.setFlowState(getFlowState());
        screen.setPaymentData(getPaymentData());
        screen.setMode(1);
        screen.setStateId(getFlowState().getId());
        // The back button on the confirmation screen is shown unless back is disabled here.
        screen.setBackVisible(!backDisabled);
        screen.setResultListener(getResultListener());
        screen.setParent(this);
        screen.beginForm(2);
    }
}
