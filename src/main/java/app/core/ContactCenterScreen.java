/*
 * Builds and runs a contact-center screen. loadSettings reads captions, the call number and an
 * optional JSON list of social links. buildScreen then lays out an icon, the number, a prompt,
 * call and cancel buttons and one image button per link. The links live in a static,
 * insertion-ordered map that every instance shares; each loadSettings refills it, and onClick
 * reads it again to open the matching URL. The OK command dials the number, cancel closes the
 * screen, and handleContactCenterResponse turns a server JSON reply into summary rows or an error
 * dialog.
 */
package app.core;

import android.content.Intent;
import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

//Layar Contact Center
public class ContactCenterScreen extends BaseScreen {
    public FormatText cancelButtonCaption2;
    public FormatText confirmationMessage;
    public FormatText confirmationTitle;
    public String contactCenterNumber;
    public FormatText okButtonCaption3;
    /**
     * Static, so every instance shares it and each loadSettings clears it. Keys are image strings
     * and values hold url, width and height, kept in JSON order for the buttons. A repeated image
     * replaces the earlier values but keeps its first position.
     */
    public static final Map<String, Map<String, Object>> socialLinks = new LinkedHashMap<>();
    /**
     * Read only when loadSettings stored at least one link.
     */
    public String socialCaption = "";
    public ContactCenterScreen(FormScreen formScreen) {
        super(formScreen);
        setOkCommandEnabled(true);
        setCancelCommandEnabled(true);
    }

