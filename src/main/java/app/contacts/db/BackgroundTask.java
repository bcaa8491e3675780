/*
 * Runs one of a dozen background jobs picked by an int, through call(): deleting rows that match
 * name and phone lists, sending billing requests as Parcels and reading their replies, adding a
 * signal parameter to ad URLs, handing JSON to a handler, and measurement work that loads stored
 * trigger URIs. The three Object fields carry the inputs, and their types depend on the kind, so
 * each branch casts them to what it expects. Most billing branches report through a listener or
 * callback and return null. The other branches return their result or throw. Database deletes run
 * inside a begin, mark-successful, end transaction sequence.
 */
package app.contacts.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.a0_2;
import com.android.billingclient.api.p_2;
import com.android.billingclient.api.r_2;
import com.android.billingclient.api.s_2;
import com.android.billingclient.api.u_2;
import com.android.billingclient.api.v_2;
import com.android.billingclient.api.z_2;
import com.google.android.gms.internal.ads.bg_2;
import com.google.android.gms.internal.ads.ga_2;
import com.google.android.gms.internal.ads.gg_2;
import com.google.android.gms.internal.ads.ha_2;
import com.google.android.gms.internal.ads.xo0;
import com.google.android.gms.internal.ads.zr0;
import com.google.android.gms.internal.measurement.oa_2;
import com.google.android.gms.internal.play_billing.h3_2;
import com.google.android.gms.internal.play_billing.j3_2;
import com.google.android.gms.internal.play_billing.k3_2;
import com.google.android.gms.internal.play_billing.q_2;
import com.google.android.gms.measurement.internal.zznk;
import com.google.android.gms.measurement.internal.zzp;

import lang.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

import store.Database;

import sql.Statement;

import measurement.ClientComponent;
import measurement.MeasurementDatabase;
import measurement.MeasurementFlags;
import measurement.MeasurementHost;
import measurement.MeasurementLogger;
import measurement.MeasurementService;
import measurement.ObscuredValue;
import measurement.ServiceBinder;

import util.WindowUtils;
import util.ContextHelper;
import app.splash.CallbackDispatcher;
import app.startup.AcknowledgeCallback;
import app.net.request.AdLogger;

import tagging.SignalTagger;
import wrap.WrappedObject;
import wrap.Wrappers;
import flags.FlagRegistry;
import handlers.JsonHandler;

/**
 * Runs one of several background jobs, selected by {@link #kind}.
 */
public final class BackgroundTask implements Callable {
    /**
     * Selects the branch in call() and the table in deleteByNameAndPhone. Values 0 to 11 have
     * their own cases, and any other value reaches loadTriggerUris.
     */
    public final int kind;
    /**
     * The role of this field and the next two changes with kind. For kind 0 it is a ContactDao,
     * for kind 4 the billing client, and for kind 8 the wrapped view. Each branch casts it, so a
     * wrong type only fails with ClassCastException when call() runs.
     */
    public final Object owner;
    /**
     * For kind 0 the list of names to match, for kind 2 the billing client, for kind 4 the item
     * type string, for the default kind the app info object.
     */
    public final Object payload;
    /**
     * For kind 0 the list of phone numbers to match, for kind 4 the purchases listener, for the
     * default kind an optional Bundle of URI sources and timestamps.
     */
    public final Object extra;

    /**
     * Stores the arguments as given. Nothing here checks that they fit the kind; a mismatch
     * surfaces only as a cast failure inside call().
     */
    public BackgroundTask(final Object owner, final Object payload, final Object extra, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }

    // Takes the objects in another order; the last argument is not used.
    public BackgroundTask(final Object payload, final Object extra, final Object owner, final int kind, final int ignored) {
        // Same fields as the first constructor, but the argument order differs: payload comes
        // first and owner third.
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
        this.owner = owner;
    }

    /**
     * Fixes kind at 9, the impression-URL branch. The tagger goes to extra, the URI list to
     * payload and the wrapped view to owner, matching the casts in that branch.
     */
    public BackgroundTask(SignalTagger extra, ArrayList payload, WrappedObject owner) {
        this.kind = 9;
        this.extra = extra;
        this.payload = payload;
        this.owner = owner;
    }

