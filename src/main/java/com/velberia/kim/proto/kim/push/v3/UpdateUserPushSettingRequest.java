/*
 * Carries a request message made of a device id string, an enum key, an optional nested
 * NewMsgPushValue, a config-key string and an enum operate status, and converts it to and from the
 * protobuf wire format. Messages are made by the nested Builder, whose buildPartial copies its
 * fields into a new instance. PARSER runs Builder.mergeFrom over a CodedInputStream, and every
 * static parseFrom overload passes its input to PARSER. Each string field holds either a String or
 * a ByteString, and the getters convert between them on demand. Serialized size and hash code are
 * cached on first use, since a built message's field values do not change.
 */
package com.velberia.kim.proto.kim.push.v3;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * <pre>
 *设置用户推送配置 请求参数
 * </pre>
 *
 * Protobuf type {@code com.velberia.kim.proto.kim.push.v3.UpdateUserPushSettingRequest}
 */
public final class UpdateUserPushSettingRequest extends
    GeneratedMessageV3 implements
    UpdateUserPushSettingRequestOrBuilder {
private static final long serialVersionUID = 0L;
  // Use UpdateUserPushSettingRequest.newBuilder() to construct.
  private UpdateUserPushSettingRequest(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }
  /**
   * Sets every field to its proto3 default and leaves the nested message null, which
   * hasNewMsgPushValue reads as absent; this is how DEFAULT_INSTANCE and newInstance get an empty
   * message.
   */
  private UpdateUserPushSettingRequest() {
    deviceId_ = "";
    key_ = 0;
    cfgKey_ = "";
    operateStatusValue_ = 0;
  }

  /**
   * Hook the protobuf runtime calls when it needs a fresh empty instance of this type.
   */
  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    return new UpdateUserPushSettingRequest();
  }

  @Override
  public final UnknownFieldSet
  getUnknownFields() {
    return this.unknownFields;
  }
  /**
   * Schema descriptor held by PushSettingType; hashCode mixes it in, and reflective access goes
   * through it.
   */
  public static final Descriptors.Descriptor
      getDescriptor() {
    return PushSettingType.internal_static_kim_push_v3_UpdateUserPushSettingRequest_descriptor;
  }

  /**
   * Reflection table binding descriptor fields to this class and its Builder;
   * ensureFieldAccessorsInitialized sets up the accessors on first use.
   */
  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return PushSettingType.internal_static_kim_push_v3_UpdateUserPushSettingRequest_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            UpdateUserPushSettingRequest.class, Builder.class);
  }

  public static final int DEVICE_ID_FIELD_NUMBER = 1;
  /**
   * Holds either a String or a UTF-8 ByteString for the same text; volatile so a conversion
   * written by one thread's getter becomes visible to other threads, and racing conversions only
   * repeat the work.
   */
  @SuppressWarnings("serial")
  private volatile Object deviceId_ = "";
  /**
   * <code>string device_id = 1;</code>
   * @return The deviceId.
   */
  @Override
  public String getDeviceId() {
    // A ByteString here comes from the builder's setDeviceIdBytes or from getDeviceIdBytes; the
    // first String read decodes it and stores the String so later reads skip decoding.
    Object ref = deviceId_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      deviceId_ = s;
      return s;
    }
  }
  /**
   * <code>string device_id = 1;</code>
   * @return The bytes for deviceId.
   */
  @Override
  public ByteString
      getDeviceIdBytes() {
    // Encodes the String once and stores the ByteString, so later byte reads reuse it; getDeviceId
    // converts back if text is asked for again.
    Object ref = deviceId_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      deviceId_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int KEY_FIELD_NUMBER = 2;
  /**
   * Raw enum number as read or set, kept even when UserLevelKey defines no constant for it, so
   * unknown values survive a parse and reserialize.
   */
  private int key_ = 0;
  /**
   * <pre>
   *推送配置维度
   * </pre>
   *
   * <code>.kim.push.v3.UserLevelKey key = 2;</code>
   * @return The enum numeric value on the wire for key.
   */
  @Override public int getKeyValue() {
    return key_;
  }
  /**
   * <pre>
   *推送配置维度
   * </pre>
   *
   * <code>.kim.push.v3.UserLevelKey key = 2;</code>
   * @return The key.
   */
  @Override public UserLevelKey getKey() {
    // valueOf returns null for a number UserLevelKey does not define; that case maps to
    // UNRECOGNIZED so callers get a non-null constant, while getKeyValue still yields the raw
    // number.
    UserLevelKey result = UserLevelKey.valueOf(key_);
    return result == null ? UserLevelKey.UNRECOGNIZED : result;
  }

  public static final int NEW_MSG_PUSH_VALUE_FIELD_NUMBER = 3;
  /**
   * Null means the field is absent, which keeps an unset field distinct from one set to an empty
   * NewMsgPushValue.
   */
  private NewMsgPushValue newMsgPushValue_;
  /**
   * <pre>
   *开启/屏蔽新消息推送
   * </pre>
   *
   * <code>.kim.push.v3.NewMsgPushValue new_msg_push_value = 3;</code>
   * @return Whether the newMsgPushValue field is set.
   */
  @Override
  public boolean hasNewMsgPushValue() {
    return newMsgPushValue_ != null;
  }
  /**
   * <pre>
   *开启/屏蔽新消息推送
   * </pre>
   *
   * <code>.kim.push.v3.NewMsgPushValue new_msg_push_value = 3;</code>
   * @return The newMsgPushValue.
   */
  @Override
  public NewMsgPushValue getNewMsgPushValue() {
    // Returns the shared empty instance when unset, so callers never get null; use
    // hasNewMsgPushValue to tell the two cases apart.
    return newMsgPushValue_ == null ? NewMsgPushValue.getDefaultInstance() : newMsgPushValue_;
  }
  /**
   * <pre>
   *开启/屏蔽新消息推送
   * </pre>
   *
   * <code>.kim.push.v3.NewMsgPushValue new_msg_push_value = 3;</code>
   */
  @Override
  public NewMsgPushValueOrBuilder getNewMsgPushValueOrBuilder() {
    // An immutable message serves as its own read view, so the plain getter result is returned.
    return getNewMsgPushValue();
  }

  public static final int CFG_KEY_FIELD_NUMBER = 4;
  /**
   * Same String or ByteString pairing as deviceId_, for field 4.
   */
  @SuppressWarnings("serial")
  private volatile Object cfgKey_ = "";
  /**
   * <code>string cfg_key = 4;</code>
   * @return The cfgKey.
   */
  @Override
  public String getCfgKey() {
    // Decodes stored bytes once and keeps the String for later calls.
    Object ref = cfgKey_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      cfgKey_ = s;
      return s;
    }
  }
  /**
   * <code>string cfg_key = 4;</code>
   * @return The bytes for cfgKey.
   */
  @Override
  public ByteString
      getCfgKeyBytes() {
    // Encodes the String once and keeps the ByteString for later byte reads.
    Object ref = cfgKey_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      cfgKey_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int OPERATE_STATUS_VALUE_FIELD_NUMBER = 5;
  /**
   * Raw enum number, stored unchanged even when OperateStatusValue has no constant for it.
   */
  private int operateStatusValue_ = 0;
  /**
   * <code>.kim.push.v3.OperateStatusValue operate_status_value = 5;</code>
   * @return The enum numeric value on the wire for operateStatusValue.
   */
  @Override public int getOperateStatusValueValue() {
    return operateStatusValue_;
  }
  /**
   * <code>.kim.push.v3.OperateStatusValue operate_status_value = 5;</code>
   * @return The operateStatusValue.
   */
  @Override public OperateStatusValue getOperateStatusValue() {
    // Unknown numbers map to UNRECOGNIZED rather than null; the raw number stays available from
    // getOperateStatusValueValue.
    OperateStatusValue result = OperateStatusValue.valueOf(operateStatusValue_);
    return result == null ? OperateStatusValue.UNRECOGNIZED : result;
  }

  /**
   * Cache for isInitialized: -1 means not yet checked, 1 means true, 0 means false.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // No field here is required, so the check passes on first call and 1 is cached.
    memoizedIsInitialized = 1;
    return true;
  }

  /**
   * Writes fields in ascending field number and skips any at its default value (empty string, enum
   * number equal to the UNSPECIFIED constant, null message), as proto3 does for implicit presence.
   * getSerializedSize applies the same skip tests, so the size it reports matches the bytes
   * written here.
   */
  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    if (!GeneratedMessageV3.isStringEmpty(deviceId_)) {
      GeneratedMessageV3.writeString(output, 1, deviceId_);
    }
    if (key_ != UserLevelKey.USER_LEVEL_KEY_UNSPECIFIED.getNumber()) {
      output.writeEnum(2, key_);
    }
    if (newMsgPushValue_ != null) {
      // The null check above already decided presence; the nested message writes its own length
      // prefix.
      output.writeMessage(3, getNewMsgPushValue());
    }
    if (!GeneratedMessageV3.isStringEmpty(cfgKey_)) {
      GeneratedMessageV3.writeString(output, 4, cfgKey_);
    }
    if (operateStatusValue_ != OperateStatusValue.OPERATE_STATUS_VALUE_UNSPECIFIED.getNumber()) {
      output.writeEnum(5, operateStatusValue_);
    }
    // Unknown fields kept from parsing are written last, so data from newer schemas survives a
    // round trip.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize is -1 until computed. Example: deviceId "ab" with all else default gives
    // computeStringSize(1, "ab") = 1 tag byte + 1 length byte + 2 data bytes = 4.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (!GeneratedMessageV3.isStringEmpty(deviceId_)) {
      size += GeneratedMessageV3.computeStringSize(1, deviceId_);
    }
    if (key_ != UserLevelKey.USER_LEVEL_KEY_UNSPECIFIED.getNumber()) {
      // One tag byte plus the varint of the number; key 3 costs 2 bytes, while a negative number
      // is sign-extended to 10 varint bytes.
      size += CodedOutputStream
        .computeEnumSize(2, key_);
    }
    if (newMsgPushValue_ != null) {
      size += CodedOutputStream.computeMessageSize(3, getNewMsgPushValue());
    }
    if (!GeneratedMessageV3.isStringEmpty(cfgKey_)) {
      size += GeneratedMessageV3.computeStringSize(4, cfgKey_);
    }
    if (operateStatusValue_ != OperateStatusValue.OPERATE_STATUS_VALUE_UNSPECIFIED.getNumber()) {
      size += CodedOutputStream
        .computeEnumSize(5, operateStatusValue_);
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  /**
   * Compares field by field, including unknown fields; objects of other types go to the superclass
   * comparison.
   */
  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof UpdateUserPushSettingRequest)) {
      return super.equals(obj);
    }
    UpdateUserPushSettingRequest other = (UpdateUserPushSettingRequest) obj;

    if (!getDeviceId()
        .equals(other.getDeviceId())) return false;
    // Enums are compared by raw number, so two different unrecognized numbers count as unequal.
    if (key_ != other.key_) return false;
    // Presence must match first: a nested message set to its empty value differs from an unset
    // one.
    if (hasNewMsgPushValue() != other.hasNewMsgPushValue()) return false;
    if (hasNewMsgPushValue()) {
      if (!getNewMsgPushValue()
          .equals(other.getNewMsgPushValue())) return false;
    }
    if (!getCfgKey()
        .equals(other.getCfgKey())) return false;
    if (operateStatusValue_ != other.operateStatusValue_) return false;
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Zero marks not yet computed; a hash that happens to be 0 is simply recomputed on each call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Starts at 41, mixes the descriptor with 19, then per field multiplies by 37 before adding
    // the field number and by 53 before adding the value, and finally mixes unknown fields with
    // 29.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + DEVICE_ID_FIELD_NUMBER;
    hash = (53 * hash) + getDeviceId().hashCode();
    hash = (37 * hash) + KEY_FIELD_NUMBER;
    hash = (53 * hash) + key_;
    // The nested message contributes only when present, matching the presence test in equals.
    if (hasNewMsgPushValue()) {
      hash = (37 * hash) + NEW_MSG_PUSH_VALUE_FIELD_NUMBER;
      hash = (53 * hash) + getNewMsgPushValue().hashCode();
    }
    hash = (37 * hash) + CFG_KEY_FIELD_NUMBER;
    hash = (53 * hash) + getCfgKey().hashCode();
    hash = (37 * hash) + OPERATE_STATUS_VALUE_FIELD_NUMBER;
    hash = (53 * hash) + operateStatusValue_;
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Each byte-based overload passes to PARSER, which throws InvalidProtocolBufferException on
   * malformed input and attaches the partly read message to it.
   */
  public static UpdateUserPushSettingRequest parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static UpdateUserPushSettingRequest parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static UpdateUserPushSettingRequest parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static UpdateUserPushSettingRequest parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static UpdateUserPushSettingRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static UpdateUserPushSettingRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * Stream overloads go through parseWithIOException so I/O failures reach the caller as
   * IOException rather than a wrapped parse error.
   */
  public static UpdateUserPushSettingRequest parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static UpdateUserPushSettingRequest parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Reads a varint length prefix first and parses only that many bytes, which lets several
   * messages share one stream.
   */
  public static UpdateUserPushSettingRequest parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static UpdateUserPushSettingRequest parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static UpdateUserPushSettingRequest parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static UpdateUserPushSettingRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  /**
   * Starts from the default instance, which toBuilder turns into an empty Builder.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * Merging into an empty builder copies every non-default field of the prototype, giving a
   * builder whose build equals the prototype.
   */
  public static Builder newBuilder(UpdateUserPushSettingRequest prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // Building from the default instance skips the merge because it has nothing to copy.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  /**
   * Builder attached to a parent builder, so edits to it are reported upward when this message is
   * nested in another.
   */
  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * <pre>
   *设置用户推送配置 请求参数
   * </pre>
   *
   * Protobuf type {@code com.velberia.kim.proto.kim.push.v3.UpdateUserPushSettingRequest}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      UpdateUserPushSettingRequestOrBuilder {
    /**
     * Builder keeps mutable copies of the message fields plus an optional nested field builder;
     * setters call onChanged so a parent builder learns of edits.
     */
    public static final Descriptors.Descriptor
        getDescriptor() {
      return PushSettingType.internal_static_kim_push_v3_UpdateUserPushSettingRequest_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return PushSettingType.internal_static_kim_push_v3_UpdateUserPushSettingRequest_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              UpdateUserPushSettingRequest.class, Builder.class);
    }

    private Builder() {

    }

    private Builder(
        BuilderParent parent) {
      super(parent);

    }
    /**
     * Resets every field to its default and drops the nested field builder, since
     * hasNewMsgPushValue treats an existing field builder as a set value.
     */
    @Override
    public Builder clear() {
      super.clear();
      deviceId_ = "";
      key_ = 0;
      newMsgPushValue_ = null;
      if (newMsgPushValueBuilder_ != null) {
        newMsgPushValueBuilder_ = null;
      }
      cfgKey_ = "";
      operateStatusValue_ = 0;
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return PushSettingType.internal_static_kim_push_v3_UpdateUserPushSettingRequest_descriptor;
    }

    @Override
    public UpdateUserPushSettingRequest getDefaultInstanceForType() {
      return UpdateUserPushSettingRequest.getDefaultInstance();
    }

    /**
     * isInitialized on this message type returns true, so the exception branch is not reached and
     * the result equals buildPartial's.
     */
    @Override
    public UpdateUserPushSettingRequest build() {
      UpdateUserPushSettingRequest result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    /**
     * Copies field references into a new message; the nested value comes from the stored message,
     * or is built from the field builder when one exists. Strings and messages are immutable, so
     * later setters on this builder replace references and leave the built message unchanged.
     */
    @Override
    public UpdateUserPushSettingRequest buildPartial() {
      UpdateUserPushSettingRequest result = new UpdateUserPushSettingRequest(this);
      result.deviceId_ = deviceId_;
      result.key_ = key_;
      result.newMsgPushValue_ = newMsgPushValueBuilder_ == null
          ? newMsgPushValue_
          : newMsgPushValueBuilder_.build();
      result.cfgKey_ = cfgKey_;
      result.operateStatusValue_ = operateStatusValue_;
      // Tells the base builder that a message was produced from its current state.
      onBuilt();
      return result;
    }

    /**
     * These overrides pass to the base builder and only narrow the return type to Builder for
     * chaining.
     */
    @Override
    public Builder clone() {
      return super.clone();
    }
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
    /**
     * Same-type input takes the typed merge below; any other message is merged reflectively by the
     * base class through its descriptor.
     */
    @Override
    public Builder mergeFrom(Message other) {
      if (other instanceof UpdateUserPushSettingRequest) {
        return mergeFrom((UpdateUserPushSettingRequest)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    /**
     * Applies the proto3 merge rule: only non-default scalars overwrite, and a present nested
     * message is merged rather than replaced. Example: this has deviceId "a" and key 3, other has
     * deviceId "" and key 5; the result keeps deviceId "a" and takes key 5. A field set to "" or 0
     * in other cannot clear a value here.
     */
    public Builder mergeFrom(UpdateUserPushSettingRequest other) {
      // The shared default instance has nothing to merge, so it returns at once.
      if (other == UpdateUserPushSettingRequest.getDefaultInstance()) return this;
      if (!other.getDeviceId().isEmpty()) {
        // Copies the raw stored object, String or ByteString, without converting it.
        deviceId_ = other.deviceId_;
        onChanged();
      }
      if (other.key_ != 0) {
        setKeyValue(other.getKeyValue());
      }
      if (other.hasNewMsgPushValue()) {
        mergeNewMsgPushValue(other.getNewMsgPushValue());
      }
      if (!other.getCfgKey().isEmpty()) {
        cfgKey_ = other.cfgKey_;
        onChanged();
      }
      if (other.operateStatusValue_ != 0) {
        setOperateStatusValueValue(other.getOperateStatusValueValue());
      }
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    /**
     * No field is required, so a builder is complete in any state.
     */
    @Override
    public final boolean isInitialized() {
      return true;
    }

    /**
     * Reads tags until tag 0 at end of input or an end-group tag. A tag is the field number
     * shifted left 3 bits, ORed with the wire type: 10 = 1<<3|2 and 34 = 4<<3|2 are
     * length-delimited strings, 26 = 3<<3|2 the nested message, 16 = 2<<3|0 and 40 = 5<<3|0 varint
     * enums. A scalar seen twice keeps its last value.
     */
    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // Rejects a null registry before any bytes are read.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 10: {
              // Throws InvalidProtocolBufferException if the bytes are not valid UTF-8.
              deviceId_ = input.readStringRequireUtf8();
              break;
            } // case 10
            case 16: {
              // Stores the number even if the enum has no constant for it, so it is reserialized
              // unchanged.
              key_ = input.readEnum();
              break;
            } // case 16
            case 26: {
              // Parses into the field builder, creating it on first use; a second occurrence of
              // field 3 merges into the first instead of replacing it.
              input.readMessage(
                  getNewMsgPushValueFieldBuilder().getBuilder(),
                  extensionRegistry);
              break;
            } // case 26
            case 34: {
              cfgKey_ = input.readStringRequireUtf8();
              break;
            } // case 34
            case 40: {
              operateStatusValue_ = input.readEnum();
              break;
            } // case 40
            default: {
              // parseUnknownField keeps unrecognized fields in the unknown-field set and returns
              // false only for an end-group tag, which ends this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // Gives back the underlying IOException when the parse error wrapped one.
        throw e.unwrapIOException();
      } finally {
        // Runs on success and failure alike, so fields read before an error still count as
        // changes.
        onChanged();
      } // finally
      return this;
    }

    /**
     * Holds the device id as a String or a ByteString, converted on demand by the getters below.
     */
    private Object deviceId_ = "";
    /**
     * <code>string device_id = 1;</code>
     * @return The deviceId.
     */
    @Override
    public String getDeviceId() {
      Object ref = deviceId_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        deviceId_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string device_id = 1;</code>
     * @return The bytes for deviceId.
     */
    @Override
    public ByteString
        getDeviceIdBytes() {
      Object ref = deviceId_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        deviceId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string device_id = 1;</code>
     * @param value The deviceId to set.
     * @return This builder for chaining.
     */
    public Builder setDeviceId(
        String value) {
      // Null is rejected; clearDeviceId resets the field to empty.
      if (value == null) { throw new NullPointerException(); }
      deviceId_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string device_id = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearDeviceId() {
      // Resets to the default instance's value, the empty string, which writeTo then omits.
      deviceId_ = getDefaultInstance().getDeviceId();
      onChanged();
      return this;
    }
    /**
     * <code>string device_id = 1;</code>
     * @param value The bytes for deviceId to set.
     * @return This builder for chaining.
     */
    public Builder setDeviceIdBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Rejects bytes that are not valid UTF-8, so the field holds only text that
      // readStringRequireUtf8 would also accept.
      checkByteStringIsUtf8(value);
      deviceId_ = value;
      onChanged();
      return this;
    }

    private int key_ = 0;
    /**
     * <pre>
     *推送配置维度
     * </pre>
     *
     * <code>.kim.push.v3.UserLevelKey key = 2;</code>
     * @return The enum numeric value on the wire for key.
     */
    @Override public int getKeyValue() {
      return key_;
    }
    /**
     * <pre>
     *推送配置维度
     * </pre>
     *
     * <code>.kim.push.v3.UserLevelKey key = 2;</code>
     * @param value The enum numeric value on the wire for key to set.
     * @return This builder for chaining.
     */
    public Builder setKeyValue(int value) {
      // Accepts any int, including numbers UserLevelKey does not define; getKey then returns
      // UNRECOGNIZED.
      key_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     *推送配置维度
     * </pre>
     *
     * <code>.kim.push.v3.UserLevelKey key = 2;</code>
     * @return The key.
     */
    @Override
    public UserLevelKey getKey() {
      UserLevelKey result = UserLevelKey.valueOf(key_);
      return result == null ? UserLevelKey.UNRECOGNIZED : result;
    }
    /**
     * <pre>
     *推送配置维度
     * </pre>
     *
     * <code>.kim.push.v3.UserLevelKey key = 2;</code>
     * @param value The key to set.
     * @return This builder for chaining.
     */
    public Builder setKey(UserLevelKey value) {
      // Null is rejected; passing UNRECOGNIZED fails in getNumber, since that constant has no wire
      // number.
      if (value == null) {
        throw new NullPointerException();
      }
      key_ = value.getNumber();
      onChanged();
      return this;
    }
    /**
     * <pre>
     *推送配置维度
     * </pre>
     *
     * <code>.kim.push.v3.UserLevelKey key = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearKey() {
      key_ = 0;
      onChanged();
      return this;
    }

    /**
     * The nested value lives either here as a plain message or, once a field builder exists,
     * inside newMsgPushValueBuilder_; whenever the field builder exists this field is null, so
     * only one of them holds the value.
     */
    private NewMsgPushValue newMsgPushValue_;
    private SingleFieldBuilderV3<
        NewMsgPushValue, NewMsgPushValue.Builder, NewMsgPushValueOrBuilder> newMsgPushValueBuilder_;
    /**
     * <pre>
     *开启/屏蔽新消息推送
     * </pre>
     *
     * <code>.kim.push.v3.NewMsgPushValue new_msg_push_value = 3;</code>
     * @return Whether the newMsgPushValue field is set.
     */
    @Override
    public boolean hasNewMsgPushValue() {
      // An existing field builder counts as set even if its content is empty, so calling
      // getNewMsgPushValueBuilder alone marks the field present.
      return newMsgPushValueBuilder_ != null || newMsgPushValue_ != null;
    }
    /**
     * <pre>
     *开启/屏蔽新消息推送
     * </pre>
     *
     * <code>.kim.push.v3.NewMsgPushValue new_msg_push_value = 3;</code>
     * @return The newMsgPushValue.
     */
    @Override
    public NewMsgPushValue getNewMsgPushValue() {
      // With a field builder the current content comes from it; otherwise the stored message or
      // the empty default is returned.
      if (newMsgPushValueBuilder_ == null) {
        return newMsgPushValue_ == null ? NewMsgPushValue.getDefaultInstance() : newMsgPushValue_;
      } else {
        return newMsgPushValueBuilder_.getMessage();
      }
    }
    /**
     * <pre>
     *开启/屏蔽新消息推送
     * </pre>
     *
     * <code>.kim.push.v3.NewMsgPushValue new_msg_push_value = 3;</code>
     */
    public Builder setNewMsgPushValue(NewMsgPushValue value) {
      // In field-builder mode, setMessage does its own null check and change notification.
      if (newMsgPushValueBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        newMsgPushValue_ = value;
        onChanged();
      } else {
        newMsgPushValueBuilder_.setMessage(value);
      }
      return this;
    }
    /**
     * <pre>
     *开启/屏蔽新消息推送
     * </pre>
     *
     * <code>.kim.push.v3.NewMsgPushValue new_msg_push_value = 3;</code>
     */
    public Builder setNewMsgPushValue(
        NewMsgPushValue.Builder builderForValue) {
      // Builds the given builder at once; later edits to builderForValue are not seen here.
      if (newMsgPushValueBuilder_ == null) {
        newMsgPushValue_ = builderForValue.build();
        onChanged();
      } else {
        newMsgPushValueBuilder_.setMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <pre>
     *开启/屏蔽新消息推送
     * </pre>
     *
     * <code>.kim.push.v3.NewMsgPushValue new_msg_push_value = 3;</code>
     */
    public Builder mergeNewMsgPushValue(NewMsgPushValue value) {
      // Merges into a copy of the existing value, or adopts the given value when none is set.
      // buildPartial is used because the merged result needs no required-field check.
      if (newMsgPushValueBuilder_ == null) {
        if (newMsgPushValue_ != null) {
          newMsgPushValue_ =
            NewMsgPushValue.newBuilder(newMsgPushValue_).mergeFrom(value).buildPartial();
        } else {
          newMsgPushValue_ = value;
        }
        onChanged();
      } else {
        newMsgPushValueBuilder_.mergeFrom(value);
      }
      return this;
    }
    /**
     * <pre>
     *开启/屏蔽新消息推送
     * </pre>
     *
     * <code>.kim.push.v3.NewMsgPushValue new_msg_push_value = 3;</code>
     */
    public Builder clearNewMsgPushValue() {
      // Both branches leave newMsgPushValue_ and the field builder null, so hasNewMsgPushValue
      // then returns false.
      if (newMsgPushValueBuilder_ == null) {
        newMsgPushValue_ = null;
        onChanged();
      } else {
        newMsgPushValue_ = null;
        newMsgPushValueBuilder_ = null;
      }
      return this;
    }
    /**
     * <pre>
     *开启/屏蔽新消息推送
     * </pre>
     *
     * <code>.kim.push.v3.NewMsgPushValue new_msg_push_value = 3;</code>
     */
    public NewMsgPushValue.Builder getNewMsgPushValueBuilder() {
      // Creating the field builder makes the field present, as hasNewMsgPushValue checks.
      onChanged();
      return getNewMsgPushValueFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     *开启/屏蔽新消息推送
     * </pre>
     *
     * <code>.kim.push.v3.NewMsgPushValue new_msg_push_value = 3;</code>
     */
    @Override
    public NewMsgPushValueOrBuilder getNewMsgPushValueOrBuilder() {
      // Returns the live builder view when one exists, which avoids building a message just to
      // read it.
      if (newMsgPushValueBuilder_ != null) {
        return newMsgPushValueBuilder_.getMessageOrBuilder();
      } else {
        return newMsgPushValue_ == null ?
            NewMsgPushValue.getDefaultInstance() : newMsgPushValue_;
      }
    }
    /**
     * <pre>
     *开启/屏蔽新消息推送
     * </pre>
     *
     * <code>.kim.push.v3.NewMsgPushValue new_msg_push_value = 3;</code>
     */
    private SingleFieldBuilderV3<
        NewMsgPushValue, NewMsgPushValue.Builder, NewMsgPushValueOrBuilder>
        getNewMsgPushValueFieldBuilder() {
      // Creates the field builder on first use, seeded with the current value and linked to this
      // builder so nested edits propagate as changes; the plain copy is then cleared to keep a
      // single holder.
      if (newMsgPushValueBuilder_ == null) {
        newMsgPushValueBuilder_ = new SingleFieldBuilderV3<
            NewMsgPushValue, NewMsgPushValue.Builder, NewMsgPushValueOrBuilder>(
                getNewMsgPushValue(),
                getParentForChildren(),
                isClean());
        newMsgPushValue_ = null;
      }
      return newMsgPushValueBuilder_;
    }

    /**
     * Config key as a String or a ByteString, converted on demand like deviceId_.
     */
    private Object cfgKey_ = "";
    /**
     * <code>string cfg_key = 4;</code>
     * @return The cfgKey.
     */
    @Override
    public String getCfgKey() {
      Object ref = cfgKey_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        cfgKey_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string cfg_key = 4;</code>
     * @return The bytes for cfgKey.
     */
    @Override
    public ByteString
        getCfgKeyBytes() {
      Object ref = cfgKey_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        cfgKey_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string cfg_key = 4;</code>
     * @param value The cfgKey to set.
     * @return This builder for chaining.
     */
    public Builder setCfgKey(
        String value) {
      // Null is rejected; clearCfgKey resets the field to empty.
      if (value == null) { throw new NullPointerException(); }
      cfgKey_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string cfg_key = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearCfgKey() {
      cfgKey_ = getDefaultInstance().getCfgKey();
      onChanged();
      return this;
    }
    /**
     * <code>string cfg_key = 4;</code>
     * @param value The bytes for cfgKey to set.
     * @return This builder for chaining.
     */
    public Builder setCfgKeyBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Rejects bytes that are not valid UTF-8 before storing them.
      checkByteStringIsUtf8(value);
      cfgKey_ = value;
      onChanged();
      return this;
    }

    private int operateStatusValue_ = 0;
    /**
     * <code>.kim.push.v3.OperateStatusValue operate_status_value = 5;</code>
     * @return The enum numeric value on the wire for operateStatusValue.
     */
    @Override public int getOperateStatusValueValue() {
      return operateStatusValue_;
    }
    /**
     * <code>.kim.push.v3.OperateStatusValue operate_status_value = 5;</code>
     * @param value The enum numeric value on the wire for operateStatusValue to set.
     * @return This builder for chaining.
     */
    public Builder setOperateStatusValueValue(int value) {
      // Stores any raw number, including ones OperateStatusValue does not define.
      operateStatusValue_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>.kim.push.v3.OperateStatusValue operate_status_value = 5;</code>
     * @return The operateStatusValue.
     */
    @Override
    public OperateStatusValue getOperateStatusValue() {
      OperateStatusValue result = OperateStatusValue.valueOf(operateStatusValue_);
      return result == null ? OperateStatusValue.UNRECOGNIZED : result;
    }
    /**
     * <code>.kim.push.v3.OperateStatusValue operate_status_value = 5;</code>
     * @param value The operateStatusValue to set.
     * @return This builder for chaining.
     */
    public Builder setOperateStatusValue(OperateStatusValue value) {
      // Null is rejected, and UNRECOGNIZED fails in getNumber, so only defined constants can be
      // set this way.
      if (value == null) {
        throw new NullPointerException();
      }
      operateStatusValue_ = value.getNumber();
      onChanged();
      return this;
    }
    /**
     * <code>.kim.push.v3.OperateStatusValue operate_status_value = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearOperateStatusValue() {
      operateStatusValue_ = 0;
      onChanged();
      return this;
    }
    /**
     * Both overrides only delegate to the base builder and are final so subclasses cannot change
     * unknown-field handling.
     */
    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }

  }

  /**
   * Single shared empty message; mergeFrom and toBuilder compare against it by identity.
   */
  private static final UpdateUserPushSettingRequest DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new UpdateUserPushSettingRequest();
  }

  public static UpdateUserPushSettingRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Parses into a fresh builder. On any failure it attaches the partly built message to an
   * InvalidProtocolBufferException, converting UninitializedMessageException and plain IOException
   * to that type, so callers can inspect what was read before the error.
   */
  private static final Parser<UpdateUserPushSettingRequest>
      PARSER = new AbstractParser<UpdateUserPushSettingRequest>() {
    @Override
    public UpdateUserPushSettingRequest parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // Returns without an initialization check, which this type does not need as it has no
      // required fields.
      return builder.buildPartial();
    }
  };

  /**
   * Same parser object as getParserForType, exposed statically for code that has no instance.
   */
  public static Parser<UpdateUserPushSettingRequest> parser() {
    return PARSER;
  }

  @Override
  public Parser<UpdateUserPushSettingRequest> getParserForType() {
    return PARSER;
  }

  /**
   * Returns the shared empty message that newBuilder starts from.
   */
  @Override
  public UpdateUserPushSettingRequest getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
