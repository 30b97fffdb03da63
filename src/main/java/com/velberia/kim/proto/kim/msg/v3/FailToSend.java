/*
 * Holds a protobuf message with two repeated FailureDesc fields: fail_chats (field 1) and
 * fail_users (field 2), plus any unknown fields read from the wire. Instances are immutable once
 * built, and all writes go through the nested Builder. The Builder keeps each list either as a
 * plain java.util.List or, once a nested-builder accessor is called, inside a
 * RepeatedFieldBuilderV3, and every accessor branches on which form is live. Parsing runs through
 * the shared PARSER, which feeds a fresh Builder via mergeFrom(CodedInputStream) and returns
 * buildPartial(). Serialized size and hash code are computed lazily and cached in inherited
 * fields, so they are valid only because a built message never changes.
 */
package com.velberia.kim.proto.kim.msg.v3;

/**
 * Protobuf type {@code com.velberia.kim.proto.kim.msg.v3.FailToSend}
 */
public final class FailToSend extends
    com.google.protobuf.GeneratedMessageV3 implements
    // @@protoc_insertion_point(message_implements:com.velberia.kim.proto.kim.msg.v3.FailToSend)
    FailToSendOrBuilder {
private static final long serialVersionUID = 0L;
  // Use FailToSend.newBuilder() to construct.
  private FailToSend(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
    // The superclass constructor takes the builder's unknown fields, which getUnknownFields later
    // returns; the two lists are assigned afterwards by Builder.buildPartial.
    super(builder);
  }
  /**
   * Used only for DEFAULT_INSTANCE and newInstance; both lists start as the shared empty list, so
   * getters, writeTo and equals never meet a null list.
   */
  private FailToSend() {
    failChats_ = java.util.Collections.emptyList();
    failUsers_ = java.util.Collections.emptyList();
  }

  /**
   * Called by the protobuf runtime when it needs a blank instance reflectively; it returns an
   * empty message, not the shared default.
   */
  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    return new FailToSend();
  }

  @Override
  public final com.google.protobuf.UnknownFieldSet
  getUnknownFields() {
    return this.unknownFields;
  }
  /**
   * The descriptor lives in a static of MsgType; hashCode mixes its hash in, so two message types
   * with equal field contents still hash apart.
   */
  public static final com.google.protobuf.Descriptors.Descriptor
