/*
 * Declares the Room operations on group_robot: a replacing insert, an update matched by primary
 * key, and two lookups by chat id and robot id.
 */
package com.norvavio.woa.sdk.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.norvavio.woa.sdk.db.entity.robot.GroupRobotEntity;

@Dao
public interface GroupRobotDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addGroupRobot(GroupRobotEntity groupRobotEntity);

    @Update
    void updateGroupRobot(GroupRobotEntity groupRobotEntity);

    /**
     * The LiveData form re-reads whenever the table changes; the Sync form reads once on the
     * calling thread.
     */
    @Query("SELECT * FROM group_robot WHERE chat_id = :chatId AND robot_id = :robotId")
    LiveData<GroupRobotEntity> getGroupRobot(long chatId, long robotId);

    @Query("SELECT * FROM group_robot WHERE chat_id = :chatId AND robot_id = :robotId")
    GroupRobotEntity getGroupRobotSync(long chatId, long robotId);
}
