package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The work scheduler: an upload of a context is run on the main thread after the settings' wait
 * (or until the context's next call time), by the runtime's uploader, as the app's upload job.
 */
public final class UploadScheduler implements WorkScheduler {
    public final Context context;
    public final EventStore eventStore;
    public final ProvidedService settings;

    public UploadScheduler(Context context, EventStore eventStore, ProvidedService settings) {
        this.context = context;
        this.eventStore = eventStore;
        this.settings = settings;
    }

    @Override
    public void schedule(TransportContext transportContext, int attempt) {
        long delay = settings.delayUntil(eventStore.getNextCallTime(transportContext));
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            EventTransport.initialize(context);
            EventTransport.getInstance().getConfig().upload(transportContext);
        }, delay);
    }
}
