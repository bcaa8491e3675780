/*
 * Reads and writes the contacts table with hand-built SQL through Room's open helper. Writes run
 * inside runInTransaction so Room's invalidation tracker notices them; getAllContacts relies on
 * that, re-running getAll through RoomFlows.observeQuery whenever the table changes.
 */
package db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomDatabase;

import app.model.ContactEntity;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.Flow;

/** DAO of the `contacts` table (contacts_database): the contacts whose calls are not announced. */
public final class DontAnnounceDao {
    public final RoomDatabase database;

    public DontAnnounceDao(RoomDatabase database) {
        this.database = database;
    }

    /** Adds the contact unless one with its id is stored already (INSERT OR IGNORE). */
    public void insert(ContactEntity contact) {
        ContentValues values = new ContentValues();
        // An id of 0 is left out, so the row goes in without an explicit id; with CONFLICT_IGNORE
        // a row clashing on a unique key is skipped silently.
        if (contact.id != 0) values.put("id", contact.id);
        values.put("name", contact.name);
        values.put("phoneNumber", contact.phoneNumber);
        database.runInTransaction(() -> {
            database.getOpenHelper().getWritableDatabase().insert("contacts", SQLiteDatabase.CONFLICT_IGNORE, values);
        });
    }

    public List<ContactEntity> getAll() {
        List<ContactEntity> contacts = new ArrayList<>();
        // try-with-resources closes the cursor even if a column lookup throws; columns are found
        // by name, so their order in the table does not matter.
        try (Cursor c = database.query("SELECT * FROM contacts ORDER BY id", null)) {
            while (c.moveToNext()) {
                contacts.add(new ContactEntity(c.getString(c.getColumnIndexOrThrow("name")),
                        c.getString(c.getColumnIndexOrThrow("phoneNumber")), c.getLong(c.getColumnIndexOrThrow("id"))));
            }
        }
        return contacts;
    }

    /** The stored contacts, again after every change of the table. */
    public Flow<List<ContactEntity>> getAllContacts() {
        return RoomFlows.observeQuery(database, new String[] {"contacts"}, this::getAll);
    }

    public void delete(String name, String phoneNumber) {
        database.runInTransaction(() -> {
            // LOWER on both sides makes the match case-insensitive for ASCII letters; each row
            // matching both name and number is removed.
            database.getOpenHelper().getWritableDatabase().execSQL(
                    "DELETE FROM contacts WHERE LOWER(name) = LOWER(?) AND LOWER(phoneNumber) = LOWER(?)",
                    new Object[] {name, phoneNumber});
        });
    }
}
