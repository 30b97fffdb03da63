/*
 * Holds an immutable protobuf message with ten fields (type, avatar, name, setting, last_read_seq,
 * biz_info, box_id, last_seq, last_msg_abstract and home_page), together with the mutable Builder
 * that creates it. Callers get a Builder from newBuilder(), set fields on it and call build().
 * Every parse entry point goes through the static PARSER, which feeds the wire bytes into
 * Builder.mergeFrom(CodedInputStream, ...) and returns buildPartial(). When serializing, only
 * fields that differ from their defaults are written, in field-number order, and the encoded size
 * and the hash are memoized. String fields are stored as either String or ByteString and are
 * converted lazily, with each reader caching the form it asked for.
 */
package com.velberia.kim.proto.kim.chat.box.v3;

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
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code com.velberia.kim.proto.kim.chat.box.v3.BoxInfoV3}
 */
public final class BoxInfoV3 extends
        GeneratedMessageV3 implements
        BoxInfoV3OrBuilder {
private static final long serialVersionUID = 0L;
  // Use BoxInfoV3.newBuilder() to construct.
  private BoxInfoV3(GeneratedMessageV3.Builder<?> builder) {
    // This constructor leaves every field at its Java default; Builder.buildPartial then assigns
    // each field directly on the new instance.
    super(builder);
  }
  /**
   * DEFAULT_INSTANCE and newInstance use this constructor. Strings start as empty String, type
   * starts as 0, the longs start at 0 and the nested messages start as null, which makes this the
   * all-defaults message.
   */
  private BoxInfoV3() {
    type_ = 0;
    avatar_ = "";
    name_ = "";
    bizInfo_ = "";
    lastMsgAbstract_ = "";
  }

  /**
   * Lets the protobuf runtime create a blank instance. It returns a new all-defaults message each
   * time, not the shared DEFAULT_INSTANCE.
   */
  @SuppressWarnings({"unused"})
  @Override
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    return new BoxInfoV3();
  }

  /**
   * Holds fields read from the wire whose tags this type does not handle. writeTo,
   * getSerializedSize, equals and hashCode all include them, so they survive a parse-and-rewrite
   * round trip.
   */
  @Override
  public final UnknownFieldSet
  getUnknownFields() {
    return this.unknownFields;
  }

  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    // The descriptor lives in a static field of BoxTypeOuterClass. hashCode mixes it in, and
    // reflection-based access depends on it.
    return BoxTypeOuterClass.internal_static_kim_chat_box_v3_BoxInfoV3_descriptor;
  }

  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    // ensureFieldAccessorsInitialized binds the reflective accessors to this class and its Builder
    // on first use, so descriptor-driven calls such as setField can find the getters and setters.
    return BoxTypeOuterClass.internal_static_kim_chat_box_v3_BoxInfoV3_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            BoxInfoV3.class, BoxInfoV3.Builder.class);
  }

  /**
   * Field numbers identify fields on the wire and are also mixed into hashCode. Changing one makes
   * existing encoded data read into the wrong field or into the unknown set.
   */
  public static final int TYPE_FIELD_NUMBER = 1;
  /**
   * Keeps the raw enum number as an int, so numbers that BoxType does not define are still written
   * back unchanged.
   */
  private int type_;
  /**
   * <code>.kim.chat.box.v3.BoxType type = 1;</code>
   * @return The enum numeric value on the wire for type.
   */
  @Override public int getTypeValue() {
    return type_;
  }
  /**
   * <code>.kim.chat.box.v3.BoxType type = 1;</code>
   * @return The type.
   */
  @Override public BoxType getType() {
    // valueOf returns null for a number that BoxType does not define. In that case this getter
    // reports UNRECOGNIZED while getTypeValue still returns the raw number. For example, a wire
    // value of 99 gives UNRECOGNIZED here and 99 from getTypeValue.
    BoxType result = BoxType.valueOf(type_);
    return result == null ? BoxType.UNRECOGNIZED : result;
  }

  public static final int AVATAR_FIELD_NUMBER = 2;
  /**
   * Holds either a String or a UTF-8 ByteString. Parsing stores a String, and a Builder filled
   * through setAvatarBytes hands over a ByteString. volatile publishes the cached form written by
   * one reading thread to the others.
   */
  private volatile Object avatar_;
  /**
   * <code>string avatar = 2;</code>
   * @return The avatar.
   */
  @Override
  public String getAvatar() {
    // A ByteString is decoded once and the field is replaced by the String, so later calls skip
    // decoding. The two getters may swap the stored form back and forth; both forms carry the same
    // text.
    Object ref = avatar_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      avatar_ = s;
      return s;
    }
  }
  /**
   * <code>string avatar = 2;</code>
   * @return The bytes for avatar.
   */
  @Override
  public ByteString
      getAvatarBytes() {
    // Encodes to UTF-8 on the first call and caches the ByteString. writeTo and getSerializedSize
    // accept either stored form.
    Object ref = avatar_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      avatar_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int NAME_FIELD_NUMBER = 3;
  private volatile Object name_;
  /**
   * <code>string name = 3;</code>
   * @return The name.
   */
  @Override
  public String getName() {
    // Uses the same lazy String/ByteString caching as getAvatar.
    Object ref = name_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      name_ = s;
      return s;
    }
  }
  /**
   * <code>string name = 3;</code>
   * @return The bytes for name.
   */
  @Override
  public ByteString
      getNameBytes() {
    // Uses the same encode-once caching as getAvatarBytes.
    Object ref = name_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      name_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int SETTING_FIELD_NUMBER = 4;
  /**
   * null means unset. hasSetting tells that apart from a set but empty BoxSetting, which
   * getSetting cannot do because it returns the default instance for null.
   */
  private BoxSetting setting_;
  /**
   * <code>.kim.chat.box.v3.BoxSetting setting = 4;</code>
   * @return Whether the setting field is set.
   */
  @Override
  public boolean hasSetting() {
    return setting_ != null;
  }
  /**
   * <code>.kim.chat.box.v3.BoxSetting setting = 4;</code>
   * @return The setting.
   */
  @Override
  public BoxSetting getSetting() {
    return setting_ == null ? BoxSetting.getDefaultInstance() : setting_;
  }
  /**
   * <code>.kim.chat.box.v3.BoxSetting setting = 4;</code>
   */
  @Override
  public BoxSettingOrBuilder getSettingOrBuilder() {
    // The message itself keeps no nested builder, so the read-only view is simply the message, or
    // its default instance.
    return getSetting();
  }

  public static final int LAST_READ_SEQ_FIELD_NUMBER = 5;
  /**
   * A plain int64; 0 is not written to the wire, so a zero value and an absent field cannot be
   * told apart.
   */
  private long lastReadSeq_;
  /**
   * <code>int64 last_read_seq = 5;</code>
   * @return The lastReadSeq.
   */
  @Override
  public long getLastReadSeq() {
    return lastReadSeq_;
  }

  public static final int BIZ_INFO_FIELD_NUMBER = 6;
  private volatile Object bizInfo_;
  /**
   * <code>string biz_info = 6;</code>
   * @return The bizInfo.
   */
  @Override
  public String getBizInfo() {
    // Uses the same lazy String/ByteString caching as getAvatar.
    Object ref = bizInfo_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      bizInfo_ = s;
      return s;
    }
  }
  /**
   * <code>string biz_info = 6;</code>
   * @return The bytes for bizInfo.
   */
  @Override
  public ByteString
      getBizInfoBytes() {
    // Uses the same encode-once caching as getAvatarBytes.
    Object ref = bizInfo_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      bizInfo_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int BOX_ID_FIELD_NUMBER = 7;
  private long boxId_;
  /**
   * <code>int64 box_id = 7;</code>
   * @return The boxId.
   */
  @Override
  public long getBoxId() {
    return boxId_;
  }

  public static final int LAST_SEQ_FIELD_NUMBER = 8;
  private long lastSeq_;
  /**
   * <code>int64 last_seq = 8;</code>
   * @return The lastSeq.
   */
  @Override
  public long getLastSeq() {
    return lastSeq_;
  }

  public static final int LAST_MSG_ABSTRACT_FIELD_NUMBER = 9;
  private volatile Object lastMsgAbstract_;
  /**
   * <code>string last_msg_abstract = 9;</code>
   * @return The lastMsgAbstract.
   */
  @Override
  public String getLastMsgAbstract() {
    // Uses the same lazy String/ByteString caching as getAvatar.
    Object ref = lastMsgAbstract_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      lastMsgAbstract_ = s;
      return s;
    }
  }
  /**
   * <code>string last_msg_abstract = 9;</code>
   * @return The bytes for lastMsgAbstract.
   */
  @Override
  public ByteString
      getLastMsgAbstractBytes() {
    // Uses the same encode-once caching as getAvatarBytes.
    Object ref = lastMsgAbstract_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      lastMsgAbstract_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int HOME_PAGE_FIELD_NUMBER = 10;
  /**
   * null means unset, with the same presence rules as setting_.
   */
  private ChatBoxHomePage homePage_;
  /**
   * <code>.kim.chat.box.v3.ChatBoxHomePage home_page = 10;</code>
   * @return Whether the homePage field is set.
   */
  @Override
  public boolean hasHomePage() {
    return homePage_ != null;
  }
  /**
   * <code>.kim.chat.box.v3.ChatBoxHomePage home_page = 10;</code>
   * @return The homePage.
   */
  @Override
  public ChatBoxHomePage getHomePage() {
    return homePage_ == null ? ChatBoxHomePage.getDefaultInstance() : homePage_;
  }
  /**
   * <code>.kim.chat.box.v3.ChatBoxHomePage home_page = 10;</code>
   */
  @Override
  public ChatBoxHomePageOrBuilder getHomePageOrBuilder() {
    return getHomePage();
  }

  /**
   * -1 means not yet checked, 1 means true and 0 means false. This type has no required fields, so
   * the first call stores 1 and nothing in this class ever assigns 0.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Fields are written in ascending field-number order, and each one is skipped when it holds
    // its default (0, empty string or null message). An all-defaults message therefore writes only
    // its unknown fields. These checks must match getSerializedSize exactly, because callers size
    // their buffers from it before writing.
    if (type_ != BoxType.BOX_TYPE_UNSPECIFIED.getNumber()) {
      // Enums go out as a varint after a one-byte tag. For example, type_ = 2 writes the bytes 8
      // and then 2.
      output.writeEnum(1, type_);
    }
    // isStringEmpty accepts both stored forms, so the field never has to be decoded just to test
    // for emptiness.
    if (!isStringEmpty(avatar_)) {
      GeneratedMessageV3.writeString(output, 2, avatar_);
    }
    if (!isStringEmpty(name_)) {
      GeneratedMessageV3.writeString(output, 3, name_);
    }
    if (setting_ != null) {
      // writeMessage prefixes the nested bytes with their length. A set but empty BoxSetting still
      // writes its tag and a zero length, so its presence survives a round trip.
      output.writeMessage(4, getSetting());
    }
    if (lastReadSeq_ != 0L) {
      output.writeInt64(5, lastReadSeq_);
    }
    if (!isStringEmpty(bizInfo_)) {
      GeneratedMessageV3.writeString(output, 6, bizInfo_);
    }
    if (boxId_ != 0L) {
      output.writeInt64(7, boxId_);
    }
    if (lastSeq_ != 0L) {
      output.writeInt64(8, lastSeq_);
    }
    if (!isStringEmpty(lastMsgAbstract_)) {
      GeneratedMessageV3.writeString(output, 9, lastMsgAbstract_);
    }
    if (homePage_ != null) {
      output.writeMessage(10, getHomePage());
    }
    // Unknown fields are appended after all known fields, even if they arrived interleaved with
    // them.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // -1 marks the size as not yet computed. Caching holds because a built message does not
    // change.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (type_ != BoxType.BOX_TYPE_UNSPECIFIED.getNumber()) {
      size += CodedOutputStream
        .computeEnumSize(1, type_);
    }
    if (!isStringEmpty(avatar_)) {
      // A string costs its tag, a length varint and its UTF-8 bytes. For example, avatar "abc"
      // costs 1 + 1 + 3 = 5 bytes.
      size += GeneratedMessageV3.computeStringSize(2, avatar_);
    }
    if (!isStringEmpty(name_)) {
      size += GeneratedMessageV3.computeStringSize(3, name_);
    }
    if (setting_ != null) {
      size += CodedOutputStream
        .computeMessageSize(4, getSetting());
    }
    if (lastReadSeq_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(5, lastReadSeq_);
    }
    if (!isStringEmpty(bizInfo_)) {
      size += GeneratedMessageV3.computeStringSize(6, bizInfo_);
    }
    if (boxId_ != 0L) {
      // An int64 costs its tag plus a varint of 1 to 10 bytes. For example, boxId_ = 300 costs 1 +
      // 2 = 3 bytes, while a negative value such as -1 costs 1 + 10 = 11 bytes.
      size += CodedOutputStream
        .computeInt64Size(7, boxId_);
    }
    if (lastSeq_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(8, lastSeq_);
    }
    if (!isStringEmpty(lastMsgAbstract_)) {
      size += GeneratedMessageV3.computeStringSize(9, lastMsgAbstract_);
    }
    if (homePage_ != null) {
      size += CodedOutputStream
        .computeMessageSize(10, getHomePage());
    }
    // The unknown fields' size is added last, matching the point where writeTo emits them.
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    // Returns true at once for the same reference. An object of another class goes to
    // super.equals, which compares by descriptor and field values.
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof BoxInfoV3)) {
      return super.equals(obj);
    }
    BoxInfoV3 other = (BoxInfoV3) obj;

    // Compares raw enum numbers, so two different undefined numbers are unequal even though both
    // report UNRECOGNIZED.
    if (type_ != other.type_) return false;
    // Strings are compared in decoded form, so a String and a ByteString holding the same text are
    // equal.
    if (!getAvatar()
        .equals(other.getAvatar())) return false;
    if (!getName()
        .equals(other.getName())) return false;
    // Presence is compared before the value, so an unset setting is not equal to a setting that
    // holds an empty BoxSetting.
    if (hasSetting() != other.hasSetting()) return false;
    if (hasSetting()) {
      if (!getSetting()
          .equals(other.getSetting())) return false;
    }
    if (getLastReadSeq()
        != other.getLastReadSeq()) return false;
    if (!getBizInfo()
        .equals(other.getBizInfo())) return false;
    if (getBoxId()
        != other.getBoxId()) return false;
    if (getLastSeq()
        != other.getLastSeq()) return false;
    if (!getLastMsgAbstract()
        .equals(other.getLastMsgAbstract())) return false;
    if (hasHomePage() != other.hasHomePage()) return false;
    if (hasHomePage()) {
      if (!getHomePage()
          .equals(other.getHomePage())) return false;
    }
    // Unknown fields take part as well: two messages with equal known fields but different
    // unrecognized data are unequal.
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 serves as the "not computed" marker, so a hash that happens to come out as 0 is recomputed
    // on every call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Each field adds its number times 37 and then its value times 53, in the same order and with
    // the same presence rules as equals, which keeps the two consistent. Seeding with the
    // descriptor's hash makes another message type with equal field values hash differently.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + TYPE_FIELD_NUMBER;
    hash = (53 * hash) + type_;
    hash = (37 * hash) + AVATAR_FIELD_NUMBER;
    hash = (53 * hash) + getAvatar().hashCode();
    hash = (37 * hash) + NAME_FIELD_NUMBER;
    hash = (53 * hash) + getName().hashCode();
    if (hasSetting()) {
      hash = (37 * hash) + SETTING_FIELD_NUMBER;
      hash = (53 * hash) + getSetting().hashCode();
    }
    hash = (37 * hash) + LAST_READ_SEQ_FIELD_NUMBER;
    // Internal.hashLong folds the 64 bits of the long into an int before it is mixed in.
    hash = (53 * hash) + Internal.hashLong(
        getLastReadSeq());
    hash = (37 * hash) + BIZ_INFO_FIELD_NUMBER;
    hash = (53 * hash) + getBizInfo().hashCode();
    hash = (37 * hash) + BOX_ID_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getBoxId());
    hash = (37 * hash) + LAST_SEQ_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getLastSeq());
    hash = (37 * hash) + LAST_MSG_ABSTRACT_FIELD_NUMBER;
    hash = (53 * hash) + getLastMsgAbstract().hashCode();
    if (hasHomePage()) {
      hash = (37 * hash) + HOME_PAGE_FIELD_NUMBER;
      hash = (53 * hash) + getHomePage().hashCode();
    }
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static BoxInfoV3 parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    // Every in-memory overload delegates to PARSER, so malformed bytes surface as
    // InvalidProtocolBufferException.
    return PARSER.parseFrom(data);
  }
  public static BoxInfoV3 parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static BoxInfoV3 parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static BoxInfoV3 parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static BoxInfoV3 parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static BoxInfoV3 parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static BoxInfoV3 parseFrom(InputStream input)
      throws IOException {
    // parseWithIOException unwraps the parser's exception, so a failure of the underlying stream
    // reaches the caller as its own IOException.
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static BoxInfoV3 parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  public static BoxInfoV3 parseDelimitedFrom(InputStream input)
      throws IOException {
    // Reads a varint length prefix and then exactly that many bytes. This lets several messages
    // share one stream, and it returns null when the stream ends before a prefix.
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static BoxInfoV3 parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static BoxInfoV3 parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static BoxInfoV3 parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // DEFAULT_INSTANCE.toBuilder takes its identity branch, so this returns an empty Builder
    // without merging anything.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(BoxInfoV3 prototype) {
    // Starts from an empty Builder and copies the prototype's non-default fields into it through
    // mergeFrom.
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
    // Used when this message is edited as a nested field of another builder; the parent is told
    // when this builder changes.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.velberia.kim.proto.kim.chat.box.v3.BoxInfoV3}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      BoxInfoV3OrBuilder {
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return BoxTypeOuterClass.internal_static_kim_chat_box_v3_BoxInfoV3_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return BoxTypeOuterClass.internal_static_kim_chat_box_v3_BoxInfoV3_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              BoxInfoV3.class, BoxInfoV3.Builder.class);
    }

    // Construct using BoxInfoV3.newBuilder()
    private Builder() {

    }

    private Builder(
        BuilderParent parent) {
      super(parent);

    }
    @Override
    public Builder clear() {
      // super.clear empties the unknown fields. The lines below restore each field to the no-arg
      // constructor's defaults and drop the nested field builders, so hasSetting and hasHomePage
      // report false again.
      super.clear();
      type_ = 0;

      avatar_ = "";

      name_ = "";

      if (settingBuilder_ == null) {
        setting_ = null;
      } else {
        setting_ = null;
        settingBuilder_ = null;
      }
      lastReadSeq_ = 0L;

      bizInfo_ = "";

      boxId_ = 0L;

      lastSeq_ = 0L;

      lastMsgAbstract_ = "";

      if (homePageBuilder_ == null) {
        homePage_ = null;
      } else {
        homePage_ = null;
        homePageBuilder_ = null;
      }
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return BoxTypeOuterClass.internal_static_kim_chat_box_v3_BoxInfoV3_descriptor;
    }

    @Override
    public BoxInfoV3 getDefaultInstanceForType() {
      return BoxInfoV3.getDefaultInstance();
    }

    @Override
    public BoxInfoV3 build() {
      // isInitialized on this type always returns true, so this call does the same as buildPartial
      // and never throws here.
      BoxInfoV3 result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public BoxInfoV3 buildPartial() {
      // Copies the builder's current values into a new message. Strings go across in whatever
      // String or ByteString form the builder holds, and each nested message comes from its field
      // builder when one exists, otherwise from the plain field. The builder remains usable
      // afterwards.
      BoxInfoV3 result = new BoxInfoV3(this);
      result.type_ = type_;
      result.avatar_ = avatar_;
      result.name_ = name_;
      if (settingBuilder_ == null) {
        result.setting_ = setting_;
      } else {
        result.setting_ = settingBuilder_.build();
      }
      result.lastReadSeq_ = lastReadSeq_;
      result.bizInfo_ = bizInfo_;
      result.boxId_ = boxId_;
      result.lastSeq_ = lastSeq_;
      result.lastMsgAbstract_ = lastMsgAbstract_;
      if (homePageBuilder_ == null) {
        result.homePage_ = homePage_;
      } else {
        result.homePage_ = homePageBuilder_.build();
      }
      // onBuilt marks this builder clean, so that a later change notifies its parent again.
      onBuilt();
      return result;
    }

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
    @Override
    public Builder mergeFrom(Message other) {
      // Same-type messages take the typed path. Any other message goes through super's reflective
      // merge, which requires a matching descriptor.
      if (other instanceof BoxInfoV3) {
        return mergeFrom((BoxInfoV3)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(BoxInfoV3 other) {
      // Merging the shared default instance changes nothing, so it returns at once.
      if (other == BoxInfoV3.getDefaultInstance()) return this;
      // Merge rules: a scalar or string in other overwrites this builder's value only when it is
      // non-default, so a merge can never reset a field to 0 or empty. For example, with boxId 5
      // here, merging other's 0 keeps 5 and merging other's 7 gives 7.
      if (other.type_ != 0) {
        setTypeValue(other.getTypeValue());
      }
      if (!other.getAvatar().isEmpty()) {
        // The raw reference is copied in whatever form it holds. The getAvatar call above only
        // tests for emptiness, though it does decode and cache in other.
        avatar_ = other.avatar_;
        onChanged();
      }
      if (!other.getName().isEmpty()) {
        name_ = other.name_;
        onChanged();
      }
      if (other.hasSetting()) {
        // Nested messages are merged field by field into any existing value instead of replacing
        // it.
        mergeSetting(other.getSetting());
      }
      if (other.getLastReadSeq() != 0L) {
        setLastReadSeq(other.getLastReadSeq());
      }
      if (!other.getBizInfo().isEmpty()) {
        bizInfo_ = other.bizInfo_;
        onChanged();
      }
      if (other.getBoxId() != 0L) {
        setBoxId(other.getBoxId());
      }
      if (other.getLastSeq() != 0L) {
        setLastSeq(other.getLastSeq());
      }
      if (!other.getLastMsgAbstract().isEmpty()) {
        lastMsgAbstract_ = other.lastMsgAbstract_;
        onChanged();
      }
      if (other.hasHomePage()) {
        mergeHomePage(other.getHomePage());
      }
      // Unknown fields from other are added to this builder's set, and one onChanged covers the
      // whole merge.
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      // No field is required, so a builder always reports itself initialized.
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // A null registry is rejected before any reading, instead of failing partway through inside
      // a nested readMessage.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 at the end of input or at the limit set by an enclosing length
          // prefix. Each tag is (field number << 3) | wire type: for example, field 7 as a varint
          // gives 56 and field 2 as length-delimited gives 18.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 8: {
              // Any int is stored, whether or not BoxType defines it; when the tag repeats, the
              // last occurrence wins.
              type_ = input.readEnum();

              break;
            } // case 8
            case 18: {
              // readStringRequireUtf8 throws InvalidProtocolBufferException on invalid UTF-8 and
              // stores a String.
              avatar_ = input.readStringRequireUtf8();

              break;
            } // case 18
            case 26: {
              name_ = input.readStringRequireUtf8();

              break;
            } // case 26
            case 34: {
              // Reads into the setting field builder, so a second occurrence of tag 34 merges into
              // the first instead of replacing it. Creating that builder makes hasSetting true
              // even when the body has length zero.
              input.readMessage(
                  getSettingFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 34
            case 40: {
              // The int64 varints for fields 5, 7 and 8 overwrite on repeat, with the last value
              // read winning.
              lastReadSeq_ = input.readInt64();

              break;
            } // case 40
            case 50: {
              bizInfo_ = input.readStringRequireUtf8();

              break;
            } // case 50
            case 56: {
              boxId_ = input.readInt64();

              break;
            } // case 56
            case 64: {
              lastSeq_ = input.readInt64();

              break;
            } // case 64
            case 74: {
              lastMsgAbstract_ = input.readStringRequireUtf8();

              break;
            } // case 74
            case 82: {
              // Reads into the home_page field builder, with the same merge-on-repeat behaviour as
              // tag 34.
              input.readMessage(
                  getHomePageFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 82
            default: {
              // Any tag not matched above goes into the unknown set, including a known field
              // number sent with another wire type (field 1 as length-delimited, tag 10, for
              // example). The call returns false only for an end-group tag, which ends this
              // message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // unwrapIOException gives back the IOException that the stream threw, when one is wrapped
        // inside the exception.
        throw e.unwrapIOException();
      } finally {
        // Runs even when parsing fails, so fields set before the error still notify the parent
        // builder.
        onChanged();
      } // finally
      return this;
    }

    /**
     * The builder's fields mirror the message's fields and start at the same defaults.
     */
    private int type_ = 0;
    /**
     * <code>.kim.chat.box.v3.BoxType type = 1;</code>
     * @return The enum numeric value on the wire for type.
     */
    @Override public int getTypeValue() {
      return type_;
    }
    /**
     * <code>.kim.chat.box.v3.BoxType type = 1;</code>
     * @param value The enum numeric value on the wire for type to set.
     * @return This builder for chaining.
     */
    public Builder setTypeValue(int value) {
      // Accepts any int, including numbers that BoxType does not define; getType then reports
      // UNRECOGNIZED for them.
      type_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>.kim.chat.box.v3.BoxType type = 1;</code>
     * @return The type.
     */
    @Override
    public BoxType getType() {
      BoxType result = BoxType.valueOf(type_);
      return result == null ? BoxType.UNRECOGNIZED : result;
    }
    /**
     * <code>.kim.chat.box.v3.BoxType type = 1;</code>
     * @param value The type to set.
     * @return This builder for chaining.
     */
    public Builder setType(BoxType value) {
      if (value == null) {
        throw new NullPointerException();
      }

      type_ = value.getNumber();
      onChanged();
      return this;
    }
    /**
     * <code>.kim.chat.box.v3.BoxType type = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearType() {

      // Resets to 0, the same value the message's no-arg constructor uses.
      type_ = 0;
      onChanged();
      return this;
    }

    /**
     * Holds a String, or the ByteString passed to setAvatarBytes, and buildPartial copies
     * whichever form is held.
     */
    private Object avatar_ = "";
    /**
     * <code>string avatar = 2;</code>
     * @return The avatar.
     */
    public String getAvatar() {
      // Decodes a ByteString once and keeps the String, just as the message's getter does.
      Object ref = avatar_;
      if (!(ref instanceof String)) {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        avatar_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string avatar = 2;</code>
     * @return The bytes for avatar.
     */
    public ByteString
        getAvatarBytes() {
      Object ref = avatar_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        avatar_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string avatar = 2;</code>
     * @param value The avatar to set.
     * @return This builder for chaining.
     */
    public Builder setAvatar(
        String value) {
      // null is rejected. An empty string is accepted and behaves like clearing, since empty
      // strings are not written.
      if (value == null) {
    throw new NullPointerException();
  }

      avatar_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string avatar = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearAvatar() {

      // The default instance's avatar is the empty string set by its constructor.
      avatar_ = getDefaultInstance().getAvatar();
      onChanged();
      return this;
    }
    /**
     * <code>string avatar = 2;</code>
     * @param value The bytes for avatar to set.
     * @return This builder for chaining.
     */
    public Builder setAvatarBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // checkByteStringIsUtf8 rejects invalid UTF-8 before storing, so a later getAvatar can decode
  // the bytes. The bytes are kept as given, not decoded here.
  checkByteStringIsUtf8(value);

      avatar_ = value;
      onChanged();
      return this;
    }

    private Object name_ = "";
    /**
     * <code>string name = 3;</code>
     * @return The name.
     */
    public String getName() {
      Object ref = name_;
      if (!(ref instanceof String)) {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        name_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string name = 3;</code>
     * @return The bytes for name.
     */
    public ByteString
        getNameBytes() {
      Object ref = name_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        name_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string name = 3;</code>
     * @param value The name to set.
     * @return This builder for chaining.
     */
    public Builder setName(
        String value) {
      // null is rejected; an empty name is not written to the wire.
      if (value == null) {
    throw new NullPointerException();
  }

      name_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string name = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearName() {

      name_ = getDefaultInstance().getName();
      onChanged();
      return this;
    }
    /**
     * <code>string name = 3;</code>
     * @param value The bytes for name to set.
     * @return This builder for chaining.
     */
    public Builder setNameBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Invalid UTF-8 is rejected before the bytes are stored, as in setAvatarBytes.
  checkByteStringIsUtf8(value);

      name_ = value;
      onChanged();
      return this;
    }

    /**
     * At most one of setting_ and settingBuilder_ is non-null. setting_ holds the value until
     * getSettingFieldBuilder runs; after that the field builder owns it and setting_ is set to
     * null.
     */
    private BoxSetting setting_;
    private SingleFieldBuilderV3<BoxSetting, BoxSetting.Builder, BoxSettingOrBuilder> settingBuilder_;
    /**
     * <code>.kim.chat.box.v3.BoxSetting setting = 4;</code>
     * @return Whether the setting field is set.
     */
    public boolean hasSetting() {
      // Returns true whenever a field builder exists, so calling getSettingBuilder marks the field
      // present even if nothing is set on it.
      return settingBuilder_ != null || setting_ != null;
    }
    /**
     * <code>.kim.chat.box.v3.BoxSetting setting = 4;</code>
     * @return The setting.
     */
    public BoxSetting getSetting() {
      if (settingBuilder_ == null) {
        return setting_ == null ? BoxSetting.getDefaultInstance() : setting_;
      } else {
        return settingBuilder_.getMessage();
      }
    }
    /**
     * <code>.kim.chat.box.v3.BoxSetting setting = 4;</code>
     */
    public Builder setSetting(BoxSetting value) {
      // The null check applies to the plain-field path. When a field builder is active, the new
      // value replaces its message, and that builder notifies this one of the change.
      if (settingBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        setting_ = value;
        onChanged();
      } else {
        settingBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     * <code>.kim.chat.box.v3.BoxSetting setting = 4;</code>
     */
    public Builder setSetting(
        BoxSetting.Builder builderForValue) {
      if (settingBuilder_ == null) {
        // Builds builderForValue at once, so later edits to that builder do not reach this field.
        setting_ = builderForValue.build();
        onChanged();
      } else {
        settingBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <code>.kim.chat.box.v3.BoxSetting setting = 4;</code>
     */
    public Builder mergeSetting(BoxSetting value) {
      // Merging into an existing value copies it into a new BoxSetting builder, merges value over
      // it and takes buildPartial as the combined message. With nothing set yet, value is adopted
      // as it is.
      if (settingBuilder_ == null) {
        if (setting_ != null) {
          setting_ =
            BoxSetting.newBuilder(setting_).mergeFrom(value).buildPartial();
        } else {
          setting_ = value;
        }
        onChanged();
      } else {
        settingBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * <code>.kim.chat.box.v3.BoxSetting setting = 4;</code>
     */
    public Builder clearSetting() {
      if (settingBuilder_ == null) {
        // Dropping the field builder makes hasSetting false, and builders handed out earlier by
        // getSettingBuilder no longer affect this field.
        setting_ = null;
        onChanged();
      } else {
        setting_ = null;
        settingBuilder_ = null;
      }

      return this;
    }
    /**
     * <code>.kim.chat.box.v3.BoxSetting setting = 4;</code>
     */
    public BoxSetting.Builder getSettingBuilder() {

      // onChanged runs before the mutable builder is handed out; edits made through it show up in
      // the next buildPartial.
      onChanged();
      return getSettingFieldBuilder().getBuilder();
    }
    /**
     * <code>.kim.chat.box.v3.BoxSetting setting = 4;</code>
     */
    public BoxSettingOrBuilder getSettingOrBuilder() {
      // With a field builder active, this returns a live view that follows later edits.
      if (settingBuilder_ != null) {
        return settingBuilder_.getMessageOrBuilder();
      } else {
        return setting_ == null ?
            BoxSetting.getDefaultInstance() : setting_;
      }
    }
    /**
     * <code>.kim.chat.box.v3.BoxSetting setting = 4;</code>
     */
    private SingleFieldBuilderV3<BoxSetting, BoxSetting.Builder, BoxSettingOrBuilder>
        getSettingFieldBuilder() {
      // Created lazily from the current value. getParentForChildren lets nested edits mark this
      // builder changed, and isClean passes along whether it has unbuilt changes.
      if (settingBuilder_ == null) {
        settingBuilder_ = new SingleFieldBuilderV3<BoxSetting, BoxSetting.Builder, BoxSettingOrBuilder>(
                getSetting(),
                getParentForChildren(),
                isClean());
        setting_ = null;
      }
      return settingBuilder_;
    }

    private long lastReadSeq_ ;
    /**
     * <code>int64 last_read_seq = 5;</code>
     * @return The lastReadSeq.
     */
    @Override
    public long getLastReadSeq() {
      return lastReadSeq_;
    }
    /**
     * <code>int64 last_read_seq = 5;</code>
     * @param value The lastReadSeq to set.
     * @return This builder for chaining.
     */
    public Builder setLastReadSeq(long value) {

      // Any long is accepted, including negatives. Storing 0 has the same effect on serialization
      // as clearing.
      lastReadSeq_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>int64 last_read_seq = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearLastReadSeq() {

      lastReadSeq_ = 0L;
      onChanged();
      return this;
    }

    private Object bizInfo_ = "";
    /**
     * <code>string biz_info = 6;</code>
     * @return The bizInfo.
     */
    public String getBizInfo() {
      Object ref = bizInfo_;
      if (!(ref instanceof String)) {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        bizInfo_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string biz_info = 6;</code>
     * @return The bytes for bizInfo.
     */
    public ByteString
        getBizInfoBytes() {
      Object ref = bizInfo_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        bizInfo_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string biz_info = 6;</code>
     * @param value The bizInfo to set.
     * @return This builder for chaining.
     */
    public Builder setBizInfo(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }

      // null is rejected; an empty biz_info is not written to the wire.
      bizInfo_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string biz_info = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearBizInfo() {

      bizInfo_ = getDefaultInstance().getBizInfo();
      onChanged();
      return this;
    }
    /**
     * <code>string biz_info = 6;</code>
     * @param value The bytes for bizInfo to set.
     * @return This builder for chaining.
     */
    public Builder setBizInfoBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Invalid UTF-8 is rejected before the bytes are stored, as in setAvatarBytes.
  checkByteStringIsUtf8(value);

      bizInfo_ = value;
      onChanged();
      return this;
    }

    private long boxId_ ;
    /**
     * <code>int64 box_id = 7;</code>
     * @return The boxId.
     */
    @Override
    public long getBoxId() {
      return boxId_;
    }
    /**
     * <code>int64 box_id = 7;</code>
     * @param value The boxId to set.
     * @return This builder for chaining.
     */
    public Builder setBoxId(long value) {

      // Any long is accepted; 0 is left out of the encoded form.
      boxId_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>int64 box_id = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearBoxId() {

      boxId_ = 0L;
      onChanged();
      return this;
    }

    private long lastSeq_ ;
    /**
     * <code>int64 last_seq = 8;</code>
     * @return The lastSeq.
     */
    @Override
    public long getLastSeq() {
      return lastSeq_;
    }
    /**
     * <code>int64 last_seq = 8;</code>
     * @param value The lastSeq to set.
     * @return This builder for chaining.
     */
    public Builder setLastSeq(long value) {

      // Any long is accepted; 0 is left out of the encoded form.
      lastSeq_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>int64 last_seq = 8;</code>
     * @return This builder for chaining.
     */
    public Builder clearLastSeq() {

      lastSeq_ = 0L;
      onChanged();
      return this;
    }

    private Object lastMsgAbstract_ = "";
    /**
     * <code>string last_msg_abstract = 9;</code>
     * @return The lastMsgAbstract.
     */
    public String getLastMsgAbstract() {
      Object ref = lastMsgAbstract_;
      if (!(ref instanceof String)) {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        lastMsgAbstract_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string last_msg_abstract = 9;</code>
     * @return The bytes for lastMsgAbstract.
     */
    public ByteString
        getLastMsgAbstractBytes() {
      Object ref = lastMsgAbstract_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        lastMsgAbstract_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string last_msg_abstract = 9;</code>
     * @param value The lastMsgAbstract to set.
     * @return This builder for chaining.
     */
    public Builder setLastMsgAbstract(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }

      // null is rejected; an empty last_msg_abstract is not written to the wire.
      lastMsgAbstract_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string last_msg_abstract = 9;</code>
     * @return This builder for chaining.
     */
    public Builder clearLastMsgAbstract() {

      lastMsgAbstract_ = getDefaultInstance().getLastMsgAbstract();
      onChanged();
      return this;
    }
    /**
     * <code>string last_msg_abstract = 9;</code>
     * @param value The bytes for lastMsgAbstract to set.
     * @return This builder for chaining.
     */
    public Builder setLastMsgAbstractBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Invalid UTF-8 is rejected before the bytes are stored, as in setAvatarBytes.
  checkByteStringIsUtf8(value);

      lastMsgAbstract_ = value;
      onChanged();
      return this;
    }

    private ChatBoxHomePage homePage_;
    /**
     * Keeps the same at-most-one-of-two ownership as setting_ and settingBuilder_.
     */
    private SingleFieldBuilderV3<ChatBoxHomePage, ChatBoxHomePage.Builder, ChatBoxHomePageOrBuilder> homePageBuilder_;
    /**
     * <code>.kim.chat.box.v3.ChatBoxHomePage home_page = 10;</code>
     * @return Whether the homePage field is set.
     */
    public boolean hasHomePage() {
      // Returns true once getHomePageBuilder has created a field builder, even if nothing has been
      // set through it.
      return homePageBuilder_ != null || homePage_ != null;
    }
    /**
     * <code>.kim.chat.box.v3.ChatBoxHomePage home_page = 10;</code>
     * @return The homePage.
     */
    public ChatBoxHomePage getHomePage() {
      if (homePageBuilder_ == null) {
        return homePage_ == null ? ChatBoxHomePage.getDefaultInstance() : homePage_;
      } else {
        return homePageBuilder_.getMessage();
      }
    }
    /**
     * <code>.kim.chat.box.v3.ChatBoxHomePage home_page = 10;</code>
     */
    public Builder setHomePage(ChatBoxHomePage value) {
      if (homePageBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        homePage_ = value;
        onChanged();
      } else {
        homePageBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     * <code>.kim.chat.box.v3.ChatBoxHomePage home_page = 10;</code>
     */
    public Builder setHomePage(
        ChatBoxHomePage.Builder builderForValue) {
      if (homePageBuilder_ == null) {
        homePage_ = builderForValue.build();
        onChanged();
      } else {
        homePageBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <code>.kim.chat.box.v3.ChatBoxHomePage home_page = 10;</code>
     */
    public Builder mergeHomePage(ChatBoxHomePage value) {
      // Combines an existing home page with value into a new message, or adopts value when none is
      // set yet.
      if (homePageBuilder_ == null) {
        if (homePage_ != null) {
          homePage_ =
            ChatBoxHomePage.newBuilder(homePage_).mergeFrom(value).buildPartial();
        } else {
          homePage_ = value;
        }
        onChanged();
      } else {
        homePageBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * <code>.kim.chat.box.v3.ChatBoxHomePage home_page = 10;</code>
     */
    public Builder clearHomePage() {
      // Dropping the field builder makes hasHomePage false and detaches builders handed out
      // earlier.
      if (homePageBuilder_ == null) {
        homePage_ = null;
        onChanged();
      } else {
        homePage_ = null;
        homePageBuilder_ = null;
      }

      return this;
    }
    /**
     * <code>.kim.chat.box.v3.ChatBoxHomePage home_page = 10;</code>
     */
    public ChatBoxHomePage.Builder getHomePageBuilder() {

      onChanged();
      return getHomePageFieldBuilder().getBuilder();
    }
    /**
     * <code>.kim.chat.box.v3.ChatBoxHomePage home_page = 10;</code>
     */
    public ChatBoxHomePageOrBuilder getHomePageOrBuilder() {
      if (homePageBuilder_ != null) {
        return homePageBuilder_.getMessageOrBuilder();
      } else {
        return homePage_ == null ?
            ChatBoxHomePage.getDefaultInstance() : homePage_;
      }
    }
    /**
     * <code>.kim.chat.box.v3.ChatBoxHomePage home_page = 10;</code>
     */
    private SingleFieldBuilderV3<ChatBoxHomePage, ChatBoxHomePage.Builder, ChatBoxHomePageOrBuilder>
        getHomePageFieldBuilder() {
      // Created lazily from the current home page, after which homePage_ is set to null and the
      // field builder owns the value.
      if (homePageBuilder_ == null) {
        homePageBuilder_ = new SingleFieldBuilderV3<ChatBoxHomePage, ChatBoxHomePage.Builder, ChatBoxHomePageOrBuilder>(
                getHomePage(),
                getParentForChildren(),
                isClean());
        homePage_ = null;
      }
      return homePageBuilder_;
    }
    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      // Replaces the whole unknown set, while mergeUnknownFields below adds to it.
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }

  }

  /**
   * The shared all-defaults message, created once in the static initializer. getDefaultInstance
   * returns it, and the identity checks in toBuilder and mergeFrom test against it.
   */
  private static final BoxInfoV3 DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new BoxInfoV3();
  }

  public static BoxInfoV3 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * All parse paths end here: a fresh builder reads the input and buildPartial returns the result.
   * On failure, the message read so far is attached to the exception through setUnfinishedMessage,
   * so callers can inspect the partial data.
   */
  private static final Parser<BoxInfoV3>
      PARSER = new AbstractParser<BoxInfoV3>() {
    @Override
    public BoxInfoV3 parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        // Converted so that parse failures reach callers only as InvalidProtocolBufferException.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        // An I/O error from the stream is wrapped with the partial message attached, like the
        // other failures.
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      return builder.buildPartial();
    }
  };

  public static Parser<BoxInfoV3> parser() {
    // Returns the same shared PARSER for generic code that works with Parser objects.
    return PARSER;
  }

  @Override
  public Parser<BoxInfoV3> getParserForType() {
    return PARSER;
  }

  @Override
  public BoxInfoV3 getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
