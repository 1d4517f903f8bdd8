/*
 * Writes typed fields keyed by field number, with one method per scalar, string, bytes, enum,
 * message, group and map kind, and list forms for most of them. Message and group writers take a
 * MessageSchema. Start and end group markers are separate calls that take only a field number.
 */
package app.core;

import java.util.List;
import java.util.Map;

public interface ProtoWriter2 {
  /**
   * Takes no arguments; every other method here takes a field number as its first argument.
   */
  int getFieldCount();

  void writeInt32(int fieldNumber, int value);

  void writeInt64(int fieldNumber, long value);

  void writeUInt32(int fieldNumber, int value);

  void writeUInt64(int fieldNumber, long value);

  void writeFixed32(int fieldNumber, int value);

  void writeFixed64(int fieldNumber, long value);

  /**
   * The Int, UInt, SInt, Fixed and SFixed variants all take the same Java int or long and differ
   * only in name.
   */
  void writeSInt32(int fieldNumber, int value);

  void writeSInt64(int fieldNumber, long value);

  void writeFloat(int fieldNumber, float value);

  void writeDouble(int fieldNumber, double value);

  void writeEnum(int fieldNumber, int value);

  void writeString(int fieldNumber, String value);

  void writeBytes(int fieldNumber, ByteChunk value);

  void writeBool(int fieldNumber, boolean value);

  void writeMessage(int fieldNumber, Object value, MessageSchema schema);

  void writeMessageList(int fieldNumber, List value, MessageSchema schema);

  void writeGroup(int fieldNumber, Object value, MessageSchema schema);

  void writeGroupList(int fieldNumber, List value, MessageSchema schema);

  void writeStartGroup(int fieldNumber);

  void writeEndGroup(int fieldNumber);

  /**
   * Numeric, bool and enum list writers take a packed flag; string, bytes, message and group list
   * writers have no such flag.
   */
  void writeInt64List(int fieldNumber, List value, boolean packed);

  void writeUInt64List(int fieldNumber, List value, boolean packed);

  void writeInt32List(int fieldNumber, List value, boolean packed);

  void writeFixed64List(int fieldNumber, List value, boolean packed);

  void writeFixed32List(int fieldNumber, List value, boolean packed);

  void writeBoolList(int fieldNumber, List value, boolean packed);

  void writeStringList(int fieldNumber, List value);

  void writeBytesList(int fieldNumber, List value);

  void writeUInt32List(int fieldNumber, List value, boolean packed);

  void writeEnumList(int fieldNumber, List value, boolean packed);

  void writeSFixed32(int fieldNumber, int value);

  void writeSFixed64(int fieldNumber, long value);

  void writeSInt32List(int fieldNumber, List value, boolean packed);

  void writeSInt64List(int fieldNumber, List value, boolean packed);

  void writeDoubleList(int fieldNumber, List value, boolean packed);

  void writeFloatList(int fieldNumber, List value, boolean packed);

  void writeSFixed32List(int fieldNumber, List value, boolean packed);

  void writeSFixed64List(int fieldNumber, List value, boolean packed);

  /**
   * Takes any Object and no schema.
   */
  void writeObject(int fieldNumber, Object value);
  
  /**
   * Takes a MapEntryInfo alongside the Map to write.
   */
  void writeMap(int fieldNumber, MapEntryInfo value, Map map);
}