    /**
     * Returns null when the base screen can't be built. Otherwise it adds one framed, centered
     * container and, when links exist, a caption and a row of image buttons below that container.
     */
    @Override
    public Screen buildScreen() {
        Screen screen =  super.buildScreen();
        if (screen == null) {
            return null;
        }

        // A positive topOffset uses gravity 48 without stretch and, below, three extra large
        // spacers, so the content starts lower. Otherwise the screen uses gravity 17 and
        // stretches.
        if (topOffset > 0) {
            screen.setGravity(48);
        } else {
            screen.setGravity(17);
            screen.setStretch(true);
        }

        ContainerLayout container = new ContainerLayout(this);
        container.setGravity(17);
        container.setBackground(frameBackground);
        container.addSpacerFromValue(spacingLarge);

        if (topOffset > 0) {
            container.addSpacerFromValue(spacingLarge);
            container.addSpacerFromValue(spacingLarge);
            container.addSpacerFromValue(spacingLarge);
        }

        // The icon appears only when getImageUrl yields a non-empty string; the icon text doubles
        // as the loader key.
        String imageData = StringUtil.getImageUrl(getContactCenterIcon().getText());
        if (imageData.length() != 0) {
            ImageLoaderView imageLoaderView = new ContentView(this);
            imageLoaderView.setKey(getContactCenterIcon().getText());
            imageLoaderView.loadFromUrl(imageData);
            container.add(imageLoaderView);
            container.addSpacerFromValue(itemSpacing);
        }

        // The number label color falls back from the contact-center key to the general
        // command-label color, then to #FFFFFF.
        TextViewPresenter labelWidget = createTitleLabel(contactCenterNumber);
        labelWidget.applyStyle(new ClickAction(generalFontFace, generalFontStyle, fontSizeExtraLarge,
                        getColor("Screen.Contact.Center.Label.Color.Foreground",
                                getString("Screen.Command.Label.Color.Foreground", "#FFFFFF").getText())));
        labelWidget.setSize(getAvailableWidth(), 0);
        labelWidget.setGravity(1);
        labelWidget.setPadding(separatorWidthShort.getValue2(), 0, separatorWidthShort.getValue2(), 0);
        container.add(labelWidget);
        container.addSpacerFromValue(itemSpacing);

        // The prompt uses the same fallback chain, ending at #FF0000.
        TextViewPresenter labelWidget2 = createTitleLabel(confirmationTitle.getText());
        labelWidget2.applyStyle(new ClickAction(generalFontFace, generalFontStyle, fontSizeMedium,
                getColor("Screen.Contact.Center.Label.Info.Color.Foreground",
                        getString("Screen.Info.Label.Color.Foreground", "#FF0000").getText())));
        labelWidget2.setSize(getAvailableWidth(), 0);
        labelWidget2.setGravity(1);
        labelWidget2.setPadding(separatorWidthShort.getValue2(), 0, separatorWidthShort.getValue2(), 0);
        container.add(labelWidget2);
        container.addSpacerFromValue(itemSpacing);

        LayoutPanel buttonContainer = new LayoutPanel(this);
        buttonContainer.setSize(getAvailableWidth(), buttonHeightShort.getValue2());
        buttonContainer.setGravity(17);

        // Two equal buttons share the width minus three large spacings, with one spacer between
        // them. For example, width 1080 and spacing 40 give (1080 - 120) / 2 = 480 each, with 40
        // between and 80 left over.
        int n = (getAvailableWidth() - spacingLarge.getValue2() * 3) / 2;
        okButton = new ActionButton(this);
        // OK and cancel ids are consecutive offsets, +1 and +2, from the same base value.
        okButton.setId(AppConfig.getVersion111() + 1);
        okButton.setCaption(okButtonCaption3.getText());
        okButton.setLabelStyle(new ClickAction(generalFontFace, generalFontStyle, fontSizeMedium, buttonForegroundColor));
        okButton.setSize(n, buttonHeightShort.getValue2());
        okButton.setBackground(buttonBackground);
        okButton.setColors(buttonBackground, buttonBackgroundOnClick, buttonBorderColor);
        // Needs loadSettings to have set contactCenterNumber. An empty number leaves nothing to
        // dial, so the call button is disabled.
        if (contactCenterNumber.equals("")) {
            okButton.setEnabled(false);
        }
        buttonContainer.add(okButton);
        Component spacer = new ContainerLayout(this);
        spacer.setSize(spacingLarge.getValue2(), spacingLarge.getValue2());
        buttonContainer.add(spacer);
        cancelButton = new ActionButton(this);
        cancelButton.setId(AppConfig.getVersion111() + 2);
        cancelButton.setCaption(cancelButtonCaption2.getText());
        cancelButton.setLabelStyle(new ClickAction(generalFontFace, generalFontStyle, fontSizeMedium, cancelButtonForeground));
        cancelButton.setSize(n, buttonHeightShort.getValue2());
        cancelButton.setBackground(buttonBackground);
        cancelButton.setColors(buttonBackground, cancelButtonBackgroundOnClick, buttonBorderColor);
        // The cancel text color is overridden only when the configured value is non-null and
        // non-empty. Otherwise the label style's cancelButtonForeground stays.
        if (getString("Screen.Contact.Center.Button[cancel].Color.Foreground", "") == null  || getString("Screen.Contact.Center.Button[cancel].Color.Foreground", "").getText() == null || "".equals(getString("Screen.Contact.Center.Button[cancel].Color.Foreground", "").getText())) {
        } else {
            cancelButton.setTextColor(BoxedInt.of(ColorParser.parseColor(getString("Screen.Contact.Center.Button[cancel].Color.Foreground", "").getText())));
        }
        buttonContainer.add(cancelButton);
        container.add(buttonContainer);
        container.addSpacerFromValue(spacingLarge);
        screen.add(container);

        // The social section goes straight onto the screen, outside the framed container.
        if (!socialLinks.isEmpty()) {
            screen.addSpacer(spacingLarge);
		
            TextViewPresenter labelWidget3 = createTitleLabel(socialCaption);
            labelWidget3.applyStyle(new ClickAction(generalFontFace, generalFontStyle, fontSizeMedium, infoLabelForeground));
            labelWidget3.setSize(getAvailableWidth(), 0);
            labelWidget3.setGravity(1);
            labelWidget3.setPadding(separatorWidthShort.getValue2(), 0, separatorWidthShort.getValue2(), 0);
            screen.add(labelWidget3);
            screen.addSpacer(spacingLarge);

            LayoutPanel socialContainer = new LayoutPanel(this);
            screen.add(socialContainer);

            // One button per link, in map order. Its key is the image string so onClick can find
            // the URL. A width or height absent from the JSON defaults to 140.
            for (String socialImage : socialLinks.keySet()) {
                ActionButton socialButton = new ActionButton(this);
                socialButton.setKey(socialImage);
                socialButton.setSize(
                        socialLinks.get(socialImage).get("width") != null
                                ? (Integer) socialLinks.get(socialImage).get("width")
                                : 140,
                        socialLinks.get(socialImage).get("height") != null
                                ? (Integer) socialLinks.get(socialImage).get("height")
                                : 140
                );
                socialButton.setSize(
                        socialLinks.get(socialImage).get("width") != null
                                ? (Integer) socialLinks.get(socialImage).get("width")
                                : 140,
                        socialLinks.get(socialImage).get("height") != null
                                ? (Integer) socialLinks.get(socialImage).get("height")
                                : 140
                );
                socialButton.setGravity(17);
                // The image string is resolved through getImageUrl and decoded as base64, and the
                // same bitmap is passed for both icons.
                BitmapWrapper imageLink = BitmapWrapper.fromBase64(StringUtil.getImageUrl(socialImage));
                socialButton.setIcons(imageLink, imageLink);

                socialContainer.add(socialButton);
            }
        }

        return screen;
    }

