package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * The protobuf-lite runtime pieces the app carries: coded reader limits, UTF-8 decoding, lists,
 * list and map field merging, byte-string ropes.
 */
public class ProtoRuntimeTest {

    @Test
    public void readerLimitsNestAndALimitPastTheEnclosingOneIsATruncatedMessage() throws Exception {
        CodedInput in = (CodedInput) CodedReader.newInstance(new byte[10], 0, 10, false);
        assertEquals(10, in.currentLimit);
        assertEquals(10, in.pushLimit(4));
        assertEquals(4, in.bufferSize);
        try {
            in.pushLimit(5);
            fail();
        } catch (InvalidProtocolBufferException e) {
            assertTrue(e.getMessage().contains("ended unexpectedly"));
        }
        try {
            in.pushLimit(-1);
            fail();
        } catch (InvalidMessageException e) {
            assertTrue(e.getMessage().contains("negative size"));
        }
        assertEquals(4, in.currentLimit);
    }

    @Test
    public void zigZagMapsBackToSignedValues() {
        assertEquals(0, CodedReader.decodeZigZag32(0));
        assertEquals(-1, CodedReader.decodeZigZag32(1));
        assertEquals(1, CodedReader.decodeZigZag32(2));
        assertEquals(Integer.MIN_VALUE, CodedReader.decodeZigZag32(-1));
        assertEquals(Long.MIN_VALUE, CodedReader.decodeZigZag64(-1L));
        assertEquals(-2L, CodedReader.decodeZigZag64(3L));
    }

    @Test
    public void utf8SequencesDecodeAndMalformedOnesAreRefused() throws Exception {
        char[] out = new char[2];
        Utf8Decoder.decode2Bytes((byte) 0xC3, (byte) 0xA9, out, 0);
        assertEquals('\u00e9', out[0]);
        Utf8Decoder.decode3Bytes((byte) 0xE2, (byte) 0x82, (byte) 0xAC, out, 0);
        assertEquals('\u20ac', out[0]);
        Utf8Decoder.decode4Bytes((byte) 0xF0, (byte) 0x9F, (byte) 0x98, (byte) 0x80, out, 0);
        assertEquals("\ud83d\ude00", new String(out));

        byte[][] bad = {
            {(byte) 0xC0, (byte) 0x80},                         // overlong
            {(byte) 0xC3, (byte) 0x41},                         // no continuation byte
            {(byte) 0xE0, (byte) 0x80, (byte) 0x80},            // overlong
            {(byte) 0xED, (byte) 0xA0, (byte) 0x80},            // surrogate
            {(byte) 0xF4, (byte) 0x90, (byte) 0x80, (byte) 0x80} // above U+10FFFF
        };
        for (byte[] b : bad) {
            try {
                if (b.length == 2) {
                    Utf8Decoder.decode2Bytes(b[0], b[1], out, 0);
                } else if (b.length == 3) {
                    Utf8Decoder.decode3Bytes(b[0], b[1], b[2], out, 0);
                } else {
                    Utf8Decoder.decode4Bytes(b[0], b[1], b[2], b[3], out, 0);
                }
                fail(Arrays.toString(b));
            } catch (ProtocolException e) {
                assertTrue(e instanceof InvalidProtocolBufferException);
            }
        }
    }

