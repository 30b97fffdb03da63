package com.velberia.kim.proto.kim.msg.v3;

import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.velberia.kim.proto.kim.user.v3.Identity;
import com.velberia.kim.proto.kim.user.v3.IdentityOrBuilder;
import java.util.List;

// Message field storage and the Builder's setters and merge methods for the message's
// optional sub-messages and the repeated notices list.
public final class ChatMsg extends
        com.google.protobuf.GeneratedMessageV3 implements
        ChatMsgOrBuilder {

    /**
     * These hold the built message's sub-messages, mirrored by the Builder fields below.
     */
    private AiExtAttrs aiExtAttrs_;
    private AppCustomizeMsg appCustomizeMsg_;
    private CardMsg cardMsg_;
    private CustomizeMsg customizeMsg_;
    private DeleteInfo delete_;
    private Elements elementMsg_;
    private FileMsg fileMsg_;
    private ImageMsg imgMsg_;
    private MergeForwardMsg mfMsg_;
    private MsgConfig msgConfig_;
    private MsgReply msgReply_;
    private MsgStatus msgStatus_;
    private RecallInfo recallInfo_;
    private ReplyMsg replyMsg_;
    private Identity senderIdentity_;
    private Streaming streaming_;
    private TextMsg textMsg_;
    private VideoMsg videoMsg_;
    private VoiceMsg voiceMsg_;

    /**
     * Notices is the only repeated field here. The Builder keeps it as a list, or inside a
     * RepeatedFieldBuilderV3 once one is created.
     */
    private List<Notice> notices_;

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
            ChatMsgOrBuilder {
        /**
         * Each sub-message lives in one of two places: the plain field, or the field builder once
         * that builder exists. Every setter and merge checks the builder first, so only one of the
         * two is read and written.
         */
        private MsgReply msgReply_;
        private SingleFieldBuilderV3<MsgReply, MsgReply.Builder, MsgReplyOrBuilder> msgReplyBuilder_;
        private MsgStatus msgStatus_;
        private SingleFieldBuilderV3<MsgStatus, MsgStatus.Builder, MsgStatusOrBuilder> msgStatusBuilder_;
        private TextMsg textMsg_;
        private SingleFieldBuilderV3<TextMsg, TextMsg.Builder, TextMsgOrBuilder> textMsgBuilder_;
        private ImageMsg imgMsg_;
        private SingleFieldBuilderV3<ImageMsg, ImageMsg.Builder, ImageMsgOrBuilder> imgMsgBuilder_;
        private CardMsg cardMsg_;
        private SingleFieldBuilderV3<CardMsg, CardMsg.Builder, CardMsgOrBuilder> cardMsgBuilder_;
        private FileMsg fileMsg_;
        private SingleFieldBuilderV3<FileMsg, FileMsg.Builder, FileMsgOrBuilder> fileMsgBuilder_;
        private VoiceMsg voiceMsg_;
        private SingleFieldBuilderV3<VoiceMsg, VoiceMsg.Builder, VoiceMsgOrBuilder> voiceMsgBuilder_;
        private VideoMsg videoMsg_;
        private SingleFieldBuilderV3<VideoMsg, VideoMsg.Builder, VideoMsgOrBuilder> videoMsgBuilder_;
        private CustomizeMsg customizeMsg_;
        private SingleFieldBuilderV3<CustomizeMsg, CustomizeMsg.Builder, CustomizeMsgOrBuilder> customizeMsgBuilder_;
        private AppCustomizeMsg appCustomizeMsg_;
        private SingleFieldBuilderV3<AppCustomizeMsg, AppCustomizeMsg.Builder, AppCustomizeMsgOrBuilder> appCustomizeMsgBuilder_;
        private MsgConfig msgConfig_;
        private SingleFieldBuilderV3<MsgConfig, MsgConfig.Builder, MsgConfigOrBuilder> msgConfigBuilder_;
        private MergeForwardMsg mfMsg_;
        private SingleFieldBuilderV3<MergeForwardMsg, MergeForwardMsg.Builder, MergeForwardMsgOrBuilder> mfMsgBuilder_;
        private ReplyMsg replyMsg_;
        private SingleFieldBuilderV3<ReplyMsg, ReplyMsg.Builder, ReplyMsgOrBuilder> replyMsgBuilder_;
        /**
         * This starts as the shared immutable empty list, so it must be copied via
         * ensureNoticesIsMutable before any in-place write.
         */
        private List<Notice> notices_ = java.util.Collections.emptyList();
        private RepeatedFieldBuilderV3<Notice, Notice.Builder, NoticeOrBuilder> noticesBuilder_;
        private RecallInfo recallInfo_;
        private SingleFieldBuilderV3<RecallInfo, RecallInfo.Builder, RecallInfoOrBuilder> recallInfoBuilder_;
        private Streaming streaming_;
        private SingleFieldBuilderV3<Streaming, Streaming.Builder, StreamingOrBuilder> streamingBuilder_;
        private Identity senderIdentity_;
        private SingleFieldBuilderV3<Identity, Identity.Builder, IdentityOrBuilder> senderIdentityBuilder_;
        private DeleteInfo delete_;
        private SingleFieldBuilderV3<DeleteInfo, DeleteInfo.Builder, DeleteInfoOrBuilder> deleteBuilder_;
        private AiExtAttrs aiExtAttrs_;
        private SingleFieldBuilderV3<AiExtAttrs, AiExtAttrs.Builder, AiExtAttrsOrBuilder> aiExtAttrsBuilder_;
        private Elements elementMsg_;
        private SingleFieldBuilderV3<Elements, Elements.Builder, ElementsOrBuilder> elementMsgBuilder_;

        /**
         * This override only narrows the return type to Builder so calls can be chained.
         */
        @java.lang.Override
        public final Builder setUnknownFields(
                final com.google.protobuf.UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        // Text
        public Builder setTextMsg(TextMsg value) {
            // The null check is done here only on the direct-field path. When a field builder owns
            // the value, the call goes to setMessage instead.
            if (textMsgBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // The value is stored by reference and replaces any earlier TextMsg outright;
                // nothing is merged.
                textMsg_ = value;

                // onChanged marks this builder dirty and tells any parent builder, so a parent
                // holding this one sees the new value.
                onChanged();
            } else {
                // Routing through the field builder keeps any nested TextMsg.Builder handed out
                // earlier tied to the same value.
                textMsgBuilder_.setMessage(value);
            }

            return this;
        }

        // image
        public Builder setImgMsg(ImageMsg value) {
            if (imgMsgBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                imgMsg_ = value;

                onChanged();
            } else {
                imgMsgBuilder_.setMessage(value);
            }

            return this;
        }

        public Builder setFileMsg(FileMsg value) {
            if (fileMsgBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                fileMsg_ = value;
                onChanged();
            } else {
                fileMsgBuilder_.setMessage(value);
            }

            return this;
        }

        public Builder setVoiceMsg(VoiceMsg value) {
            if (voiceMsgBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                voiceMsg_ = value;

                onChanged();
            } else {
                voiceMsgBuilder_.setMessage(value);
            }

            return this;
        }

        public Builder setVideoMsg(VideoMsg value) {
            if (videoMsgBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                videoMsg_ = value;

                onChanged();
            } else {
                videoMsgBuilder_.setMessage(value);
            }

            return this;
        }

        public Builder setMfMsg(MergeForwardMsg value) {
            if (mfMsgBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                mfMsg_ = value;

                onChanged();
            } else {
                mfMsgBuilder_.setMessage(value);
            }

            return this;
        }
        /**
         * Like the other setters, this replaces the whole MsgConfig. Use mergeMsgConfig to combine
         * it with fields already set.
         */
        public Builder setMsgConfig(MsgConfig value) {
            if (msgConfigBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                msgConfig_ = value;

                onChanged();
            } else {
                msgConfigBuilder_.setMessage(value);
            }

            return this;
        }

        public Builder setReplyMsg(ReplyMsg value) {
            if (replyMsgBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                replyMsg_ = value;
                onChanged();
            } else {
                replyMsgBuilder_.setMessage(value);
            }

            return this;
        }

        public Builder setRecallInfo(RecallInfo value) {
            if (recallInfoBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                recallInfo_ = value;
                onChanged();
            } else {
                recallInfoBuilder_.setMessage(value);
            }
            return this;
        }

        public Builder setStreaming(Streaming value) {
            if (streamingBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                streaming_ = value;
                onChanged();
            } else {
                streamingBuilder_.setMessage(value);
            }

            return this;
        }

        public Builder setSenderIdentity(Identity value) {
            if (senderIdentityBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                senderIdentity_ = value;
                onChanged();
            } else {
                senderIdentityBuilder_.setMessage(value);
            }

            return this;
        }

        /**
         * This inserts a default Notice at index and returns its builder for in-place edits. Later
         * notices shift up by one. Calling it creates the notices field builder, which from then
         * on owns the list.
         */
        public Notice.Builder addNoticesBuilder(
                int index) {
            return getNoticesFieldBuilder().addBuilder(
                    index, Notice.getDefaultInstance());
        }

        /**
         * This override only narrows the return type to Builder.
         */
        @java.lang.Override
        public Builder setRepeatedField(
                final com.google.protobuf.Descriptors.FieldDescriptor field,
                final int index, final java.lang.Object value) {
            return super.setRepeatedField(field, index, value);
        }


        /**
         * This replaces the notice at an existing index; it does not grow the list.
         */
        public Builder setNotices(
                int index, Notice value) {
            if (noticesBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Copy first, because notices_ may still be the shared empty list or a list also
                // held by a built message. Writing to it directly would alter or break those.
                ensureNoticesIsMutable();
                // List.set throws IndexOutOfBoundsException unless 0 <= index < size. For example,
                // it throws on an empty list even at index 0.
                notices_.set(index, value);
                onChanged();
            } else {
                // The field builder does its own bounds and null handling for this index.
                noticesBuilder_.setMessage(index, value);
            }

            return this;
        }

        /**
         * Merge follows the usual protobuf rule: singular fields set in value overwrite, repeated
         * fields are appended, and nested messages merge recursively.
         */
        public Builder mergeDelete(DeleteInfo value) {
            if (deleteBuilder_ == null) {
                // With nothing set yet there is nothing to combine, so value is adopted as is.
                if (delete_ != null) {
                    delete_ =
                            DeleteInfo.newBuilder(delete_).mergeFrom(value).buildPartial();
                } else {
                    delete_ = value;
                }
                onChanged();
            } else {
                // When a field builder owns the value, the merge happens inside it, so its nested
                // builders stay current.
                deleteBuilder_.mergeFrom(value);
            }
            return this;
        }

        public Builder mergeAiExtAttrs(AiExtAttrs value) {
            if (aiExtAttrsBuilder_ == null) {
                if (aiExtAttrs_ != null) {
                    aiExtAttrs_ =
                            AiExtAttrs.newBuilder(aiExtAttrs_).mergeFrom(value).buildPartial();
                } else {
                    aiExtAttrs_ = value;
                }
                onChanged();
            } else {
                aiExtAttrsBuilder_.mergeFrom(value);
            }
            return this;
        }

        public Builder mergeElementMsg(Elements value) {
            if (elementMsgBuilder_ == null) {
                if (elementMsg_ != null) {
                    elementMsg_ =
                            Elements.newBuilder(elementMsg_).mergeFrom(value).buildPartial();
                } else {
                    elementMsg_ = value;
                }
                onChanged();
            } else {
                elementMsgBuilder_.mergeFrom(value);
            }

            return this;
        }

        /**
         * This replaces MsgStatus wholesale. mergeMsgStatus below keeps fields that value leaves
         * unset.
         */
        public Builder setMsgStatus(MsgStatus value) {
            if (msgStatusBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                msgStatus_ = value;
                onChanged();
            } else {
                msgStatusBuilder_.setMessage(value);
            }

            return this;
        }

        /**
         * Merge keeps fields already present and only overwrites or appends what value sets. If no
         * status exists yet, value is taken as is.
         */
        public Builder mergeMsgStatus(MsgStatus value) {
            if (msgStatusBuilder_ == null) {
                if (msgStatus_ != null) {
                    msgStatus_ =
                            MsgStatus.newBuilder(msgStatus_).mergeFrom(value).buildPartial();
                } else {
                    msgStatus_ = value;
                }
                onChanged();
            } else {
                msgStatusBuilder_.mergeFrom(value);
            }

            return this;
        }

        /**
         * This replaces MsgReply wholesale. mergeMsgReply combines the new value with the old one
         * instead.
         */
        public Builder setMsgReply(MsgReply value) {
            if (msgReplyBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                msgReply_ = value;
                onChanged();
            } else {
                msgReplyBuilder_.setMessage(value);
            }

            return this;
        }

        public Builder mergeMsgReply(MsgReply value) {
            if (msgReplyBuilder_ == null) {
                if (msgReply_ != null) {
                    msgReply_ =
                            MsgReply.newBuilder(msgReply_).mergeFrom(value).buildPartial();
                } else {
                    msgReply_ = value;
                }
                onChanged();
            } else {
                msgReplyBuilder_.mergeFrom(value);
            }

            return this;
        }

        public Builder mergeCardMsg(CardMsg value) {
            if (cardMsgBuilder_ == null) {
                if (cardMsg_ != null) {
                    cardMsg_ =
                            CardMsg.newBuilder(cardMsg_).mergeFrom(value).buildPartial();
                } else {
                    cardMsg_ = value;
                }
                onChanged();
            } else {
                cardMsgBuilder_.mergeFrom(value);
            }

            return this;
        }

        public Builder mergeFileMsg(FileMsg value) {
            if (fileMsgBuilder_ == null) {
                if (fileMsg_ != null) {
                    fileMsg_ =
                            FileMsg.newBuilder(fileMsg_).mergeFrom(value).buildPartial();
                } else {
                    fileMsg_ = value;
                }
                onChanged();
            } else {
                fileMsgBuilder_.mergeFrom(value);
            }

            return this;
        }

        public Builder mergeImgMsg(ImageMsg value) {
            if (imgMsgBuilder_ == null) {
                if (imgMsg_ != null) {
                    imgMsg_ =
                            ImageMsg.newBuilder(imgMsg_).mergeFrom(value).buildPartial();
                } else {
                    imgMsg_ = value;
                }
                onChanged();
            } else {
                imgMsgBuilder_.mergeFrom(value);
            }

            return this;
        }

        public Builder mergeMfMsg(MergeForwardMsg value) {
            if (mfMsgBuilder_ == null) {
                if (mfMsg_ != null) {
                    mfMsg_ =
                            MergeForwardMsg.newBuilder(mfMsg_).mergeFrom(value).buildPartial();
                } else {
                    mfMsg_ = value;
                }
                onChanged();
            } else {
                mfMsgBuilder_.mergeFrom(value);
            }

            return this;
        }

        public Builder mergeMsgConfig(MsgConfig value) {
            if (msgConfigBuilder_ == null) {
                if (msgConfig_ != null) {
                    msgConfig_ =
                            MsgConfig.newBuilder(msgConfig_).mergeFrom(value).buildPartial();
                } else {
                    msgConfig_ = value;
                }
                onChanged();
            } else {
                msgConfigBuilder_.mergeFrom(value);
            }

            return this;
        }

        public Builder mergeCustomizeMsg(CustomizeMsg value) {
            if (customizeMsgBuilder_ == null) {
                if (customizeMsg_ != null) {
                    customizeMsg_ =
                            CustomizeMsg.newBuilder(customizeMsg_).mergeFrom(value).buildPartial();
                } else {
                    customizeMsg_ = value;
                }
                onChanged();
            } else {
                customizeMsgBuilder_.mergeFrom(value);
            }

            return this;
        }

        public Builder mergeAppCustomizeMsg(AppCustomizeMsg value) {
            if (appCustomizeMsgBuilder_ == null) {
                if (appCustomizeMsg_ != null) {
                    appCustomizeMsg_ =
                            AppCustomizeMsg.newBuilder(appCustomizeMsg_).mergeFrom(value).buildPartial();
                } else {
                    appCustomizeMsg_ = value;
                }
                onChanged();
            } else {
                appCustomizeMsgBuilder_.mergeFrom(value);
            }

            return this;
        }

        /**
         * This override only narrows the return type to Builder.
         */
        @java.lang.Override
        public Builder clearOneof(
                final com.google.protobuf.Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }
    }
}
