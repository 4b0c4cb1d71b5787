/*
 * Holds an index description made of two optional parts, a map from names to SearchField structs
 * and a list of filter field names, and converts it to and from Thrift protocols. A field counts
 * as present exactly when its reference is non-null, so the unset, isSet and setIsSet methods all
 * work through that null check. read and write pick the standard or tuple scheme from the
 * protocol's scheme class; the standard scheme tags each field with its id and type, while the
 * tuple scheme writes a presence bitset followed by bare values. Java serialization reuses write
 * and read through the compact protocol.
 */
package com.aliyun.opensearch.sdk.generated.app;

import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.TBase;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.TBaseHelper;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.TException;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.TFieldIdEnum;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.meta_data.FieldMetaData;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.meta_data.FieldValueMetaData;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.meta_data.ListMetaData;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.meta_data.MapMetaData;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.meta_data.StructMetaData;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.protocol.TCompactProtocol;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.protocol.TField;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.protocol.TList;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.protocol.TMap;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.protocol.TProtocol;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.protocol.TProtocolUtil;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.protocol.TStruct;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.protocol.TTupleProtocol;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.scheme.IScheme;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.scheme.SchemeFactory;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.scheme.StandardScheme;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.scheme.TupleScheme;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.transport.TIOStreamTransport;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Indexes implements TBase<Indexes, Indexes._Fields>, Serializable, Cloneable, Comparable<Indexes> {
  private static final TStruct STRUCT_DESC = new TStruct("Indexes");

  /**
   * Field headers used only by the standard scheme: ids 1 and 2 with Thrift type codes 13 (map)
   * and 15 (list).
   */
  private static final TField SEARCH_FIELDS_FIELD_DESC = new TField("search_fields", (byte)13, (short)1);
  private static final TField FILTER_FIELDS_FIELD_DESC = new TField("filter_fields", (byte)15, (short)2);

  /**
   * Scheme factories keyed by scheme class; read and write look up the entry matching the
   * protocol's getScheme().
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap();
  static
  {
    schemes.put(StandardScheme.class, new IndexesStandardSchemeFactory());
    schemes.put(TupleScheme.class, new IndexesTupleSchemeFactory());
  }

  private Map<String, SearchField> search_fields;
  private List<String> filter_fields;

  private static final _Fields[] optionals = { _Fields.SEARCH_FIELDS, _Fields.FILTER_FIELDS };
  /**
   * Read-only field descriptions, filled by the static block further down and registered with
   * FieldMetaData.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;

  public Indexes() {
  }

  /**
   * Copies present fields only; an unset field stays null in the copy. Each SearchField value is
   * rebuilt through its copy constructor, so the two maps hold distinct value objects, while
   * String keys and list elements are shared because they are immutable.
   */
  public Indexes(Indexes other) {
    if (other.isSetSearch_fields()) {
      Map<String, SearchField> __this__search_fields = new HashMap(other.search_fields.size());
      for (Map.Entry<String, SearchField> other_element : other.search_fields.entrySet())
      {
        String other_element_key = other_element.getKey();
        SearchField other_element_value = other_element.getValue();

        String __this__search_fields_copy_key = other_element_key;

        SearchField __this__search_fields_copy_value = new SearchField(other_element_value);

        __this__search_fields.put(__this__search_fields_copy_key, __this__search_fields_copy_value);
      }
      this.search_fields = __this__search_fields;
    }
    if (other.isSetFilter_fields()) {
      List<String> __this__filter_fields = new ArrayList(other.filter_fields);
      this.filter_fields = __this__filter_fields;
    }
  }

  /**
   * Same as the copy constructor; the result shares no map or list with this instance.
   */
  public Indexes deepCopy()
  {
    return new Indexes(this);
  }

  public void clear() {
    this.search_fields = null;
    this.filter_fields = null;
  }

  public int getSearch_fieldsSize()
  {
    return this.search_fields == null ? 0 : this.search_fields.size();
  }

  /**
   * Creates the map on first use, which also marks search_fields as set; a repeated key replaces
   * the earlier SearchField.
   */
  public void putToSearch_fields(String key, SearchField val)
  {
    if (this.search_fields == null) {
      this.search_fields = new HashMap();
    }
    this.search_fields.put(key, val);
  }

  public Map<String, SearchField> getSearch_fields() {
    return this.search_fields;
  }

  /**
   * Stores the caller's map itself, not a copy, so later changes to it show through; passing null
   * unsets the field.
   */
  public Indexes setSearch_fields(Map<String, SearchField> search_fields) {
    this.search_fields = search_fields;
    return this;
  }

  public void unsetSearch_fields() {
    this.search_fields = null;
  }

  public boolean isSetSearch_fields() {
    return this.search_fields != null;
  }

  /**
   * Only false has an effect: presence is the non-null reference, so true cannot create a value
   * and leaves the field as it is.
   */
  public void setSearch_fieldsIsSet(boolean value) {
    if (!value)
      this.search_fields = null;
  }

  public int getFilter_fieldsSize() {
    return this.filter_fields == null ? 0 : this.filter_fields.size();
  }

  /**
   * Returns null, not an empty iterator, when the list is unset.
   */
  public Iterator<String> getFilter_fieldsIterator() {
    return this.filter_fields == null ? null : this.filter_fields.iterator();
  }

  /**
   * Creates the list on first use; duplicates are kept and elements stay in call order.
   */
  public void addToFilter_fields(String elem)
  {
    if (this.filter_fields == null) {
      this.filter_fields = new ArrayList();
    }
    this.filter_fields.add(elem);
  }

  public List<String> getFilter_fields() {
    return this.filter_fields;
  }

  /**
   * Stores the caller's list itself, so later changes to it show through; null unsets the field.
   */
  public Indexes setFilter_fields(List<String> filter_fields) {
    this.filter_fields = filter_fields;
    return this;
  }

  public void unsetFilter_fields() {
    this.filter_fields = null;
  }

  public boolean isSetFilter_fields() {
    return this.filter_fields != null;
  }

  public void setFilter_fieldsIsSet(boolean value) {
    if (!value)
      this.filter_fields = null;
  }

  /**
   * Null unsets the chosen field; a value that is not a Map or List throws ClassCastException at
   * the cast, but element types are not checked.
   */
  public void setFieldValue(_Fields field, Object value)
  {
    switch (field) {
    case SEARCH_FIELDS:
      if (value == null)
        unsetSearch_fields();
      else {
        setSearch_fields((Map)value);
      }
      break;

    case FILTER_FIELDS:
      if (value == null)
        unsetFilter_fields();
      else
        setFilter_fields((List)value);
    }
  }

  /**
   * Returns the stored reference, which is null for an unset field.
   */
  public Object getFieldValue(_Fields field)
  {
    switch (field) {
    case SEARCH_FIELDS:
      return getSearch_fields();

    case FILTER_FIELDS:
      return getFilter_fields();
    }
    throw new IllegalStateException();
  }

  /**
   * A null field is rejected; the trailing throw is reached only if the switch matches neither
   * constant.
   */
  public boolean isSet(_Fields field) {
    if (field == null) {
      throw new IllegalArgumentException();
    }
    switch (field) {
    case SEARCH_FIELDS:
      return isSetSearch_fields();
    case FILTER_FIELDS:
      return isSetFilter_fields();
    }
    throw new IllegalStateException();
  }

  public boolean equals(Object that)
  {
    if (that == null) {
      return false;
    }

    if ((that instanceof Indexes)) {
      return equals((Indexes)that);
    }
    return false;
  }

  /**
   * Presence must match before values are compared, so an unset field and an empty collection
   * differ: null versus an empty list is unequal. Set values then compare through Map and List
   * equals, which relies on SearchField's equals.
   */
  public boolean equals(Indexes that) {
    if (that == null) {
      return false;
    }

    boolean this_present_search_fields = isSetSearch_fields();
    boolean that_present_search_fields = that.isSetSearch_fields();
    if (this_present_search_fields != that_present_search_fields) {
      return false;
    }
    if ((this_present_search_fields) && (!this.search_fields.equals(that.search_fields))) {
      return false;
    }

    boolean this_present_filter_fields = isSetFilter_fields();
    boolean that_present_filter_fields = that.isSetFilter_fields();
    if (this_present_filter_fields != that_present_filter_fields) {
      return false;
    }
    if ((this_present_filter_fields) && (!this.filter_fields.equals(that.filter_fields))) {
      return false;
    }

    return true;
  }

  /**
   * Adds a presence flag before each value, matching equals: equal objects have the same flags and
   * equal collections, and so equal list hash codes.
   */
  public int hashCode() {
    List list = new ArrayList();

    boolean present_search_fields = isSetSearch_fields();
    list.add(Boolean.valueOf(present_search_fields));
    if (present_search_fields) {
      list.add(this.search_fields);
    }

    boolean present_filter_fields = isSetFilter_fields();
    list.add(Boolean.valueOf(present_filter_fields));
    if (present_filter_fields) {
      list.add(this.filter_fields);
    }

    return list.hashCode();
  }

  /**
   * Orders field by field: presence first, where Boolean false sorts before true, then values via
   * TBaseHelper. Example: both have equal search_fields but only other has filter_fields, so
   * false.compareTo(true) gives -1 and this sorts first.
   */
  public int compareTo(Indexes other) {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    lastComparison = Boolean.valueOf(isSetSearch_fields()).compareTo(Boolean.valueOf(other.isSetSearch_fields()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSearch_fields()) {
      lastComparison = TBaseHelper.compareTo(this.search_fields, other.search_fields);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetFilter_fields()).compareTo(Boolean.valueOf(other.isSetFilter_fields()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetFilter_fields()) {
      lastComparison = TBaseHelper.compareTo(this.filter_fields, other.filter_fields);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  /**
   * Dispatches to the scheme matching the protocol; reading assigns only the fields found in the
   * input and leaves the others as they were.
   */
  public void read(TProtocol iprot) throws TException {
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  /**
   * Lists only set fields, e.g. filter_fields [a, b] alone gives Indexes(filter_fields:[a, b]);
   * the first flag decides whether a comma separator is needed.
   */
  public String toString() {
    StringBuilder sb = new StringBuilder("Indexes(");
    boolean first = true;

    if (isSetSearch_fields()) {
      sb.append("search_fields:");
      if (this.search_fields == null) {
        sb.append("null");
      } else {
        sb.append(this.search_fields);
      }
      first = false;
    }
    if (isSetFilter_fields()) {
      if (!first) sb.append(", ");
      sb.append("filter_fields:");
      if (this.filter_fields == null) {
        sb.append("null");
      } else {
        sb.append(this.filter_fields);
      }
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Both fields are optional, so there is nothing to check; the standard scheme calls this before
   * writing and after reading.
   */
  public void validate()
    throws TException
  {
  }

  /**
   * Java serialization writes the compact Thrift encoding instead of default field serialization;
   * TException is wrapped because this method may only throw IOException.
   */
  private void writeObject(ObjectOutputStream out)
    throws IOException
  {
    try
    {
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  /**
   * Mirror of writeObject; it reads the compact encoding that writeObject produced.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  /**
   * Requirement code 2 marks both fields optional; search_fields is described as a map of string
   * (11) to SearchField struct (12), filter_fields as a list of string.
   */
  static
  {
    Map tmpMap = new EnumMap(_Fields.class);
    tmpMap.put(_Fields.SEARCH_FIELDS, new FieldMetaData("search_fields", (byte)2, new MapMetaData((byte)13, new FieldValueMetaData((byte)11), new StructMetaData((byte)12, SearchField.class))));

    tmpMap.put(_Fields.FILTER_FIELDS, new FieldMetaData("filter_fields", (byte)2, new ListMetaData((byte)15, new FieldValueMetaData((byte)11))));

    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the map so generic Thrift code can look up this struct's field descriptions by
    // class.
    FieldMetaData.addStructMetaDataMap(Indexes.class, metaDataMap);
  }

  /**
   * Maps between field ids, wire names and constants; ids 1 and 2 must agree with the TField
   * descriptors and the standard scheme's switch.
   */
  public static enum _Fields
    implements TFieldIdEnum
  {
    SEARCH_FIELDS((short)1, "search_fields"), 
    FILTER_FIELDS((short)2, "filter_fields");

    private static final Map<String, _Fields> byName = new HashMap();
    private final short _thriftId;
    private final String _fieldName;

    /**
     * Unknown ids give null; findByThriftIdOrThrow turns that into an IllegalArgumentException.
     */
    public static _Fields findByThriftId(int fieldId)
    {
      switch (fieldId) {
      case 1:
        return SEARCH_FIELDS;
      case 2:
        return FILTER_FIELDS;
      }
      return null;
    }

    public static _Fields findByThriftIdOrThrow(int fieldId)
    {
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Looks up by wire name such as search_fields; unknown names give null.
     */
    public static _Fields findByName(String name)
    {
      return byName.get(name);
    }

    private _Fields(short thriftId, String fieldName) {
      this._thriftId = thriftId;
      this._fieldName = fieldName;
    }

    public short getThriftFieldId()
    {
      return this._thriftId;
    }

    public String getFieldName()
    {
      return this._fieldName;
    }
    static {
      // Fills byName once, when the enum class initializes, after every constant exists.
      Iterator iterator=EnumSet.allOf(_Fields.class).iterator();
      while (iterator.hasNext()) { _Fields field=(_Fields)iterator.next();
        byName.put(field.getFieldName(), field);
      }
    }
  }

  private static class IndexesTupleSchemeFactory
    implements SchemeFactory
  {
    public Indexes.IndexesTupleScheme getScheme()
    {
      return new Indexes.IndexesTupleScheme();
    }
  }

  private static class IndexesTupleScheme extends TupleScheme<Indexes> {
    private IndexesTupleScheme() {  } 
    /**
     * Writes a 2-bit presence set, bit 0 for search_fields and bit 1 for filter_fields, then each
     * present field as a size followed by its elements, with no field ids or type codes. Example:
     * only filter_fields [a] gives bits {1}, then 1, then a. The reader must use the same bit
     * positions and field order.
     */
    public void write(TProtocol prot, Indexes struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol)prot;
      BitSet optionals = new BitSet();

      if (struct.isSetSearch_fields())
        optionals.set(0);
      if (struct.isSetFilter_fields())
        optionals.set(1);
      oprot.writeBitSet(optionals, 2);
      if (struct.isSetSearch_fields()) {
        { oprot.writeI32(struct.search_fields.size());
          // Each entry is the key string followed by the SearchField's own encoding.
          for (Map.Entry _iter101 : struct.search_fields.entrySet())
          {
            oprot.writeString((String)_iter101.getKey());
            ((SearchField)_iter101.getValue()).write(oprot);
          } }
      }
      if (struct.isSetFilter_fields()) {
        { oprot.writeI32(struct.filter_fields.size());
          for (Iterator iterator = struct.filter_fields.iterator(); iterator.hasNext(); ) { String _iter103 = (String)iterator.next();
            oprot.writeString(_iter103); }
        }
      }
    }

    /**
     * Reads the bitset first and then only the fields whose bits are set, in the order write used;
     * element types are fixed as string and struct because the tuple form carries no type codes.
     */
    public void read(TProtocol prot, Indexes struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol)prot;
      BitSet incoming = iprot.readBitSet(2);
      if (incoming.get(0)) {
        { TMap _map100 = new TMap((byte)11, (byte)12, iprot.readI32());
          // Capacity twice the entry count keeps the map at half load while filling, e.g. 3
          // entries request capacity 6.
          struct.search_fields = new HashMap(2 * _map100.size);
          for (int _i102 = 0; _i102 < _map100.size; _i102++)
          {
            String _key104 = iprot.readString();
            SearchField _val105 = new SearchField();
            _val105.read(iprot);
            struct.search_fields.put(_key104, _val105);
          } }
        // Has no effect for true; the assignment above already made the field present.
        struct.setSearch_fieldsIsSet(true);
      }
      if (incoming.get(1)) {
        { TList _list106 = new TList((byte)11, iprot.readI32());
          struct.filter_fields = new ArrayList(_list106.size);
          for (int _i108 = 0; _i108 < _list106.size; _i108++)
          {
            String _elem109 = iprot.readString();
            struct.filter_fields.add(_elem109);
          } }
        struct.setFilter_fieldsIsSet(true);
      }
    }
  }

  private static class IndexesStandardSchemeFactory
    implements SchemeFactory
  {
    public Indexes.IndexesStandardScheme getScheme()
    {
      return new Indexes.IndexesStandardScheme();
    }
  }

  private static class IndexesStandardScheme extends StandardScheme<Indexes> {
    private IndexesStandardScheme() {  } 
    /**
     * Reads field headers until a STOP header (type 0); each known id is accepted only with its
     * expected type, and any other id is skipped so the rest of the struct still parses.
     */
    public void read(TProtocol iprot, Indexes struct) throws TException {
      iprot.readStructBegin();
      while (true)
      {
        TField schemeField = iprot.readFieldBegin();
        if (schemeField.type == 0) {
          break;
        }
        switch (schemeField.id) {
        case 1:
          if (schemeField.type == 13) {
            TMap _map90 = iprot.readMapBegin();
            // Any earlier map is replaced, not merged, when field 1 appears.
            struct.search_fields = new HashMap(2 * _map90.size);
            for (int _i92 = 0; _i92 < _map90.size; _i92++)
            {
              String _key94 = iprot.readString();
              SearchField _val95 = new SearchField();
              _val95.read(iprot);
              struct.search_fields.put(_key94, _val95);
            }
            iprot.readMapEnd();
            struct.setSearch_fieldsIsSet(true);
          } else {
            // A known id arriving with an unexpected type is skipped rather than failing, leaving
            // the field as it was.
            TProtocolUtil.skip(iprot, schemeField.type);
          }

          break;
        case 2:
          if (schemeField.type == 15) {
            TList _list96 = iprot.readListBegin();
            struct.filter_fields = new ArrayList(_list96.size);
            for (int _i98 = 0; _i98 < _list96.size; _i98++)
            {
              String _elem99 = iprot.readString();
              struct.filter_fields.add(_elem99);
            }
            iprot.readListEnd();
            struct.setFilter_fieldsIsSet(true);
          } else {
            TProtocolUtil.skip(iprot, schemeField.type);
          }

          break;
        default:
          TProtocolUtil.skip(iprot, schemeField.type);
        }

        // Every field, read or skipped, is closed before the next header is read.
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      struct.validate();
    }

    /**
     * Writes only set fields, each as header, collection with element types 11 and 12, then field
     * end, and closes with the STOP marker that the reader's loop waits for.
     */
    public void write(TProtocol oprot, Indexes struct) throws TException {
      struct.validate();

      oprot.writeStructBegin(Indexes.STRUCT_DESC);
      if ((struct.search_fields != null) && 
        (struct.isSetSearch_fields())) {
        oprot.writeFieldBegin(Indexes.SEARCH_FIELDS_FIELD_DESC);
        { oprot.writeMapBegin(new TMap((byte)11, (byte)12, struct.search_fields.size()));
          for (Map.Entry _iter93 : struct.search_fields.entrySet())
          {
            oprot.writeString((String)_iter93.getKey());
            ((SearchField)_iter93.getValue()).write(oprot);
          }
          oprot.writeMapEnd();
        }
        oprot.writeFieldEnd();
      }

      if ((struct.filter_fields != null) && 
        (struct.isSetFilter_fields())) {
        oprot.writeFieldBegin(Indexes.FILTER_FIELDS_FIELD_DESC);
        { oprot.writeListBegin(new TList((byte)11, struct.filter_fields.size()));
          for (Iterator iterator = struct.filter_fields.iterator(); iterator.hasNext(); ) { String _iter97 = (String)iterator.next();
            oprot.writeString(_iter97); }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }
}
