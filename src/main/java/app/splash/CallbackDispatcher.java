package app.splash;

import android.database.SQLException;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ProgressBar;

import ads.ConsentResultListener;
import ads.InterstitialAdManager;
import ads.NativeAdHelper;

import app.actions.DeleteRawJsonsAction;
import app.adconfig.AdPlacementId;
import app.announcer.DelayedAnnouncer;
import app.announcer.support.BillingState;
import app.billing.BillingErrors;
import app.chain.ChainContext;
import app.chain.ChainLink;
import app.collections.ApplicationComponent;
import app.collections.CollectionHelpers;
import app.configerrors.ContactSelectionListener;
import app.configerrors.ContactsRepository;
import app.db.DbOperation;
import app.db.LambdaOperation;
import app.db.OperationExecutor;
import app.errors.ErrorCollector;
import app.eventdb.EventDatabase;
import app.filters.IdMatcher;
import app.holders.CustomAnnounceMainViewHolder;
import app.home.HomeFragmentInjector;
import app.metrics.DropReason;
import app.parsing.TypeNames;
import app.records.RawJson;
import app.remoteconfig.ConfigMetadata;
import app.remoteconfig.FetchHandler;
import app.remoteconfig.RealtimeClient;
import app.startup.BillingManager;
import app.storage.LoadResult;
import app.storage.RawJsonRepository;
import app.storage.RawJsonStorage;
import app.storage.StorageError;
import app.storedvalues.StoredValueException;
import app.storedvalues.StoredValueStore;
import app.tasks.PendingResult;
import app.tasks.ResultContinuation;
import app.tasks.SettableResult;
import app.text.StringHelpers;
import app.ui.listeners.SplashAdCallback2;
import app.ui.listeners.SplashAnimatorListener;
import app.ui.listeners.SplashMoveRunnable;
import app.ui.listeners.SplashProgressRunnable;
import app.uploads.CustomAnnounceContactViewHolder;
import app.uploads.EventUploader;
import app.util.ListHelpers;
import app.util.RequestTracker;
import app.values.StoredValueType;
import app.variables.VariableController;

import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.SplashFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.SplashFragmentNew;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.d_2;
import com.funsol.iap.billing.model.ErrorType;
import com.google.android.gms.internal.measurement.v5_2;
import com.google.android.gms.internal.play_billing.h0_2;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dispatches several unrelated callbacks; {@code type} selects which one runs
 * for the callbacks that are shared between targets.
 */
public final class CallbackDispatcher implements ConsentResultListener, DelayedAnnouncer, ChainLink, ResultContinuation, HomeFragmentInjector {
    /**
     * Selects the branch. onConsentResult handles 2 and everything else. execute handles 5 and
     * everything else. then handles 8, 9, 10 and everything else. Unlisted values fall into the
     * default branch.
     */
    public final int type;

    /**
     * The runtime type must match what the method chosen by type casts it to. A mismatch throws
     * ClassCastException at the first cast.
     */
    public final Object primary;

    public final Object secondary;

