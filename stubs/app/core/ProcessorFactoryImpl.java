package app.core;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for Play services' usage-reporting client, whose service can't be had: keeps each
 * report it is given, with the module of its options, and completes its task at once.
 */
public final class ProcessorFactoryImpl implements ProcessorFactory {
    /** Every report sent by any client, in order. */
    public static final List<TaskSpec> sent = new ArrayList<>();

    public final Context context;
    public final ConcurrencyPolicy options;

    public ProcessorFactoryImpl(Context context, ConcurrencyPolicy options) {
        this.context = context;
        this.options = options;
    }

    @Override
    public Task create(TaskSpec spec) {
        synchronized (sent) {
            sent.add(spec);
        }
        PendingResult task = new PendingResult();
        task.setResult(null);
        return task;
    }
}
