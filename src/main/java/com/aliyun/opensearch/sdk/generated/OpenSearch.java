/*
 * Holds one set of client connection settings as a Thrift struct: three required strings
 * (accessKey, secret, host) and four optional fields (a string-to-string options map, a gzip flag
 * and two int timeouts). Reference fields count as set when non-null, while the three primitive
 * fields record presence in a one-byte bitfield, so a default value can be told apart from an
 * explicitly set one. read and write look up a scheme factory by the protocol's scheme class and
 * hand off to either a field-tagged standard scheme or a positional tuple scheme. Java
 * serialization goes through the same write/read path over TCompactProtocol.
 */
package com.aliyun.opensearch.sdk.generated;

import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.EncodingUtils;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.TBase;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.TBaseHelper;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.TException;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.TFieldIdEnum;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.meta_data.FieldMetaData;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.meta_data.FieldValueMetaData;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.protocol.TCompactProtocol;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.protocol.TField;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.protocol.TMap;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.protocol.TProtocol;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.protocol.TProtocolException;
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
import java.util.List;
import java.util.Map;

/**
 * Implementing TBase lets generic Thrift code read, write, copy, inspect and compare instances
 * through the _Fields enum, without knowing the concrete field names.
 */
public class OpenSearch implements TBase<OpenSearch, OpenSearch._Fields>, Serializable,
        Cloneable, Comparable<OpenSearch> {
    /**
     * Bit positions inside __isset_bitfield for the three primitive fields; the accessors below
     * use the literals 0, 1 and 2, which match these constants.
     */
    private static final int __CONNECTTIMEOUT_ISSET_ID = 2;
    private static final int __GZIP_ISSET_ID = 0;
    private static final int __TIMEOUT_ISSET_ID = 1;
    /**
     * Struct descriptor the standard scheme passes to writeStructBegin.
     */
    private static final TStruct STRUCT_DESC = new TStruct("OpenSearch");
    /**
     * Each descriptor holds the wire name, the Thrift type code (11 is string) and the field id;
     * the ids must match the cases in the standard scheme's read switch and in
     * _Fields.findByThriftId.
     */
    private static final TField ACCESS_KEY_FIELD_DESC =
            new TField("accessKey", (byte) 11, (short) 1);
    private static final TField SECRET_FIELD_DESC = new TField("secret", (byte) 11, (short) 2);
    private static final TField HOST_FIELD_DESC = new TField("host", (byte) 11, (short) 3);
    /**
     * Type code 13 is the Thrift map type; the entries themselves are written as string/string.
     */
    private static final TField OPTIONS_FIELD_DESC =
            new TField("options", (byte) 13, (short) 4);
    /**
     * Type code 2 is bool and 8 is i32, the codes the standard scheme checks before it reads these
     * fields.
     */
    private static final TField GZIP_FIELD_DESC = new TField("gzip", (byte) 2, (short) 5);
    private static final TField TIMEOUT_FIELD_DESC = new TField("timeout", (byte) 8, (short) 6);
    private static final TField CONNECT_TIMEOUT_FIELD_DESC =
            new TField("connectTimeout", (byte) 8, (short) 7);
    /**
     * Only the standard and tuple scheme classes are registered; read and write pick an entry
     * using the scheme class the protocol reports.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes =
            new HashMap<Class<? extends IScheme>, SchemeFactory>();
    /**
     * Lists the four optional fields in the same order as the tuple scheme's bitset positions 0 to
     * 3.
     */
    private static final _Fields[] optionals;
    /**
     * Per-field metadata, public and unmodifiable, built once in the static block.
     */
    public static final Map<_Fields, FieldMetaData> metaDataMap;
    /**
     * Bit 0 marks gzip, bit 1 timeout and bit 2 connectTimeout as set; the String and Map fields
     * use null for unset instead.
     */
    private byte __isset_bitfield = (byte) (0);
    /**
     * Starts as true from the no-arg constructor, but its isset bit starts clear, so isSetGzip is
     * false until setGzip or a read marks it.
     */
    private boolean gzip;
    private String accessKey;
    private String secret;
    private String host;
    /**
     * Null means unset; an empty map still counts as set and is written with a zero entry count.
     */
    private Map<String, String> options;
    private int timeout;
    private int connectTimeout;

    static {
        // Registers one factory per scheme so read and write can dispatch on the protocol's scheme
        // class.
        schemes.put(StandardScheme.class, new OpenSearchStandardSchemeFactory());
        schemes.put(TupleScheme.class, new OpenSearchTupleSchemeFactory());
        optionals = new _Fields[]{_Fields.OPTIONS, _Fields.GZIP, _Fields.TIMEOUT,
                _Fields.CONNECT_TIMEOUT};
        // An EnumMap iterates in _Fields declaration order, which keeps the metadata in field-id
        // order.
        Map<_Fields, FieldMetaData> tmpMap =
                new EnumMap<_Fields, FieldMetaData>(_Fields.class);
        // Requirement byte 1 marks the three strings as required and byte 2 marks the other four
        // as optional; validate enforces only the required ones.
        tmpMap.put(_Fields.ACCESS_KEY,
                new FieldMetaData("accessKey", (byte) 1, new FieldValueMetaData((byte) 11)));
        tmpMap.put(_Fields.SECRET,
                new FieldMetaData("secret", (byte) 1, new FieldValueMetaData((byte) 11)));
        tmpMap.put(_Fields.HOST,
                new FieldMetaData("host", (byte) 1, new FieldValueMetaData((byte) 11)));
        // The map's value metadata carries the type name "Options" along with the map type code.
        tmpMap.put(_Fields.OPTIONS,
                new FieldMetaData("options", (byte) 2, new FieldValueMetaData((byte) 13, "Options")));
        tmpMap.put(_Fields.GZIP,
                new FieldMetaData("gzip", (byte) 2, new FieldValueMetaData((byte) 2)));
        tmpMap.put(_Fields.TIMEOUT,
                new FieldMetaData("timeout", (byte) 2, new FieldValueMetaData((byte) 8)));
        tmpMap.put(_Fields.CONNECT_TIMEOUT,
                new FieldMetaData("connectTimeout", (byte) 2, new FieldValueMetaData((byte) 8)));
        // The map is wrapped read-only before it is published and registered with FieldMetaData
        // under this class.
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(OpenSearch.class, metaDataMap);
    }

    /**
     * Only gzip gets a non-zero default; every isset bit is left clear, so a fresh instance has no
     * optional field marked set.
     */
    public OpenSearch() {
        gzip = true;

    }

    /**
     * Fills the three required strings; the optional fields keep their unset defaults, so validate
     * passes as long as none of the arguments is null.
     */
    public OpenSearch(String accessKey, String secret, String host) {
        this();
        this.accessKey = accessKey;
        this.secret = secret;
        this.host = host;
    }

    /**
     * The bitfield is copied first so the primitive fields keep their set/unset state. The strings
     * are immutable and shared. options is assigned by reference, so the new instance and other
     * refer to one map instance.
     */
    public OpenSearch(OpenSearch other) {
        __isset_bitfield = other.__isset_bitfield;
        if (other.isSetAccessKey()) {
            this.accessKey = other.accessKey;
        }
        if (other.isSetSecret()) {
            this.secret = other.secret;
        }
        if (other.isSetHost()) {
            this.host = other.host;
        }
        if (other.isSetOptions()) {
            this.options = other.options;
        }
        // Primitives are copied whether or not they are set; their presence comes from the
        // bitfield copied above.
        this.gzip = other.gzip;
        this.timeout = other.timeout;
        this.connectTimeout = other.connectTimeout;
    }

    /**
     * Builds the copy with the copy constructor, so it has the same sharing of the options map
     * described there.
     */
    public OpenSearch deepCopy() {
        return new OpenSearch(this);
    }

    /**
     * Returns every field to its constructor default. timeout and connectTimeout have their bits
     * cleared, but gzip is set back to true without touching its isset bit, so a gzip marked set
     * stays marked set.
     */
    public void clear() {
        this.accessKey = null;
        this.secret = null;
        this.host = null;
        this.options = null;
        this.gzip = true;
        setTimeoutIsSet(false);
        this.timeout = 0;
        setConnectTimeoutIsSet(false);
        this.connectTimeout = 0;
    }

    public String getAccessKey() {
        return this.accessKey;
    }

    /**
     * The setters return this so calls can be chained; passing null to a reference setter leaves
     * that field unset.
     */
    public OpenSearch setAccessKey(String accessKey) {
        this.accessKey = accessKey;
        return this;
    }

    public void unsetAccessKey() {
        this.accessKey = null;
    }

    /**
     * For reference fields, presence is simply a non-null check; there is no separate bit.
     */
    public boolean isSetAccessKey() {
        return this.accessKey != null;
    }

    /**
     * Passing true does nothing here because presence follows the value; the read paths call it
     * after assigning so every field is handled the same way. Only false has an effect, clearing
     * the field.
     */
    public void setAccessKeyIsSet(boolean value) {
        if (!value) {
            this.accessKey = null;
        }
    }

    public String getSecret() {
        return this.secret;
    }

    public OpenSearch setSecret(String secret) {
        this.secret = secret;
        return this;
    }

    public void unsetSecret() {
        this.secret = null;
    }

    public boolean isSetSecret() {
        return this.secret != null;
    }

    public void setSecretIsSet(boolean value) {
        if (!value) {
            this.secret = null;
        }
    }

    public String getHost() {
        return this.host;
    }

    public OpenSearch setHost(String host) {
        this.host = host;
        return this;
    }

    public void unsetHost() {
        this.host = null;
    }

    public boolean isSetHost() {
        return this.host != null;
    }

    public void setHostIsSet(boolean value) {
        if (!value) {
            this.host = null;
        }
    }

    /**
     * Returns 0 both for an unset map and for an empty one.
     */
    public int getOptionsSize() {
        return this.options == null ? 0 : this.options.size();
    }

    /**
     * Creates a HashMap on first use, which also marks options as set. A duplicate key replaces
     * the earlier value.
     */
    public void putToOptions(String key, String val) {
        if (this.options == null) {
            this.options = new HashMap<String, String>();
        }
        this.options.put(key, val);
    }

    /**
     * Returns the live map, or null when unset; changes made through it change this struct.
     */
    public Map<String, String> getOptions() {
        return this.options;
    }

    public OpenSearch setOptions(Map<String, String> options) {
        this.options = options;
        return this;
    }

    public void unsetOptions() {
        this.options = null;
    }

    public boolean isSetOptions() {
        return this.options != null;
    }

    public void setOptionsIsSet(boolean value) {
        if (!value) {
            this.options = null;
        }
    }

    public boolean isGzip() {
        return this.gzip;
    }

    /**
     * Stores the value and sets bit 0, so gzip is then written, compared and printed.
     */
    public OpenSearch setGzip(boolean gzip) {
        this.gzip = gzip;
        setGzipIsSet(true);
        return this;
    }

    /**
     * Clears only the bit; the stored value stays, so isGzip still returns it while isSetGzip
     * reports false.
     */
    public void unsetGzip() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
    }

    public boolean isSetGzip() {
        return EncodingUtils.testBit(this.__isset_bitfield, 0);
    }

    /**
     * EncodingUtils.setBit sets or clears bit 0 according to value and leaves the other bits
     * untouched.
     */
    public void setGzipIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
    }

    public int getTimeout() {
        return this.timeout;
    }

    /**
     * Any int is accepted, including 0 and negatives; setting bit 1 is what makes the value count
     * as present.
     */
    public OpenSearch setTimeout(int timeout) {
        this.timeout = timeout;
        setTimeoutIsSet(true);
        return this;
    }

    /**
     * The stored int is kept; only the presence bit is cleared.
     */
    public void unsetTimeout() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 1);
    }

    public boolean isSetTimeout() {
        return EncodingUtils.testBit(this.__isset_bitfield, 1);
    }

    public void setTimeoutIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 1, value);
    }

    public int getConnectTimeout() {
        return this.connectTimeout;
    }

    /**
     * Same pattern as setTimeout, using bit 2.
     */
    public OpenSearch setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        setConnectTimeoutIsSet(true);
        return this;
    }

    public void unsetConnectTimeout() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 2);
    }

    public boolean isSetConnectTimeout() {
        return EncodingUtils.testBit(this.__isset_bitfield, 2);
    }

    public void setConnectTimeoutIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 2, value);
    }

    /**
     * Generic setter keyed by _Fields. A null value unsets the field; otherwise the value is cast
     * to the field's type, so for example passing a Long for TIMEOUT throws ClassCastException.
     * The options cast is unchecked and does not inspect the map's entries.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case ACCESS_KEY:
                if (value == null) {
                    unsetAccessKey();
                } else {
                    setAccessKey((String) value);
                }
                break;
            case SECRET:
                if (value == null) {
                    unsetSecret();
                } else {
                    setSecret((String) value);
                }
                break;
            case HOST:
                if (value == null) {
                    unsetHost();
                } else {
                    setHost((String) value);
                }
                break;
            case OPTIONS:
                if (value == null) {
                    unsetOptions();
                } else {
                    setOptions((Map<String, String>) value);
                }
                break;
            case GZIP:
                if (value == null) {
                    unsetGzip();
                } else {
                    setGzip(((Boolean) value).booleanValue());
                }
                break;
            case TIMEOUT:
                if (value == null) {
                    unsetTimeout();
                } else {
                    setTimeout(((Integer) value).intValue());
                }
                break;
            case CONNECT_TIMEOUT:
                if (value == null) {
                    unsetConnectTimeout();
                } else {
                    setConnectTimeout(((Integer) value).intValue());
                }
                break;
        }
    }

    /**
     * Boxes the primitive fields. It returns the stored value even when the field is unset, so an
     * unset timeout comes back as 0 and a fresh gzip as true.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case ACCESS_KEY:
                return getAccessKey();
            case SECRET:
                return getSecret();
            case HOST:
                return getHost();
            case OPTIONS:
                return getOptions();
            case GZIP:
                return Boolean.valueOf(isGzip());
            case TIMEOUT:
                return Integer.valueOf(getTimeout());
            case CONNECT_TIMEOUT:
                return Integer.valueOf(getConnectTimeout());
        }
        throw new IllegalStateException();
    }

    /**
     * Rejects a null field explicitly, then delegates to the matching isSet method.
     */
    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case ACCESS_KEY:
                return isSetAccessKey();
            case SECRET:
                return isSetSecret();
            case HOST:
                return isSetHost();
            case OPTIONS:
                return isSetOptions();
            case GZIP:
                return isSetGzip();
            case TIMEOUT:
                return isSetTimeout();
            case CONNECT_TIMEOUT:
                return isSetConnectTimeout();
        }
        throw new IllegalStateException();
    }

    /**
     * Any non-OpenSearch argument, null included, is unequal; otherwise the typed overload
     * decides.
     */
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof OpenSearch) {
            return equals((OpenSearch) that);
        }
        return false;
    }

    /**
     * Compares field by field: a field unset on both sides counts as equal, set on only one side
     * makes the objects unequal, and set on both compares the values. For example, after
     * a.setGzip(false) followed by a.unsetGzip(), a still equals a fresh instance whose gzip is
     * true, because neither has gzip marked set.
     */
    public boolean equals(OpenSearch that) {
        if (that == null) {
            return false;
        }

        boolean this_present_accessKey = isSetAccessKey();
        boolean that_present_accessKey = that.isSetAccessKey();
        if ((this_present_accessKey) || (that_present_accessKey)) {
            if ((!this_present_accessKey) || (!that_present_accessKey)) {
                return false;
            }
            // accessKey is non-null here, because both presence flags were checked above.
            if (!this.accessKey.equals(that.accessKey)) {
                return false;
            }
        }

        boolean this_present_secret = isSetSecret();
        boolean that_present_secret = that.isSetSecret();
        if ((this_present_secret) || (that_present_secret)) {
            if ((!this_present_secret) || (!that_present_secret)) {
                return false;
            }
            if (!this.secret.equals(that.secret)) {
                return false;
            }
        }

        boolean this_present_host = isSetHost();
        boolean that_present_host = that.isSetHost();
        if ((this_present_host) || (that_present_host)) {
            if ((!this_present_host) || (!that_present_host)) {
                return false;
            }
            if (!this.host.equals(that.host)) {
                return false;
            }
        }

        boolean this_present_options = isSetOptions();
        boolean that_present_options = that.isSetOptions();
        if ((this_present_options) || (that_present_options)) {
            if ((!this_present_options) || (!that_present_options)) {
                return false;
            }
            if (!this.options.equals(that.options)) {
                return false;
            }
        }

        // The gzip values are compared only when both bits are set, so the stored default of true
        // never counts on its own.
        boolean this_present_gzip = isSetGzip();
        boolean that_present_gzip = that.isSetGzip();
        if ((this_present_gzip) || (that_present_gzip)) {
            if ((!this_present_gzip) || (!that_present_gzip)) {
                return false;
            }
            if (this.gzip != that.gzip) {
                return false;
            }
        }

        boolean this_present_timeout = isSetTimeout();
        boolean that_present_timeout = that.isSetTimeout();
        if ((this_present_timeout) || (that_present_timeout)) {
            if ((!this_present_timeout) || (!that_present_timeout)) {
                return false;
            }
            if (this.timeout != that.timeout) {
                return false;
            }
        }

        boolean this_present_connectTimeout = isSetConnectTimeout();
        boolean that_present_connectTimeout = that.isSetConnectTimeout();
        if ((this_present_connectTimeout) || (that_present_connectTimeout)) {
            if ((!this_present_connectTimeout) || (!that_present_connectTimeout)) {
                return false;
            }
            if (this.connectTimeout != that.connectTimeout) {
                return false;
            }
        }

        return true;
    }

    /**
     * Hashes a list of a presence flag per field followed by the value of each set field, which
     * matches equals: unset values never contribute. A fresh instance hashes a list of seven false
     * flags.
     */
    public int hashCode() {
        List<Object> list = new ArrayList<Object>();

        boolean present_accessKey = isSetAccessKey();
        list.add(Boolean.valueOf(present_accessKey));
        if (present_accessKey) {
            list.add(this.accessKey);
        }

        boolean present_secret = isSetSecret();
        list.add(Boolean.valueOf(present_secret));
        if (present_secret) {
            list.add(this.secret);
        }

        boolean present_host = isSetHost();
        list.add(Boolean.valueOf(present_host));
        if (present_host) {
            list.add(this.host);
        }

        boolean present_options = isSetOptions();
        list.add(Boolean.valueOf(present_options));
        if (present_options) {
            list.add(this.options);
        }

        boolean present_gzip = isSetGzip();
        list.add(Boolean.valueOf(present_gzip));
        if (present_gzip) {
            list.add(Boolean.valueOf(this.gzip));
        }

        boolean present_timeout = isSetTimeout();
        list.add(Boolean.valueOf(present_timeout));
        if (present_timeout) {
            list.add(Integer.valueOf(this.timeout));
        }

        boolean present_connectTimeout = isSetConnectTimeout();
        list.add(Boolean.valueOf(present_connectTimeout));
        if (present_connectTimeout) {
            list.add(Integer.valueOf(this.connectTimeout));
        }

        return list.hashCode();
    }

    /**
     * Orders first by class name when the classes differ, then field by field in id order. For
     * each field an unset value sorts before a set one, because Boolean false is less than true,
     * and the first field that differs decides the result.
     */
    public int compareTo(OpenSearch other) {
        if (!(getClass().equals(other.getClass()))) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;

        lastComparison = Boolean.valueOf(isSetAccessKey()).compareTo(
                Boolean.valueOf(other.isSetAccessKey()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetAccessKey()) {
            lastComparison = TBaseHelper.compareTo(this.accessKey, other.accessKey);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // The presence check comes before the value comparison, so two instances that both lack
        // secret move on to host.
        lastComparison = Boolean.valueOf(isSetSecret()).compareTo(
                Boolean.valueOf(other.isSetSecret()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetSecret()) {
            lastComparison = TBaseHelper.compareTo(this.secret, other.secret);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetHost()).compareTo(Boolean.valueOf(other.isSetHost()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetHost()) {
            lastComparison = TBaseHelper.compareTo(this.host, other.host);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetOptions()).compareTo(
                Boolean.valueOf(other.isSetOptions()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetOptions()) {
            lastComparison = TBaseHelper.compareTo(this.options, other.options);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // TBaseHelper.compareTo has overloads for boolean and int, used for the primitive fields.
        lastComparison = Boolean.valueOf(isSetGzip()).compareTo(Boolean.valueOf(other.isSetGzip()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetGzip()) {
            lastComparison = TBaseHelper.compareTo(this.gzip, other.gzip);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetTimeout()).compareTo(
                Boolean.valueOf(other.isSetTimeout()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetTimeout()) {
            lastComparison = TBaseHelper.compareTo(this.timeout, other.timeout);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetConnectTimeout()).compareTo(
                Boolean.valueOf(other.isSetConnectTimeout()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetConnectTimeout()) {
            lastComparison = TBaseHelper.compareTo(this.connectTimeout, other.connectTimeout);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    /**
     * Maps a numeric wire id to its enum constant, or returns null for an id this struct does not
     * define.
     */
    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * The scheme class the protocol reports chooses between the standard and tuple
     * implementations; a fresh scheme object is obtained on each call.
     */
    public void read(TProtocol iprot) throws TException {
        schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    public void write(TProtocol oprot) throws TException {
        schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    /**
     * Always prints the three required fields, printing "null" when one is absent, and prints
     * optional fields only when they are set. For example new OpenSearch("k", "s", "h") prints
     * OpenSearch(accessKey:k, secret:s, host:h), leaving out gzip because its bit is clear.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("OpenSearch(");
        boolean first = true;

        sb.append("accessKey:");
        if (this.accessKey == null) {
            sb.append("null");
        } else {
            sb.append(this.accessKey);
        }
        // first is already false after accessKey, so a separator always comes before secret and
        // host.
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("secret:");
        if (this.secret == null) {
            sb.append("null");
        } else {
            sb.append(this.secret);
        }
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("host:");
        if (this.host == null) {
            sb.append("null");
        } else {
            sb.append(this.host);
        }
        first = false;
        // From here on each optional part adds its own leading separator only when it is printed.
        if (isSetOptions()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("options:");
            if (this.options == null) {
                sb.append("null");
            } else {
                sb.append(this.options);
            }
            first = false;
        }
        if (isSetGzip()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("gzip:");
            sb.append(this.gzip);
            first = false;
        }
        if (isSetTimeout()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("timeout:");
            sb.append(this.timeout);
            first = false;
        }
        if (isSetConnectTimeout()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("connectTimeout:");
            sb.append(this.connectTimeout);
            first = false;
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Checks only the three required strings and throws TProtocolException naming the first
     * missing one, with the whole struct's text. The optional fields are never checked.
     */
    public void validate() throws TException {
        if (this.accessKey == null) {
            throw new TProtocolException(
                    "Required field 'accessKey' was not present! Struct: " + toString());
        }

        if (this.secret == null) {
            throw new TProtocolException("Required field 'secret' was not present! Struct: "
                    + toString());
        }

        if (this.host == null) {
            throw new TProtocolException("Required field 'host' was not present! Struct: "
                    + toString());
        }
    }

    /**
     * Java serialization writes the Thrift compact encoding instead of default field
     * serialization. TCompactProtocol reports the standard scheme, so write validates first, and a
     * missing accessKey, secret or host surfaces as an IOException wrapping the TException.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    /**
     * Deserialization does not run this class's constructors or field initializers, so fields
     * start at Java defaults (gzip false, not true) unless the stream carries them. The bitfield
     * is zeroed explicitly before the compact read fills the fields in.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            this.__isset_bitfield = 0;
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    /**
     * Returns a new standard scheme on each call; the scheme keeps no state between calls.
     */
    private static class OpenSearchStandardSchemeFactory implements SchemeFactory {

        public OpenSearch.OpenSearchStandardScheme getScheme() {
            return new OpenSearch.OpenSearchStandardScheme();
        }
    }

    /**
     * Field-tagged encoding: every field is written with its id and type, so a reader can take
     * fields in any order and skip ones it does not know.
     */
    private static class OpenSearchStandardScheme extends StandardScheme<OpenSearch> {
        /**
         * Reads field headers until the stop marker (type 0). Ids it does not know, and known ids
         * with an unexpected type, are skipped rather than rejected. validate runs only after the
         * whole struct is consumed, so a missing required field throws TProtocolException once the
         * stream has been read to its end.
         */
        public void read(TProtocol iprot, OpenSearch struct) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField schemeField = iprot.readFieldBegin();
                if (schemeField.type == 0) {
                    break;
                }
                // Holds the map header for case 4; it is declared once per loop iteration.
                TMap optionsMap;
                switch (schemeField.id) {
                    case 1:
                        // Type 11 is string; a field with id 1 but another type is skipped,
                        // leaving accessKey as it was.
                        if (schemeField.type == 11) {
                            struct.accessKey = iprot.readString();
                            struct.setAccessKeyIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 2:
                        if (schemeField.type == 11) {
                            struct.secret = iprot.readString();
                            struct.setSecretIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 3:
                        if (schemeField.type == 11) {
                            struct.host = iprot.readString();
                            struct.setHostIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 4:
                        if (schemeField.type == 13) {
                            optionsMap = iprot.readMapBegin();
                            // Replaces any existing map, with a capacity of twice the entry count
                            // (3 entries give 6). Duplicate keys in the stream keep the last value
                            // read.
                            struct.options =
                                    new HashMap<String, String>(optionsMap.size * 2);
                            for (int i = 0; i < optionsMap.size; ++i) {
                                String key;
                                String val;
                                key = iprot.readString();
                                val = iprot.readString();
                                struct.options.put(key, val);
                            }
                            iprot.readMapEnd();
                            struct.setOptionsIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 5:
                        if (schemeField.type == 2) {
                            // Reading gzip sets its bit, so a gzip that arrives on the wire is
                            // written back out and takes part in equals.
                            struct.gzip = iprot.readBool();
                            struct.setGzipIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 6:
                        if (schemeField.type == 8) {
                            struct.timeout = iprot.readI32();
                            struct.setTimeoutIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 7:
                        if (schemeField.type == 8) {
                            struct.connectTimeout = iprot.readI32();
                            struct.setConnectTimeoutIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    // Unknown field ids are consumed and dropped.
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();

            struct.validate();
        }

        /**
         * Validates before writing anything, so an invalid struct produces no output at all. After
         * that the null checks on the required strings always pass. Optional fields are written
         * only when set, so the default gzip of true is not sent until setGzip marks it.
         */
        public void write(TProtocol oprot, OpenSearch struct) throws TException {
            struct.validate();

            oprot.writeStructBegin(OpenSearch.STRUCT_DESC);
            if (struct.accessKey != null) {
                oprot.writeFieldBegin(OpenSearch.ACCESS_KEY_FIELD_DESC);
                oprot.writeString(struct.accessKey);
                oprot.writeFieldEnd();
            }
            if (struct.secret != null) {
                oprot.writeFieldBegin(OpenSearch.SECRET_FIELD_DESC);
                oprot.writeString(struct.secret);
                oprot.writeFieldEnd();
            }
            if (struct.host != null) {
                oprot.writeFieldBegin(OpenSearch.HOST_FIELD_DESC);
                oprot.writeString(struct.host);
                oprot.writeFieldEnd();
            }
            // isSetOptions is the same null check, so any non-null map, even an empty one, is
            // written.
            if ((struct.options != null) && (struct.isSetOptions())) {
                oprot.writeFieldBegin(OpenSearch.OPTIONS_FIELD_DESC);
                // The map header gives string key and value types and the entry count, followed by
                // the key and value of each entry in the map's iteration order.
                oprot.writeMapBegin(new TMap((byte) 11, (byte) 11, struct.options.size()));
                for (Map.Entry<String, String> entry : struct.options.entrySet()) {
                    oprot.writeString((String) entry.getKey());
                    oprot.writeString((String) entry.getValue());
                }
                oprot.writeMapEnd();
                oprot.writeFieldEnd();
            }
            if (struct.isSetGzip()) {
                oprot.writeFieldBegin(OpenSearch.GZIP_FIELD_DESC);
                oprot.writeBool(struct.gzip);
                oprot.writeFieldEnd();
            }
            if (struct.isSetTimeout()) {
                oprot.writeFieldBegin(OpenSearch.TIMEOUT_FIELD_DESC);
                oprot.writeI32(struct.timeout);
                oprot.writeFieldEnd();
            }
            if (struct.isSetConnectTimeout()) {
                oprot.writeFieldBegin(OpenSearch.CONNECT_TIMEOUT_FIELD_DESC);
                oprot.writeI32(struct.connectTimeout);
                oprot.writeFieldEnd();
            }
            // The stop marker ends the struct; it is what the standard read loop looks for as type
            // 0.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Returns a new tuple scheme on each call.
     */
    private static class OpenSearchTupleSchemeFactory implements SchemeFactory {

        public OpenSearch.OpenSearchTupleScheme getScheme() {
            return new OpenSearch.OpenSearchTupleScheme();
        }
    }

    /**
     * Positional encoding with no field ids: the writer and reader must agree on the exact order,
     * which is the three required strings, a 4-bit presence set, then the value of each set
     * optional field in bit order.
     */
    private static class OpenSearchTupleScheme extends TupleScheme<OpenSearch> {
        /**
         * Does not call validate; the three required strings are written without any presence
         * marker.
         */
        public void write(TProtocol prot, OpenSearch struct) throws TException {
            TTupleProtocol oprot = (TTupleProtocol) prot;
            oprot.writeString(struct.accessKey);
            oprot.writeString(struct.secret);
            oprot.writeString(struct.host);
            // Bit i marks the i-th optional field; for example, with options and timeout set, bits
            // 0 and 2 are set and only those two values follow.
            BitSet optionals = new BitSet();
            if (struct.isSetOptions()) {
                optionals.set(0);
            }
            if (struct.isSetGzip()) {
                optionals.set(1);
            }
            if (struct.isSetTimeout()) {
                optionals.set(2);
            }
            if (struct.isSetConnectTimeout()) {
                optionals.set(3);
            }
            // Writes exactly 4 bits, matching readBitSet(4) on the read side.
            oprot.writeBitSet(optionals, 4);
            if (struct.isSetOptions()) {
                // The map is written as a bare count followed by key/value strings, with no type
                // header, because the reader already knows both types.
                oprot.writeI32(struct.options.size());
                for (Map.Entry<String, String> entry : struct.options.entrySet()) {
                    oprot.writeString((String) entry.getKey());
                    oprot.writeString((String) entry.getValue());
                }
            }
            if (struct.isSetGzip()) {
                oprot.writeBool(struct.gzip);
            }
            if (struct.isSetTimeout()) {
                oprot.writeI32(struct.timeout);
            }
            if (struct.isSetConnectTimeout()) {
                oprot.writeI32(struct.connectTimeout);
            }
        }

        /**
         * Reads the required strings unconditionally and marks them set; unlike the standard
         * scheme it does not call validate afterwards.
         */
        public void read(TProtocol prot, OpenSearch struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol) prot;
            struct.accessKey = iprot.readString();
            struct.setAccessKeyIsSet(true);
            struct.secret = iprot.readString();
            struct.setSecretIsSet(true);
            struct.host = iprot.readString();
            struct.setHostIsSet(true);
            // Each optional value is read only if its bit is set, in the same order the writer
            // used; reading out of order would misalign everything after it.
            BitSet incoming = iprot.readBitSet(4);
            if (incoming.get(0)) {
                // The TMap is built locally just to carry the entry count read from the stream;
                // capacity is twice that count, and duplicate keys keep the last value read.
                TMap optionsMap = new TMap((byte) 11, (byte) 11, iprot.readI32());
                struct.options =
                        new HashMap<String, String>(2 * optionsMap.size);
                for (int i = 0; i < optionsMap.size; ++i) {
                    String key;
                    String val;
                    key = iprot.readString();
                    val = iprot.readString();
                    struct.options.put(key, val);
                }
                struct.setOptionsIsSet(true);
            }
            if (incoming.get(1)) {
                struct.gzip = iprot.readBool();
                struct.setGzipIsSet(true);
            }
            if (incoming.get(2)) {
                struct.timeout = iprot.readI32();
                struct.setTimeoutIsSet(true);
            }
            if (incoming.get(3)) {
                struct.connectTimeout = iprot.readI32();
                struct.setConnectTimeoutIsSet(true);
            }
        }
    }

    /**
     * Links each field's numeric wire id to its name, for lookup by either; the ids 1 to 7 match
     * the field descriptors and the read switch.
     */
    public static enum _Fields implements TFieldIdEnum {
        ACCESS_KEY((short) 1, "accessKey"), SECRET((short) 2, "secret"), HOST((short) 3, "host"), OPTIONS(
                (short) 4, "options"), GZIP((short) 5, "gzip"), TIMEOUT((short) 6, "timeout"), CONNECT_TIMEOUT(
                (short) 7, "connectTimeout");

        /**
         * Filled once in the static block below from every constant's field name.
         */
        private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();
        private final short _thriftId;
        private final String _fieldName;
        static {
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        private _Fields(short thriftId, String fieldName) {
            this._thriftId = thriftId;
            this._fieldName = fieldName;
        }

        /**
         * Returns null for any id outside 1 to 7; fieldForId passes this straight through.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return ACCESS_KEY;
                case 2:
                    return SECRET;
                case 3:
                    return HOST;
                case 4:
                    return OPTIONS;
                case 5:
                    return GZIP;
                case 6:
                    return TIMEOUT;
                case 7:
                    return CONNECT_TIMEOUT;
            }
            return null;
        }

        /**
         * Same lookup, but an unknown id throws IllegalArgumentException naming that id.
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields == null) {
                throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            }
            return fields;
        }

        /**
         * Exact, case-sensitive name lookup; it returns null for an unknown name such as
         * "AccessKey".
         */
        public static _Fields findByName(String name) {
            return (_Fields) byName.get(name);
        }

        public short getThriftFieldId() {
            return this._thriftId;
        }

        public String getFieldName() {
            return this._fieldName;
        }
    }
}
