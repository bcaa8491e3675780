/*
 * Keeps the dial pad's appearance and click-feedback settings, reading them from shared
 * preferences, writing them back and restyling the live dial pad. The working copy lives in
 * settingsState and is edited in place through setters, while settings holds a snapshot of the
 * last loaded or saved state. loadSettings fills the working copy once per instance and starts a
 * background job on the IO dispatcher. saveSettings compares the working copy with the snapshot
 * through settingsChanged, writes every key only when something differs, restyles the current
 * FragmentDialPad if one exists, and then takes a new snapshot. The preference keys written in
 * saveSettings and read in loadSettings must stay the same, or a value saved under one name is
 * read back as the default.
 */
package app.dialpad.viewmodel;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;

import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.FragmentDialPad;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;

import app.model.DialPadData;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import java.util.ArrayList;

import app.announcer.AnnouncerPreferences;
import app.announcer.DialerUtils;

import a4.AnnouncerBinding;

public final class DialPadViewModel extends ViewModel {
   /**
    * Guards loadSettings so preferences are read into the working copy only once for this
    * instance; it is set as soon as the background job is launched, not when that job finishes.
    */
   public boolean settingsLoaded = false;
   /**
    * Snapshot that saveSettings compares against and replaces after writing. It starts as a
    * default DialPadData, so a save before any snapshot is taken compares the working copy against
    * default values.
    */
   public DialPadData settings = new DialPadData();
   /**
    * Working copy filled by loadSettings and the word loader and read by saveSettings. Its fields
    * are changed in place through setters, which assigns no new value to the flow, so those edits
    * alone do not make it emit.
    */
   public final MutableStateFlow<DialPadData> settingsState = StateFlowKt.MutableStateFlow(new DialPadData());
   public final ArrayList cachedItems = new ArrayList();

   public DialPadViewModel() {
      // Logs under the VIEWMODEL_LOG tag once for each instance created.
      Log.i("VIEWMODEL_LOG", "init");
   }

