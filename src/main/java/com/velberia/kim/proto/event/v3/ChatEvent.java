/*
 * Defines an immutable protocol-buffer message with three fields: a 64-bit chat id, an op type
 * stored as a raw enum number, and an optional Any payload. Bytes enter through the static PARSER,
 * which fills a fresh Builder through its stream-reading mergeFrom and then calls buildPartial.
 * Output goes through writeTo and getSerializedSize, which skip zero or absent fields. Size and
 * hash code are cached on the instance. In the Builder, the payload lives either in a plain field
 * or in a nested field builder that is created on first use, and never in both at once.
 */
package com.velberia.kim.proto.event.v3;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.Any;
import com.google.protobuf.AnyOrBuilder;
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

public final class ChatEvent extends GeneratedMessageV3 implements ChatEventOrBuilder {
  /**
   * Every field is zero or null here; newBuilder starts from this instance, and Builder.mergeFrom
   * checks for it by identity to skip the merge.
   */
  private static final ChatEvent DEFAULT_INSTANCE;
  private static final Parser<ChatEvent> PARSER;
  public static final int CHAT_ID_FIELD_NUMBER = 1;
  public static final int OP_TYPE_FIELD_NUMBER = 2;
  public static final int OP_DATA_FIELD_NUMBER = 3;
  private static final long serialVersionUID = 0L;
  private long chatId_;
  private int opType_;
  /**
   * Null means the payload is absent; getters return the Any default instance instead, so only
   * hasOpData can tell an empty payload from a missing one.
   */
  private Any opData_;
  /**
   * -1 means not yet checked, 1 means initialized and 0 means not; isInitialized below only ever
   * stores 1.
   */
  private byte memoizedIsInitialized = -1;

  public static ChatEvent getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * 0 is the enum number that writeTo and Builder.mergeFrom treat as unset.
   */
  private ChatEvent() {
    this.opType_ = 0;
  }

  protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter parameter) {
    return new ChatEvent();
  }

  public final UnknownFieldSet getUnknownFields() {
    return this.unknownFields;
  }

  public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
    return EventTypeOuterClass.internal_static_event_v3_ChatEvent_descriptor;
  }

  protected FieldAccessorTable internalGetFieldAccessorTable() {
    return EventTypeOuterClass.internal_static_event_v3_ChatEvent_fieldAccessorTable
        .ensureFieldAccessorsInitialized(ChatEvent.class, Builder.class);
  }

  /**
   * The superclass constructor takes the builder's unknown fields; buildPartial copies the
   * declared fields afterwards.
   */
  private ChatEvent(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }

  public static Builder newBuilder() {
    // On the default instance, toBuilder returns an empty Builder without running a merge.
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static Builder newBuilder(ChatEvent prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  public static ChatEvent parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static ChatEvent parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static ChatEvent parseFrom(ByteString data) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static ChatEvent parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static ChatEvent parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static ChatEvent parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static ChatEvent parseFrom(InputStream input) throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }

  public static ChatEvent parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Reads a varint length prefix before the message body, so several messages written one after
   * another can be read back from one stream.
   */
  public static ChatEvent parseDelimitedFrom(InputStream input) throws IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
  }

  public static ChatEvent parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }

  public static ChatEvent parseFrom(CodedInputStream input) throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }

  public static ChatEvent parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }

  static {
    DEFAULT_INSTANCE = new ChatEvent();
    // On each failure path the message read so far is attached with setUnfinishedMessage, so
    // callers can inspect it. A plain IOException is wrapped so that callers only see
    // InvalidProtocolBufferException.
    PARSER = new AbstractParser<ChatEvent>() {
      public ChatEvent parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        Builder builder = ChatEvent.newBuilder();

        try {
          builder.mergeFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          throw e.setUnfinishedMessage(builder.buildPartial());
        } catch (UninitializedMessageException e) {
          throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
        } catch (IOException e) {
          throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
        }

        // No initialization check happens here; isInitialized is always true for this type, so a
        // partial build is also complete.
        return builder.buildPartial();
      }
    };
  }

  public static Parser<ChatEvent> parser() {
    return PARSER;
  }

  public Parser<ChatEvent> getParserForType() {
    return PARSER;
  }

  public long getChatId() {
    return this.chatId_;
  }

  public int getOpTypeValue() {
    return this.opType_;
  }

  public OpType getOpType() {
    // valueOf returns null for numbers outside the enum. UNRECOGNIZED keeps the getter non-null,
    // while getOpTypeValue still returns the raw number.
    OpType result = OpType.valueOf(this.opType_);
    return result == null ? OpType.UNRECOGNIZED : result;
  }

  public boolean hasOpData() {
    return this.opData_ != null;
  }

  public Any getOpData() {
    return this.opData_ == null ? Any.getDefaultInstance() : this.opData_;
  }

  public AnyOrBuilder getOpDataOrBuilder() {
    return this.getOpData();
  }

  /**
   * No branch ever stores 0, so after the first call this returns true from the cache.
   */
  public final boolean isInitialized() {
    byte isInitialized = this.memoizedIsInitialized;
    if (isInitialized == 1) {
      return true;
    } else if (isInitialized == 0) {
      return false;
    } else {
      this.memoizedIsInitialized = 1;
      return true;
    }
  }

  /**
   * Zero and default values are omitted, so an all-default message writes only its unknown fields.
   * Tag bytes follow (field << 3) | wireType: field 1 as varint is 8, field 2 is 16, field 3 as
   * length-delimited is 26.
   */
  public void writeTo(CodedOutputStream output) throws IOException {
    if (this.chatId_ != 0L) {
      output.writeInt64(1, this.chatId_);
    }

    if (this.opType_ != OpType.OP_TYPE_RESERVE_UNSPECIFIED.getNumber()) {
      output.writeEnum(2, this.opType_);
    }

    if (this.opData_ != null) {
      output.writeMessage(3, this.getOpData());
    }

    this.getUnknownFields().writeTo(output);
  }

  /**
   * -1 means not computed. The cache stays valid because a built message never changes its fields.
   * Example: chatId 5 alone gives 1 tag byte plus 1 varint byte, so the size is 2.
   */
  public int getSerializedSize() {
    int size = this.memoizedSize;
    if (size != -1) {
      return size;
    } else {
      size = 0;
      if (this.chatId_ != 0L) {
        size += CodedOutputStream.computeInt64Size(1, this.chatId_);
      }

      if (this.opType_ != OpType.OP_TYPE_RESERVE_UNSPECIFIED.getNumber()) {
        size += CodedOutputStream.computeEnumSize(2, this.opType_);
      }

      if (this.opData_ != null) {
        size += CodedOutputStream.computeMessageSize(3, this.getOpData());
      }

      size += this.getUnknownFields().getSerializedSize();
      this.memoizedSize = size;
      return size;
    }
  }

  /**
   * Op types are compared as raw numbers, so two unrecognized values are equal only when their
   * numbers match. Any object that is not a ChatEvent is passed to the superclass comparison.
   */
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    } else if (!(obj instanceof ChatEvent)) {
      return super.equals(obj);
    } else {
      ChatEvent other = (ChatEvent) obj;
      if (this.getChatId() != other.getChatId()) {
        return false;
      } else if (this.opType_ != other.opType_) {
        return false;
      } else if (this.hasOpData() != other.hasOpData()) {
        return false;
      } else if (this.hasOpData() && !this.getOpData().equals(other.getOpData())) {
        return false;
      } else {
        return this.getUnknownFields().equals(other.getUnknownFields());
      }
    }
  }

  /**
   * 0 is the "not computed" marker, so a hash that really is 0 gets recomputed on every call. Each
   * value is mixed in after its field number, and the payload only counts when present, which
   * matches equals.
   */
  public int hashCode() {
    if (this.memoizedHashCode != 0) {
      return this.memoizedHashCode;
    } else {
      int hash = 41;
      hash = 19 * hash + getDescriptor().hashCode();
      hash = 37 * hash + 1;
      hash = 53 * hash + Internal.hashLong(this.getChatId());
      hash = 37 * hash + 2;
      hash = 53 * hash + this.opType_;
      if (this.hasOpData()) {
        hash = 37 * hash + 3;
        hash = 53 * hash + this.getOpData().hashCode();
      }

      hash = 29 * hash + this.getUnknownFields().hashCode();
      this.memoizedHashCode = hash;
      return hash;
    }
  }

  public Builder newBuilderForType() {
    return newBuilder();
  }

  /**
   * The identity check skips merging an instance that has nothing to copy.
   */
  public Builder toBuilder() {
    return this == DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeFrom(this);
  }

  protected Builder newBuilderForType(BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }

  public ChatEvent getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements ChatEventOrBuilder {
    private long chatId_;
    private int opType_ = 0;
    private Any opData_;
    /**
     * Null until getOpDataFieldBuilder runs. After that, opData_ stays null and every payload read
     * and write goes through this builder.
     */
    private SingleFieldBuilderV3<Any, Any.Builder, AnyOrBuilder> opDataBuilder_;

    public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
      return EventTypeOuterClass.internal_static_event_v3_ChatEvent_descriptor;
    }

    protected FieldAccessorTable internalGetFieldAccessorTable() {
      return EventTypeOuterClass.internal_static_event_v3_ChatEvent_fieldAccessorTable
          .ensureFieldAccessorsInitialized(ChatEvent.class, Builder.class);
    }

    private Builder() {
    }

    private Builder(BuilderParent parent) {
      super(parent);
    }

    /**
     * The nested builder is dropped as well, so an Any.Builder handed out earlier no longer feeds
     * into this builder.
     */
    public Builder clear() {
      super.clear();
      this.chatId_ = 0L;
      this.opType_ = 0;
      if (this.opDataBuilder_ == null) {
        this.opData_ = null;
      } else {
        this.opData_ = null;
        this.opDataBuilder_ = null;
      }

      return this;
    }

    public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
      return EventTypeOuterClass.internal_static_event_v3_ChatEvent_descriptor;
    }

    public ChatEvent getDefaultInstanceForType() {
      return ChatEvent.getDefaultInstance();
    }

    /**
     * The throw branch is never taken here because isInitialized is always true; the result
     * matches buildPartial.
     */
    public ChatEvent build() {
      ChatEvent result = this.buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      } else {
        return result;
      }
    }

    /**
     * A nested payload builder is built into a message here. onBuilt marks this builder clean, so
     * its next change notifies the parent again.
     */
    public ChatEvent buildPartial() {
      ChatEvent result = new ChatEvent(this);
      result.chatId_ = this.chatId_;
      result.opType_ = this.opType_;
      if (this.opDataBuilder_ == null) {
        result.opData_ = this.opData_;
      } else {
        result.opData_ = this.opDataBuilder_.build();
      }

      this.onBuilt();
      return result;
    }

    public Builder clone() {
      return super.clone();
    }

    public Builder setField(Descriptors.FieldDescriptor field, Object value) {
      return super.setField(field, value);
    }

    public Builder clearField(Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }

    public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }

    public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }

    public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
      return super.addRepeatedField(field, value);
    }

    public Builder mergeFrom(Message other) {
      if (other instanceof ChatEvent) {
        return this.mergeFrom((ChatEvent) other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    /**
     * Only non-default fields overwrite, and the payload is merged rather than replaced. Example:
     * with this chatId at 7 and other.chatId at 0, chatId stays 7.
     */
    public Builder mergeFrom(ChatEvent other) {
      if (other == ChatEvent.getDefaultInstance()) {
        return this;
      } else {
        if (other.getChatId() != 0L) {
          this.setChatId(other.getChatId());
        }

        if (other.opType_ != 0) {
          this.setOpTypeValue(other.getOpTypeValue());
        }

        if (other.hasOpData()) {
          this.mergeOpData(other.getOpData());
        }

        this.mergeUnknownFields(other.getUnknownFields());
        this.onChanged();
        return this;
      }
    }

    public final boolean isInitialized() {
      return true;
    }

    /**
     * readTag returns 0 at end of input. parseUnknownField stores unrecognized fields and returns
     * false on an end-group tag, which stops the loop.
     */
    public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      if (extensionRegistry == null) {
        throw new NullPointerException();
      } else {
        boolean done = false;

        try {
          while (!done) {
            try {
              int tag = input.readTag();
              if (tag == 0) {
                done = true;
              } else if (tag == 8) {
                // When a field repeats in the input, the last scalar value wins. Field 3 instead
                // merges each occurrence into the same nested builder.
                this.chatId_ = input.readInt64();
              } else if (tag == 16) {
                // Numbers outside the enum are kept as they are, so getOpType reports them as
                // UNRECOGNIZED.
                this.opType_ = input.readEnum();
              } else if (tag == 26) {
                input.readMessage(this.getOpDataFieldBuilder().getBuilder(), extensionRegistry);
              } else if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                done = true;
              }
            } catch (InvalidProtocolBufferException e) {
              // If the error wraps an IOException, unwrapIOException rethrows that underlying
              // exception.
              throw e.unwrapIOException();
            }
          }
        } finally {
          // Runs even when parsing fails, so fields already merged still notify a parent builder.
          this.onChanged();
        }

        return this;
      }
    }

    public long getChatId() {
      return this.chatId_;
    }

    public Builder setChatId(long value) {
      this.chatId_ = value;
      this.onChanged();
      return this;
    }

    public Builder clearChatId() {
      this.chatId_ = 0L;
      this.onChanged();
      return this;
    }

    public int getOpTypeValue() {
      return this.opType_;
    }

    public Builder setOpTypeValue(int value) {
      this.opType_ = value;
      this.onChanged();
      return this;
    }

    public OpType getOpType() {
      OpType result = OpType.valueOf(this.opType_);
      return result == null ? OpType.UNRECOGNIZED : result;
    }

    public Builder setOpType(OpType value) {
      if (value == null) {
        throw new NullPointerException();
      } else {
        this.opType_ = value.getNumber();
        this.onChanged();
        return this;
      }
    }

    public Builder clearOpType() {
      this.opType_ = 0;
      this.onChanged();
      return this;
    }

    /**
     * True as soon as a nested builder exists, even if getOpDataBuilder opened it and nothing was
     * set.
     */
    public boolean hasOpData() {
      return this.opDataBuilder_ != null || this.opData_ != null;
    }

    public Any getOpData() {
      if (this.opDataBuilder_ == null) {
        return this.opData_ == null ? Any.getDefaultInstance() : this.opData_;
      } else {
        return this.opDataBuilder_.getMessage();
      }
    }

    /**
     * Once the nested builder is active, the value replaces its message and that builder handles
     * change notification.
     */
    public Builder setOpData(Any value) {
      if (this.opDataBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }

        this.opData_ = value;
        this.onChanged();
      } else {
        this.opDataBuilder_.setMessage(value);
      }

      return this;
    }

    /**
     * The given Any.Builder is built right away; later edits to it do not reach this builder.
     */
    public Builder setOpData(Any.Builder builderForValue) {
      if (this.opDataBuilder_ == null) {
        this.opData_ = builderForValue.build();
        this.onChanged();
      } else {
        this.opDataBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }

    /**
     * An existing payload is merged field by field into a copy. When there is none, the value is
     * stored unchanged.
     */
    public Builder mergeOpData(Any value) {
      if (this.opDataBuilder_ == null) {
        if (this.opData_ != null) {
          this.opData_ = Any.newBuilder(this.opData_).mergeFrom(value).buildPartial();
        } else {
          this.opData_ = value;
        }

        this.onChanged();
      } else {
        this.opDataBuilder_.mergeFrom(value);
      }

      return this;
    }

    /**
     * Discards the nested builder, so later edits through an earlier getOpDataBuilder result no
     * longer affect this builder.
     */
    public Builder clearOpData() {
      if (this.opDataBuilder_ == null) {
        this.opData_ = null;
        this.onChanged();
      } else {
        this.opData_ = null;
        this.opDataBuilder_ = null;
      }

      return this;
    }

    /**
     * Calling this makes hasOpData true, and edits to the returned builder show up in later builds
     * of this builder.
     */
    public Any.Builder getOpDataBuilder() {
      this.onChanged();
      return this.getOpDataFieldBuilder().getBuilder();
    }

    public AnyOrBuilder getOpDataOrBuilder() {
      if (this.opDataBuilder_ != null) {
        return this.opDataBuilder_.getMessageOrBuilder();
      } else {
        return this.opData_ == null ? Any.getDefaultInstance() : this.opData_;
      }
    }

    /**
     * Seeds the nested builder with the current payload, this builder's parent hook and its clean
     * state. It then nulls opData_ so only one of the two holds the value.
     */
    private SingleFieldBuilderV3<Any, Any.Builder, AnyOrBuilder> getOpDataFieldBuilder() {
      if (this.opDataBuilder_ == null) {
        this.opDataBuilder_ = new SingleFieldBuilderV3<>(this.getOpData(), this.getParentForChildren(), this.isClean());
        this.opData_ = null;
      }

      return this.opDataBuilder_;
    }

    public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }
  }
}
