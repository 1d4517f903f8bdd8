package app.core;

/** What a RemoteGuessService hands its RemoteCallback; no file reads anything of it. */
public interface RemoteResult {
}
