/*
 * Builds a form screen made of a title row (network button, label, home button and connectivity
 * icon), a middle menu panel and a footer, and keeps the connectivity icon current. Building the
 * title row can start one shared Timer and a connectivity broadcast receiver; both find the
 * current screen through the activity intent's FORM_UUID extra and run its refreshAction unless
 * refreshPending is set. setOnline records the state and posts statusUpdater, which swaps the icon
 * and clears refreshPending. The timer and receiver are static, shared by every instance, and
 * stopped by stopNetworkCheck.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * headerHeight, showNetworkIndicator, contentView, layoutId and the font, colour and icon settings
 * used below are not declared here; they come from the PaymentTransaction chain.
 */
public class NetworkScreen extends PaymentTransaction {

    /**
     * Last connectivity state passed to setOnline; it starts false, so a header built before any
     * report shows offline.png.
     */
    public static final AtomicBoolean online = new AtomicBoolean();
    /**
     * Set before a refresh action runs from the timer task or the receiver; while it is true both
     * skip further refreshes. Only statusUpdater and startNetworkMonitor clear it.
     */
    public static final AtomicBoolean refreshPending = new AtomicBoolean();
    /**
     * Holds the one shared Timer or null. The AtomicReference object is also the lock taken by
     * startNetworkCheckTimer and stopNetworkCheck, so replacing it would let the two run without
     * mutual exclusion.
     */
    public static AtomicReference refreshTimer = new AtomicReference(null);
    /**
     * Registered on the application context alongside the timer; null whenever it is not
     * registered.
     */
    private static ConnectivityReceiver connectivityReceiver;

    /**
     * Controls whether canAttachLayout builds and adds the title panel; setShowHeader writes it.
     */
    public boolean showLeftPanel = true;
    /** Screen settings by screen class, which a screen built on an activity takes as its override. */
    public static final Map<Class<?>, Integer> screenSettingsCache = new HashMap<>();
    /**
     * When false no footer panel is created and the menu panel also takes the footer's share of
     * the height.
     */
    public boolean showFooter = true;
    /**
     * Decides whether addNetworkButton puts networkButton into the first header slot; the status
     * icon and the timer depend on showNetworkIndicator instead.
     */
    public boolean hasNetworkIndicator = false;
    /**
     * Decides whether the home button is built and whether its square slot is reserved in the
     * header width.
     */
    public boolean showHome = false;

    public LegacyVector menuData;
    public LegacyVector headerData;
    public LegacyVector footerData;
    public ValueStore sourceData;
    /**
     * Middle panel, sized by canAttachLayout to the height left between header and footer;
     * getLeftPanel returns it.
     */
    public Screen menuPanel;
    /**
     * Holds the title panel built by createTitlePanel, not the menu panel.
     */
    public LinearContainer leftPanel;
    public LinearScreen footerPanel;
    public TextViewPresenter labelView;
    /**
     * Null until addStatusIcon runs with showNetworkIndicator on; statusUpdater checks it before
     * swapping the image.
     */
    public LayoutPanel statusIcon;
    /**
     * The buttons stay null when not built; the press and click handlers compare components
     * against them by identity.
     */
    public ActionButton networkButton;
    public ActionButton homeButton;
    public String headerTitle;
    public String labelText;
    public String networkLabel;
    public String homeLabel;
    public ContainerLayout headerButton;
    public ContainerLayout settingsButton;
    public ContainerLayout menuButton;
    /**
     * Given out by getRefreshAction to the timer task and the receiver; when fired by the timer it
     * runs on the Timer's own thread, not the UI thread.
     */
    public Runnable refreshAction = new Runnable() {
        @Override
        public void run() {
            NetworkScreen.this.onNetworkChanged();
        }
    };

    // Swaps the header status icon to match the last known connectivity state.
    public static Runnable statusUpdater = new Runnable() {
        // Every branch clears refreshPending, so the next tick or broadcast may refresh again even
        // when no NetworkScreen is current or it has no status icon.
        @Override
        public void run() {
            NetworkScreen screen = NetworkScreen.getCurrent();
            if (screen != null) {
                if (screen.statusIcon != null) {
                    screen.statusIcon.setBackgroundKey(online.get() ? "online.png" : "offline.png");
                    NetworkScreen.refreshPending.set(false);
                    return;
                } else {
                    NetworkScreen.refreshPending.set(false);
                    return;
                }
            } else {
                NetworkScreen.refreshPending.set(false);
                return;
            }
        }
    };


