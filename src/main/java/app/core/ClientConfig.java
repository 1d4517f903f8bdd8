/*
 * Holder that takes the retry policy, timing config and event sink from a PipelineBuilder when it
 * is constructed. The three references are captured once in final fields and are then only read
 * through the getters.
 */
package app.core;

public final class ClientConfig {
    public final RetryPolicy timeSource;
    public final TimingConfig storage;
    public final EventSink network;

    public ClientConfig(PipelineBuilder pipelineBuilder, PlaceholderBase placeholderBase) {
        this.timeSource = PipelineBuilder.getPolicy(pipelineBuilder);
        this.storage = PipelineBuilder.getTiming(pipelineBuilder);
        this.network = PipelineBuilder.getSink(pipelineBuilder);
    }

    public final EventSink getNetwork() {
        return this.network;
    }

    public final TimingConfig getStorage() {
        return this.storage;
    }

    public final RetryPolicy getTimeSource() {
        return this.timeSource;
    }
}
