package com.velberia.kim.proto.kim.msg.v3;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import java.util.Collections;
import java.util.List;

/**
 * A chat message carrying its identifiers, ordering numbers, flags, notices and one or more typed
 * payloads. String fields are typed as Object so they can hold either a String or a ByteString.
 */
public  final class ChatMsg extends
    com.google.protobuf.GeneratedMessageV3 implements
    ChatMsgOrBuilder {
  /**
   * Either a String or a ByteString. It is volatile so the cached form swapped in by a read is
   * seen by other threads.
   */
  private volatile java.lang.Object cid_;
  private long seq_;
  private long ctime_;
  private boolean invisible_;
  private boolean recall_;
  private boolean isReply_;
  /**
   * Same dual String/ByteString storage as cid_.
   */
  private volatile java.lang.Object extra_;
  private long pos_;
  private long msgVersion_;
  private java.util.List<com.velberia.kim.proto.kim.msg.v3.Notice> notices_;
  private long msgId_;
  private long chatId_;
  private com.velberia.kim.proto.kim.user.v3.Identity senderIdentity_;
  private com.velberia.kim.proto.kim.msg.v3.CustomizeMsg customizeMsg_;
  private com.velberia.kim.proto.kim.msg.v3.Elements elementMsg_;
  private com.velberia.kim.proto.kim.msg.v3.MsgReply msgReply_;
  private com.velberia.kim.proto.kim.msg.v3.DeleteInfo delete_;
  private com.velberia.kim.proto.kim.msg.v3.MsgConfig msgConfig_;
  private com.velberia.kim.proto.kim.msg.v3.MergeForwardMsg mfMsg_;
  private com.velberia.kim.proto.kim.msg.v3.AiExtAttrs aiExtAttrs_;
  private com.velberia.kim.proto.kim.msg.v3.CardMsg cardMsg_;
  private com.velberia.kim.proto.kim.msg.v3.Streaming streaming_;
  private com.velberia.kim.proto.kim.msg.v3.AppCustomizeMsg appCustomizeMsg_;
  private TextMsg textMsg_;
  private VoiceMsg voiceMsg_;
  private VideoMsg videoMsg_;
  private FileMsg fileMsg_;
  private ImageMsg imgMsg_;

  /**
   * Mutable counterpart of ChatMsg. Each message-typed field is kept either as a plain value or,
   * once requested, in its own field builder.
   */
  public static final class Builder extends
        com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
        com.velberia.kim.proto.kim.msg.v3.ChatMsgOrBuilder {
    /**
     * Bit 0 (0x00000001) relates to the notices_ list.
     */
    private int bitField0_;

    /**
     * Holds either a String or a ByteString, and starts as the empty string.
     */
    private java.lang.Object cid_ = "";
    private long seq_;
    private long ctime_;
    private boolean invisible_;
    private boolean recall_;
    private boolean isReply_;
    private Object extra_ = "";
    private long pos_;
    private long msgVersion_;
    /**
     * Starts as the shared immutable empty list until notices are added.
     */
    private List<Notice> notices_ = Collections.emptyList();
    private long msgId_;
    private long chatId_;
    private com.velberia.kim.proto.kim.user.v3.Identity senderIdentity_;
    private CustomizeMsg customizeMsg_;
    private Elements elementMsg_;
    private MsgReply msgReply_;
    private DeleteInfo delete_;
    private MsgConfig msgConfig_;
    private MergeForwardMsg mfMsg_;
    private AiExtAttrs aiExtAttrs_;
    private CardMsg cardMsg_;
    private Streaming streaming_;
    private AppCustomizeMsg appCustomizeMsg_;
    private TextMsg textMsg_;
    private VoiceMsg voiceMsg_;
    private VideoMsg videoMsg_;
    private FileMsg fileMsg_;
    private ImageMsg imgMsg_;
    /**
     * Stays null until notices are edited through a nested builder. When non-null it holds the
     * notices and notices_ is not used.
     */
    private com.google.protobuf.RepeatedFieldBuilderV3<
        com.velberia.kim.proto.kim.msg.v3.Notice, com.velberia.kim.proto.kim.msg.v3.Notice.Builder, com.velberia.kim.proto.kim.msg.v3.NoticeOrBuilder> noticesBuilder_;
    private com.google.protobuf.SingleFieldBuilderV3<
        com.velberia.kim.proto.kim.user.v3.Identity, com.velberia.kim.proto.kim.user.v3.Identity.Builder, com.velberia.kim.proto.kim.user.v3.IdentityOrBuilder> senderIdentityBuilder_;
    private com.google.protobuf.SingleFieldBuilderV3<
        com.velberia.kim.proto.kim.msg.v3.CustomizeMsg, com.velberia.kim.proto.kim.msg.v3.CustomizeMsg.Builder, com.velberia.kim.proto.kim.msg.v3.CustomizeMsgOrBuilder> customizeMsgBuilder_;
    private com.google.protobuf.SingleFieldBuilderV3<
        com.velberia.kim.proto.kim.msg.v3.Elements, com.velberia.kim.proto.kim.msg.v3.Elements.Builder, com.velberia.kim.proto.kim.msg.v3.ElementsOrBuilder> elementMsgBuilder_;
    private com.google.protobuf.SingleFieldBuilderV3<
        com.velberia.kim.proto.kim.msg.v3.MsgReply, com.velberia.kim.proto.kim.msg.v3.MsgReply.Builder, com.velberia.kim.proto.kim.msg.v3.MsgReplyOrBuilder> msgReplyBuilder_;
    private com.google.protobuf.SingleFieldBuilderV3<
        com.velberia.kim.proto.kim.msg.v3.DeleteInfo, com.velberia.kim.proto.kim.msg.v3.DeleteInfo.Builder, com.velberia.kim.proto.kim.msg.v3.DeleteInfoOrBuilder> deleteBuilder_;
    private SingleFieldBuilderV3<MsgConfig, MsgConfig.Builder, MsgConfigOrBuilder> msgConfigBuilder_;
    private SingleFieldBuilderV3<MergeForwardMsg, MergeForwardMsg.Builder, MergeForwardMsgOrBuilder> mfMsgBuilder_;
    private SingleFieldBuilderV3<AiExtAttrs, AiExtAttrs.Builder, AiExtAttrsOrBuilder> aiExtAttrsBuilder_;
    private SingleFieldBuilderV3<CardMsg, CardMsg.Builder, CardMsgOrBuilder> cardMsgBuilder_;
    private SingleFieldBuilderV3<Streaming, Streaming.Builder, StreamingOrBuilder> streamingBuilder_;
    private SingleFieldBuilderV3<AppCustomizeMsg, AppCustomizeMsg.Builder, AppCustomizeMsgOrBuilder> appCustomizeMsgBuilder_;
    private SingleFieldBuilderV3<TextMsg, TextMsg.Builder, TextMsgOrBuilder> textMsgBuilder_;
    private SingleFieldBuilderV3<VoiceMsg, VoiceMsg.Builder, VoiceMsgOrBuilder> voiceMsgBuilder_;
    private SingleFieldBuilderV3<VideoMsg, VideoMsg.Builder, VideoMsgOrBuilder> videoMsgBuilder_;
    private SingleFieldBuilderV3<FileMsg, FileMsg.Builder, FileMsgOrBuilder> fileMsgBuilder_;
    private SingleFieldBuilderV3<ImageMsg, ImageMsg.Builder, ImageMsgOrBuilder> imgMsgBuilder_;

    public Builder addAllNotices(Iterable<? extends Notice> values) {
      // Notices live either in the plain list or in noticesBuilder_, never in both. Once the
      // builder exists, all changes go through it.
      if (noticesBuilder_ == null) {
        ensureNoticesIsMutable();
        // Null elements in values are rejected with a NullPointerException.
        AbstractMessageLite.Builder.addAll(values, notices_);
        onChanged();
      } else {
        noticesBuilder_.addAllMessages(values);
      }
      return this;
    }
    public Builder clearNotices() {
      if (noticesBuilder_ == null) {
        // Resetting to the shared immutable empty list and clearing bit 0 together keeps the flag
        // in step with the list it describes.
        notices_ = Collections.emptyList();
        // Bit 0 of bitField0_ tracks notices_. It is cleared here because notices_ is again the
        // shared empty list.
        bitField0_ &= ~0x00000001;
        onChanged();
      } else {
        noticesBuilder_.clear();
      }
      return this;
    }
    public Builder clearSeq() {
      // Resetting to zero restores the field's default value. onChanged lets a parent builder know
      // this one was edited.
      seq_ = 0L;
      onChanged();
      return this;
    }
    public Builder clearCtime() {
      ctime_ = 0L;
      onChanged();
      return this;
    }
    public Builder clearInvisible() {
      
      // False is the default for this flag.
      invisible_ = false;
      onChanged();
      return this;
    }
    public Builder clearRecall() {
      recall_ = false;
      onChanged();
      return this;
    }
    public Builder clearIsReply() {
      isReply_ = false;
      onChanged();
      return this;
    }
    public Builder clearPos() {
      pos_ = 0L;
      onChanged();
      return this;
    }
    public Builder clearMsgVersion() {
      msgVersion_ = 0L;
      onChanged();
      return this;
    }
    public Builder clearMsgId() {
      msgId_ = 0L;
      onChanged();
      return this;
    }
    public Builder clearChatId() {
      chatId_ = 0L;
      onChanged();
      return this;
    }
    @Override
    public java.lang.String getCid() {
      // cid_ holds either a String or a ByteString, and this getter decodes the bytes once and
      // caches the String in their place. Calling getCid and getCidBytes alternately converts the
      // field back and forth each time.
      java.lang.Object ref = cid_;
      if (!(ref instanceof java.lang.String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        cid_ = s;
        return s;
      } else {
        return (java.lang.String) ref;
      }
    }
    @Override
    public ByteString getCidBytes() {
      // This is the reverse of getCid. The String is UTF-8 encoded once and the bytes replace it,
      // so repeated byte reads reuse the same ByteString.
      Object ref = cid_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        cid_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    @Override
    public String getExtra() {
      // Same String/ByteString caching as cid_. Whichever form was read last is the one kept in
      // extra_.
      Object ref = extra_;
      if (!(ref instanceof String)) {
        String s = ((ByteString) ref).toStringUtf8();
        extra_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    @Override
    public ByteString getExtraBytes() {
      // Encodes and caches extra_ as bytes, mirroring getCidBytes.
      Object ref = extra_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        extra_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    private com.google.protobuf.SingleFieldBuilderV3<
        com.velberia.kim.proto.kim.user.v3.Identity, com.velberia.kim.proto.kim.user.v3.Identity.Builder, com.velberia.kim.proto.kim.user.v3.IdentityOrBuilder> 
        getSenderIdentityFieldBuilder() {
      if (senderIdentityBuilder_ == null) {
        // The builder starts from the current value, or from the default instance if none was set.
        // It is tied to this builder's parent so that edits made through it mark this builder as
        // changed.
        senderIdentityBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            com.velberia.kim.proto.kim.user.v3.Identity, com.velberia.kim.proto.kim.user.v3.Identity.Builder, com.velberia.kim.proto.kim.user.v3.IdentityOrBuilder>(
                getSenderIdentity(),
                getParentForChildren(),
                isClean());
        // Once the field builder exists it owns the value. Clearing senderIdentity_ ensures every
        // read goes through the builder rather than a stale copy.
        senderIdentity_ = null;
      }
      return senderIdentityBuilder_;
    }
    private SingleFieldBuilderV3<Streaming, Streaming.Builder, StreamingOrBuilder>
        getStreamingFieldBuilder() {
      if (streamingBuilder_ == null) {
        streamingBuilder_ = new SingleFieldBuilderV3<>(
                getStreaming(),
                getParentForChildren(),
                isClean());
        // After this point streamingBuilder_ is the only holder of the value, and streaming_ stays
        // null.
        streaming_ = null;
      }
      return streamingBuilder_;
    }
    private SingleFieldBuilderV3<TextMsg, TextMsg.Builder, TextMsgOrBuilder>
        getTextMsgFieldBuilder() {
      if (textMsgBuilder_ == null) {
        textMsgBuilder_ = new SingleFieldBuilderV3<>(
                getTextMsg(),
                getParentForChildren(),
                isClean());
        // After this point textMsgBuilder_ is the only holder of the value, and textMsg_ stays
        // null.
        textMsg_ = null;
      }
      return textMsgBuilder_;
    }
    private SingleFieldBuilderV3<VideoMsg, VideoMsg.Builder, VideoMsgOrBuilder>
        getVideoMsgFieldBuilder() {
      if (videoMsgBuilder_ == null) {
        videoMsgBuilder_ = new SingleFieldBuilderV3<>(
                getVideoMsg(),
                getParentForChildren(),
                isClean());
        // After this point videoMsgBuilder_ is the only holder of the value, and videoMsg_ stays
        // null.
        videoMsg_ = null;
      }
      return videoMsgBuilder_;
    }
    private SingleFieldBuilderV3<VoiceMsg, VoiceMsg.Builder, VoiceMsgOrBuilder>
        getVoiceMsgFieldBuilder() {
      if (voiceMsgBuilder_ == null) {
        voiceMsgBuilder_ = new SingleFieldBuilderV3<>(
                getVoiceMsg(),
                getParentForChildren(),
                isClean());
        // After this point voiceMsgBuilder_ is the only holder of the value, and voiceMsg_ stays
        // null.
        voiceMsg_ = null;
      }
      return voiceMsgBuilder_;
    }
    @Override
    public com.velberia.kim.proto.kim.msg.v3.CustomizeMsg getCustomizeMsg() {
      if (customizeMsgBuilder_ == null) {
        // A null field means the value was never set. The default instance is returned in its
        // place, so this getter does not hand out null.
        return customizeMsg_ == null ? com.velberia.kim.proto.kim.msg.v3.CustomizeMsg.getDefaultInstance() : customizeMsg_;
      } else {
        return customizeMsgBuilder_.getMessage();
      }
    }
    @Override
    public CustomizeMsgOrBuilder getCustomizeMsgOrBuilder() {
      if (customizeMsgBuilder_ != null) {
        // With a field builder present, this returns the live builder view, which can change as
        // the builder is edited.
        return customizeMsgBuilder_.getMessageOrBuilder();
      } else {
        return customizeMsg_ == null ? CustomizeMsg.getDefaultInstance() : customizeMsg_;
      }
    }
    @Override
    public Elements getElementMsg() {
      if (elementMsgBuilder_ == null) {
        return elementMsg_ == null ? Elements.getDefaultInstance() : elementMsg_;
      } else {
        return elementMsgBuilder_.getMessage();
      }
    }
    @Override
    public ElementsOrBuilder getElementMsgOrBuilder() {
      if (elementMsgBuilder_ != null) {
        return elementMsgBuilder_.getMessageOrBuilder();
      } else {
        return elementMsg_ == null ? Elements.getDefaultInstance() : elementMsg_;
      }
    }
    @Override
    public MsgReply getMsgReply() {
      if (msgReplyBuilder_ == null) {
        return msgReply_ == null ? MsgReply.getDefaultInstance() : msgReply_;
      } else {
        return msgReplyBuilder_.getMessage();
      }
    }
    @Override
    public MsgReplyOrBuilder getMsgReplyOrBuilder() {
      if (msgReplyBuilder_ != null) {
        return msgReplyBuilder_.getMessageOrBuilder();
      } else {
        return msgReply_ == null ? MsgReply.getDefaultInstance() : msgReply_;
      }
    }
    @Override
    public DeleteInfo getDelete() {
      if (deleteBuilder_ == null) {
        return delete_ == null ? DeleteInfo.getDefaultInstance() : delete_;
      } else {
        return deleteBuilder_.getMessage();
      }
    }
    @Override
    public DeleteInfoOrBuilder getDeleteOrBuilder() {
      if (deleteBuilder_ != null) {
        return deleteBuilder_.getMessageOrBuilder();
      } else {
        return delete_ == null ? DeleteInfo.getDefaultInstance() : delete_;
      }
    }
    @Override
    public MsgConfig getMsgConfig() {
      if (msgConfigBuilder_ == null) {
        return msgConfig_ == null ? MsgConfig.getDefaultInstance() : msgConfig_;
      } else {
        return msgConfigBuilder_.getMessage();
      }
    }
    @Override
    public MsgConfigOrBuilder getMsgConfigOrBuilder() {
      if (msgConfigBuilder_ != null) {
        return msgConfigBuilder_.getMessageOrBuilder();
      } else {
        return msgConfig_ == null ? MsgConfig.getDefaultInstance() : msgConfig_;
      }
    }
    @Override
    public MergeForwardMsg getMfMsg() {
      if (mfMsgBuilder_ == null) {
        return mfMsg_ == null ? MergeForwardMsg.getDefaultInstance() : mfMsg_;
      } else {
        return mfMsgBuilder_.getMessage();
      }
    }
    @Override
    public MergeForwardMsgOrBuilder getMfMsgOrBuilder() {
      if (mfMsgBuilder_ != null) {
        return mfMsgBuilder_.getMessageOrBuilder();
      } else {
        return mfMsg_ == null ? MergeForwardMsg.getDefaultInstance() : mfMsg_;
      }
    }
    @Override
    public AiExtAttrs getAiExtAttrs() {
      if (aiExtAttrsBuilder_ == null) {
        return aiExtAttrs_ == null ? AiExtAttrs.getDefaultInstance() : aiExtAttrs_;
      } else {
        return aiExtAttrsBuilder_.getMessage();
      }
    }
    @Override
    public AiExtAttrsOrBuilder getAiExtAttrsOrBuilder() {
      if (aiExtAttrsBuilder_ != null) {
        return aiExtAttrsBuilder_.getMessageOrBuilder();
      } else {
        return aiExtAttrs_ == null ? AiExtAttrs.getDefaultInstance() : aiExtAttrs_;
      }
    }
    @Override
    public CardMsg getCardMsg() {
      if (cardMsgBuilder_ == null) {
        return cardMsg_ == null ? CardMsg.getDefaultInstance() : cardMsg_;
      } else {
        return cardMsgBuilder_.getMessage();
      }
    }
    @Override
    public CardMsgOrBuilder getCardMsgOrBuilder() {
      if (cardMsgBuilder_ != null) {
        return cardMsgBuilder_.getMessageOrBuilder();
      } else {
        return cardMsg_ == null ? CardMsg.getDefaultInstance() : cardMsg_;
      }
    }
    @Override
    public AppCustomizeMsg getAppCustomizeMsg() {
      if (appCustomizeMsgBuilder_ == null) {
        return appCustomizeMsg_ == null ? AppCustomizeMsg.getDefaultInstance() : appCustomizeMsg_;
      } else {
        return appCustomizeMsgBuilder_.getMessage();
      }
    }
    @Override
    public AppCustomizeMsgOrBuilder getAppCustomizeMsgOrBuilder() {
      if (appCustomizeMsgBuilder_ != null) {
        return appCustomizeMsgBuilder_.getMessageOrBuilder();
      } else {
        return appCustomizeMsg_ == null ? AppCustomizeMsg.getDefaultInstance() : appCustomizeMsg_;
      }
    }
    @Override
    public FileMsg getFileMsg() {
      if (fileMsgBuilder_ == null) {
        return fileMsg_ == null ? FileMsg.getDefaultInstance() : fileMsg_;
      } else {
        return fileMsgBuilder_.getMessage();
      }
    }
    @Override
    public FileMsgOrBuilder getFileMsgOrBuilder() {
      if (fileMsgBuilder_ != null) {
        return fileMsgBuilder_.getMessageOrBuilder();
      } else {
        return fileMsg_ == null ? FileMsg.getDefaultInstance() : fileMsg_;
      }
    }
    @Override
    public ImageMsg getImgMsg() {
      if (imgMsgBuilder_ == null) {
        return imgMsg_ == null ? ImageMsg.getDefaultInstance() : imgMsg_;
      } else {
        return imgMsgBuilder_.getMessage();
      }
    }
    @Override
    public ImageMsgOrBuilder getImgMsgOrBuilder() {
      if (imgMsgBuilder_ != null) {
        return imgMsgBuilder_.getMessageOrBuilder();
      } else {
        return imgMsg_ == null ? ImageMsg.getDefaultInstance() : imgMsg_;
      }
    }
  }

}
