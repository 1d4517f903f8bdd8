package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import org.junit.Test;

/** Collection views, each through its own class. */
public class CollectionViewsTest {

    @Test
    public void stringViewReadsThroughAndItsIteratorsRefuseChanges() {
        List<Object> strings = new ArrayList<>(Arrays.asList("a", "b"));
        SourceList view = new SourceList(strings);
        strings.add("c");
        List<Object> read = new ArrayList<>();
        for (Object s : view) {
            read.add(s);
        }
        assertEquals(Arrays.asList("a", "b", "c"), read);

        ListIterator it = view.listIterator(1);
        assertEquals(1, it.nextIndex());
        assertEquals("b", it.next());
        assertEquals("b", it.previous());
        assertEquals("a", it.previous());
        assertFalse(it.hasPrevious());
        try {
            it.set("x");
            fail();
        } catch (UnsupportedOperationException expected) {
        }
        Iterator keys = view.iterator();
        keys.next();
        try {
            keys.remove();
            fail();
        } catch (UnsupportedOperationException expected) {
        }
        assertEquals(Arrays.asList("a", "b", "c"), strings);

        strings.add(1);
        Iterator mixed = view.iterator();
        for (int i = 0; i < 3; i++) {
            mixed.next();
        }
        try {
            mixed.next();
            fail();
        } catch (ClassCastException expected) {
        }
        assertTrue(view.listIterator(4).hasPrevious());
    }

    @Test
    public void keySetViewListsTheKeysAndAsksTheMapForMembers() {
        FrozenMap map = new ImmutableMapBuilder().put("a", 1).put("b", 2).build();
        MapKeySetView keys = new MapKeySetView(map, new ImmutableArray(new Object[] {"a", "b"}, 2));
        assertEquals(Arrays.asList("a", "b"), new ArrayList<>(keys));
        assertEquals(2, keys.size());
        assertTrue(keys.contains("b"));
        assertFalse(keys.contains("z"));
        assertEquals(new java.util.HashSet<>(Arrays.asList("b", "a")), keys);
        Object[] copy = new Object[2];
        assertEquals(2, keys.copyToArray(copy, 0));
        assertEquals(Arrays.asList("a", "b"), Arrays.asList(copy));
        try {
            keys.add("c");
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }

    private static MultimapCore listMultimap() {
        return new MultimapCore(new java.util.TreeMap()) {
            @Override
            public java.util.Collection createCollection() {
                return new ArrayList();
            }
        };
    }

    @Test
    public void multimapViewsKeepTheMapAndTheValueCountInStep() {
        MultimapCore multimap = listMultimap();
        List a = (List) multimap.wrapCollection("a", multimap.createCollection());
        a.add("1");
        ListIterator it = a.listIterator(1);
        it.add("2");
        assertEquals("2", it.previous());
        it.set("3");
        List b = (List) multimap.wrapCollection("b", multimap.createCollection());
        b.listIterator().add("4");
        assertEquals(3, multimap.totalSize);

        WrappedAsMap asMap = new WrappedAsMap(multimap, multimap.map);
        assertEquals(Arrays.asList("1", "3"), asMap.get("a"));
        assertTrue(asMap.containsKey("b"));
        assertFalse(asMap.containsKey(7));
        assertEquals(null, asMap.get(7));
        assertEquals(Arrays.asList("a", "b"), new ArrayList<>(asMap.keySet()));
        assertEquals(2, asMap.entrySet().size());

        assertEquals(Arrays.asList("1", "3"), asMap.remove("a"));
        assertEquals(1, multimap.totalSize);
        assertTrue(a.isEmpty());
        a.add("5");
        assertEquals(Arrays.asList("5"), asMap.get("a"));
        assertEquals(2, multimap.totalSize);

        Iterator values = ((List) asMap.get("b")).iterator();
        values.next();
        values.remove();
        assertFalse(asMap.containsKey("b"));
        assertEquals(1, multimap.totalSize);

        b.add("6");
        new WrappedAsMap(multimap, ((java.util.TreeMap) multimap.map).headMap("b")).clear();
        assertEquals(Arrays.asList("b"), new ArrayList<>(asMap.keySet()));
        assertEquals(1, multimap.totalSize);
        asMap.clear();
        assertTrue(asMap.isEmpty());
        assertEquals(0, multimap.totalSize);
    }
}
