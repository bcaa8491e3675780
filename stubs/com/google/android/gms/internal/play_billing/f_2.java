// Stand-in for a Google Play Billing internal under its R8 name f_2: the library's immutable list
// (c = the empty list, s(list) = an immutable copy), used by the merged QueryProductDetailsParams
// builder code.
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class f_2 {
    public static final List<Object> c = Collections.emptyList();

    private f_2() {}

    public static <E> List<E> s(List<? extends E> list) {
        return Collections.unmodifiableList(new ArrayList<E>(list));
    }
}