    /**
     * menuData starts as an empty vector, so getMenuData is not null before setMenuData is called;
     * the other data fields stay null.
     */
    public NetworkScreen(FormActivity activity) {
        super(activity);
        menuData = new LegacyVector();
    }

    public NetworkScreen(FormScreen parent) {
        super(parent);
        menuData = new LegacyVector();
    }



    /**
     * Null when no NetworkScreen is current; the timer task and the receiver treat that as nothing
     * to refresh.
     */
    public static Runnable getRefreshRunnable() {
        return currentRefreshRunnable();
    }

    public static AtomicBoolean getRefreshPending() {
        return refreshPending;
    }

    public static NetworkScreen getCurrent() {
        return findCurrentScreen();
    }

    /**
     * Cancels the shared timer and unregisters the receiver under the same lock as
     * startNetworkCheckTimer. With nothing running it does nothing, and afterwards a newly built
     * title panel can start monitoring again.
     */
    public static void stopNetworkCheck() {
        synchronized (refreshTimer) {
            if (refreshTimer.get() != null) {
                ((Timer) refreshTimer.get()).cancel();
                refreshTimer.set(null);
            }
            if (connectivityReceiver != null) {
                ServiceLocator.resolve().getApplicationContext().unregisterReceiver(connectivityReceiver);
                connectivityReceiver = null;
            }
        }
    }

    /**
     * Each tick looks up the current screen again, so one timer follows the user across
     * NetworkScreen forms. A tick is skipped when no such screen is current or an earlier refresh
     * is still pending.
     */
    public static final TimerTask createNetworkCheckTask() {
        return new TimerTask() {
            @Override
            public void run() {
                Runnable refresh = NetworkScreen.getRefreshRunnable();
                if (refresh == null) {
                    return;
                } else if (NetworkScreen.getRefreshPending().get()) {
                    return;
                } else {
                    NetworkScreen.getRefreshPending().set(true);
                    refresh.run();
                }
            }
        };
    }

    /**
     * Stores the state first, then posts statusUpdater through runOnUiThread so the icon swap and
     * the clearing of refreshPending happen there.
     */
    public static void setOnline(boolean status) {
        online.set(status);
        ServiceLocator.resolve().runOnUiThread(statusUpdater);
    }

    public static Runnable currentRefreshRunnable() {
        NetworkScreen current = findCurrentScreen();
        if (current == null) {
            return null;
        } else {
            return current.getRefreshAction();
        }
    }

    /**
     * Reads the FORM_UUID extra from the intent of the resolved activity and looks that form up.
     * Any result that is not a NetworkScreen gives null, including a null form, since instanceof
     * is false for null.
     */
    public static NetworkScreen findCurrentScreen() {
        String uuid = ServiceLocator.resolve().getIntent().getStringExtra("FORM_UUID");
        FormScreen form = FormScreen.findForm(uuid);
        if (!(form instanceof NetworkScreen)) {
            return null;
        } else {
            return (NetworkScreen) form;
        }
    }

