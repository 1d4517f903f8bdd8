/*
 * Payment confirmation screen. buildScreen lays out a scrolling column with an optional
 * favourite-name row, an optional token row, a summary section, a PIN field and a pay button.
 * isValidForm checks that the favourite name is filled in and is not already a saved bank option
 * code, checks the token and the PIN, then writes the favourite flag, the name and the PIN value
 * into the screen's BillPaymentData. onEnter passes that data, the config and the caller on to a
 * PaymentScreen2.
 */
package app.core;

public class PaymentPinScreen extends BaseScreen
{

    /**
     * Becomes true only after requestVerification returns in onClick. From then on, isValidForm no
     * longer writes the PIN value into the category.
     */
    public boolean isConfirmed;
    public PinInputField tokenInput;
    public ActionButton textViewPresenter;
    /** The check box and name to save the virtual account as a favourite, with their captions. */
    public ToggleView fineToggle;
    public FormInput fineInput;
    public FormatText fineCaption;
    public FormatText fineHint;
    public FormatText emptyFineMessage;

    public PaymentPinScreen(FormScreen formScreen)
    {
        super(formScreen);
        setFooterVisible(true);
        setBackEnabled(true);
        setHeaderVisible(true);
    }

    @Override
    public Screen buildScreen()
    {
        Screen linearContainer = super.buildScreen();
        if(linearContainer == null)
            return null;
        linearContainer.setLayoutMode(1);
        linearContainer.setScrollable(true);
        linearContainer.addSpacer(headerSpacing);
        linearContainer.add(createSeparator());
        linearContainer.addSpacer(itemSpacing);
        // The favourite row and its controls exist only when hasFineInput is true at build time,
        // and isValidForm checks hasFineInput before it uses them.
        if(hasFineInput())
        {
            linearContainer.add(createFineRow(fineCaption, fineHint));
            linearContainer.addSpacer(itemSpacing);
        }
        if(hasPinInput())
        {
            // tokenInput and textViewPresenter stay null unless hasPinInput returns true.
            // resetForm and isValidForm check that first, and because it returns false here, this
            // block is skipped.
            tokenInput = new PinInputField(this, 2);
            tokenInput.setId(AppConfig.getVersion112() + 2);
            textViewPresenter = new ActionButton(this);
            textViewPresenter.setId(AppConfig.getVersion111() + 1);
            linearContainer.add(createRow(tokenInput, textViewPresenter));
            linearContainer.addSpacer(itemSpacing);
        }
        linearContainer.add(buildSummarySection());
        linearContainer.addSpacer(itemSpacing);
        pinField = createPinField(pinLabel);
        pinField.setId(AppConfig.getVersion112() + 3);
        linearContainer.add(pinField);
        linearContainer.addSpacer(itemSpacing);
        linearContainer.addSpacer(itemSpacing);
        submitButton = createButton(nextButtonCaption);
        submitButton.setId(AppConfig.getVersion111() + 2);
        linearContainer.add(submitButton);

        return linearContainer;
    }

    /** The form's action as it begins (beginForm): the screen opens. */
    @Override
    public boolean allowFormAction(int i)
    {
        // openFormActivity runs only after super has accepted the navigation.
        if(!super.allowFormAction(i))
            return false;
        else
        {
            openFormActivity();
            return true;
        }
    }

    @Override
    public void resetForm()
    {
        // Clears the parent's state first, then the token (only when it exists) and the PIN text.
        super.resetForm();
        if(hasPinInput())
            tokenInput.setText("");
        pinField.setText("");
    }

    @Override
    public boolean loadLabels()
    {
        if(!super.loadLabels())
            return false;
        else
        {
            // Each label key is built from the screen name, with the literal as a fallback, e.g.
            // for a screen named Bill: Screen.Bill.Screen[confirmation].Label[pin].Caption.
            pinLabel = getLabel((new StringBuilder("Screen.")).append(getScreenName()).append(".Screen[confirmation].Label[pin].Caption").toString(), "PIN");
            nextButtonCaption = getLabel((new StringBuilder("Screen.")).append(getScreenName()).append(".Screen[confirmation].Button[next].Caption").toString(), "Bayar");
            // This must come after pinLabel, because the fallback length message embeds pinLabel's
            // text.
            pinFormatError = getLabel("Screen." + getScreenName() + ".Screen[input].Pin[length].ErrorMessage", "Panjang " + pinLabel.getText() + " salah");
            fineCaption = getLabel("Screen." + getScreenName() + ".Screen[input].Label[favoritename].Caption", "Nama Favorite");
            // The hint reuses the same FormatText as the caption instead of reading a setting of
            // its own.
            fineHint = fineCaption;
            // The fallback empty-name message embeds the caption text, so it is loaded after
            // fineCaption.
            emptyFineMessage = getLabel("Screen." + getScreenName() + ".Screen[input].FavoriteName[mandatory].ErrorMessage", fineCaption.getText() + " tidak boleh kosong");
            return true;
        }
    }

