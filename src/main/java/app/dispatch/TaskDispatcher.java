/*
 * Runs one small task per instance, chosen by the kind value, on three untyped objects fixed at
 * construction. Each branch of run() casts source, callback and target to the types that kind
 * needs, so a mismatched pairing fails with ClassCastException only when the task runs. The tasks
 * cover loading ad settings from SharedPreferences, running and finishing background work,
 * replaying lifecycle callbacks, dispatching consent form actions, billing callbacks and
 * processing analytics events. Some kinds chain: kind 2 runs a Callable and posts a new kind 1
 * dispatcher to a Handler to deliver the result. Kinds 12, 25 and 26 hand off to private methods
 * that hold a lock while they update shared state.
 */
package app.dispatch;

import effects.WindowUtils;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.security.NetworkSecurityPolicy;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.FrameLayout;

import androidx.emoji2.text.p_2;
import androidx.fragment.app.j_2;
import androidx.fragment.app.k_2;
import androidx.fragment.app.l1_2;
import androidx.fragment.app.s0_2;
import androidx.work.impl.WorkDatabase;

import com.android.billingclient.api.a0_2;
import com.android.billingclient.api.c0_2;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.cloudmessaging.CloudMessage;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.internal.ads.ja_2;
import com.google.android.gms.internal.ads.ps;
import com.google.android.gms.internal.ads.sl;
import com.google.android.gms.internal.ads.sv;
import com.google.android.gms.internal.ads.wb_2;
import com.google.android.gms.internal.measurement.c1_2;
import com.google.android.gms.internal.measurement.g0_2;
import com.google.android.gms.internal.measurement.j0_2;
import com.google.android.gms.internal.measurement.k0_2;
import com.google.android.gms.internal.measurement.w_2;
import com.google.android.gms.measurement.internal.zzaf;
import com.google.android.gms.measurement.internal.zzbc;
import com.google.android.gms.measurement.internal.zzbh;
import com.google.android.gms.measurement.internal.zzok;
import com.google.android.gms.measurement.internal.zzp;

import worker.Logger;
import worker.Result;

import runtime.ConsentRequester;
import runtime.ExecutionListener;
import runtime.WorkManagerAccess;
import runtime.WorkRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

import app.net.request.AdLog;
import app.net.request.AdPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import consent.ActionHandler;
import consent.ConsentComponent;
import consent.ConsentForm;
import consent.FormBuilder;
import consent.FormLoadTask;
import consent.FormLoader;
import consent.FormResources;
import consent.InstanceProvider;
import consent.MainThread;

import analytics.AnalyticsLog;
import analytics.AnalyticsRuntime;
import analytics.AnalyticsService;
import analytics.ConfigStore;
import analytics.EventConverter;
import analytics.EventProcessor;
import analytics.LogChannel;
import analytics.MeasurementService;
import analytics.ReferrerClient;
import analytics.ReferrerRequest;
import analytics.ServiceConnector;
import analytics.UploadJobHost;
import analytics.WorkerThread;

import lifecycle.LifecycleHost;
import lifecycle.LifecycleRegistration;

import display.ScreenSizeInfo;
import async.ResultCallback;
import futures.FutureResult;
import promises.SettableResult;
import model.WorkItem;
import tracking.ConstraintTracker;
import app.splash.CallbackDispatcher;
import signals.SignalRequest;
import services.AdServices;
import web.WebViewUtils;
import tasks.PendingTask;
import messaging.DirectExecutors;
import messaging.MessengerClient;
import text.TextJoiner;
import app.contacts.db.BackgroundTask;
import requests.ConsentInfo;
import privacy.ConsentStatus;
import forms.FormModule;
import naming.FlowHelper;
import evaluation.EventState;
import widgets.ViewController;
import layout.ContainerAdapter;
import checks.ContextHelper;

/**
 * Runs one of several small tasks, chosen by {@code kind}, on the objects it was built with.
 */
public final class TaskDispatcher implements Runnable {
    /**
     * Selects the branch of run(). Any value without its own case, including 17, falls through to
     * the default branch.
     */
    public final int kind;
    /**
     * Role and type depend on kind: for example the AdPreferences for kind 12, the AtomicReference
     * result holder for kind 25, and the zzp app data for kind 26.
     */
    public final Object source;
    /**
     * Role and type depend on kind. It is the Context for kind 12, the zzp app data for kinds 21
     * to 25, and the c1_2 receiver for kind 26.
     */
    public final Object callback;
    public final Object target;

