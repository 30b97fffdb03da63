package com.velberia.kim.proto.comet.protocol.v3;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

/**
 * <pre>
 * 加密算法
 * </pre>
 * <p>
 * Protobuf enum {@code com.velberia.kim.proto.comet.protocol.v3.PkEncAlgo}
 */
public enum PkEncAlgo
        implements ProtocolMessageEnum {
    /**
     * <pre>
     * 不指定
     * </pre>
     *
     * <code>PK_ENC_ALGO_UNSPECIFIED = 0;</code>
     */
    PK_ENC_ALGO_UNSPECIFIED(0),
    /**
     * <pre>
     * RSA
     * </pre>
     *
     * <code>PK_ENC_ALGO_RSA = 1;</code>
     */
    PK_ENC_ALGO_RSA(1),
    /**
     * <pre>
     * RSA-OAEP
     * </pre>
     *
     * <code>PK_ENC_ALGO_RSA_OAEP = 2;</code>
     */
    PK_ENC_ALGO_RSA_OAEP(2),
    /**
     * <pre>
     * 国密算法
     * </pre>
     *
     * <code>PK_ENC_ALGO_SM2 = 3;</code>
     */
    PK_ENC_ALGO_SM2(3),
    /**
     * Stands for a wire number that has no constant here. It is kept last so the real constants'
     * ordinals 0 to 3 match their descriptor value indexes, which getValueDescriptor and
     * valueOf(EnumValueDescriptor) depend on.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <pre>
     * 不指定
     * </pre>
     *
     * <code>PK_ENC_ALGO_UNSPECIFIED = 0;</code>
     */
    public static final int PK_ENC_ALGO_UNSPECIFIED_VALUE = 0;
    /**
     * <pre>
     * RSA
     * </pre>
     *
     * <code>PK_ENC_ALGO_RSA = 1;</code>
     */
    public static final int PK_ENC_ALGO_RSA_VALUE = 1;
    /**
     * <pre>
     * RSA-OAEP
     * </pre>
     *
     * <code>PK_ENC_ALGO_RSA_OAEP = 2;</code>
     */
    public static final int PK_ENC_ALGO_RSA_OAEP_VALUE = 2;
    /**
     * <pre>
     * 国密算法
     * </pre>
     *
     * <code>PK_ENC_ALGO_SM2 = 3;</code>
     */
    public static final int PK_ENC_ALGO_SM2_VALUE = 3;


    @Override
    public final int getNumber() {
        // UNRECOGNIZED has no real number, so reading it throws rather than yielding -1.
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
    @Deprecated
    public static PkEncAlgo valueOf(int value) {
        return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static PkEncAlgo forNumber(int value) {
        switch (value) {
            case 0:
                return PK_ENC_ALGO_UNSPECIFIED;
            case 1:
                return PK_ENC_ALGO_RSA;
            case 2:
                return PK_ENC_ALGO_RSA_OAEP;
            case 3:
                return PK_ENC_ALGO_SM2;
            // Any number outside 0 to 3, such as 4 or -1, gives null rather than UNRECOGNIZED, so
            // callers must check for null.
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<PkEncAlgo>
    internalGetValueMap() {
        return internalValueMap;
    }

    private static final Internal.EnumLiteMap<
            PkEncAlgo> internalValueMap =
            new Internal.EnumLiteMap<PkEncAlgo>() {
                @Override
                public PkEncAlgo findValueByNumber(int number) {
                    return PkEncAlgo.forNumber(number);
                }
            };

    @Override
    public final Descriptors.EnumValueDescriptor
    getValueDescriptor() {
        if (this == UNRECOGNIZED) {
            throw new java.lang.IllegalStateException(
                    "Can't get the descriptor of an unrecognized enum value.");
        }
        // Uses the ordinal as the descriptor index, so PK_ENC_ALGO_SM2 with ordinal 3 picks
        // getValues().get(3).
        return getDescriptor().getValues().get(ordinal());
    }

    @Override
    public final Descriptors.EnumDescriptor
    getDescriptorForType() {
        return getDescriptor();
    }

    public static final Descriptors.EnumDescriptor
    getDescriptor() {
        // Read as enum type index 1 of the CtlsType file descriptor, not ProtocolType's. The index
        // must follow the order of enum types in that file.
        return CtlsType.getDescriptor().getEnumTypes().get(1);
    }

    private static final PkEncAlgo[] VALUES = values();

    public static PkEncAlgo valueOf(
            Descriptors.EnumValueDescriptor desc) {
        if (desc.getType() != getDescriptor()) {
            throw new java.lang.IllegalArgumentException(
                    "EnumValueDescriptor is not for this type.");
        }
        // An index of -1 maps to UNRECOGNIZED, and every other index goes straight into VALUES as
        // an ordinal.
        if (desc.getIndex() == -1) {
            return UNRECOGNIZED;
        }
        return VALUES[desc.getIndex()];
    }

    private final int value;

    private PkEncAlgo(int value) {
        this.value = value;
    }

    // @@protoc_insertion_point(enum_scope:com.velberia.kim.proto.comet.protocol.v3.PkEncAlgo)
}
