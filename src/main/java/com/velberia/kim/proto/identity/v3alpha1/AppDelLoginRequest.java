/*
 * Holds five proto3 fields (three UTF-8 strings, wps_sids, wps_sid and wpsua, and two int64
 * values, userid and change_userid) as an immutable message with a mutable Builder. Bytes go in
 * through PARSER, which fills a Builder via its tag-reading mergeFrom; buildPartial then copies
 * the builder's fields into a new message. writeTo and getSerializedSize go the other way and skip
 * every field still at its default. Each string field is stored as an Object that is either a
 * String or a ByteString and is converted lazily on first access. DEFAULT_INSTANCE, the memoized
 * size and the memoized hash are state shared across calls.
 */
package com.velberia.kim.proto.identity.v3alpha1;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code com.velberia.kim.proto.identity.v3alpha1.AppDelLoginRequest}
 */
public final class AppDelLoginRequest extends
        GeneratedMessageV3 implements
        AppDelLoginRequestOrBuilder {
private static final long serialVersionUID = 0L;
  // Use AppDelLoginRequest.newBuilder() to construct.
  private AppDelLoginRequest(GeneratedMessageV3.Builder<?> builder) {
    // The superclass constructor takes the builder's unknown fields; the five field values are
    // copied separately by buildPartial.
    super(builder);
  }
  /**
   * Used for DEFAULT_INSTANCE and newInstance; the strings start as "" so getters never meet null,
   * and the longs start at the Java default of zero.
   */
  private AppDelLoginRequest() {
    wpsSids_ = "";
    wpsSid_ = "";
    wpsua_ = "";
  }

  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    // Returns a fresh message with every field at its default value.
    return new AppDelLoginRequest();
  }

  @Override
  public final UnknownFieldSet
  getUnknownFields() {
    // Holds tags the parser did not recognise; writeTo emits them again, so data from a wider
    // schema survives a round trip.
    return this.unknownFields;
  }
  public static final Descriptors.Descriptor
      getDescriptor() {
    // The same descriptor object is returned by the Builder, so the message and the builder
    // describe one schema.
    return AccountType.internal_static_identity_v3alpha1_AppDelLoginRequest_descriptor;
  }

  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    // On first use, ensureFieldAccessorsInitialized binds the reflection accessors to this class
    // and Builder; later calls reuse that table.
    return AccountType.internal_static_identity_v3alpha1_AppDelLoginRequest_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            AppDelLoginRequest.class, Builder.class);
  }

  /**
   * Field numbers feed the wire tag, computed as number shifted left by three OR wire type; for
   * field 1 with the length-delimited type 2 this is 8 + 2 = 10, the case mergeFrom matches.
   */
  public static final int WPS_SIDS_FIELD_NUMBER = 1;
  /**
   * Holds either a String or a ByteString for the same text; volatile makes the cached swap
   * visible across threads, and a race between threads only repeats a conversion.
   */
  private volatile Object wpsSids_;
  /**
   * <code>string wps_sids = 1;</code>
   */
  public String getWpsSids() {
    // A parsed message first holds the raw ByteString; the first call decodes it as UTF-8 and
    // caches the String, so later calls take the instanceof fast path.
    Object ref = wpsSids_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      wpsSids_ = s;
      return s;
    }
  }
  /**
   * <code>string wps_sids = 1;</code>
   */
  public ByteString
      getWpsSidsBytes() {
    // Does the reverse caching: it encodes the String once and stores the ByteString, so
    // alternating String and bytes calls keep swapping the cached form.
    Object ref = wpsSids_;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8(
              (String) ref);
      wpsSids_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int WPS_SID_FIELD_NUMBER = 2;
  /**
   * Same lazy String/ByteString caching as wps_sids, applied to field 2.
   */
  private volatile Object wpsSid_;
  /**
   * <code>string wps_sid = 2;</code>
   */
  public String getWpsSid() {
    Object ref = wpsSid_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      wpsSid_ = s;
      return s;
    }
  }
  /**
   * <code>string wps_sid = 2;</code>
   */
  public ByteString
      getWpsSidBytes() {
    Object ref = wpsSid_;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8(
              (String) ref);
      wpsSid_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int WPSUA_FIELD_NUMBER = 3;
  /**
   * Same lazy String/ByteString caching as wps_sids, applied to field 3.
   */
  private volatile Object wpsua_;
  /**
   * <code>string wpsua = 3;</code>
   */
  public String getWpsua() {
    Object ref = wpsua_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      wpsua_ = s;
      return s;
    }
  }
  /**
   * <code>string wpsua = 3;</code>
   */
  public ByteString
      getWpsuaBytes() {
    Object ref = wpsua_;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8(
              (String) ref);
      wpsua_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int USERID_FIELD_NUMBER = 4;
  /**
   * Zero is the proto3 default, so a userid of 0 is never written and reads back the same as an
   * absent field.
   */
  private long userid_;
  /**
   * <code>int64 userid = 4;</code>
   */
  public long getUserid() {
    return userid_;
  }

  public static final int CHANGE_USERID_FIELD_NUMBER = 5;
  /**
   * Same zero-default rule as userid; the value is written under field number 5.
   */
  private long changeUserid_;
  /**
   * <code>int64 change_userid = 5;</code>
   */
  public long getChangeUserid() {
    return changeUserid_;
  }

  /**
   * Tri-state cache: -1 means not yet computed, 1 means true and 0 means false.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // No field is required, so the first call stores 1 and every call returns true.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
      throws IOException {
    // Empty strings are skipped; isStringEmpty checks whichever form is cached. For example, a
    // message with only userid = 7 serialises to two bytes: tag 32, then varint 7.
    if (!GeneratedMessageV3.isStringEmpty(wpsSids_)) {
      GeneratedMessageV3.writeString(output, 1, wpsSids_);
    }
    if (!GeneratedMessageV3.isStringEmpty(wpsSid_)) {
      GeneratedMessageV3.writeString(output, 2, wpsSid_);
    }
    if (!GeneratedMessageV3.isStringEmpty(wpsua_)) {
      GeneratedMessageV3.writeString(output, 3, wpsua_);
    }
    // Longs are written as varints, so a negative userid takes ten bytes after the tag, while 0
    // takes none because it is skipped.
    if (userid_ != 0L) {
      output.writeInt64(4, userid_);
    }
    if (changeUserid_ != 0L) {
      output.writeInt64(5, changeUserid_);
    }
    // Unknown fields go after the known ones, in the same order they were collected.
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // -1 means the size has not been computed yet; caching is sound because the message's fields
    // do not change after build.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (!GeneratedMessageV3.isStringEmpty(wpsSids_)) {
      // Counts the tag, the length varint and the UTF-8 bytes; for example, wps_sids = "ab" adds 1
      // + 1 + 2 = 4.
      size += GeneratedMessageV3.computeStringSize(1, wpsSids_);
    }
    if (!GeneratedMessageV3.isStringEmpty(wpsSid_)) {
      size += GeneratedMessageV3.computeStringSize(2, wpsSid_);
    }
    if (!GeneratedMessageV3.isStringEmpty(wpsua_)) {
      size += GeneratedMessageV3.computeStringSize(3, wpsua_);
    }
    if (userid_ != 0L) {
      // Counts one tag byte plus the varint; userid 300 adds 1 + 2 = 3, and a negative userid adds
      // 1 + 10 = 11.
      size += CodedOutputStream
        .computeInt64Size(4, userid_);
    }
    if (changeUserid_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(5, changeUserid_);
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    // Identity short-circuits the field-by-field comparison.
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof AppDelLoginRequest)) {
      // Any other type goes to the superclass comparison.
      return super.equals(obj);
    }
    AppDelLoginRequest other = (AppDelLoginRequest) obj;

    // Strings are compared in decoded form, so a message caching a ByteString equals one holding
    // the same String; the getters may replace the cached form as a side effect.
    if (!getWpsSids()
        .equals(other.getWpsSids())) return false;
    if (!getWpsSid()
        .equals(other.getWpsSid())) return false;
    if (!getWpsua()
        .equals(other.getWpsua())) return false;
    if (getUserid()
        != other.getUserid()) return false;
    if (getChangeUserid()
        != other.getChangeUserid()) return false;
    // Unknown fields count too, so two messages with the same five values but different
    // unrecognised data are not equal.
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // A zero memo means not computed, so a hash that really comes out as 0 is recomputed on every
    // call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Mixes in the descriptor, each field number and each value with separate multipliers, so
    // moving the same text from wps_sids to wps_sid changes the hash. It hashes the decoded
    // Strings, which keeps it consistent with equals.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + WPS_SIDS_FIELD_NUMBER;
    hash = (53 * hash) + getWpsSids().hashCode();
    hash = (37 * hash) + WPS_SID_FIELD_NUMBER;
    hash = (53 * hash) + getWpsSid().hashCode();
    hash = (37 * hash) + WPSUA_FIELD_NUMBER;
    hash = (53 * hash) + getWpsua().hashCode();
    hash = (37 * hash) + USERID_FIELD_NUMBER;
    // Internal.hashLong folds the 64-bit value into an int by XORing its high and low halves.
    hash = (53 * hash) + Internal.hashLong(
        getUserid());
    hash = (37 * hash) + CHANGE_USERID_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getChangeUserid());
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static AppDelLoginRequest parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    // Every parseFrom overload delegates to PARSER; the in-memory ones throw
    // InvalidProtocolBufferException on malformed input.
    return PARSER.parseFrom(data);
  }
  public static AppDelLoginRequest parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static AppDelLoginRequest parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static AppDelLoginRequest parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static AppDelLoginRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static AppDelLoginRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static AppDelLoginRequest parseFrom(InputStream input)
      throws IOException {
    // The stream variants go through parseWithIOException, so read failures from the stream
    // surface as plain IOException.
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static AppDelLoginRequest parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  public static AppDelLoginRequest parseDelimitedFrom(InputStream input)
      throws IOException {
    // Reads a varint length prefix and then only that many bytes, so several messages can be read
    // one after another from one stream.
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static AppDelLoginRequest parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static AppDelLoginRequest parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static AppDelLoginRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // Starts from the empty default instance, so the returned builder has every field at its
    // default.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(AppDelLoginRequest prototype) {
    // Copies only the prototype's non-default fields, following the merge rules in
    // Builder.mergeFrom.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so the merge is skipped for it.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // A builder with a parent reports its changes to that parent, which is how nested builders
    // stay in sync.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.velberia.kim.proto.identity.v3alpha1.AppDelLoginRequest}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      AppDelLoginRequestOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      // Static descriptor lookup that matches the message class's getDescriptor.
      return AccountType.internal_static_identity_v3alpha1_AppDelLoginRequest_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return AccountType.internal_static_identity_v3alpha1_AppDelLoginRequest_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              AppDelLoginRequest.class, Builder.class);
    }

    // Construct using com.velberia.kim.proto.identity.v3alpha1.AppDelLoginRequest.newBuilder()
    private Builder() {
    }

    private Builder(
        BuilderParent parent) {
      // Registers the parent so that onChanged calls in this builder propagate upward.
      super(parent);
    }
    @Override
    public Builder clear() {
      // super.clear drops unknown fields; each field is then reset to the same default the no-arg
      // message constructor uses.
      super.clear();
      wpsSids_ = "";

      wpsSid_ = "";

      wpsua_ = "";

      userid_ = 0L;

      changeUserid_ = 0L;

      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return AccountType.internal_static_identity_v3alpha1_AppDelLoginRequest_descriptor;
    }

    @Override
    public AppDelLoginRequest getDefaultInstanceForType() {
      return AppDelLoginRequest.getDefaultInstance();
    }

    @Override
    public AppDelLoginRequest build() {
      // isInitialized on this message always returns true, so this check never throws here.
      AppDelLoginRequest result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public AppDelLoginRequest buildPartial() {
      // Copies field references into a new message; the String and ByteString values are
      // immutable, so later builder changes do not reach the result.
      AppDelLoginRequest result = new AppDelLoginRequest(this);
      result.wpsSids_ = wpsSids_;
      result.wpsSid_ = wpsSid_;
      result.wpsua_ = wpsua_;
      result.userid_ = userid_;
      result.changeUserid_ = changeUserid_;
      onBuilt();
      return result;
    }

    @Override
    public Builder clone() {
      return super.clone();
    }
    /**
     * These overrides only narrow the return type to Builder for chaining; the reflection-based
     * behaviour is the superclass's.
     */
    @Override
    public Builder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.setField(field, value);
    }
    @Override
    public Builder clearField(
        Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }
    @Override
    public Builder clearOneof(
        Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }
    @Override
    public Builder setRepeatedField(
        Descriptors.FieldDescriptor field,
        int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }
    @Override
    public Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }
    @Override
    public final Builder setUnknownFields(
        UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }
    @Override
    public final Builder mergeUnknownFields(
        UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }
    @Override
    public Builder mergeFrom(Message other) {
      // Messages of this type take the typed merge; any other Message goes through the
      // superclass's descriptor-based merge.
      if (other instanceof AppDelLoginRequest) {
        return mergeFrom((AppDelLoginRequest)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(AppDelLoginRequest other) {
      // Merging the shared default instance changes nothing, so it returns at once on an identity
      // check.
      if (other == AppDelLoginRequest.getDefaultInstance())
        return this;
      // Proto3 merge: only non-empty strings and non-zero longs overwrite, so merging can never
      // clear a field. For example, if this builder has userid 5 and other has 0, userid stays 5.
      // The raw cached form is copied, with no conversion.
      if (!other.getWpsSids().isEmpty()) {
        wpsSids_ = other.wpsSids_;
        onChanged();
      }
      if (!other.getWpsSid().isEmpty()) {
        wpsSid_ = other.wpsSid_;
        onChanged();
      }
      if (!other.getWpsua().isEmpty()) {
        wpsua_ = other.wpsua_;
        onChanged();
      }
      if (other.getUserid() != 0L) {
        setUserid(other.getUserid());
      }
      if (other.getChangeUserid() != 0L) {
        setChangeUserid(other.getChangeUserid());
      }
      // Unknown fields from other are added to this builder's own.
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      // With no required fields, a builder is always buildable.
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // A null registry is rejected up front, before any bytes are read.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 at end of input. Other tags combine the field number and wire type:
          // 32 is field 4 as a varint, and 26 is field 3 as length-delimited.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 10: {
              // readStringRequireUtf8 fails the parse on invalid UTF-8; if a field appears twice,
              // the later value overwrites the earlier one.
              wpsSids_ = input.readStringRequireUtf8();

              break;
            }
            case 18: {
              wpsSid_ = input.readStringRequireUtf8();

              break;
            }
            case 26: {
              wpsua_ = input.readStringRequireUtf8();

              break;
            }
            case 32: {
              userid_ = input.readInt64();

              break;
            }
            case 40: {
              changeUserid_ = input.readInt64();

              break;
            }
            default: {
              // Unrecognised tags, including a known field number with an unexpected wire type,
              // are kept as unknown fields; a false result means an end-group tag, which stops the
              // loop.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            }
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // If the protobuf exception wrapped an underlying I/O error, that IOException is rethrown
        // instead.
        throw e.unwrapIOException();
      } finally {
        // Runs even when parsing fails, so fields read before the error stay set and any parent is
        // notified.
        onChanged();
      } // finally
      return this;
    }

    /**
     * The builder's own copy of field 1 starts empty and holds a String or a ByteString, just like
     * the message field.
     */
    private Object wpsSids_ = "";
    /**
     * <code>string wps_sids = 1;</code>
     */
    public String getWpsSids() {
      Object ref = wpsSids_;
      // Decodes a cached ByteString once and keeps the String in its place.
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        wpsSids_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string wps_sids = 1;</code>
     */
    public ByteString
        getWpsSidsBytes() {
      Object ref = wpsSids_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        wpsSids_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string wps_sids = 1;</code>
     */
    public Builder setWpsSids(
        String value) {
      // Null is rejected; clearWpsSids is the way to return the field to empty.
      if (value == null) {
    throw new NullPointerException();
  }
  
      wpsSids_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string wps_sids = 1;</code>
     */
    public Builder clearWpsSids() {
      
      // The default instance's value is the empty string, so this returns the field to proto3's
      // unset state.
      wpsSids_ = getDefaultInstance().getWpsSids();
      onChanged();
      return this;
    }
    /**
     * <code>string wps_sids = 1;</code>
     */
    public Builder setWpsSidsBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Bytes that are not valid UTF-8 are rejected with an exception, because the field is declared
  // as string.
  checkByteStringIsUtf8(value);
      
      wpsSids_ = value;
      onChanged();
      return this;
    }

    /**
     * Builder copy of field 2, with the same String/ByteString handling and the same setter checks
     * as wps_sids.
     */
    private Object wpsSid_ = "";
    /**
     * <code>string wps_sid = 2;</code>
     */
    public String getWpsSid() {
      Object ref = wpsSid_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        wpsSid_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string wps_sid = 2;</code>
     */
    public ByteString
        getWpsSidBytes() {
      Object ref = wpsSid_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        wpsSid_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string wps_sid = 2;</code>
     */
    public Builder setWpsSid(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      wpsSid_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string wps_sid = 2;</code>
     */
    public Builder clearWpsSid() {
      
      wpsSid_ = getDefaultInstance().getWpsSid();
      onChanged();
      return this;
    }
    /**
     * <code>string wps_sid = 2;</code>
     */
    public Builder setWpsSidBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      
      wpsSid_ = value;
      onChanged();
      return this;
    }

    /**
     * Builder copy of field 3, handled the same way as wps_sids.
     */
    private Object wpsua_ = "";
    /**
     * <code>string wpsua = 3;</code>
     */
    public String getWpsua() {
      Object ref = wpsua_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        wpsua_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string wpsua = 3;</code>
     */
    public ByteString
        getWpsuaBytes() {
      Object ref = wpsua_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        wpsua_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string wpsua = 3;</code>
     */
    public Builder setWpsua(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      wpsua_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string wpsua = 3;</code>
     */
    public Builder clearWpsua() {
      
      wpsua_ = getDefaultInstance().getWpsua();
      onChanged();
      return this;
    }
    /**
     * <code>string wpsua = 3;</code>
     */
    public Builder setWpsuaBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      
      wpsua_ = value;
      onChanged();
      return this;
    }

    /**
     * Any long is accepted, but setting 0 makes the field indistinguishable from unset once
     * serialised.
     */
    private long userid_ ;
    /**
     * <code>int64 userid = 4;</code>
     */
    public long getUserid() {
      return userid_;
    }
    /**
     * <code>int64 userid = 4;</code>
     */
    public Builder setUserid(long value) {
      
      userid_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>int64 userid = 4;</code>
     */
    public Builder clearUserid() {
      
      userid_ = 0L;
      onChanged();
      return this;
    }

    /**
     * Same rules as userid, for field 5.
     */
    private long changeUserid_ ;
    /**
     * <code>int64 change_userid = 5;</code>
     */
    public long getChangeUserid() {
      return changeUserid_;
    }
    /**
     * <code>int64 change_userid = 5;</code>
     */
    public Builder setChangeUserid(long value) {
      
      changeUserid_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>int64 change_userid = 5;</code>
     */
    public Builder clearChangeUserid() {
      
      changeUserid_ = 0L;
      onChanged();
      return this;
    }

  }

  /**
   * A shared empty message built once during class initialisation; newBuilder, the clear methods
   * and the merge short-cut all rely on it.
   */
  private static final AppDelLoginRequest DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new AppDelLoginRequest();
  }

  public static AppDelLoginRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<AppDelLoginRequest>
      PARSER = new AbstractParser<AppDelLoginRequest>() {
    @Override
    public AppDelLoginRequest parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // parsePartialFrom skips the initialization check that build performs; parse calls on this
      // parser are left to apply that check themselves.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // Attaches whatever fields were read before the failure, so the caller can inspect the
        // partial message.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        // Converts a missing-field failure into the parser's single exception type, again with the
        // partial message attached.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        // Other I/O errors are wrapped the same way, so this method only throws
        // InvalidProtocolBufferException.
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      return builder.buildPartial();
    }
  };

  /**
   * The same parser instance is returned here and by getParserForType.
   */
  public static Parser<AppDelLoginRequest> parser() {
    return PARSER;
  }

  @Override
  public Parser<AppDelLoginRequest> getParserForType() {
    return PARSER;
  }

  @Override
  public AppDelLoginRequest getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
