/*
 * List whose elements are stored as String, ByteBlock or byte[]; get, remove and set return them
 * as String. get decodes bytes as UTF-8 and stores the decoded String back when the bytes are
 * valid UTF-8, so later reads skip decoding. Every mutator calls ensureMutable first. The shared
 * DEFAULT_INSTANCE is made immutable once, when the class loads, and is also used as EMPTY_LIST.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

/**
 * An implementation of {@link TypedList} on top of a {@link List} of elements of type {@code
 * String}, {@link ByteBlock} or {@code byte[]}.
 */
public final class LazyStringList extends ProtoListBase implements TypedList, RandomAccess {

  public static final LazyStringList DEFAULT_INSTANCE;
  public static final TypedList EMPTY_LIST;
  static {
    DEFAULT_INSTANCE = new LazyStringList();
    DEFAULT_INSTANCE.makeImmutable();
    EMPTY_LIST = DEFAULT_INSTANCE;
  }

  public final List<Object> list;

  public LazyStringList() {
    this(10);
  }

  public LazyStringList(int initialCapacity) {
    this(new ArrayList<Object>(initialCapacity));
  }

  public LazyStringList(ArrayList<Object> list) {
    this.list = list;
  }

  @Override
  public void add(int index, Object element) {
    // Only String elements can be added by index; any other type throws ClassCastException before
    // the mutability check.
    String s = (String) element;
    ensureMutable();
    list.add(index, s);
    modCount++;
  }

  @Override
  public boolean addAll(Collection<? extends Object> c) {
    return addAll(size(), c);
  }

  @Override
  public boolean addAll(int index, Collection<? extends Object> c) {
    ensureMutable();
    // Copy the raw elements of another TypedList.
    if (c instanceof TypedList) {
      // The other list's raw elements are copied, so its byte elements stay undecoded here as
      // well.
      c = ((TypedList) c).toTypedList();
    }
    boolean ret = list.addAll(index, c);
    modCount++;
    return ret;
  }

  @Override
  public void clear() {
    ensureMutable();
    list.clear();
    modCount++;
  }

  @Override
  public Object get(int index) {
    Object o = list.get(index);
    if (o instanceof String) {
      return (String) o;
    }
    if (o instanceof ByteBlock) {
      ByteBlock bs = (ByteBlock) o;
      String s = bs.toUtf8String();
      // An element with invalid UTF-8 stays stored as bytes, which keeps its original data, and it
      // is decoded again on every read.
      if (bs.isValidUtf8()) {
        list.set(index, s);
      }
      return s;
    } else {
      // Any element that is neither a String nor a ByteBlock is treated as byte[].
      byte[] ba = (byte[]) o;
      String s = Utf8Util.decode(ba);
      if (Utf8Util.isValidUtf8(ba)) {
        list.set(index, s);
      }
      return s;
    }
  }


  @Override
  public Object remove(int index) {
    ensureMutable();
    Object o = list.remove(index);
    modCount++;
    // The removed element is returned as a String, and nothing is cached.
    return asString(o);
  }

  @Override
  public Object set(int index, Object s) {
    final String s1 = (String) s;
    ensureMutable();
    return asString(list.set(index, s1));
  }

  @Override
  public void addOnChangeListener(ByteBlock bs) {
    // The ByteBlock is stored raw and decoded only when it is read.
    ensureMutable();
    list.add(bs);
    modCount++;
  }

  @Override
  public Object getItemAt(int index) {
    return list.get(index);
  }

  @Override
  public List toTypedList() {
    // Read-only view of the backing list; its elements are raw and undecoded.
    return Collections.unmodifiableList(list);
  }

  @Override
  public int size() {
    return list.size();
  }

  @Override
  public TypedList copyList() {
    // Wrap this list in an unmodifiable view while it is still modifiable.
    return isModifiable() ? new SourceList(this) : this;
  }

  public static String asString(Object o) {
    if (o instanceof String) {
      return (String) o;
    } else if (o instanceof ByteBlock) {
      return ((ByteBlock) o).toUtf8String();
    } else {
      return Utf8Util.decode((byte[]) o);
    }
  }

  @Override
  public ProtoArrayList mutableCopyWithCapacity(int capacity) {
    // The copy must hold every current element, so size 5 with capacity 3 throws.
    if (capacity < size()) {
      // Can't shrink the list.
      throw new IllegalArgumentException();
    }
    ArrayList newList = new ArrayList(capacity);
    // The copy shares element references with this list and starts out mutable.
    newList.addAll(list);
    return new LazyStringList(newList);
  }
}
