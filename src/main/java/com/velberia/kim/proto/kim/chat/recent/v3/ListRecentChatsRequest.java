package com.velberia.kim.proto.kim.chat.recent.v3;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * Protobuf type {@code com.velberia.kim.proto.kim.chat.recent.v3.ListRecentChatsRequest}
 */
public  final class ListRecentChatsRequest
    extends GeneratedMessageV3 implements ListRecentChatsRequestOrBuilder {
private static final long serialVersionUID = 0L;
  // Use ListRecentChatsRequest.newBuilder() to construct.
  private ListRecentChatsRequest(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }
  private ListRecentChatsRequest() {
    // Both lists start as shared immutable empties. The default instance and parsed messages
    // without these fields hold them.
    include_ = com.google.protobuf.LazyStringArrayList.EMPTY;
    filterTypes_ = emptyIntList();
  }

  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    return new ListRecentChatsRequest();
  }

  @Override
  public final UnknownFieldSet
  getUnknownFields() {
    return this.unknownFields;
  }
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return RecentChatType.internal_static_kim_chat_recent_v3_ListRecentChatsRequest_descriptor;
  }

  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return RecentChatType.internal_static_kim_chat_recent_v3_ListRecentChatsRequest_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            ListRecentChatsRequest.class, ListRecentChatsRequest.Builder.class);
  }

  public static final int MAX_SEQ_FIELD_NUMBER = 1;
  private long maxSeq_;
  /**
   * <code>int64 max_seq = 1;</code>
   * @return The maxSeq.
   */
  @Override
  public long getMaxSeq() {
    return maxSeq_;
  }

  public static final int COUNT_FIELD_NUMBER = 2;
  private int count_;
  /**
   * <code>int32 count = 2;</code>
   * @return The count.
   */
  @Override
  public int getCount() {
    return count_;
  }

  public static final int HAS_STICKIED_FIELD_NUMBER = 3;
  private boolean hasStickied_;
  /**
   * <code>bool has_stickied = 3;</code>
   * @return The hasStickied.
   */
  @Override
  public boolean getHasStickied() {
    return hasStickied_;
  }

  public static final int INCLUDE_FIELD_NUMBER = 4;
  private com.google.protobuf.LazyStringList include_;
  /**
   * <code>repeated string include = 4;</code>
   * @return A list containing the include.
   */
  public com.google.protobuf.ProtocolStringList
      getIncludeList() {
    return include_;
  }
  /**
   * <code>repeated string include = 4;</code>
   * @return The count of include.
   */
  public int getIncludeCount() {
    return include_.size();
  }
  /**
   * <code>repeated string include = 4;</code>
   * @param index The index of the element to return.
   * @return The include at the given index.
   */
  public String getInclude(int index) {
    return include_.get(index);
  }
  /**
   * <code>repeated string include = 4;</code>
   * @param index The index of the value to return.
   * @return The bytes of the include at the given index.
   */
  public com.google.protobuf.ByteString
      getIncludeBytes(int index) {
    return include_.getByteString(index);
  }

  public static final int TYPE_FIELD_NUMBER = 5;
  private long type_;
  /**
   * <code>int64 type = 5;</code>
   * @return The type.
   */
  @Override
  public long getType() {
    return type_;
  }

  public static final int MIN_SEQ_FIELD_NUMBER = 6;
  private long minSeq_;
  /**
   * <code>int64 min_seq = 6;</code>
   * @return The minSeq.
   */
  @Override
  public long getMinSeq() {
    return minSeq_;
  }

  public static final int SORT_TYPE_FIELD_NUMBER = 7;
  private int sortType_;
  /**
   * <code>int32 sort_type = 7;</code>
   * @return The sortType.
   */
  @Override
  public int getSortType() {
    return sortType_;
  }

  public static final int FILTER_TYPES_FIELD_NUMBER = 8;
  private com.google.protobuf.Internal.IntList filterTypes_;
  /**
   * <code>repeated int32 filter_types = 8;</code>
   * @return A list containing the filterTypes.
   */
  @Override
  public java.util.List<Integer>
      getFilterTypesList() {
    return filterTypes_;
  }
  /**
   * <code>repeated int32 filter_types = 8;</code>
   * @return The count of filterTypes.
   */
  public int getFilterTypesCount() {
    return filterTypes_.size();
  }
  /**
   * <code>repeated int32 filter_types = 8;</code>
   * @param index The index of the element to return.
   * @return The filterTypes at the given index.
   */
  public int getFilterTypes(int index) {
    return filterTypes_.getInt(index);
  }
  /**
   * -1 until getSerializedSize runs. writeTo relies on that call having happened first.
   */
  private int filterTypesMemoizedSerializedSize = -1;

  public static final int WITH_CHAT_FIELD_NUMBER = 9;
  private boolean withChat_;
  /**
   * <code>bool with_chat = 9;</code>
   * @return The withChat.
   */
  @Override
  public boolean getWithChat() {
    return withChat_;
  }

  public static final int WITH_MESSAGE_FIELD_NUMBER = 10;
  private boolean withMessage_;
  /**
   * <code>bool with_message = 10;</code>
   * @return The withMessage.
   */
  @Override
  public boolean getWithMessage() {
    return withMessage_;
  }

  public static final int WITH_UNREAD_FIELD_NUMBER = 11;
  private boolean withUnread_;
  /**
   * <code>bool with_unread = 11;</code>
   * @return The withUnread.
   */
  @Override
  public boolean getWithUnread() {
    return withUnread_;
  }

  public static final int WITH_NOTICE_FIELD_NUMBER = 12;
  private boolean withNotice_;
  /**
   * <code>bool with_notice = 12;</code>
   * @return The withNotice.
   */
  @Override
  public boolean getWithNotice() {
    return withNotice_;
  }

  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    // -1 means not yet computed. The only store is 1, since the message has no required fields, so
    // this always returns true.
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Computed first for its side effect: it fills filterTypesMemoizedSerializedSize, which the
    // packed filter_types length below depends on. Without it a fresh message would write the
    // initial -1 as that length.
    getSerializedSize();
    // Scalars equal to their default (0 or false) are never written. A reader sees the same
    // default whether the field was set to zero or never set.
    if (maxSeq_ != 0L) {
      output.writeInt64(1, maxSeq_);
    }
    if (count_ != 0) {
      output.writeInt32(2, count_);
    }
    if (hasStickied_ != false) {
      output.writeBool(3, hasStickied_);
    }
    for (int i = 0; i < include_.size(); i++) {
      // getRaw passes the element as stored, String or ByteString, so nothing is converted just to
      // write it.
      GeneratedMessageV3.writeString(output, 4, include_.getRaw(i));
    }
    if (type_ != 0L) {
      output.writeInt64(5, type_);
    }
    if (minSeq_ != 0L) {
      output.writeInt64(6, minSeq_);
    }
    if (sortType_ != 0) {
      output.writeInt32(7, sortType_);
    }
    if (getFilterTypesList().size() > 0) {
      // 66 is the wire tag for field 8 with wire type 2, since (8 << 3) | 2 = 66. filter_types
      // goes out as one packed, length-delimited block, not as one tag per element.
      output.writeUInt32NoTag(66);
      // This is the byte length of the packed payload, not the number of elements. For [1, 300] it
      // is 3, because 1 takes one varint byte and 300 takes two.
      output.writeUInt32NoTag(filterTypesMemoizedSerializedSize);
    }
    for (int i = 0; i < filterTypes_.size(); i++) {
      output.writeInt32NoTag(filterTypes_.getInt(i));
    }
    if (withChat_ != false) {
      output.writeBool(9, withChat_);
    }
    if (withMessage_ != false) {
      output.writeBool(10, withMessage_);
    }
    if (withUnread_ != false) {
      output.writeBool(11, withUnread_);
    }
    if (withNotice_ != false) {
      output.writeBool(12, withNotice_);
    }
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize is -1 until the first call. The fields cannot change after build, so the cached
    // value stays valid.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (maxSeq_ != 0L) {
      size += CodedOutputStream.computeInt64Size(1, maxSeq_);
    }
    if (count_ != 0) {
      size += CodedOutputStream.computeInt32Size(2, count_);
    }
    if (hasStickied_ != false) {
      size += CodedOutputStream.computeBoolSize(3, hasStickied_);
    }
    {
      int dataSize = 0;
      for (int i = 0; i < include_.size(); i++) {
        dataSize += computeStringSizeNoTag(include_.getRaw(i));
      }
      size += dataSize;
      // Each include element carries its own one-byte tag (34, field 4 with wire type 2). For
      // ["ab"], computeStringSizeNoTag gives 1 length byte plus 2, and the tag makes 4.
      size += 1 * getIncludeList().size();
    }
    if (type_ != 0L) {
      size += CodedOutputStream.computeInt64Size(5, type_);
    }
    if (minSeq_ != 0L) {
      size += CodedOutputStream.computeInt64Size(6, minSeq_);
    }
    if (sortType_ != 0) {
      size += CodedOutputStream.computeInt32Size(7, sortType_);
    }
    {
      int dataSize = 0;
      for (int i = 0; i < filterTypes_.size(); i++) {
        dataSize += CodedOutputStream
          .computeInt32SizeNoTag(filterTypes_.getInt(i));
      }
      size += dataSize;
      // An empty list writes neither tag nor length, so it adds nothing to the size. This must
      // match the guard in writeTo.
      if (!getFilterTypesList().isEmpty()) {
        size += 1;
        size += CodedOutputStream
            .computeInt32SizeNoTag(dataSize);
      }
      // Kept for writeTo. For [1, 300], dataSize is 3 and the field adds 1 tag byte, 1 length byte
      // and 3 payload bytes, 5 in total. A negative int32 costs 10 bytes, since it is
      // sign-extended to 64 bits.
      filterTypesMemoizedSerializedSize = dataSize;
    }
    if (withChat_ != false) {
      size += CodedOutputStream.computeBoolSize(9, withChat_);
    }
    if (withMessage_ != false) {
      size += CodedOutputStream.computeBoolSize(10, withMessage_);
    }
    if (withUnread_ != false) {
      size += CodedOutputStream.computeBoolSize(11, withUnread_);
    }
    if (withNotice_ != false) {
      size += CodedOutputStream.computeBoolSize(12, withNotice_);
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    // Any other type goes to the superclass, which compares by descriptor and field values.
    if (!(obj instanceof ListRecentChatsRequest)) {
      return super.equals(obj);
    }
    ListRecentChatsRequest other = (ListRecentChatsRequest) obj;

    if (getMaxSeq()
        != other.getMaxSeq()) return false;
    if (getCount()
        != other.getCount()) return false;
    if (getHasStickied()
        != other.getHasStickied()) return false;
    if (!getIncludeList()
        .equals(other.getIncludeList())) return false;
    if (getType()
        != other.getType()) return false;
    if (getMinSeq()
        != other.getMinSeq()) return false;
    if (getSortType()
        != other.getSortType()) return false;
    if (!getFilterTypesList()
        .equals(other.getFilterTypesList())) return false;
    if (getWithChat()
        != other.getWithChat()) return false;
    if (getWithMessage()
        != other.getWithMessage()) return false;
    if (getWithUnread()
        != other.getWithUnread()) return false;
    if (getWithNotice()
        != other.getWithNotice()) return false;
    // Unknown fields count toward equality. Two requests with identical known fields but different
    // unknown data are not equal.
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 means not yet computed. A hash that really is 0 is recomputed on every call, with the same
    // result.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + MAX_SEQ_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
        getMaxSeq());
    hash = (37 * hash) + COUNT_FIELD_NUMBER;
    hash = (53 * hash) + getCount();
    hash = (37 * hash) + HAS_STICKIED_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
        getHasStickied());
    // Repeated fields add to the hash only when non-empty. Empty lists compare equal in equals, so
    // hash and equals stay consistent.
    if (getIncludeCount() > 0) {
      hash = (37 * hash) + INCLUDE_FIELD_NUMBER;
      hash = (53 * hash) + getIncludeList().hashCode();
    }
    hash = (37 * hash) + TYPE_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
        getType());
    hash = (37 * hash) + MIN_SEQ_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
        getMinSeq());
    hash = (37 * hash) + SORT_TYPE_FIELD_NUMBER;
    hash = (53 * hash) + getSortType();
    if (getFilterTypesCount() > 0) {
      hash = (37 * hash) + FILTER_TYPES_FIELD_NUMBER;
      hash = (53 * hash) + getFilterTypesList().hashCode();
    }
    hash = (37 * hash) + WITH_CHAT_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
        getWithChat());
    hash = (37 * hash) + WITH_MESSAGE_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
        getWithMessage());
    hash = (37 * hash) + WITH_UNREAD_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
        getWithUnread());
    hash = (37 * hash) + WITH_NOTICE_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
        getWithNotice());
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static ListRecentChatsRequest parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static ListRecentChatsRequest parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static ListRecentChatsRequest parseFrom(
      com.google.protobuf.ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static ListRecentChatsRequest parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static ListRecentChatsRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static ListRecentChatsRequest parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static ListRecentChatsRequest parseFrom(java.io.InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static ListRecentChatsRequest parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  public static ListRecentChatsRequest parseDelimitedFrom(java.io.InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static ListRecentChatsRequest parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static ListRecentChatsRequest parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static ListRecentChatsRequest parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // Every new builder starts from the default instance, with all scalars at 0 or false and empty
    // lists.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(ListRecentChatsRequest prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so the merge is skipped.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.velberia.kim.proto.kim.chat.recent.v3.ListRecentChatsRequest}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:com.velberia.kim.proto.kim.chat.recent.v3.ListRecentChatsRequest)
      ListRecentChatsRequestOrBuilder {
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return RecentChatType.internal_static_kim_chat_recent_v3_ListRecentChatsRequest_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return RecentChatType.internal_static_kim_chat_recent_v3_ListRecentChatsRequest_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              ListRecentChatsRequest.class, ListRecentChatsRequest.Builder.class);
    }

    // Construct using ListRecentChatsRequest.newBuilder()
    private Builder() {

    }

    private Builder(
        BuilderParent parent) {
      super(parent);

    }
    @Override
    public Builder clear() {
      super.clear();
      maxSeq_ = 0L;

      count_ = 0;

      hasStickied_ = false;

      include_ =
          com.google.protobuf.LazyStringArrayList.EMPTY;
      // The list goes back to the shared empty list, and clearing the bit makes the next add copy
      // instead of writing into that shared instance.
      bitField0_ = (bitField0_ & ~0x00000001);
      type_ = 0L;

      minSeq_ = 0L;

      sortType_ = 0;

      filterTypes_ = emptyIntList();
      bitField0_ = (bitField0_ & ~0x00000002);
      withChat_ = false;

      withMessage_ = false;

      withUnread_ = false;

      withNotice_ = false;

      return this;
    }

    @Override
    public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return RecentChatType.internal_static_kim_chat_recent_v3_ListRecentChatsRequest_descriptor;
    }

    @Override
    public ListRecentChatsRequest getDefaultInstanceForType() {
      return ListRecentChatsRequest.getDefaultInstance();
    }

    @Override
    public ListRecentChatsRequest build() {
      ListRecentChatsRequest result = buildPartial();
      // isInitialized is always true for this type, so build never throws here.
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public ListRecentChatsRequest buildPartial() {
      // Scalars are copied by value, so later builder changes do not affect the returned message.
      ListRecentChatsRequest result = new ListRecentChatsRequest(this);
      result.maxSeq_ = maxSeq_;
      result.count_ = count_;
      result.hasStickied_ = hasStickied_;
      // A set bit means the builder owns a mutable include list. The built message gets an
      // unmodifiable view, and clearing the bit makes the next builder mutation copy first.
      // Without that, later adds would show through the built message.
      if (((bitField0_ & 0x00000001) != 0)) {
        include_ = include_.getUnmodifiableView();
        bitField0_ = (bitField0_ & ~0x00000001);
      }
      result.include_ = include_;
      result.type_ = type_;
      result.minSeq_ = minSeq_;
      result.sortType_ = sortType_;
      // The list is frozen in place and handed to the message. The cleared bit forces
      // ensureFilterTypesIsMutable to copy before the builder changes it again.
      if (((bitField0_ & 0x00000002) != 0)) {
        filterTypes_.makeImmutable();
        bitField0_ = (bitField0_ & ~0x00000002);
      }
      result.filterTypes_ = filterTypes_;
      result.withChat_ = withChat_;
      result.withMessage_ = withMessage_;
      result.withUnread_ = withUnread_;
      result.withNotice_ = withNotice_;
      onBuilt();
      return result;
    }

    @Override
    public Builder clone() {
      return super.clone();
    }
    @Override
    public Builder setField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        Object value) {
      return super.setField(field, value);
    }
    @Override
    public Builder clearField(
        com.google.protobuf.Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }
    @Override
    public Builder clearOneof(
        com.google.protobuf.Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }
    @Override
    public Builder setRepeatedField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }
    @Override
    public Builder addRepeatedField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }
    @Override
    public Builder mergeFrom(com.google.protobuf.Message other) {
      if (other instanceof ListRecentChatsRequest) {
        return mergeFrom((ListRecentChatsRequest)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(ListRecentChatsRequest other) {
      // Merging the shared default instance is a no-op and skips the onChanged notification.
      if (other == ListRecentChatsRequest.getDefaultInstance()) return this;
      // Only non-default scalars are copied. A merged-in 0 or false cannot overwrite an existing
      // value, because proto3 scalars do not record whether they were set.
      if (other.getMaxSeq() != 0L) {
        setMaxSeq(other.getMaxSeq());
      }
      if (other.getCount() != 0) {
        setCount(other.getCount());
      }
      if (other.getHasStickied() != false) {
        setHasStickied(other.getHasStickied());
      }
      // When this builder's list is empty, it takes other's list by reference instead of copying.
      // The bit is cleared so any later mutation copies it first rather than altering other.
      if (!other.include_.isEmpty()) {
        if (include_.isEmpty()) {
          include_ = other.include_;
          bitField0_ = (bitField0_ & ~0x00000001);
        } else {
          ensureIncludeIsMutable();
          include_.addAll(other.include_);
        }
        onChanged();
      }
      if (other.getType() != 0L) {
        setType(other.getType());
      }
      if (other.getMinSeq() != 0L) {
        setMinSeq(other.getMinSeq());
      }
      if (other.getSortType() != 0) {
        setSortType(other.getSortType());
      }
      // Same sharing rule as include: adopt other's list when ours is empty, otherwise append.
      // Merging always concatenates and never replaces.
      if (!other.filterTypes_.isEmpty()) {
        if (filterTypes_.isEmpty()) {
          filterTypes_ = other.filterTypes_;
          bitField0_ = (bitField0_ & ~0x00000002);
        } else {
          ensureFilterTypesIsMutable();
          filterTypes_.addAll(other.filterTypes_);
        }
        onChanged();
      }
      if (other.getWithChat() != false) {
        setWithChat(other.getWithChat());
      }
      if (other.getWithMessage() != false) {
        setWithMessage(other.getWithMessage());
      }
      if (other.getWithUnread() != false) {
        setWithUnread(other.getWithUnread());
      }
      if (other.getWithNotice() != false) {
        setWithNotice(other.getWithNotice());
      }
      // Unknown fields from other are merged in too, so data this type does not recognise survives
      // a merge.
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    @Override
    public Builder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // A null registry is refused even though this message declares no extensions.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          // Each tag is (field number << 3) | wire type. For example, 8 is field 1 as a varint and
          // 34 is field 4 length-delimited. A tag with any other number or wire type falls to
          // default.
          switch (tag) {
            // readTag returns 0 at the end of input.
            case 0:
              done = true;
              break;
            case 8: {
              maxSeq_ = input.readInt64();

              break;
            } // case 8
            case 16: {
              count_ = input.readInt32();

              break;
            } // case 16
            case 24: {
              hasStickied_ = input.readBool();

              break;
            } // case 24
            case 34: {
              // Input that is not valid UTF-8 is rejected here, so include never holds undecodable
              // text.
              String s = input.readStringRequireUtf8();
              ensureIncludeIsMutable();
              include_.add(s);
              break;
            } // case 34
            case 40: {
              type_ = input.readInt64();

              break;
            } // case 40
            case 48: {
              minSeq_ = input.readInt64();

              break;
            } // case 48
            case 56: {
              sortType_ = input.readInt32();

              break;
            } // case 56
            // Unpacked form, one element per tag. It appends, so repeated occurrences accumulate
            // in wire order.
            case 64: {
              int v = input.readInt32();
              ensureFilterTypesIsMutable();
              filterTypes_.addInt(v);
              break;
            } // case 64
            // Packed form of filter_types. Both this and tag 64 are accepted, so peers that send
            // either encoding parse to the same list.
            case 66: {
              int length = input.readRawVarint32();
              // The limit confines readInt32 to this block's bytes. popLimit restores the outer
              // limit, so the following fields still parse.
              int limit = input.pushLimit(length);
              ensureFilterTypesIsMutable();
              while (input.getBytesUntilLimit() > 0) {
                filterTypes_.addInt(input.readInt32());
              }
              input.popLimit(limit);
              break;
            } // case 66
            case 72: {
              withChat_ = input.readBool();

              break;
            } // case 72
            case 80: {
              withMessage_ = input.readBool();

              break;
            } // case 80
            case 88: {
              withUnread_ = input.readBool();

              break;
            } // case 88
            case 96: {
              withNotice_ = input.readBool();

              break;
            } // case 96
            default: {
              // parseUnknownField keeps unrecognised fields in the unknown set. It returns false
              // only on an end-group tag, which ends this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // An IOException that was wrapped as InvalidProtocolBufferException is rethrown as the
        // underlying I/O error.
        throw e.unwrapIOException();
      } finally {
        onChanged();
      } // finally
      return this;
    }
    private int bitField0_;

    private long maxSeq_ ;
    /**
     * <code>int64 max_seq = 1;</code>
     * @return The maxSeq.
     */
    @Override
    public long getMaxSeq() {
      return maxSeq_;
    }
    /**
     * <code>int64 max_seq = 1;</code>
     * @param value The maxSeq to set.
     * @return This builder for chaining.
     */
    public Builder setMaxSeq(long value) {

      maxSeq_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>int64 max_seq = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearMaxSeq() {

      maxSeq_ = 0L;
      onChanged();
      return this;
    }

    private int count_ ;
    /**
     * <code>int32 count = 2;</code>
     * @return The count.
     */
    @Override
    public int getCount() {
      return count_;
    }
    /**
     * <code>int32 count = 2;</code>
     * @param value The count to set.
     * @return This builder for chaining.
     */
    public Builder setCount(int value) {

      count_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>int32 count = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearCount() {

      count_ = 0;
      onChanged();
      return this;
    }

    private boolean hasStickied_ ;
    /**
     * <code>bool has_stickied = 3;</code>
     * @return The hasStickied.
     */
    @Override
    public boolean getHasStickied() {
      return hasStickied_;
    }
    /**
     * <code>bool has_stickied = 3;</code>
     * @param value The hasStickied to set.
     * @return This builder for chaining.
     */
    public Builder setHasStickied(boolean value) {

      hasStickied_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>bool has_stickied = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearHasStickied() {

      hasStickied_ = false;
      onChanged();
      return this;
    }

    private com.google.protobuf.LazyStringList include_ = com.google.protobuf.LazyStringArrayList.EMPTY;
    /**
     * Copy-on-write. Bit 0x1 marks include_ as owned by this builder. Until then it may be the
     * shared empty list or a list borrowed from a message.
     */
    private void ensureIncludeIsMutable() {
      if (!((bitField0_ & 0x00000001) != 0)) {
        include_ = new com.google.protobuf.LazyStringArrayList(include_);
        bitField0_ |= 0x00000001;
       }
    }
    /**
     * <code>repeated string include = 4;</code>
     * @return A list containing the include.
     */
    public com.google.protobuf.ProtocolStringList
        getIncludeList() {
      // Returns a read-only view. Changes go through the add and set methods, which notify the
      // parent.
      return include_.getUnmodifiableView();
    }
    /**
     * <code>repeated string include = 4;</code>
     * @return The count of include.
     */
    public int getIncludeCount() {
      return include_.size();
    }
    /**
     * <code>repeated string include = 4;</code>
     * @param index The index of the element to return.
     * @return The include at the given index.
     */
    public String getInclude(int index) {
      return include_.get(index);
    }
    /**
     * <code>repeated string include = 4;</code>
     * @param index The index of the value to return.
     * @return The bytes of the include at the given index.
     */
    public com.google.protobuf.ByteString
        getIncludeBytes(int index) {
      return include_.getByteString(index);
    }
    /**
     * <code>repeated string include = 4;</code>
     * @param index The index to set the value at.
     * @param value The include to set.
     * @return This builder for chaining.
     */
    public Builder setInclude(
        int index, String value) {
      // Null elements are refused, so include never contains null.
      if (value == null) {
    throw new NullPointerException();
  }
  ensureIncludeIsMutable();
      include_.set(index, value);
      onChanged();
      return this;
    }
    /**
     * <code>repeated string include = 4;</code>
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
     * <code>repeated string include = 4;</code>
     * @param values The include to add.
     * @return This builder for chaining.
     */
    public Builder addAllInclude(
        Iterable<String> values) {
      ensureIncludeIsMutable();
      AbstractMessageLite.Builder.addAll(
          values, include_);
      onChanged();
      return this;
    }
    /**
     * <code>repeated string include = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearInclude() {
      // Same reset as in clear: shared empty list, and the ownership bit dropped.
      include_ =
        com.google.protobuf.LazyStringArrayList.EMPTY;
      bitField0_ = (bitField0_ & ~0x00000001);
      onChanged();
      return this;
    }
    /**
     * <code>repeated string include = 4;</code>
     * @param value The bytes of the include to add.
     * @return This builder for chaining.
     */
    public Builder addIncludeBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Bytes that are not valid UTF-8 are refused here, matching what the parser accepts for this
  // field.
  checkByteStringIsUtf8(value);
      ensureIncludeIsMutable();
      include_.add(value);
      onChanged();
      return this;
    }

    private long type_ ;
    /**
     * <code>int64 type = 5;</code>
     * @return The type.
     */
    @Override
    public long getType() {
      return type_;
    }
    /**
     * <code>int64 type = 5;</code>
     * @param value The type to set.
     * @return This builder for chaining.
     */
    public Builder setType(long value) {

      type_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>int64 type = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearType() {

      type_ = 0L;
      onChanged();
      return this;
    }

    private long minSeq_ ;
    /**
     * <code>int64 min_seq = 6;</code>
     * @return The minSeq.
     */
    @Override
    public long getMinSeq() {
      return minSeq_;
    }
    /**
     * <code>int64 min_seq = 6;</code>
     * @param value The minSeq to set.
     * @return This builder for chaining.
     */
    public Builder setMinSeq(long value) {

      minSeq_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>int64 min_seq = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearMinSeq() {

      minSeq_ = 0L;
      onChanged();
      return this;
    }

    private int sortType_ ;
    /**
     * <code>int32 sort_type = 7;</code>
     * @return The sortType.
     */
    @Override
    public int getSortType() {
      return sortType_;
    }
    /**
     * <code>int32 sort_type = 7;</code>
     * @param value The sortType to set.
     * @return This builder for chaining.
     */
    public Builder setSortType(int value) {

      sortType_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>int32 sort_type = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearSortType() {

      sortType_ = 0;
      onChanged();
      return this;
    }

    private com.google.protobuf.Internal.IntList filterTypes_ = emptyIntList();
    /**
     * Bit 0x2 plays the same role for filterTypes_. mutableCopy copies the current elements, so a
     * borrowed list is never modified.
     */
    private void ensureFilterTypesIsMutable() {
      if (!((bitField0_ & 0x00000002) != 0)) {
        filterTypes_ = mutableCopy(filterTypes_);
        bitField0_ |= 0x00000002;
       }
    }
    /**
     * <code>repeated int32 filter_types = 8;</code>
     * @return A list containing the filterTypes.
     */
    public java.util.List<Integer>
        getFilterTypesList() {
      // An owned list is wrapped unmodifiable so callers cannot bypass onChanged. An unowned one
      // is already immutable and is returned as is.
      return ((bitField0_ & 0x00000002) != 0) ?
               java.util.Collections.unmodifiableList(filterTypes_) : filterTypes_;
    }
    /**
     * <code>repeated int32 filter_types = 8;</code>
     * @return The count of filterTypes.
     */
    public int getFilterTypesCount() {
      return filterTypes_.size();
    }
    /**
     * <code>repeated int32 filter_types = 8;</code>
     * @param index The index of the element to return.
     * @return The filterTypes at the given index.
     */
    public int getFilterTypes(int index) {
      return filterTypes_.getInt(index);
    }
    /**
     * <code>repeated int32 filter_types = 8;</code>
     * @param index The index to set the value at.
     * @param value The filterTypes to set.
     * @return This builder for chaining.
     */
    public Builder setFilterTypes(
        int index, int value) {
      ensureFilterTypesIsMutable();
      filterTypes_.setInt(index, value);
      onChanged();
      return this;
    }
    /**
     * <code>repeated int32 filter_types = 8;</code>
     * @param value The filterTypes to add.
     * @return This builder for chaining.
     */
    public Builder addFilterTypes(int value) {
      ensureFilterTypesIsMutable();
      filterTypes_.addInt(value);
      onChanged();
      return this;
    }
    /**
     * <code>repeated int32 filter_types = 8;</code>
     * @param values The filterTypes to add.
     * @return This builder for chaining.
     */
    public Builder addAllFilterTypes(
        Iterable<? extends Integer> values) {
      ensureFilterTypesIsMutable();
      AbstractMessageLite.Builder.addAll(
          values, filterTypes_);
      onChanged();
      return this;
    }
    /**
     * <code>repeated int32 filter_types = 8;</code>
     * @return This builder for chaining.
     */
    public Builder clearFilterTypes() {
      filterTypes_ = emptyIntList();
      bitField0_ = (bitField0_ & ~0x00000002);
      onChanged();
      return this;
    }

    private boolean withChat_ ;
    /**
     * <code>bool with_chat = 9;</code>
     * @return The withChat.
     */
    @Override
    public boolean getWithChat() {
      return withChat_;
    }
    /**
     * <code>bool with_chat = 9;</code>
     * @param value The withChat to set.
     * @return This builder for chaining.
     */
    public Builder setWithChat(boolean value) {

      withChat_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>bool with_chat = 9;</code>
     * @return This builder for chaining.
     */
    public Builder clearWithChat() {

      withChat_ = false;
      onChanged();
      return this;
    }

    private boolean withMessage_ ;
    /**
     * <code>bool with_message = 10;</code>
     * @return The withMessage.
     */
    @Override
    public boolean getWithMessage() {
      return withMessage_;
    }
    /**
     * <code>bool with_message = 10;</code>
     * @param value The withMessage to set.
     * @return This builder for chaining.
     */
    public Builder setWithMessage(boolean value) {

      withMessage_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>bool with_message = 10;</code>
     * @return This builder for chaining.
     */
    public Builder clearWithMessage() {

      withMessage_ = false;
      onChanged();
      return this;
    }

    private boolean withUnread_ ;
    /**
     * <code>bool with_unread = 11;</code>
     * @return The withUnread.
     */
    @Override
    public boolean getWithUnread() {
      return withUnread_;
    }
    /**
     * <code>bool with_unread = 11;</code>
     * @param value The withUnread to set.
     * @return This builder for chaining.
     */
    public Builder setWithUnread(boolean value) {

      withUnread_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>bool with_unread = 11;</code>
     * @return This builder for chaining.
     */
    public Builder clearWithUnread() {

      withUnread_ = false;
      onChanged();
      return this;
    }

    private boolean withNotice_ ;
    /**
     * <code>bool with_notice = 12;</code>
     * @return The withNotice.
     */
    @Override
    public boolean getWithNotice() {
      return withNotice_;
    }
    /**
     * <code>bool with_notice = 12;</code>
     * @param value The withNotice to set.
     * @return This builder for chaining.
     */
    public Builder setWithNotice(boolean value) {

      withNotice_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>bool with_notice = 12;</code>
     * @return This builder for chaining.
     */
    public Builder clearWithNotice() {

      withNotice_ = false;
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


    // @@protoc_insertion_point(builder_scope:com.velberia.kim.proto.kim.chat.recent.v3.ListRecentChatsRequest)
  }

  // @@protoc_insertion_point(class_scope:com.velberia.kim.proto.kim.chat.recent.v3.ListRecentChatsRequest)
  private static final ListRecentChatsRequest DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new ListRecentChatsRequest();
  }

  public static ListRecentChatsRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Parsing runs through a fresh builder. On any failure the partly filled builder is attached to
   * the thrown exception.
   */
  private static final com.google.protobuf.Parser<ListRecentChatsRequest>
      PARSER = new com.google.protobuf.AbstractParser<ListRecentChatsRequest>() {
    @Override
    public ListRecentChatsRequest parsePartialFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // The exception carries whatever was parsed before the failure, taken from the builder's
        // current state.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        // An UninitializedMessageException is converted so callers only handle
        // InvalidProtocolBufferException.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial skips the isInitialized check. This type has no required fields, so nothing
      // is lost by skipping it.
      return builder.buildPartial();
    }
  };

  public static com.google.protobuf.Parser<ListRecentChatsRequest> parser() {
    return PARSER;
  }

  @Override
  public com.google.protobuf.Parser<ListRecentChatsRequest> getParserForType() {
    return PARSER;
  }

  @Override
  public ListRecentChatsRequest getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
