/*
 * Builds a transaction result screen that lists form fields as label and value rows, with an
 * optional header icon above them. Below the rows it adds a capture button that shares part of the
 * screen, or a check-status button that resends the request. onLoad reads the button flags and the
 * share mode from configuration, and loadResources reads the response icon. Button clicks come
 * back through dispatchChildResult, which calls onPanelClick or refresh. Labels beginning with
 * "json:" carry per-row font, alignment and value-mapping options, and mapped values are looked up
 * in paramMap.
 */
package app.core;

import android.view.View;

import java.util.Collections;
import java.util.Map;

public class ShareReceiptScreen extends OtpScreen
{
    /**
     * The two callback references are only stored and returned by their accessors.
     */
    public AccountFormScreen resultCallback;
    public BaseScreen panelCallback;
    /**
     * Lookup table for "json:" rows whose options have t = "f". It starts as the immutable empty
     * map until setParamMap replaces it.
     */
    public Map paramMap;
    /**
     * The rows container from the latest buildRows call. It is what gets shared in PanelResult
     * mode.
     */
    public View panelView;
    public boolean autoClose;
    /**
     * Read in loadResources. When its text is non-empty, buildResponsePanel can show a success
     * panel in place of the title row.
     */
    public FormatText responseIcon;
    /**
     * Compared against PanelMode codes in onPanelClick. It is set from configuration in onLoad.
     */
    public int viewMode;
    public boolean showCaptureButton;
    public boolean showCheckStatus;
    public ActionButton checkStatusButton;
    public ActionButton captureButton;
    /** The receipt's text style (ClickAction's style), under the name of BankingScreen's int colour. */
    public BoxedInt textColor = new BoxedInt(0);

    
    /**
     * These defaults apply until onLoad replaces the two button flags from configuration.
     */
    public ShareReceiptScreen(final FormScreen formScreen) {
        super(formScreen);
        this.paramMap = Collections.EMPTY_MAP;
        this.autoClose = false;
        this.resultCallback = null;
        this.panelCallback = null;
        this.showCaptureButton = true;
        this.showCheckStatus = false;
        this.setResultMode(true);
    }
    
    /**
     * Builds the panel in order: optional header, field rows, then at most one button. The capture
     * button takes precedence, and the check-status button is only considered when capture is off.
     */
    public ContainerLayout buildResultPanel() {
        final int size = this.getFields().size();
        final int columnSize = columnWidth.getValue2();
        final int detailSize = detailColumnWidth.getValue2();
        final ContainerLayout content = new ContainerLayout(this);
        final FormatText headerIcon = this.getConfigText("Screen." + this.getScreenName() + ".Icon.Header", HeaderSettings.defaultHeaderIcon);
        final String iconPath = StringUtil.getImageUrl(headerIcon.getText());
        // The header is added only when the configured icon resolves to a non-empty image URL.
        if (iconPath.length() != 0) {
            final ContainerLayout header = new ContainerLayout(this);
            header.setScaledSize(columnWidth, 0);
            header.setBorder(panelBorder);
            header.setBackground(headerColor);
            final ContentView icon = new ContentView(this);
            icon.setKey(headerIcon.getText());
            icon.setAlignment(17);
            icon.loadFromUrl(iconPath);
            if (HeaderSettings.scaleHeaderIcon) {
                // Scale the header icon to the content width, keeping its aspect ratio.
                final int imageWidth = icon.getImageWidth();
                final int imageHeight = icon.getImageHeight();
                final int targetWidth = contentWidth.getValue2();
                // Keeps the aspect ratio with integer maths. For example, a 200x100 image with a
                // target width of 400 becomes 400x200.
                icon.setImageSize(targetWidth, imageHeight * targetWidth / imageWidth);
            }
            header.addChild(icon);
            content.addChild(header);
            if (HeaderSettings.spaceAfterHeader) {
                content.addSpace(rowSpacing);
            }
        }
        content.addChild(this.buildRows(size, columnSize, detailSize));
        if (this.showCaptureButton) {
            final FormatText caption = this.getConfigText("Screen." + this.getScreenName() + ".Screen[result].Button[capture].Caption", "Kirim Bukti Transaksi");
            content.addSpace(rowSpacing);
            (this.captureButton = this.createCaptureButton(caption)).setViewId(ViewIds.getBaseId() + 4);
            content.addChild(this.captureButton);
            return content;
        }
        if (this.showCheckStatus && "93".equals(this.getResponseCode()) || "X93".equals(this.getResponseCode())) {
            final FormatText caption = this.getConfigText("Screen." + this.getScreenName() + ".Screen[result].Button[CheckStatus].Caption", "Check Status");
            content.addSpace(rowSpacing);
            (this.checkStatusButton = this.createButton(caption)).setViewId(ViewIds.getBaseId() + 5);
            content.addChild(this.checkStatusButton);
        }
        return content;
    }
    
