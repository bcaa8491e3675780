/*
 * Immutable row form of the announcement settings, pairing an int id with a contact's name and
 * number and the chosen custom name, ringtone, wallpaper, call theme and animated call theme.
 * Unlike CustomAnnounceData it has no selection flag, and it includes the id in equals, hashCode
 * and toString. The nine-argument constructor delegates with id 0 for a row not yet given one.
 * Every string is checked for null at construction, so the hash can dereference them freely.
 */
package app.model;

import com.google.android.gms.internal.measurement.v5_2;


import kotlin.jvm.internal.Intrinsics;

public final class CustomAnnounceEntity {
    /**
     * Row id, 0 when built through the nine-argument constructor.
     */
    public final int id;
    public final String name;
    public final String phoneNumber;
    public final boolean customName;
    public final String selectedCustomName;
    public final boolean customRingtone;
    public final String selectedRingtone;
    public final String selectedWallpaper;
    public final String selectedCallTheme;
    public final String selectedAnimatedCallTheme;

    public CustomAnnounceEntity(String name, String phoneNumber, boolean customName, String selectedCustomName, boolean customRingtone, String selectedRingtone, String selectedWallpaper, String selectedCallTheme, String selectedAnimatedCallTheme) {
        // Passes 0 as id, so two entities built this way from the same settings compare equal,
        // while the same settings carrying different ids do not.
        this(0, name, phoneNumber, customName, selectedCustomName, customRingtone, selectedRingtone, selectedWallpaper, selectedCallTheme, selectedAnimatedCallTheme);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CustomAnnounceEntity)) {
            return false;
        }
        CustomAnnounceEntity customAnnounceEntity = (CustomAnnounceEntity) obj;
        // Checked before any string, so entities that differ only by id are told apart without a
        // string comparison.
        if (this.id != customAnnounceEntity.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, customAnnounceEntity.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.phoneNumber, customAnnounceEntity.phoneNumber)) {
            return false;
        }
        if (this.customName != customAnnounceEntity.customName) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selectedCustomName, customAnnounceEntity.selectedCustomName)) {
            return false;
        }
        if (this.customRingtone != customAnnounceEntity.customRingtone) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selectedRingtone, customAnnounceEntity.selectedRingtone)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selectedWallpaper, customAnnounceEntity.selectedWallpaper)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selectedCallTheme, customAnnounceEntity.selectedCallTheme)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selectedAnimatedCallTheme, customAnnounceEntity.selectedAnimatedCallTheme)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from id * 31, for example id 3 gives 93, then mixes in name and number, the two
        // flags as 1231 or 1237, and the four selection strings through v5_2.hashStep, in the same
        // order equals compares them.
        return this.selectedAnimatedCallTheme.hashCode() + v5_2.hashStep(this.selectedCallTheme, v5_2.hashStep(this.selectedWallpaper, v5_2.hashStep(this.selectedRingtone, (v5_2.hashStep(this.selectedCustomName, (v5_2.hashStep(this.phoneNumber, v5_2.hashStep(this.name, this.id * 31, 31), 31) + (this.customName ? 1231 : 1237)) * 31, 31) + (this.customRingtone ? 1231 : 1237)) * 31, 31), 31), 31);
    }

    @Override
    public final String toString() {
        // The text lists id first, then the remaining fields in constructor order.
        StringBuilder sb = new StringBuilder("CustomAnnounceEntity(id=");
        sb.append(this.id);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", phoneNumber=");
        sb.append(this.phoneNumber);
        sb.append(", customName=");
        sb.append(this.customName);
        sb.append(", selectedCustomName=");
        sb.append(this.selectedCustomName);
        sb.append(", customRingtone=");
        sb.append(this.customRingtone);
        sb.append(", selectedRingtone=");
        sb.append(this.selectedRingtone);
        sb.append(", selectedWallpaper=");
        sb.append(this.selectedWallpaper);
        sb.append(", selectedCallTheme=");
        sb.append(this.selectedCallTheme);
        sb.append(", selectedAnimatedCallTheme=");
        return sb.append(this.selectedAnimatedCallTheme).append(')').toString();
    }

    /**
     * Each string parameter goes through Kotlin's null check, which throws before any field is
     * assigned, so a failed call yields no object at all.
     */
    public CustomAnnounceEntity(int id, String name, String phoneNumber, boolean customName, String selectedCustomName, boolean customRingtone, String selectedRingtone, String selectedWallpaper, String selectedCallTheme, String selectedAnimatedCallTheme) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
        Intrinsics.checkNotNullParameter(selectedCustomName, "selectedCustomName");
        Intrinsics.checkNotNullParameter(selectedRingtone, "selectedRingtone");
        Intrinsics.checkNotNullParameter(selectedWallpaper, "selectedWallpaper");
        Intrinsics.checkNotNullParameter(selectedCallTheme, "selectedCallTheme");
        Intrinsics.checkNotNullParameter(selectedAnimatedCallTheme, "selectedAnimatedCallTheme");
        this.id = id;
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.customName = customName;
        this.selectedCustomName = selectedCustomName;
        this.customRingtone = customRingtone;
        this.selectedRingtone = selectedRingtone;
        this.selectedWallpaper = selectedWallpaper;
        this.selectedCallTheme = selectedCallTheme;
        this.selectedAnimatedCallTheme = selectedAnimatedCallTheme;
    }
}
