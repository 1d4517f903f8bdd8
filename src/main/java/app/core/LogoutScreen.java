/*
 * Shows a centered thank-you message at logout and completes the screen as soon as its state task
 * starts or it is closed. loadSettings reads the message, with an Indonesian default, and
 * createLeftPanel places it in a padded, centered panel between two groups of three tall spacers.
 * startStateTask and canClose both call the base class first, then complete the screen.
 */
package app.core;

import android.view.Gravity;

public class LogoutScreen extends InquiryScreen2 {
	public FormatText logoutCaption;
	
	public LogoutScreen(FormScreen parent) {
		super(parent);
		setReady2(true);
		setLabel("Logout");
		onEnabledChanged(false);
	}
	
	@Override
	public final Screen createLeftPanel() {
		Screen screen = super.createLeftPanel();
		if (screen == null)
			return null;
		screen.setGravity(Gravity.CENTER);
		screen.setFillParent(true);
		ContainerLayout containerLayout = new ContainerLayout(this);
		containerLayout.setGravity(Gravity.CENTER);
		containerLayout.setBackground(frameBackground);
		LayoutPanel labelPanel = new LayoutPanel(this);
		labelPanel.relayout(getWidth(), 0);
		labelPanel.setGravity(1);
		// logoutCaption comes from loadSettings, so that method must have run before this panel is
		// built.
		Component logoutLabel = createLabel(logoutCaption.getText());
		logoutLabel.setSize(labelWidthLong.getValue2(), 0);
		logoutLabel.setGravity(Gravity.CENTER_HORIZONTAL);
		logoutLabel.setPadding(separatorWidthShort.getValue2(), 0, separatorWidthShort.getValue2(), 0);
		labelPanel.addChild(logoutLabel);
		containerLayout.addSpacerFromValue(separatorHeightTall);
		containerLayout.addSpacerFromValue(separatorHeightTall);
		containerLayout.addSpacerFromValue(separatorHeightTall);
		containerLayout.addChild(labelPanel);
		containerLayout.addSpacerFromValue(separatorHeightTall);
		containerLayout.addSpacerFromValue(separatorHeightTall);
		containerLayout.addSpacerFromValue(separatorHeightTall);
		screen.addChild(containerLayout);
		return screen;
	}
	
	@Override
	public boolean startStateTask(int paramInt) {
		boolean ret = super.startStateTask(paramInt);
		// Completion runs whatever the base result was, and that result is still returned.
		onCompleted();
		return ret;
	}
	
	@Override
	public boolean canClose() {
		super.canClose();
		// The base return value is discarded; closing is always allowed once completion is handed
		// to the UI.
		completeOnUi();
		return true;
	}
	
	@Override
	public boolean loadSettings() {
		boolean res = super.loadSettings();
        if (!res)
            return false;
		logoutCaption = getString("Screen.Logout.Caption.Info", "Terima kasih telah mengggunakan aplikasi ini.");
		return res;
	}
}
