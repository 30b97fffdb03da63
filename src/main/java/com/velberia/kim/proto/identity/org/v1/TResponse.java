/*
 * Holds a response made of two optional sub-messages, an ErrorDTO under field number 1 and a
 * protobuf Any under field number 2, and converts it to and from the protobuf wire format. The
 * message's fields are assigned only by the nested Builder's buildPartial. The static PARSER feeds
 * input bytes into a Builder's mergeFrom and then calls buildPartial. The static block must run
 * before any static accessor, because getDefaultInstance, newBuilder and every parseFrom overload
 * read PARSER or DEFAULT_INSTANCE. Serialization writes field 1, then field 2, then any unknown
 * fields kept from parsing, and getSerializedSize caches the matching byte count.
 */
package com.velberia.kim.proto.identity.org.v1;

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
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Presence of each sub-message is tracked by null: a null error_ or rs_ means the field is unset,
 * and the getters then return the field type's default instance instead of null.
 */
public final class TResponse extends GeneratedMessageV3 implements TResponseOrBuilder {
    private static final long serialVersionUID = 0L;
    /**
     * These field numbers are the ones used in the wire tags below: 1 for error and 2 for rs.
     */
    public static final int ERROR_FIELD_NUMBER = 1;
    /**
     * Caches the result of isInitialized: -1 means not yet checked, 1 means true and 0 means
     * false; this class only ever stores -1 or 1.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * Used by Builder.buildPartial; the superclass takes the builder's unknown fields, and
     * buildPartial then assigns error_ and rs_ directly.
     */
    private TResponse(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    public static TResponse getDefaultInstance() {
        return TResponse.DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return ClientType.internal_static_identity_org_v1_TResponse_descriptor;
    }

    public static TResponse.Builder newBuilder() {
        return TResponse.DEFAULT_INSTANCE.toBuilder();
    }

    public static Parser<TResponse> parser() {
        return TResponse.PARSER;
    }

    private static final Parser<TResponse> PARSER;
    public static final int RS_FIELD_NUMBER = 2;
    private static final TResponse DEFAULT_INSTANCE;

    /**
     * Leaves both fields null, so the default instance and any object made by newInstance report
     * neither field as present.
     */
    private TResponse() {
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * Two messages are equal only when they agree on each field's presence, on each present
     * field's value and on their unknown fields. An unset field and one set to its default
     * instance differ, because presence is compared first. Objects of other classes go to the
     * superclass comparison.
     */
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof TResponse)) {
            return super.equals(o);
        } else {
            final TResponse other = (TResponse)o;
            return this.hasError() != other.hasError() ? false : (this.hasError() && !this.getError().equals(other.getError()) ? false : (this.hasRs() != other.hasRs() ? false : (this.hasRs() && !this.getRs().equals(other.getRs()) ? false : this.getUnknownFields().equals(other.getUnknownFields()))));
        }
    }

    /**
     * Mixes in the descriptor, then each present field's number and value hash, then the unknown
     * fields. With only error set, the result is 29 * (53 * (37 * (779 + d) + 1) + e) + u, where
     * d, e and u are the descriptor, error and unknown-field hashes. The result is cached, and 0
     * in memoizedHashCode means not yet computed.
     */
    public int hashCode() {
        if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
        } else {
            int hash = 779;
            hash = hash + getDescriptor().hashCode();
            if (this.hasError()) {
                hash = 53 * (37 * hash + 1) + this.getError().hashCode();
            }

            if (this.hasRs()) {
                hash = 53 * (37 * hash + 2) + this.getRs().hashCode();
            }

            hash = 29 * hash + this.getUnknownFields().hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }
    }

    @Override
    public ErrorDTO getError() {
        // Never returns null: an unset error yields ErrorDTO's default instance, so callers must
        // use hasError to tell an unset field from an empty one.
        return this.error_ == null ? ErrorDTO.getDefaultInstance() : this.error_;
    }

    @Override
    public ErrorDTOOrBuilder getErrorOrBuilder() {
        return this.getError();
    }

    @Override
    public Any getRs() {
        return this.rs_ == null ? Any.getDefaultInstance() : this.rs_;
    }

    @Override
    public AnyOrBuilder getRsOrBuilder() {
        return this.getRs();
    }

    @Override
    public boolean hasError() {
        return this.error_ != null;
    }

    @Override
    public boolean hasRs() {
        return this.rs_ != null;
    }

    @Override
    public final boolean isInitialized() {
        // This message has nothing to verify, so the first call stores 1 and every call returns
        // true.
        if (this.memoizedIsInitialized == 1) {
            return true;
        } else if (this.memoizedIsInitialized == 0) {
            return false;
        } else {
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    @Override
    public int getSerializedSize() {
        // A memoizedSize of -1 means not yet computed; once set, the size is reused, which relies
        // on the fields never changing after buildPartial.
        if (this.memoizedSize != -1) {
            return this.memoizedSize;
        } else {
            int size = 0;
            if (this.error_ != null) {
                // Each present field costs its tag, a length prefix and the sub-message's own
                // encoded bytes.
                size += CodedOutputStream.computeMessageSize(1, this.getError());
            }

            if (this.rs_ != null) {
                size += CodedOutputStream.computeMessageSize(2, this.getRs());
            }

            size += this.getUnknownFields().getSerializedSize();
            this.memoizedSize = size;
            return size;
        }
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // The fields written here must be exactly those counted in getSerializedSize, because
        // length-prefixed writers reserve that size before writing.
        if (this.error_ != null) {
            output.writeMessage(1, this.getError());
        }

        if (this.rs_ != null) {
            output.writeMessage(2, this.getRs());
        }

        this.getUnknownFields().writeTo(output);
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        // ensureFieldAccessorsInitialized binds the shared table to this class and its Builder on
        // first use; reflective calls such as Builder.setField go through it.
        return ClientType.internal_static_identity_org_v1_TResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(TResponse.class, TResponse.Builder.class);
    }

    @Override
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        // Returns a bare instance with both fields null, for the superclass when it needs a new
        // empty object.
        return new TResponse();
    }

    public static TResponse.Builder newBuilder(TResponse prototype) {
        // Merges every present field of prototype into an empty Builder, so the builder starts as
        // an equal copy of prototype.
        return TResponse.DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public TResponse.Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public TResponse.Builder toBuilder() {
        // The default instance has nothing to copy, so it gets an empty Builder; any other message
        // is merged into a new one.
        return this == TResponse.DEFAULT_INSTANCE ? new TResponse.Builder() : new TResponse.Builder().mergeFrom(this);
    }

    @Override
    protected TResponse.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        // A Builder made with a parent reports its changes to that parent, which lets this message
        // be edited as a nested field of another builder.
        return new TResponse.Builder(parent);
    }

    @Override
    public TResponse getDefaultInstanceForType() {
        return TResponse.DEFAULT_INSTANCE;
    }

    @Override
    public Parser<TResponse> getParserForType() {
        return TResponse.PARSER;
    }

    public static TResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static TResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static TResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static TResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static TResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static TResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static TResponse parseFrom(InputStream input) throws IOException {
        // The InputStream variants report read failures as IOException rather than only as
        // InvalidProtocolBufferException.
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static TResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static TResponse parseDelimitedFrom(InputStream input) throws IOException {
        // Reads a varint length prefix and then exactly that many bytes, so several messages can
        // be read one after another from the same stream.
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static TResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static TResponse parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static TResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    static {
        // Parses by merging the input into a fresh Builder and calling buildPartial, so no
        // initialization check runs here. On failure, the fields read so far are attached to the
        // thrown exception as the unfinished message.
        PARSER = new AbstractParser<TResponse>() {
            public TResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                TResponse.Builder builder = TResponse.newBuilder();

                try {
                    builder.mergeFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e) {
                    throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e) {
                    // Plain IOExceptions are wrapped, so every failure leaves this method as
                    // InvalidProtocolBufferException.
                    throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
                }

                return builder.buildPartial();
            }
        };
        // Created after PARSER; this shared empty message is what getDefaultInstance returns, and
        // toBuilder and Builder.mergeFrom compare against it by identity.
        DEFAULT_INSTANCE = new TResponse();
    }

    /**
     * Null means the field is absent.
     */
    private ErrorDTO error_;
    private Any rs_;

    /**
     * Each sub-message is held in one of two forms: a plain message in error_ or rs_, or a
     * SingleFieldBuilderV3 once a nested builder has been requested. While the field builder
     * exists, the plain field stays null and all reads and writes go through the field builder.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<TResponse.Builder> implements TResponseOrBuilder {
        private SingleFieldBuilderV3<ErrorDTO, ErrorDTO.Builder, ErrorDTOOrBuilder> errorBuilder_;
        private ErrorDTO error_;
        private SingleFieldBuilderV3<Any, Any.Builder, AnyOrBuilder> rsBuilder_;
        private Any rs_;

        public static final Descriptors.Descriptor getDescriptor() {
            return ClientType.internal_static_identity_org_v1_TResponse_descriptor;
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return ClientType.internal_static_identity_org_v1_TResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(TResponse.class, TResponse.Builder.class);
        }

        private Builder() {
        }

        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
        }

        /**
         * Drops both sub-messages in either form, so hasError and hasRs become false; the
         * superclass clear resets the unknown fields.
         */
        public TResponse.Builder clear() {
            super.clear();
            if (this.errorBuilder_ == null) {
                this.error_ = null;
            } else {
                this.error_ = null;
                this.errorBuilder_ = null;
            }

            if (this.rsBuilder_ == null) {
                this.rs_ = null;
            } else {
                this.rs_ = null;
                this.rsBuilder_ = null;
            }

            return this;
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return ClientType.internal_static_identity_org_v1_TResponse_descriptor;
        }

        public TResponse getDefaultInstanceForType() {
            return TResponse.getDefaultInstance();
        }

        public TResponse build() {
            // isInitialized always returns true here, so build never throws and returns the same
            // result as buildPartial.
            TResponse result = this.buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            } else {
                return result;
            }
        }

        public TResponse buildPartial() {
            // Takes each field from its field builder when one exists, otherwise the plain value,
            // which may be null to mean the field is absent.
            TResponse result = new TResponse(this);
            if (this.errorBuilder_ == null) {
                result.error_ = this.error_;
            } else {
                result.error_ = this.errorBuilder_.build();
            }

            if (this.rsBuilder_ == null) {
                result.rs_ = this.rs_;
            } else {
                result.rs_ = this.rsBuilder_.build();
            }

            // Marks the builder as clean, so its next change is again reported to a parent
            // builder, if there is one.
            this.onBuilt();
            return result;
        }

        public TResponse.Builder clone() {
            return super.clone();
        }

        public TResponse.Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
        }

        public TResponse.Builder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        public TResponse.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        public TResponse.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        public TResponse.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
        }

        public TResponse.Builder mergeFrom(Message other) {
            // A TResponse takes the typed path below; any other message type falls back to the
            // superclass merge by field descriptor.
            if (other instanceof TResponse) {
                return this.mergeFrom((TResponse)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public TResponse.Builder mergeFrom(TResponse other) {
            // The default instance has no fields set, so merging it changes nothing, and onChanged
            // is skipped.
            if (other == TResponse.getDefaultInstance()) {
                return this;
            } else {
                if (other.hasError()) {
                    // A present sub-message is merged into any existing value rather than
                    // replacing it; an absent one leaves this builder's value unchanged.
                    this.mergeError(other.getError());
                }

                if (other.hasRs()) {
                    this.mergeRs(other.getRs());
                }

                this.mergeUnknownFields(other.getUnknownFields());
                this.onChanged();
                return this;
            }
        }

        public final boolean isInitialized() {
            return true;
        }

        public TResponse.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            if (extensionRegistry == null) {
                throw new NullPointerException();
            } else {
                boolean done = false;

                while(!done) {
                    try {
                        // readTag returns 0 at the end of input. Each tag is the field number
                        // shifted left three bits plus the wire type, so 1 << 3 | 2 = 10 is field
                        // 1 and 2 << 3 | 2 = 18 is field 2, both length-delimited.
                        int tag = input.readTag();
                        switch(tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                // Reading into the field builder merges with any value already
                                // there, so a field that appears twice in the input is merged, not
                                // overwritten.
                                input.readMessage(this.getErrorFieldBuilder().getBuilder(), extensionRegistry);
                                break;
                            case 18:
                                input.readMessage(this.getRsFieldBuilder().getBuilder(), extensionRegistry);
                                break;
                            default:
                                // Unrecognized tags are kept as unknown fields; a false result,
                                // which comes from an end-group tag, ends the loop.
                                if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Fields parsed before the failure stay in this builder, and onChanged
                        // still runs so that a parent sees them; unwrapIOException rethrows the
                        // underlying IOException if one was wrapped.
                        this.onChanged();
                        throw e.unwrapIOException();
                    } catch (Throwable e) {
                        this.onChanged();
                        throw e;
                    }
                }

                this.onChanged();
                return this;
            }
        }

        public boolean hasError() {
            // True as soon as a field builder exists, even if no value was ever set, so calling
            // getErrorBuilder alone makes the field present and buildPartial will include it.
            return this.errorBuilder_ != null || this.error_ != null;
        }

        public ErrorDTO getError() {
            if (this.errorBuilder_ == null) {
                return this.error_ == null ? ErrorDTO.getDefaultInstance() : this.error_;
            } else {
                return this.errorBuilder_.getMessage();
            }
        }

        public TResponse.Builder setError(ErrorDTO value) {
            if (this.errorBuilder_ == null) {
                // A null value is refused with NullPointerException instead of clearing the field;
                // clearError is the way to clear it.
                if (value == null) {
                    throw new NullPointerException();
                }

                this.error_ = value;
                this.onChanged();
            } else {
                this.errorBuilder_.setMessage(value);
            }

            return this;
        }

        public TResponse.Builder setError(ErrorDTO.Builder builderForValue) {
            if (this.errorBuilder_ == null) {
                // The given builder is built at once, so later changes to it do not reach this
                // builder.
                this.error_ = builderForValue.build();
                this.onChanged();
            } else {
                this.errorBuilder_.setMessage(builderForValue.build());
            }

            return this;
        }

        public TResponse.Builder mergeError(ErrorDTO value) {
            if (this.errorBuilder_ == null) {
                if (this.error_ != null) {
                    // An existing value is copied into a fresh ErrorDTO builder and merged with
                    // value, so fields set in value override or add to the old ones. With no
                    // existing value, value is stored as is.
                    this.error_ = ErrorDTO.newBuilder(this.error_).mergeFrom(value).buildPartial();
                } else {
                    this.error_ = value;
                }

                this.onChanged();
            } else {
                this.errorBuilder_.mergeFrom(value);
            }

            return this;
        }

        public TResponse.Builder clearError() {
            if (this.errorBuilder_ == null) {
                this.error_ = null;
                this.onChanged();
            } else {
                // Dropping the field builder returns the field to its plain form, with both forms
                // empty.
                this.error_ = null;
                this.errorBuilder_ = null;
            }

            return this;
        }

        public ErrorDTO.Builder getErrorBuilder() {
            // Switches the field to its builder form and marks this builder as changed, because
            // the caller may edit the returned builder directly.
            this.onChanged();
            return this.getErrorFieldBuilder().getBuilder();
        }

        public ErrorDTOOrBuilder getErrorOrBuilder() {
            if (this.errorBuilder_ != null) {
                return this.errorBuilder_.getMessageOrBuilder();
            } else {
                return this.error_ == null ? ErrorDTO.getDefaultInstance() : this.error_;
            }
        }

        private SingleFieldBuilderV3<ErrorDTO, ErrorDTO.Builder, ErrorDTOOrBuilder> getErrorFieldBuilder() {
            if (this.errorBuilder_ == null) {
                // Seeds the field builder with the current value, or with the default instance
                // when unset, and nulls error_ so the field builder becomes the only holder.
                // isClean tells the field builder whether to report changes to this builder.
                this.errorBuilder_ = new SingleFieldBuilderV3<>(this.getError(), this.getParentForChildren(), this.isClean());
                this.error_ = null;
            }

            return this.errorBuilder_;
        }

        public boolean hasRs() {
            return this.rsBuilder_ != null || this.rs_ != null;
        }

        public Any getRs() {
            if (this.rsBuilder_ == null) {
                return this.rs_ == null ? Any.getDefaultInstance() : this.rs_;
            } else {
                return this.rsBuilder_.getMessage();
            }
        }

        public TResponse.Builder setRs(Any value) {
            if (this.rsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }

                this.rs_ = value;
                this.onChanged();
            } else {
                this.rsBuilder_.setMessage(value);
            }

            return this;
        }

        public TResponse.Builder setRs(Any.Builder builderForValue) {
            if (this.rsBuilder_ == null) {
                this.rs_ = builderForValue.build();
                this.onChanged();
            } else {
                this.rsBuilder_.setMessage(builderForValue.build());
            }

            return this;
        }

        public TResponse.Builder mergeRs(Any value) {
            if (this.rsBuilder_ == null) {
                if (this.rs_ != null) {
                    // Merging two Any values treats the type URL and the payload bytes as ordinary
                    // fields, so whichever of them value sets replaces the old one; the packed
                    // payloads are not merged with each other.
                    this.rs_ = Any.newBuilder(this.rs_).mergeFrom(value).buildPartial();
                } else {
                    this.rs_ = value;
                }

                this.onChanged();
            } else {
                this.rsBuilder_.mergeFrom(value);
            }

            return this;
        }

        public TResponse.Builder clearRs() {
            if (this.rsBuilder_ == null) {
                this.rs_ = null;
                this.onChanged();
            } else {
                this.rs_ = null;
                this.rsBuilder_ = null;
            }

            return this;
        }

        public Any.Builder getRsBuilder() {
            this.onChanged();
            return this.getRsFieldBuilder().getBuilder();
        }

        public AnyOrBuilder getRsOrBuilder() {
            if (this.rsBuilder_ != null) {
                return this.rsBuilder_.getMessageOrBuilder();
            } else {
                return this.rs_ == null ? Any.getDefaultInstance() : this.rs_;
            }
        }

        private SingleFieldBuilderV3<Any, Any.Builder, AnyOrBuilder> getRsFieldBuilder() {
            if (this.rsBuilder_ == null) {
                // As with the error field, rs_ is nulled, so rsBuilder_ holds the only copy of the
                // value from here on.
                this.rsBuilder_ = new SingleFieldBuilderV3<>(this.getRs(), this.getParentForChildren(), this.isClean());
                this.rs_ = null;
            }

            return this.rsBuilder_;
        }

        /**
         * These overrides only narrow the return type to this Builder, for chained calls.
         */
        public final TResponse.Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        public final TResponse.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }
    }
}
