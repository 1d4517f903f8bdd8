package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Base of every part of a form: it wraps one Android view, keeps its child components and knows
 * the form it belongs to. Sizes, padding, gravity and colours set here reach the view; subclasses
 * override the second-level setters (setGravity2, setPadding2, setFillColor, setPaddingAndRadius)
 * to apply them to their own views.
 */
public class Component extends AppContext {
    /** Told when a component is created, started, stopped or destroyed. */
    public interface Listener {
        void onCreated(Component component);

        void onStarted(Component component);

        void onStopped(Component component);

        void onDestroyed(Component component);
    }

    public FormScreen screen;
    public FormActivity activity;
    public View view;
    public Component parent;
    public final ArrayList<Component> children = new ArrayList<>();
    /**
     * Counted per activity (FormActivity.idCounter), so a form rebuilt in a recreated activity
     * gives its components the same ids and FormScreen.restoreChildStates finds their saved state.
     */
    public int id;
    public int width;
    public int height;
    public int gravity;
    public int alignment;
    public boolean enabled = true;

    public Component() {
    }

    public Component(FormScreen screen) {
        this.screen = screen;
        FormActivity activity = screen.getActivity();
        if (activity != null) {
            id = activity.idCounter.incrementAndGet();
        }
    }

    public FormScreen getScreen() {
        return screen;
    }

    public FormScreen getHost() {
        return screen;
    }

    /** A form returns its own activity; a component returns its form's. */
    public FormActivity getActivity() {
        if (activity != null || screen == null) {
            return activity;
        }
        return screen.getActivity();
    }