    /**
     * Same rows as the result panel, but it passes valueWidth as the detail width.
     */
    public ContainerLayout buildDefaultRows() {
        final int size = this.getFields().size();
        return this.buildRows(size, columnWidth.getValue2(), valueWidth.getValue2());
    }
    
    public void addResultRow(final Screen screen) {
        // Outside receipt mode, a successful response panel (a positive height) replaces the title
        // row completely.
        if (!PaymentTransaction.isReceiptFlag() && this.buildResponsePanel(screen) > 0) {
            return;
        }
        final LayoutPanel row = new LayoutPanel(this);
        row.setAlignment(16);
        // In receipt mode the title row takes the receipt colour, otherwise the title colour.
        if (PaymentTransaction.isReceiptFlag()) {
            row.setBackground(this.getReceiptColor());
        }
        else {
            row.setBackground(titleColor);
        }
        final ImageLoaderView imageLoaderView = new ContentView(this);
        final String iconPath = StringUtil.getImageUrl(titleIcon.getText());
        if (iconPath.length() != 0) {
            imageLoaderView.setKey(titleIcon.getText());
            imageLoaderView.loadFromUrl(iconPath);
        }
        final TextViewPresenter textViewPresenter = new TextViewPresenter(this);
        textViewPresenter.setAlignment(16);
        // The title text takes the screen width minus the icon width, so the icon cell fits on the
        // same row.
        textViewPresenter.setFixedSize(this.getScreenWidth() - imageLoaderView.getImageWidth(), titleHeight);
        textViewPresenter.setText(this.getTitle());
        textViewPresenter.applyStyle(new ClickAction(fontFace, textColor, fontSizeLarge, titleFontStyle));
        textViewPresenter.setPadding(cellPadding, BoxedInt.of(0), BoxedInt.of(0), BoxedInt.of(0));
        row.addChild(textViewPresenter);
        final LayoutPanel iconCell = new LayoutPanel(this);
        iconCell.setAlignment(21);
        // The icon cell is sized to the image even when no icon URL exists, in which case it stays
        // empty.
        iconCell.setDimensions(imageLoaderView.getImageWidth(), imageLoaderView.getImageHeight());
        if (iconPath.length() != 0) {
            iconCell.addChild(imageLoaderView);
        }
        row.addChild(iconCell);
        screen.addChild(row);
    }
    
    /**
     * Returns the height of the added panel, or 0 when nothing was added. addResultRow relies on
     * that. For example, a caption height of 60 gives 360, the 300-pixel icon plus the caption.
     */
    public int buildResponsePanel(final FormPanel panel) {
        if (this.responseIcon != null && this.responseIcon.getText() != null && !"".equals(this.responseIcon.getText())) {
            final ImageLoaderView imageLoaderView = new ContentView(this);
            final String iconPath = StringUtil.getImageUrl(this.responseIcon.getText());
            if (iconPath.length() == 0) {
                return 0;
            }
            imageLoaderView.setKey(this.responseIcon.getText());
            imageLoaderView.loadFromUrl(iconPath);
            imageLoaderView.setImageSize(300, 300);
            final ContainerLayout containerLayout = new ContainerLayout(this);
            final int n = captionHeight.getValue2() + 300;
            containerLayout.setDimensions(this.getScreenWidth(), n);
            containerLayout.setBackgroundResource("panel_response_background");
            containerLayout.setAlignment(17);
            containerLayout.addChild(imageLoaderView);
            final TextViewPresenter textViewPresenter = new TextViewPresenter(this);
            textViewPresenter.setText("Transaksi Berhasil!");
            textViewPresenter.setScaledSize(captionWidth, 0);
            textViewPresenter.applyStyle(new ClickAction(fontFace, new BoxedInt(0), fontSizeXxLarge, responseFontStyle));
            containerLayout.addChild(textViewPresenter);
            panel.addChild(containerLayout);
            return n;
        }
        return 0;
    }
    
