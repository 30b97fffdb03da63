/*
 * Declares the Room database holding the single GroupRobotEntity table at schema version 1 and
 * hands out one shared instance. getInstance builds it on first use through the base class's
 * buildDatabase, passing the application context, a fixed file name and an encryption config, and
 * returns the same object afterwards.
 */
package com.velberia.kim.kit.group.db

import android.content.Context
import androidx.room.Database
import com.velberia.kim.kit.db.base.KIMDataBase
import com.velberia.kim.kit.db.base.KIMDatabaseEncryptConfig
import com.velberia.kim.kit.group.db.dao.GroupRobotDao
import com.velberia.kim.kit.group.db.entity.GroupRobotEntity

/**
 * 群设置相关的本地库（群机器人），按当前用户加密建库，一个进程一个实例
 */
@Database(
    entities = [GroupRobotEntity::class],
    version = 1,
    exportSchema = false
)
abstract class KIMChatSettingDatabase : KIMDataBase() {

    abstract fun groupRobotDao(): GroupRobotDao

    companion object {

        private const val DB_NAME = "kim_chat_setting.db"

        /**
         * Volatile so the unlocked first check sees a fully set reference.
         */
        @Volatile
        private var instance: KIMChatSettingDatabase? = null

        fun getInstance(context: Context): KIMChatSettingDatabase {
            if (instance == null) {
                synchronized(KIMChatSettingDatabase::class.java) {
                    // Rechecked under the lock so two threads that both saw null build only one
                    // database.
                    if (instance == null) {
                        instance = buildDatabase(
                            context.applicationContext,
                            DB_NAME,
                            KIMChatSettingDatabase::class.java,
                            KIMDatabaseEncryptConfig(
                                "k-chat-setting-wcdb-conf",
                                "k-chat-setting-password"
                            )
                        ) {}
                    }
                }
            }
            return instance!!
        }
    }
}
