package app.core;

/** What a logged ML Kit event timed, carried by a {@link PipelineBuilder}. */
public enum TimingConfig {
    INPUT_IMAGE_CONSTRUCTION
}
