/*
 * Gathers several small helpers behind one class, with an integer kind choosing the variant where
 * behaviour differs. Contact names come from the contacts provider, either by scanning every phone
 * row or by letting the provider filter by number. Other helpers open, close and feed file
 * descriptors to media readers and build model loaders through a registry. Static helpers store
 * strings in shared fields, start the call test screen for a call, and overwrite a view's
 * visibility bits by reflection. Many interface methods are fixed no-ops or constants.
 */
package app.calls;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.ContactsContract;
import android.speech.tts.TextToSpeech;
import android.telecom.Call;
import android.util.Log;
import android.view.View;

import sytanex.callernameannouncer.announcer.speaker.BatteryAnnouncerService;
import sytanex.callernameannouncer.announcer.speaker.dialer.CallTestActivity;

import com.google.android.gms.internal.play_billing.h0_2;

import runtime.Intrinsics;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

import loaders.AssetLoader;
import loaders.EnumDescriptor;
import loaders.FunctionLoader;
import loaders.LoaderFactory;
import loaders.LoaderRegistry;
import loaders.ModelLoader;
import loaders.StreamLoader;
import loaders.StreamModel;

import org.json.JSONException;
import org.json.JSONObject;

import fetch.ResourceFetcher;

import app.announcer.DialerUtils;

import registry.Registry;

import owners.OwnerWrapper;
import owners.ContactSelectionListener;

import app.core.TaggedHolder;

import database.DatabaseRef;

import screen.ScreenSizeInfo;

import data.DataResult;

import media.MediaSource;

import animation.ViewAlpha;

import text.StringUtils;

public class CallerInfoHelper implements ResourceFetcher, ViewAlpha, MediaSource, EnumDescriptor, LoaderFactory, Registry {
    /**
     * Only createConverter (25, 27 or other) and getSpeechEngine (10 or other) read this; the
     * constructors set 19, 29 or the caller's value.
     */
    public int kind;

    public CallerInfoHelper(int kind) {
        this.kind = kind;
    }

    /**
     * For example, 9 or 20 becomes 0 and 12 stays 12; the second argument is ignored.
     */
    public CallerInfoHelper(int kind, int unused) {
        // Only the kinds 2 to 8 and 10 to 18 are kept, any other one becomes 0
        this(kind >= 2 && kind <= 18 && kind != 9 ? kind : 0);
    }

    /**
     * Kind 21 requires startTimeMillis and endTimeMillis, and any other kind requires
     * percentageDiscount; none of the values is stored.
     */
    public CallerInfoHelper(JSONObject object, int kind) throws JSONException {
        this.kind = kind;
        // The values are only read, so that a missing one throws
        if (kind != 21) {
            object.getInt("percentageDiscount");
            return;
        }
        object.getLong("startTimeMillis");
        object.getLong("endTimeMillis");
    }

    public CallerInfoHelper() {
        this(19);
    }

    /**
     * The argument is ignored and the kind is always 29.
     */
    public CallerInfoHelper(Object obj) {
        this(29);
    }

    public static OwnerWrapper wrapOwner(ContactSelectionListener owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        return new OwnerWrapper(owner);
    }

