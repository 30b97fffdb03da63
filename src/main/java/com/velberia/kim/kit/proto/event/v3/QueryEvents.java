/*
 * Defines an immutable protobuf message for an event query with six scalar fields: an event type
 * enum, an offset, a count, a chat id, a corp id and a forward flag. Instances are made only
 * through the nested Builder, either by setters or by parsing. Parsing runs from PARSER into
 * Builder.mergeFrom(CodedInputStream) and ends in buildPartial, which copies the builder's fields
 * into a new message. On output, writeTo and getSerializedSize skip every field that holds its
 * default value and append any unknown fields. getSerializedSize and hashCode cache their results
 * in the message after the first call.
 */
package com.velberia.kim.kit.proto.event.v3;

import com.google.protobuf.AbstractParser;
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
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Immutable value: the private fields are set only in the constructors and in
 * Builder.buildPartial, so a built message never changes afterwards.
 */
public final class QueryEvents extends GeneratedMessageV3 implements QueryEventsOrBuilder {
   private static final long serialVersionUID = 0L;
   /**
    * Tri-state cache for isInitialized, where -1 means not yet checked and 1 means initialized.
    */
   private byte memoizedIsInitialized;
   /**
    * Each field number combines with its wire type into the tag that mergeFrom switches on: tag =
    * number << 3 | wire type, so field 1 sent as a varint gives tag 8.
    */
   public static final int TYPE_FIELD_NUMBER = 1;
   /**
    * Holds the raw enum number rather than an EventType, so numbers this code has no constant for
    * still survive parsing and reserializing.
    */
   private int type_;
   public static final int OFFSET_FIELD_NUMBER = 2;
   private long offset_;
   public static final int COUNT_FIELD_NUMBER = 3;
   private int count_;
   public static final int CHAT_ID_FIELD_NUMBER = 4;
   private long chatId_;
   public static final int CORP_ID_FIELD_NUMBER = 5;
   private long corpId_;
   public static final int FORWARD_FIELD_NUMBER = 6;
   private boolean forward_;
   /**
    * The instance with every field at its default; newBuilder starts from it, and mergeFrom
    * returns early when given this exact object.
    */
   private static final QueryEvents DEFAULT_INSTANCE = new QueryEvents();
   /**
    * Parses by filling a fresh Builder, so field handling stays in one place: Builder.mergeFrom.
    */
   private static final Parser<QueryEvents> PARSER = new AbstractParser<QueryEvents>() {
      public QueryEvents parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         QueryEvents.Builder builder = QueryEvents.newBuilder();

         try {
            builder.mergeFrom(input, extensionRegistry);
         } catch (InvalidProtocolBufferException e) {
            // Attaching the partially built message lets a caller see the fields that were read
            // before the error.
            throw e.setUnfinishedMessage(builder.buildPartial());
         } catch (UninitializedMessageException e) {
            throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
         } catch (IOException e) {
            // Plain I/O failures are wrapped so that callers of the parser see only
            // InvalidProtocolBufferException.
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
         }

         // buildPartial skips the initialization check; the check would always pass anyway,
         // because isInitialized returns true for every instance.
         return builder.buildPartial();
      }
   };

   /**
    * The base constructor receives the builder, which is how unknown fields collected during
    * parsing reach the message.
    */
   private QueryEvents(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
      this.memoizedIsInitialized = -1;
   }

   private QueryEvents() {
      this.memoizedIsInitialized = -1;
      this.type_ = 0;
   }

   protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
      return new QueryEvents();
   }

   public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
   }

   public static final Descriptors.Descriptor getDescriptor() {
      return EventTypeOuterClass.internal_static_event_v3_QueryEvents_descriptor;
   }

   protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      return EventTypeOuterClass.internal_static_event_v3_QueryEvents_fieldAccessorTable.ensureFieldAccessorsInitialized(QueryEvents.class, QueryEvents.Builder.class);
   }

   public int getTypeValue() {
      return this.type_;
   }

   /**
    * Maps any number without a matching constant to UNRECOGNIZED; use getTypeValue when the exact
    * number matters.
    */
   public EventType getType() {
      EventType result = EventType.valueOf(this.type_);
      return result == null ? EventType.UNRECOGNIZED : result;
   }

   public long getOffset() {
      return this.offset_;
   }

   public int getCount() {
      return this.count_;
   }

   public long getChatId() {
      return this.chatId_;
   }

   public long getCorpId() {
      return this.corpId_;
   }

   public boolean getForward() {
      return this.forward_;
   }

   /**
    * The first call stores 1 and returns true, because the message declares no required fields.
    * After that the cached value is returned.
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
    * Follows proto3 rules: zero, zero-length and false values are not written, and fields go out
    * in field-number order. For example, with only count_ set to 5, the output is tag 24 followed
    * by the varint 5. Unknown fields are appended last so that a parse-then-write round trip keeps
    * them.
    */
   public void writeTo(CodedOutputStream output) throws IOException {
      if (this.type_ != EventType.EVENT_TYPE_UNKNOWN_UNSPECIFIED.getNumber()) {
         output.writeEnum(1, this.type_);
      }

      if (this.offset_ != 0L) {
         output.writeInt64(2, this.offset_);
      }

      if (this.count_ != 0) {
         output.writeInt32(3, this.count_);
      }

      if (this.chatId_ != 0L) {
         output.writeInt64(4, this.chatId_);
      }

      if (this.corpId_ != 0L) {
         output.writeInt64(5, this.corpId_);
      }

      if (this.forward_) {
         output.writeBool(6, this.forward_);
      }

      this.getUnknownFields().writeTo(output);
   }

   /**
    * memoizedSize uses -1 to mean not yet computed. The conditions here must match writeTo
    * exactly, or a length prefix written for delimited output would disagree with the bytes that
    * follow it.
    */
   public int getSerializedSize() {
      int size = this.memoizedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         if (this.type_ != EventType.EVENT_TYPE_UNKNOWN_UNSPECIFIED.getNumber()) {
            // For example, count_ = 5 costs one tag byte plus one value byte, 2 in total. A
            // negative int32 is encoded as a ten-byte varint, so it costs 11.
            size += CodedOutputStream.computeEnumSize(1, this.type_);
         }

         if (this.offset_ != 0L) {
            size += CodedOutputStream.computeInt64Size(2, this.offset_);
         }

         if (this.count_ != 0) {
            size += CodedOutputStream.computeInt32Size(3, this.count_);
         }

         if (this.chatId_ != 0L) {
            size += CodedOutputStream.computeInt64Size(4, this.chatId_);
         }

         if (this.corpId_ != 0L) {
            size += CodedOutputStream.computeInt64Size(5, this.corpId_);
         }

         if (this.forward_) {
            size += CodedOutputStream.computeBoolSize(6, this.forward_);
         }

         size += this.getUnknownFields().getSerializedSize();
         this.memoizedSize = size;
         return size;
      }
   }

   /**
    * Compares the raw type_ numbers rather than enum constants, so two different unrecognized
    * numbers make the messages unequal. Unknown fields take part in the comparison too.
    */
   public boolean equals(final Object obj) {
      if (obj == this) {
         return true;
      } else if (!(obj instanceof QueryEvents)) {
         return super.equals(obj);
      } else {
         QueryEvents other = (QueryEvents)obj;
         if (this.type_ != other.type_) {
            return false;
         } else if (this.getOffset() != other.getOffset()) {
            return false;
         } else if (this.getCount() != other.getCount()) {
            return false;
         } else if (this.getChatId() != other.getChatId()) {
            return false;
         } else if (this.getCorpId() != other.getCorpId()) {
            return false;
         } else if (this.getForward() != other.getForward()) {
            return false;
         } else {
            return this.getUnknownFields().equals(other.getUnknownFields());
         }
      }
   }

   /**
    * Zero marks the hash as not computed, so a message whose hash really is zero is rehashed on
    * every call. Each field number is mixed in before its value, which keeps equal values in
    * different fields from hashing alike.
    */
   public int hashCode() {
      if (this.memoizedHashCode != 0) {
         return this.memoizedHashCode;
      } else {
         int hash = 41;
         hash = 19 * hash + getDescriptor().hashCode();
         hash = 37 * hash + 1;
         hash = 53 * hash + this.type_;
         hash = 37 * hash + 2;
         hash = 53 * hash + Internal.hashLong(this.getOffset());
         hash = 37 * hash + 3;
         hash = 53 * hash + this.getCount();
         hash = 37 * hash + 4;
         hash = 53 * hash + Internal.hashLong(this.getChatId());
         hash = 37 * hash + 5;
         hash = 53 * hash + Internal.hashLong(this.getCorpId());
         hash = 37 * hash + 6;
         hash = 53 * hash + Internal.hashBoolean(this.getForward());
         hash = 29 * hash + this.getUnknownFields().hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }
   }

   /**
    * Every parseFrom overload delegates to PARSER. A malformed input raises
    * InvalidProtocolBufferException, with the partial message attached by PARSER.
    */
   public static QueryEvents parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static QueryEvents parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static QueryEvents parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static QueryEvents parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static QueryEvents parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static QueryEvents parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   /**
    * The stream variants go through parseWithIOException, which rethrows the underlying
    * IOException instead of the protobuf wrapper.
    */
   public static QueryEvents parseFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static QueryEvents parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   /**
    * Reads a varint length prefix first and then parses exactly that many bytes, so several
    * messages can follow one another on a single stream.
    */
   public static QueryEvents parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
   }

   public static QueryEvents parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
   }

   public static QueryEvents parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static QueryEvents parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   public QueryEvents.Builder newBuilderForType() {
      return newBuilder();
   }

   /**
    * Because DEFAULT_INSTANCE takes the identity branch in toBuilder, this returns a Builder with
    * every field at its default.
    */
   public static QueryEvents.Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
   }

   /**
    * Copies only the prototype's non-default fields, because that is how mergeFrom(QueryEvents)
    * works.
    */
   public static QueryEvents.Builder newBuilder(QueryEvents prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
   }

   public QueryEvents.Builder toBuilder() {
      // The identity check skips a pointless merge of an all-default message. Any other instance
      // is copied into the new builder field by field.
      return this == DEFAULT_INSTANCE ? new QueryEvents.Builder() : (new QueryEvents.Builder()).mergeFrom(this);
   }

   /**
    * Builds a child builder that reports changes to its parent builder through onChanged.
    */
   protected QueryEvents.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
      QueryEvents.Builder builder = new QueryEvents.Builder(parent);
      return builder;
   }

   public static QueryEvents getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser<QueryEvents> parser() {
      return PARSER;
   }

   public Parser<QueryEvents> getParserForType() {
      return PARSER;
   }

   public QueryEvents getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

   /**
    * Mutable counterpart of QueryEvents with the same six fields. Each setter and clear method
    * calls onChanged, and build or buildPartial copies the current values into a new message.
    */
   public static final class Builder extends GeneratedMessageV3.Builder<QueryEvents.Builder> implements QueryEventsOrBuilder {
      private int type_ = 0;
      private long offset_;
      private int count_;
      private long chatId_;
      private long corpId_;
      private boolean forward_;

      public static final Descriptors.Descriptor getDescriptor() {
         return EventTypeOuterClass.internal_static_event_v3_QueryEvents_descriptor;
      }

      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return EventTypeOuterClass.internal_static_event_v3_QueryEvents_fieldAccessorTable.ensureFieldAccessorsInitialized(QueryEvents.class, QueryEvents.Builder.class);
      }

      private Builder() {
         super((GeneratedMessageV3.BuilderParent)null);
      }

      private Builder(GeneratedMessageV3.BuilderParent parent) {
         super(parent);
      }

      /**
       * super.clear also drops any unknown fields gathered so far.
       */
      public QueryEvents.Builder clear() {
         super.clear();
         this.type_ = 0;
         this.offset_ = 0L;
         this.count_ = 0;
         this.chatId_ = 0L;
         this.corpId_ = 0L;
         this.forward_ = false;
         return this;
      }

      public Descriptors.Descriptor getDescriptorForType() {
         return EventTypeOuterClass.internal_static_event_v3_QueryEvents_descriptor;
      }

      public QueryEvents getDefaultInstanceForType() {
         return QueryEvents.getDefaultInstance();
      }

      /**
       * Given the isInitialized shown above, this check always passes, so build behaves like
       * buildPartial.
       */
      public QueryEvents build() {
         QueryEvents result = this.buildPartial();
         if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
         } else {
            return result;
         }
      }

      /**
       * Copies each field by value. The builder stays usable afterwards, and later changes to it
       * do not affect the returned message.
       */
      public QueryEvents buildPartial() {
         QueryEvents result = new QueryEvents(this);
         result.type_ = this.type_;
         result.offset_ = this.offset_;
         result.count_ = this.count_;
         result.chatId_ = this.chatId_;
         result.corpId_ = this.corpId_;
         result.forward_ = this.forward_;
         this.onBuilt();
         return result;
      }

      public QueryEvents.Builder clone() {
         return super.clone();
      }

      public QueryEvents.Builder setField(Descriptors.FieldDescriptor field, Object value) {
         return super.setField(field, value);
      }

      public QueryEvents.Builder clearField(Descriptors.FieldDescriptor field) {
         return super.clearField(field);
      }

      public QueryEvents.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
         return super.clearOneof(oneof);
      }

      public QueryEvents.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
         return super.setRepeatedField(field, index, value);
      }

      public QueryEvents.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
         return super.addRepeatedField(field, value);
      }

      /**
       * Uses the typed merge when possible; any other Message type goes to the reflective merge in
       * the superclass.
       */
      public QueryEvents.Builder mergeFrom(Message other) {
         if (other instanceof QueryEvents) {
            return this.mergeFrom((QueryEvents)other);
         } else {
            super.mergeFrom(other);
            return this;
         }
      }

      /**
       * Only fields that differ from their defaults overwrite this builder, so a merge can never
       * reset a field to zero or false. Example: with this offset at 7, merging an offset of 0
       * leaves 7, while merging an offset of 3 gives 3.
       */
      public QueryEvents.Builder mergeFrom(QueryEvents other) {
         if (other == QueryEvents.getDefaultInstance()) {
            return this;
         } else {
            // Tests the raw number against 0, not against the enum constant used in writeTo.
            if (other.type_ != 0) {
               this.setTypeValue(other.getTypeValue());
            }

            if (other.getOffset() != 0L) {
               this.setOffset(other.getOffset());
            }

            if (other.getCount() != 0) {
               this.setCount(other.getCount());
            }

            if (other.getChatId() != 0L) {
               this.setChatId(other.getChatId());
            }

            if (other.getCorpId() != 0L) {
               this.setCorpId(other.getCorpId());
            }

            if (other.getForward()) {
               this.setForward(other.getForward());
            }

            // Unknown fields are combined with the ones already held, not replaced.
            this.mergeUnknownFields(other.getUnknownFields());
            this.onChanged();
            return this;
         }
      }

      public final boolean isInitialized() {
         return true;
      }

      /**
       * Reads tags in a loop until tag 0 ends the input or parseUnknownField reports an end-group
       * tag. When a field appears more than once, the last value read wins. A null registry is
       * rejected up front.
       */
      public QueryEvents.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         if (extensionRegistry == null) {
            throw new NullPointerException();
         } else {
            boolean done = false;

            while(!done) {
               try {
                  try {
                     int tag = input.readTag();
                     switch(tag) {
                     // A tag of 0 is returned at end of input, which stops the loop.
                     case 0:
                        done = true;
                        break;
                     case 8:
                        // readEnum keeps the number even when EventType has no constant for it.
                        this.type_ = input.readEnum();
                        break;
                     // Tags 16, 24, 32, 40 and 48 are fields 2 to 6 with varint wire type, e.g. (2
                     // << 3) | 0 = 16.
                     case 16:
                        this.offset_ = input.readInt64();
                        break;
                     case 24:
                        this.count_ = input.readInt32();
                        break;
                     case 32:
                        this.chatId_ = input.readInt64();
                        break;
                     case 40:
                        this.corpId_ = input.readInt64();
                        break;
                     case 48:
                        this.forward_ = input.readBool();
                        break;
                     // Any other tag, including a known field number with an unexpected wire type
                     // such as tag 17 for field 2, is kept in the unknown fields.
                     default:
                        if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                           done = true;
                        }
                     }
                  } catch (InvalidProtocolBufferException e) {
                     // If a plain IOException was wrapped inside the protobuf exception, it is
                     // rethrown unwrapped.
                     throw e.unwrapIOException();
                  }
               } catch (Throwable e) {
                  // Calls onChanged before rethrowing, so the fields read so far are flagged as
                  // changed even when parsing fails. PARSER relies on this state when it calls
                  // buildPartial in its catch blocks.
                  this.onChanged();
                  throw e;
               }
            }

            this.onChanged();
            return this;
         }
      }

      public int getTypeValue() {
         return this.type_;
      }

      /**
       * Accepts any int without checking it; getType then reports UNRECOGNIZED for numbers without
       * a matching constant.
       */
      public QueryEvents.Builder setTypeValue(int value) {
         this.type_ = value;
         this.onChanged();
         return this;
      }

      public EventType getType() {
         EventType result = EventType.valueOf(this.type_);
         return result == null ? EventType.UNRECOGNIZED : result;
      }

      /**
       * Stores only the enum's number, the same form that parsing produces.
       */
      public QueryEvents.Builder setType(EventType value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.type_ = value.getNumber();
            this.onChanged();
            return this;
         }
      }

      /**
       * Resets to 0, the number that mergeFrom and the constructors treat as unset.
       */
      public QueryEvents.Builder clearType() {
         this.type_ = 0;
         this.onChanged();
         return this;
      }

      public long getOffset() {
         return this.offset_;
      }

      public QueryEvents.Builder setOffset(long value) {
         this.offset_ = value;
         this.onChanged();
         return this;
      }

      /**
       * Each clear method restores the value that writeTo skips, so a cleared field is left out of
       * the output.
       */
      public QueryEvents.Builder clearOffset() {
         this.offset_ = 0L;
         this.onChanged();
         return this;
      }

      public int getCount() {
         return this.count_;
      }

      public QueryEvents.Builder setCount(int value) {
         this.count_ = value;
         this.onChanged();
         return this;
      }

      public QueryEvents.Builder clearCount() {
         this.count_ = 0;
         this.onChanged();
         return this;
      }

      public long getChatId() {
         return this.chatId_;
      }

      public QueryEvents.Builder setChatId(long value) {
         this.chatId_ = value;
         this.onChanged();
         return this;
      }

      public QueryEvents.Builder clearChatId() {
         this.chatId_ = 0L;
         this.onChanged();
         return this;
      }

      public long getCorpId() {
         return this.corpId_;
      }

      public QueryEvents.Builder setCorpId(long value) {
         this.corpId_ = value;
         this.onChanged();
         return this;
      }

      public QueryEvents.Builder clearCorpId() {
         this.corpId_ = 0L;
         this.onChanged();
         return this;
      }

      public boolean getForward() {
         return this.forward_;
      }

      /**
       * Setting false has the same effect as clearForward, because false is the default and
       * writeTo omits it.
       */
      public QueryEvents.Builder setForward(boolean value) {
         this.forward_ = value;
         this.onChanged();
         return this;
      }

      public QueryEvents.Builder clearForward() {
         this.forward_ = false;
         this.onChanged();
         return this;
      }

      /**
       * Replaces every unknown field held so far, whereas mergeUnknownFields below adds to them.
       */
      public final QueryEvents.Builder setUnknownFields(final UnknownFieldSet unknownFields) {
         return super.setUnknownFields(unknownFields);
      }

      public final QueryEvents.Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
         return super.mergeUnknownFields(unknownFields);
      }
   }
}
