package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.JsonParseException;
import com.google.gson.Strictness;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.MalformedJsonException;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

public class GsonPiecesTest {

    static JsonReader reader(String json) {
        return new JsonReader(new StringReader(json));
    }

    static String write(JsonAdapter adapter, Object value) throws IOException {
        StringWriter text = new StringWriter();
        adapter.write(new JsonWriter(text), value);
        return text.toString();
    }

    /** The adapters joined as the factories join them: numbers, arrays and collections. */
    static JsonContext context() {
        JsonContext context = new JsonContext();
        context.factories.add(NumberTypeAdapter.getFactory(com.google.gson.ToNumberPolicy.LAZILY_PARSED_NUMBER));
        context.factories.add(ArrayTypeAdapter.ARRAY_FACTORY);
        context.factories.add(new CollectionTypeAdapterFactory(
                new ConstructorConstructor(Collections.emptyMap(), true, Collections.emptyList())));
        return context;
    }

    @Test
    public void documentIsReadIntoTheElementTreeAndWrittenBackTheSame() throws IOException {
        String doc = "{\"name\":\"Rek \\\"Utama\\\"\",\"balance\":1500000.50,\"rate\":1e-3,"
                + "\"active\":true,\"closed\":false,\"note\":null,"
                + "\"history\":[[1,2],{\"a\":[]},{},\"x\",-7]}";

        IdentityBase tree = JsonElementAdapter.INSTANCE.read(reader(doc));

        ObjectElement root = tree.i();
        assertEquals("balance", new ArrayList<>(root.members.keySet()).get(1));
        // Numbers keep their text in the tree.
        assertEquals(new LazyNumber("1500000.50"), root.members.get("balance").k().A());
        assertSame(ClassIdentity.INSTANCE, root.members.get("note"));
        assertTrue(root.members.get("history").g().elements.get(0).p());

        StringWriter text = new StringWriter();
        JsonStreams.writeTree(tree, new JsonWriter(text));
        assertEquals(doc, text.toString());

        // The adapter's toJson builds the same tree again through the tree writer.
        assertEquals(doc, write(JsonElementAdapter.INSTANCE, JsonElementAdapter.INSTANCE.toJson(tree)));
        // A top-level scalar needs no container.
        assertEquals("\"solo\"", write(JsonElementAdapter.INSTANCE,
                JsonElementAdapter.INSTANCE.read(reader("\"solo\""))));
    }

    @Test
    public void numbersParseInEachParseMode() throws IOException {
        JsonAdapter numbers = context().getAdapter(TypeToken.get(Number.class));
        for (ParseMode mode : ParseMode.values()) {
            JsonReader in = reader("[12,\"3.5\",null,NaN]");
            in.setStrictness(Strictness.valueOf(mode.name()));
            in.beginArray();
            assertEquals(12, ((Number) numbers.read(in)).intValue());
            // A quoted number is read as a number too.
            assertEquals(3.5, ((Number) numbers.read(in)).doubleValue(), 0);
            assertNull(numbers.read(in));
            // NaN is taken only in LENIENT mode.
            try {
                Number nan = (Number) numbers.read(in);
                assertEquals(ParseMode.LENIENT, mode);
                assertTrue(Double.isNaN(nan.doubleValue()));
            } catch (MalformedJsonException refused) {
                assertTrue(mode != ParseMode.LENIENT);
            }
        }

        JsonReader in = reader("[1,true]");
        in.beginArray();
        numbers.read(in);
        try {
            numbers.read(in);
            fail();
        } catch (JsonParseException expected) {
            assertEquals("Expecting number, got: BOOLEAN; at path $[1]", expected.getMessage());
        }
    }

    @Test
    public void lazyNumberConversions() {
        // Past int range the long is truncated; text neither int nor long goes through BigDecimal.
        assertEquals(1, new LazyNumber("4294967297").intValue());
        assertEquals(100, new LazyNumber("1e2").intValue());
        assertEquals(12L, new LazyNumber("12.9").longValue());
        assertTrue(!new LazyNumber("1.0").equals(new LazyNumber("1")));
        try {
            new LazyNumber("one").floatValue();
            fail();
        } catch (NumberFormatException expected) {
        }
    }

    @Test
    public void arraysAndCollectionsOfObjectsRoundTripThroughTheirAdapters() throws IOException {
        JsonContext context = context();

        JsonAdapter arrays = context.getAdapter(TypeToken.get(Number[].class));
        Number[] array = (Number[]) arrays.read(reader("[1,2.50,null,-3]"));
        assertEquals(4, array.length);
        assertEquals(2.5, array[1].doubleValue(), 0);
        assertNull(array[2]);
        assertEquals("[1,2.50,null,-3]", write(arrays, array));
        assertEquals("[1,2.50,null,-3]", write(JsonElementAdapter.INSTANCE, arrays.toJson(array)));
        assertNull(arrays.read(reader("null")));
        assertEquals("null", write(arrays, null));

        JsonAdapter lists = context.getAdapter(TypeToken.getParameterized(List.class, Number[].class));
        List<Number[]> list = (List<Number[]>) lists.read(reader("[[1,2],[],[3]]"));
        assertEquals(ArrayList.class, list.getClass());
        assertEquals(3, list.get(2)[0].intValue());
        assertEquals("[[1,2],[],[3]]", write(lists, list));
        assertNull(lists.read(reader("null")));

        // Elements of other Number classes than the declared one are written by the Number adapter.
        List<Number> numbers = new ArrayList<>();
        numbers.add(7);
        numbers.add(new java.math.BigDecimal("0.25"));
        assertEquals("[7,0.25]", write(context.getAdapter(TypeToken.getParameterized(List.class, Number.class)), numbers));
    }

    @Test
    public void malformedJsonIsRefusedWithTheReadersErrorAndTroubleshootingLink() throws IOException {
        try {
            JsonElementAdapter.INSTANCE.read(reader("{\"amount\": }"));
            fail();
        } catch (MalformedJsonException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().startsWith("Expected value at line 1 column 12"));
            assertTrue(expected.getMessage(),
                    expected.getMessage().endsWith(GsonTroubleshootingUrl.troubleshootingUrl("malformed-json")));
        }
    }

    @Test
    public void javaVersionParsing() {
        assertEquals(8, JavaVersion.parseVersion("1.8.0_292"));
        assertEquals(11, JavaVersion.parseVersion("11.0.2"));
        assertEquals(9, JavaVersion.parseVersion("9-ea"));
        assertEquals(6, JavaVersion.parseVersion("ea"));
        assertTrue(JavaVersion.isAtLeastJava9());
        assertSame(AccessDecision.ALLOW, ReflectionAccess.checkPermissions(Collections.emptyList(), String.class));
    }
}
