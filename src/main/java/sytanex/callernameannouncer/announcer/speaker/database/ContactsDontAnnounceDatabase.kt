/*
 * Abstract Room database that gives access to two DAOs: the contact DAO and the don't-announce
 * DAO.
 */
package sytanex.callernameannouncer.announcer.speaker.database

import app.contacts.db.ContactDao
import db.DontAnnounceDao

import androidx.room.RoomDatabase

abstract class ContactsDontAnnounceDatabase : RoomDatabase() {
    abstract fun contactDao(): ContactDao
    abstract fun dontAnnounceDao(): DontAnnounceDao
}
