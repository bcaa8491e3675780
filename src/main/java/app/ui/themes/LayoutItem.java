/*
 * Holds a drawable resource id and a mutable checked flag, with value equality and hashing over
 * both fields.
 */
package app.ui.themes;

public final class LayoutItem {
    public final int drawableID;
    public boolean isChecked;

    public LayoutItem(int i) {
        this.drawableID = i;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LayoutItem)) {
            return false;
        }
        LayoutItem layoutItem = (LayoutItem) obj;
        if (this.drawableID != layoutItem.drawableID || this.isChecked != layoutItem.isChecked) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // 1231 and 1237 match Boolean.hashCode, so drawable 2 checked hashes to 62 + 1231 = 1293;
        // toggling isChecked changes the hash, so an item must not be flipped while stored in a
        // hash-based set.
        return (this.drawableID * 31) + (this.isChecked ? 1231 : 1237);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("LayoutItem(drawableID=");
        sb.append(this.drawableID);
        sb.append(", isChecked=");
        sb.append(this.isChecked);
        sb.append(')');
        return sb.toString();
    }
}
