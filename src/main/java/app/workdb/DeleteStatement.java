/*
 * Gives SqlStatement one of two fixed delete queries, picked by the selector: 0 deletes
 * SystemIdInfo rows for one work_spec_id, and any other value deletes words_model rows that match
 * a word and a category, ignoring case.
 */
package app.workdb;

import app.database.Database;
import app.statement.SqlStatement;

public final class DeleteStatement extends SqlStatement {
    public final int selector;
    public final Object payload;

    public DeleteStatement(Object payload, Database database, int selector) {
        super(database);
        this.selector = selector;
        this.payload = payload;
    }

    @Override
    public final String createQuery() {
        switch (this.selector) {
            case 0:
                return "DELETE FROM SystemIdInfo where work_spec_id=?";
            default:
                // Two placeholders are bound in order, word text first and then category. Applying
                // LOWER to both sides makes, for example, "Hello" match "hello".
                return "DELETE FROM words_model WHERE LOWER(wordText) = LOWER(?) AND LOWER(wordCategory) = LOWER(?)";
        }
    }
}
