/*
 * Callbacks run when an action view collapses or expands.
 */
package app.core;

public interface ActionViewListener {
    void onActionViewCollapsed();
    void onActionViewExpanded();
}
