// Stand-in for Kotlin's null checks under the shortened name j_2 (kotlin.jvm.internal.Intrinsics):
// each hands on to Intrinsics.
package j.x.d;

import kotlin.jvm.internal.Intrinsics;

public class j_2 {

    public static void c(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void d(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void e(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }
}
