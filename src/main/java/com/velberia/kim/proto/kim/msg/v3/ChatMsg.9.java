package com.velberia.kim.proto.kim.msg.v3;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.velberia.kim.proto.kim.user.v3.Identity;
import com.velberia.kim.proto.kim.user.v3.IdentityOrBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * A chat message holding ids, ordering values, sender data and at most one value per content kind,
 * plus a list of notices.
 */
public final class ChatMsg extends GeneratedMessageV3 implements ChatMsgOrBuilder {
  /**
   * A mutable builder for ChatMsg. Each sub-message is held either as a plain value or through a
   * lazily made field builder, and the has* methods check both.
   */
  public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ChatMsgOrBuilder {

    public long getChatId() {
      return chatId_;
    }

    public long getMsgId() {
      return msgId_;
    }

    public long getSeq() {
      return seq_;
    }

    public long getPos() {
      return pos_;
    }

    public long getCtime() {
      return ctime_;
    }

    public boolean getRecall() {
      return recall_;
    }

    public boolean hasRecallInfo() {
      // Presence is also true once a field builder exists, even if it holds no set fields. For
      // example, parsing or getBuilder alone makes this return true.
      return ((recallInfoBuilder_ != null) || (recallInfo_ != null));
    }

    public boolean hasTextMsg() {
      return ((textMsgBuilder_ != null) || (textMsg_ != null));
    }

    public boolean hasFileMsg() {
      return ((fileMsgBuilder_ != null) || (fileMsg_ != null));
    }

    public boolean hasReplyMsg() {
      return ((replyMsgBuilder_ != null) || (replyMsg_ != null));
    }

    public boolean hasImgMsg() {
      return ((imgMsgBuilder_ != null) || (imgMsg_ != null));
    }

    public boolean hasVoiceMsg() {
      return ((voiceMsgBuilder_ != null) || (voiceMsg_ != null));
    }

    public boolean hasVideoMsg() {
      return ((videoMsgBuilder_ != null) || (videoMsg_ != null));
    }

    public boolean hasMfMsg() {
      return ((mfMsgBuilder_ != null) || (mfMsg_ != null));
    }

    public boolean hasElementMsg() {
      return ((elementMsgBuilder_ != null) || (elementMsg_ != null));
    }

    public boolean hasCustomizeMsg() {
      return ((customizeMsgBuilder_ != null) || (customizeMsg_ != null));
    }

    public boolean getIsReply() {
      return isReply_;
    }

    public boolean hasMsgConfig() {
      return ((msgConfigBuilder_ != null) || (msgConfig_ != null));
    }

    public boolean hasCardMsg() {
      return ((cardMsgBuilder_ != null) || (cardMsg_ != null));
    }

    public boolean hasMsgStatus() {
      return ((msgStatusBuilder_ != null) || (msgStatus_ != null));
    }

    public boolean hasMsgReply() {
      return ((msgReplyBuilder_ != null) || (msgReply_ != null));
    }

    public boolean getInvisible() {
      return invisible_;
    }

    public long getMsgVersion() {
      return msgVersion_;
    }

    public boolean hasAppCustomizeMsg() {
      return ((appCustomizeMsgBuilder_ != null) || (appCustomizeMsg_ != null));
    }

    public boolean hasStreaming() {
      return ((streamingBuilder_ != null) || (streaming_ != null));
    }

    public boolean hasAiExtAttrs() {
      return ((aiExtAttrsBuilder_ != null) || (aiExtAttrs_ != null));
    }

    public boolean hasSenderIdentity() {
      return ((senderIdentityBuilder_ != null) || (senderIdentity_ != null));
    }

    public boolean hasDelete() {
      return ((deleteBuilder_ != null) || (delete_ != null));
    }

    @Override
    public final boolean isInitialized() {
      // Always true, so build() never rejects a message for missing fields.
      return true;
    }

    /**
     * The parent, if any, is told of changes through onChanged, so an enclosing builder sees edits
     * made here.
     */
    private Builder(GeneratedMessageV3.BuilderParent parent) {
      super(parent);
    }

    /**
     * The argument is built right away. Later changes to builderForValue do not reach this
     * message.
     */
    public Builder setSenderIdentity(Identity.Builder builderForValue) {
      if (senderIdentityBuilder_ == null) {
        senderIdentity_ = builderForValue.build();
        onChanged();
      } else {
        senderIdentityBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }

    public Builder setStreaming(Streaming.Builder builderForValue) {
      if (streamingBuilder_ == null) {
        streaming_ = builderForValue.build();
        onChanged();
      } else {
        streamingBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }

    public Builder setTextMsg(TextMsg.Builder builderForValue) {
      if (textMsgBuilder_ == null) {
        textMsg_ = builderForValue.build();
        onChanged();
      } else {
        textMsgBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }

    public Builder setVideoMsg(VideoMsg.Builder builderForValue) {
      if (videoMsgBuilder_ == null) {
        videoMsg_ = builderForValue.build();
        onChanged();
      } else {
        videoMsgBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }

    public Builder setVoiceMsg(VoiceMsg.Builder builderForValue) {
      if (voiceMsgBuilder_ == null) {
        voiceMsg_ = builderForValue.build();
        onChanged();
      } else {
        voiceMsgBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }

    public Builder mergeFrom(ChatMsg other) {
      // Merging the default instance changes nothing, so it returns early without calling
      // onChanged.
      if (other == ChatMsg.getDefaultInstance()) return this;
      // For scalars and strings, zero, "" and false count as unset. A merge can therefore never
      // reset a field to its default; only non-default values in other overwrite.
      if (other.getChatId() != 0L) {
        setChatId(other.getChatId());
      }
      if (!other.getMsgType().isEmpty()) {
        // The raw stored object is copied across, not the result of the getter, so no conversion
        // takes place.
        msgType_ = other.msgType_;
        onChanged();
      }
      if (!other.getCid().isEmpty()) {
        cid_ = other.cid_;
        onChanged();
      }
      if (other.getMsgId() != 0L) {
        setMsgId(other.getMsgId());
      }
      if (other.getSeq() != 0L) {
        setSeq(other.getSeq());
      }
      if (other.getPos() != 0L) {
        setPos(other.getPos());
      }
      if (other.getCtime() != 0L) {
        setCtime(other.getCtime());
      }
      if (!other.getSender().isEmpty()) {
        sender_ = other.sender_;
        onChanged();
      }
      if (other.getRecall() != false) {
        setRecall(other.getRecall());
      }
      // Sub-messages that other has are merged field by field into this builder's value, not
      // swapped in whole.
      if (other.hasRecallInfo()) {
        mergeRecallInfo(other.getRecallInfo());
      }
      if (!other.getExtra().isEmpty()) {
        extra_ = other.extra_;
        onChanged();
      }
      if (other.hasTextMsg()) {
        mergeTextMsg(other.getTextMsg());
      }
      if (other.hasFileMsg()) {
        mergeFileMsg(other.getFileMsg());
      }
      if (other.hasReplyMsg()) {
        mergeReplyMsg(other.getReplyMsg());
      }
      if (other.hasImgMsg()) {
        mergeImgMsg(other.getImgMsg());
      }
      if (other.hasVoiceMsg()) {
        mergeVoiceMsg(other.getVoiceMsg());
      }
      if (other.hasVideoMsg()) {
        mergeVideoMsg(other.getVideoMsg());
      }
      if (other.hasMfMsg()) {
        mergeMfMsg(other.getMfMsg());
      }
      if (other.hasElementMsg()) {
        mergeElementMsg(other.getElementMsg());
      }
      if (other.hasCustomizeMsg()) {
        mergeCustomizeMsg(other.getCustomizeMsg());
      }
      if (other.getIsReply() != false) {
        setIsReply(other.getIsReply());
      }
      if (other.hasMsgConfig()) {
        mergeMsgConfig(other.getMsgConfig());
      }
      if (other.hasCardMsg()) {
        mergeCardMsg(other.getCardMsg());
      }
      if (other.hasMsgStatus()) {
        mergeMsgStatus(other.getMsgStatus());
      }
      // Notices are appended, not replaced. With no field builder, an empty local list shares
      // other's list, and a non-empty one gets other's entries added after its own.
      if (noticesBuilder_ == null) {
        if (!other.notices_.isEmpty()) {
          if (notices_.isEmpty()) {
            notices_ = other.notices_;
            // The local list was empty, so it takes other's list object as is and clears bit 0x1
            // to mark it as not owned. ensureNoticesIsMutable then copies it before any later
            // write, so this builder never changes the list held by other.
            bitField0_ = (bitField0_ & ~0x00000001);
          } else {
            ensureNoticesIsMutable();
            notices_.addAll(other.notices_);
          }
          onChanged();
        }
      } else {
        if (!other.notices_.isEmpty()) {
          // The repeated field builder is empty, so it is thrown away and other's list is shared
          // as above. A new builder is made only when alwaysUseFieldBuilders is set; otherwise the
          // plain list path serves from here on.
          if (noticesBuilder_.isEmpty()) {
            noticesBuilder_.dispose();
            noticesBuilder_ = null;
            notices_ = other.notices_;
            bitField0_ = (bitField0_ & ~0x00000001);
            noticesBuilder_ =
              GeneratedMessageV3.alwaysUseFieldBuilders ?
                 getNoticesFieldBuilder() : null;
          } else {
            noticesBuilder_.addAllMessages(other.notices_);
          }
        }
      }
      if (other.hasMsgReply()) {
        mergeMsgReply(other.getMsgReply());
      }
      if (other.getInvisible() != false) {
        setInvisible(other.getInvisible());
      }
      if (other.getMsgVersion() != 0L) {
        setMsgVersion(other.getMsgVersion());
      }
      if (other.hasAppCustomizeMsg()) {
        mergeAppCustomizeMsg(other.getAppCustomizeMsg());
      }
      if (other.hasStreaming()) {
        mergeStreaming(other.getStreaming());
      }
      if (other.hasAiExtAttrs()) {
        mergeAiExtAttrs(other.getAiExtAttrs());
      }
      if (other.hasSenderIdentity()) {
        mergeSenderIdentity(other.getSenderIdentity());
      }
      if (other.hasDelete()) {
        mergeDelete(other.getDelete());
      }
      // Unknown fields from other are kept, so data from fields this class does not know survives
      // the merge.
      mergeUnknownFields(other.getUnknownFields());
      // Called even when nothing above changed, provided other was not the default instance.
      onChanged();
      return this;
    }

    /**
     * index must be within the current list size. The list is copied first if it is still shared.
     */
    public Builder setNotices(int index, Notice.Builder builderForValue) {
      if (noticesBuilder_ == null) {
        ensureNoticesIsMutable();
        notices_.set(index, builderForValue.build());
        onChanged();
      } else {
        noticesBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }

    public Builder addNotices(int index, Notice value) {
      if (noticesBuilder_ == null) {
        // The list path rejects null explicitly before any copy is made.
        if (value == null) {
          throw new NullPointerException();
        }
        ensureNoticesIsMutable();
        notices_.add(index, value);
        onChanged();
      } else {
        noticesBuilder_.addMessage(index, value);
      }
      return this;
    }

    public Builder addNotices(Notice.Builder builderForValue) {
      if (noticesBuilder_ == null) {
        ensureNoticesIsMutable();
        notices_.add(builderForValue.build());
        onChanged();
      } else {
        noticesBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }

    /**
     * Inserts at index, shifting later notices along. index may equal the size to append.
     */
    public Builder addNotices(
        int index, Notice.Builder builderForValue) {
      if (noticesBuilder_ == null) {
        ensureNoticesIsMutable();
        notices_.add(index, builderForValue.build());
        onChanged();
      } else {
        noticesBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // A null registry is rejected up front, even for input that has no nested messages.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // Each tag is (field number << 3) | wire type. For example, 218 = 27*8 + 2 is field 27
          // length-delimited, 282 = 35*8 + 2 is delete, and 176 = 22*8 + 0 is the varint is_reply.
          int tag = input.readTag();
          switch (tag) {
            // Tag 0 means the input is used up and parsing stops.
            case 0:
              done = true;
              break;
            case 8: {
              // If a scalar field appears more than once on the wire, the last value wins.
              chatId_ = input.readInt64();

              break;
            } // case 8
            case 18: {
              // Throws InvalidProtocolBufferException if the bytes are not valid UTF-8.
              msgType_ = input.readStringRequireUtf8();

              break;
            } // case 18
            case 26: {
              cid_ = input.readStringRequireUtf8();

              break;
            } // case 26
            case 32: {
              msgId_ = input.readInt64();

              break;
            } // case 32
            case 40: {
              seq_ = input.readInt64();

              break;
            } // case 40
            case 48: {
              pos_ = input.readInt64();

              break;
            } // case 48
            case 56: {
              ctime_ = input.readInt64();

              break;
            } // case 56
            case 66: {
              sender_ = input.readStringRequireUtf8();

              break;
            } // case 66
            case 80: {
              recall_ = input.readBool();

              break;
            } // case 80
            case 90: {
              // A message field is read into its existing field builder, so repeated occurrences
              // merge into one value rather than replacing it.
              input.readMessage(
                  getRecallInfoFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 90
            case 98: {
              extra_ = input.readStringRequireUtf8();

              break;
            } // case 98
            case 106: {
              input.readMessage(
                  getTextMsgFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 106
            case 114: {
              input.readMessage(
                  getFileMsgFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 114
            case 122: {
              input.readMessage(
                  getReplyMsgFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 122
            case 130: {
              input.readMessage(
                  getImgMsgFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 130
            case 138: {
              input.readMessage(
                  getVoiceMsgFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 138
            case 146: {
              input.readMessage(
                  getVideoMsgFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 146
            case 154: {
              input.readMessage(
                  getMfMsgFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 154
            case 162: {
              input.readMessage(
                  getElementMsgFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 162
            case 170: {
              input.readMessage(
                  getCustomizeMsgFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 170
            case 176: {
              isReply_ = input.readBool();

              break;
            } // case 176
            case 194: {
              input.readMessage(
                  getMsgConfigFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 194
            case 202: {
              input.readMessage(
                  getCardMsgFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 202
            case 210: {
              input.readMessage(
                  getMsgStatusFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 210
            case 218: {
              // Each occurrence of field 27 is parsed as its own Notice and appended. Notices are
              // never merged together.
              Notice m =
                  input.readMessage(
                      Notice.parser(),
                      extensionRegistry);
              if (noticesBuilder_ == null) {
                ensureNoticesIsMutable();
                notices_.add(m);
              } else {
                noticesBuilder_.addMessage(m);
              }
              break;
            } // case 218
            case 226: {
              input.readMessage(
                  getMsgReplyFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 226
            case 232: {
              invisible_ = input.readBool();

              break;
            } // case 232
            case 240: {
              msgVersion_ = input.readInt64();

              break;
            } // case 240
            case 250: {
              input.readMessage(
                  getAppCustomizeMsgFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 250
            case 258: {
              input.readMessage(
                  getStreamingFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 258
            case 266: {
              input.readMessage(
                  getAiExtAttrsFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 266
            case 274: {
              input.readMessage(
                  getSenderIdentityFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 274
            case 282: {
              input.readMessage(
                  getDeleteFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 282
            default: {
              // parseUnknownField keeps unrecognised fields as unknown fields. It returns false
              // only on an end-group tag, which ends this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // If the parse exception wraps an IOException from the stream, that IOException is thrown
        // instead.
        throw e.unwrapIOException();
      } finally {
        // Runs even when parsing fails, so fields already read stay in the builder and the parent
        // still hears of the change.
        onChanged();
      } // finally
      return this;
    }

    /**
     * Bit 0x1 is set while notices_ is a private mutable copy owned by this builder. When it is
     * clear, notices_ may be shared with another message or be the immutable empty list.
     */
    private int bitField0_;

    /**
     * <code>int64 chat_id = 1;</code>
     */
    private long chatId_;

    /**
     * <code>string msg_type = 2;</code>
     */
    private Object msgType_ = "";


    /**
     * <code>string cid = 3;</code>
     */
    private Object cid_ = "";


    /**
     * <code>int64 msg_id = 4;</code>
     */
    private long msgId_;

    /**
     * <code>int64 seq = 5;</code>
     */
    private long seq_;

    /**
     * <code>int64 pos = 6;</code>
     */
    private long pos_;

    /**
     * <code>int64 ctime = 7;</code>
     */
    private long ctime_;

    /**
     * <code>string sender = 8;</code>
     */
    private Object sender_ = "";


    /**
     * <code>bool recall = 10;</code>
     */
    private boolean recall_;

    /**
     * Created lazily. While present, it holds the recall_info value.
     */
    private SingleFieldBuilderV3<RecallInfo, RecallInfo.Builder, RecallInfoOrBuilder> recallInfoBuilder_;
    /**
     * <code>string extra = 12;</code>
     */
    private Object extra_ = "";


    private TextMsg textMsg_;
    private SingleFieldBuilderV3<TextMsg, TextMsg.Builder, TextMsgOrBuilder> textMsgBuilder_;

    private FileMsg fileMsg_;
    private SingleFieldBuilderV3<FileMsg, FileMsg.Builder, FileMsgOrBuilder> fileMsgBuilder_;

    private ImageMsg imgMsg_;
    private SingleFieldBuilderV3<ImageMsg, ImageMsg.Builder, ImageMsgOrBuilder> imgMsgBuilder_;

    private VoiceMsg voiceMsg_;
    private SingleFieldBuilderV3<VoiceMsg, VoiceMsg.Builder, VoiceMsgOrBuilder> voiceMsgBuilder_;

    private VideoMsg videoMsg_;
    private SingleFieldBuilderV3<VideoMsg, VideoMsg.Builder, VideoMsgOrBuilder> videoMsgBuilder_;

    private MergeForwardMsg mfMsg_;
    private SingleFieldBuilderV3<MergeForwardMsg, MergeForwardMsg.Builder, MergeForwardMsgOrBuilder> mfMsgBuilder_;

    private Elements elementMsg_;
    private SingleFieldBuilderV3<Elements, Elements.Builder, ElementsOrBuilder> elementMsgBuilder_;

    private CustomizeMsg customizeMsg_;
    private SingleFieldBuilderV3<CustomizeMsg, CustomizeMsg.Builder, CustomizeMsgOrBuilder> customizeMsgBuilder_;

    /**
     * <code>bool is_reply = 22;</code>
     */
    private boolean isReply_;

    private MsgConfig msgConfig_;
    private SingleFieldBuilderV3<MsgConfig, MsgConfig.Builder, MsgConfigOrBuilder> msgConfigBuilder_;

    private CardMsg cardMsg_;
    private SingleFieldBuilderV3<CardMsg, CardMsg.Builder, CardMsgOrBuilder> cardMsgBuilder_;

    private MsgStatus msgStatus_;
    private SingleFieldBuilderV3<MsgStatus, MsgStatus.Builder, MsgStatusOrBuilder> msgStatusBuilder_;

    /**
     * Starts as the shared immutable empty list. It must be copied by ensureNoticesIsMutable
     * before the first add or set.
     */
    private List<Notice> notices_ =
      Collections.emptyList();
    private RepeatedFieldBuilderV3<Notice, Notice.Builder, NoticeOrBuilder> noticesBuilder_;

    private MsgReply msgReply_;
    private SingleFieldBuilderV3<MsgReply, MsgReply.Builder, MsgReplyOrBuilder> msgReplyBuilder_;

    /**
     * <code>bool invisible = 29;</code>
     */
    private boolean invisible_;

    /**
     * <code>int64 msg_version = 30;</code>
     */
    private long msgVersion_;

    private AppCustomizeMsg appCustomizeMsg_;
    private SingleFieldBuilderV3<AppCustomizeMsg, AppCustomizeMsg.Builder, AppCustomizeMsgOrBuilder> appCustomizeMsgBuilder_;

    private Streaming streaming_;
    private SingleFieldBuilderV3<Streaming, Streaming.Builder, StreamingOrBuilder> streamingBuilder_;

    private AiExtAttrs aiExtAttrs_;
    private SingleFieldBuilderV3<AiExtAttrs, AiExtAttrs.Builder, AiExtAttrsOrBuilder> aiExtAttrsBuilder_;

    /**
     * <code>.kim.user.v3.Identity sender_identity = 34;</code>
     */
    private Identity senderIdentity_;
    private SingleFieldBuilderV3<Identity, Identity.Builder, IdentityOrBuilder> senderIdentityBuilder_;

    /**
     * <code>.kim.msg.v3.DeleteInfo delete = 35;</code>
     */
    private DeleteInfo delete_;
    private SingleFieldBuilderV3<DeleteInfo, DeleteInfo.Builder, DeleteInfoOrBuilder> deleteBuilder_;

  }

  private long chatId_;

  private long msgId_;

  private long seq_;

  private long pos_;

  private long ctime_;

  private boolean recall_;

  private RecallInfo recallInfo_;

  private TextMsg textMsg_;

  private FileMsg fileMsg_;

  private ImageMsg imgMsg_;

  private VoiceMsg voiceMsg_;

  private VideoMsg videoMsg_;

  private MergeForwardMsg mfMsg_;

  private Elements elementMsg_;

  private CustomizeMsg customizeMsg_;

  private boolean isReply_;

  private MsgConfig msgConfig_;

  private CardMsg cardMsg_;

  private MsgStatus msgStatus_;

  private List<Notice> notices_;

  private MsgReply msgReply_;

  private boolean invisible_;

  private long msgVersion_;

  private AppCustomizeMsg appCustomizeMsg_;

  private Streaming streaming_;

  private AiExtAttrs aiExtAttrs_;

  private Identity senderIdentity_;

  private DeleteInfo delete_;

  /**
   * The four string fields are typed Object. mergeFrom copies this raw value between messages.
   */
  private volatile Object msgType_;

  private volatile Object cid_;

  private volatile Object sender_;

  private volatile Object extra_;

}
