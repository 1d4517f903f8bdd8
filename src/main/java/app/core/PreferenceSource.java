package app.core;

/** Where a stored preference flag is read from. */
public interface PreferenceSource {
}
