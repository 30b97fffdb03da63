/*
 * Provides the Room database for the document info, local document ORM, file info storage and file
 * lock tables, with each database opened once per key and kept for the life of the process. The
 * three public getters only build a key and pass it to the private getInstance. The key is for the
 * signed-in user, a given user id or a shared common database. getInstance reuses the cached
 * database or builds a new one with the application context. The key is also the database file
 * name, so each user gets a separate file.
 */
package cn.norvavio.sdklib.basicability.dbstorage

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import cn.norvavio.sdklib.basicability.clientinfo.KDAccount
import cn.norvavio.sdklib.basicability.dbstorage.dao.KDDocumentInfoDao
import cn.norvavio.sdklib.basicability.dbstorage.dao.KDDocumentLocalORMDao
import cn.norvavio.sdklib.basicability.dbstorage.dao.KDFileInfoStorageORMDao
import cn.norvavio.sdklib.basicability.dbstorage.dao.KDFileLockDao
import cn.norvavio.sdklib.basicability.dbstorage.entity.KDDocumentInfoEntity
import cn.norvavio.sdklib.basicability.dbstorage.entity.KDDocumentLocalORMEntity
import cn.norvavio.sdklib.basicability.dbstorage.entity.KDFileInfoStorageORMEntity
import cn.norvavio.sdklib.basicability.dbstorage.entity.KDFileLockEntity
import cn.norvavio.sdklib.commonutils.util.KDUtils
import cn.norvavio.sdklib.multiservice.KDMultiClient
import java.util.concurrent.ConcurrentHashMap

@Database(entities= [KDDocumentInfoEntity::class, KDDocumentLocalORMEntity::class, KDFileInfoStorageORMEntity::class, KDFileLockEntity::class], version = KDDocumentDatabase.LATEST_VERSION, exportSchema = false)
abstract class KDDocumentDatabase: RoomDatabase() {
    abstract fun documentInfoDao(): KDDocumentInfoDao
    abstract fun documentLocalORMDao(): KDDocumentLocalORMDao
    abstract fun fileInfoStorage(): KDFileInfoStorageORMDao

    abstract fun fileLockDao():KDFileLockDao

    companion object {
        private const val DATABASE_NAME = "kd_document"
        /**
         * Cache of opened databases by key; entries are only ever added, so a database stays open
         * once created.
         */
        private val dbMap = ConcurrentHashMap<String, KDDocumentDatabase>()
        const val LATEST_VERSION = 3

        @get:JvmName("instance")
        val instance: KDDocumentDatabase
            get() = getInstance()

        fun getInstance(): KDDocumentDatabase {
            // With no signed-in user the hash falls back to 0, giving the key kd_document-0.
            val dbKey = DATABASE_NAME + "-" + (KDAccount.getInstance().userId?.hashCode()?:0)
            return getInstance(dbKey)
        }

        fun getUserInstance(userId:String): KDDocumentDatabase {
            val dbKey = DATABASE_NAME + "-" + userId.hashCode()
            return getInstance(dbKey)
        }

        fun getCommonInstance():KDDocumentDatabase{
            val dbKey = DATABASE_NAME + "-common-db"
            return getInstance(dbKey)
        }

        private fun getInstance(dbKey: String): KDDocumentDatabase {
            return dbMap[dbKey] ?:
            synchronized(this) {
                dbMap[dbKey] ?: buildDatabase(KDUtils.getApp(), dbKey).also {
                    dbMap[dbKey] = it
                }
            }

        }
        private fun buildDatabase(context: Context,dbBaseName:String):KDDocumentDatabase{
            val builder= Room.databaseBuilder(context, KDDocumentDatabase::class.java, dbBaseName).
            fallbackToDestructiveMigration()
            if(KDMultiClient.getInstance().isSupportMultiProcess){
                builder.enableMultiInstanceInvalidation()
            }
            return  builder.build()
        }
    }
}
