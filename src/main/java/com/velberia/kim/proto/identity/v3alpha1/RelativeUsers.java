/*
 * Holds one user id and an ordered list of RelativeUser messages as an immutable protobuf message,
 * and converts it to and from the protobuf wire format. Reading goes through PARSER, which fills a
 * fresh Builder by decoding tags and then takes a partial build of it. Writing goes through
 * writeTo, and getSerializedSize computes and caches the matching byte count. The nested Builder
 * keeps the list either as a plain list guarded by a copy-on-write bit or, once a nested element
 * builder is requested, inside a RepeatedFieldBuilderV3. Every list operation first checks which
 * of the two holds the list.
 */
package com.velberia.kim.proto.identity.v3alpha1;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RelativeUsers extends
        // @@protoc_insertion_point(message_implements:com.velberia.kim.proto.identity.v3alpha1.RelativeUsers)
        com.google.protobuf.GeneratedMessageV3 implements RelativeUsersOrBuilder
{
private static final long serialVersionUID = 0L;
/**
 * Cached result of isInitialized: -1 means not yet computed and 1 means initialized.
 */
private byte memoizedIsInitialized = -1;
/**
 * Used by Builder.buildPartial, which then copies the field values into the new instance itself;
 * the superclass receives the builder so base state such as unknown fields comes from it.
 */
private RelativeUsers(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
    super(builder);
}

/**
 * Builds the empty message used for DEFAULT_INSTANCE and newInstance. The list starts as the
 * shared immutable empty list, not null, so the list getters and writeTo can use it without a null
 * check.
 */
private RelativeUsers() {
    relativeUsers_ = Collections.emptyList();
}

/**
 * The message and its Builder return this same descriptor, which reflective field access relies
 * on.
 */
public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
    return AccountType.internal_static_identity_v3alpha1_RelativeUsers_descriptor;
}

@Override
protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
    // ensureFieldAccessorsInitialized binds the reflective accessors to these two classes on first
    // use.
    return AccountType.internal_static_identity_v3alpha1_RelativeUsers_fieldAccessorTable
            .ensureFieldAccessorsInitialized(RelativeUsers.class, Builder.class);
}

@Override
protected Object newInstance(UnusedPrivateParameter unused) {
    return new RelativeUsers();
}

@Override
public final UnknownFieldSet getUnknownFields() {
    return unknownFields;
}

public static final int USER_ID_FIELD_NUMBER = 1;
/**
 * Proto3 scalar with no presence: 0 is both the default and the value that is left off the wire.
 */
private long userId_;

@Override
public long getUserId() {
    return userId_;
}

public static final int RELATIVE_USERS_FIELD_NUMBER = 2;
/**
 * After buildPartial this holds a list the builder no longer edits in place, so it is handed to
 * callers without copying.
 */
@SuppressWarnings("serial")
private List<RelativeUser> relativeUsers_;

@Override
public List<RelativeUser> getRelativeUsersList() {
    // Returns the backing list itself; it cannot be changed through this message because of how
    // buildPartial fills it.
    return relativeUsers_;
}

@Override
public List<? extends RelativeUserOrBuilder> getRelativeUsersOrBuilderList() {
    // Each RelativeUser serves as its own read view, so the same list is returned.
    return relativeUsers_;
}

@Override
public int getRelativeUsersCount() {
    return relativeUsers_.size();
}

@Override
public RelativeUser getRelativeUsers(int index) {
    // Throws IndexOutOfBoundsException for an index outside 0 to count minus one.
    return relativeUsers_.get(index);
}

@Override
public RelativeUserOrBuilder getRelativeUsersOrBuilder(int index) {
    return relativeUsers_.get(index);
}

@Override
public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // Nothing is checked here, so the first call stores 1 and every later call returns the cached
    // true.
    memoizedIsInitialized = 1;
    return true;
}

