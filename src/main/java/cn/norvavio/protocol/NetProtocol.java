package cn.norvavio.protocol;

/**
 * The HTTP protocols a request may offer.
 */
public enum NetProtocol {
    HTTP_1_0,
    HTTP_1_1,
    HTTP_2,
    SPDY_3,
    H2_PRIOR_KNOWLEDGE,
    QUIC
}
