/*
 * Adapts a Processor to an untyped call. process casts its first argument to ConfigImpl and
 * forwards all three arguments.
 */
package app.core;

public final class ProcessorWrapper {
    public final Processor processor;

    public ProcessorWrapper(Processor processor) {
        this.processor = processor;
    }

    public final ProcessResult process(Object obj, int i, ProcessOptions options) {
        return processor.apply((ConfigImpl) obj, i, options);
    }
}
