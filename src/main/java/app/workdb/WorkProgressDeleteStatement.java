/*
 * Gives SqlStatement a delete query for WorkProgress: selector 0 removes the rows for the single
 * work_spec_id bound to the placeholder, and any other value empties the table.
 */
package app.workdb;

import app.database.Database;
import app.statement.SqlStatement;

public final class WorkProgressDeleteStatement extends SqlStatement {
    public final int selector;

    public WorkProgressDeleteStatement(Database database, int i) {
        super(database);
        this.selector = i;
    }

    @Override
    public final String createQuery() {
        switch (this.selector) {
            case 0:
                return "DELETE from WorkProgress where work_spec_id=?";
            default:
                // This query has no placeholder, so nothing is bound, and every WorkProgress row
                // is removed.
                return "DELETE FROM WorkProgress";
        }
    }
}
