/*
 * Defines a protobuf message with seven int64 fields, two bytes fields, one UTF-8 string, a
 * repeated list of TagUser messages and two boolean flags, plus the Builder that assembles it.
 * Data comes in through Builder setters or through PARSER, whose parsePartialFrom runs
 * Builder.mergeFrom over a CodedInputStream, and it reaches a Message only through buildPartial,
 * which copies every builder field into a new instance. writeTo and getSerializedSize walk the
 * fields in the same ascending order and skip values at their defaults, and the size and hash are
 * cached after their first computation. The builder shares its tag-user list with the messages it
 * builds and copies that list only on the next write, tracking ownership with one bit in
 * bitField0_, or hands the list to a RepeatedFieldBuilderV3 once nested builders are requested.
 * Both classes hold local_id as either a String or a ByteString and convert between the two
 * lazily.
 */
package com.velberia.kim.proto.msg.v3alpha1;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.util.List;

/**
 * Protobuf type {@code com.velberia.kim.proto.msg.v3alpha1.Message}
 */
public final class Message extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:com.velberia.kim.proto.msg.v3alpha1.Message)
        MessageOrBuilder {
    private static final long serialVersionUID = 0L;

    // Use Message.newBuilder() to construct.
    private Message(GeneratedMessageV3.Builder<?> builder) {
        // Only buildPartial calls this constructor, and it fills every field right after
        // construction, so until then the fields hold only Java defaults such as null for the
        // object fields.
        super(builder);
    }

    /**
     * Gives the object-typed fields empty values so that no getter returns null. The long and
     * boolean fields keep Java's zero defaults, which match the protobuf defaults that writeTo
     * skips.
     */
    private Message() {
        ext_ = com.google.protobuf.ByteString.EMPTY;
        localId_ = "";
        content_ = com.google.protobuf.ByteString.EMPTY;
        tagUsers_ = java.util.Collections.emptyList();
    }

    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        // Returns a blank instance with the same defaults as the no-argument constructor, for use
        // by the protobuf runtime.
        return new Message();
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        // Comes from MsgType and is shared with the Builder; hashCode mixes it in and reflective
        // access looks fields up by it.
        return MsgType.internal_static_msg_v3alpha1_Message_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        // ensureFieldAccessorsInitialized binds the table to this class and its Builder the first
        // time it is used, so reflective get and set by field descriptor work; later calls reuse
        // the bound table.
        return MsgType.internal_static_msg_v3alpha1_Message_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        Message.class, Message.Builder.class);
    }

    /**
     * Each number is the field's wire number. The parser's case labels are number * 8 plus the
     * wire type, so id with varint type 0 reads as tag 8, and ext with length-delimited type 2
     * reads as 8 * 8 + 2 = 66.
     */
    public static final int ID_FIELD_NUMBER = 1;
    /**
     * Message fields are assigned only in the constructors and in buildPartial; no method here
     * sets them after building, apart from the local_id form cache.
     */
    private long id_;

    /**
     * <code>INT64 id = 1;</code>
     *
     * @return The id.
     */
    @Override
    public long getId() {
        return id_;
    }

    public static final int SENDER_FIELD_NUMBER = 2;
    private long sender_;

    /**
     * <code>INT64 sender = 2;</code>
     *
     * @return The sender.
     */
    @Override
    public long getSender() {
        return sender_;
    }

    public static final int SENDER_CORPID_FIELD_NUMBER = 3;
    private long senderCorpid_;

    /**
     * <code>INT64 sender_corpid = 3;</code>
     *
     * @return The senderCorpid.
     */
    @Override
    public long getSenderCorpid() {
        return senderCorpid_;
    }

    public static final int TYPE_FIELD_NUMBER = 4;
    private long type_;

    /**
     * <code>INT64 type = 4;</code>
     *
     * @return The type.
     */
    @Override
    public long getType() {
        return type_;
    }

    public static final int SEQ_FIELD_NUMBER = 5;
    private long seq_;

    /**
     * <code>INT64 seq = 5;</code>
     *
     * @return The seq.
     */
    @Override
    public long getSeq() {
        return seq_;
    }

    public static final int CTIME_FIELD_NUMBER = 6;
    private long ctime_;

    /**
     * <code>INT64 ctime = 6;</code>
     *
     * @return The ctime.
     */
    @Override
    public long getCtime() {
        return ctime_;
    }

    public static final int STATE_FIELD_NUMBER = 7;
    private long state_;

    /**
     * <code>INT64 state = 7;</code>
     *
     * @return The state.
     */
    @Override
    public long getState() {
        return state_;
    }

    public static final int EXT_FIELD_NUMBER = 8;
    /**
     * Never null. The constructor sets EMPTY and setExt rejects null, so writeTo,
     * getSerializedSize and equals call methods on it without a null check.
     */
    private com.google.protobuf.ByteString ext_;

    /**
     * <code>BYTES ext = 8;</code>
     *
     * @return The ext.
     */
    @Override
    public com.google.protobuf.ByteString getExt() {
        return ext_;
    }

    public static final int LOCAL_ID_FIELD_NUMBER = 9;
    /**
     * Holds either a String or a ByteString of UTF-8 bytes. Each getter below converts on demand
     * and stores the converted form back here, which is why the field is typed Object and volatile
     * even though the message otherwise never changes.
     */
    private volatile Object localId_;

    /**
     * <code>string local_id = 9;</code>
     *
     * @return The localId.
     */
    @Override
    public String getLocalId() {
        // Reads the field once into ref, so the type test and the cast act on the same object even
        // if another call swaps the cached form in between.
        Object ref = localId_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.google.protobuf.ByteString bs =
                    (com.google.protobuf.ByteString) ref;
            String s;
            // Parsing stores the value with readStringRequireUtf8 and setLocalIdBytes checks its
            // input, so bytes that reach this point decode cleanly; the decoded String then
            // replaces the bytes so later calls skip decoding.
            s = bs.toStringUtf8();
            localId_ = s;
            return s;
        }
    }

    /**
     * <code>string local_id = 9;</code>
     *
     * @return The bytes for localId.
     */
    @Override
    public com.google.protobuf.ByteString
    getLocalIdBytes() {
        Object ref = localId_;
        if (ref instanceof String) {
            // Encodes the String once and caches the bytes. For example, "ab" becomes the two
            // bytes 0x61 0x62; a following getLocalId decodes those bytes again and swaps the
            // String back in.
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8(
                            (String) ref);
            localId_ = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    public static final int CONTENT_FIELD_NUMBER = 10;
    private com.google.protobuf.ByteString content_;

    /**
     * <code>BYTES content = 10;</code>
     *
     * @return The content.
     */
    @Override
    public com.google.protobuf.ByteString getContent() {
        return content_;
    }

    public static final int TAG_USERS_FIELD_NUMBER = 11;
    /**
     * Getters hand this list out directly, without copying. buildPartial only stores here a list
     * it has wrapped as unmodifiable, a list built by the field builder, or a list adopted from
     * another built message.
     */
    private List<TagUser> tagUsers_;

    /**
     * <code>repeated .msg.v3alpha1.TagUser tag_users = 11;</code>
     */
    @Override
    public List<TagUser> getTagUsersList() {
        return tagUsers_;
    }

    /**
     * <code>repeated .msg.v3alpha1.TagUser tag_users = 11;</code>
     */
    @Override
    public List<? extends TagUserOrBuilder>
    getTagUsersOrBuilderList() {
        // Returns the same list object as getTagUsersList, typed as the read-only OrBuilder view.
        return tagUsers_;
    }

    /**
     * <code>repeated .msg.v3alpha1.TagUser tag_users = 11;</code>
     */
    @Override
    public int getTagUsersCount() {
        return tagUsers_.size();
    }

    /**
     * <code>repeated .msg.v3alpha1.TagUser tag_users = 11;</code>
     */
    @Override
    public TagUser getTagUsers(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to getTagUsersCount() - 1.
        return tagUsers_.get(index);
    }

    /**
     * <code>repeated .msg.v3alpha1.TagUser tag_users = 11;</code>
     */
    @Override
    public TagUserOrBuilder getTagUsersOrBuilder(
            int index) {
        return tagUsers_.get(index);
    }

    public static final int IS_UPDATE_FIELD_NUMBER = 12;
    private boolean isUpdate_;

    /**
     * <code>BOOL is_update = 12;</code>
     *
     * @return The isUpdate.
     */
    @Override
    public boolean getIsUpdate() {
        return isUpdate_;
    }

    public static final int OFFLINE_LIMIT_PUSH_FIELD_NUMBER = 13;
    private boolean offlineLimitPush_;

    /**
     * <code>BOOL offline_limit_push = 13;</code>
     *
     * @return The offlineLimitPush.
     */
    @Override
    public boolean getOfflineLimitPush() {
        return offlineLimitPush_;
    }

    /**
     * -1 means not yet checked, 1 means initialized and 0 means not. This message has no required
     * fields, so the first call stores 1 and the 0 branch is never taken.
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
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        // Proto3 presence: a field equal to its default (0, false, empty) is not written at all,
        // so a default instance serializes to nothing but its unknown fields. This order and these
        // conditions must stay in step with getSerializedSize.
        if (id_ != 0L) {
            output.writeInt64(1, id_);
        }
        if (sender_ != 0L) {
            output.writeInt64(2, sender_);
        }
        if (senderCorpid_ != 0L) {
            output.writeInt64(3, senderCorpid_);
        }
        if (type_ != 0L) {
            output.writeInt64(4, type_);
        }
        if (seq_ != 0L) {
            output.writeInt64(5, seq_);
        }
        if (ctime_ != 0L) {
            output.writeInt64(6, ctime_);
        }
        if (state_ != 0L) {
            output.writeInt64(7, state_);
        }
        if (!ext_.isEmpty()) {
            output.writeBytes(8, ext_);
        }
        // isStringEmpty and writeString accept either stored form of local_id, so writing never
        // forces a conversion of the cached value.
        if (!GeneratedMessageV3.isStringEmpty(localId_)) {
            GeneratedMessageV3.writeString(output, 9, localId_);
        }
        if (!content_.isEmpty()) {
            output.writeBytes(10, content_);
        }
        // Each tag user is written as its own length-delimited record under field 11, in list
        // order; an empty list writes nothing, and parsing appends the records back in the same
        // order.
        for (int i = 0; i < tagUsers_.size(); i++) {
            output.writeMessage(11, tagUsers_.get(i));
        }
        if (isUpdate_) {
            output.writeBool(12, isUpdate_);
        }
        if (offlineLimitPush_) {
            output.writeBool(13, offlineLimitPush_);
        }
        // Unknown fields kept from parsing are written last, so data for fields this class does
        // not know survives a parse-and-write round trip.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize starts at -1. Because a built message's fields do not change, the first
        // computed total stays valid and is returned directly afterwards.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (id_ != 0L) {
            // Each term counts one tag byte plus the varint. For id = 150 the varint is the two
            // bytes 0x96 0x01, so the term is 3; any negative int64 needs a ten-byte varint, so id
            // = -1 adds 11.
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(1, id_);
        }
        if (sender_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(2, sender_);
        }
        if (senderCorpid_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(3, senderCorpid_);
        }
        if (type_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(4, type_);
        }
        if (seq_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(5, seq_);
        }
        if (ctime_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(6, ctime_);
        }
        if (state_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(7, state_);
        }
        if (!ext_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBytesSize(8, ext_);
        }
        if (!GeneratedMessageV3.isStringEmpty(localId_)) {
            // Counts the UTF-8 length whether local_id is cached as a String or as a ByteString,
            // plus the tag and length prefix.
            size += GeneratedMessageV3.computeStringSize(9, localId_);
        }
        if (!content_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBytesSize(10, content_);
        }
        for (int i = 0; i < tagUsers_.size(); i++) {
            // Each element adds its tag, its length prefix and its own serialized size, matching
            // the per-element writeMessage calls in writeTo.
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(11, tagUsers_.get(i));
        }
        if (isUpdate_) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(12, isUpdate_);
        }
        if (offlineLimitPush_) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(13, offlineLimitPush_);
        }
        // Unknown fields are counted last, as writeTo writes them last, so the cached total equals
        // the number of bytes writeTo produces.
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Message)) {
            // A different message type goes to the superclass comparison rather than being
            // reported unequal here.
            return super.equals(obj);
        }
        Message other = (Message) obj;

        if (getId()
                != other.getId()) return false;
        if (getSender()
                != other.getSender()) return false;
        if (getSenderCorpid()
                != other.getSenderCorpid()) return false;
        if (getType()
                != other.getType()) return false;
        if (getSeq()
                != other.getSeq()) return false;
        if (getCtime()
                != other.getCtime()) return false;
        if (getState()
                != other.getState()) return false;
        if (!getExt()
                .equals(other.getExt())) return false;
        // Compares decoded strings, so a message caching local_id as a String and one caching it
        // as bytes compare equal when the text matches; the call may convert and cache the form on
        // either message.
        if (!getLocalId()
                .equals(other.getLocalId())) return false;
        if (!getContent()
                .equals(other.getContent())) return false;
        // List equality checks element by element in order, so the same tag users in a different
        // order make the messages unequal.
        if (!getTagUsersList()
                .equals(other.getTagUsersList())) return false;
        if (getIsUpdate()
                != other.getIsUpdate()) return false;
        if (getOfflineLimitPush()
                != other.getOfflineLimitPush()) return false;
        // Unknown fields also take part, so two messages with identical known fields but different
        // unknown data compare unequal.
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // memoizedHashCode 0 means not yet computed, so a hash that happens to work out to 0 is
        // recomputed on every call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        // Starting from the descriptor's hash makes messages of different types with equal field
        // values hash differently in most cases.
        hash = (19 * hash) + getDescriptor().hashCode();
        // Each field first mixes in its number times 37 and then its value times 53, so the same
        // value in a different field usually yields a different hash.
        hash = (37 * hash) + ID_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getId());
        hash = (37 * hash) + SENDER_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getSender());
        hash = (37 * hash) + SENDER_CORPID_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getSenderCorpid());
        hash = (37 * hash) + TYPE_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getType());
        hash = (37 * hash) + SEQ_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getSeq());
        hash = (37 * hash) + CTIME_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getCtime());
        hash = (37 * hash) + STATE_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getState());
        hash = (37 * hash) + EXT_FIELD_NUMBER;
        hash = (53 * hash) + getExt().hashCode();
        hash = (37 * hash) + LOCAL_ID_FIELD_NUMBER;
        // Hashes the decoded string rather than the stored form, keeping hashCode consistent with
        // equals for both cached forms of local_id.
        hash = (53 * hash) + getLocalId().hashCode();
        hash = (37 * hash) + CONTENT_FIELD_NUMBER;
        hash = (53 * hash) + getContent().hashCode();
        // An empty list contributes nothing, while a non-empty one mixes in its number and list
        // hash; equal lists still give equal hashes, so this stays consistent with equals.
        if (getTagUsersCount() > 0) {
            hash = (37 * hash) + TAG_USERS_FIELD_NUMBER;
            hash = (53 * hash) + getTagUsersList().hashCode();
        }
        hash = (37 * hash) + IS_UPDATE_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(
                getIsUpdate());
        hash = (37 * hash) + OFFLINE_LIMIT_PUSH_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(
                getOfflineLimitPush());
        // Unknown fields are mixed in last, matching their part in equals.
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * The byte-source overloads all delegate to PARSER and throw InvalidProtocolBufferException on
     * malformed input, including invalid UTF-8 in local_id. The registry variants pass the
     * registry on to nested TagUser parsing.
     */
    public static Message parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Message parseFrom(
            java.nio.ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Message parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Message parseFrom(
            com.google.protobuf.ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Message parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Message parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Message parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        // Stream overloads go through parseWithIOException, so a read failure reaches the caller
        // as an IOException instead of a wrapped parse exception.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static Message parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static Message parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        // The delimited form reads a varint length first and then parses exactly that many bytes,
        // so several messages can follow each other in one stream.
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static Message parseDelimitedFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static Message parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static Message parseFrom(
            com.google.protobuf.CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        // DEFAULT_INSTANCE.toBuilder() takes the identity branch of toBuilder, so this simply
        // returns a new empty Builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Message prototype) {
        // Starts empty and merges in prototype's non-default values; its tag-user list may be
        // shared with the prototype until this builder writes to it.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so it gets a bare Builder; any other message
        // is merged field by field into a new one.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // A builder with a parent is used when this message is edited as a nested field of another
        // builder; its onChanged calls propagate to that parent.
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Protobuf type {@code com.velberia.kim.proto.msg.v3alpha1.Message}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:com.velberia.kim.proto.msg.v3alpha1.Message)
            MessageOrBuilder {
        /**
         * Bit 0x1 set means tagUsers_ is an ArrayList this builder created and may modify. A clear
         * bit means tagUsers_ may be an immutable list or one shared with a built message, so it
         * must be copied before any write.
         */
        private int bitField0_;

        public static final Descriptors.Descriptor
        getDescriptor() {
            return MsgType.internal_static_msg_v3alpha1_Message_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            // Same table as the message's accessor table, bound to both classes on first use.
            return MsgType.internal_static_msg_v3alpha1_Message_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            Message.class, Message.Builder.class);
        }

        private Builder() {

        }

        private Builder(
                BuilderParent parent) {
            // The parent receives change notices from onChanged, which the setters call.
            super(parent);

        }

        @Override
        public Builder clear() {
            // Resets every field to its default, including the unknown fields held by the
            // superclass.
            super.clear();
            id_ = 0L;

            sender_ = 0L;

            senderCorpid_ = 0L;

            type_ = 0L;

            seq_ = 0L;

            ctime_ = 0L;

            state_ = 0L;

            ext_ = com.google.protobuf.ByteString.EMPTY;

            localId_ = "";

            content_ = com.google.protobuf.ByteString.EMPTY;

            // While a field builder exists it keeps ownership of the elements and tagUsers_ stays
            // null, so the list is emptied inside the field builder rather than replaced.
            if (tagUsersBuilder_ == null) {
                tagUsers_ = java.util.Collections.emptyList();
            } else {
                tagUsers_ = null;
                tagUsersBuilder_.clear();
            }
            // Clears the ownership bit because tagUsers_ now points at the shared empty list or at
            // nothing.
            bitField0_ = (bitField0_ & ~0x00000001);
            isUpdate_ = false;

            offlineLimitPush_ = false;

            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return MsgType.internal_static_msg_v3alpha1_Message_descriptor;
        }

        @Override
        public Message
        getDefaultInstanceForType() {
            return Message.getDefaultInstance();
        }

        @Override
        public Message build() {
            // Adds only the isInitialized check to buildPartial; this message declares no required
            // fields and its isInitialized returns true, so no exception is thrown in practice.
            Message result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public Message buildPartial() {
            Message result = new Message(this);
            result.id_ = id_;
            result.sender_ = sender_;
            result.senderCorpid_ = senderCorpid_;
            result.type_ = type_;
            result.seq_ = seq_;
            result.ctime_ = ctime_;
            result.state_ = state_;
            result.ext_ = ext_;
            result.localId_ = localId_;
            result.content_ = content_;
            if (tagUsersBuilder_ == null) {
                // Wraps the owned list as unmodifiable and clears the bit. The new message and
                // this builder then share one list, and the next builder edit copies it first
                // through ensureTagUsersIsMutable, so the built message never changes.
                if (((bitField0_ & 0x00000001) != 0)) {
                    tagUsers_ = java.util.Collections.unmodifiableList(tagUsers_);
                    bitField0_ = (bitField0_ & ~0x00000001);
                }
                result.tagUsers_ = tagUsers_;
            } else {
                // The field builder produces its own list of built elements for the message.
                result.tagUsers_ = tagUsersBuilder_.build();
            }
            result.isUpdate_ = isUpdate_;
            result.offlineLimitPush_ = offlineLimitPush_;
            // onBuilt resets the superclass's change tracking, so a parent builder is notified
            // again on the next edit.
            onBuilt();
            return result;
        }

        @Override
        public Builder clone() {
            // Copies this builder, including its fields and tag-user state, so the copy can be
            // edited separately.
            return super.clone();
        }

        @Override
        public Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            // These overrides only call the superclass and narrow the return type to Builder so
            // reflective calls can be chained.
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
        public Builder mergeFrom(com.google.protobuf.Message other) {
            // A message of this exact type takes the typed merge below; any other message goes
            // through the superclass's reflective merge.
            if (other instanceof Message) {
                return mergeFrom((Message) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(Message other) {
            // Merging the default instance changes nothing, so it returns early without calling
            // onChanged.
            if (other == Message.getDefaultInstance()) return this;
            // Proto3 merge rule: a scalar, string or bytes field is taken from other only when its
            // value is non-default, so a 0, false or empty value in other never clears this
            // builder. If this id is 5, another id of 0 keeps 5 and another id of 7 sets 7.
            if (other.getId() != 0L) {
                setId(other.getId());
            }
            if (other.getSender() != 0L) {
                setSender(other.getSender());
            }
            if (other.getSenderCorpid() != 0L) {
                setSenderCorpid(other.getSenderCorpid());
            }
            if (other.getType() != 0L) {
                setType(other.getType());
            }
            if (other.getSeq() != 0L) {
                setSeq(other.getSeq());
            }
            if (other.getCtime() != 0L) {
                setCtime(other.getCtime());
            }
            if (other.getState() != 0L) {
                setState(other.getState());
            }
            // Compares against the EMPTY instance by identity; an empty ByteString that is a
            // different object gets copied in, which leaves the field empty anyway.
            if (other.getExt() != com.google.protobuf.ByteString.EMPTY) {
                setExt(other.getExt());
            }
            if (!other.getLocalId().isEmpty()) {
                // Copies the stored object, String or ByteString, without converting it, and calls
                // onChanged directly because no setter takes the raw Object form.
                localId_ = other.localId_;
                onChanged();
            }
            if (other.getContent() != com.google.protobuf.ByteString.EMPTY) {
                setContent(other.getContent());
            }
            if (tagUsersBuilder_ == null) {
                if (!other.tagUsers_.isEmpty()) {
                    // When this list is empty it adopts other's list and clears the ownership bit,
                    // so no copy is made unless this builder later edits the list; otherwise
                    // other's elements are appended after a copy-on-write check.
                    if (tagUsers_.isEmpty()) {
                        tagUsers_ = other.tagUsers_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                    } else {
                        ensureTagUsersIsMutable();
                        tagUsers_.addAll(other.tagUsers_);
                    }
                    onChanged();
                }
            } else {
                if (!other.tagUsers_.isEmpty()) {
                    // An empty field builder is dropped and other's list adopted in the same way;
                    // a new field builder is recreated right away only when alwaysUseFieldBuilders
                    // is set, otherwise list mode resumes.
                    if (tagUsersBuilder_.isEmpty()) {
                        tagUsersBuilder_.dispose();
                        tagUsersBuilder_ = null;
                        tagUsers_ = other.tagUsers_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                        tagUsersBuilder_ =
                                GeneratedMessageV3.alwaysUseFieldBuilders ?
                                        getTagUsersFieldBuilder() : null;
                    } else {
                        // A non-empty field builder appends other's elements after its own,
                        // keeping both in order.
                        tagUsersBuilder_.addAllMessages(other.tagUsers_);
                    }
                }
            }
            if (other.getIsUpdate()) {
                // A false flag in other never clears a true flag already set here.
                setIsUpdate(other.getIsUpdate());
            }
            if (other.getOfflineLimitPush()) {
                setOfflineLimitPush(other.getOfflineLimitPush());
            }
            // Unknown fields from other are merged in as well, and onChanged runs even when every
            // field of other was at its default.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // The builder has no required fields to check either, so it always reports true.
            return true;
        }

        @Override
        public Builder mergeFrom(
                com.google.protobuf.CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            // Rejects a null registry before reading, so no input is consumed on that error.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of input, which stops the loop; any other tag
                    // is field number * 8 plus wire type.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Varint fields such as this one are simply overwritten, so when a field
                        // occurs more than once in the input the last value wins.
                        case 8: {
                            id_ = input.readInt64();

                            break;
                        } // case 8
                        case 16: {
                            sender_ = input.readInt64();

                            break;
                        } // case 16
                        case 24: {
                            senderCorpid_ = input.readInt64();

                            break;
                        } // case 24
                        case 32: {
                            type_ = input.readInt64();

                            break;
                        } // case 32
                        case 40: {
                            seq_ = input.readInt64();

                            break;
                        } // case 40
                        case 48: {
                            ctime_ = input.readInt64();

                            break;
                        } // case 48
                        case 56: {
                            state_ = input.readInt64();

                            break;
                        } // case 56
                        case 66: {
                            // Length-delimited bytes field: 8 * 8 + 2 = 66. The value replaces
                            // whatever the builder held.
                            ext_ = input.readBytes();

                            break;
                        } // case 66
                        case 74: {
                            // Rejects invalid UTF-8 with an InvalidProtocolBufferException instead
                            // of storing undecodable bytes.
                            localId_ = input.readStringRequireUtf8();

                            break;
                        } // case 74
                        case 82: {
                            content_ = input.readBytes();

                            break;
                        } // case 82
                        case 90: {
                            // Tag 90 is 11 * 8 + 2. Each occurrence parses one TagUser and appends
                            // it, so entries accumulate in wire order rather than replacing each
                            // other.
                            TagUser m =
                                    input.readMessage(
                                            TagUser.parser(),
                                            extensionRegistry);
                            if (tagUsersBuilder_ == null) {
                                ensureTagUsersIsMutable();
                                tagUsers_.add(m);
                            } else {
                                tagUsersBuilder_.addMessage(m);
                            }
                            break;
                        } // case 90
                        case 96: {
                            // Bools arrive as varints: tag 96 is 12 * 8 + 0 and tag 104 is 13 * 8
                            // + 0.
                            isUpdate_ = input.readBool();

                            break;
                        } // case 96
                        case 104: {
                            offlineLimitPush_ = input.readBool();

                            break;
                        } // case 104
                        default: {
                            // Any tag not listed above is stored in the unknown field set, so
                            // writeTo emits it again later.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // Rethrows the underlying IOException when the parse error wraps one, and the
                // parse error itself otherwise.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, because fields read before the error are already
                // stored in this builder and a parent must still learn of the change.
                onChanged();
            } // finally
            return this;
        }

        private long id_;

        /**
         * <code>INT64 id = 1;</code>
         *
         * @return The id.
         */
        @Override
        public long getId() {
            return id_;
        }

        /**
         * <code>INT64 id = 1;</code>
         *
         * @param value The id to set.
         * @return This builder for chaining.
         */
        public Builder setId(long value) {

            // Like every setter and clearer below, this calls onChanged so a parent builder
            // holding this one as a nested field learns of the edit.
            id_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>INT64 id = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearId() {

            id_ = 0L;
            onChanged();
            return this;
        }

        private long sender_;

        /**
         * <code>INT64 sender = 2;</code>
         *
         * @return The sender.
         */
        @Override
        public long getSender() {
            return sender_;
        }

        /**
         * <code>INT64 sender = 2;</code>
         *
         * @param value The sender to set.
         * @return This builder for chaining.
         */
        public Builder setSender(long value) {

            sender_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>INT64 sender = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearSender() {

            sender_ = 0L;
            onChanged();
            return this;
        }

        private long senderCorpid_;

        /**
         * <code>INT64 sender_corpid = 3;</code>
         *
         * @return The senderCorpid.
         */
        @Override
        public long getSenderCorpid() {
            return senderCorpid_;
        }

        /**
         * <code>INT64 sender_corpid = 3;</code>
         *
         * @param value The senderCorpid to set.
         * @return This builder for chaining.
         */
        public Builder setSenderCorpid(long value) {

            senderCorpid_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>INT64 sender_corpid = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearSenderCorpid() {

            senderCorpid_ = 0L;
            onChanged();
            return this;
        }

        private long type_;

        /**
         * <code>INT64 type = 4;</code>
         *
         * @return The type.
         */
        @Override
        public long getType() {
            return type_;
        }

        /**
         * <code>INT64 type = 4;</code>
         *
         * @param value The type to set.
         * @return This builder for chaining.
         */
        public Builder setType(long value) {

            type_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>INT64 type = 4;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearType() {

            type_ = 0L;
            onChanged();
            return this;
        }

        private long seq_;

        /**
         * <code>INT64 seq = 5;</code>
         *
         * @return The seq.
         */
        @Override
        public long getSeq() {
            return seq_;
        }

        /**
         * <code>INT64 seq = 5;</code>
         *
         * @param value The seq to set.
         * @return This builder for chaining.
         */
        public Builder setSeq(long value) {

            seq_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>INT64 seq = 5;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearSeq() {

            seq_ = 0L;
            onChanged();
            return this;
        }

        private long ctime_;

        /**
         * <code>INT64 ctime = 6;</code>
         *
         * @return The ctime.
         */
        @Override
        public long getCtime() {
            return ctime_;
        }

        /**
         * <code>INT64 ctime = 6;</code>
         *
         * @param value The ctime to set.
         * @return This builder for chaining.
         */
        public Builder setCtime(long value) {

            ctime_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>INT64 ctime = 6;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearCtime() {

            ctime_ = 0L;
            onChanged();
            return this;
        }

        private long state_;

        /**
         * <code>INT64 state = 7;</code>
         *
         * @return The state.
         */
        @Override
        public long getState() {
            return state_;
        }

        /**
         * <code>INT64 state = 7;</code>
         *
         * @param value The state to set.
         * @return This builder for chaining.
         */
        public Builder setState(long value) {

            state_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>INT64 state = 7;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearState() {

            state_ = 0L;
            onChanged();
            return this;
        }

        /**
         * Starts as EMPTY and setExt rejects null, so the field is never null.
         */
        private com.google.protobuf.ByteString ext_ = com.google.protobuf.ByteString.EMPTY;

        /**
         * <code>BYTES ext = 8;</code>
         *
         * @return The ext.
         */
        @Override
        public com.google.protobuf.ByteString getExt() {
            return ext_;
        }

        /**
         * <code>BYTES ext = 8;</code>
         *
         * @param value The ext to set.
         * @return This builder for chaining.
         */
        public Builder setExt(com.google.protobuf.ByteString value) {
            // Null is rejected up front, which keeps getExt and the built message from ever
            // holding null.
            if (value == null) {
                throw new NullPointerException();
            }

            ext_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>BYTES ext = 8;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearExt() {

            // The default instance's ext is EMPTY, so this resets the field to the same object the
            // constructors use.
            ext_ = getDefaultInstance().getExt();
            onChanged();
            return this;
        }

        /**
         * Holds a String or a ByteString just like the message's field, converting lazily in the
         * getters below; unlike the message's field it is not volatile.
         */
        private Object localId_ = "";

        /**
         * <code>string local_id = 9;</code>
         *
         * @return The localId.
         */
        @Override
        public String getLocalId() {
            Object ref = localId_;
            // A ByteString stored by parsing, by setLocalIdBytes or by a merge is decoded once and
            // cached as a String.
            if (!(ref instanceof String)) {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                localId_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string local_id = 9;</code>
         *
         * @return The bytes for localId.
         */
        @Override
        public com.google.protobuf.ByteString
        getLocalIdBytes() {
            Object ref = localId_;
            if (ref instanceof String) {
                // Encodes once and caches the bytes; a later getLocalId decodes and swaps the
                // String back in.
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                localId_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        /**
         * <code>string local_id = 9;</code>
         *
         * @param value The localId to set.
         * @return This builder for chaining.
         */
        public Builder setLocalId(
                String value) {
            // Null is rejected; an empty string is accepted and is then skipped when writing, like
            // any default value.
            if (value == null) {
                throw new NullPointerException();
            }

            localId_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string local_id = 9;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearLocalId() {

            // The default instance's local_id is the empty string set by its constructor.
            localId_ = getDefaultInstance().getLocalId();
            onChanged();
            return this;
        }

        /**
         * <code>string local_id = 9;</code>
         *
         * @param value The bytes for localId to set.
         * @return This builder for chaining.
         */
        public Builder setLocalIdBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // checkByteStringIsUtf8 throws for invalid UTF-8, so bytes stored here decode to valid
            // text in getLocalId and serialize to input that parses again.
            checkByteStringIsUtf8(value);

            localId_ = value;
            onChanged();
            return this;
        }

        private com.google.protobuf.ByteString content_ = com.google.protobuf.ByteString.EMPTY;

        /**
         * <code>BYTES content = 10;</code>
         *
         * @return The content.
         */
        @Override
        public com.google.protobuf.ByteString getContent() {
            return content_;
        }

        /**
         * <code>BYTES content = 10;</code>
         *
         * @param value The content to set.
         * @return This builder for chaining.
         */
        public Builder setContent(com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }

            content_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>BYTES content = 10;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearContent() {

            // Resets to the default instance's content, which is EMPTY.
            content_ = getDefaultInstance().getContent();
            onChanged();
            return this;
        }

        /**
         * Starts as the shared immutable empty list with the ownership bit clear, so the first
         * write triggers a copy.
         */
        private List<TagUser> tagUsers_ = java.util.Collections.emptyList();

        private void ensureTagUsersIsMutable() {
            // Copies into a new ArrayList only when the builder does not own the list yet, then
            // sets the bit so later writes reuse it. After buildPartial handed out a 3-element
            // list, addTagUsers copies those 3 entries into a new list of 4, leaving the built
            // message's list unchanged.
            if (!((bitField0_ & 0x00000001) != 0)) {
                tagUsers_ = new java.util.ArrayList<TagUser>(tagUsers_);
                bitField0_ |= 0x00000001;
            }
        }

        /**
         * Null until a method needs element builders; once created it owns the elements and
         * tagUsers_ is null, which is why every list method branches on whether this is null.
         */
        private RepeatedFieldBuilderV3<
                TagUser, TagUser.Builder, TagUserOrBuilder> tagUsersBuilder_;

        /**
         * <code>repeated .msg.v3alpha1.TagUser tag_users = 11;</code>
         */
        @Override
        public List<TagUser> getTagUsersList() {
            if (tagUsersBuilder_ == null) {
                // Returns a read-only view of the current list object instead of a copy.
                return java.util.Collections.unmodifiableList(tagUsers_);
            } else {
                return tagUsersBuilder_.getMessageList();
            }
        }

        /**
         * <code>repeated .msg.v3alpha1.TagUser tag_users = 11;</code>
         */
        @Override
        public int getTagUsersCount() {
            if (tagUsersBuilder_ == null) {
                return tagUsers_.size();
            } else {
                return tagUsersBuilder_.getCount();
            }
        }

        /**
         * <code>repeated .msg.v3alpha1.TagUser tag_users = 11;</code>
         */
        @Override
        public TagUser getTagUsers(int index) {
            if (tagUsersBuilder_ == null) {
                return tagUsers_.get(index);
            } else {
                return tagUsersBuilder_.getMessage(index);
            }
        }

        /**
         * <code>repeated .msg.v3alpha1.TagUser tag_users = 11;</code>
         */
        public Builder setTagUsers(
                int index, TagUser value) {
            if (tagUsersBuilder_ == null) {
                // The null check applies only in list mode; in field-builder mode the value goes
                // straight to setMessage.
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureTagUsersIsMutable();
                tagUsers_.set(index, value);
                onChanged();
            } else {
                tagUsersBuilder_.setMessage(index, value);
            }
            return this;
        }

        /**
         * <code>repeated .msg.v3alpha1.TagUser tag_users = 11;</code>
         */
        public Builder setTagUsers(
                int index, TagUser.Builder builderForValue) {
            if (tagUsersBuilder_ == null) {
                ensureTagUsersIsMutable();
                // The element builder is built at call time, so later edits to builderForValue do
                // not reach this list.
                tagUsers_.set(index, builderForValue.build());
                onChanged();
            } else {
                tagUsersBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <code>repeated .msg.v3alpha1.TagUser tag_users = 11;</code>
         */
        public Builder addTagUsers(TagUser value) {
            if (tagUsersBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureTagUsersIsMutable();
                tagUsers_.add(value);
                onChanged();
            } else {
                tagUsersBuilder_.addMessage(value);
            }
            return this;
        }

        /**
         * <code>repeated .msg.v3alpha1.TagUser tag_users = 11;</code>
         */
        public Builder addTagUsers(
                int index, TagUser value) {
            if (tagUsersBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureTagUsersIsMutable();
                // Inserting shifts later elements up by one; an index beyond the current size
                // throws IndexOutOfBoundsException.
                tagUsers_.add(index, value);
                onChanged();
            } else {
                tagUsersBuilder_.addMessage(index, value);
            }
            return this;
        }

        /**
         * <code>repeated .msg.v3alpha1.TagUser tag_users = 11;</code>
         */
        public Builder addTagUsers(
                TagUser.Builder builderForValue) {
            if (tagUsersBuilder_ == null) {
                ensureTagUsersIsMutable();
                tagUsers_.add(builderForValue.build());
                onChanged();
            } else {
                tagUsersBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }

        /**
         * <code>repeated .msg.v3alpha1.TagUser tag_users = 11;</code>
         */
        public Builder addTagUsers(
                int index, TagUser.Builder builderForValue) {
            if (tagUsersBuilder_ == null) {
                ensureTagUsersIsMutable();
                tagUsers_.add(index, builderForValue.build());
                onChanged();
            } else {
                tagUsersBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <code>repeated .msg.v3alpha1.TagUser tag_users = 11;</code>
         */
        public Builder addAllTagUsers(
                Iterable<? extends TagUser> values) {
            if (tagUsersBuilder_ == null) {
                ensureTagUsersIsMutable();
                // Adds every element of values to the owned list after the copy-on-write check.
                com.google.protobuf.AbstractMessageLite.Builder.addAll(
                        values, tagUsers_);
                onChanged();
            } else {
                tagUsersBuilder_.addAllMessages(values);
            }
            return this;
        }

        /**
         * <code>repeated .msg.v3alpha1.TagUser tag_users = 11;</code>
         */
        public Builder clearTagUsers() {
            if (tagUsersBuilder_ == null) {
                // Drops the list instead of emptying it, since it may be shared with a built
                // message; the bit is cleared because the empty list is immutable.
                tagUsers_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
                onChanged();
            } else {
                tagUsersBuilder_.clear();
            }
            return this;
        }

        /**
         * <code>repeated .msg.v3alpha1.TagUser tag_users = 11;</code>
         */
        public Builder removeTagUsers(int index) {
            if (tagUsersBuilder_ == null) {
                ensureTagUsersIsMutable();
                // Removing shifts later elements down by one, and the copy-on-write check runs
                // first so a built message keeps its elements.
                tagUsers_.remove(index);
                onChanged();
            } else {
                tagUsersBuilder_.remove(index);
            }
            return this;
        }

        /**
         * <code>repeated .msg.v3alpha1.TagUser tag_users = 11;</code>
         */
        public TagUser.Builder getTagUsersBuilder(
                int index) {
            // Switches permanently to field-builder mode, since only the field builder can hand
            // out element builders.
            return getTagUsersFieldBuilder().getBuilder(index);
        }

        /**
         * <code>repeated .msg.v3alpha1.TagUser tag_users = 11;</code>
         */
        @Override
        public TagUserOrBuilder getTagUsersOrBuilder(
                int index) {
            if (tagUsersBuilder_ == null) {
                return tagUsers_.get(index);
            } else {
                return tagUsersBuilder_.getMessageOrBuilder(index);
            }
        }

        /**
         * <code>repeated .msg.v3alpha1.TagUser tag_users = 11;</code>
         */
        @Override
        public List<? extends TagUserOrBuilder>
        getTagUsersOrBuilderList() {
            if (tagUsersBuilder_ != null) {
                // In field-builder mode each entry may be a live element builder rather than a
                // built TagUser.
                return tagUsersBuilder_.getMessageOrBuilderList();
            } else {
                return java.util.Collections.unmodifiableList(tagUsers_);
            }
        }

        /**
         * <code>repeated .msg.v3alpha1.TagUser tag_users = 11;</code>
         */
        public TagUser.Builder addTagUsersBuilder() {
            // Appends a default TagUser and returns its builder; edits made through it appear in
            // the next build.
            return getTagUsersFieldBuilder().addBuilder(
                    TagUser.getDefaultInstance());
        }

        /**
         * <code>repeated .msg.v3alpha1.TagUser tag_users = 11;</code>
         */
        public TagUser.Builder addTagUsersBuilder(
                int index) {
            return getTagUsersFieldBuilder().addBuilder(
                    index, TagUser.getDefaultInstance());
        }

        /**
         * <code>repeated .msg.v3alpha1.TagUser tag_users = 11;</code>
         */
        public List<TagUser.Builder>
        getTagUsersBuilderList() {
            // Also switches to field-builder mode; the returned builders stay linked to this one.
            return getTagUsersFieldBuilder().getBuilderList();
        }

        private RepeatedFieldBuilderV3<
                TagUser, TagUser.Builder, TagUserOrBuilder>
        getTagUsersFieldBuilder() {
            if (tagUsersBuilder_ == null) {
                // Hands the current list and its ownership bit to the new field builder, so it
                // copies the list only if this builder does not own it. getParentForChildren
                // routes nested edits back here and isClean passes on the current change state.
                tagUsersBuilder_ = new RepeatedFieldBuilderV3<>(
                        tagUsers_,
                        ((bitField0_ & 0x00000001) != 0),
                        getParentForChildren(),
                        isClean());
                // Set to null so no method reads the list after the field builder has taken it
                // over.
                tagUsers_ = null;
            }
            return tagUsersBuilder_;
        }

        private boolean isUpdate_;

        /**
         * <code>BOOL is_update = 12;</code>
         *
         * @return The isUpdate.
         */
        @Override
        public boolean getIsUpdate() {
            return isUpdate_;
        }

        /**
         * <code>BOOL is_update = 12;</code>
         *
         * @param value The isUpdate to set.
         * @return This builder for chaining.
         */
        public Builder setIsUpdate(boolean value) {

            // Setting false stores the default, so writeTo will then skip field 12.
            isUpdate_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>BOOL is_update = 12;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearIsUpdate() {

            isUpdate_ = false;
            onChanged();
            return this;
        }

        private boolean offlineLimitPush_;

        /**
         * <code>BOOL offline_limit_push = 13;</code>
         *
         * @return The offlineLimitPush.
         */
        @Override
        public boolean getOfflineLimitPush() {
            return offlineLimitPush_;
        }

        /**
         * <code>BOOL offline_limit_push = 13;</code>
         *
         * @param value The offlineLimitPush to set.
         * @return This builder for chaining.
         */
        public Builder setOfflineLimitPush(boolean value) {

            // Setting false stores the default, so writeTo will then skip field 13.
            offlineLimitPush_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>BOOL offline_limit_push = 13;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearOfflineLimitPush() {

            offlineLimitPush_ = false;
            onChanged();
            return this;
        }

        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Replaces the unknown fields held by the superclass; the override only narrows the
            // return type.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Merges into the superclass's unknown fields, as the typed mergeFrom does with
            // other's unknown fields.
            return super.mergeUnknownFields(unknownFields);
        }


        // @@protoc_insertion_point(builder_scope:com.velberia.kim.proto.msg.v3alpha1.Message)
    }

    // @@protoc_insertion_point(class_scope:com.velberia.kim.proto.msg.v3alpha1.Message)
    private static final Message DEFAULT_INSTANCE;

    static {
        // Created with the no-argument constructor, so every field is at its default; newBuilder,
        // toBuilder and the typed mergeFrom compare against this one object.
        DEFAULT_INSTANCE = new Message();
    }

    public static Message getDefaultInstance() {
        // Always returns the same shared instance, which has no unknown fields.
        return DEFAULT_INSTANCE;
    }

    private static final Parser<Message>
            PARSER = new AbstractParser<Message>() {
        @Override
        public Message parsePartialFrom(
                com.google.protobuf.CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            // Parses into a fresh empty builder, so each call starts from defaults rather than
            // merging into earlier data.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // Attaches the fields read before the failure through setUnfinishedMessage, so a
                // caller can inspect the partial message.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (com.google.protobuf.UninitializedMessageException e) {
                // Converted to the parse exception type so callers catch one exception type for
                // every parse failure.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (java.io.IOException e) {
                // Any other read failure is wrapped as a parse exception, also with the partial
                // message attached.
                throw new com.google.protobuf.InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial skips the initialization check that build adds, which changes nothing
            // here because the message has no required fields.
            return builder.buildPartial();
        }
    };

    public static Parser<Message> parser() {
        // Returns the shared parser that every static parseFrom overload delegates to.
        return PARSER;
    }

    @Override
    public Parser<Message> getParserForType() {
        // Lets code holding only an instance reach the same shared parser.
        return PARSER;
    }

    @Override
    public Message getDefaultInstanceForType() {
        // The instance-level route to the shared default instance, used by the superclass for
        // reflective merges and comparisons.
        return DEFAULT_INSTANCE;
    }

}
