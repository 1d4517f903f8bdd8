package app.core;

/** Processes a configuration. */
public interface Processor {
    ProcessResult apply(ConfigImpl config, int flags, ProcessOptions options);
}
