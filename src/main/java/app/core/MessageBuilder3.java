/*
 * Builds a SignedMessage starting from its default instance. Each setter calls ensureMutable
 * before writing into the held instance and returns the builder for chaining; setSignature first
 * builds the given builder into a SignatureProto.
 */
package app.core;

public final class MessageBuilder3 extends GeneratedBuilder implements MessageLiteMarker {
    public final MessageBuilder3 setSignature(ModelBuilder builder) {
        this.ensureMutable();
        SignedMessage.setSignature((SignedMessage)this.instance, (SignatureProto)builder.build());
        return this;
    }

    public final MessageBuilder3 setPayload(ByteSegment payload) {
        this.ensureMutable();
        SignedMessage.setPayload((SignedMessage)this.instance, payload);
        return this;
    }

    public MessageBuilder3(BuilderMarker marker) {
        super(SignedMessage.getDefaultInstance());
    }
}
