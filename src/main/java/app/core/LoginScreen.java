/*
 * Login screen built on LoginController. loadConfig reads screen settings into public fields and
 * the static social-link map, and the build methods read them back. buildContentView lays out a
 * centred scrolling body with an optional warning button, login icon, username field, login
 * button, optional link button and optional fingerprint hint. buildOverlayView adds a social
 * caption and image buttons above a footer label, and updateHomeIcons picks the header button
 * images. onItemClicked handles the call-mode home button, the Tips warning button and social
 * buttons itself, and passes every other click to the parent.
 */
package app.core;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LoginScreen 
extends LoginController
{

    // ── Models ──

    public String mode = "";             // right button mode: "call" atau ""
    public String tips = "";             // baris pertama tombol warning, atau nama gambar .png/.jpg
    public String d_tips = "";           // baris kedua tombol warning
    public String scr_isi_kolom = "";    // target tombol warning — kalau "Tips" popup
    /**
     * loadConfig sets -1 when the setting is missing, so by default the warning text is one size
     * smaller than normal text.
     */
    public int warn_size = 0;            // offset ukuran font tombol warning
    public String name_sosmed = "";      // caption sosmed

    /**
     * Static, so all LoginScreen instances share one map. loadConfig clears and refills it, and
     * its insertion order sets the order of the social buttons in the footer.
     */
    public static final Map socialLinks = new LinkedHashMap(); // key: nama gambar → value: map url, width, height

    // ── Views ──
    public ActionButton warningButton;                  // tombol info/warning

    public LoginScreen(FormScreen formScreen) 
    {
        super(formScreen);
        Map cache = ScreenSettings.settingsCache;
        // The lookup uses the runtime class, so a subclass uses its own key. Only when an id was
        // cached does the screen take that container id and the panelTop, panelBottom and
        // panelBody names; otherwise those fields keep what the parent constructor set.
        if (ScreenSettings.settingsCache.containsKey(getClass())) {
            containerId = (Integer)cache.get(getClass());
            titlePanelName = "panelTop";
            footerPanelName = "panelBottom";
            leftPanelName = "panelBody";
        }
        setScreenCode(ScreenSettings.PIN_SCREEN);
        setResponseMessage("Login");
        setShowHeader(true);
        setShowFooter(true);
        setHeaderTitle("Login");
        setShowHome(false);
    }

    @Override
    public boolean loadBackground()
    {
        // A non-empty Screen.Login.Background1 setting overrides the parent's background. A parsed
        // value sets a colour; otherwise a key names the background. True is returned even when
        // neither is present.
        if(StringUtil.getConfigValue("Screen.Login.Background1").length() != 0)
        {
            BackgroundSpec bg = BackgroundSpec.parse(StringUtil.getConfigValue("Screen.Login.Background1"));
            if(bg.hasValue())
                setBackgroundColor(bg.getValue());
            else if(bg.hasKey())
                setBackgroundByName(bg.getKey());
            return true;
        } else
        {
            return super.loadBackground();
        }
    }


    @Override
    public final Screen buildContentView()
    {
        // A null body from the parent is returned as is, and none of the layout below runs.
        Screen scrollPanel = super.buildContentView();
        if(scrollPanel == null)
            return null;
        // Gravity 17 is Android's Gravity.CENTER, horizontal and vertical, and the rows below use
        // the same value.
        scrollPanel.setGravity(17);
        scrollPanel.setScrollable(true);
        // The warning button exists only when a first tips line was configured. Otherwise
        // warningButton stays null and onItemClicked never matches it.
        if(!"".equals(tips))
        {
            warningButton = createButton("");
            // A tips value ending in .png or .jpg is an image name. The button shows that image in
            // both states and is 25% taller, e.g. a height of 80 becomes 80 * 125 / 100 = 100 with
            // integer division.
            if(tips.endsWith(".png") || tips.endsWith(".jpg"))
            {
                BitmapWrapper bm = BitmapWrapper.fromBase64(StringUtil.resolveValue(tips));
                warningButton.setIcons(bm, bm);
                warningButton.setSize(buttonWidth.getValue2(), buttonHeight.getValue2() * 125 / 100);
            } else
            {
                // The text size is warn_size plus the normal font size, e.g. -1 + 14 = 13.
                BoxedInt boxedOffset = BoxedInt.of(warn_size + normalFontSize.getValue2());
                warningButton.setLabelStyle(new ClickAction(fontFace, fontStyle, boxedOffset, warningTextColor));
                // Each side gets horizontal padding of a quarter of the button height, e.g. 20 for
                // a height of 80.
                warningButton.setPadding(buttonHeight.getValue2() / 4, 0, buttonHeight.getValue2() / 4, 0);
                // One line keeps the normal height. A second line is joined with a newline and
                // uses the 125% height.
                if("".equals(d_tips))
                {
                    warningButton.setSize(buttonWidth.getValue2(), buttonHeight.getValue2());
                    warningButton.setCaption(tips);
                } else
                {
                    warningButton.setSize(buttonWidth.getValue2(), buttonHeight.getValue2() * 125 / 100);
                    warningButton.setCaption(tips + "\n" + d_tips);
                }
                // Only a Tips target adds the warn_right.png icon, a square half the button height
                // on each side. The same target makes a click open the tips popup.
                if("Tips".equals(scr_isi_kolom))
                {
                    BitmapWrapper bm = BitmapWrapper.fromBase64(StringUtil.resolveValue("warn_right.png"));
                    BitmapDrawable d = new BitmapDrawable(getContext().getResources(), bm.getBitmap());
                    IconDrawable dd = new IconDrawable(d);
                    dd.setBounds(0, 0, buttonHeight.getValue2() / 2, buttonHeight.getValue2() / 2);
                    warningButton.setIcon(dd, 0);
                }
            }
            scrollPanel.addChild(warningButton);
        }
        scrollPanel.addSpacer(spacing);
        ContainerLayout container = new ContainerLayout(this);
        container.setGravity(17);
        container.setBackgroundColor(formBackground.getValue2());
        container.addSpacerFromValue(spacing);
        // The login icon comes from Screen.Login.Icon, which loadConfig reads with login_icon.png
        // as the default. An empty resolved value leaves out both the image and its spacer.
        String IMAGE000 = StringUtil.resolveValue(placeholderSession.getText());
        if(!IMAGE000.isEmpty())
        {
            ImageLoaderView v = new ContentView(this);
            v.setKey(getIconKey().getText());
            v.loadFromUrl(IMAGE000);
            container.addChild(v);
            container.addSpacerFromValue(spacing);
        }
        // Kolom username
        LayoutPanel usernameRow = new LayoutPanel(this);
        usernameRow.setLayoutSize(getContentWidth(), fieldRowHeight.getValue2());
        usernameRow.setGravity(17);
        // A remembered account name switches the username hint to the account hint. The same check
        // gates the fingerprint row further down.
        if(loadAccountName())
            setUsernameField(createUsernameField(accountHint));
        else
            setUsernameField(createUsernameField(usernameHint));
        // When the device is connected and a phone number is available, that number pre-fills the
        // username field; otherwise the field is left as created.
        if(Connectivity.isConnected() && NetworkUtil.getPhoneNumber() != null)
            getUsernameField().setValue(NetworkUtil.getPhoneNumber());
        // Component ids are offsets from AppConfig bases. The login button, the link button and
        // the fingerprint hint all use getVersion111() + 1.
        getUsernameField().setComponentId(AppConfig.getVersion112() + 1);
        getUsernameField().setMaxLength(getUsernameSpec().getValue2());
        usernameRow.addChild(getUsernameField());
        container.addChild(usernameRow);
        container.addSpacerFromValue(fieldSpacing);
        // Baris tombol login
        LayoutPanel checkboxLayout = new LayoutPanel(this);
        checkboxLayout.setLayoutSize(getContentWidth(), buttonHeight.getValue2());
        checkboxLayout.setGravity(17);
        submitButton = createButton(loginCaption);
        submitButton.setComponentId(AppConfig.getVersion111() + 1);
        checkboxLayout.addChild(submitButton);
        container.addChild(checkboxLayout);
        LayoutPanel linkRow = new LayoutPanel(this);
        // linkRow is always created, but it is added with its button only when
        // SessionManager.linkButtonEnabled is true; otherwise pendingRequest is not set here.
        if(SessionManager.linkButtonEnabled)
        {
            container.addSpacerFromValue(spacing);
            linkRow.setLayoutSize(getContentWidth(), buttonHeight.getValue2());
            linkRow.setGravity(17);
            pendingRequest = createButton(linkCaption);
            pendingRequest.setComponentId(AppConfig.getVersion111() + 1);
            linkRow.addChild(pendingRequest);
            container.addChild(linkRow);
        }
        container.addSpacerFromValue(spacing);
        // The container is added before the biometric block, and the fingerprint rows are appended
        // to that same container object afterwards.
        scrollPanel.addChild(container);
        // Layout Biometric
        if(SessionManager.biometricEnabled && loadAccountName())
        {
            // Two extra spacers come before the fingerprint hint. The biometric prompt starts
            // during the build, and only when biometrics are enabled and an account name was
            // loaded.
            container.addSpacerFromValue(spacing);
            container.addSpacerFromValue(spacing);
            LayoutPanel fingerprintRow = new LayoutPanel(this);
            fingerprintRow.setLayoutSize(getContentWidth(), hintRowHeight.getValue2());
            fingerprintRow.setGravity(17);
            clientHandle = createHint("Letakkan jari Anda langsung ke pemindai\nperangkat untuk login via sidik jari");
            clientHandle.setComponentId(AppConfig.getVersion111() + 1);
            fingerprintRow.addChild(clientHandle);
            container.addChild(fingerprintRow);
            showBiometricPrompt();
        }
        return scrollPanel;
    }

    /**
     * Footer bawah — caption dan tombol sosmed (jika ada), lalu label footer.
     */
    @Override
    public LinearScreen buildOverlayView()
    {
        // With no overlay panel, the parent's footer is returned unchanged and neither the social
        // buttons nor the footer label are added.
        LinearScreen linearContainer = super.buildOverlayView();
        if(overlayPanel == null)
            return linearContainer;
        overlayPanel.setContent(linearContainer);
        // CaptionSosmed (hanya jika ada social links)
        if(!socialLinks.isEmpty()) {
            // The caption text is name_sosmed, which loadConfig reads only when at least one link
            // exists.
            TextViewPresenter captionLabel = createCaptionLabel(name_sosmed);
            captionLabel.applyStyle(new ClickAction(fontFace, fontStyle, normalFontSize, captionTextColor));
            captionLabel.setSize(0, captionHeight.getValue2());
            captionLabel.setAlignment(1);
            captionLabel.setPadding(captionMargin.getValue2(), captionMargin.getValue2(), 0, 0);
            overlayPanel.addChild(captionLabel);
            overlayPanel.addSpacerFromValue(captionSpacing);
            // All social buttons go in one centred row, one button per map key, in the map's
            // insertion order.
            LayoutPanel socialRow = new LayoutPanel(this);
            socialRow.setGravity(17);
            overlayPanel.addChild(socialRow);

            // Image di dalamnya
            for(Iterator i = socialLinks.keySet().iterator(); i.hasNext();) {
                String gambar = (String)i.next();
                ActionButton iv = new ActionButton(this);
                // The button's name is the image key, and onItemClicked finds the link by
                // comparing this name with the map keys.
                iv.setName(gambar);
                // A link with no width or height falls back to 140, e.g. a link with only width
                // 100 gives a 100 by 140 button and image.
                int width = ((Map)socialLinks.get(gambar)).get("width") != null? (Integer)((Map)socialLinks.get(gambar)).get("width") : 140;
                int height = ((Map)socialLinks.get(gambar)).get("height") != null? (Integer)((Map)socialLinks.get(gambar)).get("height") : 140;
                iv.setSize(width, height);
                iv.setImageSize(width, height);
                iv.setGravity(17);
                BitmapWrapper bm = BitmapWrapper.fromBase64(StringUtil.resolveValue(gambar));
                iv.setIcons(bm, bm);
                socialRow.addChild(iv);
            }
        }

        // The footer container goes below the social row and then receives the footer label.
        overlayPanel.addChild(linearContainer);
        linearContainer.setGravity(17);
        footerLabel = new TextViewPresenter(this);
        footerLabel.setText(footerText);
        // The label width is the content width minus one button height, e.g. 720 - 80 = 640.
        footerLabel.setSize(getContentWidth() - buttonHeight.getValue2(), 0);
        footerLabel.setAlignment(17);
        footerLabel.applyStyle(new ClickAction(fontFace, fontStyle, smallFontSize, footerTextColor));
        linearContainer.addChild(footerLabel);
        return linearContainer;
    }

    @Override
    public void updateHomeIcons()
    {
        String normal;
        String over;
        // There are three icon sets. A ready session uses the configured Home images, call mode
        // uses right_call.png for both states, and every other case uses right.png and
        // right_hover.png.
        if(SessionManager.isReady())
        {
            FormatText normal_data = getImage("Screen.Button.Icon.Background.Home", "home_button.png");
            FormatText over_data = getImage("Screen.Button.Icon.Background.Home.OnClick", "home_button_hover.png");
            normal = StringUtil.resolveValue(normal_data.getText());
            over = StringUtil.resolveValue(over_data.getText());
        } else
        if(mode.equals("call"))
        {
            normal = StringUtil.resolveValue("right_call.png");
            over = StringUtil.resolveValue("right_call.png");
        } else
        {
            normal = StringUtil.resolveValue("right.png");
            over = StringUtil.resolveValue("right_hover.png");
        }
        // The icons change only when both images resolve to non-empty values; otherwise the home
        // button keeps its current icons.
        if(normal.length() != 0 && over.length() != 0)
        {
            ImageLoaderView logo = new ContentView(this);
            logo.setKey(rightButtonIcon.getText());
            logo.loadFromUrl(normal);
            homeButton.setIcons(BitmapWrapper.fromBase64(normal), BitmapWrapper.fromBase64(over));
        }
    }

    @Override
    public boolean loadConfig()
    {
        // The parent loads first, and a parent failure returns false before any login setting is
        // read.
        boolean success = super.loadConfig();
        if(!success)
            return false;
        // IsMustChangePinFirst defaults to true, so a missing variable counts as pending. The
        // comparison ignores case.
        registrationPending = SessionManager.getVariableForIndexOrDefault("IsMustChangePinFirst", 0, "true").equalsIgnoreCase("true");
        placeholderSession = getImage("Screen.Login.Icon", "login_icon.png");
        mode = getString("Screen.Login.Header[right].Button.Mode", "").getText();
        tips = getString("Screen.Login.Content.Button[warning].FirstLine", "").getText();
        d_tips = getString("Screen.Login.Content.Button[warning].SecondLine", "").getText();
        scr_isi_kolom = getString("Screen.Login.Content.Button[warning].Target", "").getText();
        // A missing font offset gives -1, which buildContentView adds to the normal font size.
        warn_size = getIntSetting("Screen.Login.Content.Button[warning].FontOffset", -1).getValue2();

        // The map is cleared on every load, so links from an earlier load or from another instance
        // do not remain.
        socialLinks.clear();
        String data = getString("Screen.Login.Sosmed.Links.json", "").getText();

        // The expected shape is an object with a links array whose items carry image, url, width
        // and height. A repeated image replaces the earlier entry's values but keeps its position
        // in the LinkedHashMap.
        if (data != null && !data.isEmpty()) {
            // Any parse failure is rethrown as a RuntimeException, so bad JSON stops the load
            // instead of returning false. Links stored before the failure stay in the map.
            try {
                JsonObjectWrapper json = new JsonObjectWrapper(data);
                List linkList = json.getObjectList("links");
                for (Iterator i = linkList.iterator(); i.hasNext();) {
                    JsonObjectWrapper link = (JsonObjectWrapper)i.next();
                    String gambar  = link.getString("image");
                    String url = link.getString("url");
                    Integer width  = link.getInteger("width");
                    Integer height = link.getInteger("height");

                    Map linkData = new LinkedHashMap();
                    linkData.put("url", url);
                    linkData.put("width", width);
                    linkData.put("height", height);
                    socialLinks.put(gambar, linkData);
                }
            } catch (Exception e) {
                // JsonObjectWrapper throws a JSONException unchecked
                throw new RuntimeException(e);
            }
        }

        // The caption is read only when at least one link was stored; otherwise name_sosmed keeps
        // its previous value.
        if(!socialLinks.isEmpty())
            name_sosmed = getString("Screen.Login.Sosmed.Caption", "").getText();

        return success;
    }

    @Override
    public void onItemClicked(Component component)
    {
        // In call mode a home-button click starts a call, and the parent never sees it.
        if(component == homeButton && "call".equals(mode)) {
            startCall();
            return;
        }
        // The warning button opens the tips only when tips is set and the target is Tips;
        // otherwise the click continues to the checks below.
        if(component == warningButton && !"".equals(tips) && "Tips".equals(scr_isi_kolom)) {
            showTips();
            return;
        }
        // Any ActionButton is matched by name against the social keys, ignoring case. The first
        // match consumes the click: it opens the url with an ACTION_VIEW intent, or shows a
        // not-found message when the url text is empty.
        if (component instanceof ActionButton) {
            ActionButton button = (ActionButton)component;
            for (Iterator i = socialLinks.entrySet().iterator(); i.hasNext();) {
                Map.Entry entry = (Map.Entry)i.next();
                if (((String) entry.getKey()).equalsIgnoreCase(button.getName())) {
                    String urlSosmed = String.valueOf(((Map)entry.getValue()).get("url"));
                    if (!urlSosmed.isEmpty()) {
                        Intent linkSosmed = new Intent("android.intent.action.VIEW");
                        linkSosmed.setData(Uri.parse(urlSosmed));
                        getActivity().startActivity(linkSosmed);
                    } else {
                        showMessage((new StringBuilder()).append("URL untuk ").append((String) entry.getKey()).append(" tidak ditemukan.").toString());
                    }
                    return;
                }
            }
        }
        // Clicks that match nothing above, including ActionButtons with no social key, go to the
        // parent.
        super.onItemClicked(component);
    }

}