    /**
     * Deletes rows whose lowercased name is in the payload list and whose lowercased phone is in
     * the extra list. Kind 0 uses the contacts table through ContactDao, and every other kind uses
     * customAnnounce through SerializerWrapper. The two IN lists are tested independently, not
     * pairwise: with names [a, b] and phones [1, 2], a row named b with phone 1 is removed too.
     * LOWER is applied only to the columns, so list entries must already be lowercase to match.
     */
    public final Unit deleteByNameAndPhone() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                final StringBuilder sb = WindowUtils.newBuilder("DELETE FROM contacts WHERE LOWER(name) IN (");
                final List value = (List) this.payload;
                final int size = value.size();
                // The loops below bind the names at indexes 1 to size and the phones from size + 1
                // onward, so the text built by this helper and the next one must hold exactly that
                // many parameters, in that order.
                com.bumptech.glide.c_2.c(size, sb);
                sb.append(") AND LOWER(phoneNumber) IN (");
                final List value2 = (List) this.extra;
                com.bumptech.glide.c_2.c(value2.size(), sb);
                sb.append(")");
                // The SQL text depends only on the two list sizes; the values themselves are bound
                // later, never spliced into the string.
                final String string = sb.toString();
                final ContactDao dao = (ContactDao) this.owner;
                final Statement statement = dao.__db.compileStatement(string);
                // Statement parameter indexes are 1-based, so binding starts at 1, not 0.
                int n = 1;
                for (final String s : (List<String>) value) {
                    // A null entry is bound as SQL NULL. NULL never satisfies IN, so a null name
                    // or phone matches no row but still uses up its parameter slot.
                    if (s == null) {
                        statement.bindNull(n);
                    }
                    else {
                        statement.bindString(n, s);
                    }
                    ++n;
                }
                // Phones continue where the names stopped. With 2 names and 3 phones, the names
                // take indexes 1 and 2 and the phones take 3, 4 and 5.
                int n2 = size + 1;
                for (final String s2 : (List<String>) value2) {
                    if (s2 == null) {
                        statement.bindNull(n2);
                    }
                    else {
                        statement.bindString(n2, s2);
                    }
                    ++n2;
                }
                final Database database = dao.__db;
                // The statement is compiled before the transaction starts.
                // setTransactionSuccessful is reached only when execute returns normally, so
                // endTransaction in the finally block commits on success and rolls back if execute
                // throws, and the exception still propagates.
                database.beginTransaction();
                try {
                    statement.execute();
                    ((ContactDao) this.owner).__db.setTransactionSuccessful();
                }
                finally {
                    database.endTransaction();
                }
                // Returns the shared Unit instance; callers learn nothing about how many rows were
                // deleted.
                return unit;
            }
            default: {
                // Same statement shape as the kind 0 branch, but on the customAnnounce table, with
                // the database taken from the SerializerWrapper owner.
                final StringBuilder sb2 = WindowUtils.newBuilder("DELETE FROM customAnnounce WHERE LOWER(name) IN (");
                final List value3 = (List) this.payload;
                final int size2 = value3.size();
                com.bumptech.glide.c_2.c(size2, sb2);
                sb2.append(") AND LOWER(phoneNumber) IN (");
                final List value4 = (List) this.extra;
                com.bumptech.glide.c_2.c(value4.size(), sb2);
                sb2.append(")");
                final String string2 = sb2.toString();
                final SerializerWrapper serializer = (SerializerWrapper) this.owner;
                // Compiled against the owner's database, the same one whose transaction wraps the
                // execute below.
                final Statement statement2 = serializer.__db.compileStatement(string2);
                int n3 = 1;
                for (final String s3 : (List<String>) value3) {
                    if (s3 == null) {
                        statement2.bindNull(n3);
                    }
                    else {
                        statement2.bindString(n3, s3);
                    }
                    ++n3;
                }
                // As in the contacts branch, phone parameters start right after the last name
                // parameter.
                int n4 = size2 + 1;
                for (final String s4 : (List<String>) value4) {
                    if (s4 == null) {
                        statement2.bindNull(n4);
                    }
                    else {
                        statement2.bindString(n4, s4);
                    }
                    ++n4;
                }
                final Database database2 = serializer.__db;
                // Same commit-or-rollback pattern as above: success is marked only after execute
                // returns.
                database2.beginTransaction();
                try {
                    statement2.execute();
                    ((SerializerWrapper) this.owner).__db.setTransactionSuccessful();
                }
                finally {
                    database2.endTransaction();
                }
                return unit;
            }
        }
    }

    @Override
    public final Object call() throws Exception {
        // Branches that end in break fall through to the final return null, so callers of those
        // kinds get null and must rely on the listener passed in.
        final int kind = this.kind;
        final Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                // Kinds 0 and 1 share the same call. The method itself looks at kind again and
                // picks contacts for 0 and customAnnounce for 1.
                this.deleteByNameAndPhone();
                return unit;
            }
            case 1: {
                this.deleteByNameAndPhone();
                return unit;
            }
            case 2: {
                // Consume: payload is the billing client, extra holds the purchase token in field
                // c, and owner receives the outcome. The result reaches only the dispatcher;
                // call() returns null.
                final com.android.billingclient.api.c_2 client = (com.android.billingclient.api.c_2) this.payload;
                final com.android.billingclient.api.k_2 consumeParams = (com.android.billingclient.api.k_2) this.extra;
                final CallbackDispatcher callbackDispatcher = (CallbackDispatcher) this.owner;
                client.getClass();
                final String purchaseToken = consumeParams.c;
                try {
                    q_2.e("BillingClient", "Consuming purchase with token: " + purchaseToken);
                    int responseCode;
                    String debugMessage;
                    // With client.l set, the request carries 9, the package name, the token and a
                    // Bundle, sent as transaction 12, and the reply is read back as a Bundle.
                    // Otherwise it sends 3, the package and the token as transaction 5, and the
                    // reply is a bare int code with an empty message.
                    if (client.l) {
                        final j3_2 service = client.g;
                        final String packageName = client.e.getPackageName();
                        final boolean sendVersion = client.l;
                        final String version = client.b;
                        final Bundle bundle = new Bundle();
                        // The version string is added only when sendVersion, which is a copy of
                        // client.l, is true. Since this block runs only when client.l is true, the
                        // key is always present here.
                        if (sendVersion) {
                            bundle.putString("playBillingLibraryVersion", version);
                        }
                        final h3_2 stub = (h3_2) service;
                        final Parcel request = stub.l0();
                        request.writeInt(9);
                        request.writeString(packageName);
                        request.writeString(purchaseToken);
                        final int marker = k3_2.a;
                        // The 1 written before the Bundle is the Parcel convention that a non-null
                        // parcelable follows; the same marker precedes every Bundle written in
                        // this class.
                        request.writeInt(1);
                        bundle.writeToParcel(request, 0);
                        final Parcel reply = stub.q0(request, 12);
                        final Bundle response = (Bundle) k3_2.a(reply, Bundle.CREATOR);
                        // The reply Parcel is recycled once the Bundle has been read from it, and
                        // nothing reads it after that.
                        reply.recycle();
                        responseCode = response.getInt("RESPONSE_CODE");
                        debugMessage = q_2.d(response, "BillingClient");
                    }
                    else {
                        final j3_2 service = client.g;
                        final String packageName = client.e.getPackageName();
                        final h3_2 stub = (h3_2) service;
                        final Parcel request = stub.l0();
                        request.writeInt(3);
                        request.writeString(packageName);
                        request.writeString(purchaseToken);
                        final Parcel reply = stub.q0(request, 5);
                        responseCode = reply.readInt();
                        reply.recycle();
                        debugMessage = "";
                    }
                    final com.android.billingclient.api.j_2 result = com.android.billingclient.api.c0_2.a(responseCode, debugMessage);
                    // Code 0 counts as success. Success and failure both notify the dispatcher
                    // with the same result and token; a failure also passes a0_2.a(23, 4, result)
                    // to client.k first.
                    if (responseCode == 0) {
                        q_2.e("BillingClient", "Successfully consumed purchase.");
                        callbackDispatcher.onPurchaseConsumed(result, purchaseToken);
                    }
                    else {
                        q_2.f("BillingClient", "Error consuming purchase with token. Response code: " + responseCode);
                        client.k(a0_2.a(23, 4, result));
                        callbackDispatcher.onPurchaseConsumed(result, purchaseToken);
                    }
                }
                catch (Exception ex) {
                    // Any exception in the request, including a RemoteException or a failed read,
                    // replaces the outcome with c0_2.j, passes codes 29 and 4 to client.k, and
                    // still notifies the dispatcher, so the caller always hears back once.
                    q_2.g("BillingClient", "Error consuming purchase!", ex);
                    final com.android.billingclient.api.j_2 error = com.android.billingclient.api.c0_2.j;
                    client.k(a0_2.a(29, 4, error));
                    callbackDispatcher.onPurchaseConsumed(error, purchaseToken);
                }
                return null;
            }
            case 3: {
                // Product details: payload is the client, extra the query parameters, and owner
                // the listener. Results from every batch collect in one list.
                final com.android.billingclient.api.c_2 client = (com.android.billingclient.api.c_2) this.payload;
                final v_2 params = (v_2) this.extra;
                final com.android.billingclient.api.q_2 listener = (com.android.billingclient.api.q_2) this.owner;
                client.getClass();
                final ArrayList list = new ArrayList<>();
                final String productType = params.a();
                final List products = params.a;
                // Products go out in slices of at most 20. With 45 products, start takes 0, 20 and
                // 40, giving slices [0,20), [20,40) and [40,45), and the loop ends when start
                // reaches 45. An empty product list skips every request and reports code 0 with an
                // empty list.
                final int size = products.size();
                int start = 0;
                int responseCode;
                String debugMessage;
                // Products are queried in batches of 20.
                while (true) {
                    if (start >= size) {
                        debugMessage = "";
                        responseCode = 0;
                        break;
                    }
                    final int next = start + 20;
                    // Clamps the slice end so the last batch can be shorter than 20.
                    final int end = next > size ? size : next;
                    final ArrayList batch = new ArrayList<>(products.subList(start, end));
                    final ArrayList<String> productIds = new ArrayList<>();
                    final int batchSize = batch.size();
                    for (int k = 0; k < batchSize; k++) {
                        productIds.add(((u_2) batch.get(k)).a);
                    }
                    final Bundle bundle = new Bundle();
                    bundle.putStringArrayList("ITEM_ID_LIST", productIds);
                    bundle.putString("playBillingLibraryVersion", client.b);
                    request: {
                        Bundle response;
                        try {
                            final j3_2 service = client.g;
                            // Sends 20 when client.r is true and 17 otherwise.
                            final int apiVersion = true != client.r ? 17 : 20;
                            final String packageName = client.e.getPackageName();
                            int pendingForSubscriptions;
                            // The pending-purchases-for-subscriptions flag goes into extraParams
                            // only when both client.q and client.t.b are true.
                            if (client.q && client.t.b) {
                                pendingForSubscriptions = 1;
                            }
                            else {
                                pendingForSubscriptions = 0;
                            }
                            final String version = client.b;
                            if (TextUtils.isEmpty(null)) {
                                client.e.getPackageName();
                            }
                            if (TextUtils.isEmpty(null)) {
                                client.e.getPackageName();
                            }
                            if (TextUtils.isEmpty(null)) {
                                client.e.getPackageName();
                            }
                            final Bundle extraParams = new Bundle();
                            extraParams.putString("playBillingLibraryVersion", version);
                            extraParams.putBoolean("enablePendingPurchases", true);
                            extraParams.putString("SKU_DETAILS_RESPONSE_FORMAT", "PRODUCT_DETAILS");
                            if (pendingForSubscriptions != 0) {
                                extraParams.putBoolean("enablePendingPurchaseForSubscriptions", true);
                            }
                            final ArrayList<String> offerTokens = new ArrayList<>();
                            final ArrayList<String> docIds = new ArrayList<>();
                            final int count = batch.size();
                            boolean hasOfferToken = false;
                            for (int k = 0; k < count; k++) {
                                final u_2 product = (u_2) batch.get(k);
                                offerTokens.add(null);
                                hasOfferToken |= !TextUtils.isEmpty(null);
                                // A product whose b field equals "first_party" throws
                                // NullPointerException. That exception is caught by the catch
                                // below, which ends the query with code 6 and the internal error
                                // message.
                                if (product.b.equals("first_party")) {
                                    throw new NullPointerException("Serialized DocId is required for constructing ExtraParams to query ProductDetails for all first party products.");
                                }
                            }
                            // The offer token list is attached only when the flag is set, and the
                            // doc id list only when it is not empty.
                            if (hasOfferToken) {
                                extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);
                            }
                            if (!docIds.isEmpty()) {
                                extraParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", docIds);
                            }
                            final h3_2 stub = (h3_2) service;
                            final Parcel requestParcel = stub.l0();
                            requestParcel.writeInt(apiVersion);
                            requestParcel.writeString(packageName);
                            requestParcel.writeString(productType);
                            final int marker = k3_2.a;
                            requestParcel.writeInt(1);
                            bundle.writeToParcel(requestParcel, 0);
                            requestParcel.writeInt(1);
                            extraParams.writeToParcel(requestParcel, 0);
                            // Transaction 901 carries the version, package, product type and two
                            // Bundles: the id list, then extraParams. Each Bundle is preceded by
                            // its 1 marker.
                            final Parcel reply = stub.q0(requestParcel, 901);
                            response = (Bundle) k3_2.a(reply, Bundle.CREATOR);
                            reply.recycle();
                        }
                        catch (Exception ex) {
                            // Breaking out of the labeled block lands after it, where the code is
                            // set to 6; the debug message set here is kept.
                            q_2.g("BillingClient", "queryProductDetailsAsync got a remote exception (try to reconnect).", ex);
                            client.k(a0_2.a(43, 7, com.android.billingclient.api.c0_2.h));
                            debugMessage = "An internal error occurred.";
                            break request;
                        }
                        // A null response leaves the block through the shared tail that reports
                        // code 4, "Item is unavailable for purchase."
                        if (response == null) {
                            q_2.f("BillingClient", "queryProductDetailsAsync got empty product details response.");
                            client.k(a0_2.a(44, 7, com.android.billingclient.api.c0_2.q));
                        }
                        else {
                            // With no DETAILS_LIST key, a nonzero response code is reported as is.
                            // A zero code with no list is turned into code 6. Both exit the whole
                            // loop directly, skipping the tails below.
                            if (!response.containsKey("DETAILS_LIST")) {
                                responseCode = q_2.a(response, "BillingClient");
                                debugMessage = q_2.d(response, "BillingClient");
                                if (responseCode != 0) {
                                    q_2.f("BillingClient", "getSkuDetails() failed for queryProductDetailsAsync. Response code: " + responseCode);
                                    client.k(a0_2.a(23, 7, com.android.billingclient.api.c0_2.a(responseCode, debugMessage)));
                                    break;
                                }
                                q_2.f("BillingClient", "getSkuDetails() returned a bundle with neither an error nor a product detail list for queryProductDetailsAsync.");
                                client.k(a0_2.a(45, 7, com.android.billingclient.api.c0_2.a(6, debugMessage)));
                                responseCode = 6;
                                break;
                            }
                            final ArrayList<String> detailsList = response.getStringArrayList("DETAILS_LIST");
                            // Every JSON string becomes a p_2 and is added to the shared list.
                            // start then moves to next, and the loop carries on with the next
                            // batch.
                            if (detailsList != null) {
                                for (int k = 0; k < detailsList.size(); k++) {
                                    final String json = detailsList.get(k);
                                    p_2 details;
                                    try {
                                        details = new p_2(json);
                                    }
                                    catch (JSONException ex) {
                                        q_2.g("BillingClient", "Got a JSON exception trying to decode ProductDetails. \n Exception: ", ex);
                                        debugMessage = "Error trying to decode SkuDetails.";
                                        client.k(a0_2.a(47, 7, com.android.billingclient.api.c0_2.a(6, "Error trying to decode SkuDetails.")));
                                        break request;
                                    }
                                    q_2.e("BillingClient", "Got product details: ".concat(details.toString()));
                                    list.add(details);
                                }
                                start = next;
                                continue;
                            }
                            // The key is present but its list is null: reported with code 4
                            // through the shared tail below.
                            q_2.f("BillingClient", "queryProductDetailsAsync got null response list");
                            client.k(a0_2.a(46, 7, com.android.billingclient.api.c0_2.q));
                        }
                        debugMessage = "Item is unavailable for purchase.";
                        responseCode = 4;
                        break;
                    }
                    // Reached only through "break request", after an exception or a JSON decode
                    // failure.
                    responseCode = 6;
                    break;
                }
                // Called exactly once per run, on success or failure, and the list may hold
                // partial results from earlier batches.
                listener.onProductDetailsResponse(com.android.billingclient.api.c0_2.a(responseCode, debugMessage), list);
                break;
            }
            case 4: {
                // Owned purchases: owner is the client, payload the item type, and extra the s_2
                // listener, which is cast only when the result is delivered.
                final com.android.billingclient.api.c_2 client = (com.android.billingclient.api.c_2) this.owner;
                final String itemType = (String) this.payload;
                q_2.e("BillingClient", "Querying owned items, item type: ".concat(String.valueOf(itemType)));
                final ArrayList list = new ArrayList<>();
                final boolean useBundleApi = client.l;
                final boolean useNewerApi = client.q;
                final com.android.billingclient.api.l_2 features = client.t;
                // Built once from the client's settings and reused unchanged for every page
                // request.
                final Bundle extraParams = q_2.b(client.b, useBundleApi, useNewerApi, features.a, features.b);
                String continuationToken = null;
                z_2 result;
                // Pages through the results. The first request sends a null continuation token,
                // and each later request sends the token from the previous reply. The loop ends on
                // an empty token, an error or a decode failure.
                pages: while (true) {
                    Bundle response;
                    try {
                        if (client.l) {
                            final j3_2 service = client.g;
                            // With client.l set it sends 19 if client.q is true and 9 otherwise,
                            // with extraParams, as transaction 11. Otherwise it sends 3 without a
                            // Bundle, as transaction 4. Both read the reply as a Bundle.
                            final int apiVersion = true != client.q ? 9 : 19;
                            final String packageName = client.e.getPackageName();
                            final h3_2 stub = (h3_2) service;
                            final Parcel request = stub.l0();
                            request.writeInt(apiVersion);
                            request.writeString(packageName);
                            request.writeString(itemType);
                            request.writeString(continuationToken);
                            final int marker = k3_2.a;
                            request.writeInt(1);
                            extraParams.writeToParcel(request, 0);
                            final Parcel reply = stub.q0(request, 11);
                            response = (Bundle) k3_2.a(reply, Bundle.CREATOR);
                            reply.recycle();
                        }
                        else {
                            final j3_2 service = client.g;
                            final String packageName = client.e.getPackageName();
                            final h3_2 stub = (h3_2) service;
                            final Parcel request = stub.l0();
                            request.writeInt(3);
                            request.writeString(packageName);
                            request.writeString(itemType);
                            request.writeString(continuationToken);
                            final Parcel reply = stub.q0(request, 4);
                            response = (Bundle) k3_2.a(reply, Bundle.CREATOR);
                            reply.recycle();
                        }
                    }
                    catch (Exception ex) {
                        // A failed request ends paging with c0_2.j and a null list; purchases from
                        // earlier pages are dropped.
                        final com.android.billingclient.api.j_2 error = com.android.billingclient.api.c0_2.j;
                        client.k(a0_2.a(52, 9, error));
                        q_2.g("BillingClient", "Got exception trying to get purchasesm try to reconnect", ex);
                        result = new z_2(error, null, 1);
                        break;
                    }
                    // The response is checked by c_2.i0, and the returned result is compared by
                    // identity with c0_2.i. Anything else stops paging, passes check.c to client.k
                    // and delivers no list.
                    final xo0 check = com.bumptech.glide.c_2.i0("getPurchase()", response);
                    final com.android.billingclient.api.j_2 billingResult = (com.android.billingclient.api.j_2) check.d;
                    if (billingResult != com.android.billingclient.api.c0_2.i) {
                        client.k(a0_2.a(check.c, 9, billingResult));
                        result = new z_2(billingResult, null, 1);
                        break;
                    }
                    // The three lists are read in parallel by the same index. purchaseData sets
                    // the count, so skus and signatures must be at least as long, or get(k)
                    // throws.
                    final ArrayList<String> skus = response.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                    final ArrayList<String> purchaseData = response.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                    final ArrayList<String> signatures = response.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                    int missingToken = 0;
                    for (int k = 0; k < purchaseData.size(); k++) {
                        final String json = purchaseData.get(k);
                        final String signature = signatures.get(k);
                        q_2.e("BillingClient", "Sku is owned: ".concat(String.valueOf((String) skus.get(k))));
                        Purchase purchase;
                        try {
                            // One purchase that cannot be decoded ends all paging with c0_2.h and
                            // a null list, dropping purchases gathered so far.
                            purchase = new Purchase(json, signature);
                        }
                        catch (JSONException ex) {
                            q_2.g("BillingClient", "Got an exception trying to decode the purchase!", ex);
                            final com.android.billingclient.api.j_2 error = com.android.billingclient.api.c0_2.h;
                            client.k(a0_2.a(51, 9, error));
                            result = new z_2(error, null, 1);
                            break pages;
                        }
                        final JSONObject purchaseJson = purchase.c;
                        // The token is read from "token", falling back to "purchaseToken". An
                        // empty token only raises a flag; the purchase is still added.
                        if (TextUtils.isEmpty(purchaseJson.optString("token", purchaseJson.optString("purchaseToken")))) {
                            q_2.f("BillingClient", "BUG: empty/null token!");
                            missingToken = 1;
                        }
                        list.add(purchase);
                    }
                    // Reported once per page, however many purchases on that page lack a token.
                    if (missingToken != 0) {
                        client.k(a0_2.a(26, 9, com.android.billingclient.api.c0_2.h));
                    }
                    continuationToken = response.getString("INAPP_CONTINUATION_TOKEN");
                    q_2.e("BillingClient", "Continuation token: ".concat(String.valueOf(continuationToken)));
                    // A missing or empty continuation token marks the last page and yields c0_2.i
                    // with every purchase collected.
                    if (TextUtils.isEmpty(continuationToken)) {
                        result = new z_2(com.android.billingclient.api.c0_2.i, list, 1);
                        break;
                    }
                }
                final List purchases = result.a;
                // When the list is null, as on every error path, the listener gets
                // play_billing.j_2.f in its place, so it is never handed null.
                if (purchases != null) {
                    ((s_2) this.extra).onQueryPurchasesResponse(result.b, purchases);
                }
                else {
                    final s_2 listener = (s_2) this.extra;
                    final com.android.billingclient.api.j_2 billingResult = result.b;
                    final com.google.android.gms.internal.play_billing.d_2 sharedEmpty = com.google.android.gms.internal.play_billing.f_2.c;
                    listener.onQueryPurchasesResponse(billingResult, com.google.android.gms.internal.play_billing.j_2.f);
                }
                return null;
            }
            case 5: {
                // Purchase history: same paging as owned purchases, but with PurchaseHistoryRecord
                // entries and the r_2 listener in extra.
                final com.android.billingclient.api.c_2 client = (com.android.billingclient.api.c_2) this.owner;
                final String itemType = (String) this.payload;
                q_2.e("BillingClient", "Querying purchase history, item type: ".concat(String.valueOf(itemType)));
                final ArrayList list = new ArrayList<>();
                final boolean useBundleApi = client.l;
                final boolean useNewerApi = client.q;
                final com.android.billingclient.api.l_2 features = client.t;
                final Bundle extraParams = q_2.b(client.b, useBundleApi, useNewerApi, features.a, features.b);
                String continuationToken = null;
                z_2 result;
                pages: while (true) {
                    // Checked at the start of every page. When client.k is false no request is
                    // sent and the result is c0_2.m with no list.
                    if (!client.k) {
                        q_2.f("BillingClient", "getPurchaseHistory is not supported on current device");
                        result = new z_2(com.android.billingclient.api.c0_2.m, null, 0);
                        break;
                    }
                    Bundle response;
                    try {
                        final j3_2 service = client.g;
                        final String packageName = client.e.getPackageName();
                        final h3_2 stub = (h3_2) service;
                        final Parcel request = stub.l0();
                        // Always sends 6, the package, the item type, the continuation token and
                        // extraParams, as transaction 9.
                        request.writeInt(6);
                        request.writeString(packageName);
                        request.writeString(itemType);
                        request.writeString(continuationToken);
                        final int marker = k3_2.a;
                        request.writeInt(1);
                        extraParams.writeToParcel(request, 0);
                        final Parcel reply = stub.q0(request, 9);
                        response = (Bundle) k3_2.a(reply, Bundle.CREATOR);
                        reply.recycle();
                    }
                    catch (RemoteException ex) {
                        q_2.g("BillingClient", "Got exception trying to get purchase history, try to reconnect", ex);
                        final com.android.billingclient.api.j_2 error = com.android.billingclient.api.c0_2.j;
                        client.k(a0_2.a(59, 11, error));
                        result = new z_2(error, null, 0);
                        break;
                    }
                    final xo0 check = com.bumptech.glide.c_2.i0("getPurchaseHistory()", response);
                    final com.android.billingclient.api.j_2 billingResult = (com.android.billingclient.api.j_2) check.d;
                    if (billingResult != com.android.billingclient.api.c0_2.i) {
                        client.k(a0_2.a(check.c, 11, billingResult));
                        result = new z_2(billingResult, null, 0);
                        break;
                    }
                    final ArrayList<String> skus = response.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                    final ArrayList<String> purchaseData = response.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                    final ArrayList<String> signatures = response.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                    int missingToken = 0;
                    for (int k = 0; k < purchaseData.size(); k++) {
                        final String json = purchaseData.get(k);
                        final String signature = signatures.get(k);
                        q_2.e("BillingClient", "Purchase record found for sku : ".concat(String.valueOf((String) skus.get(k))));
                        PurchaseHistoryRecord purchaseHistoryRecord;
                        try {
                            purchaseHistoryRecord = new PurchaseHistoryRecord(json, signature);
                        }
                        catch (JSONException ex) {
                            q_2.g("BillingClient", "Got an exception trying to decode the purchase!", ex);
                            final com.android.billingclient.api.j_2 error = com.android.billingclient.api.c0_2.h;
                            client.k(a0_2.a(51, 11, error));
                            result = new z_2(error, null, 0);
                            break pages;
                        }
                        // The token comes from the record's b(). An empty one only raises a flag,
                        // reported once per page below; the record is kept.
                        if (TextUtils.isEmpty(purchaseHistoryRecord.b())) {
                            q_2.f("BillingClient", "BUG: empty/null token!");
                            missingToken = 1;
                        }
                        list.add(purchaseHistoryRecord);
                    }
                    if (missingToken != 0) {
                        client.k(a0_2.a(26, 11, com.android.billingclient.api.c0_2.h));
                    }
                    continuationToken = response.getString("INAPP_CONTINUATION_TOKEN");
                    q_2.e("BillingClient", "Continuation token: ".concat(String.valueOf(continuationToken)));
                    if (TextUtils.isEmpty(continuationToken)) {
                        result = new z_2(com.android.billingclient.api.c0_2.i, list, 0);
                        break;
                    }
                }
                // Unlike owned purchases, a null record list on error is passed to the listener as
                // is.
                final com.android.billingclient.api.j_2 billingResult = result.b;
                final List records = result.a;
                ((r_2) this.extra).onPurchaseHistoryResponse(billingResult, records);
                break;
            }
            case 6: {
                // Raw query run synchronously: payload is the client, extra the product id, owner
                // the type. It sends 3, the package, both strings and a null string as transaction
                // 3, then returns the reply Bundle. Exceptions propagate to the caller.
                final com.android.billingclient.api.c_2 client = (com.android.billingclient.api.c_2) this.payload;
                final String productId = (String) this.extra;
                final String productType = (String) this.owner;
                final j3_2 service = client.g;
                final String packageName = client.e.getPackageName();
                final h3_2 stub = (h3_2) service;
                final Parcel request = stub.l0();
                request.writeInt(3);
                request.writeString(packageName);
                request.writeString(productId);
                request.writeString(productType);
                request.writeString(null);
                final Parcel reply = stub.q0(request, 3);
                final Bundle bundle = (Bundle) k3_2.a(reply, Bundle.CREATOR);
                reply.recycle();
                return bundle;
            }
            case 7: {
                // Acknowledge: sends 9, the package, the token from acknowledgeParams.b and a
                // version Bundle, as transaction 902.
                final com.android.billingclient.api.c_2 client = (com.android.billingclient.api.c_2) this.payload;
                final com.android.billingclient.api.a_2 acknowledgeParams = (com.android.billingclient.api.a_2) this.extra;
                final AcknowledgeCallback callback = (AcknowledgeCallback) this.owner;
                client.getClass();
                Bundle response;
                try {
                    final j3_2 service = client.g;
                    final String packageName = client.e.getPackageName();
                    final String purchaseToken = acknowledgeParams.b;
                    final String version = client.b;
                    final Bundle bundle = new Bundle();
                    bundle.putString("playBillingLibraryVersion", version);
                    final h3_2 stub = (h3_2) service;
                    final Parcel request = stub.l0();
                    request.writeInt(9);
                    request.writeString(packageName);
                    request.writeString(purchaseToken);
                    final int marker = k3_2.a;
                    request.writeInt(1);
                    bundle.writeToParcel(request, 0);
                    final Parcel reply = stub.q0(request, 902);
                    response = (Bundle) k3_2.a(reply, Bundle.CREATOR);
                    reply.recycle();
                }
                catch (Exception ex) {
                    // On any exception the callback gets c0_2.j after codes 28 and 3 are passed to
                    // client.k. The early return keeps the success call below from running.
                    q_2.g("BillingClient", "Error acknowledge purchase!", ex);
                    final com.android.billingclient.api.j_2 error = com.android.billingclient.api.c0_2.j;
                    client.k(a0_2.a(28, 3, error));
                    callback.onAcknowledged(error);
                    return null;
                }
                // The result is built from q_2.a and q_2.d applied to the reply Bundle; no check
                // is made here on whether acknowledging succeeded.
                callback.onAcknowledged(com.android.billingclient.api.c0_2.a(q_2.a(response, "BillingClient"), q_2.d(response, "BillingClient")));
                return null;
            }
            case 8: {
                // Click URL: returns the URI with signals added by the tagger, using the unwrapped
                // view as input.
                final SignalTagger tagger = (SignalTagger) this.payload;
                Uri uri = (Uri) this.extra;
                final WrappedObject wrappedView = (WrappedObject) this.owner;
                tagger.getClass();
                try {
                    Uri uri2;
                    final bg_2 flag = gg_2.wa;
                    // With flag gg_2.wa on and alternateSource set, the alternate source rewrites
                    // the URI. In every other case signalSource does.
                    if ((Boolean) FlagRegistry.instance.reader.read(flag)) {
                        final zr0 alternateSource = tagger.alternateSource;
                        if (alternateSource != null) {
                            uri2 = alternateSource.a(uri, tagger.context, (View) Wrappers.unwrap(wrappedView), null);
                        }
                        else {
                            uri2 = tagger.signalSource.a(uri, tagger.context, (View) Wrappers.unwrap(wrappedView), null);
                        }
                    }
                    else {
                        uri2 = tagger.signalSource.a(uri, tagger.context, (View) Wrappers.unwrap(wrappedView), null);
                    }
                    uri = uri2;
                }
                catch (ha_2 ex) {
                    // On ha_2 the URI keeps its original value, so the check below throws unless
                    // that URI already had an "ms" parameter.
                    AdLogger.logException("", ex);
                }
                // A result without "ms" is treated as failure and thrown, so callers never get
                // back an untagged URI.
                if (uri.getQueryParameter("ms") == null) {
                    throw new Exception("Failed to append spam signals to click url.");
                }
                return uri;
            }
            case 9: {
                final SignalTagger tagger = (SignalTagger) this.extra;
                final List uris = (List) this.payload;
                final WrappedObject wrappedView = (WrappedObject) this.owner;
                final ga_2 signalSource = tagger.signalSource;
                signalSource.getClass();
                final Context context = tagger.context;
                final View view = (View) Wrappers.unwrap(wrappedView);
                // One signal string is computed for the view and reused for every URI in the list.
                final String signals = signalSource.b.g(context, view, null);
                if (!TextUtils.isEmpty(signals)) {
                    final ArrayList list = new ArrayList<>();
                    for (final Uri uri : (List<Uri>) uris) {
                        // URLs that fail the host and path test are logged and passed through
                        // unchanged. The rest get "ms" set to the signals, keeping the input
                        // order.
                        if (!SignalTagger.isGoogleUrl(uri, tagger.googleHosts, tagger.googlePaths)) {
                            AdLogger.logMessage("Not a Google URL: ".concat(String.valueOf(uri)));
                            list.add(uri);
                        }
                        else {
                            list.add(SignalTagger.withQueryParameter(uri, "ms", signals));
                        }
                    }
                    // The result can only be empty when the input list was empty, and that case
                    // throws.
                    if (!list.isEmpty()) {
                        return list;
                    }
                    throw new Exception("Empty impression URLs result.");
                }
                else {
                    throw new Exception("Failed to get view signals.");
                }
            }
            case 10: {
                // Delegates to the handler with the string from extra and the JSON object from
                // owner, and returns whatever it returns.
                return ((JsonHandler) this.payload).handle((String) this.extra, (JSONObject) this.owner);
            }
            case 11: {
                // Starts the service, then checks that the client component is initialized and
                // that the call is on the worker thread. Whenever those checks pass, it throws
                // IllegalStateException.
                final ServiceBinder binder = (ServiceBinder) this.owner;
                binder.service.ensureStarted();
                final ClientComponent component = binder.service.clientComponent;
                MeasurementService.checkInitialized(component);
                component.checkOnWorkerThread();
                ((MeasurementHost) component.host).getClass();
                throw new IllegalStateException("Unexpected call on client side");
            }
            default: {
                // Every kind above 11, and any negative kind, lands here.
                return this.loadTriggerUris();
            }
        }
        return null;
    }

    /**
     * Must run on the measurement worker thread. It prunes stored trigger URIs named by the
     * Bundle, then returns every remaining row for the app. When the TRIGGER_URIS flag is off for
     * the app, or the app id is null, it returns an empty list without touching the database.
     */
    private final List loadTriggerUris() {
        final ServiceBinder binder = (ServiceBinder) this.owner;
        binder.service.ensureStarted();
        final MeasurementService service = binder.service;
        final zzp appInfo = (zzp) this.payload;
        final Bundle bundle = (Bundle) this.extra;
        service.worker().checkOnWorkerThread();
        oa_2.a();
        if (service.config().isEnabled(appInfo.b, MeasurementFlags.TRIGGER_URIS)) {
            final String appId = appInfo.b;
            if (appId == null) {
                return new ArrayList<>();
            }
            if (bundle != null) {
                final int[] intArray = bundle.getIntArray("uriSources");
                final long[] longArray = bundle.getLongArray("uriTimestamps");
                if (intArray != null) {
                    // Sources and timestamps pair up by index. If the timestamps are missing or of
                    // a different length, an error is logged and no rows are pruned, but the query
                    // below still runs.
                    if (longArray == null || longArray.length != intArray.length) {
                        service.logger().error.log("Uri sources and timestamps do not match");
                    }
                    else {
                        // Each pair removes that app's rows with the same source and a timestamp
                        // at or before the given one. With sources [1, 2] and timestamps [100,
                        // 250], it deletes source 1 rows up to 100 and source 2 rows up to 250.
                        for (int i = 0; i < intArray.length; ++i) {
                            final MeasurementDatabase database = service.database;
                            MeasurementService.checkInitialized(database);
                            final int source = intArray[i];
                            final long timestamp = longArray[i];
                            ContextHelper.requireNonEmpty(appId);
                            database.checkOnWorkerThread();
                            database.ensureInitialized();
                            try {
                                // Parameters are bound as strings, and the deleted row count is
                                // only used for the verbose log.
                                final int deleted = database.writableDatabase().delete("trigger_uris", "app_id=? and source=? and timestamp_millis<=?", new String[] { appId, String.valueOf(source), String.valueOf(timestamp) });
                                database.logger().verbose.logWithThreeArgs("Pruned " + deleted + " trigger URIs. appId, source, timestamp", appId, source, timestamp);
                            }
                            catch (SQLiteException ex) {
                                // A failed delete is logged with the app id obscured, and the loop
                                // moves on to the next pair.
                                final MeasurementLogger logger = database.logger();
                                final ObscuredValue obscuredAppId = MeasurementLogger.obscure(appId);
                                logger.error.logWithTwoArgs(obscuredAppId, "Error pruning trigger URIs. appId", ex);
                            }
                        }
                    }
                }
            }
            final MeasurementDatabase database = service.database;
            MeasurementService.checkInitialized(database);
            ContextHelper.requireNonEmpty(appId);
            database.checkOnWorkerThread();
            database.ensureInitialized();
            final ArrayList list = new ArrayList<>();
            Cursor cursor = null;
            try {
                // Rows come back in rowid order. Column indexes 0, 1 and 2 below follow this
                // projection order: uri, timestamp, source.
                cursor = database.writableDatabase().query("trigger_uris", new String[] { "trigger_uri", "timestamp_millis", "source" }, "app_id=?", new String[] { appId }, null, null, "rowid", null);
                if (cursor.moveToFirst()) {
                    do {
                        String string = cursor.getString(0);
                        // A null stored URI becomes an empty string, so every zznk gets a non-null
                        // string.
                        if (string == null) {
                            string = "";
                        }
                        final long timestamp = cursor.getLong(1);
                        final int source = cursor.getInt(2);
                        list.add(new zznk(source, string, timestamp));
                    } while (cursor.moveToNext());
                }
                return list;
            }
            catch (SQLiteException ex) {
                // A query failure is logged with the app id obscured and gives an immutable empty
                // list, unlike the mutable lists returned elsewhere.
                database.logger().error.logWithTwoArgs(MeasurementLogger.obscure(appId), "Error querying trigger uris. appId", ex);
                return Collections.emptyList();
            }
            finally {
                // The finally block closes the cursor on every path, including the normal return
                // and the error return above.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // Reached when the trigger URI flag is disabled for this app.
        return new ArrayList<>();
    }
}
