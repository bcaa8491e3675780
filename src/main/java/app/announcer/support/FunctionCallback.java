/*
 * Adapts a Kotlin one-argument function to callback shapes: as a Play services OnSuccessListener
 * and through methods a and b. In every branch of both switches the function gets the argument
 * unchanged, so the result does not depend on callbackId.
 */
package app.announcer.support;

public final class FunctionCallback implements com.google.android.gms.tasks.OnSuccessListener<Object> {
    public final int callbackId;
    public final kotlin.jvm.functions.Function1 function;

    public FunctionCallback(int callbackId, kotlin.jvm.functions.Function1 function) {
        this.callbackId = callbackId;
        this.function = function;
    }

    /**
     * Each case, including default, passes obj straight to the function and drops its return
     * value.
     */
    public final void a(Object obj) {
        switch (callbackId) {
            case 1:
                function.invoke(obj);
                break;
            case 2:
                function.invoke(obj);
                break;
            case 4:
                function.invoke(obj);
                break;
            default:
                function.invoke(obj);
                break;
        }
    }

    public final boolean b(Object obj) {
        // The function must return a Boolean: null fails with NullPointerException on unboxing,
        // and any other type fails with ClassCastException.
        return ((Boolean) function.invoke(obj)).booleanValue();
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (callbackId) {
            case 0:
                function.invoke(obj);
                break;
            case 6:
                function.invoke(obj);
                break;
            default:
                function.invoke(obj);
                break;
        }
    }
}
