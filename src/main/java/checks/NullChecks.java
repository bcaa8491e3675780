package checks;

import kotlin.jvm.internal.Intrinsics;

/** The null checks the Kotlin compiler inserts (kotlin.jvm.internal.Intrinsics), under the names the extracted listeners call. */
public final class NullChecks {
    private NullChecks() {
    }

    public static void checkParameterNotNull(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}
