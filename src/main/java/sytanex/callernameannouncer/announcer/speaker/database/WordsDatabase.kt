/*
 * Abstract Room database whose only member gives access to the words DAO.
 */
package sytanex.callernameannouncer.announcer.speaker.database

import db.WordsDao

import androidx.room.RoomDatabase

abstract class WordsDatabase : RoomDatabase() {
    abstract fun wordsDao(): WordsDao
}