@Override
public void writeTo(CodedOutputStream output) throws IOException {
    // Field 1 is written only when non-zero, so a user id of 0 produces no bytes for this field.
    if (userId_ != 0L) {
        output.writeInt64(1, userId_);
    }
    // Each element is written as its own length-delimited field 2 record, in list order, so order
    // survives a round trip.
    for (int i = 0; i < relativeUsers_.size(); i++) {
        output.writeMessage(2, relativeUsers_.get(i));
    }
    // Unknown fields kept from parsing are written after the known fields.
    getUnknownFields().writeTo(output);
}

@Override
public int getSerializedSize() {
    // memoizedSize is inherited and starts at -1. The message is immutable, so the size is
    // computed once and reused. Example: user id 1 costs a one-byte tag plus a one-byte varint, 2
    // bytes. One empty RelativeUser costs a tag byte plus a length byte of 0, another 2 bytes. The
    // total is 4.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (userId_ != 0L) {
        size += CodedOutputStream.computeInt64Size(1, userId_);
    }
    for (int i = 0; i < relativeUsers_.size(); i++) {
        size += CodedOutputStream.computeMessageSize(2, relativeUsers_.get(i));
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
    if (!(obj instanceof RelativeUsers)) {
        // Objects that are not RelativeUsers fall back to the superclass comparison.
        return super.equals(obj);
    }
    RelativeUsers other = (RelativeUsers) obj;

    // Compares values, not identity: same id, equal lists in the same order, and equal unknown
    // fields make two messages equal.
    if (getUserId() != other.getUserId()) return false;
    if (!getRelativeUsersList().equals(other.getRelativeUsersList())) return false;
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
}

@Override
public int hashCode() {
    // 0 doubles as the not-yet-computed marker, so a hash that works out to 0 is recomputed on
    // each call.
    if (memoizedHashCode != 0) {
        return memoizedHashCode;
    }
    int hash = 41;
    // The descriptor is mixed in first and the user id always follows. The list adds to the hash
    // only when non-empty, which agrees with equals because any two empty lists are equal.
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + USER_ID_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(getUserId());
    if (getRelativeUsersCount() > 0) {
        hash = (37 * hash) + RELATIVE_USERS_FIELD_NUMBER;
        hash = (53 * hash) + getRelativeUsersList().hashCode();
    }
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
}

/**
 * Every parseFrom overload delegates to PARSER. Malformed bytes raise
 * InvalidProtocolBufferException, and the stream versions go through parseWithIOException so plain
 * I/O errors surface as IOException.
 */
public static RelativeUsers parseFrom(java.nio.ByteBuffer data) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
}

public static RelativeUsers parseFrom(java.nio.ByteBuffer data,
                                      ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
}

public static RelativeUsers parseFrom(ByteString data) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
}

public static RelativeUsers parseFrom(ByteString data,
                                      ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
}

public static RelativeUsers parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
}

public static RelativeUsers parseFrom(byte[] data,
                                      ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
}

public static RelativeUsers parseFrom(InputStream input) throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
}

public static RelativeUsers parseFrom(InputStream input,
                                      ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
}

/**
 * Reads a varint length prefix and then that many bytes, so several messages can be read one after
 * another from one stream.
 */
public static RelativeUsers parseDelimitedFrom(InputStream input) throws IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
}

public static RelativeUsers parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
}

public static RelativeUsers parseFrom(CodedInputStream input) throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
}

public static RelativeUsers parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
}

@Override
public Builder newBuilderForType() {
    return newBuilder();
}

public static Builder newBuilder() {
    // The default instance is empty, so toBuilder returns a fresh Builder without merging.
    return DEFAULT_INSTANCE.toBuilder();
}

public static Builder newBuilder(RelativeUsers prototype) {
    // Starts empty and merges the prototype, so the builder holds the prototype's values.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
}

@Override
public Builder toBuilder() {
    // Merging the default instance would change nothing, so that case skips mergeFrom.
    return this == DEFAULT_INSTANCE
            ? new Builder() : new Builder().mergeFrom(this);
}