    @Override
    public boolean onLoad(final int state) {
        final boolean loaded = super.onLoad(state);
        // Only the text "true", in any case, turns a flag on. Capture defaults to on and check
        // status defaults to off.
        this.showCaptureButton = "true".equalsIgnoreCase(this.getConfigText("IsShowShareCaptureReceipt", "true").getText());
        this.showCheckStatus = "true".equalsIgnoreCase(this.getConfigText("IsShowCheckStatus", "false").getText());
        // Defaults to 0, the AllScreen code, which shares the whole screen.
        this.viewMode = this.getConfigNumber("Screen.Share.View.Mode", 0).getValue2();
        return loaded;
    }
    
    public void onRetry() {
    }
    
    /**
     * PanelResult shares only the rows container saved by buildRows, PanelBody shares the body
     * panel's view, and any other code shares the full screen.
     */
    public void onPanelClick() {
        if (this.viewMode == PanelMode.PanelResult.code) {
            SessionManager.getHttpClient().shareView(this.panelView);
        }
        else if (this.viewMode == PanelMode.PanelBody.code) {
            SessionManager.getHttpClient().shareView(this.getBodyPanel().getView());
        }
        else {
            SessionManager.getHttpClient().shareScreen();
        }
    }
    
    /**
     * Lays out the first count fields and saves the resulting view in panelView, which is what
     * PanelResult sharing uses.
     */
    public ContainerLayout buildRows(final int count, final int width, final int detailWidth) {
        String padLeft = "";
        final LegacyVector fields = this.getFields();
        int n = 0;
        for (int i = 0; i < count; ++i) {
            final String label = ((FormField)fields.get(i)).getLabel();
            if (n < label.length()) {
                n = label.length();
            }
        }
        for (int j = 0; j < n; ++j) {
            padLeft += " ";
        }
        final ContainerLayout containerLayout = new ContainerLayout(this);
        this.addRemarkRows(containerLayout, count, width, fields);
        this.panelView = containerLayout.getView();
        return containerLayout;
    }
    
    public final void addRemarkRows(final ContainerLayout containerLayout, final int n, final int width, final LegacyVector legacyVector) {
        containerLayout.setAlignment(19);
        containerLayout.setBorder(panelBorder);
        containerLayout.setBackground(bodyColor);
        for (int i = 0; i < n; ++i) {
            // Fields whose visibility is 0 get no row. Every other field gets its own row.
            if (((FormField)legacyVector.get(i)).getVisibility() != 0) {
                final LayoutPanel layoutPanel = new LayoutPanel(this);
                this.addRow(layoutPanel, width, legacyVector, i);
                containerLayout.addChild(layoutPanel);
            }
        }
    }
    
    /**
     * Ordinary labels get a label column, a ":" separator and a half-width value. Remark,
     * RemarkLeft, RemarkRight and "json:" labels start as one full-width value.
     */
    public final void addRow(final LayoutPanel row, final int width, final LegacyVector fields, final int index) {
        boolean fullWidth = true;
        row.setStretch(true);
        final FormField field = (FormField)fields.get(index);
        final String label = field.getLabel();
        String value = field.getValue();
        final TextViewPresenter labelView = new TextViewPresenter(this);
        final TextViewPresenter separatorView = new TextViewPresenter(this);
        final TextViewPresenter valueView = new TextViewPresenter(this);
        row.setAlignment(1);
        if(this.isRemarkRow(label)) {
            this.addLabelRow(row, width, label, labelView, separatorView);
            fullWidth = false;
        }

        // This runs before any json mapping. An empty value on a full-width row becomes a vertical
        // spacer, while an ordinary label with an empty value still shows its row.
        if(value.equals("") && fullWidth) {
            row.addSpace(rowSpacing);
            return;
        }

        ClickAction style = new ClickAction(fontFace, textColor, fontSizeMedium, bodyFontStyle);
        int gravity = 17;
        if(!label.startsWith("json:")) {
            JsonObjectWrapper attributes = field.getAttributes();
            // An align "right" attribute blanks the separator text and right-aligns the value.
            if(attributes != null && "right".equals(attributes.optString("align"))) {
                separatorView.setText("");
                gravity = 21;
            }

            this.addValueCell(row, width, label, value, valueView, fullWidth, style, gravity);
        }
        else {
            // Labels prefixed with "json:" carry font, alignment and value-mapping options.
            JsonObjectWrapper options = JsonObjectWrapper.parse(label.substring(5));
            if(options.has("font")) {
                JsonObjectWrapper font = options.optObject("font");
                int fontSize = this.resolveFontSize(font);
                style = new ClickAction(font.optString("face"), textColor.getValue2(), fontSize, bodyFontStyle.getValue2());
            }

            gravity = this.resolveAlign(17, options);
            // When a mapping exists, its non-empty label adds a label column and its value
            // replaces the field value.
            FormField mapped = this.findMappedItem(options, value);
            if(mapped != null) {
                if(!"".equals(mapped.getLabel())) {
                    this.addLabelRow(row, width, mapped.getLabel(), labelView, separatorView);
                    fullWidth = false;
                }

                value = mapped.getValue();
            }

            this.addValueCell(row, width, label, value, valueView, fullWidth, style, gravity);
        }
    }

