package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.util.AttributeSet;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/** More small helpers, each through its own class. */
@RunWith(RobolectricTestRunner.class)
public class MoreHelpersTest {

    @Test
    public void themeOverlayWrapsTheContextOnceAndAppliesTheViewTheme() {
        Context context = RuntimeEnvironment.getApplication();
        assertSame(context, ThemeUtils.wrapWithStyle(context, Robolectric.buildAttributeSet().build(), 0, 0));

        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.themeOverlay, "@style/AlertDialogTheme")
                .addAttribute(android.R.attr.theme, "@style/CalendarDay")
                .build();
        Context wrapped = ThemeUtils.wrapWithStyle(context, attrs, 0, 0);
        assertEquals(R.style.AlertDialogTheme, ((ThemedContext) wrapped).getThemeResId());
        assertEquals(R.style.CalendarDay, ThemeUtils.getThemeResourceId(context, attrs));
        assertSame(wrapped, ThemeUtils.wrapWithStyle(wrapped, attrs, 0, 0));
    }

    @Test
    public void elementKeyUnwrapsToItsRootAndCastsThroughItsFunction() {
        ExecutionContext.Key root = new ExecutionContext.Key() {
        };
        UnaryFunction cast = e -> e instanceof Named ? e : null;
        AbstractElementKey first = new AbstractElementKey(root, cast) {
        };
        AbstractElementKey second = new AbstractElementKey(first, cast) {
        };
        assertSame(root, second.baseKey);
        assertTrue(second.matchesKey(root));
        assertTrue(second.matchesKey(second));
        assertFalse(second.matchesKey(first));
        Named named = new Named();
        assertSame(named, second.castElement(named));
        assertNull(second.castElement(new ExecutionContext.Element() {
        }));
        try {
            new AbstractElementKey(null, cast) {
            };
            fail();
        } catch (NullPointerException e) {
            assertEquals("baseKey", e.getMessage());
        }
    }

    static class Named implements ExecutionContext.Element {
    }

    @Test
    public void viewProviderIsMadeOnceUnlessReplaced() {
        ViewProvider.instance = null;
        ViewProvider made = ViewProvider.getInstance();
        assertTrue(made instanceof DefaultProvider);
        assertSame(made, ViewProvider.getInstance());
        ViewProvider.instance = new ViewProvider() {
        };
        assertNotSame(made, ViewProvider.getInstance());
        ViewProvider.instance = null;
    }

    @Test
    public void resultProviderIsSharedAndGivesAClockThatRuns() {
        assertSame(ResultProvider.create(), ResultProvider.create());
        Clock2 clock = ResultProvider.create().get();
        long before = clock.getTimeMillis();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        assertEquals(before + 5000, clock.getTimeMillis());
    }

    @Test
    public void resourceKeysAreEqualByApiOptionsAndTag() {
        Api api = new Api("SignIn.API", null, new Api.ClientKey());
        Api.Options options = new Api.Options() {
        };
        ResourceKey key = ResourceKey.of(api, options, "tag");
        assertEquals(key, ResourceKey.of(api, options, "tag"));
        assertEquals(key.hashCode(), ResourceKey.of(api, options, "tag").hashCode());
        assertFalse(key.equals(ResourceKey.of(api, options, null)));
        assertFalse(key.equals(ResourceKey.of(new Api("SignIn.API", null, null), options, "tag")));
        assertEquals(ResourceKey.of(api, null, null), ResourceKey.of(api, null, null));
        assertEquals("SignIn.API", key.getName());
    }

    static Z6 component(Class<?> type, Class<?>... directDeps) {
        Z6 component = new Z6(null, type);
        for (Class<?> dep : directDeps) {
            component.dependencies.add(new DependencySpec(TypeKey.ofType(dep), false, true));
        }
        return component;
    }

    @Test
    public void dependencyValidatorFindsCyclesOfDirectDependenciesOnly() {
        DependencyValidator.validateGraph(java.util.Arrays.asList(
                component(String.class, Integer.class), component(Integer.class, Long.class), component(Long.class)));

        Z6 a = component(String.class, Integer.class);
        Z6 b = component(Integer.class, String.class);
        try {
            DependencyValidator.validateGraph(java.util.Arrays.asList(a, b, component(Long.class, String.class)));
            fail();
        } catch (CyclicDependencyException e) {
            assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(a, b)), new java.util.HashSet<>(e.componentsInCycle));
        }

        Z6 lazy = component(String.class);
        lazy.dependencies.add(new DependencySpec(TypeKey.ofType(Integer.class), false, false));
        DependencyValidator.validateGraph(java.util.Arrays.asList(lazy, component(Integer.class, String.class)));

        Z6 first = component(Long.class);
        Z6 second = component(Long.class);
        first.value = false;
        second.value = false;
        DependencyValidator.validateGraph(java.util.Arrays.asList(first, second));
        try {
            DependencyValidator.validateGraph(java.util.Arrays.asList(component(Long.class), component(Long.class)));
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Multiple components provide java.lang.Long.", e.getMessage());
        }
    }

    @Test
    public void immutableArrayReadsItsLengthOnlyAndViewsARange() {
        ImmutableArray array = new ImmutableArray(new Object[] {"a", "b", "c", "unused"}, 3);
        assertEquals(java.util.Arrays.asList("a", "b", "c"), new java.util.ArrayList<>(array));
        try {
            array.get(3);
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
        AbstractIndexedList tail = array.subList(1, 3);
        assertEquals(java.util.Arrays.asList("b", "c"), new java.util.ArrayList<>(tail));
        assertEquals(3, tail.endIndex());
        try {
            array.subList(2, 4);
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
        try {
            array.add("d");
            fail();
        } catch (UnsupportedOperationException expected) {
        }
        assertTrue(ImmutableArray.EMPTY.isEmpty());
    }

    @Test
    public void immutableSetsEqualAnySetOfTheirElementsAndListThemOnce() {
        java.util.List<Object> elements = java.util.Arrays.asList("x", 7, 8L);
        AbstractImmutableSet set = new AbstractImmutableSet() {
            @Override
            public java.util.Iterator iterator() {
                return elements.iterator();
            }

            @Override
            public int size() {
                return elements.size();
            }
        };
        java.util.Set<Object> same = new java.util.HashSet<>(elements);
        assertEquals(same, set);
        assertTrue(set.equals(same));
        assertEquals(same.hashCode(), set.hashCode());
        assertFalse(set.equals(new java.util.HashSet<>(java.util.Arrays.asList("x", 7))));
        assertFalse(set.equals(new java.util.HashSet<>(java.util.Arrays.asList("x", 7, 8))));
        assertFalse(set.equals(java.util.Collections.singleton(null)));
        assertFalse(set.equals(new java.util.TreeSet<>(java.util.Arrays.asList("x", "y", "z"))));
        assertFalse(set.equals(elements));
        AbstractIndexedList list = set.getCachedList();
        assertEquals(elements, new java.util.ArrayList<>(list.subList(0, 3)));
        assertSame(list, set.getCachedList());

        ImmutableSetBase base = new ImmutableSetBase() {
            @Override
            public java.util.Iterator iterator() {
                return elements.iterator();
            }

            @Override
            public int size() {
                return elements.size();
            }
        };
        assertEquals(same, base);
        assertEquals(same.hashCode(), base.hashCode());
        assertFalse(base.equals(new java.util.HashSet<>(java.util.Arrays.asList("x", 7, 8))));
        assertFalse(base.equals(elements));
        assertEquals(elements, new java.util.ArrayList<>(base.getImmutableList()));
        assertSame(base.getImmutableList(), base.getImmutableList());
    }
}
