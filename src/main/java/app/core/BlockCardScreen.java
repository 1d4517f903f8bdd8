/*
 * Form screen that blocks a debit card. loadLabels fetches captions, each with an Indonesian
 * default. buildScreen lays out a warning, a card picker or the one fixed card, a PIN field and a
 * block button. validateAndSubmit settles which card is meant and checks the PIN. onEnter sends a
 * "Block PAN" request through an InquiryTask. An accepted response shows a success dialog, and
 * closing that dialog calls onBlockCompleted.
 */
package app.core;

public class BlockCardScreen extends AccountFormScreen {
    public FormatText blockMessageLabel;
    public String cardAlias;
    public String cardXid;
    public FormatText panLabel;
    public FormatText pinLabel;
    public FormatText blockButtonLabel;
    public FormatText blockSuccessMessage;
    public FormatText panErrorMessage;
    /**
     * Set by buildScreen when the picker is shown. validateAndSubmit then reads the card from the
     * picker; otherwise the card fixed during the build is kept.
     */
    public boolean hasMultipleCards;

    public BlockCardScreen(FormScreen screen) {
        super(screen);
        setHeaderVisible(true);
        setFooterVisible(true);
    }

    @Override
    public final Screen buildScreen() {
        Screen screen = super.buildScreen();

        // When the base screen cannot be built, nothing is added and the null passes up to the
        // caller.
        if (screen == null) {
            return null;
        }

        screen.setColumnCount(1);

        screen.setScrollable(true);
        screen.addSpace(headerSpacing);

        TextCell label = new TextCell(this);
        label.setMargins(contentMargin, 0);
        label.setTextStyle(new ClickAction(textFont, textFontStyle, textSize, getBodyTextColor()));
        label.setText(blockMessageLabel);
        screen.addComponent(label);

        screen.addSpace(itemSpacing);

        LegacyVector items = getCardList();

        // The first entry is the picker's placeholder, so a picker is only needed for more than one card
        if (items.size() > 2) {
            setCardPicker(findCardPicker());

            // Component ids are offsets from AppConfig values; the picker, PIN field and button
            // each use a different base.
            getCardPicker().setComponentId(AppConfig.getVersion113() + 1);
            screen.addComponent(getCardPicker());

            screen.addSpace(itemSpacing);
            hasMultipleCards = true;
        } else {
            // With exactly one card the list holds the placeholder plus that card, so index 1 is
            // the card. Its subtitle becomes the alias and its title the xid, which the request
            // sends later.
            AtmRecord record = (AtmRecord) items.elementAt(1);

            cardAlias = record.getSubtitle();
            cardXid = record.getTitle();
        }

        screen.addComponent(createSeparator());

        screen.addSpace(itemSpacing);

        // pinField and nextButton are inherited fields assigned here; clearPinInput resets the
        // pinField created by this build.
        pinField = createPinField(pinLabel);
        pinField.setComponentId(AppConfig.getVersion112() + 1);
        screen.addComponent(pinField);

        screen.addSpace(itemSpacing);
        screen.addSpace(itemSpacing);

        nextButton = createButton(blockButtonLabel);
        nextButton.setComponentId(AppConfig.getVersion111() + 1);
        screen.addComponent(nextButton);

        return screen;
    }

    @Override
    public void clearPinInput() {
        super.clearPinInput();
        pinField.setValue("");
    }

    @Override
    public final boolean loadLabels() {
        boolean result = super.loadLabels();

        if (!result) {
            return false;
        }

        // Each key is built from the screen name; the second argument is the text used when no
        // label is found.
        blockMessageLabel = getLabel("Screen." + getScreenName() + ".Screen[input].Label[title].Caption", "Perhatian.. Dengan menekan tombol dibawah ini akan menonaktifkan kartu Anda, apakah Anda yakin ?");
        panLabel = getLabel("Screen." + getScreenName() + ".Screen[input].Label[pan].Caption", "Kartu debit");
        pinLabel = getLabel("Screen." + getScreenName() + ".Screen[input].Label[pin].Caption", "PIN");
        blockButtonLabel = getLabel("Screen." + getScreenName() + ".Screen[input].Button[next].Caption", "Blokir");
        // The two error messages reuse the captions loaded just above, so their order matters. For
        // example, the default "Kartu debit" caption gives "Kartu debit tidak boleh kosong".
        panErrorMessage = getLabel("Screen." + getScreenName() + ".Screen[input].Pan[mandatory].ErrorMessage", panLabel.getText() + " tidak boleh kosong");
        pinRequiredMessage = getLabel("Screen." + getScreenName() + ".Screen[input].Pin[mandatory].ErrorMessage", pinLabel.getText() + " tidak boleh kosong");
        blockSuccessMessage = getLabel("Screen." + getScreenName() + ".Screen[input].Block[success].InfoMessage", "Kartu berhasil diblokir");

        return result;
    }

