package app.core;

/** Hands delivered ResultData on to a ResultCallback5. */
public final class ResultWrapper implements CallbackResult {
    public final ResultData data;

    public ResultWrapper(ResultData data) {
        this.data = data;
    }
}
