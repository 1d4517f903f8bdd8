package app.core;

/** Lays out the screens it is given. */
public interface LayoutController {
}
