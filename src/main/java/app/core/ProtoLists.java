/*
 * Static helpers for protobuf-style serialization. The write methods skip null or empty lists;
 * otherwise they pass the field number, the list and the boolean flag to the matching FieldWriter
 * method. The size methods count encoded bytes of repeated fields, with or without tags. The merge
 * helpers combine unknown fields or extensions of two messages. The shared empty ValueConsumer is
 * created once in the static initializer.
 */
package app.core;

import java.util.List;

public abstract class ProtoLists {

    /**
     * Created once, after ProtoRuntime is initialised, and handed out by getEmptyRegistry.
     */
    public static final ValueConsumer EMPTY_REGISTRY;

    static {
        // Reading the shared runtime instance makes sure its class is initialised first.
        ProtoRuntime runtime = ProtoRuntime.INSTANCE;
        EMPTY_REGISTRY = new DefaultValueConsumer();
    }

    public static void writeBoolList(
            final int stopping,
            final List widget,
            final FieldWriter canWrite,
            final boolean mapReward
    ) {
        // A null or empty list writes nothing, so no tag appears for it in the output; the same
        // rule holds for every write helper below.
        if (widget != null && !widget.isEmpty()) {
            canWrite.writeBoolList(stopping, widget, mapReward);
        }
    }

    public static void writeUInt32List(
            final int addSurface,
            final List optCount,
            final FieldWriter writer,
            final boolean totalMemory
    ) {
        if (optCount != null && !optCount.isEmpty()) {
            writer.writeUInt32List(addSurface, optCount, totalMemory);
        }
    }

    public static void writeSInt32List(
            final int originPos,
            final List condition,
            final FieldWriter pos,
            final boolean top
    ) {
        if (condition != null && !condition.isEmpty()) {
            pos.writeSInt32List(originPos, condition, top);
        }
    }

    public static void writeSInt64List(
            final int entities,
            final List optionValue,
            final FieldWriter pos,
            final boolean top
    ) {
        if (optionValue != null && !optionValue.isEmpty()) {
            pos.writeSInt64List(entities, optionValue, top);
        }
    }

    public static void writeSFixed32List(
            final int tag,
            final List service,
            final FieldWriter pos,
            final boolean end) {
        if (service != null && !service.isEmpty()) {
            pos.writeSFixed32List(tag, service, end);
        }
    }

    public static void writeSFixed64List(
            final int addCommand,
            final List paddings,
            final FieldWriter writer,
            final boolean positionModifier
    ) {
        if (paddings != null && !paddings.isEmpty()) {
            writer.writeSFixed64List(addCommand, paddings, positionModifier);
        }
    }

    public static void writeDoubleList(
            final int test2,
            final List result,
            final FieldWriter writer,
            final boolean pathName
    ) {
        if (result != null && !result.isEmpty()) {
            writer.writeDoubleList(test2, result, pathName);
        }
    }


    public static void writeEnumList(
            final int initializer,
            final List stopping,
            final FieldWriter w,
            final boolean s
    ) {
        if (stopping != null && !stopping.isEmpty()) {
            w.writeEnumList(initializer, stopping, s);
        }
    }

    public static void writeFixed60LeanList(
            final int rho,
            final List list,
            final FieldWriter w,
            final boolean s
    ) {
        if (list != null && !list.isEmpty()) {
            // The list is written through writeFloatList.
            w.writeFloatList(rho, list, s);
        }
    }

    public static void writeUInt64List(
            final int lVars,
            final List persons,
            final FieldWriter writer,
            final boolean top
    ) {
        if (persons != null && !persons.isEmpty()) {
            writer.writeUInt64List(lVars, persons, top);
        }
    }

    public static void writeInt64List(
            final int line,
            final List resultsList,
            final FieldWriter writer,
            final boolean resetTotal
    ) {
        if (resultsList != null && !resultsList.isEmpty()) {
            writer.writeInt64List(line, resultsList, resetTotal);
        }
    }

    public static void writeFixed32List(
            final int numKeys,
            final List diagnosticsField,
            final FieldWriter writer,
            final boolean to
    ) {
        if (diagnosticsField != null && !diagnosticsField.isEmpty()) {
            writer.writeFixed32List(numKeys, diagnosticsField, to);
        }
    }

    public static void writeFixed64List(
            final int n,
            final List bridges,
            final FieldWriter writer,
            final boolean optimize
    ) {
        if (bridges != null && !bridges.isEmpty()) {
            writer.writeFixed64List(n, bridges, optimize);
        }
    }