    public CallbackDispatcher(Object primary, int type, Object secondary) {
        this.type = type;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Success stores status -1 and the fetch time. Failure marks the metadata throttled for
     * ContactSelectionListener and failed for any other exception. A failure with a null exception
     * records nothing.
     */
    private void recordFetchResult(PendingResult result) {
        FetchHandler handler = (FetchHandler) primary;
        Date fetchTime = (Date) secondary;
        if (result.isSuccessful()) {
            ConfigMetadata metadata = handler.metadata;
            // The lock keeps the two values in one edit, so no other holder of metadata.lock
            // interleaves with them.
            synchronized (metadata.lock) {
                metadata.prefs.edit().putInt("last_fetch_status", -1)
                        .putLong("last_fetch_time_in_millis", fetchTime.getTime()).apply();
            }
        } else {
            Exception e = result.getException();
            if (e != null) {
                if (e instanceof ContactSelectionListener) {
                    handler.metadata.markThrottled();
                } else {
                    handler.metadata.markFailed();
                }
            }
        }
    }

    /**
     * Returns d_2.z(null) on every path that completes. Outcomes reach the caller only through
     * client state and callbacks. Exceptions other than IOException propagate after the finally
     * block has run.
     */
    private SettableResult handleConnection() {
        RealtimeClient client = (RealtimeClient) primary;
        PendingResult connectionResult = (PendingResult) secondary;
        HttpURLConnection connection = null;
        Integer responseCode = null;
        try {
            // A failed connection task becomes an IOException. It is logged and treated as
            // retryable, because responseCode stays null.
            if (!connectionResult.isSuccessful()) {
                throw new IOException(connectionResult.getException());
            }
            // Set only once a connection exists. The finally block always resets it to false, even
            // when an exception escapes.
            client.setConnecting(true);
            connection = (HttpURLConnection) connectionResult.getResult();
            responseCode = connection.getResponseCode();
            // Only status 200 resets retriesRemaining to 8 and clears the backoff before
            // listening. The connection is still closed in finally once listen() returns.
            if (responseCode.intValue() == 200) {
                synchronized (client) {
                    client.retriesRemaining = 8;
                }
                client.metadata.setRealtimeBackoff(0, ConfigMetadata.NO_BACKOFF_TIME);
                client.createListener(connection).listen();
            }
        } catch (IOException e) {
            Log.d("FirebaseRemoteConfig",
                    "Exception connecting to real-time RC backend. Retrying the connection...", e);
        } finally {
            // Receives null when no connection was obtained.
            RealtimeClient.closeConnection(connection);
            client.setConnecting(false);
            // A missing status code counts as retryable.
            boolean retryable = responseCode == null || RealtimeClient.isRetryableStatus(responseCode);
            // Backoff is measured from the current time at the moment the attempt ended.
            if (retryable) {
                client.updateBackoff(new Date(System.currentTimeMillis()));
            }
            // This branch implies responseCode is non-null, because a null code is retryable, so
            // unboxing cannot fail. A non-retryable, non-200 status reports an error and stops.
            // Every other outcome schedules a retry.
            if (!retryable && responseCode.intValue() != 200) {
                String message = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                        responseCode);
                // Only a 403 takes its message from the error stream. connection is non-null here
                // because responseCode was read from it.
                String errorMessage = responseCode.intValue() == 403
                        ? RealtimeClient.readErrorMessage(connection.getErrorStream()) : message;
                int statusCode = responseCode;
                new ContactsRepository(statusCode, errorMessage, 0);
                client.reportError();
            } else {
                client.scheduleRetry();
            }
        }
        return d_2.z(null);
    }

