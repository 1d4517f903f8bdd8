package app.core;

import java.util.List;
import java.util.RandomAccess;

// List that can be made immutable and copied with a given capacity.
public interface ProtoArrayList extends List, RandomAccess {
  void makeImmutable();
  boolean isMutable();
  ProtoArrayList mutableCopyWithCapacity(int capacity);
}
