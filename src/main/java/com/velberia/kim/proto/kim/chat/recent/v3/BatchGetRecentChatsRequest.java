package com.velberia.kim.proto.kim.chat.recent.v3;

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
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * Immutable request message with three fields: repeated int64 chat_ids (1), repeated string
 * include (2) and int32 sort_type (3). Instances are made through Builder or parsed through
 * PARSER; fields are not changed after construction, which is what lets the size and hash caches
 * below stay valid.
 */
public final  class BatchGetRecentChatsRequest extends
    GeneratedMessageV3 implements
    BatchGetRecentChatsRequestOrBuilder {
private static final long serialVersionUID = 0L;
  // Use BatchGetRecentChatsRequest.newBuilder() to construct.
  private BatchGetRecentChatsRequest(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }
  /**
   * Used only for DEFAULT_INSTANCE and newInstance. Both lists start as shared empty lists and
   * sortType_ as 0, the proto3 defaults.
   */
  private BatchGetRecentChatsRequest() {
    chatIds_ = emptyLongList();
    include_ = com.google.protobuf.LazyStringArrayList.EMPTY;
  }

  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    return new BatchGetRecentChatsRequest();
  }

  @Override
  public final UnknownFieldSet
  getUnknownFields() {
    return this.unknownFields;
  }
  public static final Descriptors.Descriptor
      getDescriptor() {
    return RecentChatType.internal_static_kim_chat_recent_v3_BatchGetRecentChatsRequest_descriptor;
  }

  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return RecentChatType.internal_static_kim_chat_recent_v3_BatchGetRecentChatsRequest_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            BatchGetRecentChatsRequest.class, Builder.class);
  }

  public static final int CHAT_IDS_FIELD_NUMBER = 1;
  private com.google.protobuf.Internal.LongList chatIds_;

  /**
   * <pre>
   * 会话ID
   * </pre>
   *
   * <code>repeated int64 chat_ids = 1;</code>
   *
   * @return A list containing the chatIds.
   */
  @Override
  public List<Long>
      getChatIdsList() {
    return chatIds_;
  }

  /**
   * <pre>
   * 会话ID
   * </pre>
   *
   * <code>repeated int64 chat_ids = 1;</code>
   *
   * @return The count of chatIds.
   */
  @Override
  public int getChatIdsCount() {
    return chatIds_.size();
  }

  /**
   * <pre>
   * 会话ID
   * </pre>
   *
   * <code>repeated int64 chat_ids = 1;</code>
   *
   * @param index The index of the element to return.
   * @return The chatIds at the given index.
   */
  @Override
  public long getChatIds(int index) {
    return chatIds_.getLong(index);
  }
  /**
   * Byte length of the packed chat_ids payload without tag or length prefix. It stays -1 until
   * getSerializedSize runs, and writeTo reads it for the length prefix.
   */
  private int chatIdsMemoizedSerializedSize = -1;

  public static final int INCLUDE_FIELD_NUMBER = 2;
  private com.google.protobuf.LazyStringList include_;

  /**
   * <pre>
   * 包含属性
   * </pre>
   *
   * <code>repeated string include = 2;</code>
   *
   * @return A list containing the include.
   */
  @Override
  public com.google.protobuf.ProtocolStringList
      getIncludeList() {
    return include_;
  }

  /**
   * <pre>
   * 包含属性
   * </pre>
   *
   * <code>repeated string include = 2;</code>
   *
   * @return The count of include.
   */
  @Override
  public int getIncludeCount() {
    return include_.size();
  }

  /**
   * <pre>
   * 包含属性
   * </pre>
   *
   * <code>repeated string include = 2;</code>
   *
   * @param index The index of the element to return.
   * @return The include at the given index.
   */
  @Override
  public String getInclude(int index) {
    return include_.get(index);
  }

  /**
   * <pre>
   * 包含属性
   * </pre>
   *
   * <code>repeated string include = 2;</code>
   *
   * @param index The index of the value to return.
   * @return The bytes of the include at the given index.
   */
  @Override
  public com.google.protobuf.ByteString
      getIncludeBytes(int index) {
    return include_.getByteString(index);
  }

  public static final int SORT_TYPE_FIELD_NUMBER = 3;
  private int sortType_;

  /**
   * <pre>
   * 排序类型
   * </pre>
   *
   * <code>int32 sort_type = 3;</code>
   *
   * @return The sortType.
   */
  @Override
  public int getSortType() {
    return sortType_;
  }

  /**
   * -1 means not yet computed, 1 true, 0 false. There are no required fields, so the first call
   * stores 1 and every call returns true.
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
    getSerializedSize();
    if (getChatIdsList().size() > 0) {
      // Tag 10 is field 1 with wire type 2 (length-delimited), so chat_ids is always written
      // packed. An empty list writes nothing at all.
      output.writeUInt32NoTag(10);
      output.writeUInt32NoTag(chatIdsMemoizedSerializedSize);
    }
    // Packed elements carry no per-element tag, only their varints back to back after the length
    // prefix.
    for (int i = 0; i < chatIds_.size(); i++) {
      output.writeInt64NoTag(chatIds_.getLong(i));
    }
    for (int i = 0; i < include_.size(); i++) {
      // getRaw passes the stored String or ByteString as is, so a value that arrived as bytes is
      // written without decoding it first.
      GeneratedMessageV3.writeString(output, 2, include_.getRaw(i));
    }
    // proto3 scalar default: a sort type of 0 is left off the wire and reads back as 0.
    if (sortType_ != 0) {
      output.writeInt32(3, sortType_);
    }
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSize;
    // memoizedSize is -1 until the first call; after that the cached total is returned unchanged.
    if (size != -1) return size;

    size = 0;
    {
      int dataSize = 0;
      for (int i = 0; i < chatIds_.size(); i++) {
        // An int64 varint takes 1 to 10 bytes, and any negative id takes the full 10. Example: ids
        // [1, 300] give dataSize 1 + 2 = 3.
        dataSize += CodedOutputStream
          .computeInt64SizeNoTag(chatIds_.getLong(i));
      }
      size += dataSize;
      if (!getChatIdsList().isEmpty()) {
        // One byte for tag 10, then the varint length of dataSize. For [1, 300] the field totals 1
        // + 1 + 3 = 5 bytes.
        size += 1;
        size += com.google.protobuf.CodedOutputStream
            .computeInt32SizeNoTag(dataSize);
      }
      // Stored even when the list is empty (as 0), so writeTo never sees a value left from an
      // earlier state.
      chatIdsMemoizedSerializedSize = dataSize;
    }
    {
      int dataSize = 0;
      for (int i = 0; i < include_.size(); i++) {
        dataSize += computeStringSizeNoTag(include_.getRaw(i));
      }
      size += dataSize;
      // Field 2 with wire type 2 gives tag 18, which fits in one byte, so each string adds exactly
      // one tag byte. computeStringSizeNoTag already counts the length prefix, so "ab" costs 1 + 1
      // + 2 = 4 bytes.
      size += 1 * getIncludeList().size();
    }
    if (sortType_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(3, sortType_);
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof BatchGetRecentChatsRequest)) {
      // Other message types are left to the superclass comparison instead of returning false
      // directly.
      return super.equals(obj);
    }
    BatchGetRecentChatsRequest other = (BatchGetRecentChatsRequest) obj;

    if (!getChatIdsList()
        .equals(other.getChatIdsList())) return false;
    if (!getIncludeList()
        .equals(other.getIncludeList())) return false;
    if (getSortType()
        != other.getSortType()) return false;
    // Unknown fields take part in equality, so two requests with the same known fields but
    // different unknown data are not equal.
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 means not yet computed. A hash that really comes out as 0 is recomputed on every call,
    // with the same result.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    // Empty repeated fields add nothing, matching equals, where an empty list equals the default.
    if (getChatIdsCount() > 0) {
      hash = (37 * hash) + CHAT_IDS_FIELD_NUMBER;
      hash = (53 * hash) + getChatIdsList().hashCode();
    }
    if (getIncludeCount() > 0) {
      hash = (37 * hash) + INCLUDE_FIELD_NUMBER;
      hash = (53 * hash) + getIncludeList().hashCode();
    }
    // Unlike the lists, sort type is always mixed in, even when it is 0.
    hash = (37 * hash) + SORT_TYPE_FIELD_NUMBER;
    hash = (53 * hash) + getSortType();
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static BatchGetRecentChatsRequest parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static BatchGetRecentChatsRequest parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static BatchGetRecentChatsRequest parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static BatchGetRecentChatsRequest parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static BatchGetRecentChatsRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static BatchGetRecentChatsRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static BatchGetRecentChatsRequest parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }
  public static BatchGetRecentChatsRequest parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static BatchGetRecentChatsRequest parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
  }
  public static BatchGetRecentChatsRequest parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static BatchGetRecentChatsRequest parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }
  public static BatchGetRecentChatsRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(BatchGetRecentChatsRequest prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so it gets a fresh builder without a merge pass.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      BatchGetRecentChatsRequestOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return RecentChatType.internal_static_kim_chat_recent_v3_BatchGetRecentChatsRequest_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return RecentChatType.internal_static_kim_chat_recent_v3_BatchGetRecentChatsRequest_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              BatchGetRecentChatsRequest.class, Builder.class);
    }

    private Builder() {
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
    }
    @Override
    public Builder clear() {
      super.clear();
      chatIds_ = emptyLongList();
      // Clearing bit 0x1 marks chatIds_ as shared and not owned by this builder. The next write
      // then copies instead of changing the empty list.
      bitField0_ = (bitField0_ & ~0x00000001);
      include_ = com.google.protobuf.LazyStringArrayList.EMPTY;
      bitField0_ = (bitField0_ & ~0x00000002);
      sortType_ = 0;
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return RecentChatType.internal_static_kim_chat_recent_v3_BatchGetRecentChatsRequest_descriptor;
    }

    @Override
    public BatchGetRecentChatsRequest getDefaultInstanceForType() {
      return BatchGetRecentChatsRequest.getDefaultInstance();
    }

    @Override
    public BatchGetRecentChatsRequest build() {
      BatchGetRecentChatsRequest result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public BatchGetRecentChatsRequest buildPartial() {
      BatchGetRecentChatsRequest result = new BatchGetRecentChatsRequest(this);
      // Bit 0x1 set means this builder owns a mutable chat id list. It is frozen and handed to the
      // result, and the bit is cleared so later builder writes copy first and never change the
      // built message.
      if (((bitField0_ & 0x00000001) != 0)) {
        chatIds_.makeImmutable();
        bitField0_ = (bitField0_ & ~0x00000001);
      }
      result.chatIds_ = chatIds_;
      if (((bitField0_ & 0x00000002) != 0)) {
        // For the include strings the result gets an unmodifiable view. Clearing bit 0x2 makes the
        // next builder write copy rather than go through to the result.
        include_ = include_.getUnmodifiableView();
        bitField0_ = (bitField0_ & ~0x00000002);
      }
      result.include_ = include_;
      result.sortType_ = sortType_;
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
      if (other instanceof BatchGetRecentChatsRequest) {
        return mergeFrom((BatchGetRecentChatsRequest)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(BatchGetRecentChatsRequest other) {
      // Merging the default instance would change nothing, so it returns early.
      if (other == BatchGetRecentChatsRequest.getDefaultInstance()) return this;
      if (!other.chatIds_.isEmpty()) {
        if (chatIds_.isEmpty()) {
          // If this builder has no ids yet, it adopts the other message's immutable list without
          // copying. Clearing the bit makes any later add copy it first.
          chatIds_ = other.chatIds_;
          bitField0_ = (bitField0_ & ~0x00000001);
        } else {
          ensureChatIdsIsMutable();
          chatIds_.addAll(other.chatIds_);
        }
        onChanged();
      }
      if (!other.include_.isEmpty()) {
        if (include_.isEmpty()) {
          include_ = other.include_;
          bitField0_ = (bitField0_ & ~0x00000002);
        } else {
          ensureIncludeIsMutable();
          include_.addAll(other.include_);
        }
        onChanged();
      }
      // A sort type of 0 in other is taken as unset and never overwrites a value already in this
      // builder.
      if (other.getSortType() != 0) {
        setSortType(other.getSortType());
      }
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // A null registry is rejected up front, even though these fields have no extensions.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            // Tag 0 means end of input.
            case 0:
              done = true;
              break;
            // Tag 8 is an unpacked single int64. Parsers must accept both forms, so each one adds
            // one id.
            case 8: {
              long value = input.readInt64();
              ensureChatIdsIsMutable();
              chatIds_.addLong(value);
              break;
            }
            case 10: {
              // packed encoding of chat_ids
              int length = input.readRawVarint32();
              // Restricts reads to the packed payload so the loop stops at its end. popLimit
              // restores the outer limit for the fields that follow.
              int limit = input.pushLimit(length);
              ensureChatIdsIsMutable();
              while (input.getBytesUntilLimit() > 0) {
                chatIds_.addLong(input.readInt64());
              }
              input.popLimit(limit);
              break;
            }
            case 18: {
              // Rejects strings that are not valid UTF-8 with InvalidProtocolBufferException.
              String s = input.readStringRequireUtf8();
              ensureIncludeIsMutable();
              include_.add(s);
              break;
            }
            case 24: {
              // If the tag repeats, the last value read wins.
              sortType_ = input.readInt32();
              break;
            }
            default: {
              // parseUnknownField returns false for an end-group tag, which ends this message.
              // Other unknown fields are kept and written back out by writeTo.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // An IOException wrapped during parsing is thrown as the original IOException.
        throw e.unwrapIOException();
      } finally {
        // Runs even on failure, so listeners see the fields added before the error.
        onChanged();
      }
      return this;
    }
    private int bitField0_;

    private com.google.protobuf.Internal.LongList chatIds_ = emptyLongList();
    /**
     * Copy-on-write: chatIds_ may be the shared empty list or a list adopted from another message,
     * so it is copied once before the first change.
     */
    private void ensureChatIdsIsMutable() {
      if (!((bitField0_ & 0x00000001) != 0)) {
        chatIds_ = mutableCopy(chatIds_);
        bitField0_ |= 0x00000001;
       }
    }
    /**
     * <pre>
     * 会话ID
     * </pre>
     *
     * <code>repeated int64 chat_ids = 1;</code>
     *
     * @return A list containing the chatIds.
     */
    @Override
    public List<Long>
        getChatIdsList() {
      // While the builder owns a mutable list, callers get a read-only wrapper. Otherwise the list
      // is already immutable and is returned as is.
      return ((bitField0_ & 0x00000001) != 0) ?
               Collections.unmodifiableList(chatIds_) : chatIds_;
    }
    /**
     * <pre>
     * 会话ID
     * </pre>
     *
     * <code>repeated int64 chat_ids = 1;</code>
     *
     * @return The count of chatIds.
     */
    @Override
    public int getChatIdsCount() {
      return chatIds_.size();
    }
    /**
     * <pre>
     * 会话ID
     * </pre>
     *
     * <code>repeated int64 chat_ids = 1;</code>
     *
     * @param index The index of the element to return.
     * @return The chatIds at the given index.
     */
    @Override
    public long getChatIds(int index) {
      return chatIds_.getLong(index);
    }
    /**
     * <pre>
     * 会话ID
     * </pre>
     *
     * <code>repeated int64 chat_ids = 1;</code>
     *
     * @param index The index to set the value at.
     * @param value The chatIds to set.
     * @return This builder for chaining.
     */
    public Builder setChatIds(
        int index, long value) {
      ensureChatIdsIsMutable();
      chatIds_.setLong(index, value);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 会话ID
     * </pre>
     *
     * <code>repeated int64 chat_ids = 1;</code>
     *
     * @param value The chatIds to add.
     * @return This builder for chaining.
     */
    public Builder addChatIds(long value) {
      ensureChatIdsIsMutable();
      chatIds_.addLong(value);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 会话ID
     * </pre>
     *
     * <code>repeated int64 chat_ids = 1;</code>
     *
     * @param values The chatIds to add.
     * @return This builder for chaining.
     */
    public Builder addAllChatIds(
        Iterable<? extends Long> values) {
      ensureChatIdsIsMutable();
      com.google.protobuf.AbstractMessageLite.Builder.addAll(
          values, chatIds_);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 会话ID
     * </pre>
     *
     * <code>repeated int64 chat_ids = 1;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearChatIds() {
      chatIds_ = emptyLongList();
      bitField0_ = (bitField0_ & ~0x00000001);
      onChanged();
      return this;
    }

    private com.google.protobuf.LazyStringList include_ = com.google.protobuf.LazyStringArrayList.EMPTY;
    private void ensureIncludeIsMutable() {
      if (!((bitField0_ & 0x00000002) != 0)) {
        // Copies the current strings into a new list the builder owns, so the shared EMPTY list or
        // an adopted list is never changed.
        include_ = new com.google.protobuf.LazyStringArrayList(include_);
        bitField0_ |= 0x00000002;
       }
    }
    /**
     * <pre>
     * 包含属性
     * </pre>
     *
     * <code>repeated string include = 2;</code>
     *
     * @return A list containing the include.
     */
    @Override
    public com.google.protobuf.ProtocolStringList
        getIncludeList() {
      // Always read-only, whether or not the builder owns the list.
      return include_.getUnmodifiableView();
    }
    /**
     * <pre>
     * 包含属性
     * </pre>
     *
     * <code>repeated string include = 2;</code>
     *
     * @return The count of include.
     */
    @Override
    public int getIncludeCount() {
      return include_.size();
    }
    /**
     * <pre>
     * 包含属性
     * </pre>
     *
     * <code>repeated string include = 2;</code>
     *
     * @param index The index of the element to return.
     * @return The include at the given index.
     */
    @Override
    public String getInclude(int index) {
      return include_.get(index);
    }
    /**
     * <pre>
     * 包含属性
     * </pre>
     *
     * <code>repeated string include = 2;</code>
     *
     * @param index The index of the value to return.
     * @return The bytes of the include at the given index.
     */
    @Override
    public com.google.protobuf.ByteString
        getIncludeBytes(int index) {
      return include_.getByteString(index);
    }
    /**
     * <pre>
     * 包含属性
     * </pre>
     *
     * <code>repeated string include = 2;</code>
     *
     * @param index The index to set the value at.
     * @param value The include to set.
     * @return This builder for chaining.
     */
    public Builder setInclude(
        int index, String value) {
      // Null strings are refused, since the list must stay encodable.
      if (value == null) {
    throw new NullPointerException();
  }
  ensureIncludeIsMutable();
      include_.set(index, value);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 包含属性
     * </pre>
     *
     * <code>repeated string include = 2;</code>
     *
     * @param value The include to add.
     * @return This builder for chaining.
     */
    public Builder addInclude(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  ensureIncludeIsMutable();
      include_.add(value);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 包含属性
     * </pre>
     *
     * <code>repeated string include = 2;</code>
     *
     * @param values The include to add.
     * @return This builder for chaining.
     */
    public Builder addAllInclude(
        Iterable<String> values) {
      ensureIncludeIsMutable();
      com.google.protobuf.AbstractMessageLite.Builder.addAll(
          values, include_);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 包含属性
     * </pre>
     *
     * <code>repeated string include = 2;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearInclude() {
      // Back to the shared empty list. Bit 0x2 is cleared so the next add makes a private copy.
      include_ =  com.google.protobuf.LazyStringArrayList.EMPTY;
      bitField0_ = (bitField0_ & ~0x00000002);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 包含属性
     * </pre>
     *
     * <code>repeated string include = 2;</code>
     *
     * @param value The bytes of the include to add.
     * @return This builder for chaining.
     */
    public Builder addIncludeBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Bytes must be valid UTF-8, the same rule the parser applies on case 18.
  checkByteStringIsUtf8(value);
      ensureIncludeIsMutable();
      include_.add(value);
      onChanged();
      return this;
    }

    private int sortType_ ;
    /**
     * <pre>
     * 排序类型
     * </pre>
     *
     * <code>int32 sort_type = 3;</code>
     *
     * @return The sortType.
     */
    @Override
    public int getSortType() {
      return sortType_;
    }
    /**
     * <pre>
     * 排序类型
     * </pre>
     *
     * <code>int32 sort_type = 3;</code>
     *
     * @param value The sortType to set.
     * @return This builder for chaining.
     */
    public Builder setSortType(int value) {

      sortType_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 排序类型
     * </pre>
     *
     * <code>int32 sort_type = 3;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearSortType() {

      sortType_ = 0;
      onChanged();
      return this;
    }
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
   * Shared empty message. toBuilder and mergeFrom recognise it by identity.
   */
  private static final BatchGetRecentChatsRequest DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new BatchGetRecentChatsRequest();
  }

  public static BatchGetRecentChatsRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<BatchGetRecentChatsRequest>
      PARSER = new AbstractParser<BatchGetRecentChatsRequest>() {
    @Override
    public BatchGetRecentChatsRequest parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // The exception carries whatever was parsed before the failure, so a caller can inspect
        // the partial request.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      return builder.buildPartial();
    }
  };

  public static Parser<BatchGetRecentChatsRequest> parser() {
    return PARSER;
  }

  @Override
  public Parser<BatchGetRecentChatsRequest> getParserForType() {
    return PARSER;
  }

  @Override
  public BatchGetRecentChatsRequest getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