    @Override
    public boolean startStateTask(int state) {
        // The form activity opens only when the base state task succeeded; a failure returns false
        // without opening it.
        boolean bool = super.startStateTask(state);
        if (!bool)
            return false;
        openFormActivity();
        return bool;
    }

    @Override
    public boolean handleContactCenterResponse(String responseData, InquiryTask task) {
        try {
            JsonObjectWrapper responseJsonWrapper = new JsonObjectWrapper(responseData);
            // Variable updates from the reply are applied before the success check, so they take
            // effect even when the reply reports an error.
            applyVariableUpdates(responseJsonWrapper, task);

            // On failure, progress is dismissed and a dialog shows "(code) description", and the
            // method returns false. Closing that dialog closes the screen only when the code
            // matches one fixed code, compared ignoring case.
            if (!responseJsonWrapper.isSuccess()) {
                String errorCode = responseJsonWrapper.refreshResponse();
                dismissProgress();
                ActionDialog actionDialog = new ActionDialog(this) {
                    @Override
                    public void onClose() {
                        super.onClose();
                        // Panggil closeScreen() hanya untuk error code tertentu
                        if (StringDecoder.decodeShifted("f6a74987519067ba", 2).equalsIgnoreCase(errorCode)) {
                            ContactCenterScreen.this.closeScreen();  // Panggil method untuk close screen
                        }
                    }
                };

                String errorMessage = "(" + responseJsonWrapper.refreshResponse() + ") " + responseJsonWrapper.getResponseDescription();
                actionDialog.show(errorMessage);
                return false;
            }

            // Parse the list of displays from the JSON
            String[] arrayOfString = responseJsonWrapper.getStringArray("displays");
            // Each entry of displays is its own JSON string whose info.label and info.value become
            // one summary row. After the last entry the form activity opens and true is returned;
            // an empty array opens the form with no rows.
            int i = 0;
            while (true) {
                if (i >= arrayOfString.length) {
                    openFormActivity();
                    return true;
                }
                JsonObjectWrapper json2 = new JsonObjectWrapper(arrayOfString[i]);
                FormField formField = new FormField();
                formField.setLabel(json2.getString("info.label"));
                formField.setValue(json2.getString("info.value"));
                getSummaryItems().addElement(formField);
                i++;
            }
        } catch (Exception e) {
            // Any failure, including one malformed display entry, shows an error and returns
            // false. Rows added before the failure stay in the summary, and the form does not
            // open.
            if (e instanceof JSONException) {
                showErrorMessage(getJsonErrorMessage(((JSONException)e).getMessage()));
            } else {
                showAlert(e.toString());
            }
        }
        return false;
    }

