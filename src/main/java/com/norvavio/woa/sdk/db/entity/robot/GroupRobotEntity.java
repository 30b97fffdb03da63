/*
 * Holder with public fields, no accessors and no checks. Widths are mixed: id is an int while
 * chatId, robotId and creatorId are longs, and enabled and robotStatus are ints next to boolean
 * flags.
 */
package com.norvavio.woa.sdk.db.entity.robot;

import com.norvavio.woa.sdk.db.converter.model.RobotExtraInfo;

/**
 * 群机器人，表 group_robot；extraInfo 以 json 存入 extra_info 列
 */
public class GroupRobotEntity {
    public int id;
    public long chatId;
    public long robotId;
    public String name;
    public String avatar;
    public int type;
    public String desc;
    public long creatorId;
    public String creator;
    public int enabled;
    public int robotStatus;
    public RobotExtraInfo extraInfo;
    public boolean privileged;
    public boolean deleted;
    public boolean partnerApp;
}