    @Test
    public void frozenListRefusesChangesAndCopiesStayMutable() {
        ImmutableProtoList empty = ImmutableProtoList.emptyList();
        assertFalse(empty.isMutable());
        try {
            empty.add("x");
            fail();
        } catch (UnsupportedOperationException expected) {
        }
        ImmutableProtoList list = new ImmutableProtoList(new ArrayList(Arrays.asList("a", "b")));
        list.makeImmutable();
        try {
            list.set(0, "z");
            fail();
        } catch (UnsupportedOperationException expected) {
        }
        ProtoList copy = list.withCapacity(5);
        assertNotSame(list, copy);
        copy.add("c");
        assertEquals(Arrays.asList("a", "b", "c"), copy);
        assertEquals(Arrays.asList("a", "b"), list);
        assertEquals(Arrays.asList("a", "b").hashCode(), list.hashCode());
        try {
            list.withCapacity(1);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void messageInfoComesFromTheFirstProviderThatSupportsTheClass() {
        MessageInfoSpec first = new MessageInfoSpec() { };
        MessageInfoSpec second = new MessageInfoSpec() { };
        CompositeMessageInfoProvider providers = new CompositeMessageInfoProvider(
                provider(String.class, first), provider(String.class, second), provider(Integer.class, second));
        assertTrue(providers.isSupported(Integer.class));
        assertEquals(first, providers.messageInfoFor(String.class));
        assertEquals(second, providers.messageInfoFor(Integer.class));
        assertFalse(providers.isSupported(Long.class));
        try {
            providers.messageInfoFor(Long.class);
            fail();
        } catch (UnsupportedOperationException e) {
            assertTrue(e.getMessage().endsWith("java.lang.Long"));
        }
    }

    private static MessageInfoProvider provider(final Class supported, final MessageInfoSpec info) {
        return new MessageInfoProvider() {
            @Override
            public boolean isSupported(Class clazz) {
                return clazz == supported;
            }

            @Override
            public MessageInfoSpec messageInfoFor(Class clazz) {
                return info;
            }
        };
    }

    /** A message with one repeated field, as the list field schema finds it: by raw offset. */
    static final class Holder {
        ProtoList items;

        Holder(ProtoList items) {
            this.items = items;
        }
    }

    private static ImmutableProtoList listOf(Object... items) {
        return new ImmutableProtoList(new ArrayList(Arrays.asList(items)));
    }

    @Test
    public void listFieldsMergeIntoACopyWhenFrozenAndFreezeInPlace() throws Exception {
        long offset = UnsafeAccess.UNSAFE.objectFieldOffset(Holder.class.getDeclaredField("items"));
        ListFieldSchema schema = new ListFieldSchema();

        ImmutableProtoList frozen = listOf("a");
        frozen.makeImmutable();
        Holder dest = new Holder(frozen);
        schema.mergeListsAt(dest, new Holder(listOf("b", "c")), offset);
        assertEquals(Arrays.asList("a", "b", "c"), dest.items);
        assertTrue(dest.items.isMutable());
        assertEquals(Collections.singletonList("a"), frozen);

        ImmutableProtoList mutable = listOf("x");
        dest = new Holder(mutable);
        schema.mergeListsAt(dest, new Holder(listOf("y")), offset);
        assertTrue(dest.items == mutable);
        assertEquals(Arrays.asList("x", "y"), mutable);

        ImmutableProtoList source = listOf("s");
        dest = new Holder(listOf());
        schema.mergeListsAt(dest, new Holder(source), offset);
        assertTrue(dest.items == source);

        schema.makeImmutableListAt(dest, offset);
        assertFalse(source.isMutable());
    }

    @Test
    public void mapFieldsMergeWithSourceWinningAndAFrozenMapIsCopiedNotWritten() {
        ProtoMapAccessor maps = new ProtoMapAccessor();
        ProtoMap dest = (ProtoMap) maps.resolveValue(null);
        assertTrue(dest.isMutable());
        dest.put("k", 1);
        dest.put("j", 2);
        assertTrue(maps.transformValue(dest) == dest);
        assertTrue(maps.isValid(dest));
        try {
            dest.put("z", 0);
            fail();
        } catch (UnsupportedOperationException expected) {
        }

        ProtoMap source = (ProtoMap) maps.resolveValue(null);
        source.put("k", 9);
        source.put("m", 3);
        Map merged = (Map) maps.mergeValues(dest, source);
        assertEquals(Arrays.asList("k", "j", "m"), new ArrayList(merged.keySet()));
        assertEquals(Arrays.asList(9, 2, 3), new ArrayList(merged.values()));
        assertEquals(2, dest.size());
        assertEquals(1, dest.get("k"));
        assertTrue(maps.mergeValues(dest, ProtoMap.empty()) == dest);
        assertEquals(0, maps.reduceValues(1, ProtoMap.empty(), null));
    }

    private static void leaves(ByteSegment segment, List out) {
        if (segment instanceof RopeNode) {
            leaves(RopeNode.left((RopeNode) segment), out);
            leaves(RopeNode.right((RopeNode) segment), out);
        } else {
            out.add(segment);
        }
    }

    @Test
    public void ropeConcatenationKeepsThePiecesInOrder() {
        ByteSegment a = new FlatSegment(new byte[] {1});
        ByteSegment b = new FlatSegment(new byte[] {2, 3});
        ByteSegment c = new FlatSegment(new byte[] {4, 5, 6});
        ByteSegment d = new FlatSegment(new byte[40]);

        ByteSegment ab = RopeBuilder.concatenate(new RopeBuilder(null), a, b);
        assertEquals(3, ab.size());
        assertTrue(RopeNode.left((RopeNode) ab) == a);
        assertTrue(RopeNode.right((RopeNode) ab) == b);

        ByteSegment abcd = RopeBuilder.concatenate(new RopeBuilder(null), ab,
                RopeBuilder.concatenate(new RopeBuilder(null), c, d));
        assertEquals(46, abcd.size());
        List out = new ArrayList();
        leaves(abcd, out);
        assertEquals(Arrays.asList(a, b, c, d), out);
        assertEquals(0, ByteSegment.EMPTY.size());
        try {
            new RopeBuilder(null).pushSegment(new ByteSegment() {
                public int size() { return 0; }
                public boolean isFlat() { return false; }
                public int getLevel() { return 0; }
                public boolean isLeaf() { return false; }
            });
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
