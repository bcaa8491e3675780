/*
 * Runs one Room query over customAnnounce when called and maps the rows to CustomAnnounceEntity,
 * with kind choosing the shape of the result. Kind 0 returns a list of every row; any other value
 * returns the first row, or null. All ten columns are looked up by name and passed to the entity
 * constructor in a fixed order, two of them as booleans. ContactDao.getCustomAnnounceList hands a
 * kind 0 task to RoomFlows.observeQuery.
 */
package app.contacts.db;

import android.database.Cursor;

import app.model.CustomAnnounceEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class ThemeQueryTask implements Callable {
    public final RoomSQLiteQuery query;
    /**
     * Holds the ContactDao whose RoomDatabase field opens each cursor; the constructor takes it as
     * serializerWrapper.
     */
    public final ContactDao database;
    public final int kind;

    public ThemeQueryTask(ContactDao serializerWrapper, RoomSQLiteQuery roomSQLiteQuery, int n) {
        this.kind = n;
        this.database = serializerWrapper;
        this.query = roomSQLiteQuery;
    }

    /**
     * Returns the first row as an entity, or null for an empty result; later rows are ignored. The
     * branch for kind 1 and the branch for any other kind are identical. Both close the cursor and
     * release the query in the finally block, even when a column lookup throws, so the task cannot
     * be called again with the same query.
     */
    public final CustomAnnounceEntity queryTheme() {
        int n = this.kind;
        String string = null;
        CustomAnnounceEntity customAnnounceEntity = null;
        RoomSQLiteQuery query = this.query;
        ContactDao serializerWrapper = this.database;
        switch (n) {
            case 1: {
                Cursor cursor = DBUtil.query(serializerWrapper.database, query, false);
                try {
                    // Each lookup throws if the result lacks that column, so a query must select
                    // all ten columns, not a subset.
                    int n2 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int n3 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int n4 = CursorUtil.getColumnIndexOrThrow(cursor, "phoneNumber");
                    int n5 = CursorUtil.getColumnIndexOrThrow(cursor, "customName");
                    int n6 = CursorUtil.getColumnIndexOrThrow(cursor, "selectedCustomName");
                    int n7 = CursorUtil.getColumnIndexOrThrow(cursor, "customRingtone");
                    int n8 = CursorUtil.getColumnIndexOrThrow(cursor, "selectedRingtone");
                    int n9 = CursorUtil.getColumnIndexOrThrow(cursor, "selectedWallpaper");
                    int n10 = CursorUtil.getColumnIndexOrThrow(cursor, "selectedCallTheme");
                    int n11 = CursorUtil.getColumnIndexOrThrow(cursor, "selectedAnimatedCallTheme");
                    if (cursor.moveToFirst()) {
                        int id = cursor.getInt(n2);
                        String string2 = cursor.isNull(n3) ? null : cursor.getString(n3);
                        String string3 = cursor.isNull(n4) ? null : cursor.getString(n4);
                        // customName is stored as an integer flag: any nonzero value reads as true
                        // and 0 reads as false, so 1 gives true; customRingtone below is read the
                        // same way.
                        boolean bl = cursor.getInt(n5) != 0;
                        String string4 = cursor.isNull(n6) ? null : cursor.getString(n6);
                        boolean bl2 = cursor.getInt(n7) != 0;
                        String string5 = cursor.isNull(n8) ? null : cursor.getString(n8);
                        String string6 = cursor.isNull(n9) ? null : cursor.getString(n9);
                        String string7 = cursor.isNull(n10) ? null : cursor.getString(n10);
                        // string is always null, so a NULL in the last column maps to null, like
                        // the other string columns.
                        String string8 = !cursor.isNull(n11) ? cursor.getString(n11) : string;
                        // The argument order must match the CustomAnnounceEntity constructor: id,
                        // name, phoneNumber, the customName flag, selectedCustomName, the
                        // customRingtone flag, then the ringtone, wallpaper, call theme and
                        // animated call theme selections.
                        customAnnounceEntity = new CustomAnnounceEntity(id, string2, string3, bl, string4, bl2, string5, string6, string7, string8);
                    }
                }
                finally {
                    cursor.close();
                    query.release();
                }
                return customAnnounceEntity;
            }
            default: {
                // This is the same read as kind 1, so every kind except 0 yields one entity or
                // null.
                Cursor cursor = DBUtil.query(serializerWrapper.database, query, false);
                try {
                    int n2 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int n3 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int n4 = CursorUtil.getColumnIndexOrThrow(cursor, "phoneNumber");
                    int n5 = CursorUtil.getColumnIndexOrThrow(cursor, "customName");
                    int n6 = CursorUtil.getColumnIndexOrThrow(cursor, "selectedCustomName");
                    int n7 = CursorUtil.getColumnIndexOrThrow(cursor, "customRingtone");
                    int n8 = CursorUtil.getColumnIndexOrThrow(cursor, "selectedRingtone");
                    int n9 = CursorUtil.getColumnIndexOrThrow(cursor, "selectedWallpaper");
                    int n10 = CursorUtil.getColumnIndexOrThrow(cursor, "selectedCallTheme");
                    int n11 = CursorUtil.getColumnIndexOrThrow(cursor, "selectedAnimatedCallTheme");
                    if (cursor.moveToFirst()) {
                        int id = cursor.getInt(n2);
                        String string2 = cursor.isNull(n3) ? null : cursor.getString(n3);
                        String string3 = cursor.isNull(n4) ? null : cursor.getString(n4);
                        boolean bl = cursor.getInt(n5) != 0;
                        String string4 = cursor.isNull(n6) ? null : cursor.getString(n6);
                        boolean bl2 = cursor.getInt(n7) != 0;
                        String string5 = cursor.isNull(n8) ? null : cursor.getString(n8);
                        String string6 = cursor.isNull(n9) ? null : cursor.getString(n9);
                        String string7 = cursor.isNull(n10) ? null : cursor.getString(n10);
                        String string8 = !cursor.isNull(n11) ? cursor.getString(n11) : string;
                        customAnnounceEntity = new CustomAnnounceEntity(id, string2, string3, bl, string4, bl2, string5, string6, string7, string8);
                    }
                }
                finally {
                    cursor.close();
                    query.release();
                }
                return customAnnounceEntity;
            }
        }
    }

    @Override
    public final Object call() {
        // Every kind except 0 returns the single entity from queryTheme; kind 0 leaves the switch
        // and builds the list below.
        int n = this.kind;
        RoomSQLiteQuery query = this.query;
        ContactDao serializerWrapper = this.database;
        switch (n) {
            default: {
                return this.queryTheme();
            }
            case 1: {
                return this.queryTheme();
            }
            case 0: 
        }
        Cursor cursor = DBUtil.query(serializerWrapper.database, query, false);
        ArrayList<CustomAnnounceEntity> list;
        try {
            int n2 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int n3 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int n4 = CursorUtil.getColumnIndexOrThrow(cursor, "phoneNumber");
            int n5 = CursorUtil.getColumnIndexOrThrow(cursor, "customName");
            int n6 = CursorUtil.getColumnIndexOrThrow(cursor, "selectedCustomName");
            int n7 = CursorUtil.getColumnIndexOrThrow(cursor, "customRingtone");
            int n8 = CursorUtil.getColumnIndexOrThrow(cursor, "selectedRingtone");
            int n9 = CursorUtil.getColumnIndexOrThrow(cursor, "selectedWallpaper");
            int n10 = CursorUtil.getColumnIndexOrThrow(cursor, "selectedCallTheme");
            int n11 = CursorUtil.getColumnIndexOrThrow(cursor, "selectedAnimatedCallTheme");
            // The list is presized to the row count; an empty table gives an empty list, never
            // null.
            list = new ArrayList<>(cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once, in the
            // order the query returns them.
            while (cursor.moveToNext()) {
                CustomAnnounceEntity customAnnounceEntity;
                int id = cursor.getInt(n2);
                String string2 = cursor.isNull(n3) ? null : cursor.getString(n3);
                String string3 = cursor.isNull(n4) ? null : cursor.getString(n4);
                boolean bl = cursor.getInt(n5) != 0;
                String string4 = cursor.isNull(n6) ? null : cursor.getString(n6);
                boolean bl2 = cursor.getInt(n7) != 0;
                String string5 = cursor.isNull(n8) ? null : cursor.getString(n8);
                String string6 = cursor.isNull(n9) ? null : cursor.getString(n9);
                String string7 = cursor.isNull(n10) ? null : cursor.getString(n10);
                // This mapping matches queryTheme column for column, so any change to the entity
                // or its columns must be made in all three reads.
                String string8 = cursor.isNull(n11) ? null : cursor.getString(n11);
                list.add(customAnnounceEntity = new CustomAnnounceEntity(id, string2, string3, bl, string4, bl2, string5, string6, string7, string8));
            }
        }
        finally {
            cursor.close();
        }
        return list;
    }

    @Override
    public final void finalize() throws Throwable {
        // Kinds other than 0 only defer to the superclass, since queryTheme already released their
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
