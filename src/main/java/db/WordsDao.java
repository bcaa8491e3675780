/*
 * Reads and writes the words_model table with hand-built SQL through Room's open helper, each
 * write inside runInTransaction so Room's invalidation tracker can see it.
 */
package db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomDatabase;

import app.model.WordEntity;

import java.util.ArrayList;
import java.util.List;

/** DAO of the `words_model` table (words_database): the dial pad's voice words by category. */
public final class WordsDao {
    public final RoomDatabase database;

    public WordsDao(RoomDatabase database) {
        this.database = database;
    }

    /** Inserts the word; an id of 0 lets SQLite pick one. Returns the row id. */
    public long insert(WordEntity word) {
        ContentValues values = new ContentValues();
        // CONFLICT_REPLACE means a row with the same id is overwritten rather than kept; insert
        // returns -1 on error, which this method passes on.
        if (word.id != 0) values.put("id", word.id);
        values.put("wordText", word.wordText);
        values.put("wordCategory", word.wordCategory);
        return database.runInTransaction(() ->
                database.getOpenHelper().getWritableDatabase().insert("words_model", SQLiteDatabase.CONFLICT_REPLACE, values));
    }

    public List<WordEntity> getAll() {
        List<WordEntity> words = new ArrayList<>();
        // An empty table gives an empty list; rows come back in ascending id order.
        try (Cursor c = database.query("SELECT * FROM words_model ORDER BY id", null)) {
            while (c.moveToNext()) {
                words.add(new WordEntity(c.getString(c.getColumnIndexOrThrow("wordText")),
                        c.getString(c.getColumnIndexOrThrow("wordCategory")), c.getLong(c.getColumnIndexOrThrow("id"))));
            }
        }
        return words;
    }

    public void delete(String wordText, String wordCategory) {
        database.runInTransaction(() -> {
            // Matching ignores ASCII letter case and needs both text and category; for example,
            // deleting "Hi", "greet" also removes a row stored as "hi", "GREET".
            database.getOpenHelper().getWritableDatabase().execSQL(
                    "DELETE FROM words_model WHERE LOWER(wordText) = LOWER(?) AND LOWER(wordCategory) = LOWER(?)",
                    new Object[] {wordText, wordCategory});
        });
    }
}
