/*
 * Holds a contact's name and phone number together with a mutable selection flag, with value
 * equality and hashing over all three fields.
 */
package app.model;


import com.google.android.gms.internal.measurement.v5_2;

import kotlin.jvm.internal.Intrinsics;

public final class ContactData {
    public final String name;
    public final String phoneNumber;
    /**
     * Mutable selection state that also feeds equals and hashCode, so toggling it on an instance
     * held as a hash key or set element changes its hash.
     */
    public boolean isSelected;

    public ContactData(String name, String phoneNumber) {
        // Kotlin's parameter check throws on a null name or number, which lets hashCode
        // dereference both without guards.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.isSelected = false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContactData)) {
            return false;
        }
        ContactData contactData = (ContactData) obj;
        if (!Intrinsics.areEqual(this.name, contactData.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.phoneNumber, contactData.phoneNumber)) {
            return false;
        }
        return this.isSelected == contactData.isSelected;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false; the name and
        // number enter through v5_2.hashStep.
        return (this.isSelected ? 1231 : 1237) + v5_2.hashStep(this.phoneNumber, this.name.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ContactData(name=");
        sb.append(this.name);
        sb.append(", phoneNumber=");
        sb.append(this.phoneNumber);
        sb.append(", isSelected=");
        return sb.append(this.isSelected).append(')').toString();
    }
}
