/*
 * Abstract random-access proto list base that builds its MutableCheckedList parent with false.
 */
package app.core;

import java.util.RandomAccess;

public abstract class AbstractRandomList extends MutableCheckedList implements RandomAccess, ProtoList {
    protected AbstractRandomList() {
        super(false);
    }
}
