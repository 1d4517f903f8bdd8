package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.accounts.Account;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayServicesPiecesTest {

    private static Object roundTrip(Parcelable value) throws Exception {
        Parcelable.Creator<?> creator =
                (Parcelable.Creator<?>) value.getClass().getField("CREATOR").get(null);
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Object back = creator.createFromParcel(parcel);
            assertEquals(parcel.dataSize(), parcel.dataPosition());
            return back;
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void eachParcelableComesBackEqualThroughItsCreator() throws Exception {
        CodeValuesParcel codes = (CodeValuesParcel) roundTrip(new CodeValuesParcel(7, new String[] {"a", "b"}));
        assertEquals(7, codes.code);
        assertArrayEquals(new String[] {"a", "b"}, codes.values);

        FlagCountRecord flags = (FlagCountRecord) roundTrip(new FlagCountRecord(true, 3));
        assertTrue(flags.enabled);
        assertEquals(3, flags.count);

        IdFlagParcelable idFlag = (IdFlagParcelable) roundTrip(new IdFlagParcelable(9, true));
        assertEquals(9, idFlag.id);
        assertTrue(idFlag.enabled);

        ItemRecord item = (ItemRecord) roundTrip(new ItemRecord("key", null, 4));
        assertEquals("key", item.key);
        assertNull(item.value);
        assertEquals(4, item.rank);

        StatusResult2 result2 = (StatusResult2) roundTrip(new StatusResult2(5, true));
        assertEquals(5, result2.errorCode);
        assertTrue(result2.enabled);

        StatusResult3 result3 = (StatusResult3) roundTrip(new Status(8, "internal"));
        assertEquals(8, result3.statusCode);
        assertEquals("internal", result3.statusMessage);

        ParcelableState state = (ParcelableState) roundTrip(new ParcelableState(2, true));
        assertEquals(2, state.number);
        assertTrue(state.enabled);

        Progress progress = (Progress) roundTrip(new Progress(1, 2, 3, 4_000_000_000L, 5));
        assertEquals(3, progress.id);
        assertEquals(4_000_000_000L, progress.timestampMillis);
        assertEquals(5, progress.rotation);

        ParcelData data = (ParcelData) roundTrip(new ParcelData(1, false, true, 4, 5));
        assertFalse(data.firstFlag);
        assertTrue(data.secondFlag);
        assertEquals(4, data.second);
        assertEquals(5, data.third);

        ParcelableMessage message = (ParcelableMessage) roundTrip(new ParcelableMessage(3, "n", "m", null));
        assertEquals(3, message.number);
        assertEquals("m", message.message);
        assertNull(message.summary);

        StringPairParcelable pair = (StringPairParcelable) roundTrip(new StringPairParcelable("k", "v"));
        assertEquals("v", pair.second);

        StatusInfo info = (StatusInfo) roundTrip(new StatusInfo(4, "title", "message", "detail"));
        assertEquals(4, info.statusCode);
        assertEquals("title", info.title);
        assertEquals("detail", info.detail);

        TextRecord text = (TextRecord) roundTrip(new TextRecord("1", "2", "3", "4", "5", "6", "7",
                "8", "9", "10", "11", null, "13", "14"));
        assertEquals("1", text.getText1());
        assertEquals("11", text.getText11());
        assertNull(text.getText12());
        assertEquals("14", text.getText14());

        EightFieldRecord start = new EightFieldRecord(2024, 5, 17, 9, 30, 0, true, "20240517T093000Z");
        LinkedPayload linked = (LinkedPayload) roundTrip(
                new LinkedPayload("n", "v", "u", null, "l", start, null));
        assertEquals("u", linked.url);
        assertNull(linked.token);
        assertEquals(17, linked.primary.value3);
        assertTrue(linked.primary.flag);
        assertEquals("20240517T093000Z", linked.primary.text);
        assertNull(linked.secondary);

        DeviceInfo device = (DeviceInfo) roundTrip(new DeviceInfo("app", "1.0", "15", "Pixel", null, "in", "dev"));
        assertEquals("app", device.appId);
        assertNull(device.sessionId);
        assertEquals("dev", device.deviceId);

        ParcelRecord record = (ParcelRecord) roundTrip(new ParcelRecord("a", null, "c", "d", "e", "f", "g"));
        assertEquals("a", record.field1);
        assertNull(record.field2);
        assertEquals("g", record.field7);

        Om0 numbers = (Om0) roundTrip(new Om0(1, 2, 3, 4, 5_000_000_000L));
        assertEquals(4, numbers.fourthValue);
        assertEquals(5_000_000_000L, numbers.longValue);

        // Field 7 that is written false stays false (its default, when absent, is true).
        ImageInfoParcel image = (ImageInfoParcel) roundTrip(
                new ImageInfoParcel("img", 1, 2, "a", null, false, "c", true, 3));
        assertEquals("img", image.name);
        assertFalse(image.enabled);
        assertTrue(image.flag);
        assertEquals(3, image.third);

        ByteArrayBundle bundle = (ByteArrayBundle) roundTrip(new ByteArrayBundle("t", new byte[] {1, 2},
                new byte[][] {{3}, {4, 5}}, null, null, null, new int[] {6, 7}, new byte[][] {}));
        assertArrayEquals(new byte[] {1, 2}, bundle.bytes);
        assertArrayEquals(new byte[] {4, 5}, bundle.byteArrays4[1]);
        assertNull(bundle.byteArrays5);
        assertArrayEquals(new int[] {6, 7}, bundle.ints);
        assertEquals(0, bundle.byteArrays9.length);

        IntentParcelable intent = (IntentParcelable) roundTrip(
                new IntentParcelable(new Intent("open").putExtra("k", 5)));
        assertEquals("open", intent.getIntent().getAction());
        assertEquals(5, intent.getIntent().getIntExtra("k", 0));

        CameraPosition camera = (CameraPosition) roundTrip(
                new CameraPosition(new LatLng(-6.2, 106.8), 15f, 30f, 90f));
        assertEquals(-6.2, camera.target.latitude, 0);
        assertEquals(106.8, camera.target.longitude, 0);
        assertEquals(15f, camera.zoom, 0);
        assertEquals(90f, camera.bearing, 0);

        IObjectWrapper handed = new IObjectWrapper.Stub() {};
        BinderHolder holder = (BinderHolder) roundTrip(new BinderHolder(handed.asBinder()));
        assertSame(handed, IObjectWrapper.Stub.asInterface(holder.binder));

        // The frame metadata reads back through either of its creators.
        Parcel frame = Parcel.obtain();
        new Progress(640, 480, 7, 123L, 3).writeToParcel(frame, 0);
        frame.setDataPosition(0);
        Progress metadata = (Progress) new RecordCreator2().createFromParcel(frame);
        frame.recycle();
        assertEquals(480, metadata.height);
        assertEquals(123L, metadata.timestampMillis);
        assertEquals(3, metadata.rotation);

        // A version of -1 is unset: the fallback stands in for it, and equality follows.
        VersionInfo version = (VersionInfo) roundTrip(new VersionInfo("barcode", 3, -1L));
        assertEquals(new VersionInfo("barcode", 3L), version);
        assertEquals(new VersionInfo("barcode", 3L).hashCode(), version.hashCode());
        assertEquals("Missing VersionInfo{name=barcode, version=3}",
                new MissingFieldException(version).getMessage());
    }

    @Test
    public void signInResultCarriesItsAccountAndStatus() throws Exception {
        Intent data = new Intent("sign-in").putExtra("authAccount", "budi@example.com");
        SignInResult back = (SignInResult) roundTrip(new SignInResult(1, 0, data));
        assertEquals(1, back.statusCode);
        assertEquals("budi@example.com", back.data.getStringExtra("authAccount"));
        assertTrue(back.getStatus().p());

        SignInAccountData signedIn = (SignInAccountData) roundTrip(new SignInAccountData(1,
                new Account("budi@example.com", "com.google"), 2,
                new GoogleSignInAccount("1234", "budi@example.com")));
        assertEquals(new Account("budi@example.com", "com.google"), signedIn.account);
        assertEquals(2, signedIn.accountState);
        assertEquals("budi@example.com", signedIn.signInAccount.email);

        back.resultCode = -1;
        assertSame(Status.l, back.getStatus());
        assertFalse(back.getStatus().p());
    }

    @Test
    public void creatorSkipsFieldsItDoesNotKnowAndRejectsAnOverrun() {
        Parcel parcel = Parcel.obtain();
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, "first", false);
        SafeParcelWriter.writeLong(parcel, 9, 123L);
        SafeParcelWriter.writeInt(parcel, 4, 6);
        SafeParcelWriter.finishObjectHeader(parcel, start);
        parcel.setDataPosition(0);
        ItemRecord item = (ItemRecord) ItemRecord.CREATOR.createFromParcel(parcel);
        assertEquals("first", item.key);
        assertEquals(6, item.rank);

        // An object that claims to run past the parcel's end is refused.
        parcel.setDataPosition(4);
        parcel.writeInt(1000);
        parcel.setDataPosition(0);
        try {
            ItemRecord.CREATOR.createFromParcel(parcel);
            fail();
        } catch (IllegalArgumentException expected) {
        } finally {
            parcel.recycle();
        }
    }

    /** The map delegate's remote side: answers call 11 with an adapter and keeps call 4's listener. */
    private static final class MapDelegateService extends BinderStub {
        final RemoteAdapterStub adapter = new RemoteAdapterStub() {};
        int optionsFlag = -1;
        IBinder listener;

        MapDelegateService() {
            super("com.google.android.gms.maps.internal.IGoogleMapDelegate");
        }

        @Override
        public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
            if (code == 11) {
                optionsFlag = data.readInt();
                reply.writeNoException();
                reply.writeStrongBinder(adapter);
                return true;
            }
            if (code == 4) {
                listener = data.readStrongBinder();
                reply.writeNoException();
                return true;
            }
            return false;
        }
    }

    @Test
    public void mapDelegateProxyCallsReachTheStubAndRepliesComeBack() throws Exception {
        MapDelegateService service = new MapDelegateService();
        MapDelegateProxy proxy = new MapDelegateProxy(service);

        assertSame(service.adapter, proxy.fetchAdapter(null));
        assertEquals(0, service.optionsFlag);

        IObjectWrapper wrapper = new IObjectWrapper.Stub() {};
        proxy.registerListener(wrapper);
        assertSame(wrapper.asBinder(), service.listener);
        assertSame(wrapper, IObjectWrapper.Stub.asInterface(service.listener));
    }

    /** The integrity service's remote side: answers call 2 on the callback it was handed. */
    private static final class IntegrityService extends BinderStub {
        IntegrityService() {
            super("com.google.android.play.core.integrity.protocol.IIntegrityService");
        }

        @Override
        public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
            if (code != 2) {
                return false;
            }
            Bundle request = data.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(data);
            IBinder callback = data.readStrongBinder();
            reply.writeNoException();
            Parcel answer = Parcel.obtain();
            answer.writeInterfaceToken("IntegrityCallback");
            answer.writeString("token-for-" + request.getString("nonce"));
            callback.transact(1, answer, null, 0);
            answer.recycle();
            return true;
        }
    }

    /** Keeps the answer that the service sends back. */
    private static final class IntegrityAnswer extends BinderStub implements IIntegrityCallback {
        String token;

        IntegrityAnswer() {
            super("IntegrityCallback");
        }

        @Override
        public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
            token = data.readString();
            return true;
        }
    }

    @Test
    public void integrityRequestReachesTheServiceAndTheAnswerComesBackOnItsCallback() throws Exception {
        IntegrityServiceProxy proxy = new IntegrityServiceProxy(new IntegrityService());
        IntegrityAnswer answer = new IntegrityAnswer();
        Bundle request = new Bundle();
        request.putString("nonce", "n1");
        proxy.request(request, answer);
        assertEquals("token-for-n1", answer.token);
    }

    @Test
    public void barcodeDetectorCreatorIsTheLocalObjectOrAProxyOverItsBinder() {
        String descriptor = "com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetectorCreator";
        BarcodeDetectorCreatorStub local = new BarcodeDetectorCreatorStub() {
            {
                attachInterface(this, descriptor);
            }
        };
        assertSame(local, BarcodeDetectorCreatorStub.asInterface(local));

        IBinder remote = new android.os.Binder();
        BarcodeDetectorCreator proxy = BarcodeDetectorCreatorStub.asInterface(remote);
        assertTrue(proxy instanceof BarcodeDetectorCreatorProxy);
        assertSame(remote, proxy.asBinder());
        assertEquals(descriptor, ((BarcodeDetectorCreatorProxy) proxy).descriptor);
        assertNull(BarcodeDetectorCreatorStub.asInterface(null));
    }

    @Test
    public void certDataBinderAnswersItsTwoCallsAndRefusesOthers() throws Exception {
        IObjectWrapper wrapper = new IObjectWrapper.Stub() {};
        CertDataBinder binder = new CertDataBinder() {
            @Override
            public int getCode() {
                return 42;
            }

            @Override
            public IObjectWrapper getObjectWrapper() {
                return wrapper;
            }
        };
        String descriptor = "com.google.android.gms.common.internal.ICertData";
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        assertTrue(binder.transact(2, data, reply, 0));
        reply.setDataPosition(0);
        reply.readException();
        assertEquals(42, reply.readInt());

        data.setDataPosition(0);
        reply.setDataPosition(0);
        assertTrue(binder.transact(1, data, reply, 0));
        reply.setDataPosition(0);
        reply.readException();
        assertSame(wrapper, IObjectWrapper.Stub.asInterface(reply.readStrongBinder()));

        data.setDataPosition(0);
        assertFalse(binder.transact(3, data, reply, 0));
        data.recycle();
        reply.recycle();
    }

    @Test
    public void apiExceptionRefusesAnEmptyMessage() {
        assertEquals("denied", new ApiException("denied") {}.getMessage());
        try {
            new ApiException("") {};
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
