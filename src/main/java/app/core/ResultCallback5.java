/*
 * Single-method callback that is handed a CallbackResult.
 */
package app.core;

public interface ResultCallback5 {
    void onResult(CallbackResult result);
}