    @Override
    public final boolean validateAndSubmit() {
        if (!super.validateAndSubmit()) {
            return false;
        }

        if (hasMultipleCards) {
            int selection = getCardPicker().getSelectedIndex();

            // Index 0 is the placeholder, so picking it counts as no card chosen: loading is ended
            // and the card error is shown.
            if (selection == 0) {
                onLoadFinished();
                showErrorMessage(panErrorMessage);

                return false;
            }

            // The picker's selected index is used directly as the position in the card list.
            AtmRecord record = (AtmRecord) getCardList().elementAt(selection);

            cardAlias = record.getSubtitle();
            cardXid = record.getTitle();
        }

        if (!validatePin(pinRequiredMessage, pinLength)) {
            onLoadFinished();

            return false;
        }

        // Makes sure transaction data exists, because startBlockTransaction reads the PIN from it.
        if (getTransactionData() == null) {
            BillPaymentData data = new BillPaymentData();

            setTransactionData(data);
        }

        return true;
    }

    public final boolean blockCard() {
        // Progress is dismissed before the success dialog appears. The dialog's close handler
        // calls onBlockCompleted, which does nothing here beyond returning true.
        dismissProgress();

        ActionDialog dialog = new ActionDialog(this) {
            @Override
            public void onClosed() {
                super.onClosed();
                BlockCardScreen.this.onBlockCompleted();
            }
        };

        dialog.showMessage(blockSuccessMessage);

        return true;
    }

    public final boolean handleBlockResult(String message, InquiryTask task) {
        // Only a response that checkResponse accepts leads to the success dialog; otherwise false
        // is returned and nothing is shown from here.
        boolean result = checkResponse(message, task);

        if (!result) {
            return false;
        }

        blockCard();

        return result;
    }

    public final boolean startBlockTransaction() {
        // Declared outside the try so the catch can report a failure through the same task.
        InquiryTask task = null;

        try {
            task = new InquiryTask(this, "Block PAN") {
                @Override
                public boolean retry(Object cookie) {
                    // Retry runs the whole method again, which builds a fresh task and sends a new
                    // request.
                    return BlockCardScreen.this.startBlockTransaction();
                }

                @Override
                public void onError(boolean isError, Exception error) {
                    // The error, timeout and server-error callbacks forward only when their flag
                    // is true.
                    if (isError) {
                        BlockCardScreen.this.onTaskFailed(this, error);
                    }
                }

                @Override
                public void onTimeout(boolean isError, Exception error) {
                    if (isError) {
                        BlockCardScreen.this.onTaskTimeout(this, error);
                    }
                }

                @Override
                public void onResult(boolean result, String message) {
                    super.onResult(result, message);
                    BlockCardScreen.this.handleBlockResult(message, this);
                }

                @Override
                public void onServerError(boolean isError, Exception error) {
                    if (isError) {
                        BlockCardScreen.this.onTaskServerError(this, error);
                    }
                }
            };

            // If the screen is not ready, the method returns before any session value is written
            // or anything is sent.
            boolean result = isReady();

            if (!result) {
                return false;
            }

            BillPaymentData paymentData = getTransactionData();

            String transactionUrl = AppVersionInfo.baseUrl + "transaction";

            // Session values are written before sending: a fixed product code, the PIN from the
            // transaction data, and the card alias and xid chosen in buildScreen or
            // validateAndSubmit.
            AppConfig.setSessionValue("session.trx.product.code", "000000");
            AppConfig.setSessionValue("session.trx.pin", paymentData.getPin());
            AppConfig.setSessionValue("session.trx.card.alias", cardAlias);
            AppConfig.setSessionValue("session.trx.card.xid", cardXid);

            task.setShowProgress(true);
            // Shows progress and posts to the base URL plus "transaction", passing the current
            // time.
            task.send(transactionUrl, Clock.now());

            return result;
        } catch (Exception e) {
            // Any exception thrown while the task is built or sent goes to task.fail, and false is
            // returned.
            task.fail(e);
            return false;
        }
    }

    public boolean onBlockCompleted() {
        return true;
    }

    @Override
    public void onEnter() {
        super.onEnter();

        // The block request is started as soon as the screen is entered, after the base entry
        // logic.
        startBlockTransaction();
    }
}