    @Override
    public boolean loadSettings() {
        // Nothing is read when the base settings fail. When the screen has no name, these fields
        // stay unset and success is still returned.
        boolean success =  super.loadSettings();
        if (!success)
            return false;

        if (getScreenName() != null) {
            // Every key is prefixed with Screen.<screen name>, so each named screen can override
            // these captions; the given texts are the defaults.
            confirmationTitle = getString("Screen." + this.getScreenName() + ".Screen[confirmation].Label[title].Caption", "Tekan tombol panggil untuk menghubungi contact center kami.");
            okButtonCaption3 = getString("Screen." + this.getScreenName() + ".Screen[confirmation].Button[ok].Caption", "Panggil");
            cancelButtonCaption2 = getString("Screen." + this.getScreenName() + ".Screen[confirmation].Button[cancel].Caption", "Batal");
            confirmationMessage = getString("Screen." + this.getScreenName() + ".Screen[confirmation].CallContactCenter[confirmation].InfoMessage", "Semua Penerimaan Transaksi dan Password juga akan dihapus.\n Apakah anda yakin?");
            // Index 0 of the CallCenter.Office.Number session variable, or empty when absent.
            contactCenterNumber = SessionManager.getVariableForIndexOrDefault("CallCenter.Office.Number", 0, "");
            confirmationMessage = getString("Screen." + this.getScreenName() + ".Screen[confirmation].CallContactCenter[confirmation].InfoMessage", "Semua Penerimaan Transaksi dan Password juga akan dihapus.\n Apakah anda yakin?");
            // Cleared before parsing so a reload never keeps links from an earlier screen or an
            // earlier load.
            socialLinks.clear();
            String jsonData = getString("Screen." + this.getScreenName() + ".Sosmed.Links.json", "").getText();
            if (jsonData != null && !jsonData.isEmpty()) {
                try {
                    // Expects an object with a links array whose entries carry image, url, width
                    // and height. A parse error is rethrown unchecked and aborts loadSettings.
                    JsonObjectWrapper jsonObjectWrapper = new JsonObjectWrapper(jsonData);

                    // Get the links array from the JSON wrapper
                    List<JsonObjectWrapper> links = jsonObjectWrapper.getObjectList("links");

                    // Iterate through the list of links
                    for (JsonObjectWrapper link : links) {
                        String img = link.getString("image");
                        String url = link.getString("url");
                        Integer width = link.getInt("width");
                        Integer height = link.getInt("height");

                        // Store the data in the socialLinks map
                        Map<String, Object> linkInfo = new LinkedHashMap<>();
                        linkInfo.put("url", url);
                        linkInfo.put("width", width);
                        linkInfo.put("height", height);
                        socialLinks.put(img, linkInfo);
                    }
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
            }

            // The caption is read only when at least one link was stored.
            if (!socialLinks.isEmpty()) {
                socialCaption = getString("Screen." + this.getScreenName() + ".Sosmed.Caption", "").getText();
            }
        }

        return success;
    }

    // Handle clicks on ActionButton
    @Override
    public void onClick(Component component) {
        // A click on an ActionButton whose key matches a link image, ignoring case, is handled
        // here and stops. If that link's url is non-empty it opens with an ACTION_VIEW intent;
        // otherwise an alert is shown. Every other click, including OK and cancel, goes to the
        // base handler.
        if (component instanceof ActionButton) {
            ActionButton actionButton = (ActionButton) component;

            // Find the link of the clicked ActionButton
            for (Map.Entry<String, Map<String, Object>> entry : socialLinks.entrySet()) {
                String key = entry.getKey();
                if (key.equalsIgnoreCase(actionButton.getKey())) {
                    // Get the URL from the Map
                    Map<String, Object> linkInfo = entry.getValue();
                    String url = String.valueOf(linkInfo.get("url"));

                    if (!url.isEmpty()) {
                    // Open the URL in a browser
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        getActivity().startActivity(intent);
                    } else {
                        showAlert("URL untuk " + entry.getKey() + " tidak ditemukan.");
                    }
                    return;
                }
            }
        }
        super.onClick(component);
    }

    @Override
    public void onCancelCommand() {
        // Base handling runs first, then the screen closes.
        super.onCancelCommand();
        closeScreen();
    }

    @Override
    public void onOkCommand() {
        // Dials the number loadSettings stored; the call button is disabled when that number is
        // empty.
        super.onOkCommand();
        // Panggil telepon
        Connectivity.dial(contactCenterNumber);
        dismissProgress();
    }
}
