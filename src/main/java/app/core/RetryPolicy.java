package app.core;

/** The log request's policy that a {@link PipelineBuilder} carries into its {@link ClientConfig}. */
public interface RetryPolicy {

    /** The policy's value; null or empty when it has none. */
    String getValue();
}