    public Context getContext() {
        if (context != null) {
            return context;
        }
        return getActivity();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void bindActivity(FormActivity activity) {
        this.activity = activity;
    }

    public void attachActivity(FormActivity activity) {
        this.activity = activity;
    }

    public View getView() {
        return view;
    }

    public View getNativeView() {
        return getView();
    }

    public void setView(View view) {
        this.view = view;
        view.setId(id);
    }

    public void setParent(Component parent) {
        this.parent = parent;
    }

    public void addChild(Component child) {
        children.add(child);
    }

    public void removeChild(Component child) {
        children.remove(child);
    }

    public void removeChildAt(int index) {
        children.remove(index);
    }

    public Component getChild(int index) {
        return children.get(index);
    }

    public int getChildCount() {
        return children.size();
    }

    public Component getItem(int position) {
        return getChild(position);
    }

    public int getCount() {
        return getChildCount();
    }

    public void onPositionChanged(int position) {
    }

    public int getId() {
        return id;
    }

    /** The component's id, as the virtual account amount screen sets it. */
    public void setFixedHeight(int id) {
        setId(id);
    }

    public void setId(int id) {
        this.id = id;
        setComponentId(id);
    }

    public void setComponentId(int id) {
        if (view != null) {
            view.setId(id);
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Width for the items a component lays out: its own width, else the form's. */
    public int getItemWidth() {
        return width != 0 ? width : getScreen().getWidth();
    }

    /** Zero in either dimension means wrap content. */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        if (view != null) {
            view.setLayoutParams(new LinearLayout.LayoutParams(
                    width == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : width,
                    height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
        }
    }

    public void setSize(BoxedInt width, BoxedInt height) {
        setSize(width.getValue2(), height.getValue2());
    }

    public void setSize(int width, BoxedInt height) {
        setSize(width, height.getValue2());
    }

    /** The width of a setting, the height given (0 wraps the content). */
    public void setWidth(BoxedInt width, int height) {
        setSize(width.getValue2(), height);
    }

    public void setLayoutSize(int width, int height) {
        setSize(width, height);
    }

    /** A size that stays as given (zero wraps content, as in setSize). */
    public void setFixedSize(int width, int height) {
        setSize(width, height);
    }

    public void relayout(int width, int height) {
        setSize(width, height);
    }

    public void setWidth(int width) {
        setSize(width, height);
    }

    public void setHeight(int height) {
        setSize(width, height);
    }

    public void setGravity(int gravity) {
        setGravity2(gravity);
    }

    public void setGravity2(int gravity) {
        this.gravity = gravity;
        setAlignment(gravity);
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    /** The space kept around the view, in its parent's layout. */
    public void setMargins(int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        ViewGroup.MarginLayoutParams margins = params instanceof ViewGroup.MarginLayoutParams
                ? (ViewGroup.MarginLayoutParams) params
                : new LinearLayout.LayoutParams(params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.width,
                        params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.height);
        margins.setMargins(left, top, right, bottom);
        view.setLayoutParams(margins);
    }

    public void setPadding(int left, int top, int right, int bottom) {
        setPadding2(left, top, right, bottom);
    }

    public void setPadding(BoxedInt left, BoxedInt top, BoxedInt right, BoxedInt bottom) {
        setPadding(left.getValue2(), top.getValue2(), right.getValue2(), bottom.getValue2());
    }

    public void applyPadding(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }

    public void setPadding2(int left, int top, int right, int bottom) {
        setInnerPadding(left, top, right, bottom);
    }

    public void setInnerPadding(int left, int top, int right, int bottom) {
        if (view != null) {
            view.setPadding(left, top, right, bottom);
        }
    }

    public void setBackgroundColor(int color) {
        setFillColor(color);
    }

    public void applyBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setFillColor(int color) {
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    /** Sets the background by its name in SessionManager.resourceIds; unknown names are ignored. */
    public void setBackgroundKey(String name) {
        Integer resourceId = (Integer) SessionManager.resourceIds.get(name);
        if (resourceId != null && view != null) {
            view.setBackgroundResource(resourceId);
        }
    }

    public void setCornerRadius(int radius) {
        setPaddingAndRadius(radius);
    }

    public void setPaddingAndRadius(int radius) {
    }

    public void refreshStyle(Object holder) {
    }

    public void add(Component child) {
        addChild(child);
    }

    /** Sets the background colour that a setting holds. */
    public void setBackground(BoxedInt color) {
        setBackgroundColor(color.getValue2());
    }

    /** Sets the width, and the height that a setting holds. */
    public void bindSize(int width, BoxedInt height) {
        setSize(width, height.getValue2());
    }

    /** The height the view was laid out with, or 0 when it wraps its content. */
    public int getLayoutHeight() {
        ViewGroup.LayoutParams params = view == null ? null : view.getLayoutParams();
        return params == null || params.height < 0 ? 0 : params.height;
    }

    /**
     * Wraps the LinearLayout with the given id name, found under parent's view (or, for a screen
     * shown in its own layout, contentView, in that layout), in a new component of the given type
     * (a panel with a (FormScreen, LinearLayout) constructor).
     */
    public static Component inflateByName(FormScreen screen, Component parent, String name, Class type) {
        Context context = screen.getContext();
        int viewId = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return inflateById(screen, parent, viewId, type);
    }

    /** As inflateByName, with the view's id; null when neither holds such a view. */
    public static Component inflateById(FormScreen screen, Component parent, int viewId, Class type) {
        View found = parent.getView().findViewById(viewId);
        if (found == null && screen.contentView != null) {
            found = screen.contentView.findViewById(viewId);
        }
        if (found == null) {
            return null;
        }
        try {
            return (Component) type.getConstructor(FormScreen.class, LinearLayout.class).newInstance(screen, found);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot wrap view " + viewId + " in " + type.getName(), e);
        }
    }

    public void setVisibility(int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    /** The same padding on every side. */
    public void setPadding(BoxedInt padding) {
        setPadding(padding, padding, padding, padding);
    }

    public void setSizeFrom(BoxedInt width, int height) {
        setSize(width.getValue2(), height);
    }

    /** The component's place in the focus order: its view id (the screens' id bases plus one). */
    public void setFocusOrder(int order) {
        setId(order);
    }

    /* The receipt screens' sizing names (ShareReceiptScreen). */
    public void setScaledSize(BoxedInt width, int height) {
        setSize(width.getValue2(), height);
    }

    public void setDimensions(int width, int height) {
        setSize(width, height);
    }

    public void setFixedSize(int width, BoxedInt height) {
        setSize(width, height.getValue2());
    }

    /** Rounded corners of the given radius (a setting such as radiusSize). */
    public void setBorder(BoxedInt radius) {
        setCornerRadius(radius.getValue2());
    }

    /** The component fills its parent's width. */
    public void setStretch(boolean stretch) {
        if (stretch && view != null) {
            android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params == null) {
                view.setLayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                params.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
    }

    /** The background of a stored image of that name (setBackgroundKey). */
    public void setBackgroundResource(String name) {
        setBackgroundKey(name);
    }

    public void setBackground(int color) {
        setBackgroundColor(color);
    }

    public void setViewId(int id) {
        setId(id);
    }

    /* The id under the names the customer-number and inquiry screens give setId. */
    public void setWeight(int id) {
        setId(id);
    }

    public void setElementId(int id) {
        setId(id);
    }

    public void removeChild(int index) {
        removeChildAt(index);
    }

    /** The same margin on the left and right, and on the top and bottom. */
    public void setMargins(int horizontal, int vertical) {
        setMargins(horizontal, vertical, horizontal, vertical);
    }
}
