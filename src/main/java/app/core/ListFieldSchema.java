/*
 * Reads and writes list fields at raw memory offsets through UnsafeAccess. It either freezes the
 * list at an offset in place or merges a source object's list into a target object's list at the
 * same offset.
 */
package app.core;

import java.util.List;

public final class ListFieldSchema extends ListFieldSchemaBase {
    public ListFieldSchema() {
        super(null);
    }

    public ListFieldSchema(SchemaTag schemaTag) {
        this();
    }

    public static ProtoList getProtoList(Object obj, long j) {
        return (ProtoList) UnsafeAccess.getObject(obj, j);
    }

    @Override // app.core.ListFieldSchemaBase
    public final void makeImmutableListAt(Object obj, long j) {
        getProtoList(obj, j).makeImmutable();
    }

    @Override // app.core.ListFieldSchemaBase
    public final void mergeListsAt(Object obj, Object obj2, long j) {
        ProtoList protoList = getProtoList(obj, j);
        List protoList2 = getProtoList(obj2, j);
        int size = protoList.size();
        int size2 = protoList2.size();
        // Elements are appended only when both lists are non-empty. An immutable target is first
        // replaced by a copy with room for both, for example sizes 2 and 3 give capacity 5.
        if (size > 0 && size2 > 0) {
            if (!protoList.isMutable()) {
                protoList = protoList.withCapacity(size2 + size);
            }
            protoList.addAll(protoList2);
        }
        // If the target was empty, the source's own list object is stored and shared, not copied.
        // Sizes 0 and 3 store the source list, and sizes 2 and 0 keep the target.
        if (size > 0) {
            protoList2 = protoList;
        }
        UnsafeAccess.putObject(obj, j, protoList2);
    }
}
