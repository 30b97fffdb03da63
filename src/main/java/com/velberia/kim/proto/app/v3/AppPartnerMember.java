/*
 * Holds an immutable protobuf message with one optional nested enterprise-partner message (field
 * 1) and two ordered repeated lists: user members (field 2) and department members (field 3). A
 * mutable Builder sits alongside it. Bytes enter through the static parseFrom methods, which hand
 * a CodedInputStream to PARSER; PARSER fills a fresh Builder through its tag-switch mergeFrom and
 * returns the result of buildPartial. The Builder keeps each field either as a plain value or
 * list, or, once a nested builder is requested, inside a field builder that then holds the only
 * copy. buildPartial copies the Builder's state into a new message, and writeTo,
 * getSerializedSize, equals and hashCode all read the same three fields plus unknown fields in
 * field-number order.
 */
package com.velberia.kim.proto.app.v3;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 企业与部门和个人员关联关系成员
 * </pre>
 *
 * Protobuf type {@code com.velberia.kim.proto.app.v3.AppPartnerMember}
 */
public final class AppPartnerMember extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:com.velberia.kim.proto.app.v3.AppPartnerMember)
        AppPartnerMemberOrBuilder {
    private static final long serialVersionUID = 0L;

    // Use AppPartnerMember.newBuilder() to construct.
    private AppPartnerMember(GeneratedMessageV3.Builder<?> builder) {
        // Only Builder.buildPartial calls this; the base class takes the builder's unknown fields,
        // while the three fields stay unset here and are assigned by buildPartialRepeatedFields
        // and buildPartial0 before the message is returned.
        super(builder);
    }

    /**
     * Sets up the empty state used by DEFAULT_INSTANCE and newInstance: no partner and both lists
     * empty, so the list getters never see null.
     */
    private AppPartnerMember() {
        userMembers_ = java.util.Collections.emptyList();
        departmentMembers_ = java.util.Collections.emptyList();
    }

    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        // Gives the protobuf runtime a blank instance with the same empty state as
        // DEFAULT_INSTANCE.
        return new AppPartnerMember();
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        // Fields read from the wire that none of the known tags matched are kept here and written
        // back by writeTo, so a parse-then-write round trip preserves them.
        return this.unknownFields;
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        // MemberType holds the descriptor, which names and numbers the three fields for
        // reflection-based access.
        return MemberType.internal_static_app_v3_AppPartnerMember_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Reflective calls such as Builder.setField go through this table;
        // ensureFieldAccessorsInitialized binds it to this class and its Builder and returns the
        // bound table.
        return MemberType.internal_static_app_v3_AppPartnerMember_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        AppPartnerMember.class, AppPartnerMember.Builder.class);
    }

    /**
     * The field-number constants are mixed into hashCode and match the literal numbers passed to
     * writeMessage and computeMessageSize.
     */
    public static final int ENTERPRISE_PARTNER_FIELD_NUMBER = 1;
    /**
     * Null means the partner field is absent; only the Builder sets it, and the getters hide the
     * null behind the default instance.
     */
    private AppMemberEnterprisePartner enterprisePartner_;

    /**
     * <pre>
     *企业(合作伙伴)用户
     * </pre>
     *
     * <code>.app.v3.AppMemberEnterprisePartner enterprise_partner = 1;</code>
     *
     * @return Whether the enterprisePartner field is set.
     */
    @Override
    public boolean hasEnterprisePartner() {
        // Presence is judged by reference, so a partner explicitly set to an empty message still
        // counts as present and is still written.
        return enterprisePartner_ != null;
    }

    /**
     * <pre>
     *企业(合作伙伴)用户
     * </pre>
     *
     * <code>.app.v3.AppMemberEnterprisePartner enterprise_partner = 1;</code>
     *
     * @return The enterprisePartner.
     */
    @Override
    public AppMemberEnterprisePartner getEnterprisePartner() {
        // Never returns null: an absent partner yields the shared default instance, so callers
        // must use hasEnterprisePartner to tell absent from empty.
        return enterprisePartner_ == null ? AppMemberEnterprisePartner.getDefaultInstance() : enterprisePartner_;
    }

    /**
     * <pre>
     *企业(合作伙伴)用户
     * </pre>
     *
     * <code>.app.v3.AppMemberEnterprisePartner enterprise_partner = 1;</code>
     */
    @Override
    public AppMemberEnterprisePartnerOrBuilder getEnterprisePartnerOrBuilder() {
        // The immutable message serves as its own OrBuilder view, so this reuses
        // getEnterprisePartner.
        return getEnterprisePartner();
    }

    public static final int USER_MEMBERS_FIELD_NUMBER = 2;
    /**
     * Never null: the no-argument constructor sets an empty list and buildPartialRepeatedFields
     * always assigns one. The Builder wraps its own list as unmodifiable before handing it over.
     */
    @SuppressWarnings("serial")
    private List<AppMemberUser> userMembers_;

    /**
     * <pre>
     *企业个人成员
     * </pre>
     *
     * <code>repeated .app.v3.AppMemberUser user_members = 2;</code>
     */
    @Override
    public List<AppMemberUser> getUserMembersList() {
        // Returns the stored list itself, not a copy.
        return userMembers_;
    }

    /**
     * <pre>
     *企业个人成员
     * </pre>
     *
     * <code>repeated .app.v3.AppMemberUser user_members = 2;</code>
     */
    @Override
    public List<? extends AppMemberUserOrBuilder> getUserMembersOrBuilderList() {
        // Returns the same list typed as OrBuilder views, which compiles because each
        // AppMemberUser is an AppMemberUserOrBuilder.
        return userMembers_;
    }

    /**
     * <pre>
     *企业个人成员
     * </pre>
     *
     * <code>repeated .app.v3.AppMemberUser user_members = 2;</code>
     */
    @Override
    public int getUserMembersCount() {
        return userMembers_.size();
    }

    /**
     * <pre>
     *企业个人成员
     * </pre>
     *
     * <code>repeated .app.v3.AppMemberUser user_members = 2;</code>
     */
    @Override
    public AppMemberUser getUserMembers(int index) {
        // No bounds check is added; an index outside zero to count minus one throws
        // IndexOutOfBoundsException from the list.
        return userMembers_.get(index);
    }

    /**
     * <pre>
     *企业个人成员
     * </pre>
     *
     * <code>repeated .app.v3.AppMemberUser user_members = 2;</code>
     */
    @Override
    public AppMemberUserOrBuilder getUserMembersOrBuilder(
            int index) {
        return userMembers_.get(index);
    }

    public static final int DEPARTMENT_MEMBERS_FIELD_NUMBER = 3;
    /**
     * Department members in wire order, under the same never-null rule as userMembers_.
     */
    @SuppressWarnings("serial")
    private List<AppMemberDepartment> departmentMembers_;

    /**
     * <pre>
     *企业部门成员
     * </pre>
     *
     * <code>repeated .app.v3.AppMemberDepartment department_members = 3;</code>
     */
    @Override
    public List<AppMemberDepartment> getDepartmentMembersList() {
        return departmentMembers_;
    }

    /**
     * <pre>
     *企业部门成员
     * </pre>
     *
     * <code>repeated .app.v3.AppMemberDepartment department_members = 3;</code>
     */
    @Override
    public List<? extends AppMemberDepartmentOrBuilder> getDepartmentMembersOrBuilderList() {
        // Returns the same list as getDepartmentMembersList, viewed through the OrBuilder
        // interface.
        return departmentMembers_;
    }

    /**
     * <pre>
     *企业部门成员
     * </pre>
     *
     * <code>repeated .app.v3.AppMemberDepartment department_members = 3;</code>
     */
    @Override
    public int getDepartmentMembersCount() {
        return departmentMembers_.size();
    }

    /**
     * <pre>
     *企业部门成员
     * </pre>
     *
     * <code>repeated .app.v3.AppMemberDepartment department_members = 3;</code>
     */
    @Override
    public AppMemberDepartment getDepartmentMembers(int index) {
        // Indexing is zero-based and unchecked here, so the list itself rejects an out-of-range
        // index.
        return departmentMembers_.get(index);
    }

    /**
     * <pre>
     *企业部门成员
     * </pre>
     *
     * <code>repeated .app.v3.AppMemberDepartment department_members = 3;</code>
     */
    @Override
    public AppMemberDepartmentOrBuilder getDepartmentMembersOrBuilder(
            int index) {
        return departmentMembers_.get(index);
    }

    /**
     * Cache for isInitialized: -1 means not yet computed and 1 means initialized; this message
     * checks no required fields, so nothing ever stores 0.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // With no required fields or required sub-messages to check, the first call stores 1 and
        // every call returns true.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Only a present partner is written; the default instance the getter returns for an absent
        // field is never serialised.
        if (enterprisePartner_ != null) {
            output.writeMessage(1, getEnterprisePartner());
        }
        // Each list element is written as its own length-delimited record under the same field
        // number, in list order, so parsing restores the order.
        for (int i = 0; i < userMembers_.size(); i++) {
            output.writeMessage(2, userMembers_.get(i));
        }
        for (int i = 0; i < departmentMembers_.size(); i++) {
            output.writeMessage(3, departmentMembers_.get(i));
        }
        // Unrecognised fields from an earlier parse go last, after the known fields in number
        // order.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize is -1 until first computed; caching holds because the message cannot change
        // after construction.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (enterprisePartner_ != null) {
            size += CodedOutputStream.computeMessageSize(1, getEnterprisePartner());
        }
        for (int i = 0; i < userMembers_.size(); i++) {
            // computeMessageSize counts the tag, the length prefix and the element's own size, so
            // this total matches exactly what writeTo emits.
            size += CodedOutputStream.computeMessageSize(2, userMembers_.get(i));
        }
        for (int i = 0; i < departmentMembers_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(3, departmentMembers_.get(i));
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // The identity short-circuit avoids walking both lists.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AppPartnerMember)) {
            // Anything not of this class goes to the base class equals instead of being rejected
            // outright.
            return super.equals(obj);
        }
        AppPartnerMember other = (AppPartnerMember) obj;

        // Presence is compared first because getEnterprisePartner returns the default instance
        // when the field is absent; without this check, an absent partner would equal an
        // explicitly set empty one.
        if (hasEnterprisePartner() != other.hasEnterprisePartner()) return false;
        if (hasEnterprisePartner()) {
            if (!getEnterprisePartner()
                    .equals(other.getEnterprisePartner())) return false;
        }
        // List.equals is order-sensitive, so the same members in a different order make the
        // messages unequal.
        if (!getUserMembersList()
                .equals(other.getUserMembersList())) return false;
        if (!getDepartmentMembersList()
                .equals(other.getDepartmentMembersList())) return false;
        // Unknown fields count too: two messages with equal known fields but different
        // unrecognised wire data are not equal.
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // memoizedHashCode is 0 until first computed; a hash that genuinely works out to 0 is
        // recomputed on every call but stays correct.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        // Starts from a fixed seed mixed with the descriptor hash, so messages of different types
        // with equal fields tend to hash apart.
        hash = (19 * hash) + getDescriptor().hashCode();
        // Each present field adds its number and then its value, each step with its own
        // multiplier. An absent partner and empty lists add nothing. For example, with only one
        // user member: hash = 29 * (53 * (37 * (19 * 41 + d) + 2) + L) + u, where d, L and u are
        // the descriptor, list and unknown-field hashes.
        if (hasEnterprisePartner()) {
            hash = (37 * hash) + ENTERPRISE_PARTNER_FIELD_NUMBER;
            hash = (53 * hash) + getEnterprisePartner().hashCode();
        }
        if (getUserMembersCount() > 0) {
            hash = (37 * hash) + USER_MEMBERS_FIELD_NUMBER;
            hash = (53 * hash) + getUserMembersList().hashCode();
        }
        if (getDepartmentMembersCount() > 0) {
            hash = (37 * hash) + DEPARTMENT_MEMBERS_FIELD_NUMBER;
            hash = (53 * hash) + getDepartmentMembersList().hashCode();
        }
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * The ByteBuffer, ByteString and byte[] overloads hand their input straight to PARSER and
     * report malformed data as InvalidProtocolBufferException.
     */
    public static AppPartnerMember parseFrom(
            java.nio.ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static AppPartnerMember parseFrom(
            java.nio.ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static AppPartnerMember parseFrom(
            com.google.protobuf.ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static AppPartnerMember parseFrom(
            com.google.protobuf.ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static AppPartnerMember parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static AppPartnerMember parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * Stream overloads go through parseWithIOException, so a failure while reading the stream
     * surfaces as a plain IOException instead of a wrapped parse error.
     */
    public static AppPartnerMember parseFrom(java.io.InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static AppPartnerMember parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Delimited overloads first read a varint length prefix and then parse exactly that many
     * bytes, so several messages can be read back to back from one stream; at end of stream they
     * return null.
     */
    public static AppPartnerMember parseDelimitedFrom(java.io.InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static AppPartnerMember parseDelimitedFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * A CodedInputStream is read from its current position, with the same IOException handling as
     * the InputStream forms.
     */
    public static AppPartnerMember parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static AppPartnerMember parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        // Every new Builder starts from the empty default, so toBuilder takes its short path and
        // does no merge.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(AppPartnerMember prototype) {
        // Copies the prototype through mergeFrom, which adopts its lists by reference until this
        // Builder first changes them.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so a bare Builder is returned; any other
        // message is merged in field by field.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // A Builder with a parent reports its changes upward through onChanged, which lets an
        // enclosing builder learn that this nested one changed.
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * <pre>
     * 企业与部门和个人员关联关系成员
     * </pre>
     *
     * Protobuf type {@code com.velberia.kim.proto.app.v3.AppPartnerMember}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:com.velberia.kim.proto.app.v3.AppPartnerMember)
            AppPartnerMemberOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            return MemberType.internal_static_app_v3_AppPartnerMember_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return MemberType.internal_static_app_v3_AppPartnerMember_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            AppPartnerMember.class, AppPartnerMember.Builder.class);
        }

        // Construct using com.velberia.kim.proto.app.v3.AppPartnerMember.newBuilder()
        private Builder() {

        }

        /**
         * Keeps the parent so onChanged and the field builders created below can notify it.
         */
        private Builder(
                BuilderParent parent) {
            super(parent);

        }

        /**
         * Resets all three fields. The partner field builder is dropped, while list field builders
         * are kept and emptied; their plain list fields go to null because the field builder stays
         * the only copy.
         */
        @Override
        public Builder clear() {
            super.clear();
            enterprisePartner_ = null;
            if (enterprisePartnerBuilder_ != null) {
                enterprisePartnerBuilder_ = null;
            }
            if (userMembersBuilder_ == null) {
                userMembers_ = java.util.Collections.emptyList();
            } else {
                userMembers_ = null;
                userMembersBuilder_.clear();
            }
            // Clearing ownership bit 0x1 marks the empty list as shared, so the next edit copies
            // it into a new ArrayList.
            bitField0_ = (bitField0_ & ~0x00000001);
            if (departmentMembersBuilder_ == null) {
                departmentMembers_ = java.util.Collections.emptyList();
            } else {
                departmentMembers_ = null;
                departmentMembersBuilder_.clear();
            }
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return MemberType.internal_static_app_v3_AppPartnerMember_descriptor;
        }

        @Override
        public AppPartnerMember getDefaultInstanceForType() {
            return AppPartnerMember.getDefaultInstance();
        }

        @Override
        public AppPartnerMember build() {
            // buildPartial does all the work; the check cannot fail, because the message's
            // isInitialized returns true on every path.
            AppPartnerMember result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public AppPartnerMember buildPartial() {
            // The constructor fills only unknown fields; both helpers must run before the result
            // escapes, or its list fields would be null.
            AppPartnerMember result = new AppPartnerMember(this);
            buildPartialRepeatedFields(result);
            buildPartial0(result);
            // onBuilt informs the base builder that a message has been built from the current
            // state.
            onBuilt();
            return result;
        }

        private void buildPartialRepeatedFields(AppPartnerMember result) {
            // In plain mode the list is wrapped as unmodifiable and bit 0x1 is cleared, so the
            // message and the Builder share it. Adding three users, building, then adding a fourth
            // leaves the built message with three, because ensureUserMembersIsMutable sees the
            // cleared bit and copies first.
            if (userMembersBuilder_ == null) {
                if (((bitField0_ & 0x00000001) != 0)) {
                    userMembers_ = java.util.Collections.unmodifiableList(userMembers_);
                    bitField0_ = (bitField0_ & ~0x00000001);
                }
                result.userMembers_ = userMembers_;
            } else {
                // In field builder mode the repeated field builder produces the list of built
                // elements.
                result.userMembers_ = userMembersBuilder_.build();
            }
            // The department list gets the same handoff, guarded by ownership bit 0x2.
            if (departmentMembersBuilder_ == null) {
                if (((bitField0_ & 0x00000002) != 0)) {
                    departmentMembers_ = java.util.Collections.unmodifiableList(departmentMembers_);
                    bitField0_ = (bitField0_ & ~0x00000002);
                }
                result.departmentMembers_ = departmentMembers_;
            } else {
                result.departmentMembers_ = departmentMembersBuilder_.build();
            }
        }

        private void buildPartial0(AppPartnerMember result) {
            // The partner comes from the field builder when one exists, otherwise from the plain
            // field, where null means absent.
            result.enterprisePartner_ = enterprisePartnerBuilder_ == null
                    ? enterprisePartner_
                    : enterprisePartnerBuilder_.build();
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        /**
         * These reflective overrides only narrow the return type to Builder so chained calls keep
         * the concrete type; the behaviour is the base class's.
         */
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
            // Same-type messages take the typed fast path; other Message types fall back to the
            // base class's reflective field-by-field merge.
            if (other instanceof AppPartnerMember) {
                return mergeFrom((AppPartnerMember) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(AppPartnerMember other) {
            // Merging the shared empty default changes nothing, so it returns early without
            // notifying a parent.
            if (other == AppPartnerMember.getDefaultInstance()) return this;
            // A present partner is merged field by field into the current one instead of replacing
            // it.
            if (other.hasEnterprisePartner()) {
                mergeEnterprisePartner(other.getEnterprisePartner());
            }
            // Plain mode: if this Builder has no users yet, it adopts the other message's list by
            // reference and clears bit 0x1, so nothing is copied until the next edit. Otherwise it
            // copies and appends; merging two users into a Builder holding one gives three, with
            // the existing user first.
            if (userMembersBuilder_ == null) {
                if (!other.userMembers_.isEmpty()) {
                    if (userMembers_.isEmpty()) {
                        userMembers_ = other.userMembers_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                    } else {
                        ensureUserMembersIsMutable();
                        userMembers_.addAll(other.userMembers_);
                    }
                    onChanged();
                }
            } else {
                // Field builder mode: an empty field builder is disposed and the list adopted the
                // same way, with a new field builder created only when alwaysUseFieldBuilders is
                // set; a non-empty one appends the other's messages.
                if (!other.userMembers_.isEmpty()) {
                    if (userMembersBuilder_.isEmpty()) {
                        userMembersBuilder_.dispose();
                        userMembersBuilder_ = null;
                        userMembers_ = other.userMembers_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                        userMembersBuilder_ =
                                GeneratedMessageV3.alwaysUseFieldBuilders ?
                                        getUserMembersFieldBuilder() : null;
                    } else {
                        userMembersBuilder_.addAllMessages(other.userMembers_);
                    }
                }
            }
            // Departments follow the same adopt-or-append rules, using bit 0x2.
            if (departmentMembersBuilder_ == null) {
                if (!other.departmentMembers_.isEmpty()) {
                    if (departmentMembers_.isEmpty()) {
                        departmentMembers_ = other.departmentMembers_;
                        bitField0_ = (bitField0_ & ~0x00000002);
                    } else {
                        ensureDepartmentMembersIsMutable();
                        departmentMembers_.addAll(other.departmentMembers_);
                    }
                    onChanged();
                }
            } else {
                if (!other.departmentMembers_.isEmpty()) {
                    if (departmentMembersBuilder_.isEmpty()) {
                        departmentMembersBuilder_.dispose();
                        departmentMembersBuilder_ = null;
                        departmentMembers_ = other.departmentMembers_;
                        bitField0_ = (bitField0_ & ~0x00000002);
                        departmentMembersBuilder_ =
                                GeneratedMessageV3.alwaysUseFieldBuilders ?
                                        getDepartmentMembersFieldBuilder() : null;
                    } else {
                        departmentMembersBuilder_.addAllMessages(other.departmentMembers_);
                    }
                }
            }
            // Unknown fields from both sides are combined, and onChanged runs once at the end,
            // which also covers the builder-mode list branches that do not call it themselves.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // No required fields, so a Builder is always ready to build.
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // Calling getClass throws NullPointerException for a null registry before any input is
            // consumed.
            extensionRegistry.getClass();
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at end of input. Each known tag is the field number
                    // shifted left three bits, plus wire type 2 for length-delimited data, so 10,
                    // 18 and 26 are fields 1, 2 and 3.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            // The partner is read into the field builder's nested builder, so a
                            // second field 1 on the wire merges into the earlier value instead of
                            // replacing it; this also switches the partner into field builder
                            // mode.
                            input.readMessage(
                                    getEnterprisePartnerFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            break;
                        } // case 10
                        case 18: {
                            // Each occurrence of tag 18 parses one user and appends it, preserving
                            // wire order; in plain mode the list is copied first if the Builder
                            // does not own it.
                            AppMemberUser m =
                                    input.readMessage(
                                            AppMemberUser.parser(),
                                            extensionRegistry);
                            if (userMembersBuilder_ == null) {
                                ensureUserMembersIsMutable();
                                userMembers_.add(m);
                            } else {
                                userMembersBuilder_.addMessage(m);
                            }
                            break;
                        } // case 18
                        case 26: {
                            // Each tag 26 parses one department member and appends it in the same
                            // way, under bit 0x2.
                            AppMemberDepartment m =
                                    input.readMessage(
                                            AppMemberDepartment.parser(),
                                            extensionRegistry);
                            if (departmentMembersBuilder_ == null) {
                                ensureDepartmentMembersIsMutable();
                                departmentMembers_.add(m);
                            } else {
                                departmentMembersBuilder_.addMessage(m);
                            }
                            break;
                        } // case 26
                        default: {
                            // parseUnknownField stores fields this message does not know and
                            // returns false only on an end-group tag, which ends this message.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // unwrapIOException rethrows the underlying IOException when the failure came from
                // the stream; otherwise it rethrows the parse exception itself.
                throw e.unwrapIOException();
            } finally {
                // Runs even on failure, so a parent Builder learns about whatever fields were
                // merged before the error.
                onChanged();
            } // finally
            return this;
        }

        /**
         * Ownership bits for the plain-mode lists: 0x1 for user members, 0x2 for department
         * members. A set bit means the list is a private ArrayList this Builder may change in
         * place; a clear bit means it may be shared with a built or merged message and must be
         * copied first.
         */
        private int bitField0_;

        /**
         * The plain-mode partner is null when absent or once the field builder has taken over,
         * which is why hasEnterprisePartner checks both.
         */
        private AppMemberEnterprisePartner enterprisePartner_;
        /**
         * Created lazily by getEnterprisePartnerFieldBuilder; while non-null, it holds the only
         * copy of the partner.
         */
        private SingleFieldBuilderV3<
                AppMemberEnterprisePartner, AppMemberEnterprisePartner.Builder, AppMemberEnterprisePartnerOrBuilder> enterprisePartnerBuilder_;

        /**
         * <pre>
         *企业(合作伙伴)用户
         * </pre>
         *
         * <code>.app.v3.AppMemberEnterprisePartner enterprise_partner = 1;</code>
         *
         * @return Whether the enterprisePartner field is set.
         */
        public boolean hasEnterprisePartner() {
            // Once a field builder exists the field counts as set even if nothing was written into
            // it, so calling getEnterprisePartnerBuilder alone makes the built message carry an
            // empty partner.
            return enterprisePartnerBuilder_ != null || enterprisePartner_ != null;
        }

        /**
         * <pre>
         *企业(合作伙伴)用户
         * </pre>
         *
         * <code>.app.v3.AppMemberEnterprisePartner enterprise_partner = 1;</code>
         *
         * @return The enterprisePartner.
         */
        public AppMemberEnterprisePartner getEnterprisePartner() {
            if (enterprisePartnerBuilder_ == null) {
                return enterprisePartner_ == null ? AppMemberEnterprisePartner.getDefaultInstance() : enterprisePartner_;
            } else {
                // getMessage builds the nested builder's current state into a message.
                return enterprisePartnerBuilder_.getMessage();
            }
        }

        /**
         * <pre>
         *企业(合作伙伴)用户
         * </pre>
         *
         * <code>.app.v3.AppMemberEnterprisePartner enterprise_partner = 1;</code>
         */
        public Builder setEnterprisePartner(AppMemberEnterprisePartner value) {
            // Null is refused here in plain mode; in field builder mode the value goes to
            // setMessage, which replaces the nested builder's content.
            if (enterprisePartnerBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                enterprisePartner_ = value;
                onChanged();
            } else {
                enterprisePartnerBuilder_.setMessage(value);
            }
            return this;
        }

        /**
         * <pre>
         *企业(合作伙伴)用户
         * </pre>
         *
         * <code>.app.v3.AppMemberEnterprisePartner enterprise_partner = 1;</code>
         */
        public Builder setEnterprisePartner(
                AppMemberEnterprisePartner.Builder builderForValue) {
            if (enterprisePartnerBuilder_ == null) {
                // builderForValue is built once here, so later edits to that builder do not reach
                // this field.
                enterprisePartner_ = builderForValue.build();
                onChanged();
            } else {
                enterprisePartnerBuilder_.setMessage(builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         *企业(合作伙伴)用户
         * </pre>
         *
         * <code>.app.v3.AppMemberEnterprisePartner enterprise_partner = 1;</code>
         */
        public Builder mergeEnterprisePartner(AppMemberEnterprisePartner value) {
            // With an existing partner, a copy of it is merged with value and built partially,
            // leaving both inputs untouched; with none, value is stored as is. Singular fields set
            // in value win over the current ones, while fields only the current partner sets
            // survive.
            if (enterprisePartnerBuilder_ == null) {
                if (enterprisePartner_ != null) {
                    enterprisePartner_ = AppMemberEnterprisePartner.newBuilder(enterprisePartner_)
                            .mergeFrom(value).buildPartial();
                } else {
                    enterprisePartner_ = value;
                }
                onChanged();
            } else {
                enterprisePartnerBuilder_.mergeFrom(value);
            }
            return this;
        }

        /**
         * <pre>
         *企业(合作伙伴)用户
         * </pre>
         *
         * <code>.app.v3.AppMemberEnterprisePartner enterprise_partner = 1;</code>
         */
        public Builder clearEnterprisePartner() {
            // In field builder mode the field builder itself is dropped, returning the field to
            // plain mode; later reads start again from the default.
            if (enterprisePartnerBuilder_ == null) {
                enterprisePartner_ = null;
                onChanged();
            } else {
                enterprisePartner_ = null;
                enterprisePartnerBuilder_ = null;
            }
            return this;
        }

        /**
         * <pre>
         *企业(合作伙伴)用户
         * </pre>
         *
         * <code>.app.v3.AppMemberEnterprisePartner enterprise_partner = 1;</code>
         */
        public AppMemberEnterprisePartner.Builder getEnterprisePartnerBuilder() {
            // onChanged runs before the field builder exists; the returned nested builder is live,
            // so edits to it change this field directly.
            onChanged();
            return getEnterprisePartnerFieldBuilder().getBuilder();
        }

        /**
         * <pre>
         *企业(合作伙伴)用户
         * </pre>
         *
         * <code>.app.v3.AppMemberEnterprisePartner enterprise_partner = 1;</code>
         */
        public AppMemberEnterprisePartnerOrBuilder getEnterprisePartnerOrBuilder() {
            // In field builder mode this returns the nested builder's view, so it reflects later
            // edits; otherwise it returns the stored or default message.
            if (enterprisePartnerBuilder_ != null) {
                return enterprisePartnerBuilder_.getMessageOrBuilder();
            } else {
                return enterprisePartner_ == null ?
                        AppMemberEnterprisePartner.getDefaultInstance() : enterprisePartner_;
            }
        }

        /**
         * <pre>
         *企业(合作伙伴)用户
         * </pre>
         *
         * <code>.app.v3.AppMemberEnterprisePartner enterprise_partner = 1;</code>
         */
        private SingleFieldBuilderV3<
                AppMemberEnterprisePartner, AppMemberEnterprisePartner.Builder, AppMemberEnterprisePartnerOrBuilder>
        getEnterprisePartnerFieldBuilder() {
            // Seeds the field builder with the current value, or the default instance when absent,
            // then nulls the plain field so the field builder becomes the single source.
            if (enterprisePartnerBuilder_ == null) {
                enterprisePartnerBuilder_ = new SingleFieldBuilderV3<
                        AppMemberEnterprisePartner, AppMemberEnterprisePartner.Builder, AppMemberEnterprisePartnerOrBuilder>(
                        getEnterprisePartner(),
                        getParentForChildren(),
                        isClean());
                enterprisePartner_ = null;
            }
            return enterprisePartnerBuilder_;
        }

        /**
         * Starts as the shared immutable empty list with bit 0x1 clear, and becomes null once
         * userMembersBuilder_ takes over.
         */
        private List<AppMemberUser> userMembers_ = java.util.Collections.emptyList();

        /**
         * Copy-on-write: the first edit after construction, build or adopting another message's
         * list copies into a new ArrayList and sets bit 0x1; later edits reuse that list.
         */
        private void ensureUserMembersIsMutable() {
            if (!((bitField0_ & 0x00000001) != 0)) {
                userMembers_ = new ArrayList<AppMemberUser>(userMembers_);
                bitField0_ |= 0x00000001;
            }
        }

        /**
         * Created lazily; while non-null, every user-member accessor routes through it and
         * userMembers_ stays null.
         */
        private RepeatedFieldBuilderV3<
                AppMemberUser, AppMemberUser.Builder, AppMemberUserOrBuilder> userMembersBuilder_;

        /**
         * <pre>
         *企业个人成员
         * </pre>
         *
         * <code>repeated .app.v3.AppMemberUser user_members = 2;</code>
         */
        public List<AppMemberUser> getUserMembersList() {
            if (userMembersBuilder_ == null) {
                // A read-only view, not a copy: edits made later while bit 0x1 is already set show
                // through it, but an edit that first has to copy the list leaves this view on the
                // old one.
                return java.util.Collections.unmodifiableList(userMembers_);
            } else {
                return userMembersBuilder_.getMessageList();
            }
        }

        /**
         * <pre>
         *企业个人成员
         * </pre>
         *
         * <code>repeated .app.v3.AppMemberUser user_members = 2;</code>
         */
        public int getUserMembersCount() {
            if (userMembersBuilder_ == null) {
                return userMembers_.size();
            } else {
                return userMembersBuilder_.getCount();
            }
        }

        /**
         * <pre>
         *企业个人成员
         * </pre>
         *
         * <code>repeated .app.v3.AppMemberUser user_members = 2;</code>
         */
        public AppMemberUser getUserMembers(int index) {
            if (userMembersBuilder_ == null) {
                return userMembers_.get(index);
            } else {
                return userMembersBuilder_.getMessage(index);
            }
        }

        /**
         * <pre>
         *企业个人成员
         * </pre>
         *
         * <code>repeated .app.v3.AppMemberUser user_members = 2;</code>
         */
        public Builder setUserMembers(
                int index, AppMemberUser value) {
            if (userMembersBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureUserMembersIsMutable();
                // Replaces an existing slot only; in plain mode an index outside the current size
                // throws IndexOutOfBoundsException from ArrayList.set.
                userMembers_.set(index, value);
                onChanged();
            } else {
                userMembersBuilder_.setMessage(index, value);
            }
            return this;
        }

        /**
         * <pre>
         *企业个人成员
         * </pre>
         *
         * <code>repeated .app.v3.AppMemberUser user_members = 2;</code>
         */
        public Builder setUserMembers(
                int index, AppMemberUser.Builder builderForValue) {
            if (userMembersBuilder_ == null) {
                ensureUserMembersIsMutable();
                // The passed builder is built immediately, so its later edits do not reach the
                // stored element.
                userMembers_.set(index, builderForValue.build());
                onChanged();
            } else {
                userMembersBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         *企业个人成员
         * </pre>
         *
         * <code>repeated .app.v3.AppMemberUser user_members = 2;</code>
         */
        public Builder addUserMembers(AppMemberUser value) {
            if (userMembersBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureUserMembersIsMutable();
                // The null check above comes before ensureUserMembersIsMutable, so a rejected call
                // leaves the list and its ownership bit unchanged.
                userMembers_.add(value);
                onChanged();
            } else {
                userMembersBuilder_.addMessage(value);
            }
            return this;
        }

        /**
         * <pre>
         *企业个人成员
         * </pre>
         *
         * <code>repeated .app.v3.AppMemberUser user_members = 2;</code>
         */
        public Builder addUserMembers(
                int index, AppMemberUser value) {
            if (userMembersBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureUserMembersIsMutable();
                // Inserts before index and shifts later members up; an index equal to the size
                // appends.
                userMembers_.add(index, value);
                onChanged();
            } else {
                userMembersBuilder_.addMessage(index, value);
            }
            return this;
        }

        /**
         * <pre>
         *企业个人成员
         * </pre>
         *
         * <code>repeated .app.v3.AppMemberUser user_members = 2;</code>
         */
        public Builder addUserMembers(
                AppMemberUser.Builder builderForValue) {
            if (userMembersBuilder_ == null) {
                ensureUserMembersIsMutable();
                userMembers_.add(builderForValue.build());
                onChanged();
            } else {
                userMembersBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         *企业个人成员
         * </pre>
         *
         * <code>repeated .app.v3.AppMemberUser user_members = 2;</code>
         */
        public Builder addUserMembers(
                int index, AppMemberUser.Builder builderForValue) {
            if (userMembersBuilder_ == null) {
                ensureUserMembersIsMutable();
                userMembers_.add(index, builderForValue.build());
                onChanged();
            } else {
                userMembersBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         *企业个人成员
         * </pre>
         *
         * <code>repeated .app.v3.AppMemberUser user_members = 2;</code>
         */
        public Builder addAllUserMembers(
                Iterable<? extends AppMemberUser> values) {
            if (userMembersBuilder_ == null) {
                ensureUserMembersIsMutable();
                // AbstractMessageLite.Builder.addAll appends the elements of values to the
                // now-owned list in iteration order.
                AbstractMessageLite.Builder.addAll(
                        values, userMembers_);
                onChanged();
            } else {
                userMembersBuilder_.addAllMessages(values);
            }
            return this;
        }

        /**
         * <pre>
         *企业个人成员
         * </pre>
         *
         * <code>repeated .app.v3.AppMemberUser user_members = 2;</code>
         */
        public Builder clearUserMembers() {
            if (userMembersBuilder_ == null) {
                // Swaps in the shared empty list instead of emptying the old one, which a built
                // message may still reference; the bit is cleared because that empty list is not
                // owned.
                userMembers_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
                onChanged();
            } else {
                userMembersBuilder_.clear();
            }
            return this;
        }

        /**
         * <pre>
         *企业个人成员
         * </pre>
         *
         * <code>repeated .app.v3.AppMemberUser user_members = 2;</code>
         */
        public Builder removeUserMembers(int index) {
            if (userMembersBuilder_ == null) {
                ensureUserMembersIsMutable();
                // Copies first when needed so a built message sharing the list keeps its members;
                // later indices then shift down by one.
                userMembers_.remove(index);
                onChanged();
            } else {
                userMembersBuilder_.remove(index);
            }
            return this;
        }

        /**
         * <pre>
         *企业个人成员
         * </pre>
         *
         * <code>repeated .app.v3.AppMemberUser user_members = 2;</code>
         */
        public AppMemberUser.Builder getUserMembersBuilder(
                int index) {
            // Switches the user list to field builder mode and returns a live builder for the
            // element at index.
            return getUserMembersFieldBuilder().getBuilder(index);
        }

        /**
         * <pre>
         *企业个人成员
         * </pre>
         *
         * <code>repeated .app.v3.AppMemberUser user_members = 2;</code>
         */
        public AppMemberUserOrBuilder getUserMembersOrBuilder(
                int index) {
            if (userMembersBuilder_ == null) {
                return userMembers_.get(index);
            } else {
                // The field builder returns the element's builder when one has been opened,
                // otherwise the message, so the view reflects pending edits.
                return userMembersBuilder_.getMessageOrBuilder(index);
            }
        }

        /**
         * <pre>
         *企业个人成员
         * </pre>
         *
         * <code>repeated .app.v3.AppMemberUser user_members = 2;</code>
         */
        public List<? extends AppMemberUserOrBuilder>
        getUserMembersOrBuilderList() {
            if (userMembersBuilder_ != null) {
                return userMembersBuilder_.getMessageOrBuilderList();
            } else {
                return java.util.Collections.unmodifiableList(userMembers_);
            }
        }

        /**
         * <pre>
         *企业个人成员
         * </pre>
         *
         * <code>repeated .app.v3.AppMemberUser user_members = 2;</code>
         */
        public AppMemberUser.Builder addUserMembersBuilder() {
            // Appends an empty user and returns its live builder, so the new element's content
            // comes from later edits to that builder.
            return getUserMembersFieldBuilder().addBuilder(
                    AppMemberUser.getDefaultInstance());
        }

        /**
         * <pre>
         *企业个人成员
         * </pre>
         *
         * <code>repeated .app.v3.AppMemberUser user_members = 2;</code>
         */
        public AppMemberUser.Builder addUserMembersBuilder(
                int index) {
            return getUserMembersFieldBuilder().addBuilder(
                    index, AppMemberUser.getDefaultInstance());
        }

        /**
         * <pre>
         *企业个人成员
         * </pre>
         *
         * <code>repeated .app.v3.AppMemberUser user_members = 2;</code>
         */
        public List<AppMemberUser.Builder>
        getUserMembersBuilderList() {
            // Forces field builder mode; the returned builders stay live and write back into this
            // list.
            return getUserMembersFieldBuilder().getBuilderList();
        }

        private RepeatedFieldBuilderV3<
                AppMemberUser, AppMemberUser.Builder, AppMemberUserOrBuilder>
        getUserMembersFieldBuilder() {
            if (userMembersBuilder_ == null) {
                // The ownership bit tells the field builder whether the list passed in is its own
                // to change or shared and to be copied before any change; userMembers_ is then
                // nulled.
                userMembersBuilder_ = new RepeatedFieldBuilderV3<
                        AppMemberUser, AppMemberUser.Builder, AppMemberUserOrBuilder>(
                        userMembers_,
                        ((bitField0_ & 0x00000001) != 0),
                        getParentForChildren(),
                        isClean());
                userMembers_ = null;
            }
            return userMembersBuilder_;
        }

        /**
         * Starts as the shared empty list with bit 0x2 clear, and becomes null once
         * departmentMembersBuilder_ exists.
         */
        private List<AppMemberDepartment> departmentMembers_ = java.util.Collections.emptyList();

        /**
         * Copies into a private ArrayList only while bit 0x2 is clear, so repeated edits after the
         * first copy cost nothing extra.
         */
        private void ensureDepartmentMembersIsMutable() {
            if (!((bitField0_ & 0x00000002) != 0)) {
                departmentMembers_ = new ArrayList<AppMemberDepartment>(departmentMembers_);
                bitField0_ |= 0x00000002;
            }
        }

        private RepeatedFieldBuilderV3<
                AppMemberDepartment, AppMemberDepartment.Builder, AppMemberDepartmentOrBuilder> departmentMembersBuilder_;

        /**
         * <pre>
         *企业部门成员
         * </pre>
         *
         * <code>repeated .app.v3.AppMemberDepartment department_members = 3;</code>
         */
        public List<AppMemberDepartment> getDepartmentMembersList() {
            if (departmentMembersBuilder_ == null) {
                // Like the user view, this wraps the current list without copying it.
                return java.util.Collections.unmodifiableList(departmentMembers_);
            } else {
                return departmentMembersBuilder_.getMessageList();
            }
        }

        /**
         * <pre>
         *企业部门成员
         * </pre>
         *
         * <code>repeated .app.v3.AppMemberDepartment department_members = 3;</code>
         */
        public int getDepartmentMembersCount() {
            if (departmentMembersBuilder_ == null) {
                return departmentMembers_.size();
            } else {
                return departmentMembersBuilder_.getCount();
            }
        }

        /**
         * <pre>
         *企业部门成员
         * </pre>
         *
         * <code>repeated .app.v3.AppMemberDepartment department_members = 3;</code>
         */
        public AppMemberDepartment getDepartmentMembers(int index) {
            if (departmentMembersBuilder_ == null) {
                return departmentMembers_.get(index);
            } else {
                return departmentMembersBuilder_.getMessage(index);
            }
        }

        /**
         * <pre>
         *企业部门成员
         * </pre>
         *
         * <code>repeated .app.v3.AppMemberDepartment department_members = 3;</code>
         */
        public Builder setDepartmentMembers(
                int index, AppMemberDepartment value) {
            if (departmentMembersBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureDepartmentMembersIsMutable();
                // set never grows the list; it only replaces a department at an existing index.
                departmentMembers_.set(index, value);
                onChanged();
            } else {
                departmentMembersBuilder_.setMessage(index, value);
            }
            return this;
        }

        /**
         * <pre>
         *企业部门成员
         * </pre>
         *
         * <code>repeated .app.v3.AppMemberDepartment department_members = 3;</code>
         */
        public Builder setDepartmentMembers(
                int index, AppMemberDepartment.Builder builderForValue) {
            if (departmentMembersBuilder_ == null) {
                ensureDepartmentMembersIsMutable();
                departmentMembers_.set(index, builderForValue.build());
                onChanged();
            } else {
                departmentMembersBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         *企业部门成员
         * </pre>
         *
         * <code>repeated .app.v3.AppMemberDepartment department_members = 3;</code>
         */
        public Builder addDepartmentMembers(AppMemberDepartment value) {
            if (departmentMembersBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureDepartmentMembersIsMutable();
                // Appends after the existing departments, keeping the insertion order that writeTo
                // later follows.
                departmentMembers_.add(value);
                onChanged();
            } else {
                departmentMembersBuilder_.addMessage(value);
            }
            return this;
        }

        /**
         * <pre>
         *企业部门成员
         * </pre>
         *
         * <code>repeated .app.v3.AppMemberDepartment department_members = 3;</code>
         */
        public Builder addDepartmentMembers(
                int index, AppMemberDepartment value) {
            if (departmentMembersBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureDepartmentMembersIsMutable();
                departmentMembers_.add(index, value);
                onChanged();
            } else {
                departmentMembersBuilder_.addMessage(index, value);
            }
            return this;
        }

        /**
         * <pre>
         *企业部门成员
         * </pre>
         *
         * <code>repeated .app.v3.AppMemberDepartment department_members = 3;</code>
         */
        public Builder addDepartmentMembers(
                AppMemberDepartment.Builder builderForValue) {
            if (departmentMembersBuilder_ == null) {
                ensureDepartmentMembersIsMutable();
                departmentMembers_.add(builderForValue.build());
                onChanged();
            } else {
                departmentMembersBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         *企业部门成员
         * </pre>
         *
         * <code>repeated .app.v3.AppMemberDepartment department_members = 3;</code>
         */
        public Builder addDepartmentMembers(
                int index, AppMemberDepartment.Builder builderForValue) {
            if (departmentMembersBuilder_ == null) {
                ensureDepartmentMembersIsMutable();
                departmentMembers_.add(index, builderForValue.build());
                onChanged();
            } else {
                departmentMembersBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         *企业部门成员
         * </pre>
         *
         * <code>repeated .app.v3.AppMemberDepartment department_members = 3;</code>
         */
        public Builder addAllDepartmentMembers(
                Iterable<? extends AppMemberDepartment> values) {
            if (departmentMembersBuilder_ == null) {
                ensureDepartmentMembersIsMutable();
                // Bulk append goes into the owned copy, never into a list a built message may
                // share.
                AbstractMessageLite.Builder.addAll(
                        values, departmentMembers_);
                onChanged();
            } else {
                departmentMembersBuilder_.addAllMessages(values);
            }
            return this;
        }

        /**
         * <pre>
         *企业部门成员
         * </pre>
         *
         * <code>repeated .app.v3.AppMemberDepartment department_members = 3;</code>
         */
        public Builder clearDepartmentMembers() {
            if (departmentMembersBuilder_ == null) {
                // Resets to the shared empty list and clears bit 0x2, leaving any previously built
                // message's list intact.
                departmentMembers_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000002);
                onChanged();
            } else {
                departmentMembersBuilder_.clear();
            }
            return this;
        }

        /**
         * <pre>
         *企业部门成员
         * </pre>
         *
         * <code>repeated .app.v3.AppMemberDepartment department_members = 3;</code>
         */
        public Builder removeDepartmentMembers(int index) {
            if (departmentMembersBuilder_ == null) {
                ensureDepartmentMembersIsMutable();
                // Copies before removing when the list is shared; later departments move down one
                // index.
                departmentMembers_.remove(index);
                onChanged();
            } else {
                departmentMembersBuilder_.remove(index);
            }
            return this;
        }

        /**
         * <pre>
         *企业部门成员
         * </pre>
         *
         * <code>repeated .app.v3.AppMemberDepartment department_members = 3;</code>
         */
        public AppMemberDepartment.Builder getDepartmentMembersBuilder(
                int index) {
            // Moves departments into field builder mode and returns the live builder at index.
            return getDepartmentMembersFieldBuilder().getBuilder(index);
        }

        /**
         * <pre>
         *企业部门成员
         * </pre>
         *
         * <code>repeated .app.v3.AppMemberDepartment department_members = 3;</code>
         */
        public AppMemberDepartmentOrBuilder getDepartmentMembersOrBuilder(
                int index) {
            if (departmentMembersBuilder_ == null) {
                return departmentMembers_.get(index);
            } else {
                return departmentMembersBuilder_.getMessageOrBuilder(index);
            }
        }

        /**
         * <pre>
         *企业部门成员
         * </pre>
         *
         * <code>repeated .app.v3.AppMemberDepartment department_members = 3;</code>
         */
        public List<? extends AppMemberDepartmentOrBuilder>
        getDepartmentMembersOrBuilderList() {
            if (departmentMembersBuilder_ != null) {
                return departmentMembersBuilder_.getMessageOrBuilderList();
            } else {
                return java.util.Collections.unmodifiableList(departmentMembers_);
            }
        }

        /**
         * <pre>
         *企业部门成员
         * </pre>
         *
         * <code>repeated .app.v3.AppMemberDepartment department_members = 3;</code>
         */
        public AppMemberDepartment.Builder addDepartmentMembersBuilder() {
            // Appends an empty department and hands back its builder for filling in.
            return getDepartmentMembersFieldBuilder().addBuilder(
                    AppMemberDepartment.getDefaultInstance());
        }

        /**
         * <pre>
         *企业部门成员
         * </pre>
         *
         * <code>repeated .app.v3.AppMemberDepartment department_members = 3;</code>
         */
        public AppMemberDepartment.Builder addDepartmentMembersBuilder(
                int index) {
            return getDepartmentMembersFieldBuilder().addBuilder(
                    index, AppMemberDepartment.getDefaultInstance());
        }

        /**
         * <pre>
         *企业部门成员
         * </pre>
         *
         * <code>repeated .app.v3.AppMemberDepartment department_members = 3;</code>
         */
        public List<AppMemberDepartment.Builder>
        getDepartmentMembersBuilderList() {
            return getDepartmentMembersFieldBuilder().getBuilderList();
        }

        private RepeatedFieldBuilderV3<
                AppMemberDepartment, AppMemberDepartment.Builder, AppMemberDepartmentOrBuilder>
        getDepartmentMembersFieldBuilder() {
            if (departmentMembersBuilder_ == null) {
                // Hands over the current department list with its ownership flag, then nulls the
                // plain field so only the field builder holds the list.
                departmentMembersBuilder_ = new RepeatedFieldBuilderV3<
                        AppMemberDepartment, AppMemberDepartment.Builder, AppMemberDepartmentOrBuilder>(
                        departmentMembers_,
                        ((bitField0_ & 0x00000002) != 0),
                        getParentForChildren(),
                        isClean());
                departmentMembers_ = null;
            }
            return departmentMembersBuilder_;
        }

        // @@protoc_insertion_point(builder_scope:com.velberia.kim.proto.app.v3.AppPartnerMember)
    }

    // @@protoc_insertion_point(class_scope:com.velberia.kim.proto.app.v3.AppPartnerMember)
    private static final AppPartnerMember DEFAULT_INSTANCE;

    static {
        // Built with the no-argument constructor, so it has no partner and two empty lists;
        // newBuilder, toBuilder and mergeFrom compare against it by identity.
        DEFAULT_INSTANCE = new AppPartnerMember();
    }

    public static AppPartnerMember getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final Parser<AppPartnerMember>
            PARSER = new AbstractParser<AppPartnerMember>() {
        @Override
        public AppPartnerMember parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Parsing always runs on a fresh Builder, so no state leaks between parses.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // On failure the fields read so far are built partially and attached to the
                // exception, so callers can inspect what was parsed before the error.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // UninitializedMessageException and plain IOException are converted to
                // InvalidProtocolBufferException with the same partial message attached.
                throw e.asInvalidProtocolBufferException()
                        .setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial skips the initialization check; with no required fields, the result is
            // the same as build would give.
            return builder.buildPartial();
        }
    };

    public static Parser<AppPartnerMember> parser() {
        return PARSER;
    }

    @Override
    public Parser<AppPartnerMember> getParserForType() {
        return PARSER;
    }

    @Override
    public AppPartnerMember getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
