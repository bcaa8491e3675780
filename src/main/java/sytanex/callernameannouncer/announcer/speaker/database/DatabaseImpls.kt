/*
 * Implements three Room databases, each at schema version 1, on one shared openHelper that creates
 * or drops tables from a name-to-CREATE map. Each database creates its DAOs lazily and registers
 * its tables with the invalidation tracker. On open, it stores the database handle and starts
 * tracking. clearAllTables deletes the rows of every table in one transaction and keeps the
 * schema.
 */
package sytanex.callernameannouncer.announcer.speaker.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.contacts.db.ContactDao
import db.DontAnnounceDao
import db.ThemeDao
import db.WordsDao

// Room's generated implementations (what room-compiler would write), by hand: the tables as the
// entity classes in app.model and the DAOs' queries name them.

private const val WORDS_TABLE = "CREATE TABLE IF NOT EXISTS `words_model` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `wordText` TEXT NOT NULL, `wordCategory` TEXT NOT NULL)"
private const val CONTACTS_TABLE = "CREATE TABLE IF NOT EXISTS `contacts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `phoneNumber` TEXT NOT NULL)"
/**
 * Flags such as customName and customRingtone are INTEGER columns, because SQLite has no boolean
 * type.
 */
private const val CUSTOM_ANNOUNCE_TABLE = "CREATE TABLE IF NOT EXISTS `customAnnounce` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `phoneNumber` TEXT NOT NULL, `customName` INTEGER NOT NULL, `selectedCustomName` TEXT NOT NULL, `customRingtone` INTEGER NOT NULL, `selectedRingtone` TEXT NOT NULL, `selectedWallpaper` TEXT NOT NULL, `selectedCallTheme` TEXT NOT NULL, `selectedAnimatedCallTheme` TEXT NOT NULL)"
private const val THEME_TABLE = "CREATE TABLE IF NOT EXISTS `ThemeDataBaseModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contactName` TEXT NOT NULL, `contactNumber` TEXT NOT NULL, `themePath` TEXT NOT NULL)"

/** Opens the database of [config] with Room's helper: creates [tables] (name to CREATE statement) and checks [identity]. */
private fun openHelper(
    config: DatabaseConfiguration, identity: String, tables: Map<String, String>,
    onOpen: (SupportSQLiteDatabase) -> Unit
): SupportSQLiteOpenHelper {
    // createAllTables runs the map's CREATE statements and dropAllTables drops the map's keys, so
    // each key must match the table name inside its own statement.
    val delegate = object : RoomOpenHelper.Delegate(1) {
        override fun createAllTables(db: SupportSQLiteDatabase) = tables.values.forEach { db.execSQL(it) }
        override fun dropAllTables(db: SupportSQLiteDatabase) = tables.keys.forEach { db.execSQL("DROP TABLE IF EXISTS `$it`") }
        override fun onCreate(db: SupportSQLiteDatabase) {}
        override fun onOpen(db: SupportSQLiteDatabase) = onOpen(db)
    }
    // The same identity string serves as both the identity hash and the legacy hash. Room records
    // it when the file is created and checks it on every open, so changing the string for an
    // existing file makes the open fail.
    val callback = RoomOpenHelper(config, delegate, identity, identity)
    // The platform helper is built from the configuration's factory, file name and context. Room's
    // helper is its callback, so create, upgrade and open all go through the delegate.
    return config.sqliteOpenHelperFactory.create(
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build()
    )
}

private fun RoomDatabase.clearTables(vararg tables: String) {
    // Deleting rows instead of dropping tables keeps the schema and Room's identity record. All
    // deletes commit together or not at all.
    val db = openHelper.writableDatabase
    runInTransaction { tables.forEach { db.execSQL("DELETE FROM `$it`") } }
}

class WordsDatabase_Impl : WordsDatabase() {
    private val dao by lazy { WordsDao(this) }
    override fun wordsDao(): WordsDao = dao
    override fun createOpenHelper(config: DatabaseConfiguration) =
        openHelper(config, "words_model-1", mapOf("words_model" to WORDS_TABLE)) { mDatabase = it; internalInitInvalidationTracker(it) }
    override fun createInvalidationTracker() = InvalidationTracker(this, "words_model")
    override fun clearAllTables() = clearTables("words_model")
}

class ContactsDontAnnounceDatabase_Impl : ContactsDontAnnounceDatabase() {
    private val contacts by lazy { ContactDao(this) }
    private val dontAnnounce by lazy { DontAnnounceDao(this) }
    override fun contactDao(): ContactDao = contacts
    override fun dontAnnounceDao(): DontAnnounceDao = dontAnnounce
    override fun createOpenHelper(config: DatabaseConfiguration) =
        openHelper(config, "contacts-customAnnounce-1", mapOf("contacts" to CONTACTS_TABLE, "customAnnounce" to CUSTOM_ANNOUNCE_TABLE)) {
            mDatabase = it; internalInitInvalidationTracker(it)
        }
    /**
     * The tracker must name every created table, both contacts and customAnnounce here, or changes
     * to a table left out would not reach observers.
     */
    override fun createInvalidationTracker() = InvalidationTracker(this, "contacts", "customAnnounce")
    override fun clearAllTables() = clearTables("contacts", "customAnnounce")
}

class ThemeDatabase_Impl : ThemeDatabase() {
    private val dao by lazy { ThemeDao(this) }
    override fun themeDao(): ThemeDao = dao
    override fun createOpenHelper(config: DatabaseConfiguration) =
        openHelper(config, "ThemeDataBaseModel-1", mapOf("ThemeDataBaseModel" to THEME_TABLE)) { mDatabase = it; internalInitInvalidationTracker(it) }
    override fun createInvalidationTracker() = InvalidationTracker(this, "ThemeDataBaseModel")
    override fun clearAllTables() = clearTables("ThemeDataBaseModel")
}