    /**
     * Scans every phone row and returns the display name of the first row whose number, with
     * spaces removed, contains phoneNumber. It returns null when the query gives no cursor and
     * "Unknown Number" when no row matches. The cursor is closed on both of those paths once it
     * exists. For example, a stored "+1 555 0100" becomes "+15550100", which contains "5550100".
     */
    public static String findContactName(Context context, String phoneNumber) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
        // With no selection the query reads every phone row, so the matching is done here rather
        // than by the provider.
        Cursor query = context.getContentResolver()
                .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{"data1", "display_name"}, null,
                null, null);
        if (query == null) {
            return null;
        }
        String string;
        if (query.moveToFirst()) {
            do {
                String contactNumber = query.getString(query.getColumnIndex("data1"));
                Log.i("CALL_ACTIVITY_LOG", "getContactName1: Contact : " + contactNumber);
                ArrayList arrayList = DialerUtils.keyCodes;
                // A row without a number is skipped.
                if (contactNumber == null) {
                    continue;
                }
                // Only the stored number is stripped, so a phoneNumber that contains spaces will
                // not match a stored number.
                if (StringUtils.contains(StringUtils.replace(contactNumber, " ", "", false), phoneNumber, false)) {
                    Log.i("CALL_ACTIVITY_LOG", "getContactName1: Matched");
                    string = query.getString(query.getColumnIndex("display_name"));
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    query.close();
                    return string;
                }
            } while (query.moveToNext());
        }
        string = "Unknown Number";
        query.close();
        return string;
    }

    /**
     * Keeps one DatabaseRef in the holder and reuses it only while it wraps an equal database;
     * otherwise it builds a new one and replaces the holder's ref.
     */
    public static DatabaseRef getOrCreateDatabaseRef(TaggedHolder refHolder, SQLiteDatabase sqLiteDatabase) {
        Intrinsics.checkNotNullParameter(refHolder, "refHolder");
        Intrinsics.checkNotNullParameter(sqLiteDatabase, "sqLiteDatabase");
        DatabaseRef databaseRef = (DatabaseRef) refHolder.ref;
        if (databaseRef == null || !Intrinsics.areEqual(databaseRef.database, sqLiteDatabase)) {
            databaseRef = new DatabaseRef(sqLiteDatabase);
            refHolder.ref = databaseRef;
        }
        return databaseRef;
    }

    /**
     * Overwrites the shared static h0_2.I, after rejecting null.
     */
    public static void setLastAnnouncement(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        h0_2.I = str;
    }

    /**
     * Overwrites the shared static h0_2.M, after rejecting null.
     */
    public static void setLastCallerName(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        h0_2.M = str;
    }

    /**
     * Does nothing when either argument is null. The new-task flag lets a non-activity context
     * start the screen, and the call's handle URI is passed as the intent data.
     */
    public static void startCallTestActivity(Context context, Call call) {
        if (context == null || call == null) {
            return;
        }
        Intent data = new Intent(context, CallTestActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setData(call.getDetails().getHandle());
        Intrinsics.checkNotNullExpressionValue(data, "setData(...)");
        context.startActivity(data);
    }

    /**
     * Matches what openFileDescriptor returns and what closeResource expects.
     */
    @Override
    public final Class getDataClass() {
        return ParcelFileDescriptor.class;
    }

    @Override
    public final void cleanup() {
    }

    @Override
    public final boolean canApplyAlpha(float f) {
        throw new IllegalStateException("not implemented");
    }

    /**
     * Any data that is not a ParcelFileDescriptor throws ClassCastException here.
     */
    @Override
    public final void closeResource(Object data) throws IOException {
        ((ParcelFileDescriptor) data).close();
    }

    @Override
    public final DataResult getResult() {
        throw new IllegalStateException("not implemented");
    }

    @Override
    public final boolean setAlpha(float f) {
        return false;
    }

    @Override
    public final boolean isEmpty() {
        return true;
    }

    @Override
    public final float getScale() {
        return 1.0f;
    }

    @Override
    public final float getOffset() {
        return 0;
    }

    /**
     * The start offset and length limit reading to the asset's own slice of the descriptor, which
     * may cover a larger file.
     */
    @Override
    public final void setDataSourceFrom(MediaExtractor extractor, Object data) throws IOException {
        AssetFileDescriptor assetFileDescriptor = (AssetFileDescriptor) data;
        extractor.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
    }

    @Override
    public final void onItem(int i, Object obj) {
    }

    /**
     * Opens the file read-only; a missing file throws FileNotFoundException.
     */
    @Override
    public final Object openFileDescriptor(File file) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    /**
     * Writes the log only when the GlideExecutor tag is loggable at ERROR level.
     */
    @Override
    public final void logUncaught(Throwable th) {
        if (Log.isLoggable("GlideExecutor", Log.ERROR)) {
            Log.e("GlideExecutor", "Request threw uncaught throwable", th);
        }
    }

    @Override
    public final void setRetrieverSource(MediaMetadataRetriever retriever, Object data) {
        AssetFileDescriptor assetFileDescriptor = (AssetFileDescriptor) data;
        retriever.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
    }

    /**
     * Kind 25 wraps a ScreenSizeInfo built with this helper. Kind 27 adapts the registry's Uri to
     * AssetFileDescriptor loader. Any other kind adapts the StreamModel to InputStream loader. For
     * example, the no-argument constructor's kind 19 gets a StreamLoader.
     */
    @Override
    public final ModelLoader createConverter(LoaderRegistry delegate) {
        switch (this.kind) {
            case 25:
                return new FunctionLoader(0, new ScreenSizeInfo(15, this));
            case 27:
                return new AssetLoader(delegate.getLoader(Uri.class, AssetFileDescriptor.class), 0);
            default:
                return new StreamLoader(delegate.getLoader(StreamModel.class, InputStream.class));
        }
    }

    /**
     * Appends the encoded number to the filter URI so the provider picks the matching contacts,
     * then takes the first row's name. It returns null when no cursor is given and "Unknown
     * Number" when no row is found.
     */
    public final String lookupContactByUri(Context context, String phoneNumber) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Uri.encode escapes characters such as '+' so the number stays a single path segment.
        Cursor query = context.getContentResolver().query(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_FILTER_URI, Uri.encode(phoneNumber)), new String[]{"display_name"}, null, null, null);
        if (query == null) {
            return null;
        }
        String string;
        if (query.moveToFirst()) {
            string = query.getString(query.getColumnIndex("display_name"));
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        } else {
            string = "Unknown Number";
        }
        if (!query.isClosed()) {
            query.close();
        }
        return string;
    }

    /**
     * Kind 10 returns the battery service's engine and every other kind returns the call test
     * screen's engine.
     */
    public final TextToSpeech getSpeechEngine() {
        switch (this.kind) {
            case 10:
                return BatteryAnnouncerService.tts;
            default:
                return CallTestActivity.speechEngine;
        }
    }

    /**
     * Cached reflective handle; it stays null if the lookup failed.
     */
    public static Field viewFlagsField = null;
    /**
     * Set after the first attempt, whether or not it succeeded, so the lookup is never retried.
     */
    public static boolean viewFlagsFieldLookedUp = false;


    /** Replaces the visibility bits of the view's internal flags with the given ones */
    public void setViewFlagsBits(View view, int flags) {
        if (!viewFlagsFieldLookedUp) {
            try {
                viewFlagsField = View.class.getDeclaredField("mViewFlags");
                // It's an internal field, so its accessibility must be changed
                viewFlagsField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ");
            }
            viewFlagsFieldLookedUp = true;
        }

        // If the field was not found, the call does nothing.
        if (viewFlagsField != null) {
            try {
                int mViewFlags = viewFlagsField.getInt(view);

                // 0xc masks the visibility bits
                viewFlagsField.setInt(view, ((~0xc) & mViewFlags) | flags);
            } catch (IllegalAccessException e) {
                // We've been denied
            }
        }
    }
}
