/*
 * Defines an immutable protobuf message with a boolean `has_next` (field 1) and an optional
 * `google.protobuf.Any` `next_offset` (field 2), together with its mutable `Builder`. Parsing goes
 * from the `parseFrom` overloads through `PARSER`, which fills a fresh `Builder` with
 * `mergeFrom(CodedInputStream, ...)` and copies its state into a new instance with `buildPartial`.
 * Output goes through `getSerializedSize` and `writeTo`, which both leave out a false flag and an
 * unset offset. Descriptor and reflection data come from the static fields of `PaginationType`.
 * The builder holds the offset either as a plain `Any` or, once asked for, in a nested field
 * builder.
 */
package com.velberia.kim.proto.pagination.v3;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.Any;
import com.google.protobuf.AnyOrBuilder;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class PaginationNext extends GeneratedMessageV3 implements PaginationNextOrBuilder {
   /**
    * Shared empty message with the flag false and no offset. `newBuilder`, `getDefaultInstance`
    * and the merge shortcut compare against or start from this one object.
    */
   private static final PaginationNext DEFAULT_INSTANCE = new PaginationNext();
   public static final int HAS_NEXT_FIELD_NUMBER = 1;
   private static final long serialVersionUID = 0L;
   /**
    * Turns decode failures into `InvalidProtocolBufferException`. Each failure carries whatever
    * was read so far as the unfinished message, so callers can inspect a partial result. On
    * success it returns `buildPartial`, not `build`.
    */
   private static final Parser<PaginationNext> PARSER = new AbstractParser<PaginationNext>() {
      public PaginationNext parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         Builder builder = PaginationNext.newBuilder();

         try {
            builder.mergeFrom(input, extensionRegistry);
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(builder.buildPartial());
         } catch (UninitializedMessageException e) {
            throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
         }

         return builder.buildPartial();
      }
   };
   public static final int NEXT_OFFSET_FIELD_NUMBER = 2;
   private boolean hasNext_;
   private Any nextOffset_;
   /**
    * Caches the initialization check: -1 means not yet checked and 1 means initialized.
    */
   private byte memoizedIsInitialized = -1;

   private PaginationNext(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
   }

   /**
    * Used for the default instance and by `newInstance`. The offset stays null, so `hasNextOffset`
    * is false.
    */
   private PaginationNext() {
      this.hasNext_ = false;
   }

   /**
    * The message is entry 2 of the file descriptor built in `PaginationType`. Reflection and
    * `hashCode` both depend on it.
    */
   public static final Descriptors.Descriptor getDescriptor() {
      return PaginationType.internal_static_pagination_v3_PaginationNext_descriptor;
   }

   public static PaginationNext getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
   }

   public static PaginationNext parseFrom(final ByteBuffer data) throws InvalidProtocolBufferException {
      return (PaginationNext)PARSER.parseFrom(data);
   }

   public static Parser<PaginationNext> parser() {
      return PARSER;
   }

   /**
    * A message of another type is passed to the superclass comparison. Field 1 is always compared,
    * because a proto3 bool has no presence. The offsets are compared only when both sides have
    * one, and unknown fields must also match.
    */
   public boolean equals(final Object obj) {
      if (obj == this) {
         return true;
      } else if (!(obj instanceof PaginationNext)) {
         return super.equals(obj);
      } else {
         PaginationNext other = (PaginationNext)obj;
         if (this.getHasNext() != other.getHasNext()) {
            return false;
         } else if (this.hasNextOffset() != other.hasNextOffset()) {
            return false;
         } else if (this.hasNextOffset() && !this.getNextOffset().equals(other.getNextOffset())) {
            return false;
         } else {
            return this.getUnknownFields().equals(other.getUnknownFields());
         }
      }
   }

   public PaginationNext getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

   public boolean getHasNext() {
      return this.hasNext_;
   }

   /**
    * Never returns null: when no offset is set it returns the empty `Any`. Use `hasNextOffset` to
    * tell "unset" apart from "set to an empty Any".
    */
   public Any getNextOffset() {
      return this.nextOffset_ == null ? Any.getDefaultInstance() : this.nextOffset_;
   }

   public AnyOrBuilder getNextOffsetOrBuilder() {
      return this.getNextOffset();
   }

   public Parser<PaginationNext> getParserForType() {
      return PARSER;
   }

   /**
    * The size is cached in `memoizedSize`, which holds -1 until first computed; this is sound only
    * because the instance never changes. Example: a true flag, no offset and no unknown fields
    * gives one tag byte plus one value byte, so 2.
    */
   public int getSerializedSize() {
      int size = this.memoizedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         if (this.hasNext_) {
            size += CodedOutputStream.computeBoolSize(1, this.hasNext_);
         }

         if (this.nextOffset_ != null) {
            size += CodedOutputStream.computeMessageSize(2, this.getNextOffset());
         }

         size += this.getUnknownFields().getSerializedSize();
         this.memoizedSize = size;
         return size;
      }
   }

   public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
   }

   /**
    * The result is cached in `memoizedHashCode`, where zero means not yet computed. The descriptor
    * hash is mixed in, so equal values in a different message type hash differently. Field 2 is
    * mixed in only when present, matching `equals`.
    */
   public int hashCode() {
      if (this.memoizedHashCode != 0) {
         return this.memoizedHashCode;
      } else {
         int hash = 41;
         hash = 19 * hash + getDescriptor().hashCode();
         hash = 37 * hash + 1;
         hash = 53 * hash + Internal.hashBoolean(this.getHasNext());
         if (this.hasNextOffset()) {
            hash = 37 * hash + 2;
            hash = 53 * hash + this.getNextOffset().hashCode();
         }

         hash = 29 * hash + this.getUnknownFields().hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }
   }

   public boolean hasNextOffset() {
      return this.nextOffset_ != null;
   }

   /**
    * Binds reflective access to the accessor names listed for this message in `PaginationType`
    * ("HasNext", "NextOffset"). Renaming `getHasNext` or `getNextOffset` would break
    * reflection-based access.
    */
   protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      return PaginationType.internal_static_pagination_v3_PaginationNext_fieldAccessorTable.ensureFieldAccessorsInitialized(PaginationNext.class, Builder.class);
   }

   protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
      return new Builder(parent);
   }

   protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
      return new PaginationNext();
   }

   /**
    * Starts from an empty builder and merges the prototype. The merge keeps only a true flag and a
    * present offset, plus unknown fields.
    */
   public static Builder newBuilder(final PaginationNext prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
   }

   public static PaginationNext parseDelimitedFrom(final InputStream input) throws IOException {
      return (PaginationNext)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
   }

   public static PaginationNext parseFrom(final ByteBuffer data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (PaginationNext)PARSER.parseFrom(data, extensionRegistry);
   }

   public static PaginationNext parseFrom(final ByteString data) throws InvalidProtocolBufferException {
      return (PaginationNext)PARSER.parseFrom(data);
   }

   public static PaginationNext parseFrom(final byte[] data) throws InvalidProtocolBufferException {
      return (PaginationNext)PARSER.parseFrom(data);
   }

   public static PaginationNext parseFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
      return (PaginationNext)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   public static PaginationNext parseFrom(final InputStream input) throws IOException {
      return (PaginationNext)GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static PaginationNext parseFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
      return (PaginationNext)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   public static PaginationNext parseFrom(final CodedInputStream input) throws IOException {
      return (PaginationNext)GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static PaginationNext parseDelimitedFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
      return (PaginationNext)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
   }

   public static PaginationNext parseFrom(final ByteString data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (PaginationNext)PARSER.parseFrom(data, extensionRegistry);
   }

   public static PaginationNext parseFrom(final byte[] data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (PaginationNext)PARSER.parseFrom(data, extensionRegistry);
   }

   public Builder newBuilderForType() {
      return newBuilder();
   }

   /**
    * The default instance gets a fresh empty builder without a merge. Any other instance is copied
    * in through `mergeFrom(PaginationNext)`.
    */
   public Builder toBuilder() {
      return this == DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeFrom(this);
   }

   /**
    * There are no required fields, so the first call stores 1 and every call returns true.
    */
   public final boolean isInitialized() {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized == 1) {
         return true;
      } else if (isInitialized == 0) {
         return false;
      } else {
         this.memoizedIsInitialized = 1;
         return true;
      }
   }

   /**
    * Must write exactly the fields that `getSerializedSize` counts, or length prefixes written
    * from that size would disagree with the bytes. Fields go out in field-number order, with
    * unknown fields last.
    */
   public void writeTo(final CodedOutputStream output) throws IOException {
      if (this.hasNext_) {
         output.writeBool(1, this.hasNext_);
      }

      if (this.nextOffset_ != null) {
         output.writeMessage(2, this.getNextOffset());
      }

      this.getUnknownFields().writeTo(output);
   }

   /**
    * Holds the offset in one of two forms. `nextOffset_` is used until `getNextOffsetFieldBuilder`
    * runs; after that, `nextOffsetBuilder_` owns the value and `nextOffset_` stays null. Every
    * getter and setter below checks which form is active.
    */
   public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements PaginationNextOrBuilder {
      private boolean hasNext_;
      private SingleFieldBuilderV3<Any, Any.Builder, AnyOrBuilder> nextOffsetBuilder_;
      private Any nextOffset_;

      private Builder() {
         this.nextOffset_ = null;
      }

      private Builder(final GeneratedMessageV3.BuilderParent parent) {
         super(parent);
         this.nextOffset_ = null;
      }

      public static final Descriptors.Descriptor getDescriptor() {
         return PaginationType.internal_static_pagination_v3_PaginationNext_descriptor;
      }

      /**
       * Creates the field builder once, seeded with the current offset or the empty `Any`, and
       * then nulls `nextOffset_` so the offset has only one source.
       */
      private SingleFieldBuilderV3<Any, Any.Builder, AnyOrBuilder> getNextOffsetFieldBuilder() {
         if (this.nextOffsetBuilder_ == null) {
            this.nextOffsetBuilder_ = new SingleFieldBuilderV3<>(this.getNextOffset(), this.getParentForChildren(), this.isClean());
            this.nextOffset_ = null;
         }

         return this.nextOffsetBuilder_;
      }

      public Builder addRepeatedField(final Descriptors.FieldDescriptor field, final Object value) {
         return (Builder)super.addRepeatedField(field, value);
      }

      /**
       * `isInitialized` is always true here, so this never throws and acts like `buildPartial`.
       */
      public PaginationNext build() {
         PaginationNext result = this.buildPartial();
         if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
         } else {
            return result;
         }
      }

      /**
       * Takes the offset from the field builder when it exists, otherwise from the plain field.
       * `onBuilt` then marks the builder as built for its parent.
       */
      public PaginationNext buildPartial() {
         PaginationNext result = new PaginationNext(this);
         result.hasNext_ = this.hasNext_;
         if (this.nextOffsetBuilder_ == null) {
            result.nextOffset_ = this.nextOffset_;
         } else {
            result.nextOffset_ = (Any)this.nextOffsetBuilder_.build();
         }

         this.onBuilt();
         return result;
      }

      /**
       * Drops the field builder entirely, so later offset edits start again from the plain-field
       * form.
       */
      public Builder clear() {
         super.clear();
         this.hasNext_ = false;
         if (this.nextOffsetBuilder_ == null) {
            this.nextOffset_ = null;
         } else {
            this.nextOffset_ = null;
            this.nextOffsetBuilder_ = null;
         }

         return this;
      }

      public Builder clearField(final Descriptors.FieldDescriptor field) {
         return (Builder)super.clearField(field);
      }

      public Builder clearHasNext() {
         this.hasNext_ = false;
         this.onChanged();
         return this;
      }

      /**
       * Resets the offset to unset in either storage form.
       */
      public Builder clearNextOffset() {
         if (this.nextOffsetBuilder_ == null) {
            this.nextOffset_ = null;
            this.onChanged();
         } else {
            this.nextOffset_ = null;
            this.nextOffsetBuilder_ = null;
         }

         return this;
      }

      public Builder clearOneof(final Descriptors.OneofDescriptor oneof) {
         return (Builder)super.clearOneof(oneof);
      }

      public Builder clone() {
         return (Builder)super.clone();
      }

      public PaginationNext getDefaultInstanceForType() {
         return PaginationNext.getDefaultInstance();
      }

      public Descriptors.Descriptor getDescriptorForType() {
         return PaginationType.internal_static_pagination_v3_PaginationNext_descriptor;
      }

      public boolean getHasNext() {
         return this.hasNext_;
      }

      public Any getNextOffset() {
         if (this.nextOffsetBuilder_ == null) {
            return this.nextOffset_ == null ? Any.getDefaultInstance() : this.nextOffset_;
         } else {
            return (Any)this.nextOffsetBuilder_.getMessage();
         }
      }

      /**
       * Switches storage to the field builder and returns a live `Any.Builder`. `onChanged` runs
       * first because the caller can now change the offset in place.
       */
      public Any.Builder getNextOffsetBuilder() {
         this.onChanged();
         return (Any.Builder)this.getNextOffsetFieldBuilder().getBuilder();
      }

      public AnyOrBuilder getNextOffsetOrBuilder() {
         if (this.nextOffsetBuilder_ != null) {
            return (AnyOrBuilder)this.nextOffsetBuilder_.getMessageOrBuilder();
         } else {
            return this.nextOffset_ == null ? Any.getDefaultInstance() : this.nextOffset_;
         }
      }

      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return PaginationType.internal_static_pagination_v3_PaginationNext_fieldAccessorTable.ensureFieldAccessorsInitialized(PaginationNext.class, Builder.class);
      }

      /**
       * Returns true as soon as a field builder exists, even an empty one. For example,
       * `getNextOffsetBuilder()` alone makes this true.
       */
      public boolean hasNextOffset() {
         return this.nextOffsetBuilder_ != null || this.nextOffset_ != null;
      }

      public final boolean isInitialized() {
         return true;
      }

      /**
       * A message of this exact type takes the field-wise path below; other messages go through
       * the superclass's reflective merge.
       */
      public Builder mergeFrom(final Message other) {
         if (other instanceof PaginationNext) {
            return this.mergeFrom((PaginationNext)other);
         } else {
            super.mergeFrom(other);
            return this;
         }
      }

      /**
       * The default instance is skipped by identity. A false flag is not copied, so merging can
       * set the flag but never clear a true flag. An offset present in `other` is merged into the
       * current one, not substituted for it.
       */
      public Builder mergeFrom(final PaginationNext other) {
         if (other == PaginationNext.getDefaultInstance()) {
            return this;
         } else {
            if (other.getHasNext()) {
               this.setHasNext(other.getHasNext());
            }

            if (other.hasNextOffset()) {
               this.mergeNextOffset(other.getNextOffset());
            }

            this.mergeUnknownFields(other.getUnknownFields());
            this.onChanged();
            return this;
         }
      }

      /**
       * Reads tags until tag 0 (end of input) or until `parseUnknownField` returns false. Tag 8 is
       * field 1 as a varint (1<<3|0), and tag 18 is field 2 length-delimited (2<<3|2). A repeated
       * field 1 overwrites the flag; a repeated field 2 merges into the same offset builder.
       */
      public Builder mergeFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
         if (extensionRegistry == null) {
            throw new NullPointerException();
         } else {
            try {
               boolean done = false;

               while(!done) {
                  int tag = input.readTag();
                  if (tag != 0) {
                     if (tag == 8) {
                        this.hasNext_ = input.readBool();
                        continue;
                     }

                     if (tag == 18) {
                        input.readMessage(this.getNextOffsetFieldBuilder().getBuilder(), extensionRegistry);
                        continue;
                     }

                     if (this.parseUnknownField(input, extensionRegistry, tag)) {
                        continue;
                     }
                  }

                  done = true;
               }
            } catch (InvalidProtocolBufferException e) {
               // Rethrows the underlying `IOException` when the protobuf exception only wraps one.
               throw e.unwrapIOException();
            } finally {
               // Runs even when parsing fails, so fields already read still notify the parent
               // builder.
               this.onChanged();
            }

            return this;
         }
      }

      public final Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
         return (Builder)super.mergeUnknownFields(unknownFields);
      }

      /**
       * With an existing offset, the two are merged field by field into a new `Any`. For example,
       * an existing type URL combined with an incoming value that has only bytes keeps the URL and
       * takes the bytes. Without an existing offset, `value` is stored as given.
       */
      public Builder mergeNextOffset(final Any value) {
         if (this.nextOffsetBuilder_ == null) {
            if (this.nextOffset_ != null) {
               this.nextOffset_ = Any.newBuilder(this.nextOffset_).mergeFrom(value).buildPartial();
            } else {
               this.nextOffset_ = value;
            }

            this.onChanged();
         } else {
            this.nextOffsetBuilder_.mergeFrom(value);
         }

         return this;
      }

      public Builder setField(final Descriptors.FieldDescriptor field, final Object value) {
         return (Builder)super.setField(field, value);
      }

      /**
       * Setting false matches `clearHasNext`, since a false flag is never written or merged.
       */
      public Builder setHasNext(final boolean value) {
         this.hasNext_ = value;
         this.onChanged();
         return this;
      }

      public Builder setNextOffset(final Any value) {
         if (this.nextOffsetBuilder_ == null) {
            // Throws `NullPointerException` for a null argument before any state changes.
            value.getClass();
            this.nextOffset_ = value;
            this.onChanged();
         } else {
            this.nextOffsetBuilder_.setMessage(value);
         }

         return this;
      }

      /**
       * Builds a snapshot from `builderForValue`, so later edits to that builder do not reach this
       * message.
       */
      public Builder setNextOffset(final Any.Builder builderForValue) {
         if (this.nextOffsetBuilder_ == null) {
            this.nextOffset_ = builderForValue.build();
            this.onChanged();
         } else {
            this.nextOffsetBuilder_.setMessage(builderForValue.build());
         }

         return this;
      }

      public Builder setRepeatedField(final Descriptors.FieldDescriptor field, final int index, final Object value) {
         return (Builder)super.setRepeatedField(field, index, value);
      }

      public final Builder setUnknownFields(final UnknownFieldSet unknownFields) {
         return (Builder)super.setUnknownFields(unknownFields);
      }
   }
}
