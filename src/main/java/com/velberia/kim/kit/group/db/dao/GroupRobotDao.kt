/*
 * Declares the queries Room implements for group_robot: an observable and a blocking lookup of one
 * row by chat_id and robot_id, an insert that replaces on conflict and an update matched by id;
 * conflicts arise on id only, as no unique index covers chat_id and robot_id.
 */
package com.velberia.kim.kit.group.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.velberia.kim.kit.group.db.entity.GroupRobotEntity

@Dao
interface GroupRobotDao {

    @Query("SELECT * FROM group_robot WHERE chat_id = :chatId AND robot_id = :robotId LIMIT 1")
    fun getGroupRobot(chatId: String, robotId: Long): LiveData<GroupRobotEntity?>

    @Query("SELECT * FROM group_robot WHERE chat_id = :chatId AND robot_id = :robotId LIMIT 1")
    fun getGroupRobotSync(chatId: String, robotId: Long): GroupRobotEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addGroupRobot(entity: GroupRobotEntity)

    @Update
    fun updateGroupRobot(entity: GroupRobotEntity)
}