   // True when any dial pad setting differs between the two states
   public static boolean settingsChanged(DialPadData oldSettings, DialPadData newSettings) {
      // Each pair is boxed, or becomes null when its side is null, and compared with
      // Intrinsics.areEqual. Two null states therefore count as unchanged, and a null on one side
      // only counts as a change. The chain stops at the first field that differs. Word lists and
      // wallpaper strings are compared with equals, so a list holding equal words in the same
      // order counts as unchanged. Example: old showGrid false and new showGrid true gives
      // areEqual false, which is negated to true, so the method returns true without checking the
      // later fields.
      return !Intrinsics.areEqual(oldSettings != null ? Integer.valueOf(oldSettings.getDialPadSize()) : null, newSettings != null ? Integer.valueOf(newSettings.getDialPadSize()) : null)
            || !Intrinsics.areEqual(oldSettings != null ? Integer.valueOf(oldSettings.getT9TextSize()) : null, newSettings != null ? Integer.valueOf(newSettings.getT9TextSize()) : null)
            || !Intrinsics.areEqual(oldSettings != null ? Integer.valueOf(oldSettings.getDigitsTextSize()) : null, newSettings != null ? Integer.valueOf(newSettings.getDigitsTextSize()) : null)
            || !Intrinsics.areEqual(oldSettings != null ? Boolean.valueOf(oldSettings.getShowGrid()) : null, newSettings != null ? Boolean.valueOf(newSettings.getShowGrid()) : null)
            || !Intrinsics.areEqual(oldSettings != null ? Boolean.valueOf(oldSettings.getShowOutline()) : null, newSettings != null ? Boolean.valueOf(newSettings.getShowOutline()) : null)
            || !Intrinsics.areEqual(oldSettings != null ? Boolean.valueOf(oldSettings.getAlignPhone()) : null, newSettings != null ? Boolean.valueOf(newSettings.getAlignPhone()) : null)
            || !Intrinsics.areEqual(oldSettings != null ? Boolean.valueOf(oldSettings.getEmptyInputBar()) : null, newSettings != null ? Boolean.valueOf(newSettings.getEmptyInputBar()) : null)
            || !Intrinsics.areEqual(oldSettings != null ? Boolean.valueOf(oldSettings.getOneHandedMode()) : null, newSettings != null ? Boolean.valueOf(newSettings.getOneHandedMode()) : null)
            || !Intrinsics.areEqual(oldSettings != null ? Integer.valueOf(oldSettings.getButtonShape()) : null, newSettings != null ? Integer.valueOf(newSettings.getButtonShape()) : null)
            || !Intrinsics.areEqual(oldSettings != null ? Boolean.valueOf(oldSettings.getShowBackground()) : null, newSettings != null ? Boolean.valueOf(newSettings.getShowBackground()) : null)
            || !Intrinsics.areEqual(oldSettings != null ? Integer.valueOf(oldSettings.getBackgroundTrans()) : null, newSettings != null ? Integer.valueOf(newSettings.getBackgroundTrans()) : null)
            || !Intrinsics.areEqual(oldSettings != null ? Boolean.valueOf(oldSettings.getShowStrokes()) : null, newSettings != null ? Boolean.valueOf(newSettings.getShowStrokes()) : null)
            || !Intrinsics.areEqual(oldSettings != null ? Integer.valueOf(oldSettings.getOutLineTrans()) : null, newSettings != null ? Integer.valueOf(newSettings.getOutLineTrans()) : null)
            || !Intrinsics.areEqual(oldSettings != null ? Integer.valueOf(oldSettings.getRadiusBt()) : null, newSettings != null ? Integer.valueOf(newSettings.getRadiusBt()) : null)
            || !Intrinsics.areEqual(oldSettings != null ? Integer.valueOf(oldSettings.getWidth()) : null, newSettings != null ? Integer.valueOf(newSettings.getWidth()) : null)
            || !Intrinsics.areEqual(oldSettings != null ? Integer.valueOf(oldSettings.getHeight()) : null, newSettings != null ? Integer.valueOf(newSettings.getHeight()) : null)
            || !Intrinsics.areEqual(oldSettings != null ? Integer.valueOf(oldSettings.getUpDown()) : null, newSettings != null ? Integer.valueOf(newSettings.getUpDown()) : null)
            || !Intrinsics.areEqual(oldSettings != null ? Boolean.valueOf(oldSettings.getOnClickBeep()) : null, newSettings != null ? Boolean.valueOf(newSettings.getOnClickBeep()) : null)
            || !Intrinsics.areEqual(oldSettings != null ? Boolean.valueOf(oldSettings.getOnClickVibration()) : null, newSettings != null ? Boolean.valueOf(newSettings.getOnClickVibration()) : null)
            || !Intrinsics.areEqual(oldSettings != null ? Boolean.valueOf(oldSettings.getHideLetters()) : null, newSettings != null ? Boolean.valueOf(newSettings.getHideLetters()) : null)
            || !Intrinsics.areEqual(oldSettings != null ? oldSettings.getAcceptWordsList() : null, newSettings != null ? newSettings.getAcceptWordsList() : null)
            || !Intrinsics.areEqual(oldSettings != null ? oldSettings.getDeclineWordsList() : null, newSettings != null ? newSettings.getDeclineWordsList() : null)
            || !Intrinsics.areEqual(oldSettings != null ? oldSettings.getAutoReplyWordsList() : null, newSettings != null ? newSettings.getAutoReplyWordsList() : null)
            || !Intrinsics.areEqual(oldSettings != null ? oldSettings.getBlockWordsList() : null, newSettings != null ? newSettings.getBlockWordsList() : null)
            || !Intrinsics.areEqual(oldSettings != null ? Integer.valueOf(oldSettings.getSizeBt()) : null, newSettings != null ? Integer.valueOf(newSettings.getSizeBt()) : null)
            || !Intrinsics.areEqual(oldSettings != null ? Integer.valueOf(oldSettings.getFontStyle()) : null, newSettings != null ? Integer.valueOf(newSettings.getFontStyle()) : null)
            || !Intrinsics.areEqual(oldSettings != null ? Boolean.valueOf(oldSettings.getUseCustomize()) : null, newSettings != null ? Boolean.valueOf(newSettings.getUseCustomize()) : null)
            || !Intrinsics.areEqual(oldSettings != null ? oldSettings.getSelectedWallpaperPath() : null, newSettings != null ? newSettings.getSelectedWallpaperPath() : null)
            || !Intrinsics.areEqual(oldSettings != null ? oldSettings.getSelectedWallpaperName() : null, newSettings != null ? newSettings.getSelectedWallpaperName() : null);
   }

