/*
 * Runs one Room query over contacts when called, with kind choosing how the cursor is read. Kind 0
 * maps every row to a ContactEntity list. Kind 1 reads the first column of the first row as a
 * Boolean, and kind 3 reads it as an Integer. Kind 2 and any value outside 0 to 3 return the first
 * row as a single ContactEntity, or null. Every kind except 0 releases its query after one read,
 * so those tasks are meant to be called once.
 */
package app.contacts.db;

import android.database.Cursor;

import app.model.ContactEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class ContactQueryTask implements Callable {
    public final RoomSQLiteQuery query;
    /**
     * Holds the ContactDao, not the database itself; its RoomDatabase field opens every cursor.
     */
    public final ContactDao database;
    public final int kind;

    public ContactQueryTask(ContactDao database, RoomSQLiteQuery query, int n) {
        this.kind = n;
        this.database = database;
        this.query = query;
    }

    /**
     * Returns the first row as a ContactEntity, or null when the result is empty; later rows are
     * ignored. Both switch branches do the same read, and the finally block closes the cursor and
     * releases the query even when a column is missing, so the query is spent after one call.
     */
    public final ContactEntity queryContact() {
        int n = this.kind;
        String string = null;
        ContactEntity contactEntity = null;
        RoomSQLiteQuery query = this.query;
        ContactDao contactDao = this.database;
        switch (n) {
            case 2: {
                Cursor cursor = DBUtil.query(contactDao.database, query, false);
                try {
                    // These lookups throw when the result lacks a column, so the SQL must select
                    // id, name and phoneNumber.
                    int n2 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int n3 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int n4 = CursorUtil.getColumnIndexOrThrow(cursor, "phoneNumber");
                    if (cursor.moveToFirst()) {
                        long l = cursor.getLong(n2);
                        String name = cursor.isNull(n3) ? null : cursor.getString(n3);
                        // string is always null, so a NULL phoneNumber maps to null, just as name
                        // does.
                        String phoneNumber = !cursor.isNull(n4) ? cursor.getString(n4) : string;
                        contactEntity = new ContactEntity(name, phoneNumber, l);
                    }
                }
                finally {
                    cursor.close();
                    query.release();
                }
                return contactEntity;
            }
            default: {
                Cursor cursor = DBUtil.query(contactDao.database, query, false);
                try {
                    int n2 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int n3 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int n4 = CursorUtil.getColumnIndexOrThrow(cursor, "phoneNumber");
                    if (cursor.moveToFirst()) {
                        long l = cursor.getLong(n2);
                        String name = cursor.isNull(n3) ? null : cursor.getString(n3);
                        String phoneNumber = !cursor.isNull(n4) ? cursor.getString(n4) : string;
                        contactEntity = new ContactEntity(name, phoneNumber, l);
                    }
                }
                finally {
                    cursor.close();
                    query.release();
                }
                return contactEntity;
            }
        }
    }

    @Override
    public final Object call() {
        int n = this.kind;
        Object object = null;
        boolean bl = false;
        RoomSQLiteQuery query = this.query;
        ContactDao contactDao = this.database;
        switch (n) {
            case 0: {
                Cursor cursor = DBUtil.query(contactDao.database, query, false);
                ArrayList<ContactEntity> list;
                try {
                    int n2 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int n3 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int n4 = CursorUtil.getColumnIndexOrThrow(cursor, "phoneNumber");
                    // The list is presized to the row count; an empty result gives an empty list,
                    // never null.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long l = cursor.getLong(n2);
                        String string2 = cursor.isNull(n3) ? null : cursor.getString(n3);
                        String string3 = cursor.isNull(n4) ? null : cursor.getString(n4);
                        list.add(new ContactEntity(string2, string3, l));
                    }
                }
                finally {
                    cursor.close();
                }
                return list;
            }
            case 1: {
                Cursor cursor = DBUtil.query(contactDao.database, query, false);
                try {
                    if (cursor.moveToFirst()) {
                        // The first column of the first row becomes true for any nonzero value and
                        // false for 0; for example, 3 gives true. No row, or a NULL value, returns
                        // null.
                        Integer integer = cursor.isNull(0) ? null : cursor.getInt(0);
                        if (integer != null) {
                            object = integer.intValue() != 0 ? true : bl;
                        }
                    }
                }
                finally {
                    cursor.close();
                    query.release();
                }
                return object;
            }
            case 2: {
                return this.queryContact();
            }
            case 3: {
                Cursor cursor = DBUtil.query(contactDao.database, query, false);
                try {
                    // Returns the first column as an Integer, or null when there is no row or the
                    // value is NULL; the finally block runs after this expression is evaluated, so
                    // the cursor is still closed and the query released.
                    return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : object;
                }
                finally {
                    cursor.close();
                    query.release();
                }
            }
            default: {
                return this.queryContact();
            }
        }
    }

    @Override
    public final void finalize() throws Throwable {
        // Kinds other than 0 only defer to the superclass, since call already released their
        // query.
        switch (this.kind) {
            case 0: {
                // The list query is not released after reading, only here.
                this.query.release();
                return;
            }
            default: {
                super.finalize();
                return;
            }
        }
    }
}
