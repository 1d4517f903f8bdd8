package app.core;

/** What a {@link PresenterBuilder} builds; no file reads it yet. */
public abstract class PresenterSettings {
}
