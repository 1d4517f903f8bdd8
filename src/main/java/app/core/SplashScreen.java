/*
 * A splash screen that, when started, runs StringUtil's one-time setup and completes at once.
 * onContinue then creates the screen for NetworkScreen.CODE_142 and begins its form. A nonzero
 * screenOverride, read from the class cache, suppresses the footer, the content and the configured
 * background. Otherwise the background and a centered image come from base64 config values, with
 * bundled images as fallbacks. A horizontal progress bar of four steps is added when
 * AppSetup.locked is set.
 */
package app.core;

import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import java.util.Map;

public class SplashScreen extends InquiryScreen2 {

  public SplashScreen(FormActivity activity) {
    super(activity);
    // The cache is keyed by the runtime class, so subclasses look up their own entry; with no
    // entry, screenOverride keeps its current value.
    Map<Class<?>, Integer> overrides = NetworkScreen.screenSettingsCache;
    if (overrides.containsKey(getClass())) {
      screenOverride = overrides.get(getClass());
    }
    setLabelColor(NetworkScreen.CODE_104);
    onEnabledChanged(false);
  }

  public SplashScreen(FormScreen parentScreen) {
    super(parentScreen);
    setLabelColor(NetworkScreen.CODE_104);
    onEnabledChanged(false);
  }

  public final void initOnce() {
    // Guarded by StringUtil's flag, so initialize runs only until the flag is marked.
    if (!StringUtil.isInitialized()) {
      StringUtil.initialize();
      StringUtil.markInitialized(Boolean.valueOf(true));
    }
  }

  @Override
  public boolean startStateTask(int state) {
    boolean success = super.startStateTask(state);
    if (!success) return false;
    initOnce();
    onCompleted();
    return success;
  }

  // Opens the next screen and starts its form.
  @Override
  public boolean onContinue() {
    super.onContinue();
    try {
      InquiryScreen2 screen =
          (InquiryScreen2)
              InquiryScreen2.createForType(NetworkScreen.CODE_142, this);
      // The next screen is configured and progress updated before beginForm(3) starts it.
      screen.applyOrientation(false);
      screen.setHeaderEnabled(true);
      updateProgressOnUi();
      screen.beginForm(3);
    } catch (Exception e) {
      showError(e.getMessage());
    }
    return true;
  }

  @Override
  public boolean canClose() {
    super.canClose();
    // Closing always completes on the UI thread and reports true, whatever the base class
    // returned.
    completeOnUi();
    return true;
  }

  @Override
  public LinearScreen createFooterPanel() {
    if (screenOverride == 0) return super.createFooterPanel();
    return null;
  }

  @Override
  public boolean applyBackground() {
    // With an override set, no background is applied, but the call still reports success.
    if (screenOverride != 0) return true;
    String bgValue = StringUtil.getConfigValue("Screen.Splashscreen.Icon.Background");
    // Three cases fall back to background_title.png: an empty config value, an empty resolved
    // value, or text that does not decode to a bitmap.
    if (bgValue.length() != 0) {
      String resolved = StringUtil.resolveValue(bgValue);
      if (resolved.length() != 0) {
        BitmapWrapper decoded = BitmapWrapper.fromBase64(resolved);
        if (decoded.getBitmap2() != null) {
          setBackgroundImage(decoded);
        } else {
          setBackgroundByName("background_title.png");
        }
      } else {
        setBackgroundByName("background_title.png");
      }
    } else {
      setBackgroundByName("background_title.png");
    }
    return true;
  }

  @Override
  public Screen buildContent() {
    if (screenOverride != 0) return null;
    Screen cl = super.buildContent();
    // 17 is Gravity.CENTER, so the children are centered.
    cl.setGravity(17);
    // The configured Icon1 value serves as the default image key.
    String bgValue = getImage("Screen.Splashscreen.Icon1", StringUtil.getConfigValue("Screen.Splashscreen.Icon1")).getText();
    if (bgValue.length() != 0) {
      String resolved = StringUtil.resolveValue(bgValue);
      if (resolved.length() != 0) {
        BitmapWrapper decoded = BitmapWrapper.fromBase64(resolved);
        if (decoded.getBitmap2() != null) {
          ContentView image = new ContentView(this);
          // The view is keyed by the unresolved value but loads the resolved one.
          image.setKey(bgValue);
          image.setGravity(17);
          image.loadFromUrl(resolved);
          cl.addChild(image);
        } else {
          cl.addLabel("title_screen.png");
        }
      } else {
        cl.addLabel("title_screen.png");
      }
    } else {
      cl.addLabel("title_screen.png");
    }

    if (AppSetup.locked) {
      ContainerLayout progressHost = new ContainerLayout(this);
      progressHost.setSize(getWidth() / 2, 0);
      cl.addChild(progressHost);
      ViewGroup target = progressHost.getInnerView();
      progressBar =
          new ProgressBar(
              getContext(), null, android.R.attr.progressBarStyleHorizontal);
      android.widget.LinearLayout.LayoutParams params =
          new android.widget.LinearLayout.LayoutParams(getWidth() / 2, 5);
      progressBar.setLayoutParams(params);
      progressBar.setBackground(new GradientDrawable());
      target.addView(progressBar);

      // Progress runs from 0 to 4 steps.
      maxProgress = 4;
      progress = 0;
    }
    return cl;
  }

  @Override
  public ComponentGroup createContainer() {
    return null;
  }

  @Override
  public void applyLayout() {
    super.applyLayout();
  }

  @Override
  public void showLoading() {
    super.showLoading();
    if (progressDialog == null) return;
    Window window = progressDialog.getWindow();
    // 80 is Gravity.BOTTOM, so the loading dialog sits at the bottom of the window.
    window.setGravity(80);
  }
}
