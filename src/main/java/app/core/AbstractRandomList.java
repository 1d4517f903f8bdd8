package app.core;

import java.util.RandomAccess;

public abstract class AbstractRandomList extends AbstractProtoList implements RandomAccess, ProtoList {
    protected AbstractRandomList() {
        super(false);
    }
}
