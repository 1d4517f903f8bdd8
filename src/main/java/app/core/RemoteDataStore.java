/*
 * Sets up the event transport for a Context and builds two value providers from one schema
 * factory. The transport is initialized before getInstance is called. jsonProvider is created only
 * when the default encoding spec supports "json" and stays null otherwise, while defaultProvider
 * is always set.
 */
package app.core;

import android.content.Context;

public final class RemoteDataStore implements DataStore {
  public final LoggingOptions options;
  public ValueProvider2 jsonProvider;
  public final ValueProvider2 defaultProvider;

  public RemoteDataStore(Context context, LoggingOptions options) {
    this.options = options;
    EncodingSpec encodingSpec = EncodingSpec.DEFAULT;
    EventTransport.initialize(context);
    SchemaFactory factory = EventTransport.getInstance().newFactory(encodingSpec);
    if (encodingSpec.getSupportedEncodings().contains(Encoding.of("json"))) {
      jsonProvider = new SingleProvider(new MlTransportProvider(factory));
    }
    defaultProvider = new SingleProvider(new TransportFactory(factory));
  }
}
