/*
 * Declares a random-access List that can be frozen with makeImmutable, checked with isMutable, and
 * re-created for a given capacity with withCapacity.
 */
package app.core;

import java.util.List;
import java.util.RandomAccess;

public interface ProtoList extends List, RandomAccess {

    void makeImmutable();

    boolean isMutable();

    ProtoList withCapacity(int capacity);

}
