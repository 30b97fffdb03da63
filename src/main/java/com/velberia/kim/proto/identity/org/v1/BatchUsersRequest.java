/*
 * Holds a request message with a repeated list of 64-bit user ids (field 1) and a single 64-bit
 * corp id (field 2), and converts it to and from the protocol buffers wire format. The message is
 * read-only once built: the nested Builder collects values, and buildPartial hands its list to a
 * new message. Parsing always runs through PARSER, which fills a Builder through its stream
 * mergeFrom. Serialization must size the message before writing, because writeTo needs the packed
 * list length that getSerializedSize caches.
 */
package com.velberia.kim.proto.identity.org.v1;

import com.google.protobuf.AbstractMessageLite;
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
import java.util.Collections;
import java.util.List;

public final class BatchUsersRequest extends GeneratedMessageV3 implements BatchUsersRequestOrBuilder {
   private static final long serialVersionUID = 0L;
   public static final int USER_IDS_FIELD_NUMBER = 1;
   private Internal.LongList userIds_;
   /**
    * Byte length of the packed user id payload, without tag or length prefix; -1 until
    * getSerializedSize fills it in, and writeTo relies on it being filled.
    */
   private int userIdsMemoizedSerializedSize;
   public static final int CORP_ID_FIELD_NUMBER = 2;
   private long corpId_;
   /**
    * Cached result of isInitialized: -1 means not yet computed and 1 means initialized.
    */
   private byte memoizedIsInitialized;
   private static final BatchUsersRequest DEFAULT_INSTANCE = new BatchUsersRequest();
   /**
    * Any parse failure, including a plain IOException, is rethrown as
    * InvalidProtocolBufferException carrying whatever was read so far, so callers can inspect the
    * partial message.
    */
   private static final Parser<BatchUsersRequest> PARSER = new AbstractParser<BatchUsersRequest>() {
      public BatchUsersRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         BatchUsersRequest.Builder builder = BatchUsersRequest.newBuilder();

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

   private BatchUsersRequest(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
      this.userIdsMemoizedSerializedSize = -1;
      this.memoizedIsInitialized = -1;
   }

   /**
    * Sets up the empty default state that DEFAULT_INSTANCE and newInstance use.
    */
   private BatchUsersRequest() {
      this.userIdsMemoizedSerializedSize = -1;
      this.memoizedIsInitialized = -1;
      this.userIds_ = emptyLongList();
   }

   protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
      return new BatchUsersRequest();
   }

