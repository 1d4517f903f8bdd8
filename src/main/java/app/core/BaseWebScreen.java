package app.core;

/**
 * The base of the web page screens: the body is a web view (WebViewContainer) that loads the
 * screen's page, whose address is the setting Screen.<name>.Url; the header may carry a right
 * button (hasRightButton). The back key goes back in the page's history, else leaves the screen.
 */
public class BaseWebScreen extends BaseScreen {
    /** The page. */
    public WebViewContainer webView;
    /** The page's address (Screen.<name>.Url). */
    public FormatText pageUrl = new FormatText("");
    /** From the page's load until the web view says it has finished. */
    public boolean pageLoading;
    /** The header's right button, when the screen has one. */
    public ButtonView rightButton;
    /** What loads the screen's page again (reload). */
    public BaseWebScreen formManager = this;

    public BaseWebScreen(FormScreen parent) {
        super(parent);
    }

    /** The screen's settings key (its name). */
    public String getScreenId() {
        return getScreenName();
    }

    public FormatText lookupText(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    @Override
    public boolean loadTexts() {
        boolean ok = super.loadTexts();
        pageUrl = getString("Screen." + getScreenName() + ".Url", "");
        return ok;
    }

    /** The start step; with open, the screen then opens in its activity. */
    public boolean runStateTask(int state, boolean open) {
        boolean ok = super.startStateTask(state);
        if (ok && open) {
            openFormActivity();
        }
        return ok;
    }

    @Override
    public boolean startStateTask(int state) {
        return runStateTask(state, true);
    }

    @Override
    public Screen buildScreen() {
        return (Screen) createFormLayout();
    }

    /** The body: the web view, filling it, loading the page. */
    public FormLayout createFormLayout() {
        Screen body = super.buildScreen();
        webView = new WebViewContainer(this);
        webView.setRestrictToHost(false);
        webView.setJavaScriptEnabled2(true);
        webView.setSize(0, 0);
        body.addChild(webView);
        loadPage(pageUrl.getText());
        return body;
    }

    public void loadPage(String url) {
        pageLoading = true;
        webView.loadUrl(url);
    }

    /** The screen's page again (its address under the name), at the given height; -2 keeps where it was. */
    public void reload(String screenId, int position) {
        String url = getString("Screen." + screenId + ".Url", webView.url).getText();
        loadPage(url);
        if (position >= 0) {
            webView.webView.scrollTo(0, position);
        }
    }

    /** The page is loaded again. */
    public void refreshForm() {
        reload(getScreenId(), -2);
    }

    @Override
    public void onLoadFinished() {
        pageLoading = false;
        super.onLoadFinished();
    }

    /** A product reply's products and favourites are kept (getChannels, getBankOptions). */
    @Override
    public boolean onProductReply(String response, InquiryTask task) {
        boolean success = super.onProductReply(response, task);
        if (success) {
            JsonObjectWrapper json = new JsonObjectWrapper(response);
            setProductData(buildProductList(json.getStringArray("products")));
            setFavoriteData(buildFavoriteList(json.getStringArray("favorites")));
        }
        return success;
    }

    /** The web view has finished loading the page at url. */
    public void onUrlLoaded(String url) {
    }

    /** The header, with the right button at its end when the screen has one. */
    @Override
    public LinearContainer createTitlePanel() {
        LinearContainer panel = super.createTitlePanel();
        if (hasRightButton()) {
            rightButton = new ButtonView(this);
            rightButton.setSize(headerHeight.getValue2(), headerHeight.getValue2());
            setupRightButton();
            panel.add(rightButton);
        }
        return panel;
    }

    public boolean hasRightButton() {
        return false;
    }

    /** The right button's icons (right.png, right_hover.png), where they are stored. */
    public void setupRightButton() {
        String normal = StringUtil.loadResource("right.png");
        String over = StringUtil.loadResource("right_hover.png");
        if (normal.length() != 0 && over.length() != 0) {
            rightButton.setIcons(BitmapWrapper.fromBase64(normal), BitmapWrapper.fromBase64(over));
        }
    }

    @Override
    public void onClick(Component component) {
        if (component instanceof ButtonView) {
            onButtonClick((ButtonView) component);
        } else {
            super.onClick(component);
        }
    }

    public void onButtonClick(ButtonView button) {
        if (button == rightButton) {
            onRightButtonClick();
        }
    }

    /** The right button loads the page again. */
    public void onRightButtonClick() {
        refreshForm();
    }

    /** Back in the page's history, else the screen closes. */
    @Override
    public void goBack() {
        if (webView != null && webView.webView.canGoBack()) {
            webView.webView.goBack();
            return;
        }
        super.goBack();
    }

    @Override
    public boolean onBackPressed() {
        goBack();
        return true;
    }
}
