/*
 * A fluent builder that collects an event sink, timing config and retry policy; each stays null
 * until set. Setters return this for chaining, and a later call overwrites the earlier value. The
 * static getters expose the fields to code that holds the builder.
 */
package app.core;

public final class PipelineBuilder {
    public EventSink sink = null;
    public TimingConfig timing = null;
    public RetryPolicy policy = null;

    public static EventSink getSink(PipelineBuilder pipelineBuilder) {
        return pipelineBuilder.sink;
    }

    public static TimingConfig getTiming(PipelineBuilder pipelineBuilder) {
        return pipelineBuilder.timing;
    }

    public static RetryPolicy getPolicy(PipelineBuilder pipelineBuilder) {
        return pipelineBuilder.policy;
    }

    public final PipelineBuilder setTiming(TimingConfig timingConfig) {
        this.timing = timingConfig;
        return this;
    }

    public final PipelineBuilder setSink(EventSink eventSink) {
        this.sink = eventSink;
        return this;
    }

    public final PipelineBuilder setPolicy(RetryPolicy retryPolicy) {
        this.policy = retryPolicy;
        return this;
    }

    public final ClientConfig build() {
        // Passes this builder with its current values to a new ClientConfig on each call; any
        // field never set is passed as null.
        return new ClientConfig(this, null);
    }
}