   /**
    * Persists the working copy only when it differs from the snapshot. activity is used only for
    * the toast, and binding is handed to the background job.
    */
   public final void saveSettings(FragmentActivity activity, AnnouncerPreferences preferences, AnnouncerBinding binding) {
      // A second call with no edits in between finds no difference, because the snapshot is
      // refreshed at the end of this branch.
      if (settingsChanged(this.settings, (DialPadData)this.settingsState.getValue())) {
         // Each key gets its own editor and an asynchronous apply. Field names and keys differ in
         // places: T9 text size goes to textSize, strokes to showDialStroke, button size to
         // circleSize and vertical offset to upDownOffset. loadSettings reads these same keys
         // back. The four word lists take part in the comparison but are not written here.
         preferences.prefs.edit().putInt("dialPadSize", ((DialPadData)this.settingsState.getValue()).getDialPadSize()).apply();
         preferences.prefs.edit().putInt("textSize", ((DialPadData)this.settingsState.getValue()).getT9TextSize()).apply();
         preferences.prefs.edit().putInt("digitsSize", ((DialPadData)this.settingsState.getValue()).getDigitsTextSize()).apply();
         preferences.prefs.edit().putBoolean("showDialGrid", ((DialPadData)this.settingsState.getValue()).getShowGrid()).apply();
         preferences.prefs.edit().putBoolean("showOutline", ((DialPadData)this.settingsState.getValue()).getShowOutline()).apply();
         preferences.prefs.edit().putBoolean("showDialStroke", ((DialPadData)this.settingsState.getValue()).getShowStrokes()).apply();
         preferences.prefs.edit().putBoolean("alignNumber", ((DialPadData)this.settingsState.getValue()).getAlignPhone()).apply();
         preferences.prefs.edit().putBoolean("showEmptyInput", ((DialPadData)this.settingsState.getValue()).getEmptyInputBar()).apply();
         preferences.prefs.edit().putBoolean("showOneHanded", ((DialPadData)this.settingsState.getValue()).getOneHandedMode()).apply();
         preferences.prefs.edit().putInt("buttonShape", ((DialPadData)this.settingsState.getValue()).getButtonShape()).apply();
         preferences.prefs.edit().putBoolean("showBackground", ((DialPadData)this.settingsState.getValue()).getShowBackground()).apply();
         preferences.prefs.edit().putInt("backgroundTrans", ((DialPadData)this.settingsState.getValue()).getBackgroundTrans()).apply();
         preferences.prefs.edit().putInt("outlineTrans", ((DialPadData)this.settingsState.getValue()).getOutLineTrans()).apply();
         preferences.prefs.edit().putInt("radiusTrans", ((DialPadData)this.settingsState.getValue()).getRadiusBt()).apply();
         preferences.prefs.edit().putInt("circleSize", ((DialPadData)this.settingsState.getValue()).getSizeBt()).apply();
         preferences.prefs.edit().putInt("widthTrans", ((DialPadData)this.settingsState.getValue()).getWidth()).apply();
         preferences.prefs.edit().putInt("heightTrans", ((DialPadData)this.settingsState.getValue()).getHeight()).apply();
         preferences.prefs.edit().putInt("upDownOffset", ((DialPadData)this.settingsState.getValue()).getUpDown()).apply();
         // Click vibration and beep are written under direct keys here, but loadSettings reads
         // them back through the preferences helper methods.
         preferences.prefs.edit().putBoolean("onClickVibrate", ((DialPadData)this.settingsState.getValue()).getOnClickVibration()).apply();
         preferences.prefs.edit().putInt("fontStyle", ((DialPadData)this.settingsState.getValue()).getFontStyle()).apply();
         preferences.prefs.edit().putBoolean("onClickBeep", ((DialPadData)this.settingsState.getValue()).getOnClickBeep()).apply();
         preferences.prefs.edit().putBoolean("hideLetters", ((DialPadData)this.settingsState.getValue()).getHideLetters()).apply();
         preferences.prefs.edit().putBoolean("useCustomize", ((DialPadData)this.settingsState.getValue()).getUseCustomize()).apply();
         // Wallpaper path and name are stored as strings; loadSettings reads them back with an
         // empty-string default.
         preferences.prefs.edit().putString("dialPadBackground", ((DialPadData)this.settingsState.getValue()).getSelectedWallpaperPath()).apply();
         preferences.prefs.edit().putString("selectedDialPadName", ((DialPadData)this.settingsState.getValue()).getSelectedWallpaperName()).apply();
         // Started on a new scope built on the IO dispatcher, so it runs in the background and is
         // not cancelled with this ViewModel. The restyling below does not wait for it.
         BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new NativeAdCallback(this, binding, null));
         // When no dial pad instance is registered, the values are only stored and nothing on
         // screen changes here.
         FragmentDialPad dialPad = FragmentDialPad.currentInstance;
         if (dialPad != null) {
            dialPad.applyDialPadStyle();
            // The activity is null when the fragment is not attached; in that case the SIM view's
            // visibility is left unchanged.
            FragmentActivity act = dialPad.getActivity();
            if (act != null) {
               View simsView = dialPad.getBinding().simsView;
               // VISIBLE when isDefaultDialer returns true for that activity; otherwise GONE,
               // which also removes it from layout.
               simsView.setVisibility(dialPad.isDefaultDialer(act) ? View.VISIBLE : View.GONE);
            }

            // Focusing the input no longer opens the soft keyboard, and the input is then passed
            // to DialerUtils.hideKeyboard after the restyle.
            dialPad.getBinding().dialpadInput.setShowSoftInputOnFocus(false);
            DialerUtils.hideKeyboard(dialPad.getBinding().dialpadInput);
            dialPad.updateSimIndicator();
         }

         // Refreshing the snapshot after the writes makes the next call compare against the values
         // just saved.
         this.settings = ((DialPadData)this.settingsState.getValue()).copy();
      } else {
         // Reached when nothing differs from the snapshot: nothing is written, no job starts and
         // the dial pad is not touched.
         Toast.makeText(activity, "Error!", Toast.LENGTH_SHORT).show();
      }

   }

   /**
    * Fills the working copy from preferences, then launches LocationAdapter on the IO dispatcher
    * with the binding, this ViewModel and the preferences. Later calls do nothing while
    * settingsLoaded is true.
    */
   public final void loadSettings(AnnouncerPreferences preferences, AnnouncerBinding binding) {
      // A key that was never written gets its default: 0 or false for most entries, but 1 for
      // buttonShape, true for showBackground, 5 for radiusTrans, and an empty string for the
      // wallpaper path and name. The four word lists are cleared rather than read, because no key
      // here holds them.
      if (!this.settingsLoaded) {
         ((DialPadData)this.settingsState.getValue()).setDialPadSize(preferences.prefs.getInt("dialPadSize", 0));
         ((DialPadData)this.settingsState.getValue()).setDigitsTextSize(preferences.prefs.getInt("digitsSize", 0));
         ((DialPadData)this.settingsState.getValue()).setT9TextSize(preferences.prefs.getInt("textSize", 0));
         ((DialPadData)this.settingsState.getValue()).setShowGrid(preferences.prefs.getBoolean("showDialGrid", false));
         ((DialPadData)this.settingsState.getValue()).setShowOutline(preferences.prefs.getBoolean("showOutline", false));
         ((DialPadData)this.settingsState.getValue()).getAcceptWordsList().clear();
         ((DialPadData)this.settingsState.getValue()).getDeclineWordsList().clear();
         ((DialPadData)this.settingsState.getValue()).setFontStyle(preferences.prefs.getInt("fontStyle", 0));
         ((DialPadData)this.settingsState.getValue()).getBlockWordsList().clear();
         ((DialPadData)this.settingsState.getValue()).getAutoReplyWordsList().clear();
         ((DialPadData)this.settingsState.getValue()).setShowStrokes(preferences.prefs.getBoolean("showDialStroke", false));
         ((DialPadData)this.settingsState.getValue()).setAlignPhone(preferences.prefs.getBoolean("alignNumber", false));
         ((DialPadData)this.settingsState.getValue()).setEmptyInputBar(preferences.prefs.getBoolean("showEmptyInput", false));
         ((DialPadData)this.settingsState.getValue()).setOneHandedMode(preferences.prefs.getBoolean("showOneHanded", false));
         ((DialPadData)this.settingsState.getValue()).setButtonShape(preferences.prefs.getInt("buttonShape", 1));
         ((DialPadData)this.settingsState.getValue()).setShowBackground(preferences.prefs.getBoolean("showBackground", true));
         ((DialPadData)this.settingsState.getValue()).setBackgroundTrans(preferences.prefs.getInt("backgroundTrans", 0));
         ((DialPadData)this.settingsState.getValue()).setOutLineTrans(preferences.prefs.getInt("outlineTrans", 0));
         ((DialPadData)this.settingsState.getValue()).setRadiusBt(preferences.prefs.getInt("radiusTrans", 5));
         ((DialPadData)this.settingsState.getValue()).setSizeBt(preferences.prefs.getInt("circleSize", 0));
         ((DialPadData)this.settingsState.getValue()).setWidth(preferences.prefs.getInt("widthTrans", 0));
         ((DialPadData)this.settingsState.getValue()).setUseCustomize(preferences.prefs.getBoolean("useCustomize", false));
         ((DialPadData)this.settingsState.getValue()).setHeight(preferences.prefs.getInt("heightTrans", 0));
         ((DialPadData)this.settingsState.getValue()).setUpDown(preferences.prefs.getInt("upDownOffset", 0));
         ((DialPadData)this.settingsState.getValue()).setOnClickVibration(preferences.isOnClickVibrate());
         ((DialPadData)this.settingsState.getValue()).setOnClickBeep(preferences.isOnClickBeep());
         ((DialPadData)this.settingsState.getValue()).setHideLetters(preferences.prefs.getBoolean("hideLetters", false));
         ((DialPadData)this.settingsState.getValue()).setSelectedWallpaperPath(String.valueOf(preferences.prefs.getString("dialPadBackground", "")));
         ((DialPadData)this.settingsState.getValue()).setSelectedWallpaperName(String.valueOf(preferences.prefs.getString("selectedDialPadName", "")));
         // The snapshot in settings is not updated here, so saveSettings keeps comparing against
         // whatever snapshot it already holds until something replaces it.
         BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LocationAdapter(binding, this, preferences, null));
         // Set right after the launch, so a second call made while the job is still running
         // returns without doing any work.
         this.settingsLoaded = true;
      }

   }
}