    /**
     * Both branches persist isConsentGiven and set MainActivity.consentGiven before any ad
     * request. error may be null, in which case null is logged.
     */
    public final void onConsentResult(com.android.billingclient.api.i_2 error) {
        switch (type) {
            case 2: {
                SplashFragment fragment = (SplashFragment) primary;
                androidx.fragment.app.b0_2 activity = (androidx.fragment.app.b0_2) secondary;
                Log.i("CONSENT_TAG",
                        new StringBuilder("onViewCreated: ").append(error != null ? error.c : null).toString());
                v5_2.n(fragment.getSettings().preferences, "isConsentGiven", true);
                MainActivity.consentGiven = true;
                InterstitialAdManager interstitials = InterstitialAdManager.INSTANCE;
                String interstitialId = fragment.E(R.string.low_splash_inter_id);
                interstitials.load(activity, interstitialId, AdPlacementId.EMPTY_CALLBACK);
                // When skipNativeAds is set, no native ad is requested at all. The interstitial is
                // still loaded.
                if (!MainActivity.skipNativeAds) {
                    if (fragment.getSettings().shouldShowOnboarding()) {
                        String nativeId = fragment.D().getString(R.string.ad_mob_onBoarding_Native_id);
                        NativeAdHelper.loadNative(activity, nativeId, "onboarding");
                    } else {
                        String nativeId = fragment.D().getString(R.string.ad_mob_Small_Native_id);
                        NativeAdHelper.loadNative(activity, nativeId, "home");
                    }
                }
                androidx.fragment.app.b0_2 currentActivity = fragment.x();
                if (currentActivity != null) {
                    // Step 8 applies when not ready or already purchased, otherwise step 1. If
                    // currentActivity is null, progressStep keeps its earlier value.
                    fragment.progressStep = !SplashFragment.isReady(currentActivity) || BillingState.isPurchased ? 8 : 1;
                }
                // When not paused, progress restarts from 0 with runnable mode 3. When paused, it
                // resumes from currentProgress with mode 4. Either way the new handler and
                // runnable replace the ones stored on the fragment.
                if (!fragment.isPaused) {
                    ((ProgressBar) fragment.getBinding().progressBar).setProgress(0);
                    (fragment.handler = new Handler(Looper.getMainLooper()))
                            .postDelayed(fragment.progressRunnable = new SplashProgressRunnable(fragment, 3), 1L);
                } else {
                    Log.i(fragment.logTag, "onResume: is Paused");
                    ((ProgressBar) fragment.getBinding().progressBar).setProgress(fragment.currentProgress);
                    (fragment.handler = new Handler(Looper.getMainLooper()))
                            .postDelayed(fragment.progressRunnable = new SplashProgressRunnable(fragment, 4), 1L);
                }
                return;
            }
            default: {
                SplashFragmentNew fragment = (SplashFragmentNew) primary;
                androidx.fragment.app.b0_2 activity = (androidx.fragment.app.b0_2) secondary;
                Log.i("SPLASH_LOG_UPDATED", "startSplashProcess: ");
                ((LottieAnimationView) fragment.getBinding().animationView).g();
                LottieAnimationView animationView = (LottieAnimationView) fragment.getBinding().animationView;
                SplashAnimatorListener animatorListener = new SplashAnimatorListener(fragment, 0);
                animationView.i.c.a(animatorListener);
                v5_2.n(fragment.getSettings().preferences, "isConsentGiven", true);
                MainActivity.consentGiven = true;
                androidx.fragment.app.b0_2 currentActivity = fragment.x();
                // A launch count of 0 logs the "fo_"-prefixed event name; any other count logs the
                // plain name. The same rule applies to the native request events below.
                if (currentActivity != null && currentActivity instanceof MainActivity) {
                    if (fragment.getSettings().getLaunchCount() == 0) {
                        ((MainActivity) currentActivity).logEvent("fo_splash_int_request");
                    } else {
                        ((MainActivity) currentActivity).logEvent("splash_int_request");
                    }
                }
                InterstitialAdManager interstitials = InterstitialAdManager.INSTANCE;
                String interstitialId = fragment.E(R.string.low_splash_inter_id);
                interstitials.load(activity, interstitialId, new SplashAdCallback2(fragment, 0));
                if (!MainActivity.skipNativeAds) {
                    // When h0_2.D is set, the onboarding native is requested whether or not
                    // onboarding would be shown.
                    if (!h0_2.D) {
                        if (fragment.getSettings().shouldShowOnboarding()) {
                            Log.i("SPLASH_LOG", "startSplashProcess: 1");
                            // Purchased users get no native request and no request event.
                            if (!BillingState.isPurchased) {
                                androidx.fragment.app.b0_2 host = fragment.x();
                                if (host != null && host instanceof MainActivity) {
                                    if (fragment.getSettings().getLaunchCount() == 0) {
                                        ((MainActivity) host).logEvent("fo_lang_native_request");
                                    } else {
                                        ((MainActivity) host).logEvent("lang_native_request");
                                    }
                                }
                                String nativeId = fragment.D().getString(R.string.ad_mob_onBoarding_Native_id);
                                NativeAdHelper.loadOnboardingNative(activity, nativeId);
                            }
                        } else {
                            Log.i("SPLASH_LOG", "startSplashProcess: 2");
                            if (!BillingState.isPurchased) {
                                androidx.fragment.app.b0_2 host = fragment.x();
                                if (host != null && host instanceof MainActivity) {
                                    if (fragment.getSettings().getLaunchCount() == 0) {
                                        ((MainActivity) host).logEvent("fo_home_native_request");
                                    } else {
                                        ((MainActivity) host).logEvent("home_native_request");
                                    }
                                }
                                String nativeId = fragment.D().getString(R.string.ad_mob_Home_Native_id);
                                NativeAdHelper.loadHomeNative(activity, nativeId);
                            }
                        }
                    } else {
                        Log.i("SPLASH_LOG", "startSplashProcess: 3");
                        if (!BillingState.isPurchased) {
                            androidx.fragment.app.b0_2 host = fragment.x();
                            if (host != null && host instanceof MainActivity) {
                                if (fragment.getSettings().getLaunchCount() == 0) {
                                    ((MainActivity) host).logEvent("fo_lang_native_request");
                                } else {
                                    ((MainActivity) host).logEvent("lang_native_request");
                                }
                            }
                            String nativeId = fragment.D().getString(R.string.ad_mob_onBoarding_Native_id);
                            NativeAdHelper.loadOnboardingNative(activity, nativeId);
                        }
                    }
                }
                // Moves on after 2000 ms for purchased users and 15000 ms otherwise, whatever the
                // ad loads return. isPurchased is read when the move is posted, not when it runs.
                new Handler(Looper.getMainLooper()).postDelayed(new SplashMoveRunnable(fragment, 2),
                        BillingState.isPurchased ? 2000L : 15000L);
                return;
            }
        }
    }

