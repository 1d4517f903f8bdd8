/*
 * Lets the user choose a font-size offset from a picker and saves it. loadCaptions fetches the
 * title, default-size and button texts by screen-name keys; buildScreen then lays out a centred
 * panel with the title, a picker made by createSizePicker and an OK button, all reading those
 * captions, so loadCaptions has to have succeeded first. onConfirm stores the offset under the
 * picked index through StringUtil, applies the settings and closes the screen.
 */
package app.core;

public class FontSizeScreen extends BaseScreen {

    public FormatText titleLabel;
    public FormatText fontSizeLabel;
    public FormatText okButton;
    public AccountPicker sizePicker;
    public LegacyVector sizeValues;

    public FontSizeScreen(FormScreen formScreen) {
        super(formScreen);
        setAutoFit(true);
    }

    @Override
    public Screen buildScreen() {
        Screen form1 = super.buildScreen();
        // A null base form leaves nothing to lay out, so null is passed straight back to the
        // caller.
        if (form1 == null) {
            return null;
        }
        // A positive topOffset gives alignment 48 and, below, three extra large spacers; otherwise
        // the form uses alignment 17 and stretches.
        if (topOffset > 0) {
            form1.setAlignment(48);
        } else {
            form1.setAlignment(17);
            form1.setStretch(true);
        }
        ContainerLayout mainPanel = new ContainerLayout(this);
        mainPanel.setAlignment(17);
        mainPanel.setBackground(frameBackground);
        mainPanel.addSpacerFromValue(spacingLarge);
        if (topOffset > 0) {
            mainPanel.addSpacerFromValue(spacingLarge);
            mainPanel.addSpacerFromValue(spacingLarge);
            mainPanel.addSpacerFromValue(spacingLarge);
        }

        TextViewPresenter titleLabelAlt = createTitleLabel(titleLabel.getText());
        titleLabelAlt.applyStyle(new ClickAction(headerFontFace, headerFontStyle, fontSizeLarge, headerForeground));
        titleLabelAlt.setAlignment(1);
        titleLabelAlt.setMargins(contentMargin, Dimens.scale(0), contentMargin, Dimens.scale(0));
        mainPanel.add(titleLabelAlt);

        mainPanel.addSpacerFromValue(spacingSmall);

        LayoutPanel sizePickerPanel = new LayoutPanel(this);
        sizePickerPanel.setSize(getAvailableWidth(), comboHeightShort.getValue2());
        sizePickerPanel.setAlignment(17);
        sizePicker = createSizePicker();
        sizePicker.setTabIndex(AppConfig.getVersion113()+1);
        sizePickerPanel.add(sizePicker);
        mainPanel.add(sizePickerPanel);

        mainPanel.addSpacerFromValue(spacingSmall);

        LayoutPanel buttonPanel = new LayoutPanel(this);
        buttonPanel.setSize(getAvailableWidth(), buttonHeightShort.getValue2());
        buttonPanel.setAlignment(17);

        // actionButton is an inherited field, so the OK button is stored there rather than in a
        // local.
        actionButton = new ActionButton(this);
        actionButton.setTabIndex(AppConfig.getVersion111()+1);
        actionButton.setCaption(okButton.getText());
        actionButton.setLabelStyle(new ClickAction(generalFontFace, generalFontStyle, fontSizeMedium, buttonForegroundColor));
        actionButton.setSize(buttonWidthLong.getValue2(), buttonHeightShort.getValue2());
        actionButton.setTextColor(buttonForegroundColor);
        actionButton.setColors(buttonBackground, buttonBackgroundOnClick, buttonBorderColor);
        buttonPanel.add(actionButton);
        mainPanel.add(buttonPanel);

        mainPanel.addSpacerFromValue(spacingLarge);

        form1.add(mainPanel);

        return form1;
    }

    @Override
    public boolean loadCaptions() {

        boolean result = super.loadCaptions();

        // When the base class fails, the captions stay unloaded and false is returned.
        if (!result) {
            return false;
        }

        // Each key embeds the screen name, e.g. a screen named Font reads
        // Screen.Font.Screen[input].Label[title].Caption.
        titleLabel = getLabel("Screen." + getScreenName() + ".Screen[input].Label[title].Caption", "Ukuran Font");
        fontSizeLabel = getLabel("Screen." + getScreenName() + ".Screen[input].FontSize[default].Caption", "Normal");
        okButton = getLabel("Screen." + getScreenName() + ".Screen[input].Button[ok].Caption", "Ganti");

        return result;

    }

    @Override
    public boolean startStateTask(int taskId) {

        boolean result = super.startStateTask(taskId);

        if (!result) {
            return false;
        }

        // The form activity opens only after the base task start succeeded.
        openFormActivity();

        return result;

    }

    public AccountPicker createSizePicker() {

        AccountPicker sizePicker = new AccountPicker(this);
        sizePicker.setAlignment(17);

        // sizeValues is kept as a field and filled in the same order as the labels, so a picker
        // index maps directly to its offset in onConfirm.
        sizeValues = new LegacyVector();
        LegacyVector sizeLabels = new LegacyVector();

        int sizeValue = 0;

        // With max 6 and step 2 this yields -6, -4, -2, then 0 labelled with the default caption,
        // then +2, +4, +6; with max 5 and step 2 it yields -5, -3, -1, 0, +2, +4. The step must be
        // positive for these loops to end.
        for (sizeValue = getMaxFontSize().getValue() * -1; sizeValue < 0; sizeValue += getFontSizeStep().getValue()) {
            sizeValues.add(new Integer(sizeValue));
            sizeLabels.add(String.valueOf(sizeValue));
        }

        sizeValues.add(new Integer(0));
        sizeLabels.add(fontSizeLabel.getText());

        for (sizeValue = getFontSizeStep().getValue(); sizeValue <= getMaxFontSize().getValue(); sizeValue += getFontSizeStep().getValue()) {
            sizeValues.add(new Integer(sizeValue));
            sizeLabels.add(String.valueOf("+" + sizeValue));
        }

        String[] labels = new String[sizeLabels.size()];
        for (int i = 0; i < sizeLabels.size(); i++) {
            labels[i] = (String) sizeLabels.elementAt(i);
        }

        sizePicker.setItems(labels);
        sizePicker.setSize(pickerWidth, pickerHeight);

        Integer currentSize = StringUtil.getFontSizeOffset();

        // Every entry equal to the stored offset selects its index; when none matches, the picker
        // keeps whatever selection it started with.
        for (int i = 0; i < sizeValues.size(); i++) {
            if (((Integer) sizeValues.elementAt(i)).intValue() == currentSize.intValue()) {
                sizePicker.setSelectedIndex(i);
            }
        }

        return sizePicker;

    }

    @Override
    public final void onConfirm() {

        super.onConfirm();

        StringUtil.setFontSizeOffset((Integer) sizeValues.elementAt(sizePicker.getSelectedIndex()));

        applySettings();


        closeScreen();

    }

}
