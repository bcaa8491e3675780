/*
 * Holds a shared delete on contacts whose text depends on mode: 0 clears the whole table, and any
 * other value deletes the rows matching a name and a number case-insensitively, with the name
 * bound first.
 */
package app.contacts.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ContactDeleteStatement
extends SharedSQLiteStatement {
    public final int mode;

    public ContactDeleteStatement(RoomDatabase roomDatabase, int n) {
        super(roomDatabase);
        this.mode = n;
    }

    @Override
    public final String createQuery() {
        switch (this.mode) {
            default: {
                return "DELETE FROM contacts WHERE LOWER(name) = LOWER(?) AND LOWER(phoneNumber) = LOWER(?)";
            }
            case 0: 
        }
        return "DELETE FROM contacts";
    }
}
