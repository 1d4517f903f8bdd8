/*
 * Supplies a new transport on every get call, created by the injected SchemaFactory for byte-array
 * payloads with json encoding and BytesIdentity.INSTANCE under a fixed name.
 */
package app.core;


public final class MlTransportProvider implements ValueProvider2
{
    public final SchemaFactory transport;
    
    public MlTransportProvider(SchemaFactory factory) 
    {
        this.transport = factory;
    }
    
    @Override
    public final Object get() 
    {
        return transport.create("FIREBASE_ML_SDK", byte[].class, Encoding.of("json"), BytesIdentity.INSTANCE); 
    }
}
