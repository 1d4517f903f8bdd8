/*
 * Callback for view actions: onViewAction takes the view and a TouchAction and returns a boolean.
 * TouchAction's empty subclasses name the kinds of action: scale, fling, double tap, hover, drag,
 * context and back.
 */
package app.core;

import android.view.View;

public interface ViewClickHandler {

    boolean onViewAction(View view, TouchAction clickAction);

    abstract class TouchAction {
    }

    abstract class ScaleAction extends TouchAction {
    }

    abstract class FlingAction extends TouchAction {
    }

    abstract class DoubleTapAction extends TouchAction {
    }

    abstract class HoverAction extends TouchAction {
    }

    abstract class DragAction extends TouchAction {
    }

    abstract class ContextAction extends TouchAction {
    }

    abstract class BackAction extends TouchAction {
    }


}
