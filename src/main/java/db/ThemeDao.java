package db;

import androidx.room.RoomDatabase;

/** DAO of the `ThemeDataBaseModel` table (ambcallannouncer.db): the call theme chosen per contact. */
public final class ThemeDao {
    public final RoomDatabase database;

    public ThemeDao(RoomDatabase database) {
        this.database = database;
    }
}
