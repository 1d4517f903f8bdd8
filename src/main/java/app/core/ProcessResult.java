package app.core;

/** What a processor gives back. */
public interface ProcessResult {
}
