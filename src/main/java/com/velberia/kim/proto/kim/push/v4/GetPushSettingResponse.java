/*
 * Holds an immutable protocol-buffers message with two repeated lists of nested setting messages
 * (fields 1 and 2), an int64 next offset (field 3) and a bool has-next flag (field 4), plus its
 * mutable Builder and a shared PARSER. Every parseFrom overload ends in PARSER, which creates a
 * Builder, reads the input tag by tag in Builder.mergeFrom, and calls buildPartial to move the
 * lists and scalars into a new message. The Builder stores each repeated field in one of two ways:
 * as a plain List, with a bit in bitField0_ saying whether it is a private mutable copy, or, once
 * a nested element builder is asked for, inside a RepeatedFieldBuilderV3, after which the plain
 * list is null. Serialization writes fields in number order, skips zero or false scalars, appends
 * unknown fields, and caches size and hash because the built message never changes.
 */
package com.velberia.kim.proto.kim.push.v4;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Protobuf type {@code com.velberia.kim.proto.kim.push.v4.GetPushSettingResponse}
 */
public final class GetPushSettingResponse extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:com.velberia.kim.proto.kim.push.v4.GetPushSettingResponse)
        GetPushSettingResponseOrBuilder {
    /**
     * Fixed serial version id for Java serialization; changing it breaks reading back instances
     * serialized with the current value.
     */
    private static final long serialVersionUID = 0L;

    // Use GetPushSettingResponse.newBuilder() to construct.
    private GetPushSettingResponse(GeneratedMessageV3.Builder<?> builder) {
        // Used only by Builder.buildPartial, which passes itself here and then assigns every field
        // of the new instance directly.
        super(builder);
    }

    /**
     * Builds the blank message used for DEFAULT_INSTANCE and newInstance; both lists start as the
     * shared immutable empty list so no getter ever sees null, and the scalars keep their Java
     * defaults of 0 and false.
     */
    private GetPushSettingResponse() {
        userLevelSettings_ = Collections.emptyList();
        userDeviceLevelSettings_ = Collections.emptyList();
    }

    @Override
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter parameter) {
        // The library calls this when it needs a fresh blank instance by reflection; it returns a
        // new empty message, not DEFAULT_INSTANCE.
        return new GetPushSettingResponse();
    }

    @Override
    public final com.google.protobuf.UnknownFieldSet getUnknownFields() {
        // These are fields whose tags the parser did not recognise; writeTo and getSerializedSize
        // add them after the known fields, so they survive a parse and re-serialize.
        return unknownFields;
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        // The descriptor lives in PushSettingV4Type; hashCode mixes it in and reflective access
        // uses it to find fields by number.
        return PushSettingV4Type.internal_static_kim_push_v4_GetPushSettingResponse_descriptor;
    }

    public static GetPushSettingResponse getDefaultInstance() {
        // One shared empty message; toBuilder and Builder.mergeFrom compare against it by identity
        // to skip work.
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        // Goes through toBuilder, which for DEFAULT_INSTANCE returns an empty Builder without
        // running a merge.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(GetPushSettingResponse prototype) {
        // The prototype is merged into an empty builder, so its lists are adopted as they are and
        // its non-default scalars are copied.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static GetPushSettingResponse parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // Every parseFrom overload delegates to PARSER and throws InvalidProtocolBufferException
        // on malformed bytes, with whatever was read attached as the unfinished message.
        return PARSER.parseFrom(data);
    }

    public static GetPushSettingResponse parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static GetPushSettingResponse parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static GetPushSettingResponse parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static GetPushSettingResponse parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static GetPushSettingResponse parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static GetPushSettingResponse parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        // The InputStream overloads go through parseWithIOException, so a read failure in the
        // stream surfaces as the IOException itself and not wrapped in
        // InvalidProtocolBufferException.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static GetPushSettingResponse parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static GetPushSettingResponse parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        // Reads a varint length prefix and then exactly that many bytes, which lets several
        // messages share one stream; it returns null if the stream is already at its end before
        // the prefix.
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static GetPushSettingResponse parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static GetPushSettingResponse parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        // Reads from the CodedInputStream until its end or an end-group tag, so a caller that
        // wants to stop inside a larger stream must set a limit first.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static GetPushSettingResponse parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static Parser<GetPushSettingResponse> parser() {
        // The same PARSER object is returned on every call and is shared by all threads.
        return PARSER;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        // The accessor table is bound to this class and Builder the first time reflection needs
        // it; later calls reuse the bound table.
        return PushSettingV4Type.internal_static_kim_push_v4_GetPushSettingResponse_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        GetPushSettingResponse.class, Builder.class);
    }

    /**
     * Caches the initialization check: -1 means not yet checked, 1 means initialized, 0 means not
     * initialized.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        // No field of this message is checked, so the first call stores 1 and each call returns
        // true.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        // Each list element is written as its own length-delimited record under field number 1, in
        // list order; an empty list writes nothing.
        for (int i = 0; i < userLevelSettings_.size(); i++) {
            output.writeMessage(USER_LEVEL_SETTINGS_FIELD_NUMBER, userLevelSettings_.get(i));
        }
        for (int i = 0; i < userDeviceLevelSettings_.size(); i++) {
            output.writeMessage(USER_DEVICE_LEVEL_SETTINGS_FIELD_NUMBER, userDeviceLevelSettings_.get(i));
        }
        // A zero offset is not written at all, so a reader gets 0 either way; the default and an
        // explicit 0 look the same on the wire.
        if (nextOffset_ != 0L) {
            output.writeInt64(NEXT_OFFSET_FIELD_NUMBER, nextOffset_);
        }
        // Likewise false is omitted, so only a true flag costs bytes.
        if (hasNext_ != false) {
            output.writeBool(HAS_NEXT_FIELD_NUMBER, hasNext_);
        }
        // Unknown fields go last, after all known fields, in the order they were kept.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize is -1 until first computed; the message never changes after build, so the
        // cached value stays valid.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        // These skip rules must match writeTo exactly, since an outer message uses this size as
        // the length prefix; a mismatch would corrupt the framing.
        for (int i = 0; i < userLevelSettings_.size(); i++) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(USER_LEVEL_SETTINGS_FIELD_NUMBER, userLevelSettings_.get(i));
        }
        for (int i = 0; i < userDeviceLevelSettings_.size(); i++) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(USER_DEVICE_LEVEL_SETTINGS_FIELD_NUMBER, userDeviceLevelSettings_.get(i));
        }
        if (nextOffset_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(NEXT_OFFSET_FIELD_NUMBER, nextOffset_);
        }
        if (hasNext_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(HAS_NEXT_FIELD_NUMBER, hasNext_);
        }
        // Unknown fields count toward the size, matching what writeTo emits.
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // Same object is equal without comparing any fields.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GetPushSettingResponse)) {
            // A different message type falls back to the base class comparison, which compares by
            // descriptor and field values.
            return super.equals(obj);
        }
        GetPushSettingResponse other = (GetPushSettingResponse) obj;

        // List equality is order-sensitive: [a, b] and [b, a] are not equal.
        if (!getUserLevelSettingsList()
                .equals(other.getUserLevelSettingsList())) return false;
        if (!getUserDeviceLevelSettingsList()
                .equals(other.getUserDeviceLevelSettingsList())) return false;
        if (getNextOffset()
                != other.getNextOffset()) return false;
        if (getHasNext()
                != other.getHasNext()) return false;
        // Two messages with the same known values but different unknown bytes compare as unequal.
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // 0 means not yet computed; a hash that happens to come out as 0 is simply recomputed on
        // each call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // The hash starts at 41 and is multiplied at each step, so after the descriptor it is 19 *
        // 41 = 779 plus the descriptor hash.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        // The lists are mixed in only when non-empty, which keeps an empty list hashing the same
        // as the default, in line with equals.
        if (getUserLevelSettingsCount() > 0) {
            hash = (37 * hash) + USER_LEVEL_SETTINGS_FIELD_NUMBER;
            hash = (53 * hash) + getUserLevelSettingsList().hashCode();
        }
        if (getUserDeviceLevelSettingsCount() > 0) {
            hash = (37 * hash) + USER_DEVICE_LEVEL_SETTINGS_FIELD_NUMBER;
            hash = (53 * hash) + getUserDeviceLevelSettingsList().hashCode();
        }
        // Scalars are always mixed in, even at 0 or false, since equal messages still get equal
        // hashes.
        hash = (37 * hash) + NEXT_OFFSET_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getNextOffset());
        hash = (37 * hash) + HAS_NEXT_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(
                getHasNext());
        // Unknown fields are included because equals compares them too.
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    @Override
    public Parser<GetPushSettingResponse> getParserForType() {
        return PARSER;
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so it gets a plain new Builder; any other
        // instance is merged into a fresh one.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // A builder with a parent reports its changes upward through onChanged, which is how this
        // message works as a nested field of another builder.
        Builder builder = new Builder(parent);
        return builder;
    }

    @Override
    public GetPushSettingResponse getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Field numbers feed the wire tags as (number << 3) | wire type: field 1 as a length-delimited
     * message gives 1 * 8 + 2 = 10, field 2 gives 18, field 3 as a varint gives 24, field 4 gives
     * 32.
     */
    public static final int USER_LEVEL_SETTINGS_FIELD_NUMBER = 1;
    /**
     * Set only by the no-arg constructor or buildPartial; in each path it is an unmodifiable list,
     * so the getters below hand it out without copying.
     */
    private List<UserLevelSetting> userLevelSettings_;

    @Override
    public List<UserLevelSetting> getUserLevelSettingsList() {
        // Returns the internal list, not a copy; attempts to modify it throw.
        return userLevelSettings_;
    }

    @Override
    public List<? extends UserLevelSettingOrBuilder>
    getUserLevelSettingsOrBuilderList() {
        // Each element is its own OrBuilder, so the same list serves both getters.
        return userLevelSettings_;
    }

    @Override
    public int getUserLevelSettingsCount() {
        return userLevelSettings_.size();
    }

    @Override
    public UserLevelSetting getUserLevelSettings(int index) {
        // An index outside 0..size-1 throws IndexOutOfBoundsException.
        return userLevelSettings_.get(index);
    }

    @Override
    public UserLevelSettingOrBuilder getUserLevelSettingsOrBuilder(
            int index) {
        return userLevelSettings_.get(index);
    }

    public static final int USER_DEVICE_LEVEL_SETTINGS_FIELD_NUMBER = 2;
    /**
     * Same storage rules as the first list, for field number 2.
     */
    private List<UserDeviceLevelSetting> userDeviceLevelSettings_;

    @Override
    public List<UserDeviceLevelSetting> getUserDeviceLevelSettingsList() {
        return userDeviceLevelSettings_;
    }

    @Override
    public List<? extends UserDeviceLevelSettingOrBuilder>
    getUserDeviceLevelSettingsOrBuilderList() {
        return userDeviceLevelSettings_;
    }

    @Override
    public int getUserDeviceLevelSettingsCount() {
        return userDeviceLevelSettings_.size();
    }

    @Override
    public UserDeviceLevelSetting getUserDeviceLevelSettings(int index) {
        return userDeviceLevelSettings_.get(index);
    }

    @Override
    public UserDeviceLevelSettingOrBuilder getUserDeviceLevelSettingsOrBuilder(
            int index) {
        return userDeviceLevelSettings_.get(index);
    }

    public static final int NEXT_OFFSET_FIELD_NUMBER = 3;
    /**
     * Defaults to 0 and is serialized only when non-zero.
     */
    private long nextOffset_;

    /**
     * <code>int64 next_offset = 3;</code>
     *
     * @return The nextOffset.
     */
    @Override
    public long getNextOffset() {
        return nextOffset_;
    }

    public static final int HAS_NEXT_FIELD_NUMBER = 4;
    /**
     * Defaults to false and is serialized only when true.
     */
    private boolean hasNext_;

    /**
     * <code>bool has_next = 4;</code>
     *
     * @return The hasNext.
     */
    @Override
    public boolean getHasNext() {
        return hasNext_;
    }

    /**
     * Mutable builder for the message. Each repeated field lives either in a plain list, guarded
     * by a bit in bitField0_, or in a lazily created RepeatedFieldBuilderV3; accessors check which
     * mode is active. A builder can be reused after build because the list it handed out is
     * treated as shared and copied before the next change.
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:com.velberia.kim.proto.kim.push.v4.GetPushSettingResponse)
            GetPushSettingResponseOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            // Same descriptor as the message, exposed on the builder for reflection.
            return PushSettingV4Type.internal_static_kim_push_v4_GetPushSettingResponse_descriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            // Binds the same accessor table to the Builder class for reflective set and get.
            return PushSettingV4Type.internal_static_kim_push_v4_GetPushSettingResponse_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            GetPushSettingResponse.class, Builder.class);
        }

        // Construct using com.velberia.kim.proto.kim.push.v4.GetPushSettingResponse.newBuilder()
        private Builder() {

        }

        private Builder(
                BuilderParent parent) {
            // Used by newBuilderForType(parent) so that edits to this builder notify the enclosing
            // builder.
            super(parent);

        }

        @Override
        public Builder clear() {
            // super.clear resets the unknown fields; the lines after reset every field of this
            // type.
            super.clear();
            // In list mode the list is swapped for the shared empty list; in builder mode the list
            // stays null and the field builder is cleared instead, keeping it as the single owner
            // of the data.
            if (userLevelSettingsBuilder_ == null) {
                userLevelSettings_ = Collections.emptyList();
            } else {
                userLevelSettings_ = null;
                userLevelSettingsBuilder_.clear();
            }
            // Clearing the bit marks the list as shared, so the next edit copies it via
            // ensureUserLevelSettingsIsMutable.
            bitField0_ = (bitField0_ & ~0x00000001);
            if (userDeviceLevelSettingsBuilder_ == null) {
                userDeviceLevelSettings_ = Collections.emptyList();
            } else {
                userDeviceLevelSettings_ = null;
                userDeviceLevelSettingsBuilder_.clear();
            }
            // Same ownership reset for the second list.
            bitField0_ = (bitField0_ & ~0x00000002);
            nextOffset_ = 0L;

            hasNext_ = false;

            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return PushSettingV4Type.internal_static_kim_push_v4_GetPushSettingResponse_descriptor;
        }

        @Override
        public GetPushSettingResponse getDefaultInstanceForType() {
            return GetPushSettingResponse.getDefaultInstance();
        }

        @Override
        public GetPushSettingResponse build() {
            // The message has nothing to check, so build returns exactly what buildPartial made.
            GetPushSettingResponse result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public GetPushSettingResponse buildPartial() {
            // The new message gets the builder's unknown fields from its constructor; the lines
            // below move the lists and scalars across.
            GetPushSettingResponse result = new GetPushSettingResponse(this);
            if (userLevelSettingsBuilder_ == null) {
                // If the builder owns a mutable ArrayList, it is wrapped as unmodifiable and the
                // bit cleared, so the message and builder share it read-only; a later edit in the
                // builder copies first and the message does not change. Example: add a, build,
                // then add b, and the built message still holds only [a].
                if (((bitField0_ & 0x00000001) != 0)) {
                    userLevelSettings_ = Collections.unmodifiableList(userLevelSettings_);
                    bitField0_ = (bitField0_ & ~0x00000001);
                }
                result.userLevelSettings_ = userLevelSettings_;
            } else {
                // In builder mode the field builder produces its own built list of element
                // messages.
                result.userLevelSettings_ = userLevelSettingsBuilder_.build();
            }
            if (userDeviceLevelSettingsBuilder_ == null) {
                // Same hand-off for the second list, using bit 0x2.
                if (((bitField0_ & 0x00000002) != 0)) {
                    userDeviceLevelSettings_ = Collections.unmodifiableList(userDeviceLevelSettings_);
                    bitField0_ = (bitField0_ & ~0x00000002);
                }
                result.userDeviceLevelSettings_ = userDeviceLevelSettings_;
            } else {
                result.userDeviceLevelSettings_ = userDeviceLevelSettingsBuilder_.build();
            }
            // Scalars are copied by value; later setter calls on the builder do not affect the
            // result.
            result.nextOffset_ = nextOffset_;
            result.hasNext_ = hasNext_;
            // Tells the base builder a message was produced, so the next change notifies any
            // parent again.
            onBuilt();
            return result;
        }

        @Override
        public Builder clone() {
            // Delegates to the base class; the override only narrows the return type to Builder
            // for chaining.
            return super.clone();
        }

        @Override
        public Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            // This override and the four after it delegate to the base class and only change the
            // return type to Builder, so reflective edits can be chained.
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
            // The same message type takes the typed merge below; any other message goes through
            // the base class's field-by-field merge by descriptor.
            if (other instanceof GetPushSettingResponse) {
                return mergeFrom((GetPushSettingResponse) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(GetPushSettingResponse other) {
            // Merging the default instance changes nothing, so the work and the onChanged call are
            // skipped.
            if (other == GetPushSettingResponse.getDefaultInstance()) return this;
            if (userLevelSettingsBuilder_ == null) {
                // An empty incoming list is a no-op, so merging never clears existing entries.
                if (!other.userLevelSettings_.isEmpty()) {
                    // If this list is empty, the incoming unmodifiable list is adopted without
                    // copying and the bit is cleared so the next edit copies it; otherwise the
                    // list is made mutable and appended, so [a] merged with [b, c] gives [a, b,
                    // c].
                    if (userLevelSettings_.isEmpty()) {
                        userLevelSettings_ = other.userLevelSettings_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                    } else {
                        ensureUserLevelSettingsIsMutable();
                        userLevelSettings_.addAll(other.userLevelSettings_);
                    }
                    onChanged();
                }
            } else {
                if (!other.userLevelSettings_.isEmpty()) {
                    // An empty field builder is thrown away and the incoming list adopted
                    // directly, avoiding an element-by-element copy.
                    if (userLevelSettingsBuilder_.isEmpty()) {
                        userLevelSettingsBuilder_.dispose();
                        userLevelSettingsBuilder_ = null;
                        userLevelSettings_ = other.userLevelSettings_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                        // The field builder is recreated straight away only when the library-wide
                        // alwaysUseFieldBuilders switch is on; otherwise it stays null until
                        // requested.
                        userLevelSettingsBuilder_ =
                                GeneratedMessageV3.alwaysUseFieldBuilders ?
                                        getUserLevelSettingsFieldBuilder() : null;
                    } else {
                        // A non-empty field builder appends the incoming elements after its
                        // existing ones.
                        userLevelSettingsBuilder_.addAllMessages(other.userLevelSettings_);
                    }
                }
            }
            // The second list follows the same merge rules with bit 0x2.
            if (userDeviceLevelSettingsBuilder_ == null) {
                if (!other.userDeviceLevelSettings_.isEmpty()) {
                    if (userDeviceLevelSettings_.isEmpty()) {
                        userDeviceLevelSettings_ = other.userDeviceLevelSettings_;
                        bitField0_ = (bitField0_ & ~0x00000002);
                    } else {
                        ensureUserDeviceLevelSettingsIsMutable();
                        userDeviceLevelSettings_.addAll(other.userDeviceLevelSettings_);
                    }
                    onChanged();
                }
            } else {
                if (!other.userDeviceLevelSettings_.isEmpty()) {
                    if (userDeviceLevelSettingsBuilder_.isEmpty()) {
                        userDeviceLevelSettingsBuilder_.dispose();
                        userDeviceLevelSettingsBuilder_ = null;
                        userDeviceLevelSettings_ = other.userDeviceLevelSettings_;
                        bitField0_ = (bitField0_ & ~0x00000002);
                        userDeviceLevelSettingsBuilder_ =
                                GeneratedMessageV3.alwaysUseFieldBuilders ?
                                        getUserDeviceLevelSettingsFieldBuilder() : null;
                    } else {
                        userDeviceLevelSettingsBuilder_.addAllMessages(other.userDeviceLevelSettings_);
                    }
                }
            }
            // Scalars merge only when the other value is non-default: other offset 5 overwrites
            // this one, but other offset 0 leaves this one as it was, and a false flag cannot
            // clear a true one.
            if (other.getNextOffset() != 0L) {
                setNextOffset(other.getNextOffset());
            }
            if (other.getHasNext() != false) {
                setHasNext(other.getHasNext());
            }
            // Unknown fields from other are merged into this builder's set.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // The builder reports itself ready at all times, since the message has no fields to
            // check.
            return true;
        }

        @Override
        public Builder mergeFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            // A null registry is rejected before any input is read.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of the input or of a length limit, which ends
                    // the loop.
                    int tag = input.readTag();
                    // Tags are (field number << 3) | wire type, so 10, 18, 24 and 32 are fields 1
                    // to 4; any other tag, including a known field number with an unexpected wire
                    // type, falls to default.
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Each occurrence of tag 10 appends one element, so repeated records add
                        // to whatever the builder already holds rather than replacing it.
                        case 10: {
                            UserLevelSetting m =
                                    input.readMessage(
                                            UserLevelSetting.parser(),
                                            extensionRegistry);
                            // In builder mode the element goes to the field builder; in list mode
                            // the list is first made private and mutable.
                            if (userLevelSettingsBuilder_ == null) {
                                ensureUserLevelSettingsIsMutable();
                                userLevelSettings_.add(m);
                            } else {
                                userLevelSettingsBuilder_.addMessage(m);
                            }
                            break;
                        } // case 10
                        // Tag 18 appends to the second list by the same rules.
                        case 18: {
                            UserDeviceLevelSetting m =
                                    input.readMessage(
                                            UserDeviceLevelSetting.parser(),
                                            extensionRegistry);
                            if (userDeviceLevelSettingsBuilder_ == null) {
                                ensureUserDeviceLevelSettingsIsMutable();
                                userDeviceLevelSettings_.add(m);
                            } else {
                                userDeviceLevelSettingsBuilder_.addMessage(m);
                            }
                            break;
                        } // case 18
                        case 24: {
                            // If the field appears more than once, the last value read wins.
                            nextOffset_ = input.readInt64();

                            break;
                        } // case 24
                        case 32: {
                            // Same last-wins rule for the flag.
                            hasNext_ = input.readBool();

                            break;
                        } // case 32
                        default: {
                            // Unrecognised tags are stored as unknown fields; a false return means
                            // an end-group tag was read, which ends this message.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // Unwraps an IOException that the parser wrapped, so callers see the original IO
                // failure.
                throw e.unwrapIOException();
            } finally {
                // Runs on success and on failure, so fields read before an error still notify any
                // parent builder.
                onChanged();
            } // finally
            return this;
        }

        /**
         * Bit 0x1 set means userLevelSettings_ is a private mutable ArrayList; bit 0x2 means the
         * same for userDeviceLevelSettings_. A clear bit means the list may be shared and must be
         * copied before any change.
         */
        private int bitField0_;

        /**
         * Starts as the shared immutable empty list; it is null only while the field builder is in
         * use.
         */
        private List<UserLevelSetting> userLevelSettings_ =
                Collections.emptyList();

        private void ensureUserLevelSettingsIsMutable() {
            // Copy on write: after mergeFrom adopts another message's list with the bit clear, the
            // first add copies it into a new ArrayList and sets the bit, so later adds skip the
            // copy.
            if (!((bitField0_ & 0x00000001) != 0)) {
                userLevelSettings_ = new ArrayList<UserLevelSetting>(userLevelSettings_);
                bitField0_ |= 0x00000001;
            }
        }

        /**
         * Null until a nested element builder is requested; once set, it holds the data and
         * userLevelSettings_ is null.
         */
        private RepeatedFieldBuilderV3<
                UserLevelSetting, UserLevelSetting.Builder, UserLevelSettingOrBuilder> userLevelSettingsBuilder_;

        /**
         * <code>repeated .kim.push.v4.UserLevelSetting user_level_settings = 1;</code>
         */
        public List<UserLevelSetting> getUserLevelSettingsList() {
            if (userLevelSettingsBuilder_ == null) {
                // The result is a read-only view, not a snapshot, so later edits to an owned list
                // show through it.
                return Collections.unmodifiableList(userLevelSettings_);
            } else {
                return userLevelSettingsBuilder_.getMessageList();
            }
        }

        /**
         * <code>repeated .kim.push.v4.UserLevelSetting user_level_settings = 1;</code>
         */
        public int getUserLevelSettingsCount() {
            if (userLevelSettingsBuilder_ == null) {
                return userLevelSettings_.size();
            } else {
                return userLevelSettingsBuilder_.getCount();
            }
        }

        /**
         * <code>repeated .kim.push.v4.UserLevelSetting user_level_settings = 1;</code>
         */
        public UserLevelSetting getUserLevelSettings(int index) {
            if (userLevelSettingsBuilder_ == null) {
                return userLevelSettings_.get(index);
            } else {
                return userLevelSettingsBuilder_.getMessage(index);
            }
        }

        /**
         * <code>repeated .kim.push.v4.UserLevelSetting user_level_settings = 1;</code>
         */
        public Builder setUserLevelSettings(
                int index, UserLevelSetting value) {
            if (userLevelSettingsBuilder_ == null) {
                // The explicit null check runs only in list mode, before the list is touched.
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureUserLevelSettingsIsMutable();
                // set replaces an existing element and throws IndexOutOfBoundsException for an
                // index outside the list.
                userLevelSettings_.set(index, value);
                onChanged();
            } else {
                userLevelSettingsBuilder_.setMessage(index, value);
            }
            return this;
        }

        /**
         * <code>repeated .kim.push.v4.UserLevelSetting user_level_settings = 1;</code>
         */
        public Builder setUserLevelSettings(
                int index, UserLevelSetting.Builder builderForValue) {
            if (userLevelSettingsBuilder_ == null) {
                ensureUserLevelSettingsIsMutable();
                // builderForValue is built at call time, so later changes to that builder do not
                // reach this list.
                userLevelSettings_.set(index, builderForValue.build());
                onChanged();
            } else {
                userLevelSettingsBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <code>repeated .kim.push.v4.UserLevelSetting user_level_settings = 1;</code>
         */
        public Builder addUserLevelSettings(UserLevelSetting value) {
            if (userLevelSettingsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureUserLevelSettingsIsMutable();
                // Appends at the end; the list is made private first so a shared or built list is
                // never changed.
                userLevelSettings_.add(value);
                onChanged();
            } else {
                userLevelSettingsBuilder_.addMessage(value);
            }
            return this;
        }

        /**
         * <code>repeated .kim.push.v4.UserLevelSetting user_level_settings = 1;</code>
         */
        public Builder addUserLevelSettings(
                int index, UserLevelSetting value) {
            if (userLevelSettingsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureUserLevelSettingsIsMutable();
                // Inserts at index and shifts later elements right; index may equal the size to
                // append.
                userLevelSettings_.add(index, value);
                onChanged();
            } else {
                userLevelSettingsBuilder_.addMessage(index, value);
            }
            return this;
        }

        /**
         * <code>repeated .kim.push.v4.UserLevelSetting user_level_settings = 1;</code>
         */
        public Builder addUserLevelSettings(
                UserLevelSetting.Builder builderForValue) {
            if (userLevelSettingsBuilder_ == null) {
                ensureUserLevelSettingsIsMutable();
                // Stores a built snapshot of the passed builder.
                userLevelSettings_.add(builderForValue.build());
                onChanged();
            } else {
                userLevelSettingsBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }

        /**
         * <code>repeated .kim.push.v4.UserLevelSetting user_level_settings = 1;</code>
         */
        public Builder addUserLevelSettings(
                int index, UserLevelSetting.Builder builderForValue) {
            if (userLevelSettingsBuilder_ == null) {
                ensureUserLevelSettingsIsMutable();
                // Inserting a built snapshot follows the same index rules as the value overload.
                userLevelSettings_.add(index, builderForValue.build());
                onChanged();
            } else {
                userLevelSettingsBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <code>repeated .kim.push.v4.UserLevelSetting user_level_settings = 1;</code>
         */
        public Builder addAllUserLevelSettings(
                Iterable<? extends UserLevelSetting> values) {
            if (userLevelSettingsBuilder_ == null) {
                ensureUserLevelSettingsIsMutable();
                // The library helper appends each value to the list and checks elements for null.
                AbstractMessageLite.Builder.addAll(
                        values, userLevelSettings_);
                onChanged();
            } else {
                userLevelSettingsBuilder_.addAllMessages(values);
            }
            return this;
        }

        /**
         * <code>repeated .kim.push.v4.UserLevelSetting user_level_settings = 1;</code>
         */
        public Builder clearUserLevelSettings() {
            if (userLevelSettingsBuilder_ == null) {
                // Resets to the shared empty list and drops ownership, so nothing is copied until
                // the next edit.
                userLevelSettings_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
                onChanged();
            } else {
                // In builder mode the field builder is cleared and kept, so the builder stays the
                // owner of the data.
                userLevelSettingsBuilder_.clear();
            }
            return this;
        }

        /**
         * <code>repeated .kim.push.v4.UserLevelSetting user_level_settings = 1;</code>
         */
        public Builder removeUserLevelSettings(int index) {
            if (userLevelSettingsBuilder_ == null) {
                ensureUserLevelSettingsIsMutable();
                // Removes the element at index and shifts later ones left; out of range throws
                // IndexOutOfBoundsException.
                userLevelSettings_.remove(index);
                onChanged();
            } else {
                userLevelSettingsBuilder_.remove(index);
            }
            return this;
        }

        /**
         * <code>repeated .kim.push.v4.UserLevelSetting user_level_settings = 1;</code>
         */
        public UserLevelSetting.Builder getUserLevelSettingsBuilder(
                int index) {
            // Requesting an element builder switches this field to builder mode for good; edits
            // made through the returned builder flow into this list.
            return getUserLevelSettingsFieldBuilder().getBuilder(index);
        }

        /**
         * <code>repeated .kim.push.v4.UserLevelSetting user_level_settings = 1;</code>
         */
        public UserLevelSettingOrBuilder getUserLevelSettingsOrBuilder(
                int index) {
            if (userLevelSettingsBuilder_ == null) {
                // Returns the stored message in list mode, or the live element builder if one
                // exists in builder mode.
                return userLevelSettings_.get(index);
            } else {
                return userLevelSettingsBuilder_.getMessageOrBuilder(index);
            }
        }

        /**
         * <code>repeated .kim.push.v4.UserLevelSetting user_level_settings = 1;</code>
         */
        public List<? extends UserLevelSettingOrBuilder>
        getUserLevelSettingsOrBuilderList() {
            if (userLevelSettingsBuilder_ != null) {
                // In builder mode the list mixes built messages and live element builders.
                return userLevelSettingsBuilder_.getMessageOrBuilderList();
            } else {
                return Collections.unmodifiableList(userLevelSettings_);
            }
        }

        /**
         * <code>repeated .kim.push.v4.UserLevelSetting user_level_settings = 1;</code>
         */
        public UserLevelSetting.Builder addUserLevelSettingsBuilder() {
            // Appends a default element and returns its builder, switching the field to builder
            // mode.
            return getUserLevelSettingsFieldBuilder().addBuilder(
                    UserLevelSetting.getDefaultInstance());
        }

        /**
         * <code>repeated .kim.push.v4.UserLevelSetting user_level_settings = 1;</code>
         */
        public UserLevelSetting.Builder addUserLevelSettingsBuilder(
                int index) {
            // Inserts a default element at index and returns its builder.
            return getUserLevelSettingsFieldBuilder().addBuilder(
                    index, UserLevelSetting.getDefaultInstance());
        }

        /**
         * <code>repeated .kim.push.v4.UserLevelSetting user_level_settings = 1;</code>
         */
        public List<UserLevelSetting.Builder>
        getUserLevelSettingsBuilderList() {
            // Returns builders for every element, which creates a builder for each existing
            // message.
            return getUserLevelSettingsFieldBuilder().getBuilderList();
        }

        private RepeatedFieldBuilderV3<
                UserLevelSetting, UserLevelSetting.Builder, UserLevelSettingOrBuilder>
        getUserLevelSettingsFieldBuilder() {
            // Moves list mode into builder mode: the current list and its ownership bit go to the
            // field builder, so it knows whether it must copy before changing the list, and
            // isClean tells it whether a parent is waiting for change notices.
            if (userLevelSettingsBuilder_ == null) {
                userLevelSettingsBuilder_ = new RepeatedFieldBuilderV3<
                        UserLevelSetting, UserLevelSetting.Builder, UserLevelSettingOrBuilder>(
                        userLevelSettings_,
                        ((bitField0_ & 0x00000001) != 0),
                        getParentForChildren(),
                        isClean());
                // Nulling the list makes every accessor take the field-builder branch from now on.
                userLevelSettings_ = null;
            }
            return userLevelSettingsBuilder_;
        }

        /**
         * Same two-mode storage as the first list, tracked by bit 0x2 and
         * userDeviceLevelSettingsBuilder_.
         */
        private List<UserDeviceLevelSetting> userDeviceLevelSettings_ =
                Collections.emptyList();

        private void ensureUserDeviceLevelSettingsIsMutable() {
            // Copy on write for the second list: a shared list is copied into a new ArrayList
            // before its first change.
            if (!((bitField0_ & 0x00000002) != 0)) {
                userDeviceLevelSettings_ = new ArrayList<UserDeviceLevelSetting>(userDeviceLevelSettings_);
                bitField0_ |= 0x00000002;
            }
        }

        /**
         * Null until a nested device-level builder is requested; when set,
         * userDeviceLevelSettings_ is null.
         */
        private RepeatedFieldBuilderV3<
                UserDeviceLevelSetting, UserDeviceLevelSetting.Builder, UserDeviceLevelSettingOrBuilder> userDeviceLevelSettingsBuilder_;

        /**
         * <code>repeated .kim.push.v4.UserDeviceLevelSetting user_device_level_settings = 2;</code>
         */
        public List<UserDeviceLevelSetting> getUserDeviceLevelSettingsList() {
            if (userDeviceLevelSettingsBuilder_ == null) {
                // Read-only view of the current list, not a snapshot.
                return Collections.unmodifiableList(userDeviceLevelSettings_);
            } else {
                return userDeviceLevelSettingsBuilder_.getMessageList();
            }
        }

        /**
         * <code>repeated .kim.push.v4.UserDeviceLevelSetting user_device_level_settings = 2;</code>
         */
        public int getUserDeviceLevelSettingsCount() {
            if (userDeviceLevelSettingsBuilder_ == null) {
                return userDeviceLevelSettings_.size();
            } else {
                return userDeviceLevelSettingsBuilder_.getCount();
            }
        }

        /**
         * <code>repeated .kim.push.v4.UserDeviceLevelSetting user_device_level_settings = 2;</code>
         */
        public UserDeviceLevelSetting getUserDeviceLevelSettings(int index) {
            if (userDeviceLevelSettingsBuilder_ == null) {
                return userDeviceLevelSettings_.get(index);
            } else {
                return userDeviceLevelSettingsBuilder_.getMessage(index);
            }
        }

        /**
         * <code>repeated .kim.push.v4.UserDeviceLevelSetting user_device_level_settings = 2;</code>
         */
        public Builder setUserDeviceLevelSettings(
                int index, UserDeviceLevelSetting value) {
            if (userDeviceLevelSettingsBuilder_ == null) {
                // Null is rejected explicitly in list mode before the list is changed.
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureUserDeviceLevelSettingsIsMutable();
                userDeviceLevelSettings_.set(index, value);
                onChanged();
            } else {
                userDeviceLevelSettingsBuilder_.setMessage(index, value);
            }
            return this;
        }

        /**
         * <code>repeated .kim.push.v4.UserDeviceLevelSetting user_device_level_settings = 2;</code>
         */
        public Builder setUserDeviceLevelSettings(
                int index, UserDeviceLevelSetting.Builder builderForValue) {
            if (userDeviceLevelSettingsBuilder_ == null) {
                ensureUserDeviceLevelSettingsIsMutable();
                // The passed builder is built now; later changes to it are not seen here.
                userDeviceLevelSettings_.set(index, builderForValue.build());
                onChanged();
            } else {
                userDeviceLevelSettingsBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <code>repeated .kim.push.v4.UserDeviceLevelSetting user_device_level_settings = 2;</code>
         */
        public Builder addUserDeviceLevelSettings(UserDeviceLevelSetting value) {
            if (userDeviceLevelSettingsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureUserDeviceLevelSettingsIsMutable();
                // Made private first, then appended at the end.
                userDeviceLevelSettings_.add(value);
                onChanged();
            } else {
                userDeviceLevelSettingsBuilder_.addMessage(value);
            }
            return this;
        }

        /**
         * <code>repeated .kim.push.v4.UserDeviceLevelSetting user_device_level_settings = 2;</code>
         */
        public Builder addUserDeviceLevelSettings(
                int index, UserDeviceLevelSetting value) {
            if (userDeviceLevelSettingsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureUserDeviceLevelSettingsIsMutable();
                // Index may range from 0 to the current size; anything else throws
                // IndexOutOfBoundsException.
                userDeviceLevelSettings_.add(index, value);
                onChanged();
            } else {
                userDeviceLevelSettingsBuilder_.addMessage(index, value);
            }
            return this;
        }

        /**
         * <code>repeated .kim.push.v4.UserDeviceLevelSetting user_device_level_settings = 2;</code>
         */
        public Builder addUserDeviceLevelSettings(
                UserDeviceLevelSetting.Builder builderForValue) {
            if (userDeviceLevelSettingsBuilder_ == null) {
                ensureUserDeviceLevelSettingsIsMutable();
                userDeviceLevelSettings_.add(builderForValue.build());
                onChanged();
            } else {
                userDeviceLevelSettingsBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }

        /**
         * <code>repeated .kim.push.v4.UserDeviceLevelSetting user_device_level_settings = 2;</code>
         */
        public Builder addUserDeviceLevelSettings(
                int index, UserDeviceLevelSetting.Builder builderForValue) {
            if (userDeviceLevelSettingsBuilder_ == null) {
                ensureUserDeviceLevelSettingsIsMutable();
                userDeviceLevelSettings_.add(index, builderForValue.build());
                onChanged();
            } else {
                userDeviceLevelSettingsBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <code>repeated .kim.push.v4.UserDeviceLevelSetting user_device_level_settings = 2;</code>
         */
        public Builder addAllUserDeviceLevelSettings(
                Iterable<? extends UserDeviceLevelSetting> values) {
            if (userDeviceLevelSettingsBuilder_ == null) {
                ensureUserDeviceLevelSettingsIsMutable();
                // Appends each value and checks elements for null.
                AbstractMessageLite.Builder.addAll(
                        values, userDeviceLevelSettings_);
                onChanged();
            } else {
                userDeviceLevelSettingsBuilder_.addAllMessages(values);
            }
            return this;
        }

        /**
         * <code>repeated .kim.push.v4.UserDeviceLevelSetting user_device_level_settings = 2;</code>
         */
        public Builder clearUserDeviceLevelSettings() {
            if (userDeviceLevelSettingsBuilder_ == null) {
                // Back to the shared empty list with ownership dropped.
                userDeviceLevelSettings_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000002);
                onChanged();
            } else {
                userDeviceLevelSettingsBuilder_.clear();
            }
            return this;
        }

        /**
         * <code>repeated .kim.push.v4.UserDeviceLevelSetting user_device_level_settings = 2;</code>
         */
        public Builder removeUserDeviceLevelSettings(int index) {
            if (userDeviceLevelSettingsBuilder_ == null) {
                ensureUserDeviceLevelSettingsIsMutable();
                // Removes and shifts later elements left.
                userDeviceLevelSettings_.remove(index);
                onChanged();
            } else {
                userDeviceLevelSettingsBuilder_.remove(index);
            }
            return this;
        }

        /**
         * <code>repeated .kim.push.v4.UserDeviceLevelSetting user_device_level_settings = 2;</code>
         */
        public UserDeviceLevelSetting.Builder getUserDeviceLevelSettingsBuilder(
                int index) {
            // Switches the second list to builder mode for good and returns the element builder at
            // index.
            return getUserDeviceLevelSettingsFieldBuilder().getBuilder(index);
        }

        /**
         * <code>repeated .kim.push.v4.UserDeviceLevelSetting user_device_level_settings = 2;</code>
         */
        public UserDeviceLevelSettingOrBuilder getUserDeviceLevelSettingsOrBuilder(
                int index) {
            if (userDeviceLevelSettingsBuilder_ == null) {
                return userDeviceLevelSettings_.get(index);
            } else {
                return userDeviceLevelSettingsBuilder_.getMessageOrBuilder(index);
            }
        }

        /**
         * <code>repeated .kim.push.v4.UserDeviceLevelSetting user_device_level_settings = 2;</code>
         */
        public List<? extends UserDeviceLevelSettingOrBuilder>
        getUserDeviceLevelSettingsOrBuilderList() {
            if (userDeviceLevelSettingsBuilder_ != null) {
                return userDeviceLevelSettingsBuilder_.getMessageOrBuilderList();
            } else {
                return Collections.unmodifiableList(userDeviceLevelSettings_);
            }
        }

        /**
         * <code>repeated .kim.push.v4.UserDeviceLevelSetting user_device_level_settings = 2;</code>
         */
        public UserDeviceLevelSetting.Builder addUserDeviceLevelSettingsBuilder() {
            // Appends a default element and returns its live builder.
            return getUserDeviceLevelSettingsFieldBuilder().addBuilder(
                    UserDeviceLevelSetting.getDefaultInstance());
        }

        /**
         * <code>repeated .kim.push.v4.UserDeviceLevelSetting user_device_level_settings = 2;</code>
         */
        public UserDeviceLevelSetting.Builder addUserDeviceLevelSettingsBuilder(
                int index) {
            return getUserDeviceLevelSettingsFieldBuilder().addBuilder(
                    index, UserDeviceLevelSetting.getDefaultInstance());
        }

        /**
         * <code>repeated .kim.push.v4.UserDeviceLevelSetting user_device_level_settings = 2;</code>
         */
        public List<UserDeviceLevelSetting.Builder>
        getUserDeviceLevelSettingsBuilderList() {
            return getUserDeviceLevelSettingsFieldBuilder().getBuilderList();
        }

        private RepeatedFieldBuilderV3<
                UserDeviceLevelSetting, UserDeviceLevelSetting.Builder, UserDeviceLevelSettingOrBuilder>
        getUserDeviceLevelSettingsFieldBuilder() {
            if (userDeviceLevelSettingsBuilder_ == null) {
                // Hands the current list and its ownership bit to the new field builder, then
                // nulls the list so the builder branch is used from here on.
                userDeviceLevelSettingsBuilder_ = new RepeatedFieldBuilderV3<
                        UserDeviceLevelSetting, UserDeviceLevelSetting.Builder, UserDeviceLevelSettingOrBuilder>(
                        userDeviceLevelSettings_,
                        ((bitField0_ & 0x00000002) != 0),
                        getParentForChildren(),
                        isClean());
                userDeviceLevelSettings_ = null;
            }
            return userDeviceLevelSettingsBuilder_;
        }

        /**
         * Builder copy of the offset, copied into the message by buildPartial.
         */
        private long nextOffset_;

        /**
         * <code>int64 next_offset = 3;</code>
         *
         * @return The nextOffset.
         */
        @Override
        public long getNextOffset() {
            return nextOffset_;
        }

        /**
         * <code>int64 next_offset = 3;</code>
         *
         * @param value The nextOffset to set.
         * @return This builder for chaining.
         */
        public Builder setNextOffset(long value) {

            // Any long is accepted, including negative values; setting 0 is the same as clearing,
            // because 0 is not written.
            nextOffset_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>int64 next_offset = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearNextOffset() {

            // Restores the default, so the field drops out of the serialized output.
            nextOffset_ = 0L;
            onChanged();
            return this;
        }

        private boolean hasNext_;

        /**
         * <code>bool has_next = 4;</code>
         *
         * @return The hasNext.
         */
        @Override
        public boolean getHasNext() {
            return hasNext_;
        }

        /**
         * <code>bool has_next = 4;</code>
         *
         * @param value The hasNext to set.
         * @return This builder for chaining.
         */
        public Builder setHasNext(boolean value) {

            // Only true is written; setting false is the same as clearing.
            hasNext_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>bool has_next = 4;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearHasNext() {

            // Restores the default false.
            hasNext_ = false;
            onChanged();
            return this;
        }

        @Override
        public final Builder setUnknownFields(
                final com.google.protobuf.UnknownFieldSet unknownFields) {
            // Final overrides only narrow the return type; storage and merging of unknown fields
            // stay in the base class.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final com.google.protobuf.UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }


        // @@protoc_insertion_point(builder_scope:com.velberia.kim.proto.kim.push.v4.GetPushSettingResponse)
    }

    // @@protoc_insertion_point(class_scope:com.velberia.kim.proto.kim.push.v4.GetPushSettingResponse)
    private static final GetPushSettingResponse DEFAULT_INSTANCE;

    static {
        // Created once when the class loads; it is a blank instance from the no-arg constructor,
        // and newBuilder and getDefaultInstance rely on it.
        DEFAULT_INSTANCE = new GetPushSettingResponse();
    }

    private static final Parser<GetPushSettingResponse>
            PARSER = new AbstractParser<GetPushSettingResponse>() {
        @Override
        public GetPushSettingResponse parsePartialFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            // Each parse uses a fresh builder, so the shared PARSER keeps no state between calls.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // On malformed input, the fields read so far are built and attached to the
                // exception so callers can inspect the partial message.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (com.google.protobuf.UninitializedMessageException e) {
                // A missing-field error is turned into InvalidProtocolBufferException, carrying
                // the partial message as well.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (java.io.IOException e) {
                // Any other IO failure is wrapped the same way, so parsePartialFrom throws only
                // InvalidProtocolBufferException.
                throw new com.google.protobuf.InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial skips the initialization check; the library's parse methods run that
            // check after this returns.
            return builder.buildPartial();
        }
    };
}