    /**
     * Receives the connectivity-change broadcasts registered by startNetworkCheckTimer and, like
     * the timer task, runs the current screen's refresh action under the refreshPending guard.
     */
    public static class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            BaseBundle extras = intent.getExtras();
            // Broadcasts without extras or without a networkInfo entry are ignored.
            if (extras == null) {
                return;
            } else if (!extras.containsKey("networkInfo")) {
                return;
            } else {
                String networkInfo = "" + extras.get("networkInfo");
                boolean connected = networkInfo.contains("state: CONNECTED");
                Runnable refresh = NetworkScreen.getRefreshRunnable();
                if (refresh == null) {
                    return;
                } else if (NetworkScreen.getRefreshPending().get()) {
                    return;
                } else {
                    NetworkScreen.getRefreshPending().set(true);
                    refresh.run();
                }
            }
        }
    }

    public void setHomeLabel(String text) {
        homeLabel = text;
    }

    /**
     * Empty here; refreshAction runs it. Because refreshPending stays true until setOnline posts
     * statusUpdater or startNetworkMonitor runs, an override that never calls setOnline leaves
     * every later check skipped.
     */
    public void onNetworkChanged() {
    }

    /**
     * Closes the form only when the network button exists and is active; reached from a network
     * button click and from onBackPressed.
     */
    public void refreshNetworkIndicator() {
        if (networkButton != null && networkButton.isActive()) {
            closeForm();
        }
    }

    public boolean isNetworkIndicatorShown() {
        return hasNetworkIndicator;
    }

    @Override
    public boolean onBackPressed() {
        // The superclass result is discarded: after its back handling the network button close
        // path runs and false is returned.
        super.onBackPressed();
        refreshNetworkButton();
        return false;
    }

    /**
     * With an active home button, a ready session sends the user back to its active form through
     * navigateHome; otherwise this form is just closed.
     */
    public void updateHomeButton() {
        if (homeButton == null || !homeButton.isActive()) {
            return;
        }
        if (SessionManager.isReady()) {
            navigateHome();
        } else {
            closeForm();
        }
    }

    /**
     * A ready session uses the configured home icons, with home_button.png and
     * home_button_hover.png as defaults, otherwise the right-button icons. Both values must
     * resolve to non-empty text, or the button keeps only its label and colours.
     */
    public void updateHomeIcons() {
        String iconB64;
        String iconHoverB64;
        if (SessionManager.isReady()) {
            FormatText iconOptions = getImage("Screen.Button.Icon.Background.Home", "home_button.png");
            FormatText iconOptionsHover = getImage("Screen.Button.Icon.Background.Home.OnClick", "home_button_hover.png");
            iconB64 = StringUtil.resolveValue(iconOptions.getText());
            iconHoverB64 = StringUtil.resolveValue(iconOptionsHover.getText());
        } else {
            iconB64 = StringUtil.resolveValue(rightButtonIcon.getText());
            iconHoverB64 = StringUtil.resolveValue(rightButtonHoverIcon.getText());
        }
        if (iconB64.length() == 0 || iconHoverB64.length() == 0) {
            return;
        }
        ContentView iconView = new IconContentView(this);
        iconView.setKey(rightButtonIcon.getText());
        iconView.loadFromUrl(iconB64);
        // homeButton must already exist here; addHomeButton creates it right before calling this
        // method.
        homeButton.setIcons(BitmapWrapper.fromBase64(iconB64), BitmapWrapper.fromBase64(iconHoverB64));
    }

    public boolean isHomeShown() {
        return showHome;
    }

    public boolean isHomeEnabled() {
        return isHomeAllowed();
    }

    /**
     * Returns false here, so onComponentPressed sends home presses to the superclass unless a
     * subclass allows home.
     */
    public boolean isHomeAllowed() {
        return false;
    }

    /**
     * A non-empty Screen.Menu.Icon.Background setting is parsed and sets a named background when
     * it has a key, or a colour when it only has a value. An empty setting falls back to a
     * background named by the setting key itself. Both branches return true.
     */
    public boolean applyMenuIcon() {
        boolean applied;
        if (StringUtil.getConfigValue("Screen.Menu.Icon.Background").length() != 0) {
            BackgroundSpec icon = BackgroundSpec.parse(StringUtil.getConfigValue("Screen.Menu.Icon.Background"));
            if (icon.hasKey()) {
                setBackgroundByName(icon.getKey());
            } else {
                if (icon.hasValue()) {
                    applyBackgroundColor(icon.getValue());
                }
            }
            applied = true;
        } else {
            setBackgroundByName("Screen.Menu.Icon.Background");
            applied = true;
        }
        return applied;
    }

    /**
     * Starts at the full screen size; canAttachLayout then resets its size so the height leaves
     * out header and footer.
     */
    public Screen createLeftPanel() {
        Screen panel = new Screen(this);
        panel.setPadding(0, 0, 0, 0);
        panel.setWidth(getWidth());
        panel.setHeight(getHeight());
        return panel;
    }

    /**
     * Only the width is set, so the footer height comes from its content, and canAttachLayout
     * reads it with getLayoutHeight.
     */
    public LinearScreen createFooterPanel() {
        LinearScreen panel = new LinearScreen(this);
        panel.setPadding(0, 0, 0, 0);
        panel.setWidth(getWidth());
        return panel;
    }

    @Override
    public void onComponentPressed(Component component) {
        if (component == homeButton) {
            if (isHomeEnabled()) {
                try {
                    notifyChildResult(component);
                } catch (java.lang.Exception e) {
                }
            } else {
                super.onComponentPressed(component);
            }
        } else {
            super.onComponentPressed(component);
        }
    }

    @Override
    public void onComponentReleased(Component component) {
        super.onComponentReleased(component);
        super.onComponentPressed(component);
    }

    /**
     * Header height is raised to at least twice the measured title height plus padding: 20 px text
     * and 10 px padding give 50. The indicator width is networkIndicatorWidthRatio percent of that
     * height, so 50% gives 25. Children are added left to right: network button, label, indicators.
     */
    public LinearContainer createTitlePanel() {
        LinearContainer titlePanel = new LinearContainer(this);
        titlePanel.setGravity(17);
        titlePanel.setBackground(headerBackground);
        // This TextView is never added to the panel; it only measures the label in the header font
        // to find the minimum header height.
        TextView labelBounds = new TextView(getContext());
        labelBounds.setText(getLabelText());
        labelBounds.setTextSize(fontSizeLarge.getValue2());
        labelBounds.setTypeface(Typeface.create(headerFontFace.getText(), generalFontStyle.getValue2()), generalFontStyle.getValue2());
        // Zero MeasureSpecs mean an unspecified size, so the text is measured at its natural size.
        labelBounds.measure(0, 0);
        int minHeight = labelBounds.getMeasuredHeight() * 2 + separatorHeightMedium.getValue2();
        if (headerHeight.getValue2() < minHeight) {
            headerHeight = new BoxedInt(minHeight);
        }
        // Bound after any raise, so the panel takes the final header height.
        titlePanel.bindSize(getWidth(), headerHeight);
        int panelWidth = getWidth();
        int titleHeight = headerHeight.getValue2();
        int indicatorWidth = networkIndicatorWidthRatio * titleHeight / 100;
        int leftReserved = 0;
        // leftReserved ends up as the width of the indicators container added last: one square
        // slot for home plus the status icon width, 50 + 25 = 75 in the example above.
        if (isHomeShown()) {
            leftReserved = titleHeight;
        }
        if (showNetworkIndicator) {
            leftReserved += indicatorWidth;
        }
        // The first titleHeight is the network button slot. For example 480 - 50 - (50 home + 25
        // indicator) leaves 355 for the label.
        int labelWidth = panelWidth - titleHeight - leftReserved;
        addNetworkButton(titlePanel, titleHeight);
        addLabel(titlePanel, titleHeight, labelWidth);
        addIndicators(titlePanel, titleHeight, leftReserved, indicatorWidth);
        // Building the header starts connectivity monitoring; startNetworkMonitor clears
        // refreshPending first, and the timer itself starts only once and only with
        // showNetworkIndicator on.
        startNetworkMonitor();
        return titlePanel;
    }

    /**
     * The square container is always added, so the label keeps the same position whether or not
     * the network button is shown.
     */
    public void addNetworkButton(LinearContainer parent, int buttonSize) {
        LayoutPanel networkButtonContainer = new LayoutPanel(this);
        networkButtonContainer.setBackground(headerBackground);
        networkButtonContainer.setSize(buttonSize, buttonSize);
        networkButtonContainer.setGravity(19);
        if (isNetworkIndicatorShown()) {
            networkButton = new ActionButton(this);
            networkButton.setGravity(17);
            networkButton.setLabel(networkLabel);
            networkButton.setLabelStyle(new ClickAction(generalFontFace, generalFontStyle, fontSizeLarge, buttonForegroundColor));
            networkButton.setSize(buttonSize, buttonSize);
            networkButton.setCornerRadius(radiusSize.getValue2());
            networkButton.setColors(buttonBackground, buttonBackgroundOnClick, buttonBorderColor);
            String icon = StringUtil.resolveValue(backButtonIcon.getText());
            String hoverIcon = StringUtil.resolveValue(backButtonHoverIcon.getText());
            // Icons are applied only when both resolve to non-empty text; otherwise the button
            // shows its label and colours.
            if (icon.length() != 0 && hoverIcon.length() != 0) {
                networkButton.setIcons(BitmapWrapper.fromBase64(icon), BitmapWrapper.fromBase64(hoverIcon));
            }
            networkButtonContainer.add(networkButton);
        }
        parent.add(networkButtonContainer);
    }

    public void addLabel(LinearContainer parent, int buttonSize, int labelWidth) {
        LayoutPanel labelContainer = new LayoutPanel(this);
        labelContainer.setGravity(17);
        labelContainer.setBackground(headerBackground);
        labelContainer.setSize(labelWidth, buttonSize);
        // labelView is kept so setLabelText can later change the shown text.
        labelView = new TextViewPresenter(this);
        labelView.setText(getLabelText());
        labelView.applyStyle(new ClickAction(headerFontFace, headerFontStyle, fontSizeLarge, headerForeground));
        labelView.setSize(labelWidth, 0);
        labelContainer.add(labelView);
        parent.add(labelContainer);
    }

    /**
     * networkIndicatorPosition 1 puts the status icon before the home button; any other value puts
     * home first. Each adder adds nothing when its flag is off, yet the container keeps the
     * reserved width.
     */
    public void addIndicators(LinearContainer parent, int buttonSize, int containerWidth, int iconSize) {
        LayoutPanel container = new LayoutPanel(this);
        container.setGravity(17);
        container.setBackground(headerBackground);
        container.setSize(containerWidth, buttonSize);
        if (1 == networkIndicatorPosition) {
            addStatusIcon(buttonSize, iconSize, container);
            addHomeButton(buttonSize, container);
        } else {
            addHomeButton(buttonSize, container);
            addStatusIcon(buttonSize, iconSize, container);
        }
        parent.add(container);
    }

    /**
     * The icon is a square of iconSize inside a column iconSize wide and buttonSize tall. Its
     * first image comes from online, so a rebuilt header shows the last known state; with
     * showNetworkIndicator off nothing is added and statusIcon is left as it was.
     */
    public void addStatusIcon(int buttonSize, int iconSize, LayoutPanel parent) {
        if (showNetworkIndicator) {
            LayoutPanel iconContainer = new LayoutPanel(this);
            iconContainer.setBackground(networkIndicatorBackground);
            iconContainer.setSize(iconSize, buttonSize);
            statusIcon = new LayoutPanel(this);
            statusIcon.setSize(iconSize, iconSize);
            statusIcon.setBackgroundKey(online.get() ? "online.png" : "offline.png");
            iconContainer.add(statusIcon);
            parent.add(iconContainer);
        }
    }

    /**
     * Builds the home button in the header style and loads its icons through updateHomeIcons;
     * nothing is added when showHome is off.
     */
    public void addHomeButton(int buttonSize, LayoutPanel parent) {
        if (isHomeShown()) {
            homeButton = new ActionButton(this);
            homeButton.setGravity(17);
            homeButton.setLabel(homeLabel);
            homeButton.setLabelStyle(new ClickAction(generalFontFace, generalFontStyle, fontSizeLarge, buttonForegroundColor));
            homeButton.setSize(buttonSize, buttonSize);
            homeButton.setCornerRadius(radiusSize.getValue2());
            homeButton.setColors(buttonBackground, buttonBackgroundOnClick, buttonBorderColor);
            updateHomeIcons();
            parent.add(homeButton);
        }
    }

    public Screen buildLeftPanel() {
        return createLeftPanel();
    }

    public LinearScreen buildFooterPanel() {
        return createFooterPanel();
    }

    public LinearContainer buildTitlePanel() {
        return createTitlePanel();
    }

    /**
     * Fills the layout that buildLayout made with the header, menu and footer. Returns early when
     * a content view found earlier is in use (hasOwnView is false then), as added children are
     * ignored in that case.
     */
    @Override
    public boolean canAttachLayout() {
        // The superclass result is ignored.
        super.canAttachLayout();
        if (contentView != null && !hasOwnView) {
            return true;
        } else {
            applyMenuIconBackground();
            int header = 0;
            if (showLeftPanel) {
                leftPanel = createTitlePanel();
                if (leftPanel != null) {
                    add(leftPanel);
                    header = leftPanel.getLayoutHeight();
                }
            }
            // The footer is created before the menu panel so its height is known when the menu is
            // sized, but it is added after the menu to keep the order header, menu, footer.
            int footer = 0;
            if (showFooter) {
                footerPanel = createFooterPanel();
                if (footerPanel != null) {
                    footer = footerPanel.getLayoutHeight();
                }
            }
            menuPanel = createLeftPanel();
            if (menuPanel != null) {
                // For a screen height of 800 with a 50 header and a 100 footer, the menu gets 650.
                menuPanel.setSize(0, getHeight() - header - footer);
                add(menuPanel);
            }
            if (footerPanel != null) {
                add(footerPanel);
            }
            if (layoutId > 0) {
                // A layout screen shows its layout: the header and footer go into its views.
                placeInLayout(leftPanel, headerViewId);
                placeInLayout(footerPanel, footerViewId);
            }
            return true;
        }
    }

    /** Moves the panel's view into the layout's view of that id (none for a missing panel or view). */
    public void placeInLayout(Component panel, int viewId) {
        // contentView is used before the null checks, so it must be set when this runs;
        // canAttachLayout calls it only when layoutId is positive.
        ViewGroup target = contentView.findViewById(viewId);
        if (panel == null || target == null) {
            return;
        }
        View view = panel.getView();
        // A view may have only one parent and addView throws IllegalStateException otherwise, so
        // it is detached from the screen first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        target.addView(view);
    }

    public final void startNetworkMonitor() {
        // Cleared before starting so a pending flag left from an earlier screen does not block the
        // checks.
        refreshPending.set(false);
        startNetworkCheckTimer();
    }

    public void setHeaderData(LegacyVector headerDatas) {
        headerData = headerDatas;
    }

    public void setMenuData(LegacyVector menuDatas) {
        menuData = menuDatas;
    }

    public void setHeaderTitle(String title) {
        headerTitle = title;
    }

    /**
     * Before the header exists only the text is stored and createTitlePanel reads it; afterwards
     * the shown label changes too.
     */
    public void setLabelText(String label) {
        labelText = label;
        if (labelView != null) {
            labelView.setText(label);
        }
    }

    public void setLabelTextResource(FormatText resource) {
        setLabelText(resource.getText());
    }

    public void setFooterData(LegacyVector footerData) {
        this.footerData = footerData;
    }

    public void setShowHeader(boolean show) {
        showLeftPanel = show;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public void setHasNetworkIndicator(boolean hasNetworkIndicator) {
        this.hasNetworkIndicator = hasNetworkIndicator;
    }

    public void setShowHome(boolean showHome) {
        this.showHome = showHome;
    }

    public void setDataSource(ValueStore dataSource) {
        sourceData = dataSource;
    }

    /**
     * The parent screen must be a NetworkScreen or null, or the cast throws. A child without its
     * own display mode takes the parent's when the parent's type is not CODE_0B and isReady2
     * holds, before the superclass loads settings.
     */
    @Override
    public boolean loadSettings() {
        NetworkScreen parent = (NetworkScreen) getParentScreen();
        if (parent != null && parent.getConfig().getType() != ScreenSettings.CODE_0B.intValue() && isReady2() && getDisplayMode() == null) {
            setDisplayMode(parent.getDisplayMode());
        }
        return super.loadSettings();
    }

    /**
     * Goes back to the active form of the session (the menu): this form finishes with it as the
     * target.
     */
    public void navigateHome() {
        finishWithParent(SessionManager.getActiveForm());
    }

    public void refreshHomeButton() {
        updateHomeButton();
    }

    public void refreshNetworkButton() {
        refreshNetworkIndicator();
    }

    /**
     * Network button clicks go to refreshNetworkIndicator, which may close the form; home clicks
     * go to updateHomeButton; all others go to the superclass.
     */
    @Override
    public void onComponentClicked(Component component) {
        if (component == networkButton) {
            refreshNetworkButton();
        } else if (component == homeButton) {
            refreshHomeButton();
        } else {
            super.onComponentClicked(component);
        }
    }

    /**
     * Returns the middle menu panel, not the title panel held in leftPanel.
     */
    public Screen getLeftPanel() {
        return menuPanel;
    }

    /** The session this screen runs in. */
    public SessionManager getSession() {
        return SessionManager.getInstance();
    }

    public String getLabelText() {
        return labelText;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public LegacyVector getMenuData() {
        return menuData;
    }

    public LegacyVector getHeaderData() {
        return headerData;
    }

    public LegacyVector getFooterData() {
        return footerData;
    }

    /**
     * Shows an alert with alertTitle and the OK caption, using a FormatText made from the key as
     * its message.
     */
    public void setTextKey(String key) {
        showAlertFrom(alertTitle, FormatText.of(key), okButtonCaption);
    }

    public void setTextKeyFrom(FormatText resource) {
        setTextKey(resource.getText());
    }

    /**
     * addTextKey and replaceTextKey both use infoTitle but call different superclass dialogs,
     * showConfirmFrom and showConfirmWith.
     */
    public void addTextKey(String key) {
        showConfirmFrom(infoTitle, FormatText.of(key), okButtonCaption);
    }

    public void replaceTextKey(String key) {
        showConfirmWith(infoTitle, FormatText.of(key), okButtonCaption);
    }

    public void replaceTextKeyFrom(FormatText resource) {
        replaceTextKey(resource.getText());
    }

    public ValueStore getDataSource() {
        return sourceData;
    }

    public Runnable getRefreshAction() {
        return refreshAction;
    }

    /**
     * Only one timer exists across all screens: nothing happens when one is running or
     * showNetworkIndicator is off. The first check runs at once, then every
     * Screen.Header.Indicator.Network.Check.Period seconds; the default 30 gives 30000 ms.
     */
    public final void startNetworkCheckTimer() {
        synchronized (refreshTimer) {
            if (refreshTimer.get() != null) {
                return;
            } else if (!showNetworkIndicator) {
                return;
            } else {
                if (refreshTimer.compareAndSet(null, new Timer())) {
                    // A period of 0, or one large enough to overflow int milliseconds, makes
                    // scheduleAtFixedRate throw IllegalArgumentException; the catch then drops the
                    // timer and no receiver is registered.
                    try {
                        ((Timer) refreshTimer.get()).scheduleAtFixedRate(createNetworkCheckTask(), 0L, DebugSettings2.getInt("Screen.Header.Indicator.Network.Check.Period", 30) * 1000);
                    } catch (java.lang.Exception e) {
                        ((Timer) refreshTimer.get()).cancel();
                        refreshTimer.set(null);
                        return;
                    }
                    connectivityReceiver = new ConnectivityReceiver();
                    // Registered on the application context so it outlives this screen;
                    // stopNetworkCheck unregisters it.
                    ServiceLocator.resolve().getApplicationContext().registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
                }
            }
        }
    }

    public boolean applyMenuIconBackground() {
        return applyMenuIcon();
    }

    /** Ends the loading shown by the current screen. */
    public static void hideAllProgress() {
        NetworkScreen screen = getCurrent();
        if (screen != null) {
            screen.dismissProgress();
        }
    }

    /** A request of this screen failed; the screen stops loading. */
    public void onTaskFailed(BaseRequest2 task, Exception error) {
        dismissProgress();
    }

    /**
     * Errors and timeouts of an inquiry end the loading the same way as a failed request.
     */
    public void onTaskError(InquiryTask task, Exception error) {
        dismissProgress();
    }

    public void onTaskTimeout(InquiryTask task, Exception error) {
        dismissProgress();
    }

    /** Whether a failure code of a reply goes on to the screen's failure dialog. */
    public boolean handleResponseCode(String responseCode, String responseDescription) {
        return true;
    }

    /** The failure dialog of a transaction was acknowledged. */
    public void onTransactionFailed(String responseCode, String responseDescription) {
    }

    /** The level of the menu the screen opens at (the home menu opens at 1). */
    public int step;

    public void setStep(int step) {
        this.step = step;
    }

    /** Whether the customer may leave the screen with the back key (a registration may not). */
    public boolean cancelable = true;

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }
}
