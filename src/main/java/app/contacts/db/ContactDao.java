package app.contacts.db;

import persistence.Database;

public final class ContactDao {
    public final Database database;
    public final ContactInsertAdapter insertIgnoreAdapter;

    public ContactDao(Database roomDatabase) {
        this.database = roomDatabase;
        new ContactInsertAdapter(roomDatabase, 0);
        // Mode 1 yields INSERT OR IGNORE, so inserting an id that already exists leaves the stored
        // row unchanged.
        this.insertIgnoreAdapter = new ContactInsertAdapter(roomDatabase, 1);
        new ContactDeleteAdapter(this, roomDatabase, 0);
        new ContactDeleteStatement(roomDatabase, 0);
        new ContactDeleteStatement(roomDatabase, 1);
    }
}