   public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
   }

   public static final Descriptors.Descriptor getDescriptor() {
      return ClientType.internal_static_identity_org_v1_BatchUsersRequest_descriptor;
   }

   protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      return ClientType.internal_static_identity_org_v1_BatchUsersRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(BatchUsersRequest.class, Builder.class);
   }

   public List<Long> getUserIdsList() {
      return this.userIds_;
   }

   public int getUserIdsCount() {
      return this.userIds_.size();
   }

   public long getUserIds(int index) {
      return this.userIds_.getLong(index);
   }

   public long getCorpId() {
      return this.corpId_;
   }

   /**
    * Neither field is required, so the first call records 1 and returns true, and later calls
    * return the cached value.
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
    * getSerializedSize must run first: it stores the packed payload length written after tag 10;
    * skipping it would write the initial -1 as the length and break the output.
    */
   public void writeTo(CodedOutputStream output) throws IOException {
      this.getSerializedSize();
      if (this.getUserIdsList().size() > 0) {
         // Tag 10 is field 1 with wire type 2, (1 << 3) | 2, so all ids go out as one
         // length-prefixed packed block rather than one tag per id.
         output.writeUInt32NoTag(10);
         output.writeUInt32NoTag(this.userIdsMemoizedSerializedSize);
      }

      int i;
      for(i = 0; i < this.userIds_.size(); ++i) {
         output.writeInt64NoTag(this.userIds_.getLong(i));
      }

      // A zero corp id is not written, so after a round trip zero and unset look the same.
      if (this.corpId_ != 0L) {
         output.writeInt64(2, this.corpId_);
      }

      this.getUnknownFields().writeTo(output);
   }

   /**
    * The total is cached in memoizedSize; this is sound because a built message's fields do not
    * change.
    */
   public int getSerializedSize() {
      int size = this.memoizedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;

         int dataSize = 0;
         // Each id is a varint, so its size depends on its value: 5 takes 1 byte, 300 takes 2, and
         // any negative id takes 10.
         for(int i = 0; i < this.userIds_.size(); ++i) {
            dataSize += CodedOutputStream.computeInt64SizeNoTag(this.userIds_.getLong(i));
         }

         size += dataSize;
         if (!this.getUserIdsList().isEmpty()) {
            // Adds one byte for tag 10 plus the varint length prefix. For ids [5, 300] the payload
            // is 3 bytes, so field 1 costs 1 + 1 + 3 = 5 bytes; with corp id 7 adding 2 more, the
            // total is 7.
            size = size + 1 + CodedOutputStream.computeInt32SizeNoTag(dataSize);
         }

         // packed payload length, written before the elements in writeTo
         this.userIdsMemoizedSerializedSize = dataSize;
         if (this.corpId_ != 0L) {
            size += CodedOutputStream.computeInt64Size(2, this.corpId_);
         }

         size += this.getUnknownFields().getSerializedSize();
         this.memoizedSize = size;
         return size;
      }
   }

   /**
    * Two requests are equal when their id lists match in order, their corp ids match, and their
    * unknown fields match; any other type is left to the superclass.
    */
   public boolean equals(Object obj) {
      if (obj == this) {
         return true;
      } else if (!(obj instanceof BatchUsersRequest)) {
         return super.equals(obj);
      } else {
         BatchUsersRequest other = (BatchUsersRequest)obj;
         if (!this.getUserIdsList().equals(other.getUserIdsList())) {
            return false;
         } else if (this.getCorpId() != other.getCorpId()) {
            return false;
         } else {
            return this.getUnknownFields().equals(other.getUnknownFields());
         }
      }
   }

   /**
    * A stored hash of 0 counts as not computed, so a hash that really comes out as 0 is
    * recalculated on every call.
    */
   public int hashCode() {
      if (this.memoizedHashCode != 0) {
         return this.memoizedHashCode;
      } else {
         int hash = 41;
         hash = 19 * hash + getDescriptor().hashCode();
         // Field 1 is mixed in only when the list has ids, while the corp id is always mixed in,
         // even when it is zero.
         if (this.getUserIdsCount() > 0) {
            hash = 37 * hash + 1;
            hash = 53 * hash + this.getUserIdsList().hashCode();
         }

         hash = 37 * hash + 2;
         hash = 53 * hash + Internal.hashLong(this.getCorpId());
         hash = 29 * hash + this.getUnknownFields().hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }
   }

   public static BatchUsersRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static BatchUsersRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static BatchUsersRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static BatchUsersRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static BatchUsersRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static BatchUsersRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   /**
    * The stream and CodedInputStream overloads go through parseWithIOException, so I/O failures
    * reach the caller as IOException rather than being wrapped.
    */
   public static BatchUsersRequest parseFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static BatchUsersRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   /**
    * Reads a varint length prefix first and parses only that many bytes, so several messages can
    * share one stream.
    */
   public static BatchUsersRequest parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
   }

   public static BatchUsersRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
   }

   public static BatchUsersRequest parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static BatchUsersRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   public Builder newBuilderForType() {
      return newBuilder();
   }

   public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
   }

   public static Builder newBuilder(BatchUsersRequest prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
   }

   public Builder toBuilder() {
      // The default instance has nothing to copy, so it gets a fresh builder; any other message is
      // merged into a new builder.
      return this == DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeFrom(this);
   }

   /**
    * A builder created with a parent reports its changes to that parent through onChanged.
    */
   protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
   }

   public static BatchUsersRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser<BatchUsersRequest> parser() {
      return PARSER;
   }

   public Parser<BatchUsersRequest> getParserForType() {
      return PARSER;
   }

   public BatchUsersRequest getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

   public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements BatchUsersRequestOrBuilder {
      /**
       * Bit 1 is set while userIds_ is this builder's own mutable copy; when it is clear, the list
       * may be shared with a built message and must be copied before any write.
       */
      private int bitField0_;
      private Internal.LongList userIds_;
      private long corpId_;

      public static final Descriptors.Descriptor getDescriptor() {
         return ClientType.internal_static_identity_org_v1_BatchUsersRequest_descriptor;
      }

      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return ClientType.internal_static_identity_org_v1_BatchUsersRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(BatchUsersRequest.class, Builder.class);
      }

      private Builder() {
         this.userIds_ = emptyLongList();
      }

      private Builder(GeneratedMessageV3.BuilderParent parent) {
         super(parent);
         this.userIds_ = emptyLongList();
      }

      public Builder clear() {
         super.clear();
         this.userIds_ = emptyLongList();
         // -2 is ~1, so this clears only the ownership bit for userIds_.
         this.bitField0_ &= -2;
         this.corpId_ = 0L;
         return this;
      }

      public Descriptors.Descriptor getDescriptorForType() {
         return ClientType.internal_static_identity_org_v1_BatchUsersRequest_descriptor;
      }

      public BatchUsersRequest getDefaultInstanceForType() {
         return BatchUsersRequest.getDefaultInstance();
      }

      public BatchUsersRequest build() {
         BatchUsersRequest result = this.buildPartial();
         // isInitialized always returns true here, so this check never throws and build returns
         // the same result as buildPartial.
         if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
         } else {
            return result;
         }
      }

      public BatchUsersRequest buildPartial() {
         BatchUsersRequest result = new BatchUsersRequest(this);
         // Freezes the owned list and clears the bit, so the new message and this builder share
         // one unmodifiable list, and the builder's next write makes a fresh copy.
         if ((this.bitField0_ & 1) != 0) {
            this.userIds_.makeImmutable();
            this.bitField0_ &= -2;
         }

         result.userIds_ = this.userIds_;
         result.corpId_ = this.corpId_;
         this.onBuilt();
         return result;
      }

      public Builder clone() {
         return super.clone();
      }

      public Builder setField(Descriptors.FieldDescriptor field, Object value) {
         return super.setField(field, value);
      }

      public Builder clearField(Descriptors.FieldDescriptor field) {
         return super.clearField(field);
      }

      public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
         return super.clearOneof(oneof);
      }

      public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
         return super.setRepeatedField(field, index, value);
      }

      public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
         return super.addRepeatedField(field, value);
      }

      public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
         return super.setUnknownFields(unknownFields);
      }

      public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
         return super.mergeUnknownFields(unknownFields);
      }

      /**
       * A message of any other type falls back to the superclass merge, which works field by field
       * through descriptors.
       */
      public Builder mergeFrom(Message other) {
         if (other instanceof BatchUsersRequest) {
            return this.mergeFrom((BatchUsersRequest)other);
         } else {
            super.mergeFrom(other);
            return this;
         }
      }

      public Builder mergeFrom(BatchUsersRequest other) {
         // Merging the default instance changes nothing, so it returns early, without calling
         // onChanged.
         if (other == BatchUsersRequest.getDefaultInstance()) {
            return this;
         } else {
            if (!other.userIds_.isEmpty()) {
               // When this builder has no ids, it takes the other list without copying and clears
               // the ownership bit, so later edits copy it first rather than changing the other
               // message.
               if (this.userIds_.isEmpty()) {
                  this.userIds_ = other.userIds_;
                  this.bitField0_ &= -2;
               } else {
                  this.ensureUserIdsIsMutable();
                  // Repeated ids are appended, not replaced: merging [3] into [1, 2] gives [1, 2,
                  // 3].
                  this.userIds_.addAll(other.userIds_);
               }

               this.onChanged();
            }

            // Only a non-zero corp id overwrites the current one, so merging cannot reset the corp
            // id to zero.
            if (other.getCorpId() != 0L) {
               this.setCorpId(other.getCorpId());
            }

            this.mergeUnknownFields(other.getUnknownFields());
            this.onChanged();
            return this;
         }
      }

      public final boolean isInitialized() {
         return true;
      }

      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         // The registry is not used by these fields but must not be null.
         if (extensionRegistry == null) {
            throw new NullPointerException();
         } else {
            boolean done = false;

            try {
               while(!done) {
                  int tag = input.readTag();
                  long v;
                  int limit;
                  switch(tag) {
                  // Tag 0 means the input has ended.
                  case 0:
                     done = true;
                     break;
                  // Tag 8 is field 1 as a single unpacked varint; both encodings append to the
                  // same list, so one input may mix them.
                  case 8:
                     v = input.readInt64();
                     this.ensureUserIdsIsMutable();
                     this.userIds_.addLong(v);
                     break;
                  case 10:
                     // packed encoding of user ids
                     limit = input.pushLimit(input.readRawVarint32());
                     this.ensureUserIdsIsMutable();

                     while(input.getBytesUntilLimit() > 0) {
                        this.userIds_.addLong(input.readInt64());
                     }

                     // Restores the outer limit so the following fields are read from the rest of
                     // the input.
                     input.popLimit(limit);
                     break;
                  // Tag 16 is field 2 as a varint; if it appears more than once, the last value
                  // wins.
                  case 16:
                     this.corpId_ = input.readInt64();
                     break;
                  default:
                     // Unknown tags are kept so they can be written out again; a false return,
                     // such as at an end-group tag, stops the loop.
                     if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                        done = true;
                     }
                  }
               }
            } catch (InvalidProtocolBufferException e) {
               throw e.unwrapIOException();
            } finally {
               // Runs even when parsing fails, so parent builders learn about the ids and corp id
               // that were already merged.
               this.onChanged();
            }

            return this;
         }
      }

      private void ensureUserIdsIsMutable() {
         if ((this.bitField0_ & 1) == 0) {
            // Copies before the first write so that a list shared with a built message or another
            // builder is never changed.
            this.userIds_ = mutableCopy(this.userIds_);
            this.bitField0_ |= 1;
         }

      }

      public List<Long> getUserIdsList() {
         // An owned list is wrapped so callers cannot change builder state behind onChanged; an
         // unowned list is returned as it is.
         return (this.bitField0_ & 1) != 0 ? Collections.unmodifiableList(this.userIds_) : this.userIds_;
      }

      public int getUserIdsCount() {
         return this.userIds_.size();
      }

      public long getUserIds(int index) {
         return this.userIds_.getLong(index);
      }

      /**
       * Replaces the id at an existing position; it does not grow the list.
       */
      public Builder setUserIds(int index, long value) {
         this.ensureUserIdsIsMutable();
         this.userIds_.setLong(index, value);
         this.onChanged();
         return this;
      }

      public Builder addUserIds(long value) {
         this.ensureUserIdsIsMutable();
         this.userIds_.addLong(value);
         this.onChanged();
         return this;
      }

      public Builder addAllUserIds(Iterable<? extends Long> values) {
         this.ensureUserIdsIsMutable();
         // Appends each value to the owned list.
         AbstractMessageLite.Builder.addAll(values, this.userIds_);
         this.onChanged();
         return this;
      }

      public Builder clearUserIds() {
         // Drops the list instead of emptying it, since it may be shared with a built message.
         this.userIds_ = emptyLongList();
         this.bitField0_ &= -2;
         this.onChanged();
         return this;
      }

      public long getCorpId() {
         return this.corpId_;
      }

      public Builder setCorpId(long value) {
         this.corpId_ = value;
         this.onChanged();
         return this;
      }

      public Builder clearCorpId() {
         this.corpId_ = 0L;
         this.onChanged();
         return this;
      }
   }
}