    /**
     * The label and value cells each take width/2 - gap and the separator takes 2 * gap, which
     * adds up to the full width. For example, width 600 and gap 10 give 290 + 20 + 290.
     */
    public final void addLabelRow(final LayoutPanel row, final int width, String label, final TextViewPresenter labelView, final TextViewPresenter separatorView) {
        BoxedInt leftPadding = cellPadding;
        // "*SubInfo(...)" labels are unwrapped and indented further.
        if (FormatText.startsWith(label, "*SubInfo(")) {
            label = FormatText.mid(label, 9, label.length() - 10);
            // Sub-info rows get three times the usual left padding, for example 8 becomes 24.
            leftPadding = new BoxedInt(cellPadding.getValue2() * 3);
        }
        labelView.setText(label);
        labelView.applyStyle(new ClickAction(fontFace, textColor, fontSizeMedium, bodyFontStyle));
        labelView.setDimensions(width / 2 - labelGap.getValue2(), 0);
        labelView.setPadding(leftPadding, BoxedInt.of(0), cellPadding, BoxedInt.of(0));
        labelView.setAlignment(19);
        row.addChild(labelView);
        separatorView.setText(":");
        separatorView.applyStyle(new ClickAction(fontFace, textColor, fontSizeMedium, bodyFontStyle));
        separatorView.setDimensions(labelGap.getValue2() * 2, 0);
        separatorView.setAlignment(1);
        row.addChild(separatorView);
    }

    public final void addValueCell(final LayoutPanel row, int width, final String label, final String text, final TextViewPresenter valueView, final boolean fullWidth, final ClickAction style, final int gravity) {
        valueView.setText(text);
        valueView.applyStyle(style);
        valueView.setPadding(cellPadding, BoxedInt.of(0), cellPadding, BoxedInt.of(0));
        valueView.setAlignment(19);
        // Full-width rows: RemarkLeft or gravity 19 left-aligns the row, RemarkRight or gravity 21
        // right-aligns it, and anything else centres the value with 17. Half-width values change
        // from left only when gravity is 21.
        if(fullWidth) {
            valueView.setDimensions(width, 0);
            if(!label.equalsIgnoreCase("RemarkLeft") && 19 != gravity) {
                if(!label.equalsIgnoreCase("RemarkRight") && 21 != gravity) {
                    valueView.setAlignment(17);
                }
                else {
                    row.setAlignment(21);
                }
            }
            else {
                row.setAlignment(19);
            }
        }
        else {
            valueView.setDimensions(width / 2 - labelGap.getValue2(), 0);
            if(21 == gravity) {
                valueView.setAlignment(21);
            }
        }

        row.addChild(valueView);
    }

    /**
     * Returns n unless the options say "left" (19) or "right" (21).
     */
    public final int resolveAlign(final int n, final JsonObjectWrapper jsonObjectWrapper) {
        final String optString = jsonObjectWrapper.optString("align");
        int n2 = n;
        if ("left".equals(optString)) {
            n2 = 19;
        }
        else if ("right".equals(jsonObjectWrapper.optString("align"))) {
            n2 = 21;
        }
        return n2;
    }
    
    /**
     * Unknown or missing sizes fall back to medium. "xxlarge" is 1.5 times the xx-large size in
     * integer maths, so 30 gives 45.
     */
    public final int resolveFontSize(final JsonObjectWrapper jsonObjectWrapper) {
        int n = fontSizeMedium.getValue2();
        final String optString = jsonObjectWrapper.optString("size");
        if ("small".equals(optString)) {
            n = fontSizeSmall.getValue2();
        }
        else if ("large".equals(optString)) {
            n = fontSizeLarge.getValue2();
        }
        else if ("xlarge".equals(optString)) {
            n = fontSizeXLarge.getValue2();
        }
        else if ("xxlarge".equals(optString)) {
            n = fontSizeXxLarge.getValue2() * 3 / 2;
        }
        return n;
    }
    
