package com.velberia.kim.proto.kim.msg.v3;

import com.google.protobuf.Descriptors;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.velberia.kim.proto.kim.user.v3.Identity;
import com.velberia.kim.proto.kim.user.v3.IdentityOrBuilder;
import java.util.List;

// 消息
public final class ChatMsg extends
        com.google.protobuf.GeneratedMessageV3 implements
        ChatMsgOrBuilder {

    /**
     * Message-typed fields stay null when unset. Scalar fields use the Java defaults of zero and
     * false.
     */
    private AiExtAttrs aiExtAttrs_;
    private AppCustomizeMsg appCustomizeMsg_;
    private CardMsg cardMsg_;
    private long chatId_;
    private long ctime_;
    private CustomizeMsg customizeMsg_;
    private DeleteInfo delete_;
    private Elements elementMsg_;
    private FileMsg fileMsg_;
    private ImageMsg imgMsg_;
    private boolean invisible_;
    private boolean isReply_;
    private MergeForwardMsg mfMsg_;
    private MsgConfig msgConfig_;
    private long msgId_;
    private MsgReply msgReply_;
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
     * These four fields are declared as Object, not String, in the same way as msgType_ in the
     * builder, which starts as an empty string.
     */
    private volatile Object msgType_;
    private volatile Object cid_;
    private volatile Object sender_;
    private volatile Object extra_;
    private List<Notice> notices_;

    /**
     * Builds ChatMsg values field by field. Each nested message field is held either as a plain
     * value or through its SingleFieldBuilderV3, never both in effect at once, and buildPartial
     * prefers the builder when it is present.
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
            ChatMsgOrBuilder {
        // bit 0: notices_ is a mutable copy owned by this builder
        private int bitField0_;

        private long chatId_;
        private Object msgType_ = "";
        private long msgId_;
        private long seq_;
        private long pos_;
        private long ctime_;
        private boolean recall_;
        private RecallInfo recallInfo_;
        private TextMsg textMsg_;
        private FileMsg fileMsg_;
        private ReplyMsg replyMsg_;
        private ImageMsg imgMsg_;
        private VoiceMsg voiceMsg_;
        private boolean isReply_;
        private long msgVersion_;
        private boolean invisible_;
        private VideoMsg videoMsg_;
        private MergeForwardMsg mfMsg_;
        private CustomizeMsg customizeMsg_;
        private MsgConfig msgConfig_;
        private CardMsg cardMsg_;
        private MsgStatus msgStatus_;
        private MsgReply msgReply_;
        private AppCustomizeMsg appCustomizeMsg_;
        private SingleFieldBuilderV3<RecallInfo, RecallInfo.Builder, RecallInfoOrBuilder> recallInfoBuilder_;
        private SingleFieldBuilderV3<TextMsg, TextMsg.Builder, TextMsgOrBuilder> textMsgBuilder_;
        private SingleFieldBuilderV3<FileMsg, FileMsg.Builder, FileMsgOrBuilder> fileMsgBuilder_;
        private SingleFieldBuilderV3<ReplyMsg, ReplyMsg.Builder, ReplyMsgOrBuilder> replyMsgBuilder_;
        private SingleFieldBuilderV3<ImageMsg, ImageMsg.Builder, ImageMsgOrBuilder> imgMsgBuilder_;
        private SingleFieldBuilderV3<VideoMsg, VideoMsg.Builder, VideoMsgOrBuilder> videoMsgBuilder_;
        private SingleFieldBuilderV3<MergeForwardMsg, MergeForwardMsg.Builder, MergeForwardMsgOrBuilder> mfMsgBuilder_;
        private SingleFieldBuilderV3<CustomizeMsg, CustomizeMsg.Builder, CustomizeMsgOrBuilder> customizeMsgBuilder_;
        private SingleFieldBuilderV3<MsgConfig, MsgConfig.Builder, MsgConfigOrBuilder> msgConfigBuilder_;
        private SingleFieldBuilderV3<CardMsg, CardMsg.Builder, CardMsgOrBuilder> cardMsgBuilder_;
        private SingleFieldBuilderV3<MsgStatus, MsgStatus.Builder, MsgStatusOrBuilder> msgStatusBuilder_;
        /**
         * Once this repeated-field builder exists, it owns the notice list and notices_ is no
         * longer read by buildPartial.
         */
        private RepeatedFieldBuilderV3<Notice, Notice.Builder, NoticeOrBuilder> noticesBuilder_;
        private SingleFieldBuilderV3<MsgReply, MsgReply.Builder, MsgReplyOrBuilder> msgReplyBuilder_;
        private SingleFieldBuilderV3<AppCustomizeMsg, AppCustomizeMsg.Builder, AppCustomizeMsgOrBuilder> appCustomizeMsgBuilder_;
        private SingleFieldBuilderV3<Streaming, Streaming.Builder, StreamingOrBuilder> streamingBuilder_;
        private SingleFieldBuilderV3<DeleteInfo, DeleteInfo.Builder, DeleteInfoOrBuilder> deleteBuilder_;

        private Streaming streaming_;
        /**
         * Identity comes from the user package rather than the message package, but it is set,
         * cleared and built the same way as the other nested fields.
         */
        private Identity senderIdentity_;
        private com.google.protobuf.SingleFieldBuilderV3<Identity, Identity.Builder, IdentityOrBuilder> senderIdentityBuilder_;
        private DeleteInfo delete_;

        private com.google.protobuf.SingleFieldBuilderV3<AiExtAttrs, AiExtAttrs.Builder, AiExtAttrsOrBuilder> aiExtAttrsBuilder_;

        private AiExtAttrs aiExtAttrs_;


        /**
         * With no field builder, clearing the value is enough, and onChanged reports the change.
         * With a field builder, the builder is dropped as well, so buildPartial falls back to the
         * now-null field and the message leaves this field unset. The other clear methods below
         * follow the same pattern.
         */
        public Builder clearAiExtAttrs() {
            if (aiExtAttrsBuilder_ == null) {
                aiExtAttrs_ = null;
                onChanged();
            } else {
                aiExtAttrs_ = null;
                aiExtAttrsBuilder_ = null;
            }

            return this;
        }

     

        /**
         * Copies every field into a new message without checking that it is complete. Scalars and
         * strings are copied by value or reference, and nested messages as described below.
         */
        @Override
        public ChatMsg buildPartial() {
            ChatMsg result = new ChatMsg(this);
            result.chatId_ = chatId_;
            result.msgType_ = msgType_;
            result.cid_ = cid_;
            result.msgId_ = msgId_;
            result.seq_ = seq_;
            result.pos_ = pos_;
            result.ctime_ = ctime_;
            result.sender_ = sender_;
            result.recall_ = recall_;
            // Each nested message follows the same rule: if its field builder exists, that builder
            // holds the current value and is built now, so edits made through it are kept.
            // Otherwise the plain field is copied as a reference, and null means the field is
            // unset.
            if (recallInfoBuilder_ == null) {
                result.recallInfo_ = recallInfo_;
            } else {
                result.recallInfo_ = recallInfoBuilder_.build();
            }
            result.extra_ = extra_;
            if (textMsgBuilder_ == null) {
                result.textMsg_ = textMsg_;
            } else {
                result.textMsg_ = textMsgBuilder_.build();
            }
            if (fileMsgBuilder_ == null) {
                result.fileMsg_ = fileMsg_;
            } else {
                result.fileMsg_ = fileMsgBuilder_.build();
            }
            if (replyMsgBuilder_ == null) {
                result.replyMsg_ = replyMsg_;
            } else {
                result.replyMsg_ = replyMsgBuilder_.build();
            }
            if (imgMsgBuilder_ == null) {
                result.imgMsg_ = imgMsg_;
            } else {
                result.imgMsg_ = imgMsgBuilder_.build();
            }
            if (voiceMsgBuilder_ == null) {
                result.voiceMsg_ = voiceMsg_;
            } else {
                result.voiceMsg_ = voiceMsgBuilder_.build();
            }
            if (videoMsgBuilder_ == null) {
                result.videoMsg_ = videoMsg_;
            } else {
                result.videoMsg_ = videoMsgBuilder_.build();
            }
            if (mfMsgBuilder_ == null) {
                result.mfMsg_ = mfMsg_;
            } else {
                result.mfMsg_ = mfMsgBuilder_.build();
            }
            if (elementMsgBuilder_ == null) {
                result.elementMsg_ = elementMsg_;
            } else {
                result.elementMsg_ = elementMsgBuilder_.build();
            }
            if (customizeMsgBuilder_ == null) {
                result.customizeMsg_ = customizeMsg_;
            } else {
                result.customizeMsg_ = customizeMsgBuilder_.build();
            }
            result.isReply_ = isReply_;
            if (msgConfigBuilder_ == null) {
                result.msgConfig_ = msgConfig_;
            } else {
                result.msgConfig_ = msgConfigBuilder_.build();
            }
            if (cardMsgBuilder_ == null) {
                result.cardMsg_ = cardMsg_;
            } else {
                result.cardMsg_ = cardMsgBuilder_.build();
            }
            if (msgStatusBuilder_ == null) {
                result.msgStatus_ = msgStatus_;
            } else {
                result.msgStatus_ = msgStatusBuilder_.build();
            }
            // A builder holding its own mutable copy of notices_ (bit 0 set) freezes it here and
            // clears the bit. The built message then shares a read-only list, and the builder must
            // copy it again before the next change. Without this, later adds on the builder would
            // show up inside the message already built.
            if (noticesBuilder_ == null) {
                if (((bitField0_ & 0x00000001) != 0)) {
                    notices_ = java.util.Collections.unmodifiableList(notices_);
                    bitField0_ = (bitField0_ & ~0x00000001);
                }
                result.notices_ = notices_;
            } else {
                result.notices_ = noticesBuilder_.build();
            }
            if (msgReplyBuilder_ == null) {
                result.msgReply_ = msgReply_;
            } else {
                result.msgReply_ = msgReplyBuilder_.build();
            }
            result.invisible_ = invisible_;
            result.msgVersion_ = msgVersion_;
            if (appCustomizeMsgBuilder_ == null) {
                result.appCustomizeMsg_ = appCustomizeMsg_;
            } else {
                result.appCustomizeMsg_ = appCustomizeMsgBuilder_.build();
            }

            if (streamingBuilder_ == null) {
             result.streaming_ = streaming_;
            } else {
             result.streaming_ = streamingBuilder_.build();
            }



            if (aiExtAttrsBuilder_ == null) {
             result.aiExtAttrs_ = aiExtAttrs_;
            } else {
             result.aiExtAttrs_ = aiExtAttrsBuilder_.build();
            }



                if (senderIdentityBuilder_ == null) {
                    result.senderIdentity_ = senderIdentity_;

                } else {


                    result.senderIdentity_ = senderIdentityBuilder_.build();

                }

            if (deleteBuilder_ == null) {
                result.delete_ = delete_;
            } else {
                result.delete_ = deleteBuilder_.build();
            }

                // Runs only after every field has been copied into result, so the builder is
                // marked as built only once the message is fully filled.
                onBuilt();
            return result;
        }


        /**
         * Null is rejected only when no field builder exists. Otherwise the value is handed to the
         * existing builder, so its later edits still apply on top of this value. The other setters
         * below follow the same rule.
         */
        public Builder setAppCustomizeMsg(AppCustomizeMsg value) {
            if (appCustomizeMsgBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                appCustomizeMsg_ = value;
                onChanged();
            } else {
                appCustomizeMsgBuilder_.setMessage(value);
            }

            return this;
        }


        public Builder clearAppCustomizeMsg() {
            if (appCustomizeMsgBuilder_ == null) {
                appCustomizeMsg_ = null;
                onChanged();
            } else {
                appCustomizeMsg_ = null;
                appCustomizeMsgBuilder_ = null;
            }

            return this;
        }

        public Builder clearCustomizeMsg() {
            if (customizeMsgBuilder_ == null) {
                customizeMsg_ = null;
                onChanged();
            } else {
                customizeMsg_ = null;
                customizeMsgBuilder_ = null;
            }

            return this;
        }



        public Builder clearElementMsg() {
            if (elementMsgBuilder_ == null) {
                elementMsg_ = null;
                onChanged();
            } else {
                elementMsg_ = null;
                elementMsgBuilder_ = null;
            }

            return this;
        }


        /**
         * Elements is stored under the name elementMsg, and its builder and field are declared
         * below this method rather than with the other builder fields.
         */
        public Builder setElementMsg(com.velberia.kim.proto.kim.msg.v3.Elements value) {
            if (elementMsgBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                elementMsg_ = value;
                onChanged();
            } else {
                elementMsgBuilder_.setMessage(value);
            }

            return this;
        }

        private com.google.protobuf.SingleFieldBuilderV3<com.velberia.kim.proto.kim.msg.v3.Elements, com.velberia.kim.proto.kim.msg.v3.Elements.Builder, com.velberia.kim.proto.kim.msg.v3.ElementsOrBuilder> elementMsgBuilder_;

        private Elements elementMsg_;

        public Builder clearCardMsg() {
            if (cardMsgBuilder_ == null) {
                cardMsg_ = null;
                onChanged();
            } else {
                cardMsg_ = null;
                cardMsgBuilder_ = null;
            }

            return this;
        }


        public Builder setAiExtAttrs(AiExtAttrs value) {
            if (aiExtAttrsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                aiExtAttrs_ = value;
                onChanged();
            } else {
                aiExtAttrsBuilder_.setMessage(value);
            }

            return this;
        }


        public Builder setCustomizeMsg(CustomizeMsg value) {
            if (customizeMsgBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                customizeMsg_ = value;
                onChanged();
            } else {
                customizeMsgBuilder_.setMessage(value);
            }

            return this;
        }


        public Builder setCardMsg(CardMsg value) {
            if (cardMsgBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                cardMsg_ = value;
                onChanged();
            } else {
                cardMsgBuilder_.setMessage(value);
            }

     
            return this;
        }

  
        /**
         * Overridden only to narrow the return type to ChatMsg.Builder for chaining. The
         * descriptor-driven work is done by the base class.
         */
        @Override
        public ChatMsg.Builder setField(com.google.protobuf.Descriptors.FieldDescriptor field,
                                        Object value) {
                return super.setField(field, value);
        }


        /**
         * Same narrowing of the return type as setField. Clearing by descriptor is left to the
         * base class.
         */
        @Override
        public ChatMsg.Builder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }


        /**
         * A null DeleteInfo throws at once when no field builder exists.
         */
        public ChatMsg.Builder setDelete(DeleteInfo value) {
            if (deleteBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                delete_ = value;
                onChanged();
            } else {
                deleteBuilder_.setMessage(value);
            }

            return this;
        }


        public ChatMsg.Builder clearDelete() {
            if (deleteBuilder_ == null) {
                delete_ = null;
                onChanged();
            } else {
                delete_ = null;
                deleteBuilder_ = null;
            }

            return this;
        }


        public ChatMsg.Builder clearSenderIdentity() {
            if (senderIdentityBuilder_ == null) {
                senderIdentity_ = null;
                onChanged();
            } else {
                senderIdentity_ = null;
                senderIdentityBuilder_ = null;
            }

            return this;
        }


        public ChatMsg.Builder clearMfMsg() {
            if (mfMsgBuilder_ == null) {
                mfMsg_ = null;
                onChanged();
            } else {
                mfMsg_ = null;
                mfMsgBuilder_ = null;
            }

            return this;
        }


        public ChatMsg.Builder clearImgMsg() {
            if (imgMsgBuilder_ == null) {
                imgMsg_ = null;
                onChanged();
            } else {
                imgMsg_ = null;
                imgMsgBuilder_ = null;
            }

            return this;
        }


        public ChatMsg.Builder clearMsgConfig() {
            if (msgConfigBuilder_ == null) {
                msgConfig_ = null;
                onChanged();
            } else {
                msgConfig_ = null;
                msgConfigBuilder_ = null;
            }

            return this;
        }


        public ChatMsg.Builder clearMsgReply() {
            if (msgReplyBuilder_ == null) {
                msgReply_ = null;
                onChanged();
            } else {
                msgReply_ = null;
                msgReplyBuilder_ = null;
            }

            return this;
        }


        public ChatMsg.Builder clearMsgStatus() {
            if (msgStatusBuilder_ == null) {
                msgStatus_ = null;
                onChanged();
            } else {
                msgStatus_ = null;
                msgStatusBuilder_ = null;
            }

            return this;
        }


        public ChatMsg.Builder clearRecallInfo() {
            if (recallInfoBuilder_ == null) {
                recallInfo_ = null;
                onChanged();
            } else {
                recallInfo_ = null;
                recallInfoBuilder_ = null;
            }

            return this;
        }


        public ChatMsg.Builder clearReplyMsg() {
            if (replyMsgBuilder_ == null) {
                replyMsg_ = null;
                onChanged();
            } else {
                replyMsg_ = null;
                replyMsgBuilder_ = null;
            }

            return this;
        }


        public ChatMsg.Builder clearFileMsg() {
            if (fileMsgBuilder_ == null) {
                fileMsg_ = null;
                onChanged();
            } else {
                fileMsg_ = null;
                fileMsgBuilder_ = null;
            }

            return this;
        }


        public ChatMsg.Builder clearStreaming() {
            if (streamingBuilder_ == null) {
                streaming_ = null;
                onChanged();
            } else {
                streaming_ = null;
                streamingBuilder_ = null;
            }

            return this;
        }


        public ChatMsg.Builder clearTextMsg() {
            if (textMsgBuilder_ == null) {
                textMsg_ = null;
                onChanged();
            } else {
                textMsg_ = null;
                textMsgBuilder_ = null;
            }

            return this;
        }


        public ChatMsg.Builder clearVideoMsg() {
            if (videoMsgBuilder_ == null) {
                videoMsg_ = null;
                onChanged();
            } else {
                videoMsg_ = null;
                videoMsgBuilder_ = null;
            }

            return this;
        }


        public ChatMsg.Builder clearVoiceMsg() {
            if (voiceMsgBuilder_ == null) {
                voiceMsg_ = null;
                onChanged();
            } else {
                voiceMsg_ = null;
                voiceMsgBuilder_ = null;
            }

            return this;
        }


        /**
         * Returns the shared default ChatMsg, in which every field holds its default value.
         */
        @Override
        public ChatMsg getDefaultInstanceForType() {
            return ChatMsg.getDefaultInstance();
        }

    }


}
