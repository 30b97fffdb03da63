package com.velberia.kim.proto.kim.msg.v3;

import com.velberia.kim.proto.kim.user.v3.Identity;
import com.velberia.kim.proto.kim.user.v3.IdentityOrBuilder;

/**
 * Immutable chat message in the protobuf model. Message-typed fields stay null until set, and
 * numeric and boolean fields start at 0 or false.
 */
public final class ChatMsg extends
    com.google.protobuf.GeneratedMessageV3 implements
    ChatMsgOrBuilder {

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
   * The string fields are held as Object so each can hold either a String or a ByteString,
   * following the protobuf pattern of decoding UTF-8 only when the text is first read.
   */
  private volatile Object msgType_;
  private volatile Object cid_;
  private volatile Object sender_;
  private volatile Object extra_;
  /**
   * Repeated notices. Clear() resets it to an empty list rather than null while no nested list
   * builder exists.
   */
  private java.util.List<Notice> notices_;

  /**
   * Mutable builder for ChatMsg. Each message field lives either in its plain field or in a lazily
   * created SingleFieldBuilderV3. Once that nested builder exists, it owns the value and the plain
   * field is no longer read.
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
      ChatMsgOrBuilder {

    /**
     * Bit 0x00000001 goes with the notices list. Clear() drops it, so the list must be copied
     * before it is changed again.
     */
    private int bitField0_;

    private long chatId_ ;

    /**
     * Starts as "" so reading cid from a fresh builder never yields null.
     */
    private Object cid_ = "";

    private long msgId_ ;

    private long seq_ ;

    private long pos_ ;

    private long ctime_ ;


    /**
     * The first plain field and nested builder pair. Every later message field follows the same
     * pattern.
     */
    private RecallInfo recallInfo_;
    private com.google.protobuf.SingleFieldBuilderV3<
        RecallInfo, RecallInfo.Builder, RecallInfoOrBuilder> recallInfoBuilder_;

    private TextMsg textMsg_;
    private com.google.protobuf.SingleFieldBuilderV3<
        TextMsg, TextMsg.Builder, TextMsgOrBuilder> textMsgBuilder_;

    private FileMsg fileMsg_;
    private com.google.protobuf.SingleFieldBuilderV3<
        FileMsg, FileMsg.Builder, FileMsgOrBuilder> fileMsgBuilder_;

    private ReplyMsg replyMsg_;
    private com.google.protobuf.SingleFieldBuilderV3<
        ReplyMsg, ReplyMsg.Builder, ReplyMsgOrBuilder> replyMsgBuilder_;

    private ImageMsg imgMsg_;
    private com.google.protobuf.SingleFieldBuilderV3<
        ImageMsg, ImageMsg.Builder, ImageMsgOrBuilder> imgMsgBuilder_;

    private VoiceMsg voiceMsg_;
    private com.google.protobuf.SingleFieldBuilderV3<
        VoiceMsg, VoiceMsg.Builder, VoiceMsgOrBuilder> voiceMsgBuilder_;

    private VideoMsg videoMsg_;
    private com.google.protobuf.SingleFieldBuilderV3<
        VideoMsg, VideoMsg.Builder, VideoMsgOrBuilder> videoMsgBuilder_;

    private MergeForwardMsg mfMsg_;
    private com.google.protobuf.SingleFieldBuilderV3<
        MergeForwardMsg, MergeForwardMsg.Builder, MergeForwardMsgOrBuilder> mfMsgBuilder_;

    private Elements elementMsg_;
    private com.google.protobuf.SingleFieldBuilderV3<
        Elements, Elements.Builder, ElementsOrBuilder> elementMsgBuilder_;

    private CustomizeMsg customizeMsg_;
    private com.google.protobuf.SingleFieldBuilderV3<
        CustomizeMsg, CustomizeMsg.Builder, CustomizeMsgOrBuilder> customizeMsgBuilder_;

    private boolean isReply_ ;

    private MsgConfig msgConfig_;
    private com.google.protobuf.SingleFieldBuilderV3<
        MsgConfig, MsgConfig.Builder, MsgConfigOrBuilder> msgConfigBuilder_;

    private CardMsg cardMsg_;
    private com.google.protobuf.SingleFieldBuilderV3<
        CardMsg, CardMsg.Builder, CardMsgOrBuilder> cardMsgBuilder_;

    private MsgStatus msgStatus_;
    private com.google.protobuf.SingleFieldBuilderV3<
        MsgStatus, MsgStatus.Builder, MsgStatusOrBuilder> msgStatusBuilder_;

    private MsgReply msgReply_;
    private com.google.protobuf.SingleFieldBuilderV3<
        MsgReply, MsgReply.Builder, MsgReplyOrBuilder> msgReplyBuilder_;

    private boolean invisible_ ;

    private long msgVersion_ ;

    private AppCustomizeMsg appCustomizeMsg_;
    private com.google.protobuf.SingleFieldBuilderV3<
        AppCustomizeMsg, AppCustomizeMsg.Builder, AppCustomizeMsgOrBuilder> appCustomizeMsgBuilder_;

    private Streaming streaming_;
    private com.google.protobuf.SingleFieldBuilderV3<
        Streaming, Streaming.Builder, StreamingOrBuilder> streamingBuilder_;

    private AiExtAttrs aiExtAttrs_;
    private com.google.protobuf.SingleFieldBuilderV3<
        AiExtAttrs, AiExtAttrs.Builder, AiExtAttrsOrBuilder> aiExtAttrsBuilder_;

    private Identity senderIdentity_;
    private com.google.protobuf.SingleFieldBuilderV3<
        Identity, Identity.Builder, IdentityOrBuilder> senderIdentityBuilder_;

    private DeleteInfo delete_;
    private com.google.protobuf.SingleFieldBuilderV3<
            DeleteInfo, DeleteInfo.Builder, DeleteInfoOrBuilder> deleteBuilder_;

    private boolean recall_;

    /**
     * Merges field by field into any recall info already set. Set fields in value overwrite, and
     * unset ones keep the current contents. When none is set yet, value is stored as given.
     */
    public Builder mergeRecallInfo(RecallInfo value) {
      if (recallInfoBuilder_ == null) {
        if (recallInfo_ != null) {
          recallInfo_ =
            RecallInfo.newBuilder(recallInfo_).mergeFrom(value).buildPartial();
        } else {
          recallInfo_ = value;
        }
        // Only the plain-field path calls onChanged(). In the other branch the nested builder
        // reports the change itself.
        onChanged();
      } else {
        // With a nested builder active the merge must go through it. Writing recallInfo_ here
        // would be ignored by build().
        recallInfoBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * Same merge rules as mergeRecallInfo, applied to the reply message.
     */
    public Builder mergeReplyMsg(ReplyMsg value) {
      if (replyMsgBuilder_ == null) {
        if (replyMsg_ != null) {
          replyMsg_ =
            ReplyMsg.newBuilder(replyMsg_).mergeFrom(value).buildPartial();
        } else {
          replyMsg_ = value;
        }
        onChanged();
      } else {
        replyMsgBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * Same merge rules as mergeRecallInfo, applied to the sender identity.
     */
    public Builder mergeSenderIdentity(Identity value) {
      if (senderIdentityBuilder_ == null) {
        if (senderIdentity_ != null) {
          senderIdentity_ =
            Identity.newBuilder(senderIdentity_).mergeFrom(value).buildPartial();
        } else {
          senderIdentity_ = value;
        }
        onChanged();
      } else {
        senderIdentityBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * Same merge rules as mergeRecallInfo, applied to the streaming data.
     */
    public Builder mergeStreaming(Streaming value) {
      if (streamingBuilder_ == null) {
        if (streaming_ != null) {
          streaming_ =
            Streaming.newBuilder(streaming_).mergeFrom(value).buildPartial();
        } else {
          streaming_ = value;
        }
        onChanged();
      } else {
        streamingBuilder_.mergeFrom(value);
      }

      return this;
    }

    /**
     * Same merge rules as mergeRecallInfo, applied to the text body.
     */
    public Builder mergeTextMsg(TextMsg value) {
      if (textMsgBuilder_ == null) {
        if (textMsg_ != null) {
          textMsg_ =
            TextMsg.newBuilder(textMsg_).mergeFrom(value).buildPartial();
        } else {
          textMsg_ = value;
        }
        onChanged();
      } else {
        textMsgBuilder_.mergeFrom(value);
      }

      return this;
    }

    /**
     * Unknown fields are merged by the base builder. This override exists to return the ChatMsg
     * builder type.
     */
    @Override
    public final Builder mergeUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }


    /**
     * Same merge rules as mergeRecallInfo, applied to the video body.
     */
    public Builder mergeVideoMsg(VideoMsg value) {
      if (videoMsgBuilder_ == null) {
        if (videoMsg_ != null) {
          videoMsg_ =
            VideoMsg.newBuilder(videoMsg_).mergeFrom(value).buildPartial();
        } else {
          videoMsg_ = value;
        }
        onChanged();
      } else {
        videoMsgBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * Same merge rules as mergeRecallInfo, applied to the voice body.
     */
    public Builder mergeVoiceMsg(VoiceMsg value) {
      if (voiceMsgBuilder_ == null) {
        if (voiceMsg_ != null) {
          voiceMsg_ =
            VoiceMsg.newBuilder(voiceMsg_).mergeFrom(value).buildPartial();
        } else {
          voiceMsg_ = value;
        }
        onChanged();
      } else {
        voiceMsgBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * Resets every field to its default, leaving the builder as if it were new. Strings become "",
     * numbers 0, booleans false and messages null.
     */
    @Override
    public Builder clear() {
      super.clear();
      chatId_ = 0L;

      msgType_ = "";

      cid_ = "";

      msgId_ = 0L;

      seq_ = 0L;

      pos_ = 0L;

      ctime_ = 0L;

      sender_ = "";

      recall_ = false;

      // An existing nested builder is dropped rather than cleared. Its next use starts from
      // scratch, and a builder handed out earlier no longer affects this one. The message fields
      // below follow the same rule.
      if (recallInfoBuilder_ == null) {
        recallInfo_ = null;
      } else {
        recallInfo_ = null;
        recallInfoBuilder_ = null;
      }
      extra_ = "";

      if (textMsgBuilder_ == null) {
        textMsg_ = null;
      } else {
        textMsg_ = null;
        textMsgBuilder_ = null;
      }
      if (fileMsgBuilder_ == null) {
        fileMsg_ = null;
      } else {
        fileMsg_ = null;
        fileMsgBuilder_ = null;
      }
      if (replyMsgBuilder_ == null) {
        replyMsg_ = null;
      } else {
        replyMsg_ = null;
        replyMsgBuilder_ = null;
      }
      if (imgMsgBuilder_ == null) {
        imgMsg_ = null;
      } else {
        imgMsg_ = null;
        imgMsgBuilder_ = null;
      }
      if (voiceMsgBuilder_ == null) {
        voiceMsg_ = null;
      } else {
        voiceMsg_ = null;
        voiceMsgBuilder_ = null;
      }
      if (videoMsgBuilder_ == null) {
        videoMsg_ = null;
      } else {
        videoMsg_ = null;
        videoMsgBuilder_ = null;
      }
      if (mfMsgBuilder_ == null) {
        mfMsg_ = null;
      } else {
        mfMsg_ = null;
        mfMsgBuilder_ = null;
      }
      if (elementMsgBuilder_ == null) {
        elementMsg_ = null;
      } else {
        elementMsg_ = null;
        elementMsgBuilder_ = null;
      }
      if (customizeMsgBuilder_ == null) {
        customizeMsg_ = null;
      } else {
        customizeMsg_ = null;
        customizeMsgBuilder_ = null;
      }
      isReply_ = false;

      if (msgConfigBuilder_ == null) {
        msgConfig_ = null;
      } else {
        msgConfig_ = null;
        msgConfigBuilder_ = null;
      }
      if (cardMsgBuilder_ == null) {
        cardMsg_ = null;
      } else {
        cardMsg_ = null;
        cardMsgBuilder_ = null;
      }
      if (msgStatusBuilder_ == null) {
        msgStatus_ = null;
      } else {
        msgStatus_ = null;
        msgStatusBuilder_ = null;
      }
      // The notices list builder is cleared in place rather than dropped. The plain list becomes
      // an immutable empty list, so the ownership bit below has to be cleared as well.
      if (noticesBuilder_ == null) {
        notices_ = java.util.Collections.emptyList();
      } else {
        notices_ = null;
        noticesBuilder_.clear();
      }
      bitField0_ = (bitField0_ & ~0x00000001);
      if (msgReplyBuilder_ == null) {
        msgReply_ = null;
      } else {
        msgReply_ = null;
        msgReplyBuilder_ = null;
      }
      invisible_ = false;

      msgVersion_ = 0L;

      if (appCustomizeMsgBuilder_ == null) {
        appCustomizeMsg_ = null;
      } else {
        appCustomizeMsg_ = null;
        appCustomizeMsgBuilder_ = null;
      }
      if (streamingBuilder_ == null) {
        streaming_ = null;
      } else {
        streaming_ = null;
        streamingBuilder_ = null;
      }
      if (aiExtAttrsBuilder_ == null) {
        aiExtAttrs_ = null;
      } else {
        aiExtAttrs_ = null;
        aiExtAttrsBuilder_ = null;
      }
      if (senderIdentityBuilder_ == null) {
        senderIdentity_ = null;
      } else {
        senderIdentity_ = null;
        senderIdentityBuilder_ = null;
      }
      if (deleteBuilder_ == null) {
        delete_ = null;
      } else {
        delete_ = null;
        deleteBuilder_ = null;
      }
      return this;
    }

    /**
     * Narrows the return type so a copy can be used as a ChatMsg builder without a cast.
     */
    @Override
    public Builder clone() {
      return super.clone();
    }
    /**
     * A ChatMsg goes to the typed merge, which copies fields directly. Any other message type
     * takes the generic descriptor-based merge in the base class.
     */
    @Override
    public Builder mergeFrom(com.google.protobuf.Message other) {
      if (other instanceof ChatMsg) {
        return mergeFrom((ChatMsg)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }
    /**
     * Build() takes a snapshot, so later edits to builderForValue do not reach this message. The
     * set methods below follow the same rule.
     */
    public Builder setAiExtAttrs(AiExtAttrs.Builder builderForValue) {
      if (aiExtAttrsBuilder_ == null) {
        aiExtAttrs_ = builderForValue.build();
        onChanged();
      } else {
        // While a nested builder is active, the new value replaces its contents. The nested
        // builder instance itself is kept.
        aiExtAttrsBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    public Builder setAppCustomizeMsg(AppCustomizeMsg.Builder builderForValue) {
      if (appCustomizeMsgBuilder_ == null) {
        appCustomizeMsg_ = builderForValue.build();
        onChanged();
      } else {
        appCustomizeMsgBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    public Builder setCardMsg(CardMsg.Builder builderForValue) {
      if (cardMsgBuilder_ == null) {
        cardMsg_ = builderForValue.build();
        onChanged();
      } else {
        cardMsgBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    public Builder setCustomizeMsg(CustomizeMsg.Builder builderForValue) {
      if (customizeMsgBuilder_ == null) {
        customizeMsg_ = builderForValue.build();
        onChanged();
      } else {
        customizeMsgBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }

    /**
     * Replaces any existing delete info completely. MergeFrom would combine fields instead.
     */
    public Builder setDelete(DeleteInfo.Builder builderForValue) {
      if (deleteBuilder_ == null) {
        delete_ = builderForValue.build();
        onChanged();
      } else {
        deleteBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    public Builder setElementMsg(Elements.Builder builderForValue) {
      if (elementMsgBuilder_ == null) {
        elementMsg_ = builderForValue.build();
        onChanged();
      } else {
        elementMsgBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    public Builder setFileMsg(FileMsg.Builder builderForValue) {
      if (fileMsgBuilder_ == null) {
        fileMsg_ = builderForValue.build();
        onChanged();
      } else {
        fileMsgBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    public Builder setImgMsg(ImageMsg.Builder builderForValue) {
      if (imgMsgBuilder_ == null) {
        imgMsg_ = builderForValue.build();
        onChanged();
      } else {
        imgMsgBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * Replaces any existing merge-forward body completely rather than merging into it.
     */
    public Builder setMfMsg(MergeForwardMsg.Builder builderForValue) {
      if (mfMsgBuilder_ == null) {
        mfMsg_ = builderForValue.build();
        onChanged();
      } else {
        mfMsgBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    public Builder setMsgConfig(MsgConfig.Builder builderForValue) {
      if (msgConfigBuilder_ == null) {
        msgConfig_ = builderForValue.build();
        onChanged();
      } else {
        msgConfigBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    public Builder setMsgReply(MsgReply.Builder builderForValue) {
      if (msgReplyBuilder_ == null) {
        msgReply_ = builderForValue.build();
        onChanged();
      } else {
        msgReplyBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    public Builder setMsgStatus(MsgStatus.Builder builderForValue) {
      if (msgStatusBuilder_ == null) {
        msgStatus_ = builderForValue.build();
        onChanged();
      } else {
        msgStatusBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    public Builder setRecallInfo(RecallInfo.Builder builderForValue) {
      if (recallInfoBuilder_ == null) {
        recallInfo_ = builderForValue.build();
        onChanged();
      } else {
        recallInfoBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    public Builder setReplyMsg(ReplyMsg.Builder builderForValue) {
      if (replyMsgBuilder_ == null) {
        replyMsg_ = builderForValue.build();
        onChanged();
      } else {
        replyMsgBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }

  }

}
