/*
 * Abstract list base that adds RandomAccess to MutableCheckedList and two interfaces, with no
 * members of its own.
 */
package app.core;

import java.util.RandomAccess;

public abstract class AbstractRandomList2 extends MutableCheckedList implements ProtoArrayList, UnboxedCollection, RandomAccess {
}
