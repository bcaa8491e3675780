package app.contacts.db;

import persistence.Database;
import statement.SharedStatement;

public final class ContactDeleteStatement
extends SharedStatement {
    public final int mode;

    public ContactDeleteStatement(Database roomDatabase, int n) {
        this.mode = n;
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        switch (this.mode) {
            default: {
                // LOWER folds only ASCII letters in SQLite, and a NULL name or number never
                // matches, so those rows are not deleted.
                return "DELETE FROM contacts WHERE LOWER(name) = LOWER(?) AND LOWER(phoneNumber) = LOWER(?)";
            }
            case 0: 
        }
        // Mode 0 deletes every contact.
        return "DELETE FROM contacts";
    }
}