    /**
     * Looks up the record "stored_value_" + name, for example "volume" becomes
     * "stored_value_volume". The cache is checked first and storage is read for misses. Returns
     * null when the record is missing, expired, untyped or unparsable.
     */
    public final Object resolve(String name) {
        try {
            VariableController controller = (VariableController) primary;
            ErrorCollector errorCollector = (ErrorCollector) secondary;
            StoredValueStore store = controller.storedValues;
            String id = "stored_value_".concat(name);
            CustomAnnounceMainViewHolder repositoryHolder = store.repository;
            RawJsonRepository repository = (RawJsonRepository) repositoryHolder.getValue();
            List ids = ListHelpers.listOf(id);
            LoadResult loadResult;
            if (!ids.isEmpty()) {
                Iterable iterable = (Iterable) ids;
                // Starts with every id; cache hits are removed, so only misses reach storage.
                Set missing = CollectionHelpers.toMutableSet(iterable);
                ArrayList cached = new ArrayList<>(ids.size());
                LinkedHashMap cache = repository.cache;
                for (Object entry : iterable) {
                    String key = (String) entry;
                    RawJson rawJson = (RawJson) cache.get(key);
                    if (rawJson != null) {
                        cached.add(rawJson);
                        missing.remove(key);
                    }
                }
                // Defaults to an empty list. In the all-cached branch it is also passed as the
                // empty error list.
                List rawJsons = ApplicationComponent.emptyList;
                if (!missing.isEmpty()) {
                    ArrayList errors = new ArrayList<>();
                    RawJsonStorage storage = (RawJsonStorage) repository.storage;
                    String description = "Read raw jsons with ids: " + missing;
                    ArrayList storageErrors = new ArrayList<>();
                    // SQLException and IllegalStateException become collected errors instead of
                    // propagating. rawJsons then stays empty.
                    try {
                        rawJsons = storage.readRawJsons(missing);
                    } catch (SQLException e) {
                        storageErrors.add(RawJsonStorage.toError(storage, e, description));
                    } catch (IllegalStateException e) {
                        storageErrors.add(RawJsonStorage.toError(storage, e, description));
                    }
                    errors.addAll(RawJsonRepository.collectErrors(storageErrors));
                    LoadResult storageResult = new LoadResult(rawJsons, errors);
                    // Caches everything read, so later lookups for these ids skip storage.
                    for (RawJson rawJson : (List<RawJson>) rawJsons) {
                        cache.put(rawJson.getId(), rawJson);
                    }
                    // Cache hits come first, then storage results; only the first item is used
                    // below.
                    ArrayList all = CollectionHelpers.plus(cached, (Collection) rawJsons);
                    loadResult = new LoadResult(all, storageResult.errors);
                } else {
                    loadResult = new LoadResult(cached, rawJsons);
                }
            } else {
                loadResult = LoadResult.EMPTY;
            }
            // Load errors are logged but do not stop the lookup.
            for (StorageError error : (List<StorageError>) loadResult.errors) {
                errorCollector.logError(error);
            }
            RawJson rawJson = (RawJson) CollectionHelpers.firstOrNull(loadResult.items);
            d_2 value;
            if (rawJson != null) {
                JSONObject data = rawJson.getData();
                if (data != null) {
                    if (data.has("expiration_time")) {
                        long expirationTime = data.getLong("expiration_time");
                        // expiration_time is compared in epoch milliseconds, and equality counts
                        // as expired. With expiration 1000 and now 1000, the record is deleted and
                        // null is returned.
                        if (System.currentTimeMillis() >= expirationTime) {
                            // The stored value has expired: delete it from storage and cache.
                            RawJsonRepository expiredRepository = (RawJsonRepository) repositoryHolder.getValue();
                            IdMatcher matcher = new IdMatcher(id, 2);
                            RawJsonStorage storage = (RawJsonStorage) expiredRepository.storage;
                            LinkedHashSet removedIds = new LinkedHashSet<>();
                            DbOperation[] operations = new DbOperation[1];
                            DeleteRawJsonsAction deleteAction = new DeleteRawJsonsAction(storage, matcher, removedIds);
                            operations[0] = new LambdaOperation(1, deleteAction);
                            OperationExecutor executor = storage.executor;
                            // The delete action fills removedIds. Only those ids are evicted from
                            // the cache afterwards.
                            executor.execute(1, Arrays.copyOf(operations, 1));
                            List errors = (List) executor.execute(2, new LambdaOperation(0, removedIds)).errors;
                            RawJsonRepository.collectErrors(errors);
                            for (String removedId : (LinkedHashSet<String>) removedIds) {
                                expiredRepository.cache.remove(removedId);
                            }
                            return null;
                        }
                    }
                    try {
                        // A missing "type" throws JSONException, which is logged as a declaration
                        // failure and yields null.
                        String typeName = data.getString("type");
                        StoredValueType valueType = TypeNames.toType(typeName);
                        if (valueType != null) {
                            value = StoredValueStore.parse(data, valueType, name);
                        } else {
                            errorCollector.logError(new StoredValueException("Stored value '" + name
                                    + "' declaration failed because of unknown type '" + typeName + "'", null, 2));
                            value = null;
                        }
                    } catch (JSONException e) {
                        errorCollector.logError(new StoredValueException(StringHelpers.builderOf("Stored value '", name,
                                "' declaration failed: ").append(e.getMessage()).toString(), e));
                        value = null;
                    }
                } else {
                    value = null;
                }
            } else {
                value = null;
            }
            // A non-null parse result is replaced by R(); the parsed value itself is not returned.
            return value != null ? sytanex.callernameannouncer.announcer.speaker.R() : null;
        } catch (Throwable thrown) {
            // sneakyThrow never returns. The throw only satisfies the compiler, and the original
            // throwable, checked or not, reaches the caller unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Runs first and then second on the same context. If first throws, second never runs.
     */
    @Override
    public final void apply(ChainContext context) {
        ChainLink first = (ChainLink) primary;
        ChainLink second = (ChainLink) secondary;
        first.apply(context);
        second.apply(context);
    }

    public final void onConsumeResponse(com.android.billingclient.api.j_2 result, String purchaseToken) {
        BillingManager manager = (BillingManager) primary;
        // A zero result.a only logs. Otherwise the failure is logged, and CONSUME_ERROR is
        // reported only when BillingManager.listener is set.
        if (result.a == 0) {
            manager.log("Purchase consumed");
        } else {
            manager.log("Failed to consume purchase: " + result.b + " (code: " + result.a + ")");
            if (BillingManager.listener != null) {
                BillingErrors.reportError(ErrorType.CONSUME_ERROR);
            }
        }
    }

    @Override
    public final Object execute() {
        switch (type) {
            case 5: {
                EventUploader uploader = (EventUploader) primary;
                Iterable eventIds = (Iterable) secondary;
                EventDatabase eventStore = (EventDatabase) uploader.eventStore;
                // Nothing is compiled or run for an empty id collection.
                if (eventIds.iterator().hasNext()) {
                    // The ids are inlined into the SQL text, so a new statement is compiled on
                    // every call.
                    String sql = "DELETE FROM events WHERE _id in " + EventDatabase.toInClause(eventIds);
                    eventStore.getDatabase().compileStatement(sql).execute();
                }
                return null;
            }
            default: {
                EventUploader uploader = (EventUploader) primary;
                Map droppedCounts = (Map) secondary;
                for (Map.Entry entry : (Set<Map.Entry>) droppedCounts.entrySet()) {
                    // Each entry maps a key to an Integer count, widened to long. Every entry is
                    // recorded with reason INVALID_PAYLOD.
                    long count = ((Integer) entry.getValue()).intValue();
                    DropReason reason = DropReason.INVALID_PAYLOD;
                    String key = (String) entry.getKey();
                    EventDatabase healthStore = (EventDatabase) uploader.healthStore;
                    healthStore.record(new CustomAnnounceContactViewHolder(count, key, reason));
                }
                return null;
            }
        }
    }

    @Override
    public final Object then(PendingResult result) {
        switch (type) {
            case 8: {
                RequestTracker tracker = (RequestTracker) primary;
                String key = (String) secondary;
                // The removal and the return share the tracker's monitor, so it does not
                // interleave with other code synchronized on tracker. The incoming result is
                // passed through unchanged.
                synchronized (tracker) {
                    tracker.pending.remove(key);
                    return result;
                }
            }
            case 9:
                recordFetchResult(result);
                return result;
            case 10: {
                FetchHandler handler = (FetchHandler) primary;
                Map headers = (Map) secondary;
                // Chains a fetch onto the finished result and returns the task from fetchIfNeeded
                // instead of result.
                return handler.fetchIfNeeded(0L, result, headers);
            }
            default:
                return handleConnection();
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable leave without a throws clause. The
        // RuntimeException return type only exists so callers can write "throw".
        throw (T) thrown;
    }
}
