/*
 * Builds objects for a caller-selected variant: e() picks one of three key classes, and b() picks
 * one of seven t4 classes, each wrapping the inherited field c. The ArrayList constructor also
 * fixes variant to 1. It rewrites every list entry in place so that paired float arrays of unequal
 * length end up built over one sorted, duplicate-free array.
 */
package app.bitmappool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import t4.p_2;
import t4.s_2;

public final class TransformFactory extends h1.i_2 {
    /**
     * Both e() and b() read this. In e(), 0 and 1 are special and any other value yields a
     * SizeKey; b() covers 0 to 5, and any other value falls to s_2.
     */
    public final int variant;

    public TransformFactory(int variant) {
        super(5);
        this.variant = variant;
    }

    @Override
    public k5.k_2 e() {
        switch (this.variant) {
            case 0:
                return new DimensionsConfigKey(this);
            case 1:
                return new k5.g_2(this);
            default:
                return new SizeKey(this);
        }
    }

    @Override
    public t4.e_2 b() {
        int type = this.variant;
        // Each branch casts c to List, so c must hold a List whatever the variant, or the cast
        // throws.
        Object obj = c;
        switch (type) {
            case 0:
                return new t4.f_2((List) obj);
            case 1:
                return new t4.j_2((List) obj, 0);
            case 2:
                return new t4.k_2((List) obj);
            case 3:
                return new t4.j_2((List) obj, 1);
            case 4:
                return new t4.j_2((List) obj, 2);
            case 5:
                return new p_2((List) obj);
            default:
                return new s_2((List) obj);
        }
    }

    public TransformFactory(List list, int variant) {
        super(4, list);
        this.variant = variant;
    }

    public TransformFactory(ArrayList list) {
        super(4, list);
        this.variant = 1;
        // Where the two values' arrays differ in length, rebuild both over the sorted union of their entries.
        for (int i = 0; i < list.size(); i++) {
            d5.a_2 entry = (d5.a_2) list.get(i);
            x4.c_2 first = (x4.c_2) entry.b;
            x4.c_2 second = (x4.c_2) entry.c;
            // Entries where either value is null, or where the arrays have equal length, are
            // written back unchanged.
            if (!(first == null || second == null)) {
                float[] firstValues = first.a;
                float[] secondValues = second.a;
                if (firstValues.length != secondValues.length) {
                    int length = firstValues.length + secondValues.length;
                    float[] merged = new float[length];
                    System.arraycopy(firstValues, 0, merged, 0, firstValues.length);
                    System.arraycopy(secondValues, 0, merged, firstValues.length, secondValues.length);
                    Arrays.sort(merged);
                    // NaN never equals anything, so the first sorted value is always kept; after
                    // that, only values that differ from the last kept one survive.
                    float previous = Float.NaN;
                    int count = 0;
                    for (int j = 0; j < length; j++) {
                        float current = merged[j];
                        if (current != previous) {
                            merged[count] = current;
                            count++;
                            previous = merged[j];
                        }
                    }
                    // Example: {0, 0.5} and {0, 0.3, 1} merge and sort to {0, 0, 0.3, 0.5, 1},
                    // leaving {0, 0.3, 0.5, 1} with count 4.
                    float[] unique = Arrays.copyOfRange(merged, 0, count);
                    entry = new d5.a_2(first.a(unique), second.a(unique));
                }
            }
            list.set(i, entry);
        }
    }
}