    /**
     * Only t = "f" maps. The label comes from k and the value from paramMap keyed by the field
     * value. A missing key concatenates to the text "null".
     */
    public final FormField findMappedItem(final JsonObjectWrapper jsonObjectWrapper, final String s) {
        if (!jsonObjectWrapper.has("t")) {
            return null;
        }
        if ("f".equals(jsonObjectWrapper.getString("t"))) {
            final FormField formField = new FormField();
            formField.setLabel(jsonObjectWrapper.getString("k"));
            formField.setValue("" + this.paramMap.get(s));
            return formField;
        }
        return null;
    }
    
    /**
     * True for ordinary labels, meaning none of Remark, RemarkLeft or RemarkRight (any case) and
     * no "json:" prefix. Those rows get a label column.
     */
    public final boolean isRemarkRow(final String s) {
        return !s.equalsIgnoreCase("Remark") && !s.equalsIgnoreCase("RemarkLeft") && !s.equalsIgnoreCase("RemarkRight") && !s.startsWith("json:");
    }
    
    public ActionButton createCaptureButton(final FormatText text) {
        final ActionButton actionButton = new ActionButton(this);
        actionButton.setButtonSize(contentWidth, buttonHeight);
        actionButton.setAlignment(17);
        actionButton.setCaption(text);
        actionButton.setFont(new ClickAction(fontFace, textColor, fontSizeLarge, buttonFontStyle));
        actionButton.setBorder(panelBorder);
        actionButton.setColors(buttonColor, buttonPressedColor, buttonBorderColor);
        // The tint is applied only when the configured tint text is non-empty.
        if (buttonTint != null && buttonTint.getText() != null && !"".equals(buttonTint.getText())) {
            actionButton.setTint(ColorParser.parse(buttonTint.getText()));
        }
        return actionButton;
    }
    
    @Override
    public void dispatchChildResult(final Component component) {
        super.dispatchChildResult(component);
        // Matches by identity against the two buttons, after the base class has handled the event.
        if (component == this.captureButton) {
            this.onPanelClick();
        }
        else if (component == this.checkStatusButton) {
            this.refresh();
        }
    }
    
    /**
     * Resends the request, then calls the empty onRetry hook. Any exception skips the hook and
     * shows the error instead.
     */
    public final void refresh() {
        try {
            this.sendRequest();
            this.onRetry();
        }
        catch (Exception ex) {
            this.showError();
        }
    }
    
    public boolean isAutoClose() {
        return this.autoClose;
    }
    
    public void setAutoClose(final boolean autoClose) {
        this.autoClose = autoClose;
    }
    
    public void setParamMap(final Map paramMap) {
        this.paramMap = paramMap;
    }
    
    public BaseScreen getPanelCallback() {
        return this.panelCallback;
    }
    
    public void setPanelCallback(final BaseScreen panelCallback) {
        this.panelCallback = panelCallback;
    }
    
    public AccountFormScreen getResultCallback() {
        return this.resultCallback;
    }
    
    public void setResultCallback(final AccountFormScreen resultCallback) {
        this.resultCallback = resultCallback;
    }
    
    @Override
    public boolean loadResources() {
        final boolean loaded = super.loadResources();
        // The response icon is read only after the base resources loaded. Its "" default means no
        // response panel.
        if (!loaded) {
            return false;
        }
        this.responseIcon = this.findConfigText("Screen.Panel.Response.Icon.Header", "");
        return loaded;
    }
    
    /**
     * Each code equals the enum ordinal: AllScreen 0, PanelBody 1, PanelResult 2. Reordering the
     * constants changes what a configured Screen.Share.View.Mode value selects.
     */
    public enum PanelMode
    {
        AllScreen, 
        PanelBody, 
        PanelResult;
        
        public int code;
        
        private PanelMode() {
            this.code = this.ordinal();
        }
        
        public static PanelMode[] all() {
            // Returns a new array on each call, so callers may modify it.
            return new PanelMode[] { PanelMode.AllScreen, PanelMode.PanelBody, PanelMode.PanelResult };
        }
    }
}
