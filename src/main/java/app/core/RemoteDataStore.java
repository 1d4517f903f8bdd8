package app.core;

import android.content.Context;

public final class RemoteDataStore implements DataStore {
  public final RemoteOptions options;
  public ValueProvider2 jsonProvider;
  public final ValueProvider2 defaultProvider;

  public RemoteDataStore(Context context, RemoteOptions options) {
    this.options = options;
    EncodingSpec encodingSpec = EncodingSpec.DEFAULT;
    TransportRuntime.initialize(context);
    SchemaFactory factory = TransportRuntime.getInstance().newFactory(encodingSpec);
    if (encodingSpec.getSupportedEncodings().contains(Encoding.of("json"))) {
      jsonProvider = new SingleProvider(new MlTransportProvider(factory));
    }
    defaultProvider = new SingleProvider(new TransportFactory(factory));
  }
}
