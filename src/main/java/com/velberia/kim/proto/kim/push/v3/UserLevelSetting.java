/*
 * Defines an immutable protocol buffers message with two optional fields: an enum `key` stored as
 * its raw wire number, and a nested `NewMsgPushValue` message. Values are created through the
 * nested Builder and read back by the static `parseFrom` overloads, which all go through one
 * shared `PARSER`. Writing and size counting skip any field still at its default. Size and hash
 * results are cached in the message after the first call. The Builder holds the nested message
 * either as a plain value or, once a child builder has been asked for, inside a
 * `SingleFieldBuilderV3`, and never in both at once.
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

public final class UserLevelSetting extends GeneratedMessageV3 implements UserLevelSettingOrBuilder {
    /**
     * Wire field numbers: tags on the wire are built as (number << 3) | wire type, which gives the
     * tags 8 and 18 that the Builder's parse loop matches.
     */
    public static final int KEY_FIELD_NUMBER = 1;
    public static final int NEW_MSG_PUSH_VALUE_FIELD_NUMBER = 2;
    private static final long serialVersionUID = 0l;
    /**
     * Shared empty message with key 0 and no nested value. Builders and getters return it instead
     * of allocating a new one, and `toBuilder` and `mergeFrom` compare against it by identity.
     */
    private static final UserLevelSetting DEFAULT_INSTANCE = new UserLevelSetting();

    /**
     * Null means field 2 is unset; getters then return `NewMsgPushValue.getDefaultInstance()`, so
     * callers never see this null.
     */
    private NewMsgPushValue newMsgPushValue_;
    /**
     * Holds the enum's raw number rather than the constant, so a number with no matching constant
     * survives a parse-and-write round trip unchanged.
     */
    private int key_;

    private UserLevelSetting(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Used only for the default instance and `newInstance`; key 0 is `USER_LEVEL_KEY_UNSPECIFIED`
     * as far as `getSerializedSize` and `writeTo` treat it, so it is never written.
     */
    private UserLevelSetting() {
        key_ = 0;
    }

    @Override
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        return new UserLevelSetting();
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    public static UserLevelSetting getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Every `parseFrom` overload ends up here. On any failure the exception carries whatever the
     * builder had read so far, and a caller can recover it with `getUnfinishedMessage()`.
     */
    private static final Parser<UserLevelSetting> PARSER =
            new AbstractParser<UserLevelSetting>() {
                public UserLevelSetting parsePartialFrom(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    Builder builder = newBuilder();
                    try {
                        builder.mergeFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(builder.buildPartial());
                    } catch (UninitializedMessageException e) {
                        // Rewraps this error so that callers only ever have to handle the one
                        // protobuf exception type.
                        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                    } catch (IOException e) {
                        // Plain I/O errors from the stream are wrapped the same way, so the partly
                        // read message is still attached.
                        throw new InvalidProtocolBufferException(e)
                                .setUnfinishedMessage(builder.buildPartial());
                    }
                    // Uses `buildPartial` because this type has no required fields, so an
                    // initialization check could never fail here.
                    return builder.buildPartial();
                }
            };

    public static Parser<UserLevelSetting> parser() {
        return PARSER;
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        // The descriptor lives in the outer `PushSettingType` holder, and the Builder and the
        // reflection accessor table share it.
        return com.velberia.kim.proto.kim.push.v3.PushSettingType.internal_static_kim_push_v3_UserLevelSetting_descriptor;
    }

    public static UserLevelSetting parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static UserLevelSetting parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static UserLevelSetting parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static UserLevelSetting parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * Unlike the byte-array overloads, this rethrows the underlying `IOException` unwrapped, so
     * stream errors reach the caller as I/O errors.
     */
    public static UserLevelSetting parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static UserLevelSetting parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages can
     * be read back-to-back from one stream.
     */
    public static UserLevelSetting parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static UserLevelSetting parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static UserLevelSetting parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static UserLevelSetting parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static UserLevelSetting parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static UserLevelSetting parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * Builds from the default instance, which gives a fresh empty Builder.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(UserLevelSetting prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * The empty default has nothing to copy, so it skips the merge; any other instance is copied
     * field by field through `mergeFrom`.
     */
    public Builder toBuilder() {
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * The value -1 in `memoizedSize` means the size has not been computed yet. Example: a key with
     * number 3 and no nested value costs 1 tag byte plus 1 varint byte, so the size is 2 plus the
     * size of the unknown fields.
     */
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        // This condition must match the one in `writeTo`, or the computed size would disagree with
        // the bytes actually written.
        if (key_ != UserLevelKey.USER_LEVEL_KEY_UNSPECIFIED.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(1, key_);
        }
        if (newMsgPushValue_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(2, getNewMsgPushValue());
        }
        // Fields that were read but not recognized count toward the size too, because `writeTo`
        // emits them again.
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    /**
     * Three states: -1 means not yet checked, 0 means false, 1 means true.
     */
    private byte memoizedIsInitialized = -1;

    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // With no required fields the check always passes, so the first call stores true.
        memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Writes field 1, then field 2, then any unknown fields; fields left at their defaults produce
     * no bytes.
     */
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (key_ != UserLevelKey.USER_LEVEL_KEY_UNSPECIFIED.getNumber()) {
            output.writeEnum(1, key_);
        }
        if (newMsgPushValue_ != null) {
            output.writeMessage(2, getNewMsgPushValue());
        }
        getUnknownFields().writeTo(output);
    }

    public Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public UserLevelSetting getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public Parser<UserLevelSetting> getParserForType() {
        return PARSER;
    }

    /**
     * <code>.kim.push.v3.UserLevelKey key = 1;</code>
     */
    public int getKeyValue() {
        return key_;
    }

    /**
     * <code>.kim.push.v3.UserLevelKey key = 1;</code>
     */
    public UserLevelKey getKey() {
        // `valueOf` gives null for a number with no matching constant, and that case is reported
        // as `UNRECOGNIZED`; `getKeyValue` still returns the raw number.
        UserLevelKey result = UserLevelKey.valueOf(key_);
        return result == null ? UserLevelKey.UNRECOGNIZED : result;
    }

    /**
     * <code>.kim.push.v3.NewMsgPushValue new_msg_push_value = 2;</code>
     */
    public boolean hasNewMsgPushValue() {
        return newMsgPushValue_ != null;
    }

    /**
     * <code>.kim.push.v3.NewMsgPushValue new_msg_push_value = 2;</code>
     */
    public NewMsgPushValue getNewMsgPushValue() {
        // Never returns null, so use `hasNewMsgPushValue` to tell an unset field from a set one
        // that is empty.
        return newMsgPushValue_ == null ? NewMsgPushValue.getDefaultInstance() : newMsgPushValue_;
    }

    /**
     * <code>.kim.push.v3.NewMsgPushValue new_msg_push_value = 2;</code>
     */
    public NewMsgPushValueOrBuilder getNewMsgPushValueOrBuilder() {
        return getNewMsgPushValue();
    }

    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        return com.velberia.kim.proto.kim.push.v3.PushSettingType.internal_static_kim_push_v3_UserLevelSetting_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        UserLevelSetting.class, Builder.class);
    }

    /**
     * Compares raw key numbers, so two messages with different unrecognized key numbers are
     * unequal even though both report `UNRECOGNIZED`.
     */
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof UserLevelSetting)) {
            // An object of another type goes to the superclass comparison, which works through
            // descriptors and field values.
            return super.equals(obj);
        }
        UserLevelSetting other = (UserLevelSetting) obj;

        if (key_ != other.key_) return false;
        if (hasNewMsgPushValue() != other.hasNewMsgPushValue()) return false;
        if (hasNewMsgPushValue()) {
            if (!getNewMsgPushValue()
                    .equals(other.getNewMsgPushValue())) return false;
        }
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * 0 counts as "not cached", so a hash that happens to come out as 0 is recomputed on each
     * call.
     */
    public int hashCode() {
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Seeds with the descriptor, then mixes in each present field's number and value. The
        // nested part is added only when the field is set, which keeps this consistent with
        // `equals`.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + KEY_FIELD_NUMBER;
        hash = (53 * hash) + key_;
        if (hasNewMsgPushValue()) {
            hash = (37 * hash) + NEW_MSG_PUSH_VALUE_FIELD_NUMBER;
            hash = (53 * hash) + getNewMsgPushValue().hashCode();
        }
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Protobuf type {@code com.velberia.kim.proto.kim.push.v3.UserLevelSetting}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            UserLevelSettingOrBuilder {
        /**
         * Raw enum number, copied into the message as is by `buildPartial`.
         */
        private int key_ = 0;

        private NewMsgPushValue newMsgPushValue_;
        /**
         * Created lazily. Once it exists it owns the nested value and `newMsgPushValue_` stays
         * null, so every accessor below checks this field first.
         */
        private SingleFieldBuilderV3<
                NewMsgPushValue, NewMsgPushValue.Builder, NewMsgPushValueOrBuilder> newMsgPushValueBuilder_;

        public static final Descriptors.Descriptor
        getDescriptor() {
            return com.velberia.kim.proto.kim.push.v3.PushSettingType.internal_static_kim_push_v3_UserLevelSetting_descriptor;
        }

        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return com.velberia.kim.proto.kim.push.v3.PushSettingType.internal_static_kim_push_v3_UserLevelSetting_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            UserLevelSetting.class, Builder.class);
        }

        // Construct using com.velberia.kim.proto.kim.push.v3.UserLevelSetting.newBuilder()
        private Builder() {
        }

        private Builder(
                BuilderParent parent) {
            super(parent);
        }

        public Builder clear() {
            super.clear();
            key_ = 0;

            // Both branches null the plain value; in the builder branch, dropping the field
            // builder also detaches any child builder handed out earlier.
            if (newMsgPushValueBuilder_ == null) {
                newMsgPushValue_ = null;
            } else {
                newMsgPushValue_ = null;
                newMsgPushValueBuilder_ = null;
            }
            return this;
        }

        public Descriptors.Descriptor
        getDescriptorForType() {
            return com.velberia.kim.proto.kim.push.v3.PushSettingType.internal_static_kim_push_v3_UserLevelSetting_descriptor;
        }

        public UserLevelSetting getDefaultInstanceForType() {
            return UserLevelSetting.getDefaultInstance();
        }

        public UserLevelSetting build() {
            UserLevelSetting result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        public UserLevelSetting buildPartial() {
            // Copies the fields without checking initialization. When a field builder exists, its
            // `build()` snapshots the nested message.
            UserLevelSetting result = new UserLevelSetting(this);
            result.key_ = key_;
            if (newMsgPushValueBuilder_ == null) {
                result.newMsgPushValue_ = newMsgPushValue_;
            } else {
                result.newMsgPushValue_ = newMsgPushValueBuilder_.build();
            }
            // Tells the base builder the message has been built, so later changes are reported to
            // any parent builder.
            onBuilt();
            return result;
        }

        public Builder clone() {
            return super.clone();
        }

        public Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.setField(field, value);
        }

        public Builder clearField(
                Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        public Builder clearOneof(
                Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        public Builder setRepeatedField(
                Descriptors.FieldDescriptor field,
                int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        public Builder addRepeatedField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.addRepeatedField(field, value);
        }

        /**
         * Messages of this exact type take the typed fast path; other `Message` types are merged
         * field by field through reflection.
         */
        public Builder mergeFrom(Message other) {
            if (other instanceof UserLevelSetting) {
                return mergeFrom((UserLevelSetting) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(UserLevelSetting other) {
            // Merging the empty default changes nothing, so it returns at once without calling
            // `onChanged`.
            if (other == UserLevelSetting.getDefaultInstance()) return this;
            // A key of 0 counts as unset and does not overwrite a key already in this builder.
            if (other.key_ != 0) {
                setKeyValue(other.getKeyValue());
            }
            // The nested message is merged recursively instead of replaced, so its unset fields
            // keep the values already here.
            if (other.hasNewMsgPushValue()) {
                mergeNewMsgPushValue(other.getNewMsgPushValue());
            }
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        public final boolean isInitialized() {
            return true;
        }

        /**
         * Reads tags until the end of input. It leaves the builder holding everything read before
         * any failure, and the parser relies on that to attach a partial message.
         */
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        // `readTag` returns 0 at the end of the input.
                        case 0:
                            done = true;
                            break;
                        // Tag 8 is (1 << 3) | 0, a varint for field 1. The number is stored
                        // without checking it against the enum's constants.
                        case 8:
                            key_ = input.readEnum();
                            break;
                        // Tag 18 is (2 << 3) | 2, a length-delimited field 2. Reading goes into
                        // the field builder, so a repeated occurrence merges into the earlier
                        // value.
                        case 18:
                            input.readMessage(getNewMsgPushValueFieldBuilder().getBuilder(), extensionRegistry);
                            break;
                        default:
                            // Unknown tags are kept for re-serialization; a false result ends the
                            // loop.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Gives the caller the original `IOException` if the parse error wrapped one.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so a parent builder is still told about the fields
                // read so far.
                onChanged();
            }
            return this;
        }

        /**
         * <code>.kim.push.v3.UserLevelKey key = 1;</code>
         */
        public int getKeyValue() {
            return key_;
        }

        /**
         * <code>.kim.push.v3.UserLevelKey key = 1;</code>
         */
        public Builder setKeyValue(int value) {

            // Accepts any int without validation; an unknown number later reads back as
            // `UNRECOGNIZED` from `getKey`.
            key_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>.kim.push.v3.UserLevelKey key = 1;</code>
         */
        public UserLevelKey getKey() {
            UserLevelKey result = UserLevelKey.valueOf(key_);
            return result == null ? UserLevelKey.UNRECOGNIZED : result;
        }

        /**
         * <code>.kim.push.v3.UserLevelKey key = 1;</code>
         */
        public Builder setKey(UserLevelKey value) {
            // `UNRECOGNIZED` has no wire number of its own, so whether it can be passed here
            // depends on how that constant's `getNumber` behaves.
            if (value == null) {
                throw new NullPointerException();
            }

            key_ = value.getNumber();
            onChanged();
            return this;
        }

        /**
         * <code>.kim.push.v3.UserLevelKey key = 1;</code>
         */
        public Builder clearKey() {

            // Resetting to 0 means the key is not written on serialization.
            key_ = 0;
            onChanged();
            return this;
        }

        /**
         * <code>.kim.push.v3.NewMsgPushValue new_msg_push_value = 2;</code>
         */
        public boolean hasNewMsgPushValue() {
            // The field counts as set once a field builder exists, even if nothing was written
            // into it.
            return newMsgPushValueBuilder_ != null || newMsgPushValue_ != null;
        }

        /**
         * <code>.kim.push.v3.NewMsgPushValue new_msg_push_value = 2;</code>
         */
        public NewMsgPushValue getNewMsgPushValue() {
            // Reads through the field builder when one exists, because the plain field is null in
            // that state.
            if (newMsgPushValueBuilder_ == null) {
                return newMsgPushValue_ == null ? NewMsgPushValue.getDefaultInstance() : newMsgPushValue_;
            } else {
                return newMsgPushValueBuilder_.getMessage();
            }
        }

        /**
         * <code>.kim.push.v3.NewMsgPushValue new_msg_push_value = 2;</code>
         */
        public Builder setNewMsgPushValue(NewMsgPushValue value) {
            // Null is rejected here, or left to `setMessage` in the other branch, so a null can
            // never mean "unset"; use `clearNewMsgPushValue` to unset.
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
         * <code>.kim.push.v3.NewMsgPushValue new_msg_push_value = 2;</code>
         */
        public Builder setNewMsgPushValue(
                NewMsgPushValue.Builder builderForValue) {
            if (newMsgPushValueBuilder_ == null) {
                // Takes a snapshot, so later changes to `builderForValue` do not affect this
                // builder.
                newMsgPushValue_ = builderForValue.build();
                onChanged();
            } else {
                newMsgPushValueBuilder_.setMessage(builderForValue.build());
            }

            return this;
        }

        /**
         * <code>.kim.push.v3.NewMsgPushValue new_msg_push_value = 2;</code>
         */
        public Builder mergeNewMsgPushValue(NewMsgPushValue value) {
            // Merges into an existing value by copying it into a new builder. Example: if the
            // current value has one field set and `value` sets only another, the result carries
            // both.
            if (newMsgPushValueBuilder_ == null) {
                if (newMsgPushValue_ != null) {
                    newMsgPushValue_ =
                            NewMsgPushValue.newBuilder(newMsgPushValue_).mergeFrom(value).buildPartial();
                } else {
                    // With nothing set yet, the incoming message is stored directly instead of
                    // being copied.
                    newMsgPushValue_ = value;
                }
                onChanged();
            } else {
                newMsgPushValueBuilder_.mergeFrom(value);
            }

            return this;
        }

        /**
         * <code>.kim.push.v3.NewMsgPushValue new_msg_push_value = 2;</code>
         */
        public Builder clearNewMsgPushValue() {
            // Dropping the field builder also returns the Builder to the plain-value state, so
            // `hasNewMsgPushValue` becomes false.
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
         * <code>.kim.push.v3.NewMsgPushValue new_msg_push_value = 2;</code>
         */
        public NewMsgPushValue.Builder getNewMsgPushValueBuilder() {

            // Calling this marks field 2 as set, because it creates the field builder that
            // `hasNewMsgPushValue` checks.
            onChanged();
            return getNewMsgPushValueFieldBuilder().getBuilder();
        }

        /**
         * <code>.kim.push.v3.NewMsgPushValue new_msg_push_value = 2;</code>
         */
        public NewMsgPushValueOrBuilder getNewMsgPushValueOrBuilder() {
            // Returns a live view when a field builder exists, so it can reflect later edits;
            // otherwise it returns the stored or default message.
            if (newMsgPushValueBuilder_ != null) {
                return newMsgPushValueBuilder_.getMessageOrBuilder();
            } else {
                return newMsgPushValue_ == null ?
                        NewMsgPushValue.getDefaultInstance() : newMsgPushValue_;
            }
        }

        /**
         * <code>.kim.push.v3.NewMsgPushValue new_msg_push_value = 2;</code>
         */
        private SingleFieldBuilderV3<
                NewMsgPushValue, NewMsgPushValue.Builder, NewMsgPushValueOrBuilder>
        getNewMsgPushValueFieldBuilder() {
            // Moves the current value into a new field builder and nulls the plain field, so from
            // then on the value is kept in the field builder alone.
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

        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }
    }

}
