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

/** Step 21's collection views, each through its own class. */
public class Step21CollectionsTest {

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
}
