/*
 * Contract for creating an ActionSession from a listener and being told when it starts and
 * finishes.
 */
package app.core;

public interface CallbackHandler {

  ActionSession createCall(ActionSession.Listener listener);

  void onCallStarted(ActionSession session);

  void onCallFinished(ActionSession session);
}
