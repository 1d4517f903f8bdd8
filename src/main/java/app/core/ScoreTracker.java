/*
 * Interface for testing a float score, resetting state and reading a value.
 */
package app.core;

public interface ScoreTracker
{
    boolean isAccepted(float score);
    void reset();
    float getValue();

}
