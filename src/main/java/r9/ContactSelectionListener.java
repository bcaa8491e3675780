package r9;

import android.util.Log;

import app.announcer.support.OnClientReadyCoroutine;
import app.startup.BillingClientListener;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * The Application's billing client listener: once the products and purchases are loaded, the
 * premium state is set from them on the main thread (OnClientReadyCoroutine).
 */
public final class ContactSelectionListener implements BillingClientListener {

    @Override
    public void onClientReady() {
        Log.i("Billing_TAG", "onClientReady: ");
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new OnClientReadyCoroutine(null));
    }
}
