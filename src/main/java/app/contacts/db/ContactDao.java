/*
 * Serves the customAnnounce table through a Room database. The list of all rows comes back as a
 * Flow built on a ThemeQueryTask. A save swaps the row of one phone number inside a transaction,
 * and a delete removes one row by id. The query tasks also read the database field and open their
 * cursors on it.
 */
package app.contacts.db;

import android.content.ContentValues;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.model.CustomAnnounceData;
import app.model.CustomAnnounceEntity;

import db.RoomFlows;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public final class ContactDao {
    public final RoomDatabase database;
    public final ContactInsertAdapter insertIgnoreAdapter;

    public ContactDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        new ContactInsertAdapter(roomDatabase, 0);
        // Mode 1 makes the adapter issue INSERT OR IGNORE into contacts, so a row whose key
        // already exists is dropped instead of replacing the old one.
        this.insertIgnoreAdapter = new ContactInsertAdapter(roomDatabase, 1);
        new ContactDeleteAdapter(this, roomDatabase, 0);
        new ContactDeleteStatement(roomDatabase, 0);
        new ContactDeleteStatement(roomDatabase, 1);
    }

    /** The rows of `customAnnounce` (the per-contact announcement settings), again after every change of the table. */
    public Flow<List<CustomAnnounceEntity>> getCustomAnnounceList() {
        // The SQL has no placeholders, hence the argument count 0; a kind 0 ThemeQueryTask reads
        // every row into a list.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM customAnnounce", 0);
        return RoomFlows.observeQuery(database, new String[] {"customAnnounce"}, new ThemeQueryTask(this, query, 0));
    }

    /** Stores the settings of data's contact, replacing the row of the same number. */
    public void saveCustomAnnounce(CustomAnnounceData data) {
        ContentValues values = new ContentValues();
        values.put("name", data.name);
        values.put("phoneNumber", data.phoneNumber);
        values.put("customName", data.customName);
        values.put("selectedCustomName", data.selectedCustomName);
        values.put("customRingtone", data.customRingtone);
        values.put("selectedRingtone", data.selectedRingtone);
        values.put("selectedWallpaper", data.selectedWallpaper);
        values.put("selectedCallTheme", data.selectedCallTheme);
        values.put("selectedAnimatedCallTheme", data.selectedAnimatedCallTheme);
        // Delete and insert run in one transaction, so if the insert throws, the delete is rolled
        // back and the old row of that number stays.
        database.runInTransaction(() -> {
            database.getOpenHelper().getWritableDatabase().execSQL(
                    "DELETE FROM customAnnounce WHERE phoneNumber = ?", new Object[] {data.phoneNumber});
            database.getOpenHelper().getWritableDatabase().insert("customAnnounce", 0, values);
        });
    }

    /**
     * An id with no matching row changes nothing and raises no error.
     */
    public void deleteCustomAnnounceById(int id) {
        database.runInTransaction(() -> {
            database.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `customAnnounce` WHERE `id` = ?", new Object[] {id});
        });
    }
}
