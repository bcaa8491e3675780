/*
 * Gives Room the SQL text and the bound id for statements that each target one row by id, with
 * mode picking the statement: 0 deletes from contacts, 1 deletes from customAnnounce, 2 updates
 * ThemeDataBaseModel, and 3 or any other value deletes from words_model.
 */
package app.contacts.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.ContactEntity;
import app.model.CustomAnnounceEntity;
import app.model.WordEntity;

public final class ContactDeleteAdapter
extends EntityDeletionOrUpdateAdapter<Object> {
    public final int mode;
    public final Object entity;

    public ContactDeleteAdapter(Object object, RoomDatabase roomDatabase, int n) {
        super(roomDatabase);
        this.mode = n;
        this.entity = object;
    }

    /** Binds the id of the row to delete (the deletes are by `id`). */
    @Override
    protected final void bind(SupportSQLiteStatement statement, Object row) {
        // The id is taken according to the row's runtime class; anything that is neither a
        // ContactEntity nor a CustomAnnounceEntity is cast to WordEntity, so any other type throws
        // ClassCastException.
        long id = row instanceof ContactEntity ? ((ContactEntity) row).id
                : row instanceof CustomAnnounceEntity ? ((CustomAnnounceEntity) row).id : ((WordEntity) row).id;
        statement.bindLong(1, id);
    }

    @Override
    public final String createQuery() {
        switch (this.mode) {
            default: {
                return "DELETE FROM `words_model` WHERE `id` = ?";
            }
            case 3: {
                return "DELETE FROM `words_model` WHERE `id` = ?";
            }
            case 2: {
                return "UPDATE OR ABORT `ThemeDataBaseModel` SET `id` = ?,`contactName` = ?,`contactNumber` = ?,`themePath` = ? WHERE `id` = ?";
            }
            case 1: {
                return "DELETE FROM `customAnnounce` WHERE `id` = ?";
            }
            // Mode 0 leaves the switch and reaches the contacts delete below.
            case 0: 
        }
        return "DELETE FROM `contacts` WHERE `id` = ?";
    }
}
