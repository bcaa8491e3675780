/*
 * Immutable name-and-number record carrying a long id, compared and hashed on all three fields.
 */
package app.model;

import com.google.android.gms.internal.measurement.v5_2;


import kotlin.jvm.internal.Intrinsics;

public final class ContactEntity {
    public final long id;
    public final String name;
    public final String phoneNumber;

    /**
     * Supplies id 0 for a record not yet given one, so two such records with equal name and number
     * compare equal.
     */
    public ContactEntity(String name, String phoneNumber) {
        this(name, phoneNumber, 0L);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContactEntity)) {
            return false;
        }
        ContactEntity contactEntity = (ContactEntity) obj;
        // A differing id alone makes records unequal, even when name and number match.
        if (this.id != contactEntity.id || !Intrinsics.areEqual(this.name, contactEntity.name) || !Intrinsics.areEqual(this.phoneNumber, contactEntity.phoneNumber)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the 64-bit id into an int the way Long.hashCode does, for example id 5 gives 5,
        // before the name and number are mixed in.
        return this.phoneNumber.hashCode() + v5_2.hashStep(this.name, ((int) (this.id ^ (this.id >>> 32))) * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ContactEntity(id=");
        sb.append(this.id);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", phoneNumber=");
        return sb.append(this.phoneNumber).append(')').toString();
    }

    public ContactEntity(String name, String phoneNumber, long id) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
        this.id = id;
        this.name = name;
        this.phoneNumber = phoneNumber;
    }
}
