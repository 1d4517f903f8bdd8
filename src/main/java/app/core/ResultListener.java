/*
 * Callback interface that receives one ResultPayload through its single onResult method.
 */
package app.core;

public interface ResultListener {
    void onResult(ResultPayload result);
}
