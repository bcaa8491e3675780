/*
 * Wraps one object in value and adapts it to whichever role kind selects: analytics session
 * tracking and log routing, binder calls for telemetry and last known location, menu and billing
 * callbacks, content info accessors, image-loader transcoder lookups and fetcher factories, app
 * set ID error mapping, byte reads and map copying. Each constructor fixes kind and prepares
 * value. Each method casts value or its argument to the type its role expects, so calling a method
 * that does not match the held object throws ClassCastException. Among the methods, only
 * dispatchRequest, createFetcher and toString branch on kind themselves.
 */
package app.core;

import adquery.QueryBuilder;

import ads.InterstitialAds;

import adsignals.SignalResult;

import analytics.AnalyticsLog;
import analytics.AnalyticsOwner;
import analytics.LevelMapping;
import analytics.LogChannel;
import analytics.LoggingComponent;
import analytics.PersistedState;
import analytics.SessionTracker;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.res.AssetManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ContentInfo;
import android.view.MenuItem;

import androidx.appcompat.app.t_2;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.q_2;
import androidx.appcompat.widget.y1_2;

import apiclient.ApiClient;
import apiclient.ServiceClient;

import apierrors.ServiceException;

import app.contacts.db.Transcoders;

import appset.AppSetIdClient;

import billing.BillingCallback;

import binderutil.TelemetryParcels;

import binding.BindingCallback;

import app.cache.BitmapLruCache;

import com.android.billingclient.api.u_2;
import com.bumptech.glide.load.data.k_2;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.internal.ads.w21;
import com.google.android.gms.internal.ads.wb_2;
import com.google.android.gms.location.LastLocationRequest;
import com.google.android.gms.location.LocationAvailability;

import compat.VersionedHelper;

import decoders.DecoderFactory;

import display.ScreenSizeInfo;

import entries.CacheEntry;
import entries.DecoderSpec;

import handlers.ValueHandler;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import loaders.AssetLoader;
import loaders.AssetSourceFactory;
import loaders.EnumDescriptor;
import loaders.IndexedLoader;
import loaders.LoaderRegistry;
import loaders.LocalUriLoader;
import loaders.ModelSource;
import loaders.WaAnnounceRunnable;

import locationapi.LocationClient;
import locationapi.LocationParcels;
import locationapi.LocationService;

import locationcallbacks.AvailabilityListener;
import locationcallbacks.LocationResultBinder;

import menu.MenuCallback;
import menu.MenuModel;

import options.DecoderOptions;

import app.announcer.AnnouncerPreferences;

import providers.ValueProvider;

import remote.ListenerNotifier;
import remote.RemoteRequest;

import sources.DecoderSource;

import tasks.PendingResult;
import tasks.PendingResultImpl;
import tasks.ResultMapper;
import tasks.ResultSource;

import telemetry.TelemetryClient;
import telemetry.TelemetryService;

import timing.WallClock;

import transcode.Transcoder;
import transcode.TranscoderEntry;

import workdata.EmptyResult;

