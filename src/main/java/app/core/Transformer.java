package app.core;

/**
 * Turns a transform into a new one.
 */
public interface Transformer
{

    /**
     * Returns the transform to use in place of currentState.
     */
    public Transform transform(Transform currentState);

}
