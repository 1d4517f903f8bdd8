/*
 * Declares a two-step callback: onStart marks the beginning, and onResult hands over the resulting
 * Task.
 */
package app.core;

public interface RenderListener {

    void onStart();

    void onResult(Task task);

}