    /**
     * The arguments arrive as target, source, callback, kind, which is not the order of the
     * fields. Kind 2 relies on this order when it builds its follow-up kind 1 task.
     */
    public TaskDispatcher(Object target, Object source, Object callback, int kind) {
        this.kind = kind;
        this.source = source;
        this.callback = callback;
        this.target = target;
    }

    // Takes source, callback and target in this order; the last argument only tells this constructor apart.
    public TaskDispatcher(Object source, Object callback, Object target, int kind, int order) {
        this.kind = kind;
        this.source = source;
        this.callback = callback;
        this.target = target;
    }

    /**
     * Fixes kind to 12 so that run() calls loadSettings(). The target is set to the string
     * "admob", but loadSettings() does not read it.
     */
    public TaskDispatcher(AdPreferences source, Context callback) {
        this.kind = 12;
        this.source = source;
        this.callback = callback;
        this.target = "admob";
    }

    /**
     * Loads the ad settings from the "admob" preferences file into the AdPreferences object, then
     * calls onSettingsLoaded() while still holding its lock.
     */
    private void loadSettings() {
        AdPreferences waSource = (AdPreferences) source;
        Context context = (Context) callback;
        waSource.getClass();
        // Mode 0 opens the file as private to the app. The editor is kept on the settings object
        // so that later writes go to the same file.
        SharedPreferences sharedPreferences = context.getSharedPreferences("admob", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Every field is read and replaced under the settings lock, so no other holder of that
        // lock sees a half-loaded mix of old and new values.
        synchronized (waSource.lock) {
            waSource.prefs = sharedPreferences;
            waSource.editor = editor;
            NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted();
            // Each read passes the field's current value as the default. A key that is missing
            // from the file therefore leaves that field unchanged rather than resetting it.
            waSource.useHttps = waSource.prefs.getBoolean("use_https", waSource.useHttps);
            waSource.contentUrlOptedOut = waSource.prefs.getBoolean("content_url_opted_out", waSource.contentUrlOptedOut);
            waSource.contentUrlHashes = waSource.prefs.getString("content_url_hashes", waSource.contentUrlHashes);
            waSource.gadIdless = waSource.prefs.getBoolean("gad_idless", waSource.gadIdless);
            waSource.contentVerticalOptedOut = waSource.prefs.getBoolean("content_vertical_opted_out", waSource.contentVerticalOptedOut);
            waSource.contentVerticalHashes = waSource.prefs.getString("content_vertical_hashes", waSource.contentVerticalHashes);
            waSource.versionCode = waSource.prefs.getInt("version_code", waSource.versionCode);
            // The stored JSON text and its last-update time are read separately, with the existing
            // app settings as defaults, and then combined into a new ps object.
            String string = waSource.prefs.getString("app_settings_json", waSource.appSettings.e);
            long lastUpdate = waSource.prefs.getLong("app_settings_last_update_ms", waSource.appSettings.f);
            waSource.appSettings = new ps(string, lastUpdate);
            waSource.appLastBackgroundTimeMs = waSource.prefs.getLong("app_last_background_time_ms", waSource.appLastBackgroundTimeMs);
            waSource.requestInSessionCount = waSource.prefs.getInt("request_in_session_count", waSource.requestInSessionCount);
            waSource.firstAdRequestTimeMs = waSource.prefs.getLong("first_ad_req_time_ms", waSource.firstAdRequestTimeMs);
            waSource.neverPoolSlots = waSource.prefs.getStringSet("never_pool_slots", waSource.neverPoolSlots);
            waSource.displayCutout = waSource.prefs.getString("display_cutout", waSource.displayCutout);
            waSource.appMeasurementNpa = waSource.prefs.getInt("app_measurement_npa", waSource.appMeasurementNpa);
            waSource.sdAppMeasureNpa = waSource.prefs.getInt("sd_app_measure_npa", waSource.sdAppMeasureNpa);
            waSource.sdAppMeasureNpaTimestamp = waSource.prefs.getLong("sd_app_measure_npa_ts", waSource.sdAppMeasureNpaTimestamp);
            waSource.inspectorInfo = waSource.prefs.getString("inspector_info", waSource.inspectorInfo);
            waSource.linkedDevice = waSource.prefs.getBoolean("linked_device", waSource.linkedDevice);
            waSource.linkedAdUnit = waSource.prefs.getString("linked_ad_unit", waSource.linkedAdUnit);
            waSource.gdprApplies = waSource.prefs.getString("IABTCF_gdprApplies", waSource.gdprApplies);
            waSource.purposeConsents = waSource.prefs.getString("IABTCF_PurposeConsents", waSource.purposeConsents);
            waSource.tcString = waSource.prefs.getString("IABTCF_TCString", waSource.tcString);
            waSource.hasConsentForCookies = waSource.prefs.getInt("gad_has_consent_for_cookies", waSource.hasConsentForCookies);
            try {
                // "{}" is the default when the key is missing, so an absent entry gives an empty
                // object. Unparseable text is logged, and the previous nativeAdvancedSettings
                // value is kept.
                waSource.nativeAdvancedSettings = new JSONObject(waSource.prefs.getString("native_advanced_settings", "{}"));
            } catch (JSONException jsonException) {
                AdLog.logError("Could not convert native advanced settings to json object", jsonException);
            }
            waSource.onSettingsLoaded();
        }
    }

    /**
     * Fetches the app instance id for kind 25, storing the result in the shared AtomicReference
     * and waking one thread that waits on it.
     */
    private void fetchAppInstanceId() {
        // The reference serves as both lock and result slot, so a caller can wait() on it until
        // the notify() in the finally block.
        synchronized ((AtomicReference) source) {
            try {
                // When analytics storage consent is denied, the id is cleared in the identity, the
                // store and the reference before returning. The finally block still runs, so any
                // waiting thread is woken even on this path.
                if (!((ServiceConnector) target).getStore().getConsent().allowsAnalyticsStorage()) {
                    ((ServiceConnector) target).getLog().notice.write("Analytics storage consent denied; will not get app instance id");
                    ((ServiceConnector) target).getIdentity().setAppInstanceId(null);
                    ((ServiceConnector) target).getStore().appInstanceId.update(null);
                    ((AtomicReference) source).set(null);
                    return;
                }
                Object o = target;
                MeasurementService service = ((ServiceConnector) o).measurementService;
                // With no connected measurement service, the reference keeps whatever value it
                // already had, and only an error is logged.
                if (service == null) {
                    ((ServiceConnector) o).getLog().error.write("Failed to get app instance id");
                    return;
                }
                ContextHelper.checkNotNull((zzp) callback);
                ((AtomicReference) source).set(service.requestAppInstanceId((zzp) callback));
                String s = (String) ((AtomicReference) source).get();
                if (s != null) {
                    ((ServiceConnector) target).getIdentity().setAppInstanceId(s);
                    ((ServiceConnector) target).getStore().appInstanceId.update(s);
                }
                ((ServiceConnector) target).onServiceCalled();
            } catch (RemoteException remoteException) {
                ((ServiceConnector) target).getLog().error.writeValue(remoteException, "Failed to get app instance id");
            } finally {
                ((AtomicReference) source).notify();
            }
        }
    }

    /**
     * Kind 26 fetches the app instance id like fetchAppInstanceId(), but sends the id to the c1_2
     * receiver in callback instead of through a shared reference.
     */
    private void fetchInstanceIdAndReport() {
        Object sourceRef = source;
        Object callbackRef = callback;
        Object targetRef = target;
        // Stays null unless the service returns an id. The receiver therefore gets null when
        // consent is denied, when no service is connected, or when a RemoteException is thrown.
        String s = null;
        try {
            try {
                // true != is the same as a plain negation. A denial clears any stored id before
                // returning, and the finally block still delivers the null result.
                if (true != ((ServiceConnector) targetRef).getStore().getConsent().allowsAnalyticsStorage()) {
                    ((ServiceConnector) targetRef).getLog().notice.write("Analytics storage consent denied; will not get app instance id");
                    ((ServiceConnector) targetRef).getIdentity().setAppInstanceId(null);
                    ((ServiceConnector) targetRef).getStore().appInstanceId.update(null);
                    return;
                }
                MeasurementService service = ((ServiceConnector) targetRef).measurementService;
                if (service == null) {
                    ((ServiceConnector) targetRef).getLog().error.write("Failed to get app instance id");
                    return;
                }
                // Here the app data comes from source, whereas fetchAppInstanceId() takes it from
                // callback.
                ContextHelper.checkNotNull((zzp) sourceRef);
                s = service.requestAppInstanceId((zzp) sourceRef);
                if (s != null) {
                    ((ServiceConnector) targetRef).getIdentity().setAppInstanceId(s);
                    ((ServiceConnector) targetRef).getStore().appInstanceId.update(s);
                }
                ((ServiceConnector) targetRef).onServiceCalled();
            } catch (RemoteException remoteException) {
                ((ServiceConnector) targetRef).getLog().error.writeValue(remoteException, "Failed to get app instance id");
            }
        } finally {
            ((ServiceConnector) targetRef).getResultSender().deliverString(s, (c1_2) callbackRef);
        }
    }

    @Override
    public final void run() {
        // Each case reads the three fields under its own casts; the comments on each case give the
        // roles for that kind.
        switch (kind) {
            case 0: {
                ScreenSizeInfo sizeInfo = (ScreenSizeInfo) source;
                Typeface typeface = (Typeface) callback;
                // The font callback is optional on the size info object. When it is null, the
                // loaded typeface is dropped without any error.
                com.bumptech.glide.c_2 fontCallback = (com.bumptech.glide.c_2) sizeInfo.fontCallback;
                if (fontCallback != null) {
                    fontCallback.U(typeface);
                }
                return;
            }
            case 1:
                ((ResultCallback) source).onResult(callback);
                return;
            case 2: {
                // Stays null when the Callable throws, so the result callback receives null
                // instead of an exception.
                Object result = null;
                try {
                    result = ((Callable) source).call();
                } catch (Exception exception) {
                    // a failed call hands on a null result
                }
                ResultCallback resultCallback = (ResultCallback) callback;
                ((Handler) target).post(new TaskDispatcher(this, resultCallback, result, 1));
                return;
            }
            case 3: {
                List list = (List) source;
                l1_2 operation = (l1_2) callback;
                // Only an operation that is still in the list is handled. A second run, or a run
                // after the operation was removed elsewhere, does nothing.
                if (list.contains(operation)) {
                    list.remove(operation);
                    ((k_2) target).getClass();
                    View view = operation.c.H;
                    // Removal from the list comes before the state is applied to the operation's
                    // view, so the same operation is applied at most once through this list.
                    WindowUtils.applyState(operation.a, view);
                }
                return;
            }
            case 4:
                ((j_2) source).c();
                // The verbose log line is written only when the s0_2.I(2) check passes. The
                // completion call above runs either way.
                if (s0_2.I(2)) {
                    Log.v("FragmentManager", "Transition for operation " + ((l1_2) callback) + "has completed");
                }
                return;
            case 5: {
                boolean outcome = true;
                try {
                    // Blocks until the future completes. If it fails or the wait is interrupted,
                    // outcome stays true, and the listener is still told that the id in callback
                    // was executed.
                    outcome = ((Boolean) ((FutureResult) target).get()).booleanValue();
                } catch (InterruptedException | ExecutionException interruptedException) {
                    // keeps the default of true when the future fails
                }
                ((ExecutionListener) source).onExecuted((String) callback, outcome);
                return;
            }
            case 6: {
                // Kind 6 waits for source to finish, then starts the worker on the WorkRunner in
                // target and ties the worker's future to the SettableResult in callback.
                Object oneTimeRequest = this.callback;
                Object wm = this.target;
                try {
                    ((FutureResult) source).get();
                    // This line is reached only after source.get() has returned. If that future
                    // failed or was cancelled, the worker is never started, and the catch passes
                    // the Throwable to the result instead.
                    Logger.current().debug(WorkRunner.TAG, String.format("Starting work for %s", ((WorkRunner) wm).workSpec.workerClassName));
                    ((WorkRunner) wm).future = ((WorkRunner) wm).worker.startWork();
                    ((SettableResult) oneTimeRequest).setResult(((WorkRunner) wm).future);
                } catch (Throwable t) {
                    ((SettableResult) oneTimeRequest).setFailure(t);
                }
                return;
            }
            case 7: {
                // For kind 7, callback holds a String that is used only in the cancellation and
                // failure log messages.
                Object onSuccessFutureCallback = this.callback;
                Object wm = this.target;
                try {
                    try {
                        if (false) {
                            throw (ExecutionException) null;
                        }
                        // A null Result is logged as a failure and leaves the runner's result
                        // field unchanged. A non-null one is stored on the runner.
                        Result result = (Result) ((SettableResult) source).get();
                        if (result == null) {
                            Logger.current().error(WorkRunner.TAG, String.format("%s returned a null result. Treating it as a failure.", ((WorkRunner) wm).workSpec.workerClassName));
                        } else {
                            Logger.current().debug(WorkRunner.TAG, String.format("%s returned a %s result.", ((WorkRunner) wm).workSpec.workerClassName, result));
                            ((WorkRunner) wm).result = result;
                        }
                    } catch (CancellationException cancellationException) {
                        // Cancellation and failure are only logged here. In every case, the
                        // finally block calls onWorkFinished(), so the runner always moves on
                        // after this task.
                        Logger.current().info(WorkRunner.TAG, String.format("%s was cancelled", (String) onSuccessFutureCallback), cancellationException);
                    } catch (InterruptedException | ExecutionException exception) {
                        Logger.current().error(WorkRunner.TAG, String.format("%s failed because it threw an exception/error", (String) onSuccessFutureCallback), exception);
                    }
                } finally {
                    ((WorkRunner) wm).onWorkFinished();
                }
                return;
            }
            case 8: {
                // Looks up the work item whose id is in callback. A missing item, or one without
                // constraints, is not tracked at all.
                WorkItem workItem = ((WorkDatabase) source).w().l((String) callback);
                if (workItem == null || !workItem.hasConstraints()) {
                    return;
                }
                Object lock = ((ConstraintTracker) target).trackerLock;
                // The map, the list and the controller update happen together under the tracker
                // lock. The controller is given the whole tracked list each time, not just the new
                // item.
                synchronized (lock) {
                    ((ConstraintTracker) target).trackedById.put((String) callback, workItem);
                    ((ConstraintTracker) target).tracked.add(workItem);
                    ((ConstraintTracker) target).controller.replace(((ConstraintTracker) target).tracked);
                }
                return;
            }
            case 9:
                ((WorkManagerAccess) source).workProcessor.start((String) callback, (androidx.appcompat.app.c_2) target);
                return;
            case 10: {
                com.android.billingclient.api.c_2 billingClient = (com.android.billingclient.api.c_2) source;
                CallbackDispatcher dispatcher = (CallbackDispatcher) callback;
                com.android.billingclient.api.k_2 params = (com.android.billingclient.api.k_2) target;
                billingClient.getClass();
                // The result is always the fixed value c0_2.k. It is first logged to the billing
                // client with codes 24 and 4 through a0_2.a, then dispatched together with the c
                // value from params.
                com.android.billingclient.api.j_2 billingResult = c0_2.k;
                billingClient.k(a0_2.a(24, 4, billingResult));
                dispatcher.dispatch(billingResult, params.c);
                return;
            }
            case 11: {
                com.android.billingclient.api.e_2 holder = (com.android.billingclient.api.e_2) source;
                String name = (String) callback;
                Map values = (Map) target;
                // The holder's listener is optional. When it is null, the name and values are
                // dropped.
                sl listener = (sv) holder.e;
                if (listener != null) {
                    listener.C(name, values);
                }
                return;
            }
            case 12:
                // Kind 12 comes only from the two-argument constructor, which sets source to the
                // AdPreferences and callback to the Context.
                this.loadSettings();
                return;
            case 13: {
                SignalRequest request = (SignalRequest) source;
                Bundle bundle = (Bundle) callback;
                com.google.android.gms.internal.play_billing.h0_2 listener = (com.google.android.gms.internal.play_billing.h0_2) target;
                request.getClass();
                WebViewUtils webViewUtils = AdServices.instance.webViewUtils;
                Context context = request.context;
                webViewUtils.getClass();
                CookieManager cookieManager = WebViewUtils.getCookieManager();
                // Records whether the request's WebView accepts third-party cookies. When no
                // CookieManager is available the flag is false, so the key is always present in
                // the bundle.
                bundle.putBoolean("accept_3p_cookie", cookieManager != null ? cookieManager.acceptThirdPartyCookies(request.webView) : false);
                AdFormat format = AdFormat.BANNER;
                // The bundle travels as AdMob network extras on a banner-format request, which is
                // then passed to i_2.r along with the listener in target.
                AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
                androidx.activity.result.i_2.r(context, format, adRequest, listener);
                return;
            }
            case 14: {
                PendingTask task;
                CloudMessage message = (CloudMessage) callback;
                // A message with an empty id is not sent anywhere. The pending task comes from
                // d_2.z(null) instead, but the latch listener below is still attached.
                if (TextUtils.isEmpty(message.c())) {
                    task = com.bumptech.glide.d_2.z(null);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("google.message_id", message.c());
                    Intent intent = message.b;
                    Integer productId = null;
                    // The product id is added only when the intent carries that extra, so the
                    // default of 0 from getIntExtra is never stored.
                    if (intent.hasExtra("google.product_id")) {
                        productId = intent.getIntExtra("google.product_id", 0);
                    }
                    if (productId != null) {
                        bundle.putInt("google.product_id", productId);
                    }
                    Context context = (Context) source;
                    bundle.putBoolean("supports_message_handled", true);
                    MessengerClient client = MessengerClient.getInstance(context);
                    // Sends the bundle through the shared messenger client for this context, using
                    // request code 2.
                    task = client.send(2, bundle);
                }
                CountDownLatch countDownLatch = (CountDownLatch) target;
                // The listener runs on the direct executor when the task completes, whichever
                // branch produced it. The latch in target is handed to it.
                task.addListener(DirectExecutors.direct, new ja_2(0, countDownLatch));
                return;
            }
            case 15: {
                // getClass() throws NullPointerException when target is null, so this branch only
                // checks that the registration exists.
                LifecycleRegistration registration = (LifecycleRegistration) target;
                registration.getClass();
                registration.getClass();
                registration.getClass();
                registration.getClass();
                registration.getClass();
                return;
            }
            case 16: {
                LifecycleHost host = (LifecycleHost) target;
                // Replays callbacks in order up to the host's current state. For example, a state
                // of 3 calls c(saved bundle), then f(), then d(), and stops there.
                if (host.lifecycleState > 0) {
                    LifecycleCallback lifecycleCallback = (LifecycleCallback) source;
                    Bundle bundle = host.savedState;
                    // The saved state for this callback is the sub-bundle stored under the key in
                    // callback. When the host has no saved state, c receives null.
                    lifecycleCallback.c(bundle != null ? bundle.getBundle((String) callback) : null);
                }
                if (host.lifecycleState >= 2) {
                    ((LifecycleCallback) source).f();
                }
                if (host.lifecycleState >= 3) {
                    ((LifecycleCallback) source).d();
                }
                if (host.lifecycleState >= 4) {
                    ((LifecycleCallback) source).g();
                }
                if (host.lifecycleState >= 5) {
                    ((LifecycleCallback) source).getClass();
                }
                return;
            }
            case 18: {
                String lowerCase = ((String) source);
                // An empty or null action name is logged and ignored before anything is parsed.
                if (TextUtils.isEmpty(lowerCase)) {
                    Log.d("UserMessagingPlatform", "Error on action: empty action name");
                    return;
                }
                String args = (String) callback;
                // The lowercased name is the one used in every log line and is what is passed to
                // the handlers.
                String toLowerCase = lowerCase.toLowerCase();
                JSONObject data = new JSONObject();
                // Missing or empty args become an empty JSON object. Args that are present but not
                // valid JSON stop the action, and no handler is called.
                if (!TextUtils.isEmpty(args)) {
                    try {
                        data = new JSONObject(args);
                    } catch (JSONException jSONException) {
                        Log.d("UserMessagingPlatform", "Action[" + toLowerCase + "]: failed to parse args: " + args);
                        return;
                    }
                }
                ActionHandler[] handlers = (ActionHandler[]) target;
                Log.d("UserMessagingPlatform", "Action[" + toLowerCase + "]: " + data.toString());
                // the first handler that reports the action as handled ends the search
                for (int n = 0; n < handlers.length; n++) {
                    ActionHandler handler = handlers[n];
                    // Each handler's task runs on that handler's own executor. futureTask.get()
                    // blocks this thread until the task finishes, so handlers are tried one at a
                    // time.
                    Callable callable = new BackgroundTask(handler, toLowerCase, data, 10, 0);
                    FutureTask futureTask = new FutureTask(callable);
                    handler.getExecutor().execute(futureTask);
                    try {
                        if (((Boolean) futureTask.get()).booleanValue()) {
                            return;
                        }
                    } catch (ExecutionException executionException) {
                        // A handler that throws is logged and treated as not handled, so the loop
                        // goes on to the next handler.
                        Log.d("UserMessagingPlatform", TextJoiner.join("Failed to run Action[", toLowerCase, "]: "), executionException.getCause());
                    } catch (InterruptedException interruptedException) {
                        Log.d("UserMessagingPlatform", "Thread interrupted for Action[" + toLowerCase + "]: ", interruptedException);
                    }
                }
                return;
            }
            case 19: {
                ConsentRequester requester = (ConsentRequester) source;
                CallbackDispatcher dispatcher = (CallbackDispatcher) callback;
                ConsentInfo info = (ConsentInfo) target;
                requester.getClass();
                Objects.requireNonNull(dispatcher);
                androidx.activity.f_2 notifyTask = new androidx.activity.f_2(29, dispatcher);
                ((Handler) requester.mainHandler).post(notifyTask);
                ConsentStatus status = (ConsentStatus) info.status;
                // A form is preloaded only when consent is not NOT_REQUIRED, and only if form
                // resources were cached earlier.
                if (status != ConsentStatus.NOT_REQUIRED) {
                    FormLoader formLoader = (FormLoader) requester.formLoader;
                    FormResources resources = (FormResources) formLoader.cachedResources.get();
                    if (resources == null) {
                        Log.e("UserMessagingPlatform", "Failed to load and cache a form due to null consent form resources.");
                    } else {
                        FormBuilder builder = (FormBuilder) formLoader.builderProvider.provide();
                        builder.resources = resources;
                        // A new module built from the builder's component and the cached resources
                        // supplies the form. The form is marked as preloading before its load task
                        // is posted to the main thread.
                        ConsentForm form = (ConsentForm) ((InstanceProvider) new FormModule((ConsentComponent) builder.component, resources).formProvider).provide();
                        form.preloading = true;
                        MainThread.handler.post(new FormLoadTask(formLoader, 0, form));
                    }
                }
                return;
            }
            case 20: {
                ReferrerRequest request = (ReferrerRequest) target;
                ReferrerClient client = request.client;
                String packageName = request.packageName;
                j0_2 installReferrer = (j0_2) source;
                AnalyticsRuntime runtime = client.runtime;
                WorkerThread workerThread = runtime.workerThread;
                // Must run on the analytics worker thread. checkOnThread is called before the
                // install referrer service is used.
                AnalyticsRuntime.checkInitialized(workerThread);
                workerThread.checkOnThread();
                AnalyticsLog log = runtime.log;
                // A null referrer service is logged as a warning, and no request is made.
                if (installReferrer == null) {
                    AnalyticsRuntime.checkInitialized(log);
                    log.warning.write("Attempting to use Install Referrer Service while it is not initialized");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("package_name", packageName);
                    try {
                        // Sends the package name in a Bundle over the service interface with call
                        // code 1 and reads a Bundle back. A null reply Bundle is logged as an
                        // error.
                        wb_2 referrerService = (com.google.android.gms.internal.measurement.l0_2) installReferrer;
                        Parcel data = referrerService.k0();
                        g0_2.c(data, bundle);
                        Parcel reply = referrerService.b2(data, 1);
                        Bundle response = (Bundle) g0_2.a(reply, Bundle.CREATOR);
                        reply.recycle();
                        if (response == null) {
                            AnalyticsRuntime.checkInitialized(log);
                            log.error.write("Install Referrer Service returned a null response");
                        }
                    } catch (Exception exception) {
                        AnalyticsRuntime.checkInitialized(log);
                        String message = exception.getMessage();
                        log.error.writeValue(message, "Exception occurred while retrieving the Install Referrer");
                    }
                }
                WorkerThread currentWorkerThread = client.runtime.workerThread;
                AnalyticsRuntime.checkInitialized(currentWorkerThread);
                currentWorkerThread.checkOnThread();
                throw new IllegalStateException("Unexpected call on client side");
            }
            case 21: {
                AnalyticsService service = (AnalyticsService) target;
                service.processor.ensureReady();
                zzaf property = (zzaf) source;
                // A property whose value is null is cleared for the app in callback. Any other
                // value is set.
                if (property.d.zza() == null) {
                    service.processor.clearConditionalProperty(property, (zzp) callback);
                } else {
                    service.processor.setConditionalProperty(property, (zzp) callback);
                }
                return;
            }
            case 22: {
                AnalyticsService service = (AnalyticsService) target;
                // The processor is made ready before handing over the event and the name in
                // callback.
                service.processor.ensureReady();
                service.processor.handleEvent((zzbh) source, (String) callback);
                return;
            }
            case 23: {
                boolean filtered;
                AnalyticsService service = (AnalyticsService) target;
                zzbh event = (zzbh) source;
                service.getClass();
                // campaign events that came from the install referrer are renamed to "_cmpx"
                if ("_cmp".equals(event.b)) {
                    zzbc params = event.c;
                    // An event is filtered only when its name is "_cmp" and its non-empty params
                    // have a "_cis" value of "referrer broadcast" or "referrer API". Empty or
                    // missing params never filter.
                    if (params != null && params.b.size() != 0) {
                        String string = params.b.getString("_cis");
                        filtered = "referrer broadcast".equals(string) || "referrer API".equals(string);
                    } else {
                        filtered = false;
                    }
                } else {
                    filtered = false;
                }
                if (filtered) {
                    AnalyticsLog log = service.processor.getLogger();
                    String string = event.toString();
                    log.debug.writeValue(string, "Event has been filtered ");
                    // For example, "_cmp" with "_cis" = "referrer API" becomes "_cmpx" with the
                    // same params and the same d and e fields as the original.
                    event = new zzbh("_cmpx", event.c, event.d, event.e);
                }
                String eventName = event.b;
                zzp app = (zzp) callback;
                EventProcessor processor = service.processor;
                ConfigStore configStore = processor.configStore;
                EventConverter converter = processor.converter;
                EventProcessor.ensureInitialized(configStore);
                // Without an EES config for this app id, the event is logged as it stands, and no
                // evaluator is looked up.
                if (!configStore.hasEesConfig(app.b)) {
                    service.logEvent(event, app);
                    return;
                }
                LogChannel verbose = processor.getLogger().verbose;
                String appId = app.b;
                verbose.writeValue(appId, "EES config found for");
                ConfigStore store = processor.configStore;
                EventProcessor.ensureInitialized(store);
                w_2 evaluator = null;
                // The cache is consulted only for a non-empty app id. An empty id leaves the
                // evaluator null, so the event is logged unchanged.
                if (!TextUtils.isEmpty(appId)) {
                    evaluator = (w_2) store.eesCache.lookup(appId);
                }
                if (evaluator == null) {
                    processor.getLogger().verbose.writeValue(appId, "EES not loaded for");
                    service.logEvent(event, app);
                    return;
                }
                boolean applied = false;
                try {
                    EventProcessor.ensureInitialized(converter);
                    // Before the evaluator sees the event, the params are turned into a map and
                    // the name is mapped through FlowHelper; an unmapped name keeps its original
                    // value.
                    HashMap map = EventConverter.toMap(event.c.P(), true);
                    String mappedName = FlowHelper.mapEventName(eventName, com.bumptech.glide.d_2.y, com.bumptech.glide.d_2.w);
                    String name = mappedName == null ? eventName : mappedName;
                    applied = evaluator.b(new com.google.android.gms.internal.measurement.c_2(name, event.e, map));
                } catch (k0_2 evaluationException) {
                    // An evaluation error leaves applied false, so the original event is still
                    // logged below.
                    processor.getLogger().error.writeValues(app.c, "EES error. appId, eventName", eventName);
                }
                if (!applied) {
                    processor.getLogger().verbose.writeValue(eventName, "EES was not applied to event");
                    service.logEvent(event, app);
                } else {
                    EventState state = evaluator.c;
                    // Compares the evaluator's current event with its original. Only when they
                    // differ is the edited version logged in place of the incoming event.
                    boolean edited = !((com.google.android.gms.internal.measurement.c_2) state.current)
                            .equals((com.google.android.gms.internal.measurement.c_2) state.original);
                    EventState evaluatedState = evaluator.c;
                    if (edited) {
                        processor.getLogger().verbose.writeValue(eventName, "EES edited event");
                        EventProcessor.ensureInitialized(converter);
                        service.logEvent(EventConverter.toEvent((com.google.android.gms.internal.measurement.c_2) evaluatedState.current), app);
                    } else {
                        service.logEvent(event, app);
                    }
                    // Events the evaluator created are logged after the main event, each converted
                    // and sent for the same app.
                    if (!((List) evaluator.c.created).isEmpty()) {
                        for (com.google.android.gms.internal.measurement.c_2 created : (List<com.google.android.gms.internal.measurement.c_2>) evaluatedState.created) {
                            AnalyticsLog log = processor.getLogger();
                            String createdName = created.a;
                            log.verbose.writeValue(createdName, "EES logging created event");
                            EventProcessor.ensureInitialized(converter);
                            service.logEvent(EventConverter.toEvent(created), app);
                        }
                    }
                }
                return;
            }
            case 24: {
                AnalyticsService service = (AnalyticsService) target;
                service.processor.ensureReady();
                zzok property = (zzok) source;
                // As in kind 21, a null value clears the user property by its name c, and any
                // other value sets it.
                if (property.zza() == null) {
                    service.processor.clearUserProperty(property.c, (zzp) callback);
                } else {
                    service.processor.setUserProperty(property, (zzp) callback);
                }
                return;
            }
            case 25:
                // For kind 25, source is the shared AtomicReference, callback the app data and
                // target the ServiceConnector.
                this.fetchAppInstanceId();
                return;
            case 26:
                // For kind 26, source is the app data, callback the result receiver and target the
                // ServiceConnector.
                this.fetchInstanceIdAndReport();
                return;
            case 27: {
                p_2 jobCallback = (p_2) source;
                AnalyticsLog log = (AnalyticsLog) callback;
                JobParameters parameters = (JobParameters) target;
                jobCallback.getClass();
                // The log is written before the job is finished, using the upload job host held by
                // the job callback and the parameters in target.
                log.verbose.write("AppMeasurementJobService processed last upload request.");
                ((UploadJobHost) jobCallback.b).finishJob(parameters);
                return;
            }
            case 28:
                if ((View) callback != null) {
                    ((ViewController) target).getClass();
                }
                return;
            default:
                ((ContainerAdapter) target).attach((View) source, (FrameLayout) callback);
                return;
        }
    }
}
