/*
 * Holds a protobuf message of four scalar fields, an unsigned 32-bit state and three signed 64-bit
 * times, as an immutable value. Values go into a Builder through setters or merges, and
 * buildPartial copies them into a new UserState. Reading bytes goes through PARSER, which runs
 * Builder.mergeFrom over a CodedInputStream. Descriptors and accessor tables are read from
 * MeetingType's static fields, so that class's static initializer must have built them first. Zero
 * values are never written, so a field set to zero and a field that is absent produce the same
 * bytes.
 */
package com.velberia.kim.proto.meeting.v3alpha1;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.InputStream;

public final class UserState extends
        GeneratedMessageV3 implements
        UserStateOrBuilder {
    /**
     * Used by buildPartial, which then copies the four field values into the new instance.
     */
    private UserState(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Leaves every field at zero; used for DEFAULT_INSTANCE and newInstance.
     */
    private UserState() {
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return unknownFields;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        // Binds the reflective accessors in MeetingType's table, whose names State, UpdateTimeNano
        // and so on resolve to this class's getters, to this class and its Builder on first use.
        return MeetingType.internal_static_meeting_v3alpha1_UserState_fieldAccessorTable.ensureFieldAccessorsInitialized(UserState.class, Builder.class);
    }

    public static final int STATE_FIELD_NUMBER = 1;
    /**
     * Carries an unsigned 32-bit wire value in a Java int, so wire values above 2147483647 read
     * back as negative, for example 4294967295 appears as -1.
     */
    private int state_;

    @Override
    public int getState() {
        return state_;
    }

    public static final int UPDATE_TIME_NANO_FIELD_NUMBER = 2;
    private long updateTimeNano_;

    @Override
    public long getUpdateTimeNano() {
        return updateTimeNano_;
    }

    public static final int UPDATE_TIME_SEC_FIELD_NUMBER = 3;
    private long updateTimeSec_;

    @Override
    public long getUpdateTimeSec() {
        return updateTimeSec_;
    }

    public static final int DIFF_UPDATE_TIME_SEC_FIELD_NUMBER = 4;
    private long diffUpdateTimeSec_;

    @Override
    public long getDiffUpdateTimeSec() {
        return diffUpdateTimeSec_;
    }

    /**
     * Caches isInitialized: -1 means not yet checked, 0 false, 1 true.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        // No field here is required, so the first check always settles on true.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws java.io.IOException {
        // Each field is skipped at its zero value, so a message with all four fields zero and no
        // unknown fields serializes to zero bytes.
        if (state_ != 0) {
            output.writeUInt32(1, state_);
        }
        if (updateTimeNano_ != 0L) {
            output.writeInt64(2, updateTimeNano_);
        }
        if (updateTimeSec_ != 0L) {
            output.writeInt64(3, updateTimeSec_);
        }
        if (diffUpdateTimeSec_ != 0L) {
            output.writeInt64(4, diffUpdateTimeSec_);
        }
        // Unknown fields kept from parsing are written after the known ones, so bytes this class
        // cannot name pass through a parse and reserialize.
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize starts at -1; the cached size stays correct because a built message's
        // fields do not change.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        // Example: state 5 adds a 1-byte tag plus a 1-byte varint, and updateTimeSec 1000 adds a
        // 1-byte tag plus a 2-byte varint, for 5 bytes in total.
        size = 0;
        if (state_ != 0) {
            size += CodedOutputStream
                    .computeUInt32Size(1, state_);
        }
        if (updateTimeNano_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(2, updateTimeNano_);
        }
        if (updateTimeSec_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(3, updateTimeSec_);
        }
        if (diffUpdateTimeSec_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(4, diffUpdateTimeSec_);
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
        if (!(obj instanceof UserState)) {
            // Any other object type is handed to the superclass comparison rather than rejected
            // here.
            return super.equals(obj);
        }
        UserState other = (UserState) obj;

        if (getState()
                != other.getState()) {
            return false;
        }
        if (getUpdateTimeNano()
                != other.getUpdateTimeNano()) {
            return false;
        }
        if (getUpdateTimeSec()
                != other.getUpdateTimeSec()) {
            return false;
        }
        if (getDiffUpdateTimeSec()
                != other.getDiffUpdateTimeSec()) {
            return false;
        }
        // Two messages with equal fields but different unknown fields are not equal.
        if (!unknownFields.equals(other.unknownFields)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Zero marks the hash as not yet computed, so a hash that really comes out as 0 is
        // recomputed on each call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        // Each field mixes in its field number and then its value with different multipliers, so
        // equal values in different fields shift the hash differently; Internal.hashLong folds
        // each 64-bit value to an int.
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + STATE_FIELD_NUMBER;
        hash = (53 * hash) + getState();
        hash = (37 * hash) + UPDATE_TIME_NANO_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getUpdateTimeNano());
        hash = (37 * hash) + UPDATE_TIME_SEC_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getUpdateTimeSec());
        hash = (37 * hash) + DIFF_UPDATE_TIME_SEC_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getDiffUpdateTimeSec());
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * All parseFrom overloads delegate to PARSER, which throws InvalidProtocolBufferException on
     * malformed input.
     */
    public static UserState parseFrom(
            java.nio.ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static UserState parseFrom(
            java.nio.ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static UserState parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static UserState parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static UserState parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static UserState parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * Stream overloads go through parseWithIOException so that stream read errors reach the caller
     * as IOException rather than wrapped in a parse exception.
     */
    public static UserState parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static UserState parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then only that many bytes, so several messages can be
     * read one after another from one stream.
     */
    public static UserState parseDelimitedFrom(InputStream input)
            throws java.io.IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static UserState parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static UserState parseFrom(
            CodedInputStream input)
            throws java.io.IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static UserState parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so it yields an empty Builder; any other
        // instance is merged into a fresh one.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(UserState prototype) {
        // Merging skips zero fields, which matches the fresh builder's zeros, so the result
        // mirrors every field of the prototype.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        return new Builder(parent);
    }

    public static UserState getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * All fields zero; returned by getDefaultInstance and compared by identity in
     * Builder.mergeFrom to skip work.
     */
    private static final UserState DEFAULT_INSTANCE = new UserState();

    @Override
    public UserState getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static com.google.protobuf.Parser<UserState> parser() {
        return PARSER;
    }

    @Override
    public com.google.protobuf.Parser<UserState> getParserForType() {
        return PARSER;
    }

    @Override
    protected Object newInstance(UnusedPrivateParameter unused) {
        return new UserState();
    }

    private static final long serialVersionUID = 0L;
    /**
     * Builds through a Builder so parsing and merging share one decoding loop in
     * Builder.mergeFrom.
     */
    private static final com.google.protobuf.Parser<UserState> PARSER
            = new com.google.protobuf.AbstractParser<UserState>() {
        @Override
        public UserState parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // Attaches what was decoded before the failure, so callers can inspect the partial
                // message from the exception.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // Converted to the parse exception type so callers of PARSER see one failure type.
                throw e.asInvalidProtocolBufferException()
                        .setUnfinishedMessage(builder.buildPartial());
            } catch (java.io.IOException e) {
                // Any other I/O failure is wrapped the same way, again with the partial message
                // attached.
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial suffices because there are no required fields to check.
            return builder.buildPartial();
        }
    };

    public static com.google.protobuf.Descriptors.Descriptor getDescriptor() {
        return MeetingType.internal_static_meeting_v3alpha1_UserState_descriptor;
    }

    /**
     * Mutable counterpart of UserState with its own copies of the four fields, read by
     * buildPartial.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements UserStateOrBuilder {
        public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
            return MeetingType.internal_static_meeting_v3alpha1_UserState_descriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return MeetingType.internal_static_meeting_v3alpha1_UserState_fieldAccessorTable.ensureFieldAccessorsInitialized(com.velberia.kim.proto.meeting.v3alpha1.UserState.class, Builder.class);
        }

        // Construct using com.velberia.kim.proto.meeting.v3alpha1.UserState.newBuilder()
        private Builder() {

        }

        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);

        }

        @Override
        public Builder clear() {
            // The superclass call clears unknown fields; the four fields are then reset here to
            // zero.
            super.clear();
            state_ = 0;

            updateTimeNano_ = 0L;

            updateTimeSec_ = 0L;

            diffUpdateTimeSec_ = 0L;

            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return MeetingType.internal_static_meeting_v3alpha1_UserState_descriptor;
        }

        @Override
        public UserState getDefaultInstanceForType() {
            return UserState.getDefaultInstance();
        }

        @Override
        public UserState build() {
            // isInitialized is always true for this type, so build never throws and returns the
            // same as buildPartial.
            UserState result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public UserState buildPartial() {
            UserState result = new UserState(this);
            result.state_ = state_;
            result.updateTimeNano_ = updateTimeNano_;
            result.updateTimeSec_ = updateTimeSec_;
            result.diffUpdateTimeSec_ = diffUpdateTimeSec_;
            // Lets a parent builder, if one is attached, know this builder produced a message.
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
            // A UserState takes the typed path below; any other Message falls back to the
            // superclass's field-by-field merge.
            if (other instanceof com.velberia.kim.proto.meeting.v3alpha1.UserState) {
                return mergeFrom((com.velberia.kim.proto.meeting.v3alpha1.UserState) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(com.velberia.kim.proto.meeting.v3alpha1.UserState other) {
            // Merging the default instance would change nothing, so it returns at once.
            if (other == com.velberia.kim.proto.meeting.v3alpha1.UserState.getDefaultInstance()) {
                return this;
            }
            // Only nonzero values overwrite, so a zero in other never clears a value here: with
            // state 7 here, merging state 0 keeps 7, while merging state 3 gives 3.
            if (other.getState() != 0) {
                setState(other.getState());
            }
            if (other.getUpdateTimeNano() != 0L) {
                setUpdateTimeNano(other.getUpdateTimeNano());
            }
            if (other.getUpdateTimeSec() != 0L) {
                setUpdateTimeSec(other.getUpdateTimeSec());
            }
            if (other.getDiffUpdateTimeSec() != 0L) {
                setDiffUpdateTimeSec(other.getDiffUpdateTimeSec());
            }
            // Unknown fields from other are merged in with this builder's own rather than
            // replacing them.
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
                throws java.io.IOException {
            // A null registry is rejected before any bytes are read.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // Each tag is the field number shifted left three bits plus the wire type, so
                    // 8, 16, 24 and 32 are fields 1 to 4 as varints; 0 means the input has ended.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8: {
                            // A field that appears more than once keeps its last value, since each
                            // occurrence overwrites the field.
                            state_ = input.readUInt32();

                            break;
                        } // case 8
                        case 16: {
                            updateTimeNano_ = input.readInt64();

                            break;
                        } // case 16
                        case 24: {
                            updateTimeSec_ = input.readInt64();

                            break;
                        } // case 24
                        case 32: {
                            diffUpdateTimeSec_ = input.readInt64();

                            break;
                        } // case 32
                        // A known field number with another wire type, for example tag 10 for
                        // field 1 as length-delimited, lands here and is kept as an unknown field.
                        default: {
                            // parseUnknownField returns false on an end-group tag, which ends this
                            // message's loop.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // Rethrows the underlying IOException when the parse exception wraps one,
                // otherwise the parse exception itself.
                throw e.unwrapIOException();
            } finally {
                // Runs even on failure, so fields already assigned before an error are still
                // reported to a parent builder.
                onChanged();
            } // finally
            return this;
        }

        private int state_;

        public int getState() {
            return state_;
        }

        /**
         * Any int is accepted, including negatives that stand for large unsigned values; onChanged
         * informs a parent builder.
         */
        public Builder setState(int value) {

            state_ = value;
            onChanged();
            return this;
        }

        /**
         * Zero is the field's default, so a cleared state is not written by writeTo.
         */
        public Builder clearState() {

            state_ = 0;
            onChanged();
            return this;
        }

        private long updateTimeNano_;

        public long getUpdateTimeNano() {
            return updateTimeNano_;
        }

        /**
         * Any long is accepted without a range check against the other time fields.
         */
        public Builder setUpdateTimeNano(long value) {

            updateTimeNano_ = value;
            onChanged();
            return this;
        }

        public Builder clearUpdateTimeNano() {

            updateTimeNano_ = 0L;
            onChanged();
            return this;
        }

        private long updateTimeSec_;

        public long getUpdateTimeSec() {
            return updateTimeSec_;
        }

        /**
         * Kept separate from updateTimeNano; neither setter adjusts the other.
         */
        public Builder setUpdateTimeSec(long value) {

            updateTimeSec_ = value;
            onChanged();
            return this;
        }

        public Builder clearUpdateTimeSec() {

            updateTimeSec_ = 0L;
            onChanged();
            return this;
        }

        private long diffUpdateTimeSec_;

        public long getDiffUpdateTimeSec() {
            return diffUpdateTimeSec_;
        }

        /**
         * Stored as given; nothing here derives it from the other time fields.
         */
        public Builder setDiffUpdateTimeSec(long value) {

            diffUpdateTimeSec_ = value;
            onChanged();
            return this;
        }

        public Builder clearDiffUpdateTimeSec() {

            diffUpdateTimeSec_ = 0L;
            onChanged();
            return this;
        }

        /**
         * Replaces the whole unknown-field set, unlike mergeUnknownFields below, which combines
         * the two.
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
}
