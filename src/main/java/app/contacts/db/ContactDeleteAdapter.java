package app.contacts.db;

import persistence.Database;
import persistence.EntityAdapter;

public final class ContactDeleteAdapter
extends EntityAdapter {
    public final int mode;
    public final Object entity;

    public ContactDeleteAdapter(Object object, Database roomDatabase, int n) {
        this.mode = n;
        this.entity = object;
        super(roomDatabase, 0);
    }

    @Override
    public final String createQuery() {
        // mode picks the table: 0 is contacts, 1 is customAnnounce, 2 updates ThemeDataBaseModel,
        // and 3 or any other value targets words_model.
        switch (this.mode) {
            default: {
                return "DELETE FROM `words_model` WHERE `id` = ?";
            }
            case 3: {
                return "DELETE FROM `words_model` WHERE `id` = ?";
            }
            case 2: {
                // Five placeholders: the four new values come first, then the id in WHERE, so the
                // id is bound twice.
                return "UPDATE OR ABORT `ThemeDataBaseModel` SET `id` = ?,`contactName` = ?,`contactNumber` = ?,`themePath` = ? WHERE `id` = ?";
            }
            case 1: {
                return "DELETE FROM `customAnnounce` WHERE `id` = ?";
            }
            case 0: 
        }
        return "DELETE FROM `contacts` WHERE `id` = ?";
    }
}
