package app.core;

/** What keeps ML Kit's log transports (RemoteDataStore); no file calls a member of it. */
public interface DataStore {
}
