/*
 * Holds a response made of two repeated lists of push settings and converts it to and from the
 * protobuf wire format: user-level entries go in field 1 and user-device-level entries in field 2.
 * Built instances come from the nested Builder or from PARSER, which runs a fresh Builder's
 * stream-reading mergeFrom and then calls buildPartial. Inside the Builder, each list is either a
 * plain java.util.List guarded by a bit in bitField0_ or, once a nested element builder is
 * requested, a RepeatedFieldBuilderV3, and every accessor checks which mode is active. Serialized
 * size and hash code are computed on first use and cached in inherited fields, which relies on a
 * built message not changing afterwards.
 */
package com.velberia.kim.proto.kim.push.v3;

import com.google.protobuf.AbstractMessageLite;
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
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Both repeated fields default to empty lists rather than null, so readers can call size or
 * iterate without null checks, and an all-empty message is what getDefaultInstance returns.
 */
public final class GetPushSettingResponse extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:com.velberia.kim.proto.kim.push.v3.GetPushSettingResponse)
        GetPushSettingResponseOrBuilder {
    private static final long serialVersionUID = 0L;

    // Use GetPushSettingResponse.newBuilder() to construct.
    private GetPushSettingResponse(GeneratedMessageV3.Builder<?> builder) {
        // Only stores builder-level state such as unknown fields; buildPartial assigns the two
        // list fields on the new object right after this constructor returns.
        super(builder);
    }

    /**
     * Used for DEFAULT_INSTANCE and by newInstance; starting both lists as empty immutable lists
     * keeps every getter non-null even when nothing was ever set.
     */
    private GetPushSettingResponse() {
        userLevelSettings_ = Collections.emptyList();
        userDeviceLevelSettings_ = Collections.emptyList();
    }

    @Override
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        // The protobuf runtime calls this hook when it needs a blank instance of this type, and
        // the result has the same empty lists as the default instance.
        return new GetPushSettingResponse();
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        // Keeps fields read from the wire whose numbers are neither 1 nor 2, so writeTo can emit
        // them again and equals and hashCode take them into account.
        return this.unknownFields;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        // The descriptor is held as a static field of PushSettingType, and reflection-based APIs
        // and the accessor table below rely on it.
        return PushSettingType.internal_static_kim_push_v3_GetPushSettingResponse_descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        // Binds the reflective field accessors to this class and its Builder on first use, so that
        // generic calls such as getField or setField reach the typed methods here.
        return PushSettingType.internal_static_kim_push_v3_GetPushSettingResponse_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        GetPushSettingResponse.class, Builder.class);
    }

    /**
     * Field 1 with length-delimited wire type gives the tag (1 << 3) | 2 = 10, the value the
     * Builder's parse loop switches on.
     */
    public static final int USER_LEVEL_SETTINGS_FIELD_NUMBER = 1;
    /**
     * Set only by the no-arg constructor or by Builder.buildPartial, and not reassigned after the
     * message is handed out.
     */
    private List<UserLevelSetting> userLevelSettings_;

    /**
     * 用户级推送设置
     * </pre>
     *
     * <code>repeated .kim.push.v3.UserLevelSetting user_level_settings = 1;</code>
     */
    public List<UserLevelSetting> getUserLevelSettingsList() {
        // Returns the stored list itself without copying it; in list mode buildPartial wraps the
        // list as unmodifiable, so callers cannot change this message through the returned list.
        return userLevelSettings_;
    }

    /**
     * 用户级推送设置
     * </pre>
     *
     * <code>repeated .kim.push.v3.UserLevelSetting user_level_settings = 1;</code>
     */
    public List<? extends UserLevelSettingOrBuilder>
    getUserLevelSettingsOrBuilderList() {
        // The same list object as getUserLevelSettingsList, only typed through the read-only
        // OrBuilder interface that the Builder also implements.
        return userLevelSettings_;
    }

    /**
     * 用户级推送设置
     * </pre>
     *
     * <code>repeated .kim.push.v3.UserLevelSetting user_level_settings = 1;</code>
     */
    @Override
    public int getUserLevelSettingsCount() {
        return userLevelSettings_.size();
    }

    /**
     * 用户级推送设置
     * </pre>
     *
     * <code>repeated .kim.push.v3.UserLevelSetting user_level_settings = 1;</code>
     */
    @Override
    public UserLevelSetting getUserLevelSettings(int index) {
        // Delegates to List.get, so an index below zero or at least the count throws
        // IndexOutOfBoundsException rather than returning a default entry.
        return userLevelSettings_.get(index);
    }

    /**
     * 用户级推送设置
     * </pre>
     *
     * <code>repeated .kim.push.v3.UserLevelSetting user_level_settings = 1;</code>
     */
    @Override
    public UserLevelSettingOrBuilder getUserLevelSettingsOrBuilder(
            int index) {
        return userLevelSettings_.get(index);
    }

    /**
     * Field 2 with length-delimited wire type gives the tag (2 << 3) | 2 = 18.
     */
    public static final int USER_DEVICE_LEVEL_SETTINGS_FIELD_NUMBER = 2;
    /**
     * Follows the same rules as the field 1 list: never null, assigned at construction or in
     * buildPartial, and then left alone.
     */
    private List<UserDeviceLevelSetting> userDeviceLevelSettings_;

    /**
     * 用户设备级推送设置
     * </pre>
     *
     * <code>repeated .kim.push.v3.UserDeviceLevelSetting user_device_level_settings = 2;</code>
     */
    @Override
    public List<UserDeviceLevelSetting> getUserDeviceLevelSettingsList() {
        // Returns the stored list directly; the Builder made it unmodifiable before handing it
        // over, so no copy is needed here.
        return userDeviceLevelSettings_;
    }

    /**
     * 用户设备级推送设置
     * </pre>
     *
     * <code>repeated .kim.push.v3.UserDeviceLevelSetting user_device_level_settings = 2;</code>
     */
    @Override
    public List<? extends UserDeviceLevelSettingOrBuilder>
    getUserDeviceLevelSettingsOrBuilderList() {
        return userDeviceLevelSettings_;
    }

    /**
     * 用户设备级推送设置
     * </pre>
     *
     * <code>repeated .kim.push.v3.UserDeviceLevelSetting user_device_level_settings = 2;</code>
     */
    @Override
    public int getUserDeviceLevelSettingsCount() {
        // An empty list gives 0 here, and hashCode uses that case to leave this field out of the
        // hash.
        return userDeviceLevelSettings_.size();
    }

    /**
     * 用户设备级推送设置
     * </pre>
     *
     * <code>repeated .kim.push.v3.UserDeviceLevelSetting user_device_level_settings = 2;</code>
     */
    @Override
    public UserDeviceLevelSetting getUserDeviceLevelSettings(int index) {
        return userDeviceLevelSettings_.get(index);
    }

    /**
     * 用户设备级推送设置
     * </pre>
     *
     * <code>repeated .kim.push.v3.UserDeviceLevelSetting user_device_level_settings = 2;</code>
     */
    @Override
    public UserDeviceLevelSettingOrBuilder getUserDeviceLevelSettingsOrBuilder(
            int index) {
        // Field 2 elements are stored as built messages, so the OrBuilder view is simply the same
        // element typed more narrowly.
        return userDeviceLevelSettings_.get(index);
    }

    /**
     * Caches the initialization check: -1 means not computed yet, 1 means initialized, and 0 means
     * not initialized.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        // Reads the cache into a local once so both comparisons see the same value.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        // Sets the cache to 1 without inspecting either list, so every instance of this type
        // reports itself initialized.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Writes every field 1 element before any field 2 element, each as tag 10 or 18 followed
        // by a length prefix and the element bytes; getSerializedSize sums the same pieces in the
        // same order.
        for (int i = 0; i < userLevelSettings_.size(); i++) {
            output.writeMessage(1, userLevelSettings_.get(i));
        }
        for (int i = 0; i < userDeviceLevelSettings_.size(); i++) {
            output.writeMessage(2, userDeviceLevelSettings_.get(i));
        }
        // Unknown fields go last, so bytes this code could not interpret when parsing are passed
        // on unchanged.
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize starts at -1 in the base class, and any other value is a size computed
        // earlier for this same immutable message.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        for (int i = 0; i < userLevelSettings_.size(); i++) {
            // Each term counts tag, length varint and body, so a UserLevelSetting whose body is 5
            // bytes adds 1 + 1 + 5 = 7.
            size += CodedOutputStream.computeMessageSize(1, userLevelSettings_.get(i));
        }
        for (int i = 0; i < userDeviceLevelSettings_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(2, userDeviceLevelSettings_.get(i));
        }
        // Includes the unknown fields so the total matches exactly what writeTo emits.
        size += unknownFields.getSerializedSize();
        // Cached because both writeTo on length-prefixed output and parent messages sizing this
        // one as a child may ask for the size repeatedly.
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // The identity check returns early before any list comparison.
        if (obj == this) {
            return true;
        }
        // A different kind of object falls back to the base class comparison, which works field by
        // field through descriptors.
        if (!(obj instanceof GetPushSettingResponse)) {
            return super.equals(obj);
        }
        GetPushSettingResponse other = (GetPushSettingResponse) obj;

        // List.equals compares element by element in order, so the same settings listed in a
        // different order make the messages unequal.
        if (!getUserLevelSettingsList()
                .equals(other.getUserLevelSettingsList())) return false;
        if (!getUserDeviceLevelSettingsList()
                .equals(other.getUserDeviceLevelSettingsList())) return false;
        // Two messages with identical lists still differ when they carry different unrecognized
        // wire fields.
        if (!unknownFields.equals(other.unknownFields)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // A cached value of 0 stands for not computed yet, so a hash that really works out to 0 is
        // computed again on each call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Starts from 41 and folds in the descriptor hash with multiplier 19, so messages of
        // different types with equal contents tend to hash apart.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        // Adds a field only when it is non-empty, so an empty list contributes nothing, which
        // keeps the hash consistent with equals for default messages.
        if (getUserLevelSettingsCount() > 0) {
            // Mixes in the field number with 37 before the list hash with 53, so moving the same
            // elements from field 1 to field 2 changes the hash.
            hash = (37 * hash) + USER_LEVEL_SETTINGS_FIELD_NUMBER;
            hash = (53 * hash) + getUserLevelSettingsList().hashCode();
        }
        if (getUserDeviceLevelSettingsCount() > 0) {
            hash = (37 * hash) + USER_DEVICE_LEVEL_SETTINGS_FIELD_NUMBER;
            hash = (53 * hash) + getUserDeviceLevelSettingsList().hashCode();
        }
        // Unknown fields are part of equals, so they are folded into the hash too, with multiplier
        // 29.
        hash = (29 * hash) + unknownFields.hashCode();
        // Safe to cache because the lists and unknown fields do not change after the message is
        // built.
        memoizedHashCode = hash;
        return hash;
    }

    public static GetPushSettingResponse parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        // Every byte-based parseFrom overload hands its input to PARSER and reports malformed data
        // as InvalidProtocolBufferException.
        return PARSER.parseFrom(data);
    }

    public static GetPushSettingResponse parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // The extension registry is passed through to nested message parsing; this message itself
        // declares no extensions.
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static GetPushSettingResponse parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static GetPushSettingResponse parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static GetPushSettingResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static GetPushSettingResponse parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static GetPushSettingResponse parseFrom(InputStream input)
            throws IOException {
        // Stream overloads go through parseWithIOException so that a read failure from the stream
        // surfaces as the underlying IOException instead of a wrapped protobuf exception.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static GetPushSettingResponse parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static GetPushSettingResponse parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length first and then exactly that many bytes, which allows several
        // messages to be written back to back on one stream.
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static GetPushSettingResponse parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static GetPushSettingResponse parseFrom(
            CodedInputStream input)
            throws IOException {
        // Parses from the current position of an existing CodedInputStream until it reports the
        // end, reading tag 0.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static GetPushSettingResponse parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        // Supports generic code that holds a message instance and needs a blank Builder of the
        // matching type.
        return newBuilder();
    }

    public static Builder newBuilder() {
        // DEFAULT_INSTANCE.toBuilder takes the branch for the default instance, so this is simply
        // an empty Builder with nothing to merge.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(GetPushSettingResponse prototype) {
        // Copies the prototype's lists and unknown fields into a new Builder through mergeFrom,
        // leaving the prototype itself untouched.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // Merging from the default instance would add nothing, so that case skips mergeFrom and
        // returns a fresh Builder.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // A Builder tied to a parent reports its changes upward through onChanged, so a parent
        // builder holding this as a nested field sees edits.
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * <pre>
     * 获取用户推送设置响应
     * </pre>
     * <p>
     * Protobuf type {@code com.velberia.kim.proto.kim.push.v3.GetPushSettingResponse}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:com.velberia.kim.proto.kim.push.v3.GetPushSettingResponse)
            GetPushSettingResponseOrBuilder {
        /**
         * Returns the same static descriptor as the message class, so reflection on a Builder and
         * on a built message agree.
         */
        public static final Descriptors.Descriptor getDescriptor() {
            return PushSettingType.internal_static_kim_push_v3_GetPushSettingResponse_descriptor;
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return PushSettingType.internal_static_kim_push_v3_GetPushSettingResponse_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            GetPushSettingResponse.class, Builder.class);
        }

        // Construct using com.velberia.kim.proto.kim.push.v3.GetPushSettingResponse.newBuilder()
        private Builder() {

        }

        /**
         * Used when this Builder lives inside an enclosing builder; the base class keeps the
         * parent for change notification.
         */
        private Builder(
                BuilderParent parent) {
            super(parent);

        }

        @Override
        public Builder clear() {
            // The base clear resets unknown fields; the list fields follow, each cleared according
            // to the mode it is in.
            super.clear();
            // In list mode an empty immutable list suffices, and clearing the ownership bit below
            // means the next add copies it into a new ArrayList.
            if (userLevelSettingsBuilder_ == null) {
                userLevelSettings_ = Collections.emptyList();
            } else {
                // In field-builder mode the plain list must stay null, because accessors treat a
                // non-null field builder as the only holder of the elements.
                userLevelSettings_ = null;
                userLevelSettingsBuilder_.clear();
            }
            // Dropping bit 0x1 marks the field 1 list as no longer privately owned by this
            // Builder.
            bitField0_ = (bitField0_ & ~0x00000001);
            if (userDeviceLevelSettingsBuilder_ == null) {
                userDeviceLevelSettings_ = Collections.emptyList();
            } else {
                userDeviceLevelSettings_ = null;
                userDeviceLevelSettingsBuilder_.clear();
            }
            // Dropping bit 0x2 does the same for the field 2 list.
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return PushSettingType.internal_static_kim_push_v3_GetPushSettingResponse_descriptor;
        }

        @Override
        public GetPushSettingResponse getDefaultInstanceForType() {
            return GetPushSettingResponse.getDefaultInstance();
        }

        @Override
        public GetPushSettingResponse build() {
            // Builds the message and then checks it; since the message's isInitialized always
            // returns true, this gives the same result as buildPartial.
            GetPushSettingResponse result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public GetPushSettingResponse buildPartial() {
            // The base constructor carries the unknown fields; the two list fields are filled in
            // from this Builder's state below.
            GetPushSettingResponse result = new GetPushSettingResponse(this);
            if (userLevelSettingsBuilder_ == null) {
                // A set bit means this Builder owns a mutable ArrayList; it is wrapped read-only
                // and the bit cleared, so a later edit on this Builder copies the list first
                // instead of changing the message just built.
                if (((bitField0_ & 0x00000001) != 0)) {
                    userLevelSettings_ = Collections.unmodifiableList(userLevelSettings_);
                    bitField0_ = (bitField0_ & ~0x00000001);
                }
                // With the bit already clear, the list is an immutable empty list or one shared
                // from another message, and either can be handed over as is.
                result.userLevelSettings_ = userLevelSettings_;
            } else {
                // In field-builder mode the RepeatedFieldBuilderV3 assembles the list from its
                // current elements and nested builders.
                result.userLevelSettings_ = userLevelSettingsBuilder_.build();
            }
            if (userDeviceLevelSettingsBuilder_ == null) {
                // Bit 0x2 guards the field 2 list in the same way, so the built message and this
                // Builder never share a list that can still change.
                if (((bitField0_ & 0x00000002) != 0)) {
                    userDeviceLevelSettings_ = Collections.unmodifiableList(userDeviceLevelSettings_);
                    bitField0_ = (bitField0_ & ~0x00000002);
                }
                result.userDeviceLevelSettings_ = userDeviceLevelSettings_;
            } else {
                result.userDeviceLevelSettings_ = userDeviceLevelSettingsBuilder_.build();
            }
            // Marks the Builder as built so the base class can adjust how later changes are
            // reported to a parent.
            onBuilt();
            return result;
        }

        @Override
        public Builder clone() {
            // Delegates to the base clone, which copies this Builder's current contents into a new
            // one.
            return super.clone();
        }

        @Override
        public Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            // Reflective setter; the base class uses the accessor table to reach the typed methods
            // of this Builder.
            return super.setField(field, value);
        }

        @Override
        public Builder clearField(
                Descriptors.FieldDescriptor field) {
            // Reflective clear of a single field, also routed through the accessor table.
            return super.clearField(field);
        }

        @Override
        public Builder clearOneof(
                Descriptors.OneofDescriptor oneof) {
            // This message declares no oneof groups, so the base behaviour is all that applies.
            return super.clearOneof(oneof);
        }

        @Override
        public Builder setRepeatedField(
                Descriptors.FieldDescriptor field,
                int index, Object value) {
            // Reflective replace of one element in a repeated field by index.
            return super.setRepeatedField(field, index, value);
        }

        @Override
        public Builder addRepeatedField(
                Descriptors.FieldDescriptor field,
                Object value) {
            // Reflective append to a repeated field, which ends up in the typed add methods.
            return super.addRepeatedField(field, value);
        }

        @Override
        public Builder mergeFrom(Message other) {
            // A message of this exact type takes the typed merge below; any other message is
            // merged field by field through descriptors by the base class.
            if (other instanceof GetPushSettingResponse) {
                return mergeFrom((GetPushSettingResponse) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(GetPushSettingResponse other) {
            // Merging the shared default instance adds nothing, so the method returns at once
            // without calling onChanged.
            if (other == GetPushSettingResponse.getDefaultInstance()) return this;
            if (userLevelSettingsBuilder_ == null) {
                if (!other.userLevelSettings_.isEmpty()) {
                    // When this side is empty, the other message's list is shared instead of
                    // copied, and the cleared bit makes the first later edit copy it.
                    if (userLevelSettings_.isEmpty()) {
                        userLevelSettings_ = other.userLevelSettings_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                    } else {
                        // Otherwise this side needs its own ArrayList before appending, so the
                        // other message's list is never modified.
                        ensureUserLevelSettingsIsMutable();
                        userLevelSettings_.addAll(other.userLevelSettings_);
                    }
                    onChanged();
                }
            } else {
                if (!other.userLevelSettings_.isEmpty()) {
                    // An empty field builder is thrown away and replaced by the shared list, which
                    // avoids wrapping every incoming element in builder machinery.
                    if (userLevelSettingsBuilder_.isEmpty()) {
                        userLevelSettingsBuilder_.dispose();
                        userLevelSettingsBuilder_ = null;
                        userLevelSettings_ = other.userLevelSettings_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                        // The field builder is recreated only when the runtime flag demands it;
                        // otherwise the Builder stays in plain list mode.
                        userLevelSettingsBuilder_ =
                                GeneratedMessageV3.alwaysUseFieldBuilders ?
                                        getUserLevelSettingsFieldBuilder() : null;
                    } else {
                        // A non-empty field builder keeps its existing elements and appends the
                        // other message's elements after them.
                        userLevelSettingsBuilder_.addAllMessages(other.userLevelSettings_);
                    }
                }
            }
            if (userDeviceLevelSettingsBuilder_ == null) {
                if (!other.userDeviceLevelSettings_.isEmpty()) {
                    // Field 2 follows the same rule: share when empty, copy and append when not,
                    // always keeping the incoming list unmodified.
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
                    // Replaces an empty field 2 builder with the incoming list, in the same way as
                    // for field 1.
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
            // Unknown fields from both messages are combined, so neither side's unrecognized data
            // is lost.
            this.mergeUnknownFields(other.unknownFields);
            // Called once at the end so a parent builder learns of the merge even when only
            // unknown fields changed.
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // The Builder reports itself initialized unconditionally, matching the message, so
            // build never raises UninitializedMessageException here.
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // Fails at once on a null registry rather than partway through parsing a nested
            // element.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // Each tag combines a field number and a wire type; readTag returns 0 at the
                    // end of input.
                    int tag = input.readTag();
                    switch (tag) {
                        // Tag 0 means no more fields, which ends the loop normally.
                        case 0:
                            done = true;
                            break;
                        // Tag 10 is field 1; the element is parsed in full and appended, so a
                        // repeated field spread across the input keeps wire order.
                        case 10: {
                            UserLevelSetting m =
                                    input.readMessage(
                                            UserLevelSetting.parser(),
                                            extensionRegistry);
                            if (userLevelSettingsBuilder_ == null) {
                                ensureUserLevelSettingsIsMutable();
                                userLevelSettings_.add(m);
                            } else {
                                userLevelSettingsBuilder_.addMessage(m);
                            }
                            break;
                        }
                        // Tag 18 is field 2, handled the same way with the UserDeviceLevelSetting
                        // parser.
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
                        }
                        default: {
                            // Any other tag is stored as an unknown field; a false result means an
                            // end-group tag was met, so this message ends there.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // If the protobuf exception wraps an IOException, the IOException itself is
                // rethrown so callers can tell read failures from malformed data.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so elements added before the failure stay in the
                // Builder and a parent is still notified.
                onChanged();
            }
            return this;
        }

        /**
         * Bit 0x1 is set while userLevelSettings_ is an ArrayList owned by this Builder, and bit
         * 0x2 does the same for userDeviceLevelSettings_; a clear bit means the list may be shared
         * or immutable and must be copied before it is changed.
         */
        private int bitField0_;

        /**
         * Null whenever userLevelSettingsBuilder_ is non-null; at any time exactly one of the two
         * holds the field 1 elements.
         */
        private List<UserLevelSetting> userLevelSettings_ =
                Collections.emptyList();

        private void ensureUserLevelSettingsIsMutable() {
            // Copies at most once per ownership period: after the copy the bit is set, and later
            // calls do nothing until buildPartial, clear or a merge clears it again.
            if (!((bitField0_ & 0x00000001) != 0)) {
                userLevelSettings_ = new ArrayList<UserLevelSetting>(userLevelSettings_);
                bitField0_ |= 0x00000001;
            }
        }

        /**
         * Created lazily by getUserLevelSettingsFieldBuilder, and from then on it holds the
         * elements in place of the plain list.
         */
        private RepeatedFieldBuilderV3<
                UserLevelSetting, UserLevelSetting.Builder, UserLevelSettingOrBuilder> userLevelSettingsBuilder_;

        /**
         * 用户级推送设置
         * </pre>
         *
         * <code>repeated .kim.push.v3.UserLevelSetting user_level_settings = 1;</code>
         */
        public List<UserLevelSetting> getUserLevelSettingsList() {
            if (userLevelSettingsBuilder_ == null) {
                // Wraps the list in a read-only view so callers must go through the Builder's
                // methods to change it.
                return Collections.unmodifiableList(userLevelSettings_);
            } else {
                return userLevelSettingsBuilder_.getMessageList();
            }
        }

        /**
         * 用户级推送设置
         * </pre>
         *
         * <code>repeated .kim.push.v3.UserLevelSetting user_level_settings = 1;</code>
         */
        public int getUserLevelSettingsCount() {
            // Reads the count from whichever holder is active, so the result is correct in both
            // modes.
            if (userLevelSettingsBuilder_ == null) {
                return userLevelSettings_.size();
            } else {
                return userLevelSettingsBuilder_.getCount();
            }
        }

        /**
         * 用户级推送设置
         * </pre>
         *
         * <code>repeated .kim.push.v3.UserLevelSetting user_level_settings = 1;</code>
         */
        public UserLevelSetting getUserLevelSettings(int index) {
            // Both branches throw IndexOutOfBoundsException for an index outside 0 to count minus
            // 1.
            if (userLevelSettingsBuilder_ == null) {
                return userLevelSettings_.get(index);
            } else {
                return userLevelSettingsBuilder_.getMessage(index);
            }
        }

        /**
         * 用户级推送设置
         * </pre>
         *
         * <code>repeated .kim.push.v3.UserLevelSetting user_level_settings = 1;</code>
         */
        public Builder setUserLevelSettings(
                int index, UserLevelSetting value) {
            // In list mode null is rejected here, because a plain ArrayList would accept it and a
            // null element would later break serialization.
            if (userLevelSettingsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Takes ownership before set, so replacing an element never reaches a list shared
                // with a built message.
                ensureUserLevelSettingsIsMutable();
                userLevelSettings_.set(index, value);
                onChanged();
            } else {
                userLevelSettingsBuilder_.setMessage(index, value);
            }
            return this;
        }

        /**
         * 用户级推送设置
         * </pre>
         *
         * <code>repeated .kim.push.v3.UserLevelSetting user_level_settings = 1;</code>
         */
        public Builder setUserLevelSettings(
                int index, UserLevelSetting.Builder builderForValue) {
            // The given builder is built right away, so later edits to builderForValue do not
            // reach this list.
            if (userLevelSettingsBuilder_ == null) {
                ensureUserLevelSettingsIsMutable();
                userLevelSettings_.set(index, builderForValue.build());
                onChanged();
            } else {
                userLevelSettingsBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * 用户级推送设置
         * </pre>
         *
         * <code>repeated .kim.push.v3.UserLevelSetting user_level_settings = 1;</code>
         */
        public Builder addUserLevelSettings(UserLevelSetting value) {
            // Appends at the end; the ensure call before it makes sure the add goes into this
            // Builder's own ArrayList.
            if (userLevelSettingsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureUserLevelSettingsIsMutable();
                userLevelSettings_.add(value);
                onChanged();
            } else {
                userLevelSettingsBuilder_.addMessage(value);
            }
            return this;
        }

        /**
         * 用户级推送设置
         * </pre>
         *
         * <code>repeated .kim.push.v3.UserLevelSetting user_level_settings = 1;</code>
         */
        public Builder addUserLevelSettings(
                int index, UserLevelSetting value) {
            // Inserts at index and shifts later elements up; an index from 0 to count inclusive is
            // accepted, and count behaves like an append.
            if (userLevelSettingsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureUserLevelSettingsIsMutable();
                userLevelSettings_.add(index, value);
                onChanged();
            } else {
                userLevelSettingsBuilder_.addMessage(index, value);
            }
            return this;
        }

        /**
         * 用户级推送设置
         * </pre>
         *
         * <code>repeated .kim.push.v3.UserLevelSetting user_level_settings = 1;</code>
         */
        public Builder addUserLevelSettings(
                UserLevelSetting.Builder builderForValue) {
            // Same snapshot rule as the other builder overloads: what is stored is the message
            // built at the time of this call.
            if (userLevelSettingsBuilder_ == null) {
                ensureUserLevelSettingsIsMutable();
                userLevelSettings_.add(builderForValue.build());
                onChanged();
            } else {
                userLevelSettingsBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }

        /**
         * 用户级推送设置
         * </pre>
         *
         * <code>repeated .kim.push.v3.UserLevelSetting user_level_settings = 1;</code>
         */
        public Builder addUserLevelSettings(
                int index, UserLevelSetting.Builder builderForValue) {
            if (userLevelSettingsBuilder_ == null) {
                ensureUserLevelSettingsIsMutable();
                userLevelSettings_.add(index, builderForValue.build());
                onChanged();
            } else {
                userLevelSettingsBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * 用户级推送设置
         * </pre>
         *
         * <code>repeated .kim.push.v3.UserLevelSetting user_level_settings = 1;</code>
         */
        public Builder addAllUserLevelSettings(
                Iterable<? extends UserLevelSetting> values) {
            if (userLevelSettingsBuilder_ == null) {
                ensureUserLevelSettingsIsMutable();
                // Adds each element of values to the owned list in iteration order.
                AbstractMessageLite.Builder.addAll(
                        values, userLevelSettings_);
                onChanged();
            } else {
                userLevelSettingsBuilder_.addAllMessages(values);
            }
            return this;
        }

        /**
         * 用户级推送设置
         * </pre>
         *
         * <code>repeated .kim.push.v3.UserLevelSetting user_level_settings = 1;</code>
         */
        public Builder clearUserLevelSettings() {
            // Swaps in an empty immutable list and clears bit 0x1, so nothing has to be removed
            // element by element.
            if (userLevelSettingsBuilder_ == null) {
                userLevelSettings_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
                onChanged();
            } else {
                userLevelSettingsBuilder_.clear();
            }
            return this;
        }

        /**
         * 用户级推送设置
         * </pre>
         *
         * <code>repeated .kim.push.v3.UserLevelSetting user_level_settings = 1;</code>
         */
        public Builder removeUserLevelSettings(int index) {
            // Removes and shifts later elements down; removing from an empty list throws
            // IndexOutOfBoundsException.
            if (userLevelSettingsBuilder_ == null) {
                ensureUserLevelSettingsIsMutable();
                userLevelSettings_.remove(index);
                onChanged();
            } else {
                userLevelSettingsBuilder_.remove(index);
            }
            return this;
        }

        /**
         * 用户级推送设置
         * </pre>
         *
         * <code>repeated .kim.push.v3.UserLevelSetting user_level_settings = 1;</code>
         */
        public UserLevelSetting.Builder getUserLevelSettingsBuilder(
                int index) {
            // Asking for an element's builder switches the field to field-builder mode for good;
            // edits to the returned builder appear in the next build.
            return getUserLevelSettingsFieldBuilder().getBuilder(index);
        }

        /**
         * 用户级推送设置
         * </pre>
         *
         * <code>repeated .kim.push.v3.UserLevelSetting user_level_settings = 1;</code>
         */
        public UserLevelSettingOrBuilder getUserLevelSettingsOrBuilder(
                int index) {
            // In list mode the stored message serves as its own OrBuilder view; in builder mode
            // the element may be a live builder.
            if (userLevelSettingsBuilder_ == null) {
                return userLevelSettings_.get(index);
            } else {
                return userLevelSettingsBuilder_.getMessageOrBuilder(index);
            }
        }

        /**
         * 用户级推送设置
         * </pre>
         *
         * <code>repeated .kim.push.v3.UserLevelSetting user_level_settings = 1;</code>
         */
        public List<? extends UserLevelSettingOrBuilder>
        getUserLevelSettingsOrBuilderList() {
            // Checks the field builder first; either way the caller gets a view it cannot use to
            // change the list.
            if (userLevelSettingsBuilder_ != null) {
                return userLevelSettingsBuilder_.getMessageOrBuilderList();
            } else {
                return Collections.unmodifiableList(userLevelSettings_);
            }
        }

        /**
         * 用户级推送设置
         * </pre>
         *
         * <code>repeated .kim.push.v3.UserLevelSetting user_level_settings = 1;</code>
         */
        public UserLevelSetting.Builder addUserLevelSettingsBuilder() {
            // Appends a default UserLevelSetting and returns its builder, so the caller can fill
            // in the new element in place.
            return getUserLevelSettingsFieldBuilder().addBuilder(
                    UserLevelSetting.getDefaultInstance());
        }

        /**
         * 用户级推送设置
         * </pre>
         *
         * <code>repeated .kim.push.v3.UserLevelSetting user_level_settings = 1;</code>
         */
        public UserLevelSetting.Builder addUserLevelSettingsBuilder(
                int index) {
            // Inserts a default element at index, which may be anywhere from 0 to count, and
            // returns its builder.
            return getUserLevelSettingsFieldBuilder().addBuilder(
                    index, UserLevelSetting.getDefaultInstance());
        }

        /**
         * 用户级推送设置
         * </pre>
         *
         * <code>repeated .kim.push.v3.UserLevelSetting user_level_settings = 1;</code>
         */
        public List<UserLevelSetting.Builder>
        getUserLevelSettingsBuilderList() {
            // Each builder in the returned list edits its element in place.
            return getUserLevelSettingsFieldBuilder().getBuilderList();
        }

        private RepeatedFieldBuilderV3<
                UserLevelSetting, UserLevelSetting.Builder, UserLevelSettingOrBuilder>
        getUserLevelSettingsFieldBuilder() {
            // The switch happens once; later calls return the same field builder.
            if (userLevelSettingsBuilder_ == null) {
                // Hands over the current list, whether this Builder owns it (bit 0x1), the parent
                // to notify, and whether the Builder is clean; the field builder copies a list it
                // does not own before changing it.
                userLevelSettingsBuilder_ = new RepeatedFieldBuilderV3<
                        UserLevelSetting, UserLevelSetting.Builder, UserLevelSettingOrBuilder>(
                        userLevelSettings_,
                        ((bitField0_ & 0x00000001) != 0),
                        getParentForChildren(),
                        isClean());
                // Nulling the plain list keeps the rule that only one holder of the field 1
                // elements is live.
                userLevelSettings_ = null;
            }
            return userLevelSettingsBuilder_;
        }

        /**
         * Field 2 counterpart of userLevelSettings_, null exactly when
         * userDeviceLevelSettingsBuilder_ is in use.
         */
        private List<UserDeviceLevelSetting> userDeviceLevelSettings_ =
                Collections.emptyList();

        /**
         * Copies the field 2 list into a new ArrayList the first time it is changed after being
         * shared, then sets bit 0x2.
         */
        private void ensureUserDeviceLevelSettingsIsMutable() {
            if (!((bitField0_ & 0x00000002) != 0)) {
                userDeviceLevelSettings_ = new ArrayList<UserDeviceLevelSetting>(userDeviceLevelSettings_);
                bitField0_ |= 0x00000002;
            }
        }

        /**
         * Lazily created holder for field 2 elements; once present, the plain list is not used
         * until a merge or clear resets it.
         */
        private RepeatedFieldBuilderV3<
                UserDeviceLevelSetting, UserDeviceLevelSetting.Builder, UserDeviceLevelSettingOrBuilder> userDeviceLevelSettingsBuilder_;

        /**
         * 用户设备级推送设置
         * </pre>
         *
         * <code>repeated .kim.push.v3.UserDeviceLevelSetting user_device_level_settings = 2;</code>
         */
        public List<UserDeviceLevelSetting> getUserDeviceLevelSettingsList() {
            // Gives a read-only view in list mode or the field builder's message list in builder
            // mode.
            if (userDeviceLevelSettingsBuilder_ == null) {
                return Collections.unmodifiableList(userDeviceLevelSettings_);
            } else {
                return userDeviceLevelSettingsBuilder_.getMessageList();
            }
        }

        /**
         * 用户设备级推送设置
         * </pre>
         *
         * <code>repeated .kim.push.v3.UserDeviceLevelSetting user_device_level_settings = 2;</code>
         */
        public int getUserDeviceLevelSettingsCount() {
            // Reads the count from whichever holder is active for field 2.
            if (userDeviceLevelSettingsBuilder_ == null) {
                return userDeviceLevelSettings_.size();
            } else {
                return userDeviceLevelSettingsBuilder_.getCount();
            }
        }

        /**
         * 用户设备级推送设置
         * </pre>
         *
         * <code>repeated .kim.push.v3.UserDeviceLevelSetting user_device_level_settings = 2;</code>
         */
        public UserDeviceLevelSetting getUserDeviceLevelSettings(int index) {
            // Reads from the active holder; in builder mode a builder-backed element is built on
            // demand.
            if (userDeviceLevelSettingsBuilder_ == null) {
                return userDeviceLevelSettings_.get(index);
            } else {
                return userDeviceLevelSettingsBuilder_.getMessage(index);
            }
        }

        /**
         * 用户设备级推送设置
         * </pre>
         *
         * <code>repeated .kim.push.v3.UserDeviceLevelSetting user_device_level_settings = 2;</code>
         */
        public Builder setUserDeviceLevelSettings(
                int index, UserDeviceLevelSetting value) {
            // Rejects null in list mode before taking ownership, so the list is left unchanged on
            // bad input.
            if (userDeviceLevelSettingsBuilder_ == null) {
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
         * 用户设备级推送设置
         * </pre>
         *
         * <code>repeated .kim.push.v3.UserDeviceLevelSetting user_device_level_settings = 2;</code>
         */
        public Builder setUserDeviceLevelSettings(
                int index, UserDeviceLevelSetting.Builder builderForValue) {
            // Builds builderForValue immediately and stores the resulting message, not the
            // builder.
            if (userDeviceLevelSettingsBuilder_ == null) {
                ensureUserDeviceLevelSettingsIsMutable();
                userDeviceLevelSettings_.set(index, builderForValue.build());
                onChanged();
            } else {
                userDeviceLevelSettingsBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * 用户设备级推送设置
         * </pre>
         *
         * <code>repeated .kim.push.v3.UserDeviceLevelSetting user_device_level_settings = 2;</code>
         */
        public Builder addUserDeviceLevelSettings(UserDeviceLevelSetting value) {
            // Appends to field 2 after making sure this Builder owns the list.
            if (userDeviceLevelSettingsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureUserDeviceLevelSettingsIsMutable();
                userDeviceLevelSettings_.add(value);
                onChanged();
            } else {
                userDeviceLevelSettingsBuilder_.addMessage(value);
            }
            return this;
        }

        /**
         * 用户设备级推送设置
         * </pre>
         *
         * <code>repeated .kim.push.v3.UserDeviceLevelSetting user_device_level_settings = 2;</code>
         */
        public Builder addUserDeviceLevelSettings(
                int index, UserDeviceLevelSetting value) {
            // Positional insert into field 2; an out-of-range index throws from List.add.
            if (userDeviceLevelSettingsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureUserDeviceLevelSettingsIsMutable();
                userDeviceLevelSettings_.add(index, value);
                onChanged();
            } else {
                userDeviceLevelSettingsBuilder_.addMessage(index, value);
            }
            return this;
        }

        /**
         * 用户设备级推送设置
         * </pre>
         *
         * <code>repeated .kim.push.v3.UserDeviceLevelSetting user_device_level_settings = 2;</code>
         */
        public Builder addUserDeviceLevelSettings(
                UserDeviceLevelSetting.Builder builderForValue) {
            // Appends a snapshot of builderForValue as a built message.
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
         * 用户设备级推送设置
         * </pre>
         *
         * <code>repeated .kim.push.v3.UserDeviceLevelSetting user_device_level_settings = 2;</code>
         */
        public Builder addUserDeviceLevelSettings(
                int index, UserDeviceLevelSetting.Builder builderForValue) {
            // Positional insert of a built snapshot; later elements shift up by one.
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
         * 用户设备级推送设置
         * </pre>
         *
         * <code>repeated .kim.push.v3.UserDeviceLevelSetting user_device_level_settings = 2;</code>
         */
        public Builder addAllUserDeviceLevelSettings(
                Iterable<? extends UserDeviceLevelSetting> values) {
            if (userDeviceLevelSettingsBuilder_ == null) {
                ensureUserDeviceLevelSettingsIsMutable();
                // Copies every element of values into the owned field 2 list, in iteration order.
                AbstractMessageLite.Builder.addAll(
                        values, userDeviceLevelSettings_);
                onChanged();
            } else {
                userDeviceLevelSettingsBuilder_.addAllMessages(values);
            }
            return this;
        }

        /**
         * 用户设备级推送设置
         * </pre>
         *
         * <code>repeated .kim.push.v3.UserDeviceLevelSetting user_device_level_settings = 2;</code>
         */
        public Builder clearUserDeviceLevelSettings() {
            // Resets field 2 to a shared empty list and clears bit 0x2 instead of emptying the old
            // list, which may belong to a built message.
            if (userDeviceLevelSettingsBuilder_ == null) {
                userDeviceLevelSettings_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000002);
                onChanged();
            } else {
                userDeviceLevelSettingsBuilder_.clear();
            }
            return this;
        }

        /**
         * 用户设备级推送设置
         * </pre>
         *
         * <code>repeated .kim.push.v3.UserDeviceLevelSetting user_device_level_settings = 2;</code>
         */
        public Builder removeUserDeviceLevelSettings(int index) {
            // Ownership is taken first, so removing an element never changes a list that a built
            // message still holds.
            if (userDeviceLevelSettingsBuilder_ == null) {
                ensureUserDeviceLevelSettingsIsMutable();
                userDeviceLevelSettings_.remove(index);
                onChanged();
            } else {
                userDeviceLevelSettingsBuilder_.remove(index);
            }
            return this;
        }

        /**
         * 用户设备级推送设置
         * </pre>
         *
         * <code>repeated .kim.push.v3.UserDeviceLevelSetting user_device_level_settings = 2;</code>
         */
        public UserDeviceLevelSetting.Builder getUserDeviceLevelSettingsBuilder(
                int index) {
            // Forces field 2 into field-builder mode and returns a live builder for the element at
            // index.
            return getUserDeviceLevelSettingsFieldBuilder().getBuilder(index);
        }

        /**
         * 用户设备级推送设置
         * </pre>
         *
         * <code>repeated .kim.push.v3.UserDeviceLevelSetting user_device_level_settings = 2;</code>
         */
        public UserDeviceLevelSettingOrBuilder getUserDeviceLevelSettingsOrBuilder(
                int index) {
            // Returns the stored message in list mode or the live element view in builder mode.
            if (userDeviceLevelSettingsBuilder_ == null) {
                return userDeviceLevelSettings_.get(index);
            } else {
                return userDeviceLevelSettingsBuilder_.getMessageOrBuilder(index);
            }
        }

        /**
         * 用户设备级推送设置
         * </pre>
         *
         * <code>repeated .kim.push.v3.UserDeviceLevelSetting user_device_level_settings = 2;</code>
         */
        public List<? extends UserDeviceLevelSettingOrBuilder>
        getUserDeviceLevelSettingsOrBuilderList() {
            // Field 2 version of the OrBuilder list view, checking the field builder before the
            // plain list.
            if (userDeviceLevelSettingsBuilder_ != null) {
                return userDeviceLevelSettingsBuilder_.getMessageOrBuilderList();
            } else {
                return Collections.unmodifiableList(userDeviceLevelSettings_);
            }
        }

        /**
         * 用户设备级推送设置
         * </pre>
         *
         * <code>repeated .kim.push.v3.UserDeviceLevelSetting user_device_level_settings = 2;</code>
         */
        public UserDeviceLevelSetting.Builder addUserDeviceLevelSettingsBuilder() {
            // Adds a default UserDeviceLevelSetting at the end and returns its builder for editing
            // in place.
            return getUserDeviceLevelSettingsFieldBuilder().addBuilder(
                    UserDeviceLevelSetting.getDefaultInstance());
        }

        /**
         * 用户设备级推送设置
         * </pre>
         *
         * <code>repeated .kim.push.v3.UserDeviceLevelSetting user_device_level_settings = 2;</code>
         */
        public UserDeviceLevelSetting.Builder addUserDeviceLevelSettingsBuilder(
                int index) {
            // Inserts a default element at index and returns its builder.
            return getUserDeviceLevelSettingsFieldBuilder().addBuilder(
                    index, UserDeviceLevelSetting.getDefaultInstance());
        }

        /**
         * 用户设备级推送设置
         * </pre>
         *
         * <code>repeated .kim.push.v3.UserDeviceLevelSetting user_device_level_settings = 2;</code>
         */
        public List<UserDeviceLevelSetting.Builder>
        getUserDeviceLevelSettingsBuilderList() {
            // Switches field 2 to builder mode and returns builders for all of its elements.
            return getUserDeviceLevelSettingsFieldBuilder().getBuilderList();
        }

        private RepeatedFieldBuilderV3<
                UserDeviceLevelSetting, UserDeviceLevelSetting.Builder, UserDeviceLevelSettingOrBuilder>
        getUserDeviceLevelSettingsFieldBuilder() {
            // Creates the field 2 field builder from the current list once, passing bit 0x2 so it
            // knows whether it may change that list.
            if (userDeviceLevelSettingsBuilder_ == null) {
                userDeviceLevelSettingsBuilder_ = new RepeatedFieldBuilderV3<
                        UserDeviceLevelSetting, UserDeviceLevelSetting.Builder, UserDeviceLevelSettingOrBuilder>(
                        userDeviceLevelSettings_,
                        ((bitField0_ & 0x00000002) != 0),
                        getParentForChildren(),
                        isClean());
                // From here on the field builder is the only holder of field 2 elements.
                userDeviceLevelSettings_ = null;
            }
            return userDeviceLevelSettingsBuilder_;
        }

        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Replaces all unknown fields at once and returns this Builder for chaining.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Combines the given unknown fields with those already held instead of replacing them.
            return super.mergeUnknownFields(unknownFields);
        }


        // @@protoc_insertion_point(builder_scope:com.velberia.kim.proto.kim.push.v3.GetPushSettingResponse)
    }

    // @@protoc_insertion_point(class_scope:com.velberia.kim.proto.kim.push.v3.GetPushSettingResponse)
    private static final GetPushSettingResponse DEFAULT_INSTANCE;
    /**
     * The single parser behind every parseFrom overload and parser(); it builds without an
     * initialization check, so a partial message is still returned.
     */
    private static final Parser<GetPushSettingResponse>
            PARSER = new AbstractParser<GetPushSettingResponse>() {
        @Override
        public GetPushSettingResponse parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Starts from an empty Builder, so a parse never carries state over from an earlier
            // one.
            GetPushSettingResponse.Builder builder = GetPushSettingResponse.newBuilder();
            try {
                // Does the real tag loop; any exception it throws is caught below and decorated
                // with what was read so far.
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partly read message to the exception so callers can inspect the
                // fields parsed before the error.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // Converts a missing-field failure into the protocol exception type this method
                // declares, again carrying the partial message.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // Wraps a plain IOException as an InvalidProtocolBufferException so the parser
                // interface's declared exception holds.
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial is used because the Builder is not reused after this call.
            return builder.buildPartial();
        }
    };

    public static GetPushSettingResponse getDefaultInstance() {
        // Returns the shared empty instance; mergeFrom and toBuilder compare against it by
        // identity to skip needless work.
        return DEFAULT_INSTANCE;
    }

    public static Parser<GetPushSettingResponse> parser() {
        // Static entry point for code that wants to parse this type, for example a nested field or
        // a stream of delimited messages.
        return PARSER;
    }

    @Override
    public Parser<GetPushSettingResponse> getParserForType() {
        // Instance form of parser() for generic code that holds only a message reference.
        return PARSER;
    }

    @Override
    public GetPushSettingResponse getDefaultInstanceForType() {
        // Lets generic code get the empty instance of this type from any instance.
        return DEFAULT_INSTANCE;
    }

    static {
        // Assigned in a static block after PARSER is initialized, so the default instance exists
        // before any accessor can return it.
        DEFAULT_INSTANCE = new GetPushSettingResponse();
    }
}
