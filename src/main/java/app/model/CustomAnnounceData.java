/*
 * Mutable per-contact announcement settings: the contact's name and number, a selection flag, and
 * the chosen custom name, ringtone, wallpaper, call theme and animated call theme. The no-argument
 * constructor builds an all-empty instance, and the full constructor rejects null for every
 * string. Equality, hashing and the text form cover every field except the row id. An instance
 * read back from the table therefore equals one built from the same settings with id 0.
 */
package app.model;

import com.google.android.gms.internal.measurement.v5_2;


import kotlin.jvm.internal.Intrinsics;

public final class CustomAnnounceData {
    public final String name;
    public final String phoneNumber;
    /**
     * Selection state for the list; CustomAnnounceEntity has no counterpart, so it is not carried
     * into the stored row.
     */
    public boolean isSelected;
    public boolean customName;
    public String selectedCustomName;
    public boolean customRingtone;
    public String selectedRingtone;
    public String selectedWallpaper;
    public String selectedCallTheme;
    /**
     * The one settings string fixed at construction; the other selections can be reassigned
     * afterwards.
     */
    public final String selectedAnimatedCallTheme;
    /** Row id in `customAnnounce` (0 until read back from the table); the list deletes by it. */
    public int id;

    public CustomAnnounceData() {
        // Empty strings and false flags satisfy the full constructor's null checks.
        this("", "", false, false, "", false, "", "", "", "");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CustomAnnounceData)) {
            return false;
        }
        // id is never compared, so two entries for different rows with identical settings are
        // equal.
        CustomAnnounceData customAnnounceData = (CustomAnnounceData) obj;
        if (!Intrinsics.areEqual(this.name, customAnnounceData.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.phoneNumber, customAnnounceData.phoneNumber)) {
            return false;
        }
        if (this.isSelected != customAnnounceData.isSelected) {
            return false;
        }
        if (this.customName != customAnnounceData.customName) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selectedCustomName, customAnnounceData.selectedCustomName)) {
            return false;
        }
        if (this.customRingtone != customAnnounceData.customRingtone) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selectedRingtone, customAnnounceData.selectedRingtone)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selectedWallpaper, customAnnounceData.selectedWallpaper)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selectedCallTheme, customAnnounceData.selectedCallTheme)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selectedAnimatedCallTheme, customAnnounceData.selectedAnimatedCallTheme)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes the same ten fields that equals compares, in declaration order, through
        // v5_2.hashStep, with each flag as 1231 for true or 1237 for false, so equal instances
        // hash alike; changing isSelected or any mutable selection changes the hash.
        return this.selectedAnimatedCallTheme.hashCode() + v5_2.hashStep(this.selectedCallTheme, v5_2.hashStep(this.selectedWallpaper, v5_2.hashStep(this.selectedRingtone, (v5_2.hashStep(this.selectedCustomName, (((v5_2.hashStep(this.phoneNumber, this.name.hashCode() * 31, 31) + (this.isSelected ? 1231 : 1237)) * 31) + (this.customName ? 1231 : 1237)) * 31, 31) + (this.customRingtone ? 1231 : 1237)) * 31, 31), 31), 31);
    }

    @Override
    public final String toString() {
        // id is left out of the text as well as out of equality.
        StringBuilder sb = new StringBuilder("CustomAnnounceData(name=");
        sb.append(this.name);
        sb.append(", phoneNumber=");
        sb.append(this.phoneNumber);
        sb.append(", isSelected=");
        sb.append(this.isSelected);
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
     * Takes every field but id, which stays 0 until assigned; any null string makes Kotlin's check
     * throw before a field is set.
     */
    public CustomAnnounceData(String name, String phoneNumber, boolean isSelected, boolean customName, String selectedCustomName, boolean customRingtone, String selectedRingtone, String selectedWallpaper, String selectedCallTheme, String selectedAnimatedCallTheme) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
        Intrinsics.checkNotNullParameter(selectedCustomName, "selectedCustomName");
        Intrinsics.checkNotNullParameter(selectedRingtone, "selectedRingtone");
        Intrinsics.checkNotNullParameter(selectedWallpaper, "selectedWallpaper");
        Intrinsics.checkNotNullParameter(selectedCallTheme, "selectedCallTheme");
        Intrinsics.checkNotNullParameter(selectedAnimatedCallTheme, "selectedAnimatedCallTheme");
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.isSelected = isSelected;
        this.customName = customName;
        this.selectedCustomName = selectedCustomName;
        this.customRingtone = customRingtone;
        this.selectedRingtone = selectedRingtone;
        this.selectedWallpaper = selectedWallpaper;
        this.selectedCallTheme = selectedCallTheme;
        this.selectedAnimatedCallTheme = selectedAnimatedCallTheme;
    }
}
