/*
 * Abstract Room database whose only member gives access to the theme DAO.
 */
package sytanex.callernameannouncer.announcer.speaker.database

import db.ThemeDao

import androidx.room.RoomDatabase

abstract class ThemeDatabase : RoomDatabase() {
    abstract fun themeDao(): ThemeDao
}
