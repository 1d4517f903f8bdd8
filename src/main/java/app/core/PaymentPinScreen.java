package app.core;

/**
 * Payment confirmation step with an optional fine row, an optional PIN input with a confirm
 * button, details, a PIN field and a pay button.
 */
public class PaymentPinScreen extends BaseScreen
{

    public boolean isConfirmed;
    public PinInputField pinInput;
    public ActionButton textViewPresenter;

    public PaymentPinScreen(FormScreen formScreen)
    {
        super(formScreen);
        setShowFooter(true);
        setShowBackButton(true);
        setShowHeader(true);
    }

    @Override
    public Screen buildContentView()
    {
        Screen linearContainer = super.buildContentView();
        if(linearContainer == null)
            return null;
        linearContainer.setGravity(1);
        linearContainer.setScrollable(true);
        linearContainer.addSpacer(spacing);
        linearContainer.addChild(createHeaderView());
        linearContainer.addSpacer(fieldSpacing);
        if(hasFineInput())
        {
            linearContainer.addChild(createFineRow(fineCaption, fineHint));
            linearContainer.addSpacer(fieldSpacing);
        }
        if(hasPinInput())
        {
            // pinInput exists only when hasPinInput is true. resetInputs and validateInputs check
            // that same condition before touching it.
            pinInput = new PinInputField(this, 2);
            pinInput.setComponentId(AppConfig.getInputIdBase() + 2);
            textViewPresenter = new ActionButton(this);
            textViewPresenter.setComponentId(AppConfig.getButtonIdBase() + 1);
            linearContainer.addChild(createInputWithButton(pinInput, textViewPresenter));
            linearContainer.addSpacer(fieldSpacing);
        }
        linearContainer.addChild(createDetailView());
        linearContainer.addSpacer(fieldSpacing);
        // pinField is always created, and resetInputs relies on buildContentView having run first.
        pinField = createPinField(pinCaption);
        pinField.setComponentId(AppConfig.getInputIdBase() + 3);
        linearContainer.addChild(pinField);
        linearContainer.addSpacer(fieldSpacing);
        linearContainer.addSpacer(fieldSpacing);
        submitButton = createButton(payCaption);
        submitButton.setComponentId(AppConfig.getButtonIdBase() + 2);
        linearContainer.addChild(submitButton);

        return linearContainer;
    }

    @Override
    public boolean onNavigate(int i)
    {
        // onNavigated runs only after super has accepted the navigation.
        if(!super.onNavigate(i))
            return false;
        else
        {
            onNavigated();
            return true;
        }
    }

    @Override
    public void resetInputs()
    {
        super.resetInputs();
        if(hasPinInput())
            pinInput.setValue("");
        pinField.setValue("");
    }

    @Override
    public boolean loadConfig()
    {
        if(!super.loadConfig())
            return false;
        else
        {
            // Keys are built from the screen name. For example, "Pln" gives
            // "Screen.Pln.Screen[confirmation].Label[pin].Caption".
            pinCaption = getConfigText((new StringBuilder("Screen.")).append(getScreenName()).append(".Screen[confirmation].Label[pin].Caption").toString(), "PIN");
            payCaption = getConfigText((new StringBuilder("Screen.")).append(getScreenName()).append(".Screen[confirmation].Button[next].Caption").toString(), "Bayar");
            return true;
        }
    }

    @Override
    public boolean validateInputs()
    {
        // Every failure path calls onValidationFailed before returning false.
        if(!super.validateInputs())
        {
            onValidationFailed();
            return false;
        }
        boolean isPaid = false;
        String fine = null;
        // The fine is checked only when its toggle is on. It is rejected when empty or when it
        // equals the code of any bank option.
        if(hasFineInput() && fineToggle.isChecked())
        {
            fine = fineInput.getValue();
            if(fine.equals(""))
            {
                onValidationFailed();
                showError(emptyFineMessage);
                return false;
            }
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

            isPaid = true;
        }
        if(hasPinInput() && !validateInput(pinInput))
        {
            onValidationFailed();
            return false;
        }
        if(!validateFields(accountField, amountField))
        {
            onValidationFailed();
            return false;
        }
        // Payment data is created on demand. The paid flag is always written, but the fine only
        // when paid, so an earlier fine stays when unpaid.
        BillPaymentData billPaymentData = getPaymentData();
        if(billPaymentData == null)
        {
            billPaymentData = new BillPaymentData();
            setPaymentData(billPaymentData);
        }
        billPaymentData.setPaid(isPaid);
        if(isPaid)
            billPaymentData.setFine(fine);
        // Bill info is refreshed only until the confirmation has succeeded.
        if(!isConfirmed)
            billPaymentData.setBillInfo(getBillInfo());
        return true;
    }

    @Override
    public void onItemClicked(Component component)
    {
        super.onItemClicked(component);
        // isConfirmed becomes true only if sendConfirmation returns without throwing. Exceptions
        // from it are caught here.
        if(component == textViewPresenter)
        {
            try {
                showProgress();
                sendConfirmation();
                isConfirmed = true;
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void openNextScreen()
    {
        // The next screen is step 2. It inherits this screen's identity, payment data, inputs and
        // extra data, and takes its title from the menu entry.
        super.openNextScreen();
        PaymentScreen2 nextPaymentScreen1 = new PaymentScreen2(this);
        nextPaymentScreen1.setScreenName(getScreenName());
        nextPaymentScreen1.setScreenCode(getScreenCode());
        nextPaymentScreen1.setScreenGroup(getScreenGroup());
        nextPaymentScreen1.setMenuEntry(getMenuEntry());
        nextPaymentScreen1.setPaymentData(getPaymentData());
        nextPaymentScreen1.setStep(2);
        nextPaymentScreen1.setTitle(getMenuEntry().getTitle());
        nextPaymentScreen1.setInputValues(getInputValues());
        nextPaymentScreen1.setExtraData(getExtraData());
        nextPaymentScreen1.show(3);
    }
}
