/*
 * A Google Play services API call that serializes a ProtoMessage into its MessageHolder and sends
 * the holder through the connected client's MessageService. The result comes back through a
 * StatusCallback wrapping this call. If serialization throws, the call hands over a status instead
 * of sending.
 */
package app.core;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class MessageRequest extends com.google.android.gms.common.api.internal.a {
    public final MessageHolder request;

    public MessageRequest(final MessageHolder request, final ClientHandle clientHandle) {
        super(MessageApis.API, clientHandle);
        this.request = request;
    }

    @Override
    public final StatusResult b(final Status status) {
        return status;
    }

    @Override
    public final void i(final ApiDefinition.Client client) throws RemoteException {
        final ClientBase clientBase = (MessageClient) client;
        final StatusCallback callback = new StatusCallback(this);
        try {
            // serialize the message into the request before sending
            MessageHolder holder = this.request;
            ProtoMessage message = holder.message;
            int size = message.getSerializedSize();
            byte[] bytes = new byte[size];
            ProtoMessage.writeTo(message, bytes, 0, size);
            holder.bytes = bytes;
        } catch (RuntimeException ex) {
            this.m(new Status(10, "MessageProducer"));
            return;
        }
        ((MessageService) clientBase.getService()).send(callback, this.request);
    }
}