@Override
protected Builder newBuilderForType(
        BuilderParent parent) {
    // The parent is told of edits through onChanged, which lets this builder sit inside another
    // builder.
    Builder builder = new Builder(parent);
    return builder;
}

/**
 * Protobuf type {@code com.velberia.kim.proto.identity.v3alpha1.RelativeUsers}
 */
public static final class Builder extends
        // @@protoc_insertion_point(builder_implements:com.velberia.kim.proto.identity.v3alpha1.RelativeUsers)
        GeneratedMessageV3.Builder<Builder> implements RelativeUsersOrBuilder
{
    public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
        return AccountType.internal_static_identity_v3alpha1_RelativeUsers_descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return AccountType.internal_static_identity_v3alpha1_RelativeUsers_fieldAccessorTable
                .ensureFieldAccessorsInitialized(RelativeUsers.class, Builder.class);
    }

    private Builder() {

    }

    private Builder(
            BuilderParent parent) {
        super(parent);

    }

    @Override
    public Builder clear() {
        // Resets every field to its default. An existing field builder is kept and emptied rather
        // than dropped, and relativeUsers_ stays null because the field builder holds the list
        // while it exists.
        super.clear();
        userId_ = 0L;
        if (relativeUsersBuilder_ == null) {
            relativeUsers_ = Collections.emptyList();
        } else {
            relativeUsers_ = null;
            relativeUsersBuilder_.clear();
        }
        // Clearing bit 0 marks the list as not owned by this builder, so the next edit copies it
        // before changing it.
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
    }

    @Override
    public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
        return AccountType.internal_static_identity_v3alpha1_RelativeUsers_descriptor;
    }

    @Override
    public RelativeUsers getDefaultInstanceForType() {
        return RelativeUsers.getDefaultInstance();
    }

    @Override
    public RelativeUsers build() {
        // Differs from buildPartial only by checking isInitialized on the result and throwing when
        // that check fails.
        RelativeUsers result = buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public RelativeUsers buildPartial() {
        RelativeUsers result = new RelativeUsers(this);
        // The scalar is copied directly; the list needs the ownership handling in
        // buildPartialRepeatedFields.
        result.userId_ = userId_;
        buildPartialRepeatedFields(result);
        onBuilt();
        return result;
    }

    private void buildPartialRepeatedFields(RelativeUsers result) {
        if (relativeUsersBuilder_ == null) {
            // An owned mutable list is wrapped as unmodifiable and bit 0 is cleared, so the built
            // message and the builder share a read-only list. Without clearing the bit, a later
            // add on the builder would skip the copy, hit the wrapper and throw
            // UnsupportedOperationException.
            if (((bitField0_ & 0x00000001) != 0)) {
                relativeUsers_ = Collections.unmodifiableList(relativeUsers_);
                bitField0_ = (bitField0_ & ~0x00000001);
            }
            result.relativeUsers_ = relativeUsers_;
        } else {
            // With a field builder active, its build produces the list of built elements for the
            // message.
            result.relativeUsers_ = relativeUsersBuilder_.build();
        }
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
        // RelativeUsers values take the typed merge below; any other message goes through the
        // reflective superclass merge.
        if (other instanceof RelativeUsers) {
            return mergeFrom((RelativeUsers) other);
        } else {
            super.mergeFrom(other);
            return this;
        }
    }

    public Builder mergeFrom(RelativeUsers other) {
        // The empty default changes nothing, so it returns early and skips onChanged.
        if (other == RelativeUsers.getDefaultInstance()) return this;
        // A non-zero id overwrites the current one, and a zero id in other leaves this builder's
        // id alone. Example: this builder holds 5; merging an id of 0 keeps 5, and merging 7 gives
        // 7.
        if (other.getUserId() != 0L) {
            setUserId(other.getUserId());
        }
        if (relativeUsersBuilder_ == null) {
            if (!other.relativeUsers_.isEmpty()) {
                // When this list is empty, other's list is shared instead of copied and bit 0 is
                // cleared, so the first later edit makes a private copy and other is never
                // changed.
                if (relativeUsers_.isEmpty()) {
                    relativeUsers_ = other.relativeUsers_;
                    bitField0_ = (bitField0_ & ~0x00000001);
                } else {
                    // Otherwise other's elements are appended after the existing ones: merging [a]
                    // with [b, c] gives [a, b, c].
                    ensureRelativeUsersIsMutable();
                    relativeUsers_.addAll(other.relativeUsers_);
                }
                onChanged();
            }
        } else {
            if (!other.relativeUsers_.isEmpty()) {
                // An empty field builder is disposed and the list is taken over by sharing, as in
                // the plain-list case. A new field builder is created at once only when the
                // library flag alwaysUseFieldBuilders is set.
                if (relativeUsersBuilder_.isEmpty()) {
                    relativeUsersBuilder_.dispose();
                    relativeUsersBuilder_ = null;
                    relativeUsers_ = other.relativeUsers_;
                    bitField0_ = (bitField0_ & ~0x00000001);
                    relativeUsersBuilder_ =
                            GeneratedMessageV3.alwaysUseFieldBuilders ? getRelativeUsersFieldBuilder() : null;
                } else {
                    // A non-empty field builder keeps its elements and receives other's elements
                    // appended after them.
                    relativeUsersBuilder_.addAllMessages(other.relativeUsers_);
                }
            }
        }
        // Unknown fields from other are merged in too.
        this.mergeUnknownFields(other.getUnknownFields());
        onChanged();
        return this;
    }

    @Override
    public final boolean isInitialized() {
        // Nothing is checked, so build never fails on initialization here.
        return true;
    }

    @Override
    public Builder mergeFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        // A null registry is rejected before any bytes are read.
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        try {
            boolean done = false;
            while (!done) {
                // readTag returns 0 at end of input. Each tag is the field number shifted left by
                // 3 plus the wire type, so 8 is field 1 as a varint (1 << 3 | 0) and 18 is field 2
                // as a length-delimited record (2 << 3 | 2).
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    case 8: {
                        // A repeated field 1 replaces the earlier value, so the last occurrence in
                        // the input wins.
                        userId_ = input.readInt64();
                        break;
                    } // case 8
                    case 18: {
                        // Each field 2 record is parsed as a full RelativeUser and appended,
                        // keeping the order seen in the input.
                        RelativeUser m =
                                input.readMessage(
                                        RelativeUser.parser(),
                                        extensionRegistry);
                        if (relativeUsersBuilder_ == null) {
                            ensureRelativeUsersIsMutable();
                            relativeUsers_.add(m);
                        } else {
                            relativeUsersBuilder_.addMessage(m);
                        }
                        break;
                    } // case 18
                    default: {
                        // Unrecognized tags are kept as unknown fields. parseUnknownField returns
                        // false on an end-group tag, which ends this message.
                        if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                            done = true; // was an endgroup tag
                        }
                        break;
                    } // default:
                } // switch (tag)
            } // while (!done)
        } catch (InvalidProtocolBufferException e) {
            // unwrapIOException turns a wrapped plain I/O error back into its IOException; other
            // parse errors are rethrown as they are.
            throw e.unwrapIOException();
        } finally {
            // Runs even when parsing fails, so a parent builder still learns of the fields read
            // before the error.
            onChanged();
        } // finally
        return this;
    }

    /**
     * Bit 0 (0x1) is set when relativeUsers_ is an ArrayList owned by this builder. When it is
     * clear, the list may be shared with a built message or with another message and must be
     * copied before editing.
     */
    private int bitField0_;

    private long userId_;

    /**
     * <code>int64 user_id = 1;</code>
     *
     * @return The userId.
     */
    public long getUserId() {
        return userId_;
    }

    /**
     * <code>int64 user_id = 1;</code>
     *
     * @param value The userId to set.
     * @return This builder for chaining.
     */
    public Builder setUserId(long value) {

        // Any long is accepted, including 0, which is then left out when serialized.
        userId_ = value;
        onChanged();
        return this;
    }

    /**
     * <code>int64 user_id = 1;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearUserId() {
        userId_ = 0L;
        onChanged();
        return this;
    }

    /**
     * Starts as the shared empty list with bit 0 clear, so the first add copies it into an
     * ArrayList. It is set to null once getRelativeUsersFieldBuilder creates a field builder.
     */
    private List<RelativeUser> relativeUsers_ =
            Collections.emptyList();

    private void ensureRelativeUsersIsMutable() {
        if (!((bitField0_ & 0x00000001) != 0)) {
            // Copying instead of wrapping leaves shared lists untouched. Example: after
            // buildPartial on [a], the next add copies [a] into a new ArrayList and appends to
            // that copy, so the built message still holds [a].
            relativeUsers_ = new ArrayList<RelativeUser>(relativeUsers_);
            bitField0_ |= 0x00000001;
        }
    }

    /**
     * Null until a nested element builder is requested. While it exists it holds the list, and
     * every list method goes through it instead of relativeUsers_.
     */
    private com.google.protobuf.RepeatedFieldBuilderV3<
            RelativeUser, RelativeUser.Builder, RelativeUserOrBuilder> relativeUsersBuilder_;

    /**
     * <code>repeated .identity.v3alpha1.RelativeUser relative_users = 2;</code>
     */
    public List<RelativeUser> getRelativeUsersList() {
        if (relativeUsersBuilder_ == null) {
            // Wrapped so callers can change the list only through the methods that maintain bit 0.
            return Collections.unmodifiableList(relativeUsers_);
        } else {
            return relativeUsersBuilder_.getMessageList();
        }
    }

    /**
     * <code>repeated .identity.v3alpha1.RelativeUser relative_users = 2;</code>
     */
    public int getRelativeUsersCount() {
        if (relativeUsersBuilder_ == null) {
            return relativeUsers_.size();
        } else {
            return relativeUsersBuilder_.getCount();
        }
    }

    /**
     * <code>repeated .identity.v3alpha1.RelativeUser relative_users = 2;</code>
     */
    public RelativeUser getRelativeUsers(int index) {
        if (relativeUsersBuilder_ == null) {
            return relativeUsers_.get(index);
        } else {
            return relativeUsersBuilder_.getMessage(index);
        }
    }

    /**
     * <code>repeated .identity.v3alpha1.RelativeUser relative_users = 2;</code>
     */
    public Builder setRelativeUsers(
            int index, RelativeUser value) {
        if (relativeUsersBuilder_ == null) {
            // An ArrayList accepts null, so null is rejected before the list is touched.
            if (value == null) {
                throw new NullPointerException();
            }
            ensureRelativeUsersIsMutable();
            relativeUsers_.set(index, value);
            onChanged();
        } else {
            relativeUsersBuilder_.setMessage(index, value);
        }
        return this;
    }

    /**
     * <code>repeated .identity.v3alpha1.RelativeUser relative_users = 2;</code>
     */
    public Builder setRelativeUsers(
            int index, RelativeUser.Builder builderForValue) {
        if (relativeUsersBuilder_ == null) {
            ensureRelativeUsersIsMutable();
            // The passed builder is built at call time, so later changes to that builder do not
            // reach this list.
            relativeUsers_.set(index, builderForValue.build());
            onChanged();
        } else {
            relativeUsersBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
    }

    /**
     * <code>repeated .identity.v3alpha1.RelativeUser relative_users = 2;</code>
     */
    public Builder addRelativeUsers(RelativeUser value) {
        if (relativeUsersBuilder_ == null) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureRelativeUsersIsMutable();
            relativeUsers_.add(value);
            onChanged();
        } else {
            relativeUsersBuilder_.addMessage(value);
        }
        return this;
    }

    /**
     * <code>repeated .identity.v3alpha1.RelativeUser relative_users = 2;</code>
     */
    public Builder addRelativeUsers(
            int index, RelativeUser value) {
        if (relativeUsersBuilder_ == null) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureRelativeUsersIsMutable();
            // Inserts at index and shifts later elements up; an index equal to the count appends.
            relativeUsers_.add(index, value);
            onChanged();
        } else {
            relativeUsersBuilder_.addMessage(index, value);
        }
        return this;
    }

    /**
     * <code>repeated .identity.v3alpha1.RelativeUser relative_users = 2;</code>
     */
    public Builder addRelativeUsers(
            RelativeUser.Builder builderForValue) {
        if (relativeUsersBuilder_ == null) {
            ensureRelativeUsersIsMutable();
            relativeUsers_.add(builderForValue.build());
            onChanged();
        } else {
            relativeUsersBuilder_.addMessage(builderForValue.build());
        }
        return this;
    }

    /**
     * <code>repeated .identity.v3alpha1.RelativeUser relative_users = 2;</code>
     */
    public Builder addRelativeUsers(
            int index, RelativeUser.Builder builderForValue) {
        if (relativeUsersBuilder_ == null) {
            ensureRelativeUsersIsMutable();
            relativeUsers_.add(index, builderForValue.build());
            onChanged();
        } else {
            relativeUsersBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
    }

    /**
     * <code>repeated .identity.v3alpha1.RelativeUser relative_users = 2;</code>
     */
    public Builder addAllRelativeUsers(
            Iterable<? extends RelativeUser> values) {
        if (relativeUsersBuilder_ == null) {
            ensureRelativeUsersIsMutable();
            // The list is made mutable first because the values are appended into it in place.
            AbstractMessageLite.Builder.addAll(
                    values, relativeUsers_);
            onChanged();
        } else {
            relativeUsersBuilder_.addAllMessages(values);
        }
        return this;
    }

    /**
     * <code>repeated .identity.v3alpha1.RelativeUser relative_users = 2;</code>
     */
    public Builder clearRelativeUsers() {
        if (relativeUsersBuilder_ == null) {
            // Returning to the shared empty list with bit 0 cleared avoids an allocation; the next
            // add makes the copy.
            relativeUsers_ = Collections.emptyList();
            bitField0_ = (bitField0_ & ~0x00000001);
            onChanged();
        } else {
            relativeUsersBuilder_.clear();
        }
        return this;
    }

    /**
     * <code>repeated .identity.v3alpha1.RelativeUser relative_users = 2;</code>
     */
    public Builder removeRelativeUsers(int index) {
        if (relativeUsersBuilder_ == null) {
            ensureRelativeUsersIsMutable();
            // Later elements shift down by one, and an out-of-range index throws
            // IndexOutOfBoundsException.
            relativeUsers_.remove(index);
            onChanged();
        } else {
            relativeUsersBuilder_.remove(index);
        }
        return this;
    }

    /**
     * <code>repeated .identity.v3alpha1.RelativeUser relative_users = 2;</code>
     */
    public RelativeUser.Builder getRelativeUsersBuilder(
            int index) {
        // Requesting an element builder moves the whole list into the field builder, and later
        // list calls go through it from then on.
        return getRelativeUsersFieldBuilder().getBuilder(index);
    }

    /**
     * <code>repeated .identity.v3alpha1.RelativeUser relative_users = 2;</code>
     */
    public RelativeUserOrBuilder getRelativeUsersOrBuilder(
            int index) {
        if (relativeUsersBuilder_ == null) {
            // Without a field builder each element is a built message, which serves as its own
            // read view.
            return relativeUsers_.get(index);
        } else {
            return relativeUsersBuilder_.getMessageOrBuilder(index);
        }
    }

    /**
     * <code>repeated .identity.v3alpha1.RelativeUser relative_users = 2;</code>
     */
    public List<? extends RelativeUserOrBuilder>
    getRelativeUsersOrBuilderList() {
        if (relativeUsersBuilder_ != null) {
            return relativeUsersBuilder_.getMessageOrBuilderList();
        } else {
            return Collections.unmodifiableList(relativeUsers_);
        }
    }

    /**
     * <code>repeated .identity.v3alpha1.RelativeUser relative_users = 2;</code>
     */
    public RelativeUser.Builder addRelativeUsersBuilder() {
        // Appends an empty RelativeUser and returns its builder, whose later edits show up in this
        // list.
        return getRelativeUsersFieldBuilder().addBuilder(
                RelativeUser.getDefaultInstance());
    }

    /**
     * <code>repeated .identity.v3alpha1.RelativeUser relative_users = 2;</code>
     */
    public RelativeUser.Builder addRelativeUsersBuilder(
            int index) {
        return getRelativeUsersFieldBuilder().addBuilder(
                index, RelativeUser.getDefaultInstance());
    }

    /**
     * <code>repeated .identity.v3alpha1.RelativeUser relative_users = 2;</code>
     */
    public List<RelativeUser.Builder>
    getRelativeUsersBuilderList() {
        return getRelativeUsersFieldBuilder().getBuilderList();
    }

    private com.google.protobuf.RepeatedFieldBuilderV3<
            RelativeUser, RelativeUser.Builder, RelativeUserOrBuilder>
    getRelativeUsersFieldBuilder() {
        // The field builder takes over the current list along with bit 0 (whether this builder
        // owns it), the parent, and isClean. relativeUsers_ is then set to null so the two never
        // both hold the list.
        if (relativeUsersBuilder_ == null) {
            relativeUsersBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<
                    RelativeUser, RelativeUser.Builder, RelativeUserOrBuilder>(
                    relativeUsers_,
                    ((bitField0_ & 0x00000001) != 0),
                    getParentForChildren(),
                    isClean());
            relativeUsers_ = null;
        }
        return relativeUsersBuilder_;
    }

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


    // @@protoc_insertion_point(builder_scope:com.velberia.kim.proto.identity.v3alpha1.RelativeUsers)
}

