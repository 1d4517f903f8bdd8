package app.core;

/** A back gesture as a session listener gets it. */
public class BackGestureEvent {
}
