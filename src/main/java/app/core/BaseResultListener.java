package app.core;

/** Is delivered the ResultData of a call. */
public abstract class BaseResultListener {
    public abstract void deliver(ResultData data);
}
