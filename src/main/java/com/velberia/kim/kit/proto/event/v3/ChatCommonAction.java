/*
 * Holds a chat command message with six fields: an action name, an operator identity, a business
 * operator string, a list of target identities, a list of business target strings, and an Any
 * payload. Messages are immutable once built. They are made through the nested Builder, either by
 * setter calls or by reading the protobuf wire format in Builder.mergeFrom, which the static
 * PARSER wraps. Builder.buildPartial hands the builder's values to a new message and freezes any
 * list the builder owned, so later builder edits copy first. Serialized size and hash code are
 * cached in the message, because its contents cannot change after construction.
 */
package com.velberia.kim.kit.proto.event.v3;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.Any;
import com.google.protobuf.AnyOrBuilder;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;
import com.velberia.kim.kit.proto.identity.v3.Identity;
import com.velberia.kim.kit.proto.identity.v3.IdentityOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ChatCommonAction extends
        GeneratedMessageV3 implements
        ChatCommonActionOrBuilder {

    private static final long serialVersionUID = 0L;

    // Use ChatCommonAction.newBuilder() to construct.
    private ChatCommonAction(GeneratedMessageV3.Builder<?> builder) {
        // The superclass constructor takes over the builder's unknown fields; buildPartial then
        // fills in every declared field directly.
        super(builder);
    }

    /**
     * Used only for DEFAULT_INSTANCE and newInstance. It sets each field to its proto3 empty value
     * so getters never see null strings or lists. The message fields operator_ and opData_ stay
     * null, which means unset.
     */
    private ChatCommonAction() {
        action_ = "";
        bizOperator_ = "";
        targets_ = Collections.emptyList();
        bizTargets_ = com.google.protobuf.LazyStringArrayList.EMPTY;
    }

    /**
     * Lets the protobuf runtime create a blank instance through the no-argument constructor
     * without exposing that constructor publicly.
     */
    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(UnusedPrivateParameter unused) {
        return new ChatCommonAction();
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return unknownFields;
    }

    /**
     * The descriptor lives in MessageEventType, which holds the schema for this message family.
     * Reflection-based code and the hash code both rely on it.
     */
    public static final Descriptors.Descriptor
    getDescriptor() {
        return MessageEventType.internal_static_event_v3_ChatCommonAction_descriptor;
    }

    /**
     * Binds reflective field access to this class and its Builder on first use; later calls reuse
     * the initialized table.
     */
    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        return MessageEventType.internal_static_event_v3_ChatCommonAction_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        ChatCommonAction.class, ChatCommonAction.Builder.class);
    }

    /**
     * Each field-number constant feeds the wire tag and hashCode. These fields are all
     * length-delimited (wire type 2), so the tag is number shifted left by three, OR 2. For
     * example 1 gives 10 and 6 gives 50, matching the cases in Builder.mergeFrom.
     */
    public static final int ACTION_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a UTF-8 ByteString, depending on how the value arrived. Each getter
     * converts to the form it needs and caches the result back here. The field is volatile so a
     * cached conversion made on one thread is visible to others.
     */
    private volatile Object action_;

    /**
     * <pre>
     * 指令名称
     * </pre>
     *
     * <code>string action = 1;</code>
     *
     * @return The action.
     */
    @Override
    public String getAction() {
        // On first text access after parsing or setActionBytes, the bytes are decoded once and
        // replaced by the String. Later calls take the fast branch.
        Object ref = action_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            action_ = s;
            return s;
        }
    }

    /**
     * <pre>
     * 指令名称
     * </pre>
     *
     * <code>string action = 1;</code>
     *
     * @return The bytes for action.
     */
    @Override
    public ByteString
    getActionBytes() {
        // The mirror of getAction: a String is encoded once and replaced by its ByteString, so
        // repeated serialization does not re-encode it.
        Object ref = action_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            action_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int OPERATOR_FIELD_NUMBER = 2;
    /**
     * Null means the operator was never set. It is distinct from an explicitly set default
     * Identity, and hasOperator and equals both depend on that difference.
     */
    private Identity operator_;

    /**
     * <pre>
     * 指令操作者
     * </pre>
     *
     * <code>.identity.v3.Identity operator = 2;</code>
     *
     * @return Whether the operator field is set.
     */
    @Override
    public boolean hasOperator() {
        return operator_ != null;
    }

    /**
     * <pre>
     * 指令操作者
     * </pre>
     *
     * <code>.identity.v3.Identity operator = 2;</code>
     *
     * @return The operator.
     */
    @Override
    public Identity getOperator() {
        // Callers never receive null; an unset operator reads as the shared default Identity, with
        // hasOperator telling the two apart.
        return operator_ == null ? Identity.getDefaultInstance() : operator_;
    }

    /**
     * <pre>
     * 指令操作者
     * </pre>
     *
     * <code>.identity.v3.Identity operator = 2;</code>
     */
    @Override
    public IdentityOrBuilder getOperatorOrBuilder() {
        return getOperator();
    }

    public static final int BIZ_OPERATOR_FIELD_NUMBER = 3;
    /**
     * Same String-or-ByteString caching scheme as action_, for field 3.
     */
    private volatile Object bizOperator_;

    /**
     * <pre>
     * 业务字段 操作者
     * </pre>
     *
     * <code>string biz_operator = 3;</code>
     *
     * @return The bizOperator.
     */
    @Override
    public String getBizOperator() {
        Object ref = bizOperator_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            bizOperator_ = s;
            return s;
        }
    }

    /**
     * <pre>
     * 业务字段 操作者
     * </pre>
     *
     * <code>string biz_operator = 3;</code>
     *
     * @return The bytes for bizOperator.
     */
    @Override
    public ByteString
    getBizOperatorBytes() {
        Object ref = bizOperator_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            bizOperator_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int TARGETS_FIELD_NUMBER = 4;
    /**
     * The list handed over by the builder in buildPartial. It is the shared empty list, an
     * unmodifiable wrapper around the builder's private copy, or the list built by the builder's
     * field builder. The getters below return it without copying.
     */
    private List<Identity> targets_;

    /**
     * <pre>
     * 指令操作目标
     * </pre>
     *
     * <code>repeated .identity.v3.Identity targets = 4;</code>
     */
    @Override
    public List<Identity> getTargetsList() {
        return targets_;
    }

    /**
     * <pre>
     * 指令操作目标
     * </pre>
     *
     * <code>repeated .identity.v3.Identity targets = 4;</code>
     */
    @Override
    public List<? extends IdentityOrBuilder>
    getTargetsOrBuilderList() {
        return targets_;
    }

    /**
     * <pre>
     * 指令操作目标
     * </pre>
     *
     * <code>repeated .identity.v3.Identity targets = 4;</code>
     */
    @Override
    public int getTargetsCount() {
        return targets_.size();
    }

    /**
     * <pre>
     * 指令操作目标
     * </pre>
     *
     * <code>repeated .identity.v3.Identity targets = 4;</code>
     */
    @Override
    public Identity getTargets(int index) {
        return targets_.get(index);
    }

    /**
     * <pre>
     * 指令操作目标
     * </pre>
     *
     * <code>repeated .identity.v3.Identity targets = 4;</code>
     */
    @Override
    public IdentityOrBuilder getTargetsOrBuilder(
            int index) {
        return targets_.get(index);
    }

    public static final int BIZ_TARGETS_FIELD_NUMBER = 5;
    /**
     * Elements may be stored as String or ByteString. get converts lazily and getByteString
     * returns bytes, so neither form is converted until asked for.
     */
    private com.google.protobuf.LazyStringList bizTargets_;

    /**
     * <pre>
     * 业务字段 操作目标
     * </pre>
     *
     * <code>repeated string biz_targets = 5;</code>
     *
     * @return A list containing the bizTargets.
     */
    @Override
    public ProtocolStringList
    getBizTargetsList() {
        // Returns the stored list itself; buildPartial has already made it an unmodifiable view or
        // the shared empty list.
        return bizTargets_;
    }

    /**
     * <pre>
     * 业务字段 操作目标
     * </pre>
     *
     * <code>repeated string biz_targets = 5;</code>
     *
     * @return The count of bizTargets.
     */
    @Override
    public int getBizTargetsCount() {
        return bizTargets_.size();
    }

    /**
     * <pre>
     * 业务字段 操作目标
     * </pre>
     *
     * <code>repeated string biz_targets = 5;</code>
     *
     * @param index The index of the element to return.
     * @return The bizTargets at the given index.
     */
    @Override
    public String getBizTargets(int index) {
        return bizTargets_.get(index);
    }

    /**
     * <pre>
     * 业务字段 操作目标
     * </pre>
     *
     * <code>repeated string biz_targets = 5;</code>
     *
     * @param index The index of the value to return.
     * @return The bytes of the bizTargets at the given index.
     */
    @Override
    public ByteString
    getBizTargetsBytes(int index) {
        return bizTargets_.getByteString(index);
    }

    public static final int OP_DATA_FIELD_NUMBER = 6;
    /**
     * Null means no payload was set. The Any wraps an arbitrary packed message whose type this
     * class does not inspect.
     */
    private Any opData_;

    /**
     * <pre>
     * 操作数据
     * </pre>
     *
     * <code>.google.protobuf.Any op_data = 6;</code>
     *
     * @return Whether the opData field is set.
     */
    @Override
    public boolean hasOpData() {
        return opData_ != null;
    }

    /**
     * <pre>
     * 操作数据
     * </pre>
     *
     * <code>.google.protobuf.Any op_data = 6;</code>
     *
     * @return The opData.
     */
    @Override
    public Any getOpData() {
        return opData_ == null ? Any.getDefaultInstance() : opData_;
    }

    /**
     * <pre>
     * 操作数据
     * </pre>
     *
     * <code>.google.protobuf.Any op_data = 6;</code>
     */
    @Override
    public AnyOrBuilder getOpDataOrBuilder() {
        return getOpData();
    }

    /**
     * Tri-state cache: -1 not yet checked, 1 initialized, 0 not initialized.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        // No field of this message is checked, so the first call stores 1 and every later call
        // returns true from the cache.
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
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Proto3 strings equal to the empty value are skipped. An empty action therefore writes
        // nothing, and parsing it back yields "" again. isStringEmpty accepts either stored form,
        // so nothing is converted just to test emptiness.
        if (!isStringEmpty(action_)) {
            GeneratedMessageV3.writeString(output, 1, action_);
        }
        // Presence, not content, decides output, so an operator set to the default Identity is
        // still written as an empty sub-message with tag 18.
        if (operator_ != null) {
            output.writeMessage(2, getOperator());
        }
        if (!isStringEmpty(bizOperator_)) {
            GeneratedMessageV3.writeString(output, 3, bizOperator_);
        }
        // Each target is written as its own tag-4 record in list order; parsing appends them back
        // in the same order.
        for (int i = 0; i < targets_.size(); i++) {
            output.writeMessage(4, targets_.get(i));
        }
        // getRaw writes the element in whatever form it is stored, avoiding a String-to-bytes
        // conversion when bytes are already held.
        for (int i = 0; i < bizTargets_.size(); i++) {
            GeneratedMessageV3.writeString(output, 5, bizTargets_.getRaw(i));
        }
        if (opData_ != null) {
            output.writeMessage(6, getOpData());
        }
        // Fields this type did not recognise while parsing are written back last, so a
        // parse-then-write round trip keeps them.
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed. Caching is sound because the message cannot change after
        // buildPartial.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (!isStringEmpty(action_)) {
            size += GeneratedMessageV3.computeStringSize(1, action_);
        }
        if (operator_ != null) {
            // computeMessageSize counts the tag byte, the length varint and the nested message
            // body.
            size += CodedOutputStream
                    .computeMessageSize(2, getOperator());
        }
        if (!isStringEmpty(bizOperator_)) {
            size += GeneratedMessageV3.computeStringSize(3, bizOperator_);
        }
        for (int i = 0; i < targets_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(4, targets_.get(i));
        }
        {
            // The string lengths and contents are summed first, then one tag byte per element is
            // added. For two elements "ab" and "c", dataSize is (1+2)+(1+1)=5, plus 2 tag bytes
            // gives 7.
            int dataSize = 0;
            for (int i = 0; i < bizTargets_.size(); i++) {
                dataSize += computeStringSizeNoTag(bizTargets_.getRaw(i));
            }
            size += dataSize;
            // The 1 is the size of tag 42 (field 5, wire type 2), which fits in one varint byte.
            size += 1 * getBizTargetsList().size();
        }
        if (opData_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(6, getOpData());
        }
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // Same-instance shortcut. A non-ChatCommonAction argument falls back to the superclass
        // comparison.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ChatCommonAction)) {
            return super.equals(obj);
        }
        ChatCommonAction other = (ChatCommonAction) obj;

        if (!getAction()
                .equals(other.getAction())) return false;
        // Presence is compared before content, so an unset operator and one set to the default
        // Identity are not equal even though getOperator returns equal values for both.
        if (hasOperator() != other.hasOperator()) return false;
        if (hasOperator()) {
            if (!getOperator()
                    .equals(other.getOperator())) return false;
        }
        if (!getBizOperator()
                .equals(other.getBizOperator())) return false;
        // List equality is ordered, so the same targets in a different order make the messages
        // unequal.
        if (!getTargetsList()
                .equals(other.getTargetsList())) return false;
        if (!getBizTargetsList()
                .equals(other.getBizTargetsList())) return false;
        if (hasOpData() != other.hasOpData()) return false;
        if (hasOpData()) {
            if (!getOpData()
                    .equals(other.getOpData())) return false;
        }
        // Unknown fields count too, so two messages with the same declared fields but different
        // unrecognised data differ.
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // 0 means not yet computed. A hash that really comes out as 0 is recomputed on each call,
        // but gives the same value every time.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Every term mixes the field number with the field's value, so equal values in different
        // fields still hash differently. Repeated and message fields add nothing when empty or
        // unset, which keeps the hash consistent with equals.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + ACTION_FIELD_NUMBER;
        hash = (53 * hash) + getAction().hashCode();
        if (hasOperator()) {
            hash = (37 * hash) + OPERATOR_FIELD_NUMBER;
            hash = (53 * hash) + getOperator().hashCode();
        }
        hash = (37 * hash) + BIZ_OPERATOR_FIELD_NUMBER;
        hash = (53 * hash) + getBizOperator().hashCode();
        if (getTargetsCount() > 0) {
            hash = (37 * hash) + TARGETS_FIELD_NUMBER;
            hash = (53 * hash) + getTargetsList().hashCode();
        }
        if (getBizTargetsCount() > 0) {
            hash = (37 * hash) + BIZ_TARGETS_FIELD_NUMBER;
            hash = (53 * hash) + getBizTargetsList().hashCode();
        }
        if (hasOpData()) {
            hash = (37 * hash) + OP_DATA_FIELD_NUMBER;
            hash = (53 * hash) + getOpData().hashCode();
        }
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * All parseFrom overloads delegate to PARSER, which runs Builder.mergeFrom and returns
     * buildPartial's result. Malformed input raises InvalidProtocolBufferException, with the
     * partial message attached.
     */
    public static ChatCommonAction parseFrom(
            java.nio.ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ChatCommonAction parseFrom(
            java.nio.ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ChatCommonAction parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ChatCommonAction parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ChatCommonAction parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ChatCommonAction parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * The stream variants go through GeneratedMessageV3 helpers that report stream read failures
     * as IOException rather than wrapping them.
     */
    public static ChatCommonAction parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static ChatCommonAction parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can be
     * read in turn from one stream.
     */
    public static ChatCommonAction parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static ChatCommonAction parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static ChatCommonAction parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static ChatCommonAction parseFrom(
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
        // DEFAULT_INSTANCE.toBuilder takes the empty-builder branch, so this returns a fresh
        // builder with no merge work.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(ChatCommonAction prototype) {
        // Copies the prototype's set fields into a new builder; later edits to the builder do not
        // affect the prototype.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to merge, so a plain new Builder suffices. Any other
        // message is merged into an empty builder.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // A builder created with a parent reports its changes to that parent, which lets nested
        // builders keep an enclosing builder's cached state current.
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Protobuf type {@code com.velberia.kim.kit.proto.event.v3.ChatCommonAction}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            ChatCommonActionOrBuilder {
        /**
         * The Builder mirrors the message's fields but keeps them mutable, and adds optional
         * field-builder objects that take over storage for nested and repeated message fields.
         * Each nested field is held either in its plain field or in its field builder, never both;
         * the plain field is nulled when the field builder is created.
         */
        public static final Descriptors.Descriptor
        getDescriptor() {
            return MessageEventType.internal_static_event_v3_ChatCommonAction_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return MessageEventType.internal_static_event_v3_ChatCommonAction_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            ChatCommonAction.class, ChatCommonAction.Builder.class);
        }

        private Builder() {

        }

        private Builder(
                BuilderParent parent) {
            super(parent);

        }

        @Override
        public Builder clear() {
            // Resets every field to its empty value. A nested operator or op_data field builder is
            // dropped entirely, while the targets field builder is kept and only emptied.
            super.clear();
            action_ = "";

            if (operatorBuilder_ == null) {
                operator_ = null;
            } else {
                operator_ = null;
                operatorBuilder_ = null;
            }
            bizOperator_ = "";

            if (targetsBuilder_ == null) {
                targets_ = Collections.emptyList();
            } else {
                targets_ = null;
                targetsBuilder_.clear();
            }
            // Clearing bit 0x1 marks targets_ as not owned, so the next mutation copies before
            // writing. Bit 0x2 does the same for bizTargets_.
            bitField0_ = (bitField0_ & ~0x00000001);
            bizTargets_ = com.google.protobuf.LazyStringArrayList.EMPTY;
            bitField0_ = (bitField0_ & ~0x00000002);
            if (opDataBuilder_ == null) {
                opData_ = null;
            } else {
                opData_ = null;
                opDataBuilder_ = null;
            }
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return MessageEventType.internal_static_event_v3_ChatCommonAction_descriptor;
        }

        @Override
        public ChatCommonAction getDefaultInstanceForType() {
            return ChatCommonAction.getDefaultInstance();
        }

        @Override
        public ChatCommonAction build() {
            // The initialization check on this type finds nothing to reject, so build returns the
            // same message buildPartial produced.
            ChatCommonAction result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public ChatCommonAction buildPartial() {
            // Field values are moved by reference. Strings are immutable, and nested messages come
            // from their field builders' build calls when field builders exist.
            ChatCommonAction result = new ChatCommonAction(this);
            result.action_ = action_;
            if (operatorBuilder_ == null) {
                result.operator_ = operator_;
            } else {
                result.operator_ = operatorBuilder_.build();
            }
            result.bizOperator_ = bizOperator_;
            if (targetsBuilder_ == null) {
                // If the builder owns a mutable targets list, the message gets an unmodifiable
                // wrapper. The owned bit is cleared, so a later add in this builder copies the
                // list instead of changing the built message.
                if (((bitField0_ & 0x00000001) != 0)) {
                    targets_ = Collections.unmodifiableList(targets_);
                    bitField0_ = (bitField0_ & ~0x00000001);
                }
                result.targets_ = targets_;
            } else {
                result.targets_ = targetsBuilder_.build();
            }
            // Same hand-off for bizTargets_: the message keeps the unmodifiable view, and the
            // builder must copy before its next edit.
            if (((bitField0_ & 0x00000002) != 0)) {
                bizTargets_ = bizTargets_.getUnmodifiableView();
                bitField0_ = (bitField0_ & ~0x00000002);
            }
            result.bizTargets_ = bizTargets_;
            if (opDataBuilder_ == null) {
                result.opData_ = opData_;
            } else {
                result.opData_ = opDataBuilder_.build();
            }
            // Records that the builder was just built, resetting its change-tracking state before
            // the message is returned.
            onBuilt();
            return result;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Builder clone() {
            // This override and those below only delegate to the superclass; they exist so chained
            // calls keep Builder as their return type.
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
        public Builder mergeFrom(com.google.protobuf.Message other) {
            // A ChatCommonAction takes the typed merge below. Any other message type goes through
            // the superclass's descriptor-based merge.
            if (other instanceof ChatCommonAction) {
                return mergeFrom((ChatCommonAction) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(ChatCommonAction other) {
            // Identity comparison with the shared empty instance cheaply skips a merge that would
            // change nothing.
            if (other == ChatCommonAction.getDefaultInstance()) {
                return this;
            }
            // A non-empty string in other overwrites this builder's value; an empty one never
            // clears it. The raw action_ object is copied, so a ByteString stays a ByteString.
            if (!other.getAction().isEmpty()) {
                action_ = other.action_;
                onChanged();
            }
            // Set message fields are merged field by field into any existing value rather than
            // replacing it.
            if (other.hasOperator()) {
                mergeOperator(other.getOperator());
            }
            if (!other.getBizOperator().isEmpty()) {
                bizOperator_ = other.bizOperator_;
                onChanged();
            }
            if (targetsBuilder_ == null) {
                if (!other.targets_.isEmpty()) {
                    // When this builder's list is empty, other's immutable list is adopted without
                    // copying. The owned bit is cleared so a later add copies it. Otherwise the
                    // list is made mutable and other's elements are appended after this builder's
                    // own.
                    if (targets_.isEmpty()) {
                        targets_ = other.targets_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                    } else {
                        ensureTargetsIsMutable();
                        targets_.addAll(other.targets_);
                    }
                    onChanged();
                }
            } else {
                if (!other.targets_.isEmpty()) {
                    // An empty field builder is discarded and other's list adopted as in the plain
                    // branch. The field builder is recreated only when the runtime's
                    // alwaysUseFieldBuilders flag is set.
                    if (targetsBuilder_.isEmpty()) {
                        targetsBuilder_.dispose();
                        targetsBuilder_ = null;
                        targets_ = other.targets_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                        targetsBuilder_ =
                                GeneratedMessageV3.alwaysUseFieldBuilders ?
                                        getTargetsFieldBuilder() : null;
                    } else {
                        targetsBuilder_.addAllMessages(other.targets_);
                    }
                }
            }
            // Business targets concatenate in the same way, adopting other's list when this one is
            // empty and appending otherwise.
            if (!other.bizTargets_.isEmpty()) {
                if (bizTargets_.isEmpty()) {
                    bizTargets_ = other.bizTargets_;
                    bitField0_ = (bitField0_ & ~0x00000002);
                } else {
                    ensureBizTargetsIsMutable();
                    bizTargets_.addAll(other.bizTargets_);
                }
                onChanged();
            }
            if (other.hasOpData()) {
                mergeOpData(other.getOpData());
            }
            // Unknown fields from other are merged too. onChanged then tells any parent builder
            // that this builder changed.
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
            // A null registry is rejected up front, before any input is read.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of input, which ends the loop. Every other tag
                    // is field number shifted left by three, OR wire type 2: for example 42 is
                    // field 5.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            // readStringRequireUtf8 rejects invalid UTF-8 with
                            // InvalidProtocolBufferException, so the stored String is always valid
                            // text.
                            action_ = input.readStringRequireUtf8();
                            break;
                        }
                        case 18: {
                            // Parses into the operator's field builder, so if tag 18 appears more
                            // than once the occurrences merge into one operator instead of the
                            // last one replacing it.
                            input.readMessage(getOperatorFieldBuilder().getBuilder(), extensionRegistry);
                            break;
                        }
                        case 26: {
                            bizOperator_ = input.readStringRequireUtf8();
                            break;
                        }
                        case 34: {
                            // The whole Identity is parsed before being appended, so a failure
                            // mid-element leaves the list without a half-read entry.
                            Identity target = input.readMessage(Identity.parser(), extensionRegistry);
                            if (targetsBuilder_ == null) {
                                ensureTargetsIsMutable();
                                targets_.add(target);
                            } else {
                                targetsBuilder_.addMessage(target);
                            }
                            break;
                        }
                        case 42: {
                            // Each tag-42 record appends one string, so duplicates and their order
                            // are kept as they appear on the wire.
                            String s = input.readStringRequireUtf8();
                            ensureBizTargetsIsMutable();
                            bizTargets_.add(s);
                            break;
                        }
                        case 50: {
                            input.readMessage(getOpDataFieldBuilder().getBuilder(), extensionRegistry);
                            break;
                        }
                        default: {
                            // Unrecognised tags are stored as unknown fields. parseUnknownField
                            // returns false on an end-group tag, which also stops reading.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // If the parse exception wraps an underlying IOException, that IOException is
                // rethrown instead.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so a parent builder learns about fields that were
                // already merged.
                onChanged();
            }
            return this;
        }

        /**
         * Bit 0x1 set means targets_ is a private ArrayList this builder may mutate. Bit 0x2 means
         * the same for bizTargets_. A clear bit means the list may be shared, with the default
         * instance or a message, and must be copied before any write.
         */
        private int bitField0_;

        /**
         * String or ByteString, converted lazily as in the message class. Parsing always stores a
         * String; setActionBytes stores bytes.
         */
        private Object action_ = "";

        /**
         * <pre>
         * 指令名称
         * </pre>
         *
         * <code>string action = 1;</code>
         *
         * @return The action.
         */
        public String getAction() {
            Object ref = action_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                action_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <pre>
         * 指令名称
         * </pre>
         *
         * <code>string action = 1;</code>
         *
         * @return The bytes for action.
         */
        public ByteString
        getActionBytes() {
            Object ref = action_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                action_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <pre>
         * 指令名称
         * </pre>
         *
         * <code>string action = 1;</code>
         *
         * @param value The action to set.
         * @return This builder for chaining.
         */
        public Builder setAction(
                String value) {
            // Null is rejected because proto3 strings have no null state; use clearAction to
            // reset.
            if (value == null) {
                throw new NullPointerException();
            }

            action_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 指令名称
         * </pre>
         *
         * <code>string action = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearAction() {

            // The default instance's action is "", so this is the same as setting the empty
            // string, which writeTo then omits.
            action_ = getDefaultInstance().getAction();
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 指令名称
         * </pre>
         *
         * <code>string action = 1;</code>
         *
         * @param value The bytes for action to set.
         * @return This builder for chaining.
         */
        public Builder setActionBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Invalid UTF-8 bytes are rejected with an exception here, which is what lets the
            // getters decode without error handling.
            checkByteStringIsUtf8(value);

            action_ = value;
            onChanged();
            return this;
        }

        /**
         * Used only while operatorBuilder_ is null. Once the field builder exists it owns the
         * value and this field stays null.
         */
        private Identity operator_;
        private SingleFieldBuilderV3<
                Identity, Identity.Builder, IdentityOrBuilder> operatorBuilder_;

        /**
         * <pre>
         * 指令操作者
         * </pre>
         *
         * <code>.identity.v3.Identity operator = 2;</code>
         *
         * @return Whether the operator field is set.
         */
        public boolean hasOperator() {
            // Creating the field builder counts as setting the field, so calling
            // getOperatorBuilder alone makes hasOperator true.
            return operatorBuilder_ != null || operator_ != null;
        }

        /**
         * <pre>
         * 指令操作者
         * </pre>
         *
         * <code>.identity.v3.Identity operator = 2;</code>
         *
         * @return The operator.
         */
        public Identity getOperator() {
            if (operatorBuilder_ == null) {
                return operator_ == null ? Identity.getDefaultInstance() : operator_;
            } else {
                return operatorBuilder_.getMessage();
            }
        }

        /**
         * <pre>
         * 指令操作者
         * </pre>
         *
         * <code>.identity.v3.Identity operator = 2;</code>
         */
        public Builder setOperator(Identity value) {
            // Without a field builder, null is rejected here. With one, the value is handed to the
            // field builder, which also notifies the parent.
            if (operatorBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                operator_ = value;
                onChanged();
            } else {
                operatorBuilder_.setMessage(value);
            }

            return this;
        }

        /**
         * <pre>
         * 指令操作者
         * </pre>
         *
         * <code>.identity.v3.Identity operator = 2;</code>
         */
        public Builder setOperator(
                Identity.Builder builderForValue) {
            if (operatorBuilder_ == null) {
                // build snapshots the given builder, so later changes to builderForValue are not
                // seen here.
                operator_ = builderForValue.build();
                onChanged();
            } else {
                operatorBuilder_.setMessage(builderForValue.build());
            }

            return this;
        }

        /**
         * <pre>
         * 指令操作者
         * </pre>
         *
         * <code>.identity.v3.Identity operator = 2;</code>
         */
        public Builder mergeOperator(Identity value) {
            // An existing operator is merged with value into a new copy via buildPartial, leaving
            // the stored instance untouched. With no operator yet, value is adopted as is.
            if (operatorBuilder_ == null) {
                if (operator_ != null) {
                    operator_ =
                            Identity.newBuilder(operator_).mergeFrom(value).buildPartial();
                } else {
                    operator_ = value;
                }
                onChanged();
            } else {
                operatorBuilder_.mergeFrom(value);
            }

            return this;
        }

        /**
         * <pre>
         * 指令操作者
         * </pre>
         *
         * <code>.identity.v3.Identity operator = 2;</code>
         */
        public Builder clearOperator() {
            if (operatorBuilder_ == null) {
                operator_ = null;
                onChanged();
            } else {
                // Dropping the field builder returns the field to plain mode, so hasOperator is
                // false until it is set again.
                operator_ = null;
                operatorBuilder_ = null;
            }

            return this;
        }

        /**
         * <pre>
         * 指令操作者
         * </pre>
         *
         * <code>.identity.v3.Identity operator = 2;</code>
         */
        public Identity.Builder getOperatorBuilder() {

            // The nested builder is live: edits to it change this builder's operator without a
            // further setOperator call.
            onChanged();
            return getOperatorFieldBuilder().getBuilder();
        }

        /**
         * <pre>
         * 指令操作者
         * </pre>
         *
         * <code>.identity.v3.Identity operator = 2;</code>
         */
        public IdentityOrBuilder getOperatorOrBuilder() {
            // Reads through the field builder when one exists, so uncommitted edits to the nested
            // builder are visible.
            if (operatorBuilder_ != null) {
                return operatorBuilder_.getMessageOrBuilder();
            } else {
                return operator_ == null ?
                        Identity.getDefaultInstance() : operator_;
            }
        }

        /**
         * <pre>
         * 指令操作者
         * </pre>
         *
         * <code>.identity.v3.Identity operator = 2;</code>
         */
        private SingleFieldBuilderV3<
                Identity, Identity.Builder, IdentityOrBuilder>
        getOperatorFieldBuilder() {
            // Created lazily on first need. It is seeded with the current operator, the parent
            // used for change notices and this builder's clean state. Ownership then moves to it
            // and operator_ is nulled.
            if (operatorBuilder_ == null) {
                operatorBuilder_ = new SingleFieldBuilderV3<
                        Identity, Identity.Builder, IdentityOrBuilder>(
                        getOperator(),
                        getParentForChildren(),
                        isClean());
                operator_ = null;
            }
            return operatorBuilder_;
        }

        /**
         * Same String-or-ByteString scheme as action_, for field 3.
         */
        private Object bizOperator_ = "";

        /**
         * <pre>
         * 业务字段 操作者
         * </pre>
         *
         * <code>string biz_operator = 3;</code>
         *
         * @return The bizOperator.
         */
        public String getBizOperator() {
            Object ref = bizOperator_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                bizOperator_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <pre>
         * 业务字段 操作者
         * </pre>
         *
         * <code>string biz_operator = 3;</code>
         *
         * @return The bytes for bizOperator.
         */
        public ByteString
        getBizOperatorBytes() {
            Object ref = bizOperator_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                bizOperator_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <pre>
         * 业务字段 操作者
         * </pre>
         *
         * <code>string biz_operator = 3;</code>
         *
         * @param value The bizOperator to set.
         * @return This builder for chaining.
         */
        public Builder setBizOperator(
                String value) {
            // Null is rejected; clearBizOperator resets to "" instead.
            if (value == null) {
                throw new NullPointerException();
            }

            bizOperator_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 业务字段 操作者
         * </pre>
         *
         * <code>string biz_operator = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearBizOperator() {

            bizOperator_ = getDefaultInstance().getBizOperator();
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 业务字段 操作者
         * </pre>
         *
         * <code>string biz_operator = 3;</code>
         *
         * @param value The bytes for bizOperator to set.
         * @return This builder for chaining.
         */
        public Builder setBizOperatorBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Rejects bytes that are not valid UTF-8 before storing them, as setActionBytes does.
            checkByteStringIsUtf8(value);

            bizOperator_ = value;
            onChanged();
            return this;
        }

        /**
         * Starts as the shared immutable empty list; ensureTargetsIsMutable replaces it with a
         * private copy before the first write.
         */
        private List<Identity> targets_ =
                Collections.emptyList();

        /**
         * Copy-on-write guard. If the list is not owned (bit 0x1 clear), it is copied into a new
         * ArrayList and marked owned. Calls after that skip the copy until buildPartial or
         * clearTargets clears the bit.
         */
        private void ensureTargetsIsMutable() {
            if (!((bitField0_ & 0x00000001) != 0)) {
                targets_ = new ArrayList<Identity>(targets_);
                bitField0_ |= 0x00000001;
            }
        }

        /**
         * Once created, this owns the target list and targets_ is null. Every accessor below
         * branches on which of the two is in use.
         */
        private RepeatedFieldBuilderV3<
                Identity, Identity.Builder, IdentityOrBuilder> targetsBuilder_;

        /**
         * <pre>
         * 指令操作目标
         * </pre>
         *
         * <code>repeated .identity.v3.Identity targets = 4;</code>
         */
        public List<Identity> getTargetsList() {
            if (targetsBuilder_ == null) {
                // Wrapped so callers cannot change the builder's list through the returned view.
                return Collections.unmodifiableList(targets_);
            } else {
                return targetsBuilder_.getMessageList();
            }
        }

        /**
         * <pre>
         * 指令操作目标
         * </pre>
         *
         * <code>repeated .identity.v3.Identity targets = 4;</code>
         */
        public int getTargetsCount() {
            if (targetsBuilder_ == null) {
                return targets_.size();
            } else {
                return targetsBuilder_.getCount();
            }
        }

        /**
         * <pre>
         * 指令操作目标
         * </pre>
         *
         * <code>repeated .identity.v3.Identity targets = 4;</code>
         */
        public Identity getTargets(int index) {
            if (targetsBuilder_ == null) {
                return targets_.get(index);
            } else {
                return targetsBuilder_.getMessage(index);
            }
        }

        /**
         * <pre>
         * 指令操作目标
         * </pre>
         *
         * <code>repeated .identity.v3.Identity targets = 4;</code>
         */
        public Builder setTargets(
                int index, Identity value) {
            if (targetsBuilder_ == null) {
                // Index range is checked by the list itself: an out-of-range index throws
                // IndexOutOfBoundsException after the list has been made mutable.
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureTargetsIsMutable();
                targets_.set(index, value);
                onChanged();
            } else {
                targetsBuilder_.setMessage(index, value);
            }
            return this;
        }

        /**
         * <pre>
         * 指令操作目标
         * </pre>
         *
         * <code>repeated .identity.v3.Identity targets = 4;</code>
         */
        public Builder setTargets(
                int index, Identity.Builder builderForValue) {
            if (targetsBuilder_ == null) {
                ensureTargetsIsMutable();
                targets_.set(index, builderForValue.build());
                onChanged();
            } else {
                targetsBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         * 指令操作目标
         * </pre>
         *
         * <code>repeated .identity.v3.Identity targets = 4;</code>
         */
        public Builder addTargets(Identity value) {
            if (targetsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Add variants follow one pattern: reject null in plain mode, make the list
                // private, change it, then notify any parent builder.
                ensureTargetsIsMutable();
                targets_.add(value);
                onChanged();
            } else {
                targetsBuilder_.addMessage(value);
            }
            return this;
        }

        /**
         * <pre>
         * 指令操作目标
         * </pre>
         *
         * <code>repeated .identity.v3.Identity targets = 4;</code>
         */
        public Builder addTargets(
                int index, Identity value) {
            if (targetsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureTargetsIsMutable();
                targets_.add(index, value);
                onChanged();
            } else {
                targetsBuilder_.addMessage(index, value);
            }
            return this;
        }

        /**
         * <pre>
         * 指令操作目标
         * </pre>
         *
         * <code>repeated .identity.v3.Identity targets = 4;</code>
         */
        public Builder addTargets(
                Identity.Builder builderForValue) {
            if (targetsBuilder_ == null) {
                ensureTargetsIsMutable();
                targets_.add(builderForValue.build());
                onChanged();
            } else {
                targetsBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         * 指令操作目标
         * </pre>
         *
         * <code>repeated .identity.v3.Identity targets = 4;</code>
         */
        public Builder addTargets(
                int index, Identity.Builder builderForValue) {
            if (targetsBuilder_ == null) {
                ensureTargetsIsMutable();
                targets_.add(index, builderForValue.build());
                onChanged();
            } else {
                targetsBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         * 指令操作目标
         * </pre>
         *
         * <code>repeated .identity.v3.Identity targets = 4;</code>
         */
        public Builder addAllTargets(
                Iterable<? extends Identity> values) {
            // Appends all values in iteration order after the list is made private.
            if (targetsBuilder_ == null) {
                ensureTargetsIsMutable();
                AbstractMessageLite.Builder.addAll(
                        values, targets_);
                onChanged();
            } else {
                targetsBuilder_.addAllMessages(values);
            }
            return this;
        }

        /**
         * <pre>
         * 指令操作目标
         * </pre>
         *
         * <code>repeated .identity.v3.Identity targets = 4;</code>
         */
        public Builder clearTargets() {
            if (targetsBuilder_ == null) {
                // Goes back to the shared empty list rather than emptying the owned one, and
                // clears the owned bit so the next add makes a fresh copy.
                targets_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
                onChanged();
            } else {
                targetsBuilder_.clear();
            }
            return this;
        }

        /**
         * <pre>
         * 指令操作目标
         * </pre>
         *
         * <code>repeated .identity.v3.Identity targets = 4;</code>
         */
        public Builder removeTargets(int index) {
            if (targetsBuilder_ == null) {
                // Made private before removal, since the current list may be shared or immutable.
                ensureTargetsIsMutable();
                targets_.remove(index);
                onChanged();
            } else {
                targetsBuilder_.remove(index);
            }
            return this;
        }

        /**
         * <pre>
         * 指令操作目标
         * </pre>
         *
         * <code>repeated .identity.v3.Identity targets = 4;</code>
         */
        public Identity.Builder getTargetsBuilder(
                int index) {
            // Switches the field into field-builder mode for the rest of this builder's life, so
            // the returned Identity.Builder can be edited in place.
            return getTargetsFieldBuilder().getBuilder(index);
        }

        /**
         * <pre>
         * 指令操作目标
         * </pre>
         *
         * <code>repeated .identity.v3.Identity targets = 4;</code>
         */
        public IdentityOrBuilder getTargetsOrBuilder(
                int index) {
            if (targetsBuilder_ == null) {
                return targets_.get(index);
            } else {
                return targetsBuilder_.getMessageOrBuilder(index);
            }
        }

        /**
         * <pre>
         * 指令操作目标
         * </pre>
         *
         * <code>repeated .identity.v3.Identity targets = 4;</code>
         */
        public List<? extends IdentityOrBuilder>
        getTargetsOrBuilderList() {
            if (targetsBuilder_ != null) {
                return targetsBuilder_.getMessageOrBuilderList();
            } else {
                return Collections.unmodifiableList(targets_);
            }
        }

        /**
         * <pre>
         * 指令操作目标
         * </pre>
         *
         * <code>repeated .identity.v3.Identity targets = 4;</code>
         */
        public Identity.Builder addTargetsBuilder() {
            // Appends a default Identity and returns its live builder; the new element exists even
            // if the builder is never edited.
            return getTargetsFieldBuilder().addBuilder(
                    Identity.getDefaultInstance());
        }

        /**
         * <pre>
         * 指令操作目标
         * </pre>
         *
         * <code>repeated .identity.v3.Identity targets = 4;</code>
         */
        public Identity.Builder addTargetsBuilder(
                int index) {
            return getTargetsFieldBuilder().addBuilder(
                    index, Identity.getDefaultInstance());
        }

        /**
         * <pre>
         * 指令操作目标
         * </pre>
         *
         * <code>repeated .identity.v3.Identity targets = 4;</code>
         */
        public List<Identity.Builder>
        getTargetsBuilderList() {
            return getTargetsFieldBuilder().getBuilderList();
        }

        /**
         * <pre>
         * 指令操作目标
         * </pre>
         *
         * <code>repeated .identity.v3.Identity targets = 4;</code>
         */
        private RepeatedFieldBuilderV3<
                Identity, Identity.Builder, IdentityOrBuilder>
        getTargetsFieldBuilder() {
            if (targetsBuilder_ == null) {
                // Seeded with the current list and whether this builder owns it, so the field
                // builder knows whether it may reuse the list or must copy it. targets_ is then
                // nulled to give the field builder sole ownership.
                targetsBuilder_ = new RepeatedFieldBuilderV3<
                        Identity, Identity.Builder, IdentityOrBuilder>(
                        targets_,
                        ((bitField0_ & 0x00000001) != 0),
                        getParentForChildren(),
                        isClean());
                targets_ = null;
            }
            return targetsBuilder_;
        }

        /**
         * Starts as the shared empty list; ensureBizTargetsIsMutable copies it into a private
         * LazyStringArrayList before the first write.
         */
        private com.google.protobuf.LazyStringList bizTargets_ = com.google.protobuf.LazyStringArrayList.EMPTY;

        /**
         * Copy-on-write guard for business targets, keyed on bit 0x2. After the copy, adds and
         * sets change the private list directly.
         */
        private void ensureBizTargetsIsMutable() {
            if (!((bitField0_ & 0x00000002) != 0)) {
                bizTargets_ = new com.google.protobuf.LazyStringArrayList(bizTargets_);
                bitField0_ |= 0x00000002;
            }
        }

        /**
         * <pre>
         * 业务字段 操作目标
         * </pre>
         *
         * <code>repeated string biz_targets = 5;</code>
         *
         * @return A list containing the bizTargets.
         */
        public ProtocolStringList
        getBizTargetsList() {
            // A read-only view, so callers cannot change the builder's list through it.
            return bizTargets_.getUnmodifiableView();
        }

        /**
         * <pre>
         * 业务字段 操作目标
         * </pre>
         *
         * <code>repeated string biz_targets = 5;</code>
         *
         * @return The count of bizTargets.
         */
        public int getBizTargetsCount() {
            return bizTargets_.size();
        }

        /**
         * <pre>
         * 业务字段 操作目标
         * </pre>
         *
         * <code>repeated string biz_targets = 5;</code>
         *
         * @param index The index of the element to return.
         * @return The bizTargets at the given index.
         */
        public String getBizTargets(int index) {
            return bizTargets_.get(index);
        }

        /**
         * <pre>
         * 业务字段 操作目标
         * </pre>
         *
         * <code>repeated string biz_targets = 5;</code>
         *
         * @param index The index of the value to return.
         * @return The bytes of the bizTargets at the given index.
         */
        public ByteString
        getBizTargetsBytes(int index) {
            return bizTargets_.getByteString(index);
        }

        /**
         * <pre>
         * 业务字段 操作目标
         * </pre>
         *
         * <code>repeated string biz_targets = 5;</code>
         *
         * @param index The index to set the value at.
         * @param value The bizTargets to set.
         * @return This builder for chaining.
         */
        public Builder setBizTargets(
                int index, String value) {
            // Null strings are rejected; the index range is checked by the underlying list.
            if (value == null) {
                throw new NullPointerException();
            }
            ensureBizTargetsIsMutable();
            bizTargets_.set(index, value);
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 业务字段 操作目标
         * </pre>
         *
         * <code>repeated string biz_targets = 5;</code>
         *
         * @param value The bizTargets to add.
         * @return This builder for chaining.
         */
        public Builder addBizTargets(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureBizTargetsIsMutable();
            bizTargets_.add(value);
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 业务字段 操作目标
         * </pre>
         *
         * <code>repeated string biz_targets = 5;</code>
         *
         * @param values The bizTargets to add.
         * @return This builder for chaining.
         */
        public Builder addAllBizTargets(
                Iterable<String> values) {
            // Appends all values after making the list private.
            ensureBizTargetsIsMutable();
            AbstractMessageLite.Builder.addAll(
                    values, bizTargets_);
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 业务字段 操作目标
         * </pre>
         *
         * <code>repeated string biz_targets = 5;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearBizTargets() {
            // Returns to the shared empty list and clears the owned bit, so a later add copies
            // again.
            bizTargets_ = com.google.protobuf.LazyStringArrayList.EMPTY;
            bitField0_ = (bitField0_ & ~0x00000002);
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 业务字段 操作目标
         * </pre>
         *
         * <code>repeated string biz_targets = 5;</code>
         *
         * @param value The bytes of the bizTargets to add.
         * @return This builder for chaining.
         */
        public Builder addBizTargetsBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Validated bytes are stored as a ByteString and decoded only when read as text.
            checkByteStringIsUtf8(value);
            ensureBizTargetsIsMutable();
            bizTargets_.add(value);
            onChanged();
            return this;
        }

        /**
         * Used only while opDataBuilder_ is null. The Any is kept opaque: its packed payload is
         * not unpacked here.
         */
        private Any opData_;
        private SingleFieldBuilderV3<
                Any, Any.Builder, AnyOrBuilder> opDataBuilder_;

        /**
         * <pre>
         * 操作数据
         * </pre>
         *
         * <code>.google.protobuf.Any op_data = 6;</code>
         *
         * @return Whether the opData field is set.
         */
        public boolean hasOpData() {
            // As with the operator, the existence of a field builder alone counts as set.
            return opDataBuilder_ != null || opData_ != null;
        }

        /**
         * <pre>
         * 操作数据
         * </pre>
         *
         * <code>.google.protobuf.Any op_data = 6;</code>
         *
         * @return The opData.
         */
        public Any getOpData() {
            if (opDataBuilder_ == null) {
                return opData_ == null ? Any.getDefaultInstance() : opData_;
            } else {
                return opDataBuilder_.getMessage();
            }
        }

        /**
         * <pre>
         * 操作数据
         * </pre>
         *
         * <code>.google.protobuf.Any op_data = 6;</code>
         */
        public Builder setOpData(Any value) {
            // Without a field builder, null is rejected here. With one, the value is handed to the
            // field builder.
            if (opDataBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                opData_ = value;
                onChanged();
            } else {
                opDataBuilder_.setMessage(value);
            }

            return this;
        }

        /**
         * <pre>
         * 操作数据
         * </pre>
         *
         * <code>.google.protobuf.Any op_data = 6;</code>
         */
        public Builder setOpData(
                Any.Builder builderForValue) {
            if (opDataBuilder_ == null) {
                opData_ = builderForValue.build();
                onChanged();
            } else {
                opDataBuilder_.setMessage(builderForValue.build());
            }

            return this;
        }

        /**
         * <pre>
         * 操作数据
         * </pre>
         *
         * <code>.google.protobuf.Any op_data = 6;</code>
         */
        public Builder mergeOpData(Any value) {
            if (opDataBuilder_ == null) {
                // Merges value into a copy of the existing Any, or adopts value when none is set.
                if (opData_ != null) {
                    opData_ =
                            Any.newBuilder(opData_).mergeFrom(value).buildPartial();
                } else {
                    opData_ = value;
                }
                onChanged();
            } else {
                opDataBuilder_.mergeFrom(value);
            }

            return this;
        }

        /**
         * <pre>
         * 操作数据
         * </pre>
         *
         * <code>.google.protobuf.Any op_data = 6;</code>
         */
        public Builder clearOpData() {
            if (opDataBuilder_ == null) {
                opData_ = null;
                onChanged();
            } else {
                // Dropping the field builder returns op_data to plain mode and leaves it unset.
                opData_ = null;
                opDataBuilder_ = null;
            }

            return this;
        }

        /**
         * <pre>
         * 操作数据
         * </pre>
         *
         * <code>.google.protobuf.Any op_data = 6;</code>
         */
        public Any.Builder getOpDataBuilder() {

            // The returned builder is live; edits to it change this builder's op_data.
            onChanged();
            return getOpDataFieldBuilder().getBuilder();
        }

        /**
         * <pre>
         * 操作数据
         * </pre>
         *
         * <code>.google.protobuf.Any op_data = 6;</code>
         */
        public AnyOrBuilder getOpDataOrBuilder() {
            if (opDataBuilder_ != null) {
                return opDataBuilder_.getMessageOrBuilder();
            } else {
                return opData_ == null ?
                        Any.getDefaultInstance() : opData_;
            }
        }

        /**
         * <pre>
         * 操作数据
         * </pre>
         *
         * <code>.google.protobuf.Any op_data = 6;</code>
         */
        private SingleFieldBuilderV3<
                Any, Any.Builder, AnyOrBuilder>
        getOpDataFieldBuilder() {
            // Created on first need, seeded with the current Any. opData_ is then nulled so the
            // field builder alone holds the value.
            if (opDataBuilder_ == null) {
                opDataBuilder_ = new SingleFieldBuilderV3<
                        Any, Any.Builder, AnyOrBuilder>(
                        getOpData(),
                        getParentForChildren(),
                        isClean());
                opData_ = null;
            }
            return opDataBuilder_;
        }

        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            // These overrides only narrow the return type and fix the behaviour so subclasses
            // cannot change it.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }
    }

    /**
     * Shared empty message returned by getDefaultInstance and the getters' fallbacks. mergeFrom
     * compares against it by identity to skip empty merges.
     */
    private static final ChatCommonAction DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new ChatCommonAction();
    }

    public static ChatCommonAction getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * The single parser behind every parseFrom overload and parser().
     */
    private static final Parser<ChatCommonAction>
            PARSER = new AbstractParser<ChatCommonAction>() {
        @Override
        public ChatCommonAction parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Parses into a fresh builder. On failure the exception carries whatever was parsed so
            // far via buildPartial, so callers can inspect the partial data.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // Initialization failures are reported as InvalidProtocolBufferException, the same
                // type as malformed input.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // Any other read failure is wrapped the same way, so callers of parsePartialFrom
                // handle one exception type.
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial is used instead of build, so parsing performs no initialization check.
            return builder.buildPartial();
        }
    };

    public static Parser<ChatCommonAction> parser() {
        return PARSER;
    }

    /**
     * Both instance accessors return the same static objects as parser() and getDefaultInstance().
     */
    @Override
    public Parser<ChatCommonAction> getParserForType() {
        return PARSER;
    }

    @Override
    public ChatCommonAction getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
