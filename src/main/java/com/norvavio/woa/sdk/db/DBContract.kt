/*
 * Log tag strings for database-layer logs; ACCOUNT_TOGGLE tags the manager's release message.
 */
package com.norvavio.woa.sdk.db

const val DB_SQL_LOG = "db-sql-log"

const val APP_DATABASE = "db-AppDatabase"

const val ACCOUNT_TOGGLE = "db-AccountToggle"

const val DB_PASSWORD_PROVIDER = "db-DbPasswordProvider"
