package app.core;

import java.util.Date;

/**
 * Shows the confirmation step, sends the payment inquiry each time it is shown, and then moves on
 * to PaymentScreen.
 */
public class PaymentInquiryScreen extends BaseScreen {
    public InquiryTask inquiry;

    public PaymentInquiryScreen(FormScreen parentScreen) {
        super(parentScreen);
        setConfirmationMode(true);
        setHeaderVisible(true);
        setFooterVisible(true);
    }

    @Override
    public boolean loadCaptions() {
        boolean flag = super.loadCaptions();
        if (flag) {
            // The caption key is built from the screen id. "Cetak" is used when the key is not
            // configured.
            nextButtonCaption = getConfigText("Screen."+ getScreenId() + "."+"Screen[confirmation2].Button[next].Caption", "Cetak");
        }
        return flag;
    }

    @Override
    public Screen buildContent() {
        Screen screen = super.buildContent();
        if (screen == null) {
            return null;
        }

        screen.setAlignment(1);
        //-- header
        screen.setScrollable(true);
        screen.addSpacing(topSpacing);
        screen.add(createTitleView());
        screen.addSpacing(rowSpacing);
        screen.addSpacing(rowSpacing);
        // print receipt
        nextButton = createButton(nextButtonCaption);
        // The button id is the configured button base plus 1.
        int version = AppConfig.getButtonIdBase() + 1;
        nextButton.setElementId(version);
        screen.add(nextButton);
        return screen;
    }

    /** ----------------------------------------------------------------
     * Starts the inquiry once the screen is shown.
     * @param amount An integer.
     * @return the result of the base implementation.
     */
    @Override
    public boolean onShow(int amount) {
        boolean flag = super.onShow(amount);
        if (!flag) {
            return false;
        }
        // The inquiry is sent on every successful show, and only after the base onShow accepted
        // it.
        startInquiry();
        return flag;
    }

    /** ----------------------------------------------------------------
     * Validates the form input and makes sure payment data exists.
     * @return
     */
    @Override
    public boolean isValidForm() {
        boolean flag = super.isValidForm();
        if (!flag) {
            hideProgress();
            return false;
        }
        BillPaymentData data = getPaymentData();
        if (data == null) {
            // Guarantees later steps a non-null payment data object.
            data = new BillPaymentData();
            setPaymentData(data);
        }
        return true;
    }

    @Override
    public void onNext() {
        super.onNext();
        PaymentScreen paymentScreen = new PaymentScreen(this);
        paymentScreen.setScreenId(getScreenId());
        paymentScreen.setScreenName(getScreenName());
        paymentScreen.setScreenPath(getScreenPath());
        paymentScreen.setOwner(getOwner());
        paymentScreen.setPaymentData(getPaymentData());
        Integer intStep;
        // The next screen's step is the session sequence plus one; for example, "3" gives 4.
        intStep = StringUtils.parseInteger(SessionManager.getSessionString("session.node.type.seq"));
        paymentScreen.setStepNumber(new Integer(intStep.intValue() + 1));
        paymentScreen.setNavigationState(getNavigationState());
        paymentScreen.setMenuTitle(getOwner().getMenuTitle());
        paymentScreen.setReturnScreen(this.getReturnScreen());
        paymentScreen.setBackScreen(this);
        paymentScreen.display(3);
    }

    /** ----------------------------------------------------------------
     * @param res      Response text.
     * @param inquiry  Inquiry task that received the response.
     * @return
     */
    public boolean handleInquiry(String res, InquiryTask inquiry) {
        boolean flag = checkResponse(res, inquiry);
        if (flag) {
            // When shouldProceed() holds, proceed() replaces the refresh.
            if (shouldProceed()) {
                proceed();
                return flag;
            }
            refreshScreen();
        }
        return flag;
    }


    /** ----------------------------------------------------------------
     * Inquiry data transaction.
     * @return true or false.
     */
    public boolean startInquiry() {
        try {
            // The task is assigned first, so failures later in this method are reported through
            // this.inquiry.fail.
            this.inquiry = new InquiryTask(this, "Inquiry Payment") {
                @Override
                public boolean onRetry(Object object) {
                    // A retry builds a new task and resends it with the current session data.
                    return startInquiry();
                }

                @Override
                public void onConnectionFailed(boolean primary, Exception thrown) {
                    // Errors are shown only for the primary connection. Secondary failures are
                    // ignored here.
                    if (primary) {
                        showConnectionError(this, thrown);
                    }
                }

                @Override
                public void onRequestFailed(boolean primary, Exception thrown) {
                    if (primary) {
                        showRequestError(this, thrown);
                    }
                }


                @Override
                public void onResponse(boolean primary, String response) {
                    super.onResponse(primary, response);
                    handleInquiry(response, this);
                }

                @Override
                public void onResponseFailed(boolean primary, Exception thrown) {
                    if (primary) {
                        showResponseError(this, thrown);
                    }
                }
            };
            boolean flag = canSendRequest();
            if (!flag) {
                return flag;
            }

            BillPaymentData data = getPaymentData();
            Date date = new Date();

            String url = AppVersionInfo.baseUrl + "transaction";
            AppConfig.setSessionValue("session.trx.product.code", data.getProductCode());
            AppConfig.setSessionValue("session.trx.product.name", data.getProductName());
            // The date is stored as eight digits: year, month, day.
            AppConfig.setSessionValue("session.trx.date", StringUtils.formatDate(date, "yyyyMMdd"));
            AppConfig.setSessionValue("session.trx.billid", data.getBillId());

            this.inquiry.setShowProgress(true);
            this.inquiry.send(url, Clock.now());
            return flag;
        }
        catch (Exception e) {
            this.inquiry.fail(e);
            return false;
        }
    }
}
