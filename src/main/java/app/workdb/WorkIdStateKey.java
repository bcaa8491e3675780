/*
 * Key that pairs a work spec id with a work state. Two keys are equal when both parts match, and
 * hashCode combines them as the state's hash plus 31 times the id's hash, which is consistent with
 * equals.
 */
package app.workdb;

import app.work.WorkState;

public final class WorkIdStateKey {
    public String workSpecId;
    public WorkState state;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WorkIdStateKey)) {
            return false;
        }
        WorkIdStateKey workIdStateKey = (WorkIdStateKey) obj;
        if (this.state != workIdStateKey.state) {
            return false;
        }
        // workSpecId must be set before equals is called on this key, and both fields must be set
        // before hashCode, or a NullPointerException is thrown.
        return this.workSpecId.equals(workIdStateKey.workSpecId);
    }

    @Override
    public final int hashCode() {
        return this.state.hashCode() + (this.workSpecId.hashCode() * 31);
    }
}
