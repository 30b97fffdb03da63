/*
 * Plain holder that pairs a hit record with its message.
 */
package com.norvavio.woa.sdk.db.entity;

public class StrongHitModel {
    public StrongHitEntity strongHitEntity;
    public MsgEntity msgEntity;
}
