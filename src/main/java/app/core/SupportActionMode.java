/*
 * ActionMode backed by an ActionBarContextView and a MenuBuilder: menu item selections go to the
 * ActionModeCallback, while title, subtitle and custom view are stored on the context view. finish
 * runs the callback's destroy hook at most once, guarded by the finished flag. The custom view is
 * also held through a weak reference, so getCustomView returns null once it has been collected.
 */
package app.core;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public class SupportActionMode extends ActionMode implements MenuBuilder.Callback {
  public Context context;
  public ActionBarContextView contextView;
  public ActionModeCallback callback;
  public boolean finished;
  public MenuBuilder menu;
  public WeakReference customViewRef;
  public boolean titleOptional2;

  public SupportActionMode(
      Context context, ActionBarContextView contextView, ActionModeCallback callback, boolean isFloating) {
    this.context = context;
    this.contextView = contextView;
    this.callback = callback;
    // Menu items default to showing as actions when there is room, and this mode is registered to
    // receive the menu's callbacks.
    this.menu = new MenuBuilder(contextView.getContext())
          .setDefaultShowAsAction(1);
    this.menu.setCallback(this);
    // The isFloating argument is kept only in titleOptional2.
    this.titleOptional2 = isFloating;
  }
  
  @Override
  public boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem item) {
    return this.callback.onActionItemClicked(this, item);
  }

  @Override
  public void onMenuModeChange(MenuBuilder menu) {
    invalidate();
    contextView.l();
  }

  @Override
  public void finish() {
    // Later calls return at once, so onDestroyActionMode runs once per mode.
    if (this.finished) {
      return;
    }
    finished = true;
    callback.onDestroyActionMode(this);
  }

  @Override
  public View getCustomView() {
    return this.customViewRef != null ? (View)this.customViewRef.get() : null;
  }

  @Override
  public Menu getMenu() {
    return this.menu;
  }

  @Override
  public MenuInflater getMenuInflater() {
    return new ToolbarMenuInflater(this.contextView.getContext());
  }

  @Override
  public CharSequence getSubtitle() {
    return this.contextView.getSubtitle();
  }

  @Override
  public CharSequence getTitle() {
    return this.contextView.getTitle();
  }

  @Override
  public void invalidate() {
    // Re-runs onPrepareActionMode on the same menu, so the callback updates its items in place.
    this.callback.onPrepareActionMode(this, menu);
  }

  @Override
  public boolean isActive() {
    return this.contextView.j();
  }

  @Override
  public void setCustomView(View view) {
    this.contextView.setCustomView(view);
    // Passing null clears the reference, so getCustomView then returns null.
    this.customViewRef = view != null ? new WeakReference(view) : null;
  }

  @Override
  public void setSubtitleRes(int resId) {
    setSubtitle(this.context.getString(resId));
  }

  @Override
  public void setSubtitle(CharSequence subtitle) {
    this.contextView.setSubtitle(subtitle);
  }

  @Override
  public void setTitleRes(int resId) {
    setTitle(this.context.getString(resId));
  }

  @Override
  public void setTitle(CharSequence title) {
    this.contextView.setTitle(title);
  }

  @Override
  public void setTitleOptional(boolean titleOptional) {
    super.setTitleOptional(titleOptional);
    this.contextView.setTitleOptional(titleOptional);
  }

}
