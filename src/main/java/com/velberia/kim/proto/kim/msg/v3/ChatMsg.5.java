package com.velberia.kim.proto.kim.msg.v3;

import com.velberia.kim.proto.kim.user.v3.Identity;
import com.velberia.kim.proto.kim.user.v3.IdentityOrBuilder;

/**
 * Immutable message built through Builder. Scalar fields default to 0 or false, string fields to
 * the empty string, and unset sub-messages read as their default instances.
 */
public final class ChatMsg extends com.google.protobuf.GeneratedMessageV3
        implements ChatMsgOrBuilder {

    private long chatId_;

    private long ctime_;

    private boolean invisible_;

    private boolean isReply_;

    private long msgId_;

    private MsgStatus msgStatus_;

    private long msgVersion_;

    private long pos_;

    private RecallInfo recallInfo_;

    private boolean recall_;

    private ReplyMsg replyMsg_;

    private Identity senderIdentity_;

    private long seq_;

    private Streaming streaming_;

    private TextMsg textMsg_;

    private VideoMsg videoMsg_;

    private VoiceMsg voiceMsg_;

    /**
     * Declared as Object so it can keep whichever of String or ByteString was last produced. It is
     * volatile so a cached conversion written by one thread is seen whole by another.
     */
    private volatile java.lang.Object msgType_;

    private volatile java.lang.Object sender_;

    private java.util.List<Notice> notices_;

    /**
     * Mutable builder for ChatMsg. Getters never return null: an unset sub-message yields its
     * default instance and notices yields an empty list.
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
            ChatMsgOrBuilder {
        private java.lang.Object msgType_ = "";

        private java.lang.Object sender_ = "";

        /**
         * This starts as the shared immutable empty list. Any mutation must go through
         * ensureNoticesIsMutable first, or add and remove would throw
         * UnsupportedOperationException.
         */
        private java.util.List<Notice> notices_ =
                java.util.Collections.emptyList();

        private com.google.protobuf.RepeatedFieldBuilderV3<
                Notice, Notice.Builder, NoticeOrBuilder> noticesBuilder_;

        private MsgStatus msgStatus_;

        /**
         * Each sub-message has two stores, a plain field and a nested field builder. While the
         * builder is non-null it owns the value and the plain field is ignored, so every accessor
         * checks the builder first.
         */
        private com.google.protobuf.SingleFieldBuilderV3<
                MsgStatus, MsgStatus.Builder, MsgStatusOrBuilder> msgStatusBuilder_;

        private Streaming streaming_;

        private com.google.protobuf.SingleFieldBuilderV3<
                Streaming, Streaming.Builder, StreamingOrBuilder> streamingBuilder_;

        private TextMsg textMsg_;

        private com.google.protobuf.SingleFieldBuilderV3<
                TextMsg, TextMsg.Builder, TextMsgOrBuilder> textMsgBuilder_;

        private VideoMsg videoMsg_;

        private com.google.protobuf.SingleFieldBuilderV3<
                VideoMsg, VideoMsg.Builder, VideoMsgOrBuilder> videoMsgBuilder_;

        private RecallInfo recallInfo_;

        private com.google.protobuf.SingleFieldBuilderV3<
                RecallInfo, RecallInfo.Builder, RecallInfoOrBuilder> recallInfoBuilder_;

        private VoiceMsg voiceMsg_;

        private com.google.protobuf.SingleFieldBuilderV3<
                VoiceMsg, VoiceMsg.Builder, VoiceMsgOrBuilder> voiceMsgBuilder_;

        private ReplyMsg replyMsg_;

        private com.google.protobuf.SingleFieldBuilderV3<
                ReplyMsg, ReplyMsg.Builder, ReplyMsgOrBuilder> replyMsgBuilder_;

        private Identity senderIdentity_;

        private com.google.protobuf.SingleFieldBuilderV3<
                Identity, Identity.Builder, IdentityOrBuilder> senderIdentityBuilder_;

        private long chatId_;

        private long ctime_;

        private boolean invisible_;

        private boolean isReply_;

        private long msgId_;

        private long msgVersion_;

        private long pos_;

        private boolean recall_;

        private long seq_;

        @Override
        public MsgStatus getMsgStatus() {
            if (msgStatusBuilder_ == null) {
                // An unset sub-message reads as the shared default instance, never null. A caller
                // therefore cannot tell "unset" from "set to default" through this getter.
                return msgStatus_ == null ? MsgStatus.getDefaultInstance() : msgStatus_;
            } else {
                return msgStatusBuilder_.getMessage();
            }
        }

        @Override
        public MsgStatusOrBuilder getMsgStatusOrBuilder() {
            if (msgStatusBuilder_ != null) {
                return msgStatusBuilder_.getMessageOrBuilder();
            } else {
                return msgStatus_ == null ? MsgStatus.getDefaultInstance() : msgStatus_;
            }
        }

        @Override
        public java.lang.String getMsgType() {
            java.lang.Object ref = msgType_;
            // The field holds either a String or a ByteString. Once it is read as text, the
            // decoded String replaces the bytes, so later calls skip the UTF-8 decoding.
            if (!(ref instanceof java.lang.String)) {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                java.lang.String s = bs.toStringUtf8();
                msgType_ = s;
                return s;
            } else {
                return (java.lang.String) ref;
            }

        }

        @Override
        public com.google.protobuf.ByteString getMsgTypeBytes() {
            java.lang.Object ref = msgType_;
            // This is the mirror of getMsgType: the UTF-8 bytes replace the String, so repeated
            // serialisation does not re-encode the text. The field switches between its two forms
            // on each alternating call.
            if (ref instanceof String) {
                com.google.protobuf.ByteString b = com.google.protobuf.ByteString.copyFromUtf8((java.lang.String) ref);
                msgType_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        @Override
        public Notice getNotices(int index) {
            if (noticesBuilder_ == null) {
                return notices_.get(index);

            } else {
                return noticesBuilder_.getMessage(index);
            }
        }

        @Override
        public int getNoticesCount() {
            if (noticesBuilder_ == null) {
                return notices_.size();
            } else {
                return noticesBuilder_.getCount();
            }
        }

        @Override
        public java.util.List<Notice> getNoticesList() {
            if (noticesBuilder_ == null) {
                // The list is wrapped so callers cannot change the builder's notices through the
                // returned list.
                return java.util.Collections.unmodifiableList(notices_);
            } else {
                return noticesBuilder_.getMessageList();
            }
        }

        @Override
        public NoticeOrBuilder getNoticesOrBuilder(int index) {
            if (noticesBuilder_ == null) {
                return notices_.get(index);
            } else {
                return noticesBuilder_.getMessageOrBuilder(index);
            }
        }

        @Override
        public java.util.List<? extends NoticeOrBuilder> getNoticesOrBuilderList() {
            if (noticesBuilder_ != null) {
                return noticesBuilder_.getMessageOrBuilderList();
            } else {
                return java.util.Collections.unmodifiableList(notices_);
            }
        }

        @Override
        public RecallInfo getRecallInfo() {
            if (recallInfoBuilder_ == null) {
                return recallInfo_ == null ? RecallInfo.getDefaultInstance() : recallInfo_;
            } else {
                return recallInfoBuilder_.getMessage();
            }
        }

        @Override
        public RecallInfoOrBuilder getRecallInfoOrBuilder() {
            if (recallInfoBuilder_ != null) {
                return recallInfoBuilder_.getMessageOrBuilder();
            } else {
                return recallInfo_ == null ? RecallInfo.getDefaultInstance() : recallInfo_;
            }
        }

        @Override
        public ReplyMsg getReplyMsg() {
            if (replyMsgBuilder_ == null) {
                return replyMsg_ == null ? ReplyMsg.getDefaultInstance() : replyMsg_;
            } else {
                return replyMsgBuilder_.getMessage();
            }
        }

        @Override
        public ReplyMsgOrBuilder getReplyMsgOrBuilder() {
            if (replyMsgBuilder_ != null) {
                return replyMsgBuilder_.getMessageOrBuilder();
            } else {
                return replyMsg_ == null ? ReplyMsg.getDefaultInstance() : replyMsg_;
            }
        }

        @Override
        public java.lang.String getSender() {
            java.lang.Object ref = sender_;
            if (!(ref instanceof java.lang.String)) {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                java.lang.String s = bs.toStringUtf8();
                sender_ = s;
                return s;
            } else {
                return (java.lang.String) ref;
            }

        }

        @Override
        public com.google.protobuf.ByteString getSenderBytes() {
            java.lang.Object ref = sender_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b = com.google.protobuf.ByteString.copyFromUtf8((java.lang.String) ref);
                sender_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        @Override
        public Identity getSenderIdentity() {
            if (senderIdentityBuilder_ == null) {
                return senderIdentity_ == null ? Identity.getDefaultInstance() : senderIdentity_;
            } else {
                return senderIdentityBuilder_.getMessage();
            }
        }

        @Override
        public IdentityOrBuilder getSenderIdentityOrBuilder() {
            if (senderIdentityBuilder_ != null) {
                return senderIdentityBuilder_.getMessageOrBuilder();
            } else {
                return senderIdentity_ == null ? Identity.getDefaultInstance() : senderIdentity_;
            }
        }

        @Override
        public Streaming getStreaming() {
            if (streamingBuilder_ == null) {
                return streaming_ == null ? Streaming.getDefaultInstance() : streaming_;
            } else {
                return streamingBuilder_.getMessage();
            }
        }

        @Override
        public StreamingOrBuilder getStreamingOrBuilder() {
            if (streamingBuilder_ != null) {
                return streamingBuilder_.getMessageOrBuilder();
            } else {
                return streaming_ == null ? Streaming.getDefaultInstance() : streaming_;
            }
        }

        @Override
        public TextMsg getTextMsg() {
            if (textMsgBuilder_ == null) {
                return textMsg_ == null ? TextMsg.getDefaultInstance() : textMsg_;
            } else {
                return textMsgBuilder_.getMessage();
            }
        }

        @Override
        public TextMsgOrBuilder getTextMsgOrBuilder() {
            if (textMsgBuilder_ != null) {
                return textMsgBuilder_.getMessageOrBuilder();
            } else {
                return textMsg_ == null ? TextMsg.getDefaultInstance() : textMsg_;
            }
        }

        @Override
        public VideoMsg getVideoMsg() {
            if (videoMsgBuilder_ == null) {
                return videoMsg_ == null ? VideoMsg.getDefaultInstance() : videoMsg_;
            } else {
                return videoMsgBuilder_.getMessage();
            }
        }

        @Override
        public VideoMsgOrBuilder getVideoMsgOrBuilder() {
            if (videoMsgBuilder_ != null) {
                return videoMsgBuilder_.getMessageOrBuilder();
            } else {
                return videoMsg_ == null ? VideoMsg.getDefaultInstance() : videoMsg_;
            }
        }

        @Override
        public VoiceMsg getVoiceMsg() {
            if (voiceMsgBuilder_ == null) {
                return voiceMsg_ == null ? VoiceMsg.getDefaultInstance() : voiceMsg_;
            } else {
                return voiceMsgBuilder_.getMessage();
            }
        }

        @Override
        public VoiceMsgOrBuilder getVoiceMsgOrBuilder() {
            if (voiceMsgBuilder_ != null) {
                return voiceMsgBuilder_.getMessageOrBuilder();
            } else {
                return voiceMsg_ == null ? VoiceMsg.getDefaultInstance() : voiceMsg_;
            }
        }

        public Builder removeNotices(int index) {
            if (noticesBuilder_ == null) {
                // This must come before remove, because notices_ may still be the immutable empty
                // list. An index outside 0 to count minus 1 throws IndexOutOfBoundsException.
                ensureNoticesIsMutable();
                notices_.remove(index);
                onChanged();
            } else {
                noticesBuilder_.remove(index);
            }
            return this;
        }

        public Builder setChatId(long value) {

            // No validation is done: any long, including zero (the proto3 default), is stored as
            // given. onChanged lets an enclosing builder know that its cached child message is
            // stale.
            chatId_ = value;
            onChanged();
            return this;
        }

        public Builder setCtime(long value) {

            ctime_ = value;
            onChanged();
            return this;
        }

        public Builder setInvisible(boolean value) {

            invisible_ = value;
            onChanged();
            return this;
        }

        public Builder setIsReply(boolean value) {

            isReply_ = value;
            onChanged();
            return this;
        }

        public Builder setMsgId(long value) {

            msgId_ = value;
            onChanged();
            return this;
        }

        public Builder setMsgVersion(long value) {

            msgVersion_ = value;
            onChanged();
            return this;
        }

        public Builder setPos(long value) {

            pos_ = value;
            onChanged();
            return this;
        }

        /**
         * A false value equals the proto3 default for a bool field.
         */
        public Builder setRecall(boolean value) {

            recall_ = value;
            onChanged();
            return this;
        }

        public Builder setSeq(long value) {

            seq_ = value;
            onChanged();
            return this;
        }

        /**
         * The constructor is private, so builders are created only from within this class.
         */
        private Builder() {

        }

        public Builder addNotices(Notice value) {
            if (noticesBuilder_ == null) {
                // A null element is rejected here so the list never holds null entries. In the
                // else branch, null handling is left to the field builder.
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureNoticesIsMutable();
                notices_.add(value);
                onChanged();
            } else {
                noticesBuilder_.addMessage(value);
            }
            return this;
        }

        @Override
        public Builder addRepeatedField(
                com.google.protobuf.Descriptors.FieldDescriptor field,
                Object value) {
            // This delegates unchanged to the reflective path of the base builder, which resolves
            // the field from its descriptor.
            return super.addRepeatedField(field, value);
        }

        @Override
        public ChatMsg build() {
            // buildPartial produces the message without the check. Only this path throws when
            // isInitialized fails.
            ChatMsg result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }
    }

}
