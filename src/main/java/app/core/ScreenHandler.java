/*
 * Handler contract that exposes a type and two observers and can attach to a layout controller.
 */
package app.core;

public interface ScreenHandler extends MessageLiteMarker {
    int getType();

    Observer getPrimaryObserver();

    void attach(LayoutController layoutManager);

    Observer getSecondaryObserver();
}