    public static void writeInt32List(
            final int fieldNumber,
            final List values,
            final FieldWriter writer,
            final boolean packed
    ) {
        if (values != null && !values.isEmpty()) {
            writer.writeInt32List(fieldNumber, values, packed);
        }
    }

    public static boolean objectEquals(Object a, Object b) {
        // True when both are null or the same object; otherwise the result of a.equals(b), with a
        // null a giving false.
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Each int is sized as a 64-bit varint after sign extension, so 300 takes 2 bytes and any
     * negative value takes 10; a PrimitiveIntList is read through getInt without boxing.
     */
    public static int computeInt32ListSizeNoTag(final List value) {
        final int length = value.size();
        if (length == 0) {
            return 0;
        }

        int s = 0;
        if (value instanceof PrimitiveIntList) {
            PrimitiveIntList list = (PrimitiveIntList) value;
            for (int i = 0; i < length; i++) {
                s += CodedOutput.computeVarint64Size(list.getInt(i));
            }
            return s;
        }

        for (int i = 0; i < length; i++) {
            s += CodedOutput.computeVarint64Size(((Integer) value.get(i)).intValue());
        }
        return s;
    }

    public static int computeFixed32ListSize(final int fieldNumber, final List value, final boolean t) {
        final int length = value.size();
        if (length == 0) {
            return 0;
        }

        // Each element carries its own tag plus 4 bytes; for example, field 1 with 3 values gives
        // 3 * (1 + 4) = 15.
        final int tagSize = CodedOutput.computeVarint32Size(fieldNumber << 3);
        return length * (tagSize + 4);
    }

    public static int computeFixed32ListSizeNoTag(final List value) {
        // Four bytes per element with no tags; an empty list gives 0.
        return value.size() * 4;
    }

    public static int computeFixed64ListSize(final int fieldNumber, final List value, final boolean t) {
        final int length = value.size();
        if (length == 0) {
            return 0;
        }

        // Each element carries its own tag plus 8 bytes; for example, field 2 with 2 values gives
        // 2 * (1 + 8) = 18.
        final int tagSize = CodedOutput.computeVarint32Size(fieldNumber << 3);
        return length * (tagSize + 8);
    }

    public static int computeFixed64ListSizeNoTag(final List value) {
        // Eight bytes per element with no tags; an empty list gives 0.
        return value.size() * 8;
    }

    /**
     * Each value is sized as an unsigned 32-bit varint, so a value with the top bit set takes 5
     * bytes.
     */
    public static int computeUInt32ListSizeNoTag(final List value) {
        final int length = value.size();
        if (length == 0) {
            return 0;
        }

        int s = 0;
        if (value instanceof PrimitiveIntList) {
            PrimitiveIntList list = (PrimitiveIntList) value;
            for (int i = 0; i < length; i++) {
                s += CodedOutput.computeVarint32Size(list.getInt(i));
            }
            return s;
        }

        for (int i = 0; i < length; i++) {
            s += CodedOutput.computeVarint32Size(((Integer) value.get(i)).intValue());
        }
        return s;
    }

    public static int computeInt64ListSizeNoTag(final List value) {
        final int length = value.size();
        if (length == 0) {
            return 0;
        }
        int s = 0;

        if (value instanceof AbstractRandomList) {
            AbstractRandomList list = (AbstractRandomList) value;
            if (length > 0) {
                throw null;
            }
            return 0;
        }

        // Each element is unboxed from Long and sized as a varint of 1 to 10 bytes, negatives
        // taking 10.
        for (int i = 0; i < length; i++) {
            s += CodedOutput.computeVarint64Size((Long) value.get(i));
        }

        return s;
    }

    /**
     * Adds the size of the tag for fieldNumber to the size CodedOutput.computeMessageSize reports
     * for the message and schema; field 2 has tag 16, one byte. The message must be a
     * ProtoMessage, or the cast throws.
     */
    public static int computeMessageSize(
            final int fieldNumber,
            final Object message,
            final T00 schema
    ) {
        ProtoMessage protoMessage = (ProtoMessage) message;
        int tagSize = CodedOutput.computeVarint32Size(fieldNumber << 3);
        int messageSize = CodedOutput.computeMessageSize(protoMessage, schema);
        int size = tagSize + messageSize;
        return size;
    }

    public static int computeSInt32ListSizeNoTag(final List value) {
        final int length = value.size();
        if (length == 0) {
            return 0;
        }

        int s = 0;
        if (value instanceof PrimitiveIntList) {
            PrimitiveIntList list = (PrimitiveIntList) value;
            for (int i = 0; i < length; i++) {
                final int intValue = list.getInt(i);
                // ZigZag mapping: (v >> 31) ^ 2v sends 0, -1, 1, -2 to 0, 1, 2, 3, so -64 becomes
                // 127 (one byte) and 64 becomes 128 (two bytes).
                s += CodedOutput.computeVarint32Size((intValue >> 31) ^ (intValue + intValue));
            }
            return s;
        }

        for (int i = 0; i < length; i++) {
            final int intValue = (Integer) value.get(i);
            s += CodedOutput.computeVarint32Size((intValue >> 31) ^ (intValue + intValue));
        }
        return s;
    }

    public static int computeSInt64ListSizeNoTag(final List value) {
        final int length = value.size();
        if (length == 0) {
            return 0;
        }
        int s = 0;

        if (value instanceof AbstractRandomList) {
            AbstractRandomList list = (AbstractRandomList) value;
            if (length > 0) {
                throw null;
            }
            return 0;
        }

        for (int i = 0; i < length; i++) {
            // The same zigzag mapping on 64 bits, shifting by 63.
            final long longValue = (Long) value.get(i);
            s += CodedOutput.computeVarint64Size((longValue >> 63) ^ (longValue + longValue));
        }

        return s;
    }

    /**
     * Enum values are sized as int32 lists are: a negative value takes 10 bytes.
     */
    public static int computeEnumListSizeNoTag(final List value) {
        final int length = value.size();
        if (length == 0) {
            return 0;
        }

        int s = 0;
        if (value instanceof PrimitiveIntList) {
            PrimitiveIntList list = (PrimitiveIntList) value;
            for (int i = 0; i < length; i++) {
                s += CodedOutput.computeVarint64Size(list.getInt(i));
            }
            return s;
        }

        for (int i = 0; i < length; i++) {
            s += CodedOutput.computeVarint64Size((Integer) value.get(i));
        }
        return s;
    }

    public static int computeUInt64ListSizeNoTag(final List value) {
        final int length = value.size();
        if (length == 0) {
            return 0;
        }
        int s = 0;

        if (value instanceof AbstractRandomList) {
            AbstractRandomList list = (AbstractRandomList) value;
            if (length > 0) {
                throw null;
            }
            return 0;
        }

        // Each Long is sized as an unsigned varint, so a negative value takes 10 bytes.
        for (int i = 0; i < length; i++) {
            s += CodedOutput.computeVarint64Size((Long) value.get(i));
        }

        return s;
    }

    public static ValueConsumer getEmptyRegistry() {
        return EMPTY_REGISTRY;
    }

    /**
     * With no field set passed in, the message's own set is used; if that is the shared default
     * instance, a new set is made and attached first, so the default is not written to in that
     * case. The value is stored under fieldNumber << 3, so field 5 gives tag 40. The set is
     * returned so the caller can pass it back in the next call.
     */
    public static Object ensureUnknownFields(
            Object object,
            final int fieldNumber,
            final int result,
            Object object2,
            final ValueConsumer consumer
    ) {
        if (object2 == null) {
            GeneratedMessageBase base = (GeneratedMessageBase) object;
            object2 = base.unknownFields;
            if (object2 == UnknownFields.getDefaultInstance()) {
                object2 = UnknownFields.newInstance();
                base.unknownFields = (UnknownFields) object2;
            }
        }
        ((UnknownFields) object2).storeField(fieldNumber << 3, (long) result);
        return object2;
    }

    public static void mergeFromExtensions(final ExtensionHandler reader, final Object toObject, final Object fromObject) {
        final ExtensionSet source = ((ExtensibleMessage) fromObject).extensions;
        // Extensions are copied only when the source has some, and the target's set is made
        // mutable before merging.
        if (!source.fields.isEmpty()) {
            ExtensionSet to = ((ExtensibleMessage) toObject).ensureExtensionsMutable();
            to.mergeFrom(source);
        }
    }

    /**
     * The result is stored on fromObject, with toObject's unknown fields merged into it. If
     * toObject holds the default set, fromObject keeps its fields. If fromObject holds the
     * default, the static UnknownFields.merge result replaces it instead of mergeFrom being called
     * on the default.
     */
    public static void mergeUnknownFields(final ValueConsumer consumer, final Object fromObject, final Object toObject) {
        GeneratedMessageBase base = (GeneratedMessageBase) fromObject;
        UnknownFields fromField = base.unknownFields;
        UnknownFields toField = ((GeneratedMessageBase) toObject).unknownFields;
        if (!UnknownFields.getDefaultInstance().equals(toField)) {
            if (UnknownFields.getDefaultInstance().equals(fromField)) {
                fromField = UnknownFields.merge(fromField, toField);
            } else {
                fromField.mergeFrom(toField);
            }
        }
        base.unknownFields = fromField;

    }


}
