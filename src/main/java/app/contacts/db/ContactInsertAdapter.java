/*
 * Builds Room insert statements that put ContactEntity rows into contacts, with mode choosing the
 * conflict rule: 0 replaces a clashing row, and any other value keeps the old row and ignores the
 * new one. Both modes bind the same three values in statement order (id, name, phoneNumber), so
 * both switch branches must stay in step with the column list.
 */
package app.contacts.db;

import app.model.ContactEntity;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ContactInsertAdapter extends EntityInsertionAdapter<ContactEntity> {
    public final int mode;

    public ContactInsertAdapter(RoomDatabase roomDatabase, int n) {
        super(roomDatabase);
        this.mode = n;
    }

    @Override
    public final void bind(SupportSQLiteStatement sqlStatement, ContactEntity contactEntity) {
        switch (this.mode) {
            default: {
                sqlStatement.bindLong(1, contactEntity.id);
                Object object = contactEntity.name;
                // A null name or phoneNumber goes through bindNull and is stored as SQL NULL;
                // index 2 is name and index 3 is phoneNumber, counted from 1 like the
                // placeholders.
                if (object == null) {
                    sqlStatement.bindNull(2);
                } else {
                    sqlStatement.bindString(2, (String)object);
                }
                if ((object = contactEntity.phoneNumber) == null) {
                    sqlStatement.bindNull(3);
                    return;
                }
                sqlStatement.bindString(3, (String)object);
                return;
            }
            case 0: 
        }
        sqlStatement.bindLong(1, contactEntity.id);
        Object object = contactEntity.name;
        if (object == null) {
            sqlStatement.bindNull(2);
        } else {
            sqlStatement.bindString(2, (String)object);
        }
        if ((object = contactEntity.phoneNumber) == null) {
            sqlStatement.bindNull(3);
            return;
        }
        sqlStatement.bindString(3, (String)object);
    }

    @Override
    public final String createQuery() {
        switch (this.mode) {
            default: {
                // nullif(?, 0) turns a bound id of 0 into NULL, so an id of 0 is inserted as NULL,
                // while an id of 7, for example, is inserted as 7.
                return "INSERT OR IGNORE INTO `contacts` (`id`,`name`,`phoneNumber`) VALUES (nullif(?, 0),?,?)";
            }
            case 0: 
        }
        return "INSERT OR REPLACE INTO `contacts` (`id`,`name`,`phoneNumber`) VALUES (nullif(?, 0),?,?)";
    }

    /**
     * Either mode casts to ContactEntity, so any other object throws ClassCastException.
     */
    public final void bindEntity(SupportSQLiteStatement sqlStatement, Object object) {
        switch (this.mode) {
            default: {
                this.bind(sqlStatement, (ContactEntity)object);
                return;
            }
            case 0: 
        }
        this.bind(sqlStatement, (ContactEntity)object);
    }
}
