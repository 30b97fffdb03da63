/*
 * Plain mutable holder of public fields for a chat, with no behavior of its own.
 */
package com.norvavio.woa.sdk.db.entity;

public class RobotChat {
    public String name;

    public String bitmapUrl;

    public int settings;

    public long id;

    public long mid;

    public boolean stickied;

    public boolean pushAppMsg;

    public long robotID;

    public int boxType;//盒子类型

}