// @@protoc_insertion_point(class_scope:com.velberia.kim.proto.identity.v3alpha1.RelativeUsers)
private static final RelativeUsers DEFAULT_INSTANCE;
static {
    // The single empty message. toBuilder and mergeFrom compare against it by identity to skip
    // needless work.
    DEFAULT_INSTANCE = new RelativeUsers();
}

public static RelativeUsers getDefaultInstance() {
    return DEFAULT_INSTANCE;
}

/**
 * Parses by filling a fresh Builder and taking buildPartial, so no initialization check happens
 * here.
 */
private static final Parser<RelativeUsers>
        PARSER = new AbstractParser<RelativeUsers>() {
    @Override
    public RelativeUsers parsePartialFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        Builder builder = newBuilder();
        try {
            builder.mergeFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            // The fields decoded before the error are attached as the unfinished message, so a
            // caller can inspect them.
            throw e.setUnfinishedMessage(builder.buildPartial());
        } catch (com.google.protobuf.UninitializedMessageException e) {
            // A missing-field error is converted so callers handle a single exception type.
            throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
        } catch (IOException e) {
            // Plain I/O errors are wrapped too, so the only checked exception thrown is
            // InvalidProtocolBufferException.
            throw new InvalidProtocolBufferException(e)
                    .setUnfinishedMessage(builder.buildPartial());
        }
        return builder.buildPartial();
    }
};

public static Parser<RelativeUsers> parser() {
    return PARSER;
}

@Override
public Parser<RelativeUsers> getParserForType() {
    // Every instance returns the same static parser.
    return PARSER;
}

@Override
public RelativeUsers getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
}
}
