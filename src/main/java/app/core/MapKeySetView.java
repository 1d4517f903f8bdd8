/*
 * Set view that takes its elements and iteration order from the list but its size and membership
 * from the map; contains is true only when the map returns a non-null value for the key.
 */
package app.core;

import java.util.Iterator;

public final class MapKeySetView extends ImmutableSetBase {
   public final transient FrozenMap map;
   public final transient ImmutableArray list;

   public MapKeySetView(FrozenMap map, ImmutableArray list) {
      this.map = map;
      this.list = list;
   }

   public final int copyToArray(Object[] target, int offset) {
      return this.list.copyIntoArray(target, offset);
   }

   public final Iterator iterator() {
      return this.list.listIterator(0);
   }

   public final int size() {
      return this.map.size();
   }

   public final boolean contains(Object key) {
      return this.map.get(key) != null;
   }
}
