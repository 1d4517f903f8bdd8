/*
 * Callback interface with a single method that receives a CallbackResult.
 */
package app.core;

public interface ResultCallback3 {
    void onResult(CallbackResult result);
}
