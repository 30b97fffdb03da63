/*
 * Holds a request about a chat call event and converts it to and from the protobuf wire format.
 * Its fields are a 64-bit chat id, a ChatType enum number, an event type string, an optional
 * operator Identity, a wpsUa string and a repeated list of target Identity entries. Message
 * instances get their fields from the nested Builder, whose buildPartial copies each field across.
 * Parsing runs through PARSER, which feeds a fresh Builder through the tag-switch mergeFrom.
 * Serialization writes non-default scalars in field-number order, then preserved unknown fields,
 * and the size and hash are cached on the instance once computed.
 */
package com.velberia.kim.proto.call.v3;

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
import com.velberia.kim.proto.chat.v3alpha1.ChatType;
import com.velberia.kim.proto.identity.v3.Identity;
import com.velberia.kim.proto.identity.v3.IdentityOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Read side of the request. Fields come either from the no-arg constructor (defaults) or from
 * Builder.buildPartial, and the string getters switch each string field between its String and
 * UTF-8 ByteString forms on demand.
 */
public final class HandleChatCallEventRequest extends GeneratedMessageV3
    implements
    HandleChatCallEventRequestOrBuilder {

  private static final long serialVersionUID = 0L;

  /**
   * Hands the builder to the superclass; the message's own fields are then assigned one by one in
   * Builder.buildPartial.
   */
  private HandleChatCallEventRequest(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }

  /**
   * Used for DEFAULT_INSTANCE and newInstance, so it sets the proto3 defaults: enum 0, empty
   * strings and an empty list. chatId_ stays 0 and operator_ stays null, which hasOperator reads
   * as unset.
   */
  private HandleChatCallEventRequest() {
    chatType_ = 0;
    eventType_ = "";
    wpsUa_ = "";
    targetsId_ = Collections.emptyList();
  }

  /**
   * Hook the protobuf runtime calls to obtain a blank instance of this message type.
   */
  @Override
  protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
    return new HandleChatCallEventRequest();
  }

  @Override
  public final UnknownFieldSet getUnknownFields() {
    return this.unknownFields;
  }

  /**
   * The descriptor is held in a static field of CallType and is shared by the message and its
   * Builder.
   */
  public static final Descriptors.Descriptor
      getDescriptor() {
    return CallType.internal_static_call_v3_HandleChatCallEventRequest_descriptor;
  }

  /**
   * Prepares the reflection accessor table on first use so generic getField/setField calls can
   * reach this class and its Builder.
   */
  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return CallType.internal_static_call_v3_HandleChatCallEventRequest_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            HandleChatCallEventRequest.class, HandleChatCallEventRequest.Builder.class);
  }

  public static final int CHAT_ID_FIELD_NUMBER = 1;
  /**
   * Zero doubles as "not set": writeTo and getSerializedSize skip it, and Builder.mergeFrom does
   * not copy it over an existing value.
   */
  private long chatId_;
  
  @Override
  public long getChatId() {
    return chatId_;
  }

  public static final int CHAT_TYPE_FIELD_NUMBER = 2;
  /**
   * Raw enum number, kept even when ChatType has no constant for it, so a value read from the wire
   * is written back unchanged by writeTo.
   */
  private int chatType_;
  
  @Override public int getChatTypeValue() {
    return chatType_;
  }
  
  /**
   * Maps the raw number to a constant. When valueOf yields null for a number the enum does not
   * define, UNRECOGNIZED is returned, while getChatTypeValue still gives the raw number.
   */
  @Override public ChatType getChatType() {
    @SuppressWarnings("deprecation")
    ChatType result = ChatType.valueOf(chatType_);
    return result == null ? ChatType.UNRECOGNIZED : result;
  }

  public static final int EVENT_TYPE_FIELD_NUMBER = 3;
  /**
   * Holds either a String or a UTF-8 ByteString for the same text. The getters replace one form
   * with the other as a cache, and volatile makes the replaced reference visible to other threads.
   */
  private volatile Object eventType_;
  
  /**
   * If the field still holds bytes read from the wire, they are decoded once and the String is
   * stored back, so later calls return it directly.
   */
  @Override
  public String getEventType() {
    Object ref = eventType_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      eventType_ = s;
      return s;
    }
  }
  
  /**
   * Reverse of getEventType: encodes the String once, caches the ByteString in the same field and
   * returns it, so writeTo can reuse the bytes.
   */
  @Override
  public ByteString
      getEventTypeBytes() {
    Object ref = eventType_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      eventType_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int OPERATOR_FIELD_NUMBER = 4;
  /**
   * Null means the operator was never set. That is distinct from being set to an empty Identity,
   * which is still written as field 4.
   */
  private Identity operator_;
  
  @Override
  public boolean hasOperator() {
    return operator_ != null;
  }
  
  /**
   * Returns the default Identity rather than null when unset, so callers must use hasOperator to
   * tell the two apart.
   */
  @Override
  public Identity getOperator() {
    return operator_ == null ? Identity.getDefaultInstance() : operator_;
  }
  
  @Override
  public IdentityOrBuilder getOperatorOrBuilder() {
    return getOperator();
  }

  public static final int WPS_UA_FIELD_NUMBER = 5;
  /**
   * Same String/ByteString dual form and lazy caching as eventType_.
   */
  private volatile Object wpsUa_;
  
  @Override
  public String getWpsUa() {
    Object ref = wpsUa_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      wpsUa_ = s;
      return s;
    }
  }
  
  @Override
  public ByteString
      getWpsUaBytes() {
    Object ref = wpsUa_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      wpsUa_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int TARGETS_ID_FIELD_NUMBER = 6;
  /**
   * The getters return this list object itself without copying or wrapping it.
   */
  private List<Identity> targetsId_;
  
  @Override
  public List<Identity> getTargetsIdList() {
    return targetsId_;
  }
  
  @Override
  public List<? extends IdentityOrBuilder> 
      getTargetsIdOrBuilderList() {
    return targetsId_;
  }
  
  @Override
  public int getTargetsIdCount() {
    // Count of entries, so valid indexes for getTargetsId run from 0 to this value minus one.
    return targetsId_.size();
  }
  
  @Override
  public Identity getTargetsId(int index) {
    // Standard List access; an index outside the list throws IndexOutOfBoundsException.
    return targetsId_.get(index);
  }
  
  @Override
  public IdentityOrBuilder getTargetsIdOrBuilder(
      int index) {
    return targetsId_.get(index);
  }

  /**
   * Cache for isInitialized: -1 means not yet checked, 1 means initialized and 0 means not. This
   * message has no required fields, so the first check stores 1.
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

  /**
   * Writes each field as a tag followed by its value. Scalars and strings equal to their defaults
   * are left out entirely, so a chatId of 0 writes nothing, while a chatId of 5 writes tag byte 8
   * followed by varint 5.
   */
  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    if (chatId_ != 0L) {
      output.writeInt64(1, chatId_);
    }
    // The enum is skipped only when it equals the number of CHAT_TYPE_UNSPECIFIED; unknown numbers
    // are still written.
    if (chatType_ != ChatType.CHAT_TYPE_UNSPECIFIED.getNumber()) {
      output.writeEnum(2, chatType_);
    }
    if (!GeneratedMessageV3.isStringEmpty(eventType_)) {
      GeneratedMessageV3.writeString(output, 3, eventType_);
    }
    // Written whenever present, even if the Identity is empty, so presence survives a round trip.
    if (operator_ != null) {
      output.writeMessage(4, getOperator());
    }
    if (!GeneratedMessageV3.isStringEmpty(wpsUa_)) {
      GeneratedMessageV3.writeString(output, 5, wpsUa_);
    }
    // Each target becomes its own field-6 entry, in list order, so parsing rebuilds the same
    // sequence.
    for (int i = 0; i < targetsId_.size(); i++) {
      output.writeMessage(6, targetsId_.get(i));
    }
    // Unknown fields collected during parsing are appended last so they are not lost on
    // re-serialization.
    unknownFields.writeTo(output);
  }

  /**
   * Size is cached in the inherited memoizedSize, where -1 means not computed. Each condition must
   * match writeTo exactly, because this value is used as the length prefix when this message is
   * nested in another.
   */
  @Override
  public int getSerializedSize() {
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (chatId_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(1, chatId_);
    }
    if (chatType_ != ChatType.CHAT_TYPE_UNSPECIFIED.getNumber()) {
      size += CodedOutputStream
        .computeEnumSize(2, chatType_);
    }
    if (!GeneratedMessageV3.isStringEmpty(eventType_)) {
      size += GeneratedMessageV3.computeStringSize(3, eventType_);
    }
    if (operator_ != null) {
      size += CodedOutputStream
        .computeMessageSize(4, getOperator());
    }
    if (!GeneratedMessageV3.isStringEmpty(wpsUa_)) {
      size += GeneratedMessageV3.computeStringSize(5, wpsUa_);
    }
    for (int i = 0; i < targetsId_.size(); i++) {
      size += CodedOutputStream
        .computeMessageSize(6, targetsId_.get(i));
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  /**
   * Field-by-field comparison; objects of other types fall back to the superclass comparison.
   */
  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof HandleChatCallEventRequest)) {
      return super.equals(obj);
    }
    HandleChatCallEventRequest other = (HandleChatCallEventRequest) obj;

    if (getChatId()
        != other.getChatId()) return false;
    // Compares raw enum numbers, so two different unrecognized values are unequal even though
    // getChatType returns UNRECOGNIZED for both.
    if (chatType_ != other.chatType_) return false;
    if (!getEventType()
        .equals(other.getEventType())) return false;
    // An unset operator and an operator set to an empty Identity make two requests unequal.
    if (hasOperator() != other.hasOperator()) return false;
    if (hasOperator()) {
      if (!getOperator()
          .equals(other.getOperator())) return false;
    }
    if (!getWpsUa()
        .equals(other.getWpsUa())) return false;
    if (!getTargetsIdList()
        .equals(other.getTargetsIdList())) return false;
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  /**
   * The hash is cached in memoizedHashCode, where 0 means not computed; a hash that happens to
   * come out as 0 is recomputed on every call.
   */
  @Override
  public int hashCode() {
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Mixes in the descriptor, then each field number and field value, using prime multipliers so
    // that equal values in different fields produce different hashes.
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + CHAT_ID_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getChatId());
    hash = (37 * hash) + CHAT_TYPE_FIELD_NUMBER;
    hash = (53 * hash) + chatType_;
    hash = (37 * hash) + EVENT_TYPE_FIELD_NUMBER;
    hash = (53 * hash) + getEventType().hashCode();
    if (hasOperator()) {
      hash = (37 * hash) + OPERATOR_FIELD_NUMBER;
      hash = (53 * hash) + getOperator().hashCode();
    }
    hash = (37 * hash) + WPS_UA_FIELD_NUMBER;
    hash = (53 * hash) + getWpsUa().hashCode();
    // Targets are hashed only when non-empty, which stays consistent with equals because any two
    // empty lists are equal.
    if (getTargetsIdCount() > 0) {
      hash = (37 * hash) + TARGETS_ID_FIELD_NUMBER;
      hash = (53 * hash) + getTargetsIdList().hashCode();
    }
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Each parseFrom overload delegates to PARSER; the ByteBuffer, ByteString and byte array forms
   * throw InvalidProtocolBufferException on malformed input.
   */
  public static HandleChatCallEventRequest parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static HandleChatCallEventRequest parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static HandleChatCallEventRequest parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static HandleChatCallEventRequest parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static HandleChatCallEventRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static HandleChatCallEventRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * Stream forms go through the library helper, which reports read failures as IOException instead
   * of wrapping them.
   */
  public static HandleChatCallEventRequest parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static HandleChatCallEventRequest parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix first, then parses exactly that many bytes as one message, so
   * several messages can follow each other on one stream.
   */
  public static HandleChatCallEventRequest parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static HandleChatCallEventRequest parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static HandleChatCallEventRequest parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static HandleChatCallEventRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  /**
   * Starts from DEFAULT_INSTANCE, whose toBuilder returns a fresh empty Builder without merging.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * Copies the prototype into a new Builder using mergeFrom rules, so only its non-default fields
   * are transferred.
   */
  public static Builder newBuilder(HandleChatCallEventRequest prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  /**
   * Skipping the merge for the default instance avoids a pointless copy of an empty message.
   */
  @Override
  public Builder toBuilder() {
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  /**
   * Builder attached to a parent, so changes made through it are reported to the enclosing
   * builder.
   */
  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Mutable counterpart of the message. Each message-typed field lives either in a plain field or
   * in a lazily created field builder: while the field builder exists the plain field is null, and
   * reads and writes go through the builder.
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      HandleChatCallEventRequestOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return CallType.internal_static_call_v3_HandleChatCallEventRequest_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return CallType.internal_static_call_v3_HandleChatCallEventRequest_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              HandleChatCallEventRequest.class, HandleChatCallEventRequest.Builder.class);
    }
    private Builder() {
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
    }
    /**
     * Resets every field to its default. The operator field builder is dropped, while the targets
     * field builder is kept and emptied, and clearing bit 0x1 makes the next list change copy the
     * shared empty list first.
     */
    @Override
    public Builder clear() {
      super.clear();
      chatId_ = 0L;

      chatType_ = 0;

      eventType_ = "";

      if (operatorBuilder_ == null) {
        operator_ = null;
      } else {
        operator_ = null;
        operatorBuilder_ = null;
      }
      wpsUa_ = "";

      if (targetsIdBuilder_ == null) {
        targetsId_ = Collections.emptyList();
      } else {
        targetsId_ = null;
        targetsIdBuilder_.clear();
      }
      bitField0_ = (bitField0_ & ~0x00000001);
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return CallType.internal_static_call_v3_HandleChatCallEventRequest_descriptor;
    }

    @Override
    public HandleChatCallEventRequest getDefaultInstanceForType() {
      return HandleChatCallEventRequest.getDefaultInstance();
    }

    /**
     * The initialization check passes for every instance here, because the message's isInitialized
     * only ever records true.
     */
    @Override
    public HandleChatCallEventRequest build() {
      HandleChatCallEventRequest result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    /**
     * Copies fields into a new message without the initialization check. String fields are passed
     * in whichever form they currently hold.
     */
    @Override
    public HandleChatCallEventRequest buildPartial() {
      HandleChatCallEventRequest result = new HandleChatCallEventRequest(this);
      result.chatId_ = chatId_;
      result.chatType_ = chatType_;
      result.eventType_ = eventType_;
      if (operatorBuilder_ == null) {
        result.operator_ = operator_;
      } else {
        result.operator_ = operatorBuilder_.build();
      }
      result.wpsUa_ = wpsUa_;
      // If this builder owns a mutable list (bit 0x1), it is wrapped unmodifiable and the bit is
      // cleared. A later edit in this builder then copies the list first, so the built message's
      // list stays as it was at build time.
      if (targetsIdBuilder_ == null) {
        if (((bitField0_ & 0x00000001) != 0)) {
          targetsId_ = Collections.unmodifiableList(targetsId_);
          bitField0_ = (bitField0_ & ~0x00000001);
        }
        result.targetsId_ = targetsId_;
      } else {
        result.targetsId_ = targetsIdBuilder_.build();
      }
      // Tells the runtime a message was built from this builder.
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
    /**
     * Same-type messages take the typed merge below; any other Message is merged field by field
     * through reflection in the superclass.
     */
    @Override
    public Builder mergeFrom(Message other) {
      if (other instanceof HandleChatCallEventRequest) {
        return mergeFrom((HandleChatCallEventRequest)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    /**
     * Merges proto3 style: non-default scalars and strings overwrite, the operator merges
     * recursively and targets are appended. For example, if this builder holds targets [A] and the
     * other holds [B, C], the result is [A, B, C].
     */
    public Builder mergeFrom(HandleChatCallEventRequest other) {
      if (other == HandleChatCallEventRequest.getDefaultInstance()) return this;
      if (other.getChatId() != 0L) {
        setChatId(other.getChatId());
      }
      if (other.chatType_ != 0) {
        setChatTypeValue(other.getChatTypeValue());
      }
      if (!other.getEventType().isEmpty()) {
        // Copies the other message's raw String or ByteString reference directly, so no decoding
        // happens here.
        eventType_ = other.eventType_;
        onChanged();
      }
      if (other.hasOperator()) {
        mergeOperator(other.getOperator());
      }
      if (!other.getWpsUa().isEmpty()) {
        wpsUa_ = other.wpsUa_;
        onChanged();
      }
      if (targetsIdBuilder_ == null) {
        if (!other.targetsId_.isEmpty()) {
          // When this builder's list is empty, it adopts the other message's list without copying.
          // The ownership bit is cleared so any later change copies it before editing.
          if (targetsId_.isEmpty()) {
            targetsId_ = other.targetsId_;
            bitField0_ = (bitField0_ & ~0x00000001);
          } else {
            ensureTargetsIdIsMutable();
            targetsId_.addAll(other.targetsId_);
          }
          onChanged();
        }
      } else {
        if (!other.targetsId_.isEmpty()) {
          // An empty field builder is discarded so the other list can be adopted without copying.
          // The field builder is recreated only when the runtime's alwaysUseFieldBuilders flag is
          // set.
          if (targetsIdBuilder_.isEmpty()) {
            targetsIdBuilder_.dispose();
            targetsIdBuilder_ = null;
            targetsId_ = other.targetsId_;
            bitField0_ = (bitField0_ & ~0x00000001);
            targetsIdBuilder_ = 
              GeneratedMessageV3.alwaysUseFieldBuilders ?
                 getTargetsIdFieldBuilder() : null;
          } else {
            targetsIdBuilder_.addAllMessages(other.targetsId_);
          }
        }
      }
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    /**
     * No field of this message is required, so the builder is always initialized.
     */
    @Override
    public final boolean isInitialized() {
      return true;
    }

    /**
     * Reads tags until the input ends. Each tag is the field number shifted left by three,
     * combined with the wire type; for example, 26 is field 3 (3 << 3 = 24) plus wire type 2 for
     * length-delimited data.
     */
    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // A null registry is rejected up front rather than failing later inside a nested
      // readMessage.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            // readTag returns 0 at the end of input, which ends the loop.
            case 0:
              done = true;
              break;
            // Field 1 with varint wire type: 1 << 3 = 8.
            case 8: {

              chatId_ = input.readInt64();

              break;
            } 
            case 16: {
              // The number is stored without checking it against ChatType, so unrecognized values
              // are kept.
              int rawValue = input.readEnum();

              chatType_ = rawValue;

              break;
            } 
            case 26: {
              // Throws InvalidProtocolBufferException if the bytes are not valid UTF-8.
              String s = input.readStringRequireUtf8();

              eventType_ = s;

              break;
            } 
            case 34: {
              // Merges into the operator field builder, so a field 4 that appears more than once
              // is combined rather than replaced.
              input.readMessage(
                  getOperatorFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } 
            case 42: {
              String s = input.readStringRequireUtf8();

              wpsUa_ = s;

              break;
            } 
            // Field 6, 6 << 3 | 2 = 50. Each occurrence appends one Identity.
            case 50: {
              Identity m =
                  input.readMessage(
                      Identity.parser(),
                      extensionRegistry);
              if (targetsIdBuilder_ == null) {
                ensureTargetsIdIsMutable();
                targetsId_.add(m);
              } else {
                targetsIdBuilder_.addMessage(m);
              }
              break;
            } 
            // Unrecognized tags are kept as unknown fields. parseUnknownField returns false for an
            // end-group tag, which stops the loop.
            default: {
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; 
              }
              break;
            }
          } 
        } 
      } catch (InvalidProtocolBufferException e) {
        // Gives back the original IOException when the protobuf exception is only wrapping one.
        throw e.unwrapIOException();
      } finally {
        // Runs even when parsing fails part way, so a parent builder still learns about the fields
        // that were already merged.
        onChanged();
      } 
      return this;
    }
    /**
     * Bit 0x1 set means targetsId_ is an ArrayList owned by this builder that may be edited in
     * place; when clear, the list may be shared and must be copied before any change.
     */
    private int bitField0_;

    private long chatId_ ;
    
    @Override
    public long getChatId() {
      return chatId_;
    }
    /**
     * Like every setter here, calls onChanged so a parent builder sees the modification.
     */
    public Builder setChatId(long value) {
      
      chatId_ = value;
      onChanged();
      return this;
    }
    public Builder clearChatId() {
      
      chatId_ = 0L;
      onChanged();
      return this;
    }

    private int chatType_ = 0;
    
    @Override public int getChatTypeValue() {
      return chatType_;
    }
    /**
     * Accepts any int, including numbers ChatType does not define.
     */
    public Builder setChatTypeValue(int value) {
      
      chatType_ = value;
      onChanged();
      return this;
    }
    
    @Override
    public ChatType getChatType() {
      @SuppressWarnings("deprecation")
      ChatType result = ChatType.valueOf(chatType_);
      return result == null ? ChatType.UNRECOGNIZED : result;
    }
    /**
     * Null is rejected; otherwise the enum constant's number is stored.
     */
    public Builder setChatType(ChatType value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      chatType_ = value.getNumber();
      onChanged();
      return this;
    }
    public Builder clearChatType() {
      
      chatType_ = 0;
      onChanged();
      return this;
    }

    /**
     * Same String/ByteString dual form as the message field, without volatile, since a builder is
     * used from one place at a time.
     */
    private Object eventType_ = "";
    
    @Override
    public String getEventType() {
      Object ref = eventType_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        eventType_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    
    @Override
    public ByteString
        getEventTypeBytes() {
      Object ref = eventType_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        eventType_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public Builder setEventType(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      eventType_ = value;
      onChanged();
      return this;
    }
    /**
     * Resets to the default instance's value, the empty string set by the no-arg constructor.
     */
    public Builder clearEventType() {
      
      eventType_ = getDefaultInstance().getEventType();
      onChanged();
      return this;
    }
    /**
     * Rejects bytes that are not valid UTF-8, so the later decode in getEventType and the write in
     * writeTo see well-formed text.
     */
    public Builder setEventTypeBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      
      eventType_ = value;
      onChanged();
      return this;
    }

    private Identity operator_;
    /**
     * Created only on demand by getOperatorFieldBuilder; while it exists, operator_ stays null.
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        Identity, Identity.Builder, IdentityOrBuilder> operatorBuilder_;
    
    @Override
    public boolean hasOperator() {
      // True as soon as a field builder exists, even if nothing was set on it.
      return operatorBuilder_ != null || operator_ != null;
    }
    
    @Override
    public Identity getOperator() {
      if (operatorBuilder_ == null) {
        return operator_ == null ? Identity.getDefaultInstance() : operator_;
      } else {
        return operatorBuilder_.getMessage();
      }
    }
    /**
     * In plain mode the value replaces any earlier operator; in builder mode the field builder
     * takes the value instead.
     */
    public Builder setOperator(Identity value) {
      if (operatorBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        operator_ = value;
        onChanged();
      } else {
        operatorBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     * Builds the given builder immediately, so later changes to builderForValue do not affect this
     * request.
     */
    public Builder setOperator(
        Identity.Builder builderForValue) {
      if (operatorBuilder_ == null) {
        operator_ = builderForValue.build();
        onChanged();
      } else {
        operatorBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * With an existing operator, the two are combined through an Identity builder; with none,
     * value is adopted as is.
     */
    public Builder mergeOperator(Identity value) {
      if (operatorBuilder_ == null) {
        if (operator_ != null) {
          operator_ =
            Identity.newBuilder(operator_).mergeFrom(value).buildPartial();
        } else {
          operator_ = value;
        }
        onChanged();
      } else {
        operatorBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * Drops the field builder as well, so hasOperator returns false afterwards.
     */
    public Builder clearOperator() {
      if (operatorBuilder_ == null) {
        operator_ = null;
        onChanged();
      } else {
        operator_ = null;
        operatorBuilder_ = null;
      }

      return this;
    }
    /**
     * Creates the field builder on first use, which makes hasOperator true even if the returned
     * builder is never changed.
     */
    public Identity.Builder getOperatorBuilder() {
      
      onChanged();
      return getOperatorFieldBuilder().getBuilder();
    }
    
    @Override
    public IdentityOrBuilder getOperatorOrBuilder() {
      if (operatorBuilder_ != null) {
        return operatorBuilder_.getMessageOrBuilder();
      } else {
        return operator_ == null ?
            Identity.getDefaultInstance() : operator_;
      }
    }
    private com.google.protobuf.SingleFieldBuilderV3<
        Identity, Identity.Builder, IdentityOrBuilder>
        getOperatorFieldBuilder() {
      // Seeds the field builder with the current operator (the default Identity if unset), then
      // nulls operator_ so only one copy stays active.
      if (operatorBuilder_ == null) {
        operatorBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            Identity, Identity.Builder, IdentityOrBuilder>(
                getOperator(),
                getParentForChildren(),
                isClean());
        operator_ = null;
      }
      return operatorBuilder_;
    }

    private Object wpsUa_ = "";
    
    @Override
    public String getWpsUa() {
      Object ref = wpsUa_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        wpsUa_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    
    @Override
    public ByteString
        getWpsUaBytes() {
      Object ref = wpsUa_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        wpsUa_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public Builder setWpsUa(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      wpsUa_ = value;
      onChanged();
      return this;
    }
    public Builder clearWpsUa() {
      
      wpsUa_ = getDefaultInstance().getWpsUa();
      onChanged();
      return this;
    }
    public Builder setWpsUaBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      
      wpsUa_ = value;
      onChanged();
      return this;
    }

    /**
     * Starts as the shared immutable empty list with bit 0x1 clear, so the first add makes a
     * private copy.
     */
    private List<Identity> targetsId_ =
      Collections.emptyList();
    /**
     * Copies the current list into a new ArrayList and sets bit 0x1. For example, after mergeFrom
     * adopted another message's list, the next add copies it first, so that message's list is not
     * changed.
     */
    private void ensureTargetsIdIsMutable() {
      if (!((bitField0_ & 0x00000001) != 0)) {
        targetsId_ = new ArrayList<Identity>(targetsId_);
        bitField0_ |= 0x00000001;
       }
    }

    private com.google.protobuf.RepeatedFieldBuilderV3<
        Identity, Identity.Builder, IdentityOrBuilder> targetsIdBuilder_;

    
    /**
     * Returns an unmodifiable view in plain mode, so callers cannot change the builder's list
     * through it.
     */
    @Override
    public List<Identity> getTargetsIdList() {
      if (targetsIdBuilder_ == null) {
        return Collections.unmodifiableList(targetsId_);
      } else {
        return targetsIdBuilder_.getMessageList();
      }
    }
    
    @Override
    public int getTargetsIdCount() {
      if (targetsIdBuilder_ == null) {
        return targetsId_.size();
      } else {
        return targetsIdBuilder_.getCount();
      }
    }
    
    @Override
    public Identity getTargetsId(int index) {
      if (targetsIdBuilder_ == null) {
        return targetsId_.get(index);
      } else {
        return targetsIdBuilder_.getMessage(index);
      }
    }
    /**
     * The index must already exist; List.set throws IndexOutOfBoundsException otherwise.
     */
    public Builder setTargetsId(
        int index, Identity value) {
      if (targetsIdBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureTargetsIdIsMutable();
        targetsId_.set(index, value);
        onChanged();
      } else {
        targetsIdBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     * Builds builderForValue right away and stores the resulting message, not the builder.
     */
    public Builder setTargetsId(
        int index, Identity.Builder builderForValue) {
      if (targetsIdBuilder_ == null) {
        ensureTargetsIdIsMutable();
        targetsId_.set(index, builderForValue.build());
        onChanged();
      } else {
        targetsIdBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * Appends after making sure the list is owned by this builder.
     */
    public Builder addTargetsId(Identity value) {
      if (targetsIdBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureTargetsIdIsMutable();
        targetsId_.add(value);
        onChanged();
      } else {
        targetsIdBuilder_.addMessage(value);
      }
      return this;
    }
    /**
     * Inserts at index, shifting later entries right; the index may equal the current count to
     * append.
     */
    public Builder addTargetsId(
        int index, Identity value) {
      if (targetsIdBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureTargetsIdIsMutable();
        targetsId_.add(index, value);
        onChanged();
      } else {
        targetsIdBuilder_.addMessage(index, value);
      }
      return this;
    }
    public Builder addTargetsId(
        Identity.Builder builderForValue) {
      if (targetsIdBuilder_ == null) {
        ensureTargetsIdIsMutable();
        targetsId_.add(builderForValue.build());
        onChanged();
      } else {
        targetsIdBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    public Builder addTargetsId(
        int index, Identity.Builder builderForValue) {
      if (targetsIdBuilder_ == null) {
        ensureTargetsIdIsMutable();
        targetsId_.add(index, builderForValue.build());
        onChanged();
      } else {
        targetsIdBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * Makes the list mutable, then lets the library helper append each value in iteration order.
     */
    public Builder addAllTargetsId(
        Iterable<? extends Identity> values) {
      if (targetsIdBuilder_ == null) {
        ensureTargetsIdIsMutable();
        com.google.protobuf.AbstractMessageLite.Builder.addAll(
            values, targetsId_);
        onChanged();
      } else {
        targetsIdBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * Returns to the shared empty list and clears the ownership bit instead of emptying the old
     * list in place, since that list may be shared with a built message.
     */
    public Builder clearTargetsId() {
      if (targetsIdBuilder_ == null) {
        targetsId_ = Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000001);
        onChanged();
      } else {
        targetsIdBuilder_.clear();
      }
      return this;
    }
    /**
     * Removes the entry at index and shifts later entries left.
     */
    public Builder removeTargetsId(int index) {
      if (targetsIdBuilder_ == null) {
        ensureTargetsIdIsMutable();
        targetsId_.remove(index);
        onChanged();
      } else {
        targetsIdBuilder_.remove(index);
      }
      return this;
    }
    /**
     * Switches targets to field-builder mode if needed and returns a live builder for that entry.
     */
    public Identity.Builder getTargetsIdBuilder(
        int index) {
      return getTargetsIdFieldBuilder().getBuilder(index);
    }
    
    @Override
    public IdentityOrBuilder getTargetsIdOrBuilder(
        int index) {
      if (targetsIdBuilder_ == null) {
        return targetsId_.get(index);  } else {
        return targetsIdBuilder_.getMessageOrBuilder(index);
      }
    }
    
    @Override
    public List<? extends IdentityOrBuilder> 
         getTargetsIdOrBuilderList() {
      if (targetsIdBuilder_ != null) {
        return targetsIdBuilder_.getMessageOrBuilderList();
      } else {
        return Collections.unmodifiableList(targetsId_);
      }
    }
    /**
     * Appends a default Identity and returns its builder, so the new entry is filled in place.
     */
    public Identity.Builder addTargetsIdBuilder() {
      return getTargetsIdFieldBuilder().addBuilder(
          Identity.getDefaultInstance());
    }
    public Identity.Builder addTargetsIdBuilder(
        int index) {
      return getTargetsIdFieldBuilder().addBuilder(
          index, Identity.getDefaultInstance());
    }
    public List<Identity.Builder> 
         getTargetsIdBuilderList() {
      return getTargetsIdFieldBuilder().getBuilderList();
    }
    private com.google.protobuf.RepeatedFieldBuilderV3<
        Identity, Identity.Builder, IdentityOrBuilder> 
        getTargetsIdFieldBuilder() {
      // Passes the ownership bit so the field builder knows whether it may edit the list in place,
      // then nulls targetsId_ so only the field builder holds the entries.
      if (targetsIdBuilder_ == null) {
        targetsIdBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<
            Identity, Identity.Builder, IdentityOrBuilder>(
                targetsId_,
                ((bitField0_ & 0x00000001) != 0),
                getParentForChildren(),
                isClean());
        targetsId_ = null;
      }
      return targetsIdBuilder_;
    }
    /**
     * Plain pass-through to the superclass, kept so the return type is this Builder.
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
   * Shared empty message behind getDefaultInstance, newBuilder and the "nothing to merge" shortcut
   * in mergeFrom.
   */
  private static final HandleChatCallEventRequest DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new HandleChatCallEventRequest();
  }

  public static HandleChatCallEventRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Parses by running a fresh Builder through the streaming mergeFrom and returns buildPartial
   * without the initialization check.
   */
  private static final Parser<HandleChatCallEventRequest>
      PARSER = new AbstractParser<HandleChatCallEventRequest>() {
    @Override
    public HandleChatCallEventRequest parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      HandleChatCallEventRequest.Builder builder = HandleChatCallEventRequest.newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // Each failure carries the fields read so far as the unfinished message, so callers can
        // inspect partial input.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        // Reported as InvalidProtocolBufferException so parse callers deal with a single exception
        // type.
        throw e.asInvalidProtocolBufferException()
            .setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      return builder.buildPartial();
    }
  };

  /**
   * The same PARSER instance is returned here and by getParserForType.
   */
  public static Parser<HandleChatCallEventRequest> parser() {
    return PARSER;
  }

  @Override
  public Parser<HandleChatCallEventRequest> getParserForType() {
    return PARSER;
  }

  @Override
  public HandleChatCallEventRequest getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
