/*
 * Room database type whose only member hands callers a ThemeDao.
 */
package com.ixvolix.vault.database

import androidx.room.RoomDatabase
import dao.ThemeDao

abstract class ThemeDatabase : RoomDatabase() {
    abstract fun themeDao(): ThemeDao
}