public final class TaggedHolder
    implements
        y1_2,
        MenuCallback,
        InterstitialAds,
        ValueHandler,
        ValueProvider,
        EnumDescriptor,
        AssetSourceFactory,
        WaAnnounceRunnable,
        w21,
        RemoteRequest,
        ResultMapper,
        BindingCallback,
        ListenerNotifier {

  // Selects which of the implemented roles this instance plays.
  public final int kind;
  /**
   * The object the current role works on; its type depends on kind and on which constructor ran,
   * and setProductList replaces it after construction.
   */
  public Object value;

  /**
   * Stores the tag and object unchecked; the caller must pass an object of the type the role's
   * methods cast to.
   */
  public TaggedHolder(int kind, Object value) {
    this.kind = kind;
    this.value = value;
  }

  /**
   * Starts an analytics session stamped with sessionId in milliseconds. It records the activity
   * time, sets the _sid user property, stores the session number, clears the pending-start flag,
   * logs an _s event and, when a referrer is stored, an _ssr event. Callers are onSessionUpdate
   * and checkForegroundSession.
   */
  public final void logSessionStart(long sessionId) {
    ((SessionTracker) value).checkThread();
    // A disabled owner returns before any state changes, so startPending stays set and a later
    // call can still start the session.
    if (!((AnalyticsOwner) ((SessionTracker) value).owner).isEnabled()) return;

    ((SessionTracker) value).state().lastActivity.set(sessionId);
    ((WallClock) ((SessionTracker) value).clock()).getClass();

    // Elapsed realtime only feeds the debug line; every stored or logged session value comes from
    // sessionId.
    long elapsedRealtime = SystemClock.elapsedRealtime();
    AnalyticsLog log = ((SessionTracker) value).logger();
    Long elapsed = elapsedRealtime;
    log.debug.logOne(elapsed, "Session started, time");
    // Integer division truncates: sessionId 12345 gives 12, which becomes the _sid property, the
    // stored session number and the _sid event parameter.
    Long seconds = sessionId / 1000L;
    ((SessionTracker) value).eventLogger().setUserProperty("auto", "_sid", seconds, sessionId);

    PersistedState state = ((SessionTracker) value).state();
    long longValue = seconds;
    state.sessionNumber.set(longValue);

    ((SessionTracker) value).state().startPending.set(false);

    // With startPending now false, onSessionUpdate will not start this session again until the
    // state reports it expired.
    Bundle bundle = new Bundle();
    bundle.putLong("_sid", seconds);

    ((SessionTracker) value).eventLogger().logEvent(sessionId, bundle, "auto", "_s");

    // A null or empty referrer skips the _ssr event.
    String s = ((SessionTracker) value).state().referrer.get();
    if (!TextUtils.isEmpty(s)) {
      Bundle bundle1 = new Bundle();
      bundle1.putString("_ffr", s);
      ((SessionTracker) value).eventLogger().logEvent(sessionId, bundle1, "auto", "_ssr");
    }
  }

  /**
   * Kind 26 role: hands the held availability to the given listener, which must be an
   * AvailabilityListener.
   */
  @Override
  public final void deliverLocationAvailability(Object target) {
    ((AvailabilityListener) target).onLocationAvailability((LocationAvailability) value);
  }

  /**
   * Builds a query from the held builder's own request with the banner format name and returns
   * what its provider yields.
   */
  @Override
  public final SignalResult loadBannerAd() {
    QueryBuilder builder = (QueryBuilder) value;
    return (SignalResult)
        builder.build(builder.request, null, AdFormat.BANNER.name(), null, null).provider.get();
  }

  /**
   * Kind 6 role: this and the following ContentInfo accessors delegate straight to the held
   * platform object.
   */
  @Override
  public final ClipData getClip2() {
    return ((ContentInfo) value).getClip();
  }

  /**
   * Wraps the held map in an EmptyResult and runs EmptyResult.validate on it before handing it
   * out; putAllBoxed fills the same map.
   */
  public final EmptyResult wrapMap() {
    EmptyResult result = new EmptyResult((Map) value);
    EmptyResult.validate(result);
    return result;
  }

  @Override
  public final int getSource2() {
    return ((ContentInfo) value).getSource();
  }

  /**
   * Makes one binder call for the role and reports to target, which must be a ResultSource. Kind
   * 23 sends the held telemetry data; any other kind asks the location service for the last
   * location. Checked exceptions from the calls escape unwrapped through rethrow.
   */
  @Override
  public final void dispatchRequest(
      ApiClient request, Object target) {
    try {
      switch (kind) {
case 23:
            {
                ServiceClient client = (TelemetryClient) request;
                ResultSource source = (ResultSource) target;
                wb_2 service = (TelemetryService) client.getService();
                Parcelable telemetry = (TelemetryData) value;
                Parcel parcel = Parcel.obtain();
                // Parcel layout: interface token, then a 0 or 1 presence flag, then the telemetry
                // fields only when present.
                parcel.writeInterfaceToken(service.d);
                int version = TelemetryParcels.version;
                if (telemetry == null) {
                    parcel.writeInt(0);
                } else {
                    parcel.writeInt(1);
                    telemetry.writeToParcel(parcel, 0);
                }
                try {
                    // Flag 1 is IBinder.FLAG_ONEWAY and no reply parcel is given, so the source
                    // completes with null right after sending, without any answer from the
                    // service.
                    service.c.transact(1, parcel, null, 1);
                } finally {
                    // The request parcel is recycled even when transact throws.
                    parcel.recycle();
                }
                source.complete(null);
                return;
            }
        default:
            {
                LocationClient client = (LocationClient) request;
                ResultSource source = (ResultSource) target;

                LastLocationRequest locationRequest =
                        new LastLocationRequest(0, Long.MAX_VALUE, false);
                LocationResultBinder binder = new LocationResultBinder(source);
                // With the feature, the request and a LocationResultBinder wrapping source are
                // written and handed to q0, so the result arrives later through that binder;
                // without it, transaction 7 runs synchronously and the location is read from its
                // reply.
                if (client.supportsFeature(fk.a0_2.g)) {
                    wb_2 service = (LocationService) client.getService();
                    Parcel parcel = service.Z1();
                    int version = LocationParcels.version;
                    // The 1 marks the request as present before its fields, the same flag pattern
                    // as the telemetry branch.
                    parcel.writeInt(1);
                    locationRequest.writeToParcel(parcel, 0);
                    parcel.writeStrongBinder(binder);
                    service.q0(parcel, 82);
                } else {
                    Status status = Status.f;

                    wb_2 service = (LocationService) client.getService();

                    Parcel parcel = service.Z1();
                    Parcel reply = Parcel.obtain();
                    // A runtime failure recycles the reply before rethrowing; on success the reply
                    // stays open until the location is read from it, and the request parcel is
                    // recycled either way.
                    try {
                        service.c.transact(7, parcel, reply, 0);
                        reply.readException();
                    } catch (RuntimeException e) {
                        reply.recycle();
                        throw e;
                    } finally {
                        parcel.recycle();
                    }
                    Location location = (Location) LocationParcels.readTyped(reply, Location.CREATOR);
                    reply.recycle();

                    // The synchronously read location goes to s1 together with Status.f and
                    // source.
                    pb.o_2.s1(status, location, source);
                }
            }
      }
    } catch (Throwable undeclared) {
      // rethrow always throws, so this throw is never reached; it only lets the method end without
      // a return.
      throw rethrow(undeclared);
    }
  }

  /**
   * Action menu role: forwards to the view's callback w; a null w makes this a no-op.
   */
  @Override
  public final void forwardMenuChange(MenuModel menu) {
    MenuCallback callback = ((ActionMenuView) value).w;
    if (callback != null) callback.forwardMenuChange(menu);
  }

  /**
   * Builds a new factory on each call from the held spec's source and options.
   */
  @Override
  public final Object buildDecoderFactory() {
    DecoderSpec spec;
    return new DecoderFactory(
        (DecoderSource) (spec = (DecoderSpec) value).source, (DecoderOptions) spec.options);
  }

  /**
   * Returns whether the toolbar's H handled the item, and false when the view has no listener B. B
   * must be a ScreenSizeInfo or the cast throws.
   */
  @Override
  public final boolean handleMenuItem(MenuModel menu, MenuItem item) {
    q_2 listener = ((ActionMenuView) value).B;
    boolean handled = false;
    if (listener != null) {
      ScreenSizeInfo info = (ScreenSizeInfo) listener;
      boolean flag =
          ((Toolbar) info.toolbar)
              .H
              .w();
      if (!flag) ((Toolbar) info.toolbar).getClass();
      handled = flag;
    }
    return handled;
  }

  /**
   * Passes the billing result through to the held callback unchanged.
   */
  @Override
  public final void onBillingResult(com.android.billingclient.api.i_2 result) {
    ((BillingCallback) value).onResult(result);
  }

  /**
   * This and isCacheable read the entry passed in, not value, so they work whatever kind holds.
   */
  @Override
  public final int getCacheSize(Object target) {
    return ((CacheEntry) target).size;
  }

  /**
   * Uses the held ContentResolver and creates a new fetcher for each uri.
   */
  @Override
  public final com.bumptech.glide.load.data.e_2 createStreamFetcher(Uri uri) {
    return new com.bumptech.glide.load.data.o_2(
        (ContentResolver) value, uri);
  }

  @Override
  public final boolean isCacheable(Object target) {
    return ((CacheEntry) target).cacheable;
  }

  /**
   * Ignores value; the manager comes from the caller and the last argument is fixed at 0.
   */
  @Override
  public final k_2
      createAssetFetcher(
          AssetManager manager, String path) {
    return new k_2(
        manager, path, 0);
  }

  /**
   * Successful and canceled tasks, and failures that are not ServiceException, return unchanged.
   * For a ServiceException, codes 43001, 43002, 43003 and 17 switch to the fallback client's ID
   * request, 43000 and 15 are replaced by d_2.y on an exception with a retry message, and other
   * codes leave the task as it was.
   */
  @Override
  public final Object mapAppSetIdTask(PendingResult task) {
    AppSetIdClient client = (AppSetIdClient) value;
    if (!task.succeeded() && !((PendingResultImpl) task).canceled) {
      Exception error = task.error();
      if (error instanceof ServiceException) {
        int code = ((ServiceException) error).status.b;
        // Example: code 17 fails this test and goes to the fallback; code 15 passes it, misses
        // 43000, and gets the timeout message.
        if (code != 43001 && code != 43002 && code != 43003 && code != 17) {
          if (code == 43000) {
            task =
                com.bumptech.glide.d_2.y(
                    new Exception(
                        "Failed to get app set ID due to an internal error. Please try again"
                            + " later."));
          } else if (code == 15) {
            task =
                com.bumptech.glide.d_2.y(
                    new Exception(
                        "The operation to get app set ID timed out. Please try again later."));
          }
        } else {
          task = client.fallback.requestId();
        }
      }
    }
    return task;
  }

  /**
   * The registry argument is unused; kind 14 loads from the held AssetManager with this as asset
   * source factory, kind 15 wraps the t_2 built by the int constructor, any other kind makes a
   * local URI loader that calls back into this.
   */
  @Override
  public final ModelSource createFetcher(LoaderRegistry registry) {
    switch (kind) {
      case 14 -> {
        return new AssetLoader((AssetManager) value, this);
      }
      case 15 -> {
        return new IndexedLoader(1, (t_2) value);
      }
      default -> {
        return new LocalUriLoader(this);
      }
    }
  }

  @Override
  public final int getFlags2() {
    return ((ContentInfo) value).getFlags();
  }

  @Override
  public final ContentInfo getContentInfo() {
    return (ContentInfo) value;
  }

  /**
   * Kind 26 holder for deliverLocationAvailability.
   */
  public TaggedHolder(LocationAvailability availability) {
    kind = 26;
    value = availability;
  }

  /**
   * Kind 11; the argument is discarded and value stays null.
   */
  public TaggedHolder(Object ignored) {
    kind = 11;
  }

  /**
   * Kind 10; gc.n_2.y runs on the argument with the name preferences before it is stored.
   */
  public TaggedHolder(AnnouncerPreferences preferences) {
    kind = 10;
    gc.n_2.y(preferences, "preferences");
    value = preferences;
  }

  /**
   * Prepares value for the kind: 9 gets an empty HashMap, the shape wrapMap and putAllBoxed
   * expect; 15 a t_2 bound to this; 19 an empty ArrayList, the shape the transcoder lookups
   * iterate; 20 and 21 leave it null; any other kind a VersionedHelper.
   */
  public TaggedHolder(int kind) {
    this.kind = kind;
    if (kind != 9) {
      if (kind != 15) {
        switch (kind) {
          case 19 -> {
            value = new ArrayList<>();
          }
          case 20 -> {
            // value stays unset
          }
          case 21 -> {
            value = null;
          }
          default -> {
            // API 28 and above select variant 0, older releases variant 1.
            value =
                Build.VERSION.SDK_INT >= 28
                    ? new VersionedHelper(0)
                    : new VersionedHelper(1);
          }
        }
      } else {
        value = new t_2(this);
      }
    } else {
      value = new HashMap<>();
    }
  }

  /**
   * Kind 16; the held cache receives this holder when it is built.
   */
  public TaggedHolder() {
    kind = 16;
    value = new BitmapLruCache(this);
  }

  /**
   * Has nothing to reset for any kind.
   */
  @Override
  public final void clearState() {}

  /**
   * Kind 6; getClass throws NullPointerException on a null info before anything is stored.
   */
  public TaggedHolder(ContentInfo info) {
    kind = 6;
    info.getClass();
    value = (ContentInfo) info;
  }

  /**
   * Returns the identity transcoder when the resource already fits, else the first entry in list
   * order whose source accepts resourceClass and whose target fits transcodeClass, so registration
   * order breaks ties. Example: an Object-to-String entry matches a request from Integer to
   * CharSequence. No match throws IllegalArgumentException. Shares the holder's lock with
   * findTranscoderTypes.
   */
  public final synchronized Transcoder findTranscoder(
      Class resourceClass, Class transcodeClass) {
    if (transcodeClass.isAssignableFrom(resourceClass))
      return Transcoders.identity;
    for (TranscoderEntry entry : (List<TranscoderEntry>) value) {
      boolean flag =
          entry.fromClass.isAssignableFrom(resourceClass)
              && transcodeClass.isAssignableFrom(entry.toClass);
      if (flag) return entry.transcoder;
    }
    throw new IllegalArgumentException(
        "No transcoder registered to transcode from "
            + resourceClass
            + " to "
            + transcodeClass);
  }

  /**
   * Kind 18: big-endian view of bytes with its limit set; a limit below 0 or above bytes.length
   * makes limit throw IllegalArgumentException.
   */
  public TaggedHolder(int limit, byte[] bytes) {
    kind = 18;
    value =
        (ByteBuffer) ((Buffer) ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN)).limit(limit);
  }

  /**
   * Absolute two-byte read at index that returns -1 when fewer than two bytes remain past it. With
   * limit 10, index 8 reads bytes 8 and 9 while index 9 gets -1; a negative index passes the test
   * and getShort throws. A stored -1 looks the same as out of range.
   */
  public final short readShortAt(int index) {
    boolean flag =
        ((ByteBuffer) value).remaining() - index >= 2;
    return flag ? ((ByteBuffer) value).getShort(index) : (short) -1;
  }

  /**
   * Kind 6 shows the wrapped info, kind 20 an element tag with name and id, or an empty string
   * while value is null as the kind 20 constructor leaves it; others use the default.
   */
  @Override
  public final String toString() {
    switch (kind) {
      case 6 -> {
        return "ContentInfoCompat{" + (ContentInfo) value + "}";
      }
      case 20 -> {
        MarkupElement element = (MarkupElement) value;
        return element != null
            ? String.format("<%s id=\"%s\">", element.tagName(), ((MarkupElement) value).id)
            : "";
      }
    }
    return super.toString();
  }

  /**
   * Same matching rule as findTranscoder but collects each matching target class once, in list
   * order. An identity match returns just transcodeClass, and no match gives an empty list rather
   * than an exception.
   */
  public final synchronized ArrayList findTranscoderTypes(
      Class resourceClass, Class transcodeClass) {
    ArrayList list = new ArrayList<>();
    if (transcodeClass.isAssignableFrom(resourceClass)) {
      list.add(transcodeClass);
      return list;
    }
    for (TranscoderEntry entry : (List<TranscoderEntry>) value) {
      boolean flag =
          entry.fromClass.isAssignableFrom(resourceClass)
              && transcodeClass.isAssignableFrom(entry.toClass);
      if (flag && !list.contains(entry.toClass)) list.add(entry.toClass);
    }
    return list;
  }

  // Copies the entries, boxing primitive arrays into their wrapper arrays.
  public final void putAllBoxed(HashMap map) {
    // Scalars, strings and boxed arrays go in as they are and null stays null. Primitive arrays
    // are copied into new wrapper arrays, so int[]{1,2} becomes Integer[]{1,2}. Any other type
    // throws naming the key, and entries already copied remain in the map.
    for (Map.Entry next : (Set<Map.Entry>) map.entrySet()) {
      String key = (String) next.getKey();
      Object item = next.getValue();
      if (item == null) {
        ((Map) value).put(key, null);
      } else {
        Class type = item.getClass();
        if (!(type == Boolean.class
                || type == Byte.class
                || type == Integer.class
                || type == Long.class
                || type == Float.class
                || type == Double.class
                || type == String.class
                || type == Boolean[].class
                || type == Byte[].class
                || type == Integer[].class
                || type == Long[].class
                || type == Float[].class
                || type == Double[].class
                || type == String[].class)) {
          if (type == boolean[].class) {
            Map target = (Map) value;
            boolean[] source = (boolean[]) item;
            String tag = EmptyResult.TAG;
            Boolean[] boxed = new Boolean[source.length];
            for (int index = 0; index < source.length; index++) boxed[index] = source[index];
            target.put(key, boxed);
          } else if (type == byte[].class) {
            Map target = (Map) value;
            byte[] source = (byte[]) item;
            String tag = EmptyResult.TAG;
            Byte[] boxed = new Byte[source.length];
            for (int index = 0; index < source.length; index++) boxed[index] = source[index];
            target.put(key, boxed);
          } else if (type == int[].class) {
            Map target = (Map) value;
            int[] source = (int[]) item;
            String tag = EmptyResult.TAG;
            Integer[] boxed = new Integer[source.length];
            for (int index = 0; index < source.length; index++) boxed[index] = source[index];
            target.put(key, boxed);
          } else if (type == long[].class) {
            Map target = (Map) value;
            long[] source = (long[]) item;
            String tag = EmptyResult.TAG;
            Long[] boxed = new Long[source.length];
            for (int index = 0; index < source.length; index++) boxed[index] = source[index];
            target.put(key, boxed);
          } else if (type == float[].class) {
            Map target = (Map) value;
            float[] source = (float[]) item;
            String tag = EmptyResult.TAG;
            Float[] boxed = new Float[source.length];
            for (int index = 0; index < source.length; index++) boxed[index] = source[index];
            target.put(key, boxed);
          } else {
            // double[] is the last accepted type; a List or char[], for example, fails here.
            if (type != double[].class)
              throw new IllegalArgumentException(
                  String.format("Key %s has invalid type %s", key, type));
            Map target = (Map) value;
            double[] source = (double[]) item;
            String tag = EmptyResult.TAG;
            Double[] boxed = new Double[source.length];
            for (int index = 0; index < source.length; index++) boxed[index] = source[index];
            target.put(key, boxed);
          }
        } else {
          ((Map) value).put(key, item);
        }
      }
    }
  }

  /**
   * Requires a non-empty list whose products share one b, ignoring the value play_pass_subs.
   * Values subs, subs and play_pass_subs pass, while subs and inapp throw. On success value
   * becomes the list converted by f_2.s.
   */
  public final void setProductList(ArrayList list) {
    boolean flag = list.isEmpty();
    if (flag)
      throw new IllegalArgumentException("Product list cannot be empty.");
    HashSet set = new HashSet<>();

    for (Iterator it = list.iterator(); it.hasNext(); ) {
      u_2 product = (u_2) it.next();
      if (!"play_pass_subs".equals(product.b)) set.add(product.b);
    }
    boolean flag1 = set.size() > 1;
    if (flag1)
      throw new IllegalArgumentException(
          "All products should be of the same product type.");
    value = com.google.android.gms.internal.play_billing.f_2.s(list);
  }

  /**
   * Records activity at sessionId and runs any pending start, whether just marked because the
   * session expired or left over from a disabled logSessionStart; the boolean argument is unused.
   */
  public final void onSessionUpdate(long sessionId, boolean ignored) {
    ((SessionTracker) value).checkThread();

    ((SessionTracker) value).ensureInitialized();

    // Expiry is checked before lastActivity is overwritten with sessionId; the session store hears
    // of an expiry before the new session starts.
    boolean flag = ((SessionTracker) value).state().isSessionExpired(sessionId);
    if (flag) {
      ((SessionTracker) value).state().startPending.set(true);
      ((SessionTracker) value).sessionStore().onSessionExpired();
    }
    ((SessionTracker) value).state().lastActivity.set(sessionId);
    if (((SessionTracker) value).state().startPending.get()) logSessionStart(sessionId);
  }

  /**
   * Checks expiry against current wall-clock time. When expired it always marks a start pending,
   * but starts the session at once only if this process is in the foreground; otherwise the next
   * onSessionUpdate starts it.
   */
  public final void checkForegroundSession() {
    ((SessionTracker) value).checkThread();
    PersistedState state = ((SessionTracker) value).state();
    ((WallClock) ((SessionTracker) value).clock()).getClass();

    long now = System.currentTimeMillis();
    boolean flag = state.isSessionExpired(now);

    if (flag) {
      ((SessionTracker) value).state().startPending.set(true);
      ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
      ActivityManager.getMyMemoryState(info);
      // 100 is the foreground importance level
      if (info.importance == 100) {

        ((SessionTracker) value).logger().debug.log("Detected application was in foreground");
        ((WallClock) ((SessionTracker) value).clock()).getClass();
        // A fresh timestamp is taken, so the session id is the moment of starting, not of the
        // expiry check.
        logSessionStart(System.currentTimeMillis());
      }
    }
  }

  /**
   * Picks a channel from the level mapped for origin: error and warning pick local, plain or
   * remote variants, local winning when both flags are set, and unmapped levels go to info. It
   * then logs name with one to three params. Example: level 2 with local false and remote true
   * uses errorRemote.
   */
  public final void logEvent(int origin, String name, List params, boolean local, boolean remote) {
    int[] ordinals = LevelMapping.ordinals;
    // throw null raises NullPointerException for origin 0; origins count from 1, and one past the
    // table throws ArrayIndexOutOfBoundsException.
    if (origin == 0) throw null;
    LogChannel channel;
    switch (ordinals[origin - 1]) {
      case 1 -> {
        channel = ((LoggingComponent) value).logger().trace;
      }
      case 2 -> {
        if (local) {
          channel = ((LoggingComponent) value).logger().errorLocal;

        } else if (!remote) {

          channel = ((LoggingComponent) value).logger().error;
        } else {

          channel = ((LoggingComponent) value).logger().errorRemote;
        }
      }
      case 3 -> {
        if (local) {
          channel = ((LoggingComponent) value).logger().warningLocal;

        } else if (!remote) {

          channel = ((LoggingComponent) value).logger().warning;
        } else {

          channel = ((LoggingComponent) value).logger().warningRemote;
        }
      }
      case 4 -> {
        channel = ((LoggingComponent) value).logger().debug;
      }
      default -> {
        channel = ((LoggingComponent) value).logger().info;
      }
    }

    // An empty list, or one with four or more params, is logged as the bare name.
    int size = params.size();

    switch (size) {
      case 1 -> {
        channel.logOne(params.get(0), name);
      }
      case 2 -> {
        channel.logTwo(params.get(0), name, params.get(1));
      }
      case 3 -> {
        channel.logThree(name, params.get(0), params.get(1), params.get(2));
      }
      default -> {
        channel.log(name);
      }
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The unchecked cast erases to Throwable, so the original throwable, checked or not, leaves
    // unchanged; the RuntimeException return type lets callers write throw rethrow(...).
    throw (T) thrown;
  }
}
