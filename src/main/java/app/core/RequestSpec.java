/*
 * Abstract description of a request: its name, payload event, encoder, priority and metadata,
 * created through the Builder that RequestSpecImpl provides. toBytes applies the encoder to the
 * event's inner payload and casts the result to a byte array.
 */
package app.core;

public abstract class RequestSpec {

  public static Builder newBuilder() {
    return new RequestSpecImpl.Builder();
  }

  public abstract String getName();

  public abstract BaseEvent getPayload();

  public abstract UnaryFunction getEncoder();

  public abstract TransportContext getPriority();

  public abstract Encoding getMeta();

  public abstract static class Builder {

    public abstract Builder setName(String name);

    public abstract Builder setPayload(BaseEvent payload);

    public abstract Builder setEncoder(UnaryFunction encoder);

    public abstract Builder setPriority(TransportContext priority);

    public abstract Builder setMeta(Encoding meta);

    public abstract RequestSpec build();
  }

  public byte[] toBytes() {
    return (byte[]) getEncoder().apply(getPayload().getPayload());
  }
}
