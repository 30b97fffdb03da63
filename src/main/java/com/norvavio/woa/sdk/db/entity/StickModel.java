/*
 * Plain holder that groups a message, a stick record and a user record.
 */
package com.norvavio.woa.sdk.db.entity;

public class StickModel {
    public MsgEntity msgEntity;
    public StickEntity stickEntity;
    public UserEntity userEntity;
}
