/*
 * Creates a task processor for a request key. It picks a legacy or a modern delegate from the
 * device's capabilities, then wires the host, the request, the delegate and a default-named logger
 * into a new TaskProcessor.
 */
package app.core;

import android.content.Context;

public final class TaskFactory2 extends InstanceFactory {
    public final SdkContext host;

    public TaskFactory2(SdkContext host) {
        this.host = host;
    }

    @Override
    public final Object create(Object key) {
        SdkContext host = this.host;
        // The key must be a TaskRequest, because any other type fails this cast.
        TaskRequest request = (TaskRequest) key;
        Context context = host.getContext();
        TaskLogger logger = TaskLoggers.get(LoggerNames.defaultName());
        TaskDelegate delegate;
        // Falls back to the legacy delegate when the modern one is unavailable and the service is too old.
        if(!ModernTaskDelegate.isSupported(context) && ServiceAvailability.getInstance().getServiceVersion(context) < 204500000) {
            delegate = new LegacyTaskDelegate(context, request, logger);
        }
        else {
            delegate = new ModernTaskDelegate(context, request, logger);
        }

        return new TaskProcessor(this.host, request, delegate, logger);
    }
}
