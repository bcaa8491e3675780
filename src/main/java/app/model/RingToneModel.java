/*
 * Ringtone list entry: a name plus mutable selected and playing flags, with value equality and
 * hashing over all three.
 */
package app.model;


import kotlin.jvm.internal.Intrinsics;

public final class RingToneModel {
    public final String name;
    public boolean isSelected;
    public boolean isPlaying;

    /**
     * name is not null-checked here, yet hashCode calls name.hashCode(), so hashing needs a
     * non-null name while equals copes with null through Intrinsics.areEqual.
     */
    public RingToneModel(String name) {
        this.name = name;
        this.isSelected = false;
        this.isPlaying = false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RingToneModel)) {
            return false;
        }
        RingToneModel ringToneModel = (RingToneModel) obj;
        if (!Intrinsics.areEqual(this.name, ringToneModel.name)) {
            return false;
        }
        if (this.isSelected != ringToneModel.isSelected) {
            return false;
        }
        return this.isPlaying == ringToneModel.isPlaying;
    }

    @Override
    public final int hashCode() {
        // Computes (nameHash * 31 + selected) * 31 + playing, with each flag as 1231 or 1237;
        // toggling either flag changes the hash, so an entry must not be toggled while used as a
        // hash key.
        return (this.isPlaying ? 1231 : 1237) + (((this.name.hashCode() * 31) + (this.isSelected ? 1231 : 1237)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RingToneModel(name=");
        sb.append(this.name);
        sb.append(", isSelected=");
        sb.append(this.isSelected);
        sb.append(", isPlaying=");
        return sb.append(this.isPlaying).append(')').toString();
    }
}
