/*
 * Handles three kinds of activity results for CustomThemesFragment, chosen by callbackKind. Kinds
 * 0 and 1 receive a picked Uri and differ only in which FileUtils method resolves its real path.
 * Both copy the content into the CustomThemes folder under the app's external Downloads directory
 * through the fragment's copyStreamToFile, after a containment check and a no-overwrite check. Any
 * other kind receives a permission-request result map and either opens the image picker or shows
 * the permission-denied dialog. Resolution and copy failures are caught and turned into a log line
 * and a toast.
 */
package app.ui.themes;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialerThemes.CustomThemesFragment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import utils.FileUtils;

public final class ThemeFilePickerCallback implements ActivityResultCallback {
    public final CustomThemesFragment fragment;
    /**
     * 0 and 1 select the Uri branches with different path resolvers; any other value means obj is
     * a permission result map.
     */
    public final int callbackKind;

    public ThemeFilePickerCallback(CustomThemesFragment customThemesFragment, int i) {
        this.callbackKind = i;
        this.fragment = customThemesFragment;
    }

    /**
     * Compares canonical paths, so .. segments and symbolic links are resolved before the prefix
     * test. The canonical folder path has no trailing separator, so one is appended; that way a
     * sibling such as CustomThemesX does not count as inside CustomThemes. An IOException while
     * resolving counts as outside.
     */
    private static boolean isInsideFolder(File file, String folder) {
        try {
            String base = new File(folder).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        Uri uri2;
        String str = "";
        switch (this.callbackKind) {
            case 0:
                uri2 = (Uri) obj;
                if (uri2 != null) {
                    try {
                        // The resolved real path serves only as a gate: a non-empty result lets
                        // the copy proceed, and str is then overwritten with the destination path.
                        String realPath = FileUtils.getRealPath(this.fragment.getContext(), uri2);
                        // A null result makes checkNotNull throw, which the catch below absorbs,
                        // leaving str empty.
                        Intrinsics.checkNotNull(realPath);
                        str = realPath;
                    } catch (Exception e) {
                        Log.i("AmbLogs", "exception : " + e.getMessage() + " ");
                    }
                    // An empty str means resolution failed or returned nothing, so the user gets
                    // the try_again toast and nothing is written.
                    if (!(str.length() > 0)) {
                        Context context = this.fragment.getContext();
                        int i = R.string.try_again;
                        Toast.makeText(context, this.fragment.getString(i), 0).show();
                    } else {
                        StringBuilder sb = new StringBuilder();
                        Context context2 = this.fragment.getContext();
                        sb.append(context2 != null ? context2.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) : null);
                        String str4 = File.separator;
                        sb.append(str4);
                        sb.append("CustomThemes");
                        sb.append(str4);
                        // folder is captured before the file name is appended, so it is exactly
                        // the directory the destination must stay inside.
                        String folder = sb.toString();
                        sb.append(this.fragment.getFileName(uri2));
                        str = sb.toString();
                        File file = new File(str);
                        // A name that canonicalizes elsewhere, for example one containing ../, is
                        // refused with try_again before any file is touched.
                        if (!isInsideFolder(file, folder)) {
                            Toast.makeText(this.fragment.getContext(), this.fragment.getString(R.string.try_again), 0).show();
                            return;
                        }
                        // An existing file is never overwritten; the user gets file_exists
                        // instead.
                        if (file.exists()) {
                            Toast.makeText(this.fragment.getContext(), this.fragment.getString(R.string.file_exists), 0).show();
                            return;
                        }
                        try {
                            ContentResolver contentResolver;
                            InputStream openInputStream;
                            Context context3 = this.fragment.getContext();
                            // A missing context or resolver leaves the stream null; checkNotNull
                            // then throws, and the catch reports it as file_corrupt like any other
                            // open or copy failure.
                            if (context3 == null || (contentResolver = context3.getContentResolver()) == null) {
                                openInputStream = null;
                            } else {
                                openInputStream = contentResolver.openInputStream(uri2);
                            }
                            Intrinsics.checkNotNull(openInputStream);
                            this.fragment.copyStreamToFile(file, openInputStream);
                            return;
                        } catch (Exception e) {
                            Log.i("AmbLogs", "CopyStreamToFile :Exception= " + e.getMessage() + " ");
                            Toast.makeText(this.fragment.getContext(), this.fragment.getString(R.string.file_corrupt), 0).show();
                            return;
                        }
                    }
                } else {
                    // A null Uri is only logged; no toast is shown.
                    Log.i("AmbLogs", " Image uri can not be null ");
                    return;
                }
                break;
            case 1:
                uri2 = (Uri) obj;
                if (uri2 != null) {
                    try {
                        // Kind 1 resolves through getRealPathFromUri instead; the rest of this
                        // branch repeats kind 0 step for step.
                        String realPathFromUri = FileUtils.getRealPathFromUri(this.fragment.getContext(), uri2);
                        Intrinsics.checkNotNull(realPathFromUri);
                        str = realPathFromUri;
                    } catch (Exception e2) {
                        Log.i("AmbLogs", "exception : " + e2.getMessage() + " ");
                    }
                    String str6 = "CustomThemes";
                    if (!(str.length() > 0)) {
                        Context context4 = this.fragment.getContext();
                        int i = R.string.try_again;
                        Toast.makeText(context4, this.fragment.getString(i), 0).show();
                    } else {
                        StringBuilder sb = new StringBuilder();
                        Context context5 = this.fragment.getContext();
                        sb.append(context5 != null ? context5.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) : null);
                        String str8 = File.separator;
                        sb.append(str8);
                        sb.append(str6);
                        sb.append(str8);
                        String folder = sb.toString();
                        sb.append(this.fragment.getFileName(uri2));
                        str = sb.toString();
                        File file = new File(str);
                        if (!isInsideFolder(file, folder)) {
                            Toast.makeText(this.fragment.getContext(), this.fragment.getString(R.string.try_again), 0).show();
                            return;
                        }
                        if (file.exists()) {
                            Toast.makeText(this.fragment.getContext(), this.fragment.getString(R.string.file_exists), 0).show();
                            return;
                        }
                        try {
                            ContentResolver contentResolver;
                            InputStream openInputStream;
                            Context context6 = this.fragment.getContext();
                            if (context6 == null || (contentResolver = context6.getContentResolver()) == null) {
                                openInputStream = null;
                            } else {
                                openInputStream = contentResolver.openInputStream(uri2);
                            }
                            Intrinsics.checkNotNull(openInputStream);
                            this.fragment.copyStreamToFile(file, openInputStream);
                            return;
                        } catch (Exception e2) {
                            Log.i("AmbLogs", "CopyStreamToFile :Exception= " + e2.getMessage() + " ");
                            Toast.makeText(this.fragment.getContext(), this.fragment.getString(R.string.file_corrupt), 0).show();
                            return;
                        }
                    }
                } else {
                    Log.i("AmbLogs", " Image uri can not be null ");
                    return;
                }
                break;
            default:
                // Permission results: act once the counted entry reaches the position expected for this API level
                Map map = (Map) obj;
                int i2 = 0;
                // Each entry increments i2 whatever its value, so exactly one entry decides: from
                // API 33 the first, below it the second. For example, below 33 the map {A=true,
                // B=false} reaches i2 == 2 on B and shows the denied dialog, while a one-entry map
                // triggers nothing. Which entry counts as first or second follows the map's
                // iteration order.
                for (Map.Entry value : (Set<Map.Entry>) map.entrySet()) {
                    // A null value would fail unboxing with NullPointerException, so the map must
                    // hold a Boolean for every key.
                    boolean booleanValue = ((Boolean) value.getValue()).booleanValue();
                    if (Build.VERSION.SDK_INT >= 33) {
                        if (booleanValue) {
                            i2++;
                            if (i2 == 1) {
                                this.fragment.pickImage();
                            }
                        } else {
                            i2++;
                            if (i2 == 1) {
                                this.fragment.showPermissionDeniedDialog();
                            }
                        }
                    } else if (booleanValue) {
                        i2++;
                        if (i2 == 2) {
                            this.fragment.pickImage();
                        }
                    } else {
                        i2++;
                        if (i2 == 2) {
                            this.fragment.showPermissionDeniedDialog();
                        }
                    }
                }
                return;
        }
    }
}
