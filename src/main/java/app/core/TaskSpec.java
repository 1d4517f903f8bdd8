package app.core;

/** What a usage client ({@link ProcessorFactory}) is asked to report. */
public interface TaskSpec {
}