getDescriptor() {
    return com.velberia.kim.proto.kim.msg.v3.MsgType.internal_static_kim_msg_v3_FailToSend_descriptor;
  }

  /**
   * Backs the reflective calls (setField, getField and similar); the accessor table is filled on
   * first use, keyed by this class and its Builder.
   */
  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return com.velberia.kim.proto.kim.msg.v3.MsgType.internal_static_kim_msg_v3_FailToSend_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            FailToSend.class, com.velberia.kim.proto.kim.msg.v3.FailToSend.Builder.class);
  }

  /**
   * Field number 1 with length-delimited wire type 2 gives the tag byte 10 that Builder.mergeFrom
   * switches on: (1 << 3) | 2 = 10.
   */
  public static final int FAIL_CHATS_FIELD_NUMBER = 1;
  /**
   * Set once by buildPartial and never reassigned after the message is returned; it may be an
   * unmodifiable wrapper, the shared empty list, a list adopted from another message, or one built
   * by the field builder.
   */
  private java.util.List<com.velberia.kim.proto.kim.msg.v3.FailureDesc> failChats_;
  /**
   * <pre>
   *The chat list that cannot be sent successfully
   * </pre>
   *
   * <code>repeated .kim.msg.v3.FailureDesc fail_chats = 1;</code>
   */
  @Override
  public java.util.List<com.velberia.kim.proto.kim.msg.v3.FailureDesc> getFailChatsList() {
    // Returns the stored list itself rather than a wrapper, so callers see the same list object
    // each time.
    return failChats_;
  }
  /**
   * <pre>
   *The chat list that cannot be sent successfully
   * </pre>
   *
   * <code>repeated .kim.msg.v3.FailureDesc fail_chats = 1;</code>
   */
  @Override
  public java.util.List<? extends com.velberia.kim.proto.kim.msg.v3.FailureDescOrBuilder> 
      getFailChatsOrBuilderList() {
    // The same list is returned typed as OrBuilder, which works because every FailureDesc also
    // implements FailureDescOrBuilder.
    return failChats_;
  }
  /**
   * <pre>
   *The chat list that cannot be sent successfully
   * </pre>
   *
   * <code>repeated .kim.msg.v3.FailureDesc fail_chats = 1;</code>
   */
  @Override
  public int getFailChatsCount() {
    return failChats_.size();
  }
  /**
   * <pre>
   *The chat list that cannot be sent successfully
   * </pre>
   *
   * <code>repeated .kim.msg.v3.FailureDesc fail_chats = 1;</code>
   */
  @Override
  public com.velberia.kim.proto.kim.msg.v3.FailureDesc getFailChats(int index) {
    // The index must lie in 0 to getFailChatsCount() - 1; anything else throws
    // IndexOutOfBoundsException from the list.
    return failChats_.get(index);
  }
  /**
   * <pre>
   *The chat list that cannot be sent successfully
   * </pre>
   *
   * <code>repeated .kim.msg.v3.FailureDesc fail_chats = 1;</code>
   */
  @Override
  public com.velberia.kim.proto.kim.msg.v3.FailureDescOrBuilder getFailChatsOrBuilder(
      int index) {
    return failChats_.get(index);
  }

  /**
   * Field number 2 with wire type 2 yields tag 18, the second case handled in Builder.mergeFrom:
   * (2 << 3) | 2 = 18.
   */
  public static final int FAIL_USERS_FIELD_NUMBER = 2;
  /**
   * Follows the same assignment rules as failChats_ and is filled by buildPartial from the
   * builder's failUsers state.
   */
  private java.util.List<com.velberia.kim.proto.kim.msg.v3.FailureDesc> failUsers_;
  /**
   * <pre>
   *The list of users who could not send messages.
   * </pre>
   *
   * <code>repeated .kim.msg.v3.FailureDesc fail_users = 2;</code>
   */
  @Override
  public java.util.List<com.velberia.kim.proto.kim.msg.v3.FailureDesc> getFailUsersList() {
    return failUsers_;
  }
  /**
   * <pre>
   *The list of users who could not send messages.
   * </pre>
   *
   * <code>repeated .kim.msg.v3.FailureDesc fail_users = 2;</code>
   */
  @Override
  public java.util.List<? extends com.velberia.kim.proto.kim.msg.v3.FailureDescOrBuilder> 
      getFailUsersOrBuilderList() {
    return failUsers_;
  }
  /**
   * <pre>
   *The list of users who could not send messages.
   * </pre>
   *
   * <code>repeated .kim.msg.v3.FailureDesc fail_users = 2;</code>
   */
  @Override
  public int getFailUsersCount() {
    return failUsers_.size();
  }
  /**
   * <pre>
   *The list of users who could not send messages.
   * </pre>
   *
   * <code>repeated .kim.msg.v3.FailureDesc fail_users = 2;</code>
   */
  @Override
  public com.velberia.kim.proto.kim.msg.v3.FailureDesc getFailUsers(int index) {
    return failUsers_.get(index);
  }
  /**
   * <pre>
   *The list of users who could not send messages.
   * </pre>
   *
   * <code>repeated .kim.msg.v3.FailureDesc fail_users = 2;</code>
   */
  @Override
  public com.velberia.kim.proto.kim.msg.v3.FailureDescOrBuilder getFailUsersOrBuilder(
      int index) {
    return failUsers_.get(index);
  }

  /**
   * Three-state cache: -1 means not yet checked, 1 means initialized, 0 means not; a byte keeps
   * the three states without boxing.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // This message declares no required fields and no checks run, so the first call stores 1 and
    // every later call returns true at once.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // All fail_chats elements are written before any fail_users element, each as a
    // length-delimited submessage with field number 1; this order must match getSerializedSize
    // because the cached size is trusted by callers.
    for (int i = 0; i < failChats_.size(); i++) {
      output.writeMessage(1, failChats_.get(i));
    }
    for (int i = 0; i < failUsers_.size(); i++) {
      output.writeMessage(2, failUsers_.get(i));
    }
    // Unknown fields kept from parsing are written back last, so a message read and rewritten
    // keeps fields this class does not know.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize holds -1 until the first call; because the message is immutable the cached
    // total stays correct.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    // Each element costs one tag byte, a varint length and its body; for example a FailureDesc of
    // 5 bytes adds 1 + 1 + 5 = 7 bytes.
    for (int i = 0; i < failChats_.size(); i++) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(1, failChats_.get(i));
    }
    for (int i = 0; i < failUsers_.size(); i++) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(2, failUsers_.get(i));
    }
    // Unknown fields count toward the size because writeTo also emits them.
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    // Identity short-circuit avoids comparing the lists when a message is compared with itself.
    if (obj == this) {
     return true;
    }
    // A non-FailToSend argument falls back to the superclass equality check instead of returning
    // false here.
    if (!(obj instanceof com.velberia.kim.proto.kim.msg.v3.FailToSend)) {
      return super.equals(obj);
    }
    com.velberia.kim.proto.kim.msg.v3.FailToSend other = (com.velberia.kim.proto.kim.msg.v3.FailToSend) obj;

    // List equality compares element by element in order, so the same failures in a different
    // order make the messages unequal.
    if (!getFailChatsList()
        .equals(other.getFailChatsList())) return false;
    if (!getFailUsersList()
        .equals(other.getFailUsersList())) return false;
    // Two messages with equal known fields but different unknown fields are not equal.
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Zero is the "not yet computed" marker, so a hash that works out to exactly 0 is recomputed
    // on each call; the result is still stable.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Starting from 41, each step multiplies by a fixed prime and adds the next part, giving a
    // stable order-sensitive mix.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    // Empty lists are skipped, so a message with no entries hashes like the default instance,
    // consistent with equals treating empty lists as equal.
    if (getFailChatsCount() > 0) {
      // The field number is mixed in before the list hash so that equal lists in fail_chats and
      // fail_users add different amounts.
      hash = (37 * hash) + FAIL_CHATS_FIELD_NUMBER;
      hash = (53 * hash) + getFailChatsList().hashCode();
    }
    if (getFailUsersCount() > 0) {
      hash = (37 * hash) + FAIL_USERS_FIELD_NUMBER;
      hash = (53 * hash) + getFailUsersList().hashCode();
    }
    // Unknown fields take part in the hash, matching their role in equals.
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Each parseFrom overload hands its input to PARSER; the versions with an ExtensionRegistryLite
   * pass it through for nested extension lookups.
   */
  public static com.velberia.kim.proto.kim.msg.v3.FailToSend parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.velberia.kim.proto.kim.msg.v3.FailToSend parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.velberia.kim.proto.kim.msg.v3.FailToSend parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.velberia.kim.proto.kim.msg.v3.FailToSend parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.velberia.kim.proto.kim.msg.v3.FailToSend parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.velberia.kim.proto.kim.msg.v3.FailToSend parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.velberia.kim.proto.kim.msg.v3.FailToSend parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    // parseWithIOException reports stream read failures as IOException rather than wrapping them
    // in InvalidProtocolBufferException.
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static com.velberia.kim.proto.kim.msg.v3.FailToSend parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * The delimited form first reads a varint length and then parses exactly that many bytes, so
   * several messages can be read from one stream in sequence.
   */
  public static com.velberia.kim.proto.kim.msg.v3.FailToSend parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static com.velberia.kim.proto.kim.msg.v3.FailToSend parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static com.velberia.kim.proto.kim.msg.v3.FailToSend parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static com.velberia.kim.proto.kim.msg.v3.FailToSend parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // Starts from the default instance; since toBuilder on DEFAULT_INSTANCE returns a blank
    // Builder, nothing is merged.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(com.velberia.kim.proto.kim.msg.v3.FailToSend prototype) {
    // The prototype's lists and unknown fields are merged into a blank builder, so the result
    // starts as a copy of the prototype.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance needs no merge because its lists are already empty; any other message
    // is merged into a fresh Builder.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // A Builder with a parent reports its changes upward, which nested builders of an enclosing
    // message rely on.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.velberia.kim.proto.kim.msg.v3.FailToSend}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:com.velberia.kim.proto.kim.msg.v3.FailToSend)
      com.velberia.kim.proto.kim.msg.v3.FailToSendOrBuilder {
    /**
     * Same descriptor as the message class, so reflection on the Builder and the message agree on
     * fields.
     */
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return com.velberia.kim.proto.kim.msg.v3.MsgType.internal_static_kim_msg_v3_FailToSend_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return com.velberia.kim.proto.kim.msg.v3.MsgType.internal_static_kim_msg_v3_FailToSend_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              FailToSend.class, com.velberia.kim.proto.kim.msg.v3.FailToSend.Builder.class);
    }

    // Construct using com.velberia.kim.proto.kim.msg.v3.FailToSend.newBuilder()
    private Builder() {

    }

    private Builder(
        BuilderParent parent) {
      super(parent);

    }
    /**
     * Each list is reset in whichever form is live: the plain list goes back to the shared empty
     * list, while a field builder keeps existing and is emptied; the ownership bits are cleared so
     * the next edit copies.
     */
    @Override
    public Builder clear() {
      super.clear();
      if (failChatsBuilder_ == null) {
        failChats_ = java.util.Collections.emptyList();
      } else {
        failChats_ = null;
        failChatsBuilder_.clear();
      }
      // Clearing bit 0x1 marks failChats_ as not owned, so a later mutation goes through
      // ensureFailChatsIsMutable and copies first.
      bitField0_ = (bitField0_ & ~0x00000001);
      if (failUsersBuilder_ == null) {
        failUsers_ = java.util.Collections.emptyList();
      } else {
        failUsers_ = null;
        failUsersBuilder_.clear();
      }
      bitField0_ = (bitField0_ & ~0x00000002);
      return this;
    }

    @Override
    public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return com.velberia.kim.proto.kim.msg.v3.MsgType.internal_static_kim_msg_v3_FailToSend_descriptor;
    }

    @Override
    public com.velberia.kim.proto.kim.msg.v3.FailToSend getDefaultInstanceForType() {
      return com.velberia.kim.proto.kim.msg.v3.FailToSend.getDefaultInstance();
    }

    @Override
    public com.velberia.kim.proto.kim.msg.v3.FailToSend build() {
      // This message has no required fields, so isInitialized is always true and the exception
      // branch is not reached with the current fields.
      com.velberia.kim.proto.kim.msg.v3.FailToSend result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public com.velberia.kim.proto.kim.msg.v3.FailToSend buildPartial() {
      // The message constructor captures the unknown fields; the lists are then moved into the
      // result one by one.
      com.velberia.kim.proto.kim.msg.v3.FailToSend result = new com.velberia.kim.proto.kim.msg.v3.FailToSend(this);
      // A snapshot of the ownership bits taken before the fail_chats step clears its bit.
      int from_bitField0_ = bitField0_;
      if (failChatsBuilder_ == null) {
        // If the builder owns a mutable ArrayList, it is wrapped read-only and the ownership bit
        // is cleared, so later builder edits copy into a new list instead of changing the built
        // message.
        if (((from_bitField0_ & 0x00000001) != 0)) {
          failChats_ = java.util.Collections.unmodifiableList(failChats_);
          bitField0_ = (bitField0_ & ~0x00000001);
        }
        // When the bit was clear, the list is the shared empty list or one adopted from another
        // message, and it is handed over as is.
        result.failChats_ = failChats_;
      } else {
        // In field-builder form the RepeatedFieldBuilderV3 produces the list of built messages.
        result.failChats_ = failChatsBuilder_.build();
      }
      if (failUsersBuilder_ == null) {
        // Reads the live bitField0_; the fail_chats step above clears only bit 0x1, so bit 0x2
        // reads the same as in the snapshot.
        if (((bitField0_ & 0x00000002) != 0)) {
          failUsers_ = java.util.Collections.unmodifiableList(failUsers_);
          bitField0_ = (bitField0_ & ~0x00000002);
        }
        result.failUsers_ = failUsers_;
      } else {
        result.failUsers_ = failUsersBuilder_.build();
      }
      // Tells the superclass the builder has produced a message, part of its change-tracking with
      // any parent builder.
      onBuilt();
      return result;
    }

    @Override
    public Builder clone() {
      return super.clone();
    }
    /**
     * The reflective setters and clearers below only delegate to the superclass, which routes them
     * through the field accessor table.
     */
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
      // A FailToSend argument takes the typed merge below; any other message type merges field by
      // field through reflection.
      if (other instanceof com.velberia.kim.proto.kim.msg.v3.FailToSend) {
        return mergeFrom((com.velberia.kim.proto.kim.msg.v3.FailToSend)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(com.velberia.kim.proto.kim.msg.v3.FailToSend other) {
      // Merging the default instance changes nothing, so it returns before touching any list.
      if (other == com.velberia.kim.proto.kim.msg.v3.FailToSend.getDefaultInstance()) return this;
      if (failChatsBuilder_ == null) {
        // An empty incoming list leaves this list untouched; repeated fields merge by appending,
        // never by replacing.
        if (!other.failChats_.isEmpty()) {
          // When this list is empty the other message's list is adopted by reference and the
          // ownership bit is cleared, so the first later edit copies it instead of altering the
          // other message.
          if (failChats_.isEmpty()) {
            failChats_ = other.failChats_;
            bitField0_ = (bitField0_ & ~0x00000001);
          } else {
            // Otherwise the list is made into an owned ArrayList before appending, so shared lists
            // are never modified.
            ensureFailChatsIsMutable();
            failChats_.addAll(other.failChats_);
          }
          onChanged();
        }
      } else {
        if (!other.failChats_.isEmpty()) {
          // An empty field builder is dropped and the incoming list adopted directly, which avoids
          // wrapping each element in a nested builder.
          if (failChatsBuilder_.isEmpty()) {
            failChatsBuilder_.dispose();
            failChatsBuilder_ = null;
            failChats_ = other.failChats_;
            bitField0_ = (bitField0_ & ~0x00000001);
            // The field builder is recreated only if the runtime flag asks for field builders to
            // be used always; otherwise the plain-list form stays.
            failChatsBuilder_ = 
              com.google.protobuf.GeneratedMessageV3.alwaysUseFieldBuilders ?
                 getFailChatsFieldBuilder() : null;
          } else {
            // A non-empty field builder appends the other message's elements after its own,
            // keeping their order.
            failChatsBuilder_.addAllMessages(other.failChats_);
          }
        }
      }
      // fail_users merges by the same rules as fail_chats above, using bit 0x2 for ownership.
      if (failUsersBuilder_ == null) {
        if (!other.failUsers_.isEmpty()) {
          if (failUsers_.isEmpty()) {
            failUsers_ = other.failUsers_;
            bitField0_ = (bitField0_ & ~0x00000002);
          } else {
            ensureFailUsersIsMutable();
            failUsers_.addAll(other.failUsers_);
          }
          onChanged();
        }
      } else {
        if (!other.failUsers_.isEmpty()) {
          if (failUsersBuilder_.isEmpty()) {
            failUsersBuilder_.dispose();
            failUsersBuilder_ = null;
            failUsers_ = other.failUsers_;
            bitField0_ = (bitField0_ & ~0x00000002);
            failUsersBuilder_ = 
              com.google.protobuf.GeneratedMessageV3.alwaysUseFieldBuilders ?
                 getFailUsersFieldBuilder() : null;
          } else {
            failUsersBuilder_.addAllMessages(other.failUsers_);
          }
        }
      }
      // Unknown fields from the other message are merged into this builder's set, so fields this
      // class does not know also survive a merge.
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      // No required fields exist, so a builder in any state can be built.
      return true;
    }

    @Override
    public Builder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      // The registry is checked before reading, so a null registry fails at once and no input is
      // consumed.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 at the end of the input or of the enclosing limit, which ends the
          // loop.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Tag 10 is field 1 as a length-delimited submessage; each occurrence adds one
            // element, so repeated tags append in wire order.
            case 10: {
              com.velberia.kim.proto.kim.msg.v3.FailureDesc m =
                  input.readMessage(
                      com.velberia.kim.proto.kim.msg.v3.FailureDesc.parser(),
                      extensionRegistry);
              if (failChatsBuilder_ == null) {
                ensureFailChatsIsMutable();
                failChats_.add(m);
              } else {
                failChatsBuilder_.addMessage(m);
              }
              break;
            } // case 10
            // Tag 18 is field 2 as a length-delimited submessage and is appended to fail_users in
            // the same way.
            case 18: {
              com.velberia.kim.proto.kim.msg.v3.FailureDesc m =
                  input.readMessage(
                      com.velberia.kim.proto.kim.msg.v3.FailureDesc.parser(),
                      extensionRegistry);
              if (failUsersBuilder_ == null) {
                ensureFailUsersIsMutable();
                failUsers_.add(m);
              } else {
                failUsersBuilder_.addMessage(m);
              }
              break;
            } // case 18
            default: {
              // Other tags are stored as unknown fields; parseUnknownField returns false on an
              // end-group tag, which stops the loop at the end of a group.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // An IOException wrapped inside InvalidProtocolBufferException is rethrown as the
        // underlying IOException.
        throw e.unwrapIOException();
      } finally {
        // onChanged runs on success and on failure, so a parent builder learns of elements that
        // were added before an error.
        onChanged();
      } // finally
      return this;
    }
    /**
     * Ownership bits: 0x1 set means failChats_ is an ArrayList this builder created and may mutate
     * in place; 0x2 means the same for failUsers_.
     */
    private int bitField0_;

    /**
     * Starts as the shared immutable empty list with the bit clear, so no list is allocated until
     * the first write.
     */
    private java.util.List<com.velberia.kim.proto.kim.msg.v3.FailureDesc> failChats_ =
      java.util.Collections.emptyList();
    private void ensureFailChatsIsMutable() {
      // With the bit clear the current list may be shared or immutable, so it is copied into a new
      // ArrayList and the bit set; later calls find the bit set and skip the copy.
      if (!((bitField0_ & 0x00000001) != 0)) {
        failChats_ = new java.util.ArrayList<com.velberia.kim.proto.kim.msg.v3.FailureDesc>(failChats_);
        bitField0_ |= 0x00000001;
       }
    }

    /**
     * Null until a nested-builder accessor needs it; once created, it holds fail_chats and
     * failChats_ is set to null, so exactly one of the two is live.
     */
    private com.google.protobuf.RepeatedFieldBuilderV3<
        com.velberia.kim.proto.kim.msg.v3.FailureDesc, com.velberia.kim.proto.kim.msg.v3.FailureDesc.Builder, com.velberia.kim.proto.kim.msg.v3.FailureDescOrBuilder> failChatsBuilder_;

    /**
     * <pre>
     *The chat list that cannot be sent successfully
     * </pre>
     *
     * <code>repeated .kim.msg.v3.FailureDesc fail_chats = 1;</code>
     */
    @Override
    public java.util.List<com.velberia.kim.proto.kim.msg.v3.FailureDesc> getFailChatsList() {
      // The plain list is returned behind a read-only wrapper so callers cannot bypass
      // ensureFailChatsIsMutable and onChanged.
      if (failChatsBuilder_ == null) {
        return java.util.Collections.unmodifiableList(failChats_);
      } else {
        // In field-builder form the list comes from RepeatedFieldBuilderV3, which reflects edits
        // made through nested builders.
        return failChatsBuilder_.getMessageList();
      }
    }
    /**
     * <pre>
     *The chat list that cannot be sent successfully
     * </pre>
     *
     * <code>repeated .kim.msg.v3.FailureDesc fail_chats = 1;</code>
     */
    @Override
    public int getFailChatsCount() {
      if (failChatsBuilder_ == null) {
        return failChats_.size();
      } else {
        return failChatsBuilder_.getCount();
      }
    }
    /**
     * <pre>
     *The chat list that cannot be sent successfully
     * </pre>
     *
     * <code>repeated .kim.msg.v3.FailureDesc fail_chats = 1;</code>
     */
    @Override
    public com.velberia.kim.proto.kim.msg.v3.FailureDesc getFailChats(int index) {
      if (failChatsBuilder_ == null) {
        return failChats_.get(index);
      } else {
        return failChatsBuilder_.getMessage(index);
      }
    }
    /**
     * <pre>
     *The chat list that cannot be sent successfully
     * </pre>
     *
     * <code>repeated .kim.msg.v3.FailureDesc fail_chats = 1;</code>
     */
    public Builder setFailChats(
        int index, com.velberia.kim.proto.kim.msg.v3.FailureDesc value) {
      if (failChatsBuilder_ == null) {
        // Null is rejected here in plain-list form so a null element never enters the list and
        // later fails during writeTo.
        if (value == null) {
          throw new NullPointerException();
        }
        ensureFailChatsIsMutable();
        failChats_.set(index, value);
        onChanged();
      } else {
        failChatsBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     * <pre>
     *The chat list that cannot be sent successfully
     * </pre>
     *
     * <code>repeated .kim.msg.v3.FailureDesc fail_chats = 1;</code>
     */
    public Builder setFailChats(
        int index, com.velberia.kim.proto.kim.msg.v3.FailureDesc.Builder builderForValue) {
      if (failChatsBuilder_ == null) {
        ensureFailChatsIsMutable();
        // The nested builder is built at once and the resulting message stored, so later edits to
        // builderForValue do not reach this list.
        failChats_.set(index, builderForValue.build());
        onChanged();
      } else {
        failChatsBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <pre>
     *The chat list that cannot be sent successfully
     * </pre>
     *
     * <code>repeated .kim.msg.v3.FailureDesc fail_chats = 1;</code>
     */
    public Builder addFailChats(com.velberia.kim.proto.kim.msg.v3.FailureDesc value) {
      if (failChatsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureFailChatsIsMutable();
        failChats_.add(value);
        onChanged();
      } else {
        failChatsBuilder_.addMessage(value);
      }
      return this;
    }
    /**
     * <pre>
     *The chat list that cannot be sent successfully
     * </pre>
     *
     * <code>repeated .kim.msg.v3.FailureDesc fail_chats = 1;</code>
     */
    public Builder addFailChats(
        int index, com.velberia.kim.proto.kim.msg.v3.FailureDesc value) {
      if (failChatsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureFailChatsIsMutable();
        failChats_.add(index, value);
        onChanged();
      } else {
        failChatsBuilder_.addMessage(index, value);
      }
      return this;
    }
    /**
     * <pre>
     *The chat list that cannot be sent successfully
     * </pre>
     *
     * <code>repeated .kim.msg.v3.FailureDesc fail_chats = 1;</code>
     */
    public Builder addFailChats(
        com.velberia.kim.proto.kim.msg.v3.FailureDesc.Builder builderForValue) {
      if (failChatsBuilder_ == null) {
        ensureFailChatsIsMutable();
        failChats_.add(builderForValue.build());
        onChanged();
      } else {
        failChatsBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <pre>
     *The chat list that cannot be sent successfully
     * </pre>
     *
     * <code>repeated .kim.msg.v3.FailureDesc fail_chats = 1;</code>
     */
    public Builder addFailChats(
        int index, com.velberia.kim.proto.kim.msg.v3.FailureDesc.Builder builderForValue) {
      if (failChatsBuilder_ == null) {
        ensureFailChatsIsMutable();
        failChats_.add(index, builderForValue.build());
        onChanged();
      } else {
        failChatsBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <pre>
     *The chat list that cannot be sent successfully
     * </pre>
     *
     * <code>repeated .kim.msg.v3.FailureDesc fail_chats = 1;</code>
     */
    public Builder addAllFailChats(
        Iterable<? extends com.velberia.kim.proto.kim.msg.v3.FailureDesc> values) {
      if (failChatsBuilder_ == null) {
        ensureFailChatsIsMutable();
        // The library helper appends every element of values to the owned list, which must already
        // be mutable, hence the ensure call before it.
        com.google.protobuf.AbstractMessageLite.Builder.addAll(
            values, failChats_);
        onChanged();
      } else {
        failChatsBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * <pre>
     *The chat list that cannot be sent successfully
     * </pre>
     *
     * <code>repeated .kim.msg.v3.FailureDesc fail_chats = 1;</code>
     */
    public Builder clearFailChats() {
      if (failChatsBuilder_ == null) {
        // The shared empty list is put back instead of calling clear, so no ArrayList is kept, and
        // the bit is cleared to match.
        failChats_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000001);
        onChanged();
      } else {
        failChatsBuilder_.clear();
      }
      return this;
    }
    /**
     * <pre>
     *The chat list that cannot be sent successfully
     * </pre>
     *
     * <code>repeated .kim.msg.v3.FailureDesc fail_chats = 1;</code>
     */
    public Builder removeFailChats(int index) {
      if (failChatsBuilder_ == null) {
        ensureFailChatsIsMutable();
        // remove(index) shifts later elements down by one; an index outside 0 to count - 1 throws
        // IndexOutOfBoundsException.
        failChats_.remove(index);
        onChanged();
      } else {
        failChatsBuilder_.remove(index);
      }
      return this;
    }
    /**
     * <pre>
     *The chat list that cannot be sent successfully
     * </pre>
     *
     * <code>repeated .kim.msg.v3.FailureDesc fail_chats = 1;</code>
     */
    public com.velberia.kim.proto.kim.msg.v3.FailureDesc.Builder getFailChatsBuilder(
        int index) {
      // Calling this switches fail_chats to field-builder form permanently for this builder, since
      // getFailChatsFieldBuilder moves the list into it.
      return getFailChatsFieldBuilder().getBuilder(index);
    }
    /**
     * <pre>
     *The chat list that cannot be sent successfully
     * </pre>
     *
     * <code>repeated .kim.msg.v3.FailureDesc fail_chats = 1;</code>
     */
    @Override
    public com.velberia.kim.proto.kim.msg.v3.FailureDescOrBuilder getFailChatsOrBuilder(
        int index) {
      if (failChatsBuilder_ == null) {
        return failChats_.get(index);  } else {
        return failChatsBuilder_.getMessageOrBuilder(index);
      }
    }
    /**
     * <pre>
     *The chat list that cannot be sent successfully
     * </pre>
     *
     * <code>repeated .kim.msg.v3.FailureDesc fail_chats = 1;</code>
     */
    @Override
    public java.util.List<? extends com.velberia.kim.proto.kim.msg.v3.FailureDescOrBuilder> 
         getFailChatsOrBuilderList() {
      if (failChatsBuilder_ != null) {
        return failChatsBuilder_.getMessageOrBuilderList();
      } else {
        return java.util.Collections.unmodifiableList(failChats_);
      }
    }
    /**
     * <pre>
     *The chat list that cannot be sent successfully
     * </pre>
     *
     * <code>repeated .kim.msg.v3.FailureDesc fail_chats = 1;</code>
     */
    public com.velberia.kim.proto.kim.msg.v3.FailureDesc.Builder addFailChatsBuilder() {
      // Appends a default FailureDesc and returns its nested builder; edits to that builder show
      // up in this list when the message is built.
      return getFailChatsFieldBuilder().addBuilder(
          com.velberia.kim.proto.kim.msg.v3.FailureDesc.getDefaultInstance());
    }
    /**
     * <pre>
     *The chat list that cannot be sent successfully
     * </pre>
     *
     * <code>repeated .kim.msg.v3.FailureDesc fail_chats = 1;</code>
     */
    public com.velberia.kim.proto.kim.msg.v3.FailureDesc.Builder addFailChatsBuilder(
        int index) {
      return getFailChatsFieldBuilder().addBuilder(
          index, com.velberia.kim.proto.kim.msg.v3.FailureDesc.getDefaultInstance());
    }
    /**
     * <pre>
     *The chat list that cannot be sent successfully
     * </pre>
     *
     * <code>repeated .kim.msg.v3.FailureDesc fail_chats = 1;</code>
     */
    public java.util.List<com.velberia.kim.proto.kim.msg.v3.FailureDesc.Builder> 
         getFailChatsBuilderList() {
      return getFailChatsFieldBuilder().getBuilderList();
    }
    private com.google.protobuf.RepeatedFieldBuilderV3<
        com.velberia.kim.proto.kim.msg.v3.FailureDesc, com.velberia.kim.proto.kim.msg.v3.FailureDesc.Builder, com.velberia.kim.proto.kim.msg.v3.FailureDescOrBuilder> 
        getFailChatsFieldBuilder() {
      // Created lazily from the current list; the ownership bit tells the field builder whether it
      // may mutate that list in place or must copy it first.
      if (failChatsBuilder_ == null) {
        failChatsBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<
            com.velberia.kim.proto.kim.msg.v3.FailureDesc, com.velberia.kim.proto.kim.msg.v3.FailureDesc.Builder, com.velberia.kim.proto.kim.msg.v3.FailureDescOrBuilder>(
                failChats_,
                ((bitField0_ & 0x00000001) != 0),
                getParentForChildren(),
                isClean());
        // The list now belongs to the field builder; nulling it makes any plain-list branch
        // reached by mistake fail immediately rather than read stale data.
        failChats_ = null;
      }
      return failChatsBuilder_;
    }

    /**
     * fail_users follows the same scheme as fail_chats, with ownership tracked by bit 0x2 of
     * bitField0_.
     */
    private java.util.List<com.velberia.kim.proto.kim.msg.v3.FailureDesc> failUsers_ =
      java.util.Collections.emptyList();
    private void ensureFailUsersIsMutable() {
      // With bit 0x2 clear the list may be shared, so it is copied into a new ArrayList and the
      // bit set before any write.
      if (!((bitField0_ & 0x00000002) != 0)) {
        failUsers_ = new java.util.ArrayList<com.velberia.kim.proto.kim.msg.v3.FailureDesc>(failUsers_);
        bitField0_ |= 0x00000002;
       }
    }

    /**
     * Null until a nested-builder accessor for fail_users is called; from then on it replaces
     * failUsers_, which becomes null.
     */
    private com.google.protobuf.RepeatedFieldBuilderV3<
        com.velberia.kim.proto.kim.msg.v3.FailureDesc, com.velberia.kim.proto.kim.msg.v3.FailureDesc.Builder, com.velberia.kim.proto.kim.msg.v3.FailureDescOrBuilder> failUsersBuilder_;

    /**
     * <pre>
     *The list of users who could not send messages.
     * </pre>
     *
     * <code>repeated .kim.msg.v3.FailureDesc fail_users = 2;</code>
     */
    @Override
    public java.util.List<com.velberia.kim.proto.kim.msg.v3.FailureDesc> getFailUsersList() {
      // Returned read-only so all writes to fail_users go through the methods that copy on first
      // write and call onChanged.
      if (failUsersBuilder_ == null) {
        return java.util.Collections.unmodifiableList(failUsers_);
      } else {
        return failUsersBuilder_.getMessageList();
      }
    }
    /**
     * <pre>
     *The list of users who could not send messages.
     * </pre>
     *
     * <code>repeated .kim.msg.v3.FailureDesc fail_users = 2;</code>
     */
    @Override
    public int getFailUsersCount() {
      if (failUsersBuilder_ == null) {
        return failUsers_.size();
      } else {
        return failUsersBuilder_.getCount();
      }
    }
    /**
     * <pre>
     *The list of users who could not send messages.
     * </pre>
     *
     * <code>repeated .kim.msg.v3.FailureDesc fail_users = 2;</code>
     */
    @Override
    public com.velberia.kim.proto.kim.msg.v3.FailureDesc getFailUsers(int index) {
      if (failUsersBuilder_ == null) {
        return failUsers_.get(index);
      } else {
        return failUsersBuilder_.getMessage(index);
      }
    }
    /**
     * <pre>
     *The list of users who could not send messages.
     * </pre>
     *
     * <code>repeated .kim.msg.v3.FailureDesc fail_users = 2;</code>
     */
    public Builder setFailUsers(
        int index, com.velberia.kim.proto.kim.msg.v3.FailureDesc value) {
      if (failUsersBuilder_ == null) {
        // Null is rejected in plain-list form so fail_users never holds a null element.
        if (value == null) {
          throw new NullPointerException();
        }
        ensureFailUsersIsMutable();
        failUsers_.set(index, value);
        onChanged();
      } else {
        failUsersBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     * <pre>
     *The list of users who could not send messages.
     * </pre>
     *
     * <code>repeated .kim.msg.v3.FailureDesc fail_users = 2;</code>
     */
    public Builder setFailUsers(
        int index, com.velberia.kim.proto.kim.msg.v3.FailureDesc.Builder builderForValue) {
      if (failUsersBuilder_ == null) {
        ensureFailUsersIsMutable();
        // The value's builder is built immediately, so the stored element is fixed at this point.
        failUsers_.set(index, builderForValue.build());
        onChanged();
      } else {
        failUsersBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <pre>
     *The list of users who could not send messages.
     * </pre>
     *
     * <code>repeated .kim.msg.v3.FailureDesc fail_users = 2;</code>
     */
    public Builder addFailUsers(com.velberia.kim.proto.kim.msg.v3.FailureDesc value) {
      if (failUsersBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureFailUsersIsMutable();
        failUsers_.add(value);
        onChanged();
      } else {
        failUsersBuilder_.addMessage(value);
      }
      return this;
    }
    /**
     * <pre>
     *The list of users who could not send messages.
     * </pre>
     *
     * <code>repeated .kim.msg.v3.FailureDesc fail_users = 2;</code>
     */
    public Builder addFailUsers(
        int index, com.velberia.kim.proto.kim.msg.v3.FailureDesc value) {
      if (failUsersBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureFailUsersIsMutable();
        failUsers_.add(index, value);
        onChanged();
      } else {
        failUsersBuilder_.addMessage(index, value);
      }
      return this;
    }
    /**
     * <pre>
     *The list of users who could not send messages.
     * </pre>
     *
     * <code>repeated .kim.msg.v3.FailureDesc fail_users = 2;</code>
     */
    public Builder addFailUsers(
        com.velberia.kim.proto.kim.msg.v3.FailureDesc.Builder builderForValue) {
      if (failUsersBuilder_ == null) {
        ensureFailUsersIsMutable();
        failUsers_.add(builderForValue.build());
        onChanged();
      } else {
        failUsersBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <pre>
     *The list of users who could not send messages.
     * </pre>
     *
     * <code>repeated .kim.msg.v3.FailureDesc fail_users = 2;</code>
     */
    public Builder addFailUsers(
        int index, com.velberia.kim.proto.kim.msg.v3.FailureDesc.Builder builderForValue) {
      if (failUsersBuilder_ == null) {
        ensureFailUsersIsMutable();
        failUsers_.add(index, builderForValue.build());
        onChanged();
      } else {
        failUsersBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <pre>
     *The list of users who could not send messages.
     * </pre>
     *
     * <code>repeated .kim.msg.v3.FailureDesc fail_users = 2;</code>
     */
    public Builder addAllFailUsers(
        Iterable<? extends com.velberia.kim.proto.kim.msg.v3.FailureDesc> values) {
      if (failUsersBuilder_ == null) {
        ensureFailUsersIsMutable();
        // The owned list is made mutable first because the helper appends directly into it.
        com.google.protobuf.AbstractMessageLite.Builder.addAll(
            values, failUsers_);
        onChanged();
      } else {
        failUsersBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * <pre>
     *The list of users who could not send messages.
     * </pre>
     *
     * <code>repeated .kim.msg.v3.FailureDesc fail_users = 2;</code>
     */
    public Builder clearFailUsers() {
      if (failUsersBuilder_ == null) {
        // Resets to the shared empty list and clears bit 0x2, leaving no owned ArrayList behind.
        failUsers_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000002);
        onChanged();
      } else {
        failUsersBuilder_.clear();
      }
      return this;
    }
    /**
     * <pre>
     *The list of users who could not send messages.
     * </pre>
     *
     * <code>repeated .kim.msg.v3.FailureDesc fail_users = 2;</code>
     */
    public Builder removeFailUsers(int index) {
      if (failUsersBuilder_ == null) {
        ensureFailUsersIsMutable();
        // Later elements move down by one; an index outside 0 to count - 1 throws.
        failUsers_.remove(index);
        onChanged();
      } else {
        failUsersBuilder_.remove(index);
      }
      return this;
    }
    /**
     * <pre>
     *The list of users who could not send messages.
     * </pre>
     *
     * <code>repeated .kim.msg.v3.FailureDesc fail_users = 2;</code>
     */
    public com.velberia.kim.proto.kim.msg.v3.FailureDesc.Builder getFailUsersBuilder(
        int index) {
      // Forces fail_users into field-builder form for the rest of this builder's life.
      return getFailUsersFieldBuilder().getBuilder(index);
    }
    /**
     * <pre>
     *The list of users who could not send messages.
     * </pre>
     *
     * <code>repeated .kim.msg.v3.FailureDesc fail_users = 2;</code>
     */
    @Override
    public com.velberia.kim.proto.kim.msg.v3.FailureDescOrBuilder getFailUsersOrBuilder(
        int index) {
      if (failUsersBuilder_ == null) {
        return failUsers_.get(index);  } else {
        return failUsersBuilder_.getMessageOrBuilder(index);
      }
    }
    /**
     * <pre>
     *The list of users who could not send messages.
     * </pre>
     *
     * <code>repeated .kim.msg.v3.FailureDesc fail_users = 2;</code>
     */
    @Override
    public java.util.List<? extends com.velberia.kim.proto.kim.msg.v3.FailureDescOrBuilder> 
         getFailUsersOrBuilderList() {
      if (failUsersBuilder_ != null) {
        return failUsersBuilder_.getMessageOrBuilderList();
      } else {
        return java.util.Collections.unmodifiableList(failUsers_);
      }
    }
    /**
     * <pre>
     *The list of users who could not send messages.
     * </pre>
     *
     * <code>repeated .kim.msg.v3.FailureDesc fail_users = 2;</code>
     */
    public com.velberia.kim.proto.kim.msg.v3.FailureDesc.Builder addFailUsersBuilder() {
      // Appends a default FailureDesc and returns its live nested builder for in-place edits.
      return getFailUsersFieldBuilder().addBuilder(
          com.velberia.kim.proto.kim.msg.v3.FailureDesc.getDefaultInstance());
    }
    /**
     * <pre>
     *The list of users who could not send messages.
     * </pre>
     *
     * <code>repeated .kim.msg.v3.FailureDesc fail_users = 2;</code>
     */
    public com.velberia.kim.proto.kim.msg.v3.FailureDesc.Builder addFailUsersBuilder(
        int index) {
      return getFailUsersFieldBuilder().addBuilder(
          index, com.velberia.kim.proto.kim.msg.v3.FailureDesc.getDefaultInstance());
    }
    /**
     * <pre>
     *The list of users who could not send messages.
     * </pre>
     *
     * <code>repeated .kim.msg.v3.FailureDesc fail_users = 2;</code>
     */
    public java.util.List<com.velberia.kim.proto.kim.msg.v3.FailureDesc.Builder> 
         getFailUsersBuilderList() {
      return getFailUsersFieldBuilder().getBuilderList();
    }
    private com.google.protobuf.RepeatedFieldBuilderV3<
        com.velberia.kim.proto.kim.msg.v3.FailureDesc, com.velberia.kim.proto.kim.msg.v3.FailureDesc.Builder, com.velberia.kim.proto.kim.msg.v3.FailureDescOrBuilder> 
        getFailUsersFieldBuilder() {
      // Built from the current list on first use, passing bit 0x2 so the field builder knows
      // whether the list is its own to mutate.
      if (failUsersBuilder_ == null) {
        failUsersBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<
            com.velberia.kim.proto.kim.msg.v3.FailureDesc, com.velberia.kim.proto.kim.msg.v3.FailureDesc.Builder, com.velberia.kim.proto.kim.msg.v3.FailureDescOrBuilder>(
                failUsers_,
                ((bitField0_ & 0x00000002) != 0),
                getParentForChildren(),
                isClean());
        // The field builder now holds the elements, so the plain list reference is dropped.
        failUsers_ = null;
      }
      return failUsersBuilder_;
    }
    /**
     * The unknown-field setters only delegate, and are final so subclasses cannot change how
     * unknown fields are stored.
     */
    @Override
    public final Builder setUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }


    // @@protoc_insertion_point(builder_scope:com.velberia.kim.proto.kim.msg.v3.FailToSend)
  }

  // @@protoc_insertion_point(class_scope:com.velberia.kim.proto.kim.msg.v3.FailToSend)
  private static final com.velberia.kim.proto.kim.msg.v3.FailToSend DEFAULT_INSTANCE;
  static {
    // Built through the private no-arg constructor, so both lists are empty; newBuilder and
    // toBuilder use it as the blank starting point.
    DEFAULT_INSTANCE = new com.velberia.kim.proto.kim.msg.v3.FailToSend();
  }

  public static com.velberia.kim.proto.kim.msg.v3.FailToSend getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * One shared parser; each call creates its own Builder, so concurrent parses share no mutable
   * state.
   */
  private static final com.google.protobuf.Parser<FailToSend>
      PARSER = new com.google.protobuf.AbstractParser<FailToSend>() {
    @Override
    public FailToSend parsePartialFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Parsing fills a fresh builder instead of a message because messages are immutable once
      // built.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // On malformed input the exception carries the message parsed so far, built from whatever
        // elements had been added.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (com.google.protobuf.UninitializedMessageException e) {
        // Converted into InvalidProtocolBufferException so callers handle a single checked type,
        // with the partial message attached.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (java.io.IOException e) {
        // Plain I/O failures are wrapped too, again with the partial message attached.
        throw new com.google.protobuf.InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial skips the initialization check; with no required fields this gives the same
      // result as build.
      return builder.buildPartial();
    }
  };

  /**
   * Exposes the shared parser so other messages can read FailToSend as a nested field, as
   * mergeFrom does with FailureDesc.parser().
   */
  public static com.google.protobuf.Parser<FailToSend> parser() {
    return PARSER;
  }

  @Override
  public com.google.protobuf.Parser<FailToSend> getParserForType() {
    return PARSER;
  }

  @Override
  public com.velberia.kim.proto.kim.msg.v3.FailToSend getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
