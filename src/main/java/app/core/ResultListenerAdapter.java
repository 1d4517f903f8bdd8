/*
 * Passes each delivered ResultData to the stored ResultCallback5's onResult, wrapped in a new
 * ResultWrapper.
 */
package app.core;

public final class ResultListenerAdapter extends BaseResultListener {

    public ResultListenerAdapter(CallbackRegistry.Entry entry, ResultCallback5 resultCallback) {
        super();
        callback = resultCallback;
    }

    @Override
    public final void deliver(ResultData data) {
        callback.onResult(new ResultWrapper(data));
    }

    public final ResultCallback5 callback;
}
