/*
 * Callback interface that receives a ResultPayload.
 */
package app.core;

public abstract interface ResultCallback {
    public abstract void onResult(ResultPayload result);
}
