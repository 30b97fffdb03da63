package com.velberia.kim.proto.comet.protocol.v3;

/**
 * <pre>
 * 协议操作
 * </pre>
 *
 * Protobuf enum {@code com.velberia.kim.proto.comet.protocol.v3.Operation}
 */
public enum Operation
        implements com.google.protobuf.ProtocolMessageEnum {
    /**
     * <pre>
     * 默认
     * </pre>
     *
     * <code>OPERATION_UNSPECIFIED = 0;</code>
     */
    OPERATION_UNSPECIFIED(0),
    /**
     * <pre>
     * 心跳
     * </pre>
     *
     * <code>OPERATION_HEARTBETA = 2;</code>
     */
    OPERATION_HEARTBETA(2),
    /**
     * <pre>
     * 心跳回复
     * </pre>
     *
     * <code>OPERATION_HEARTBETA_REPLY = 3;</code>
     */
    OPERATION_HEARTBETA_REPLY(3),
    /**
     * <pre>
     * 鉴权
     * </pre>
     *
     * <code>OPERATION_AUTH = 7;</code>
     */
    OPERATION_AUTH(7),
    /**
     * <pre>
     * 鉴权回复
     * </pre>
     *
     * <code>OPERATION_AUTH_REPLY = 8;</code>
     */
    OPERATION_AUTH_REPLY(8),
    /**
     * <pre>
     * 消息
     * </pre>
     *
     * <code>OPERATION_CHAT = 100;</code>
     */
    OPERATION_CHAT(100),
    /**
     * <pre>
     * 消息ACK
     * </pre>
     *
     * <code>OPERATION_ACK = 101;</code>
     */
    OPERATION_ACK(101),
    /**
     * <pre>
     * 控制消息
     * </pre>
     *
     * <code>OPERATION_CMD = 102;</code>
     */
    OPERATION_CMD(102),
    /**
     * <pre>
     * 关闭
     * </pre>
     *
     * <code>OPERATION_CLOSE = 103;</code>
     */
    OPERATION_CLOSE(103),
    /**
     * <pre>
     * WebSocket连接请求
     * </pre>
     *
     * <code>OPERATION_WEBSOCKET_REQ = 104;</code>
     */
    OPERATION_WEBSOCKET_REQ(104),
    /**
     * <pre>
     * 消息事件
     * </pre>
     *
     * <code>OPERATION_EVENT = 105;</code>
     */
    OPERATION_EVENT(105),
    /**
     * <pre>
     * 消息查询
     * </pre>
     *
     * <code>OPERATION_MSG_QUERY = 106;</code>
     */
    OPERATION_MSG_QUERY(106),
    /**
     * <pre>
     * 客户端上报
     * </pre>
     *
     * <code>OPERATION_REPORT_NOTIFY = 200;</code>
     */
    OPERATION_REPORT_NOTIFY(200),
    /**
     * <pre>
     * 服务调用请求
     * </pre>
     *
     * <code>OPERATION_INVOKE_REQUEST = 300;</code>
     */
    OPERATION_INVOKE_REQUEST(300),
    /**
     * <pre>
     * 服务调用回复
     * </pre>
     *
     * <code>OPERATION_INVOKE_RESPONSE = 301;</code>
     */
    OPERATION_INVOKE_RESPONSE(301),
    /**
     * <pre>
     * CTLS协商请求
     * </pre>
     *
     * <code>OPERATION_CTLS_NEGO_REQUEST = 302;</code>
     */
    OPERATION_CTLS_NEGO_REQUEST(302),
    /**
     * <pre>
     * CTLS协商回复
     * </pre>
     *
     * <code>OPERATION_CTLS_NEGO_RESPONSE = 303;</code>
     */
    OPERATION_CTLS_NEGO_RESPONSE(303),
    /**
     * <pre>
     * 初始化请求
     * </pre>
     *
     * <code>OPERATION_CTLS_INIT_REQUEST = 304;</code>
     */
    OPERATION_CTLS_INIT_REQUEST(304),
    /**
     * <pre>
     * 初始化回复
     * </pre>
     *
     * <code>OPERATION_CTLS_INIT_RESPONSE = 305;</code>
     */
    OPERATION_CTLS_INIT_RESPONSE(305),
    /**
     * <pre>
     * 消息发送
     * </pre>
     *
     * <code>OPERATION_KIM_CHAT = 400;</code>
     */
    OPERATION_KIM_CHAT(400),
    /**
     * <pre>
     * KIM服务控制
     * </pre>
     *
     * <code>OPERATION_KIM_CMD = 402;</code>
     */
    OPERATION_KIM_CMD(402),
    /**
     * <pre>
     * KIM服务事件
     * </pre>
     *
     * <code>OPERATION_KIM_EVENT = 405;</code>
     */
    OPERATION_KIM_EVENT(405),
    /**
     * <pre>
     * 应用命令
     * </pre>
     *
     * <code>OPERATION_KIM_APP_CMD = 500;</code>
     */
    OPERATION_KIM_APP_CMD(500),
    /**
     * Stands for a wire number that has no constant here. It is declared last so that each real
     * constant's ordinal equals its index in the descriptor's value list. getValueDescriptor and
     * valueOf(EnumValueDescriptor) both rely on that, so new constants must follow descriptor
     * order and stay above this one.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <pre>
     * 默认
     * </pre>
     *
     * <code>OPERATION_UNSPECIFIED = 0;</code>
     */
    public static final int OPERATION_UNSPECIFIED_VALUE = 0;
    /**
     * <pre>
     * 心跳
     * </pre>
     *
     * <code>OPERATION_HEARTBETA = 2;</code>
     */
    public static final int OPERATION_HEARTBETA_VALUE = 2;
    /**
     * <pre>
     * 心跳回复
     * </pre>
     *
     * <code>OPERATION_HEARTBETA_REPLY = 3;</code>
     */
    public static final int OPERATION_HEARTBETA_REPLY_VALUE = 3;
    /**
     * <pre>
     * 鉴权
     * </pre>
     *
     * <code>OPERATION_AUTH = 7;</code>
     */
    public static final int OPERATION_AUTH_VALUE = 7;
    /**
     * <pre>
     * 鉴权回复
     * </pre>
     *
     * <code>OPERATION_AUTH_REPLY = 8;</code>
     */
    public static final int OPERATION_AUTH_REPLY_VALUE = 8;
    /**
     * <pre>
     * 消息
     * </pre>
     *
     * <code>OPERATION_CHAT = 100;</code>
     */
    public static final int OPERATION_CHAT_VALUE = 100;
    /**
     * <pre>
     * 消息ACK
     * </pre>
     *
     * <code>OPERATION_ACK = 101;</code>
     */
    public static final int OPERATION_ACK_VALUE = 101;
    /**
     * <pre>
     * 控制消息
     * </pre>
     *
     * <code>OPERATION_CMD = 102;</code>
     */
    public static final int OPERATION_CMD_VALUE = 102;
    /**
     * <pre>
     * 关闭
     * </pre>
     *
     * <code>OPERATION_CLOSE = 103;</code>
     */
    public static final int OPERATION_CLOSE_VALUE = 103;
    /**
     * <pre>
     * WebSocket连接请求
     * </pre>
     *
     * <code>OPERATION_WEBSOCKET_REQ = 104;</code>
     */
    public static final int OPERATION_WEBSOCKET_REQ_VALUE = 104;
    /**
     * <pre>
     * 消息事件
     * </pre>
     *
     * <code>OPERATION_EVENT = 105;</code>
     */
    public static final int OPERATION_EVENT_VALUE = 105;
    /**
     * <pre>
     * 消息查询
     * </pre>
     *
     * <code>OPERATION_MSG_QUERY = 106;</code>
     */
    public static final int OPERATION_MSG_QUERY_VALUE = 106;
    /**
     * <pre>
     * 客户端上报
     * </pre>
     *
     * <code>OPERATION_REPORT_NOTIFY = 200;</code>
     */
    public static final int OPERATION_REPORT_NOTIFY_VALUE = 200;
    /**
     * <pre>
     * 服务调用请求
     * </pre>
     *
     * <code>OPERATION_INVOKE_REQUEST = 300;</code>
     */
    public static final int OPERATION_INVOKE_REQUEST_VALUE = 300;
    /**
     * <pre>
     * 服务调用回复
     * </pre>
     *
     * <code>OPERATION_INVOKE_RESPONSE = 301;</code>
     */
    public static final int OPERATION_INVOKE_RESPONSE_VALUE = 301;
    /**
     * <pre>
     * CTLS协商请求
     * </pre>
     *
     * <code>OPERATION_CTLS_NEGO_REQUEST = 302;</code>
     */
    public static final int OPERATION_CTLS_NEGO_REQUEST_VALUE = 302;
    /**
     * <pre>
     * CTLS协商回复
     * </pre>
     *
     * <code>OPERATION_CTLS_NEGO_RESPONSE = 303;</code>
     */
    public static final int OPERATION_CTLS_NEGO_RESPONSE_VALUE = 303;
    /**
     * <pre>
     * 初始化请求
     * </pre>
     *
     * <code>OPERATION_CTLS_INIT_REQUEST = 304;</code>
     */
    public static final int OPERATION_CTLS_INIT_REQUEST_VALUE = 304;
    /**
     * <pre>
     * 初始化回复
     * </pre>
     *
     * <code>OPERATION_CTLS_INIT_RESPONSE = 305;</code>
     */
    public static final int OPERATION_CTLS_INIT_RESPONSE_VALUE = 305;
    /**
     * <pre>
     * 消息发送
     * </pre>
     *
     * <code>OPERATION_KIM_CHAT = 400;</code>
     */
    public static final int OPERATION_KIM_CHAT_VALUE = 400;
    /**
     * <pre>
     * KIM服务控制
     * </pre>
     *
     * <code>OPERATION_KIM_CMD = 402;</code>
     */
    public static final int OPERATION_KIM_CMD_VALUE = 402;
    /**
     * <pre>
     * KIM服务事件
     * </pre>
     *
     * <code>OPERATION_KIM_EVENT = 405;</code>
     */
    public static final int OPERATION_KIM_EVENT_VALUE = 405;
    /**
     * <pre>
     * 应用命令
     * </pre>
     *
     * <code>OPERATION_KIM_APP_CMD = 500;</code>
     */
    public static final int OPERATION_KIM_APP_CMD_VALUE = 500;


    @java.lang.Override
    public final int getNumber() {
        // UNRECOGNIZED holds -1 only as a placeholder and has no number to send, so asking for one
        // throws instead of returning -1.
        if (this == UNRECOGNIZED) {
            throw new java.lang.IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static Operation valueOf(int value) {
        // Gives the same result as forNumber, including null for an unknown number.
        return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static Operation forNumber(int value) {
        // The numbers are sparse, so gaps such as 1, 4, 99 or 401 fall through to the default
        // branch.
        switch (value) {
            case 0:
                return OPERATION_UNSPECIFIED;
            case 2:
                return OPERATION_HEARTBETA;
            case 3:
                return OPERATION_HEARTBETA_REPLY;
            case 7:
                return OPERATION_AUTH;
            case 8:
                return OPERATION_AUTH_REPLY;
            case 100:
                return OPERATION_CHAT;
            case 101:
                return OPERATION_ACK;
            case 102:
                return OPERATION_CMD;
            case 103:
                return OPERATION_CLOSE;
            case 104:
                return OPERATION_WEBSOCKET_REQ;
            case 105:
                return OPERATION_EVENT;
            case 106:
                return OPERATION_MSG_QUERY;
            case 200:
                return OPERATION_REPORT_NOTIFY;
            case 300:
                return OPERATION_INVOKE_REQUEST;
            case 301:
                return OPERATION_INVOKE_RESPONSE;
            case 302:
                return OPERATION_CTLS_NEGO_REQUEST;
            case 303:
                return OPERATION_CTLS_NEGO_RESPONSE;
            case 304:
                return OPERATION_CTLS_INIT_REQUEST;
            case 305:
                return OPERATION_CTLS_INIT_RESPONSE;
            case 400:
                return OPERATION_KIM_CHAT;
            case 402:
                return OPERATION_KIM_CMD;
            case 405:
                return OPERATION_KIM_EVENT;
            case 500:
                return OPERATION_KIM_APP_CMD;
            // An unknown number yields null, not UNRECOGNIZED, so callers must check for null
            // before use.
            default:
                return null;
        }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<Operation>
    internalGetValueMap() {
        return internalValueMap;
    }

    /**
     * This lookup table is handed to the protobuf runtime. It delegates to forNumber, so an
     * unknown number gives null here too.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
            Operation> internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<Operation>() {
                @java.lang.Override
                public Operation findValueByNumber(int number) {
                    return Operation.forNumber(number);
                }
            };

    @java.lang.Override
    public final com.google.protobuf.Descriptors.EnumValueDescriptor
    getValueDescriptor() {
        // This throws IllegalStateException, while getNumber throws IllegalArgumentException for
        // the same constant.
        if (this == UNRECOGNIZED) {
            throw new java.lang.IllegalStateException(
                    "Can't get the descriptor of an unrecognized enum value.");
        }
        // Indexes by ordinal, so OPERATION_CHAT, with ordinal 5 and wire number 100, maps to
        // getValues().get(5). This holds only while declaration order matches the descriptor's
        // value order.
        return getDescriptor().getValues().get(ordinal());
    }

    @java.lang.Override
    public final com.google.protobuf.Descriptors.EnumDescriptor
    getDescriptorForType() {
        return getDescriptor();
    }

    public static final com.google.protobuf.Descriptors.EnumDescriptor
    getDescriptor() {
        // Operation is read as enum type index 1 of the ProtocolType file descriptor. Reordering
        // the enum types in that file shifts this index.
        return ProtocolType.getDescriptor().getEnumTypes().get(1);
    }

    /**
     * Cached once because values() returns a fresh array copy on every call.
     */
    private static final Operation[] VALUES = values();

    public static Operation valueOf(
            com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
        // This is an identity check, so a descriptor from any other enum type is rejected even if
        // its index would fit.
        if (desc.getType() != getDescriptor()) {
            throw new java.lang.IllegalArgumentException(
                    "EnumValueDescriptor is not for this type.");
        }
        // An index of -1 maps to UNRECOGNIZED. Any other index is used directly as an ordinal into
        // VALUES.
        if (desc.getIndex() == -1) {
            return UNRECOGNIZED;
        }
        return VALUES[desc.getIndex()];
    }

    private final int value;

    /**
     * Stores the wire number. UNRECOGNIZED's -1 is never returned by getNumber.
     */
    private Operation(int value) {
        this.value = value;
    }

    // @@protoc_insertion_point(enum_scope:com.velberia.kim.proto.comet.protocol.v3.Operation)
}