    @Override
    public boolean isValidForm()
    {
        // Every failing check below calls onValidationFailed before it returns false.
        if(!super.isValidForm())
        {
            onValidationFailed();
            return false;
        }
        boolean isPaid = false;
        String fine = null;
        // The favourite name is checked only when the row exists and its box is ticked. An empty
        // name fails with emptyFineMessage.
        if(hasFineInput() && fineToggle.isChecked())
        {
            fine = fineInput.getValue();
            if(fine.equals(""))
            {
                onValidationFailed();
                showError(emptyFineMessage);
                return false;
            }
            // The name is compared with the code of each saved bank option, and any exact match
            // fails with the duplicate message.
            LegacyVector southbankList = getBankOptions();
            int i = 0;
            for(int l = southbankList.size(); i < l; i++)
            {
                if(!fine.equals(((BankOption)southbankList.get(i)).getCode()))
                    continue;
                onValidationFailed();
                showError(getDuplicateFineMessage());
                return false;
            }

            // Reached only with a unique, non-empty name, and it marks the favourite for saving.
            isPaid = true;
        }
        if(hasPinInput() && !isFieldValid(tokenInput))
        {
            onValidationFailed();
            return false;
        }
        // The PIN must pass the length check; the error shown is the pinFormatError that
        // loadLabels prepared.
        if(!validatePin(pinFormatError, pinLength))
        {
            onValidationFailed();
            return false;
        }
        // Payment data is created and stored when absent, so the values below always have an
        // object to go into.
        BillPaymentData billPaymentData = getPaymentData();
        if(billPaymentData == null)
        {
            billPaymentData = new BillPaymentData();
            setPaymentData(billPaymentData);
        }
        // The paid flag is written on every pass, which clears an earlier true when the box is now
        // unticked. The name is set only when the flag is true.
        billPaymentData.setPaid(isPaid);
        if(isPaid)
            billPaymentData.setFine(fine);
        // Before confirmation the PIN value is stored as the category; after it, the stored
        // category is left unchanged.
        if(!isConfirmed)
            billPaymentData.setCategory(pinField.getValue());
        return true;
    }

    @Override
    public void onClick(Component component)
    {
        // The parent handles the click first, and only the token row's button triggers
        // verification.
        super.onClick(component);
        if(component == textViewPresenter)
        {
            try {
                // If either call throws, the exception is dropped and isConfirmed stays false.
                postShowLoading();
                requestVerification();
                isConfirmed = true;
            } catch (Exception e) {
            }
        }
    }

    /** Once the PIN is valid: the payment screen pays. */
    @Override
    public void onEnter()
    {
        super.onEnter();
        // The next screen copies the name, code, display mode, config, payment data, menu data and
        // caller, with payment type 2, and opens through beginForm(3).
        PaymentScreen2 nextPaymentScreen1 = new PaymentScreen2(this);
        nextPaymentScreen1.setResponseMessage(getScreenName());
        nextPaymentScreen1.setScreenCode(getScreenCode());
        nextPaymentScreen1.setDisplayMode(getDisplayMode());
        nextPaymentScreen1.setConfig(getConfig());
        nextPaymentScreen1.setPaymentData(getPaymentData());
        nextPaymentScreen1.setPaymentType(2);
        nextPaymentScreen1.setLabelText(getConfig().getTitle());
        nextPaymentScreen1.setMenuData(getMenuData());
        nextPaymentScreen1.setCaller(caller);
        nextPaymentScreen1.beginForm(3);
    }

    /** The favourite may be saved for a number not saved yet. */
    public boolean hasFineInput()
    {
        // Tied to the inherited editable flag, which is read both at build time and during
        // validation.
        return editable;
    }

    public Component createFineRow(FormatText label, FormatText hint)
    {
        // The toggle and input are kept in fields so isValidForm can read them, and the returned
        // row holds both.
        fineToggle = new ToggleView(this);
        fineToggle.setText(label.getText());
        fineInput = new FormInput(this);
        fineInput.setHint(hint.getText());
        return createRow(fineToggle, fineInput);
    }

    public FormatText getDuplicateFineMessage()
    {
        // Built on demand when a duplicate is found. The fallback text appends sudah ada to the
        // caption text.
        return getLabel("Screen." + getScreenName() + ".Screen[confirmation].FavoriteName[duplicate].ErrorMessage", fineCaption.getText() + " sudah ada");
    }

    /** No virtual account node asks a token beside the PIN here. */
    public boolean hasPinInput()
    {
        // Returning false keeps the token row out of buildScreen and skips its reset and its
        // validation.
        return false;
    }
}
