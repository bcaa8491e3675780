package app.model;

import com.google.android.gms.internal.measurement.v5_2;

import app.tasks.SnackbarUtils;

import gc.n_2;

/**
 * Per-contact announce settings: a custom name and ringtone, each behind its own flag, plus
 * wallpaper and call theme choices. Only name, phoneNumber and selectedAnimatedCallTheme are
 * final.
 */
public final class CustomAnnounceData {
    public final String name;
    public final String phoneNumber;
    public boolean isSelected;
    public boolean customName;
    public String selectedCustomName;
    public boolean customRingtone;
    public String selectedRingtone;
    public String selectedWallpaper;
    public String selectedCallTheme;
    public final String selectedAnimatedCallTheme;

    public CustomAnnounceData() {
        // Blank settings: every string is empty and every flag is false.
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
        CustomAnnounceData customAnnounceData = (CustomAnnounceData) obj;
        if (!n_2.o(this.name, customAnnounceData.name)) {
            return false;
        }
        if (!n_2.o(this.phoneNumber, customAnnounceData.phoneNumber)) {
            return false;
        }
        // Unlike CustomAnnounceEntity, equality here includes the selection flag and there is no
        // id.
        if (this.isSelected != customAnnounceData.isSelected) {
            return false;
        }
        if (this.customName != customAnnounceData.customName) {
            return false;
        }
        // The selected name is compared even when customName is off, so objects that differ only
        // in a leftover, unused name are unequal. The same holds for the ringtone below.
        if (!n_2.o(this.selectedCustomName, customAnnounceData.selectedCustomName)) {
            return false;
        }
        if (this.customRingtone != customAnnounceData.customRingtone) {
            return false;
        }
        if (!n_2.o(this.selectedRingtone, customAnnounceData.selectedRingtone)) {
            return false;
        }
        if (!n_2.o(this.selectedWallpaper, customAnnounceData.selectedWallpaper)) {
            return false;
        }
        if (!n_2.o(this.selectedCallTheme, customAnnounceData.selectedCallTheme)) {
            return false;
        }
        if (!n_2.o(this.selectedAnimatedCallTheme, customAnnounceData.selectedAnimatedCallTheme)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31, and booleans add 1231 or 1237.
        // Changing any mutable field changes the hash, so don't mutate an instance held as a hash
        // key.
        return this.selectedAnimatedCallTheme.hashCode() + v5_2.c(this.selectedCallTheme, v5_2.c(this.selectedWallpaper, v5_2.c(this.selectedRingtone, (v5_2.c(this.selectedCustomName, (((v5_2.c(this.phoneNumber, this.name.hashCode() * 31, 31) + (this.isSelected ? 1231 : 1237)) * 31) + (this.customName ? 1231 : 1237)) * 31, 31) + (this.customRingtone ? 1231 : 1237)) * 31, 31), 31), 31);
    }

    @Override
    public final String toString() {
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
        return SnackbarUtils.finishToString(sb, this.selectedAnimatedCallTheme, ')');
    }

    /**
     * isSelected comes third, before the customName flag. CustomAnnounceEntity's constructor has
     * no such parameter and takes an id first.
     */
    public CustomAnnounceData(String name, String phoneNumber, boolean isSelected, boolean customName, String selectedCustomName, boolean customRingtone, String selectedRingtone, String selectedWallpaper, String selectedCallTheme, String selectedAnimatedCallTheme) {
        n_2.y(name, "name");
        n_2.y(phoneNumber, "phoneNumber");
        n_2.y(selectedCustomName, "selectedCustomName");
        n_2.y(selectedRingtone, "selectedRingtone");
        n_2.y(selectedWallpaper, "selectedWallpaper");
        n_2.y(selectedCallTheme, "selectedCallTheme");
        n_2.y(selectedAnimatedCallTheme, "selectedAnimatedCallTheme");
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
