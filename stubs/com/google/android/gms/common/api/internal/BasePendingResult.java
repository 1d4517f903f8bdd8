package com.google.android.gms.common.api.internal;

import app.core.StatusRequest;
import com.google.android.gms.common.api.Status;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for Play services' BasePendingResult: the outcome of a call that arrives later. It is
 * completed once, by setResult or cancel (which gives the cancelled Status); each callback given to
 * request gets the Status, at once if it is already there.
 */
public class BasePendingResult extends StatusRequest {
    public final List<StatusRequest.ResultCallback> callbacks = new ArrayList<>();
    public Status status;

    public void setResult(Status result) {
        List<StatusRequest.ResultCallback> waiting;
        synchronized (this) {
            if (status != null) {
                return;
            }
            status = result;
            waiting = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        for (StatusRequest.ResultCallback callback : waiting) {
            callback.onResult(result);
        }
    }

    public void cancel() {
        setResult(Status.l);
    }

    @Override
    public void request(StatusRequest.ResultCallback resultCallback) {
        Status now;
        synchronized (this) {
            now = status;
            if (now == null) {
                callbacks.add(resultCallback);
                return;
            }
        }
        resultCallback.onResult(now);
    }
}
