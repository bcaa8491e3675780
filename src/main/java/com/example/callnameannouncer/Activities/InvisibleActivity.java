/*
 * Speaks the name or number of an incoming caller with text-to-speech, then closes itself.
 * onCreate reads the number from the "number" extra, along with the announce mode, volume and
 * database. It then checks the ringer mode to decide whether announcing is allowed at all.
 * announceCaller picks the text from the mode and the contact lookup, and speakString starts a
 * fresh TextToSpeech engine that sets the media volume, speaks and can repeat. The engine sits in
 * a static field so xyz can stop it after the activity has finished.
 */
package com.example.callnameannouncer.Activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import com.example.callnameannouncer.AppPreferences;
import com.example.callnameannouncer.BaseActivity;
import com.example.callnameannouncer.CustomScreenDatabase;

import java.util.Locale;

public class InvisibleActivity extends BaseActivity {

   /**
    * Static so it outlives the finished activity and can be stopped through xyz; each speakString
    * call replaces it.
    */
   public static TextToSpeech tts;
   /**
    * Announcement volume as a percentage of the music stream's maximum, read once in onCreate.
    */
   public int newVolume;
   public String cName,resultAnnouncerList,resultCallThemes;
   public CustomScreenDatabase myDb;

   /**
    * Builds "<prefix><name>   is calling you" from the stored CallTuneMessage prefix and the mode
    * in resultAnnouncerList. Without READ_CONTACTS the name becomes "Unknown", which counts as a
    * found contact: ALLCALLS speaks it and UNKNOWNNUMBERS stays silent. An empty number returns at
    * once.
    */
   private void announceCaller(String caller) {
      if(caller.isEmpty()) {
         return;
      }
      String speech = "";
      SharedPreferences announcePreferences =  getSharedPreferences("CallTuneMessage", MODE_PRIVATE);
      String  resultPrefix = announcePreferences.getString("CallTuneMessage", "");
      assert resultPrefix != null;

      if (resultAnnouncerList.equals("ALLCALLS")) {
         if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            cName = "Unknown";
         }
         else {
            cName = getContactName(this, caller);
         }
         if(cName==null){
            // Used when no contact matches. Replacing the empty string puts a space around each
            // character, so "123" becomes " 1 2 3 ", which trims to "1 2 3" and is read digit by
            // digit.
            caller = caller.replace("", " ").trim();
            cName=caller;
            speech = resultPrefix+cName+"   "+ "is calling you";
            speakString(speech);
         }else {
            speech = resultPrefix+cName+"   "+ "is calling you";
            speakString(speech);
         }
      }
      else if(resultAnnouncerList.equals("ANNOUNCERLIST")) {
         // Announcer-list mode speaks only for contacts that also have rows in the custom
         // database; an unknown number ends the activity silently.
         if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            cName = "Unknown";
         }
         else {
            cName = getContactName(this, caller);
         }
         if(cName==null) {
            finish();
         }
         else {
            Cursor res = myDb.getCallerRows(cName);
            // speakString runs once per matching row, and each call shuts down the engine created
            // by the previous one.
            while (res.moveToNext()) {
               speech = resultPrefix+cName+"   "+ "is calling you";
               speakString(speech);
               @SuppressLint("Range") String name = res.getString(res.getColumnIndex("ContactName"));
               Log.d("CALLER_FOUND", "Caller exists in announcer list - "+name);
            }

            // An empty result is only logged; the activity still finishes below.
            if(res.getCount()<1){
               Log.d("CALLER_FOUND", "Caller not found");
            }
            res.close();
            finish();
         }
      }
      else if(resultAnnouncerList.equals("UNKNOWNNUMBERS")) {
         // Unknown-numbers mode speaks only when no contact matches, spelling the number out as in
         // the all-calls branch.
         if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            cName = "Unknown";
         }
         else {
            cName = getContactName(this, caller);
         }
         if(cName==null){
            caller = caller.replace("", " ").trim();
            cName=caller;
            speech = resultPrefix+cName+"   "+ "is calling you";
            speakString(speech);
         }else {
            finish();
         }
      }
      else {
         // Any other stored mode behaves like ALLCALLS.
         if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            cName = "Unknown";
         }
         else {
            cName = getContactName(this, caller);
         }
         if(cName==null){
            caller = caller.replace("", " ").trim();
            cName=caller;
            speech = resultPrefix+cName+"   "+ "is calling you";
            speakString(speech);
         }else {
            speech = resultPrefix+cName+"   "+ "is calling you";
            speakString(speech);
         }
      }
   }

   /**
    * Looks the number up through ContactsContract.PhoneLookup, with the number URI-encoded into
    * the filter path, and returns the display name of the first match. It returns null when there
    * is no cursor or no matching contact, and closes the cursor before returning.
    */
   public static String getContactName(Context context, String phoneNumber)
   {
      ContentResolver cr = context.getContentResolver();
      Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
      Cursor cursor = cr.query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
      if (cursor==null) {
         return null;
      }
      String contactName = null;
      if(cursor.moveToFirst()) {
         contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
      }
      if(!cursor.isClosed()) {
         cursor.close();
      }
      return contactName;
   }
   /**
    * Static so other components can silence the current announcement. Does nothing when no engine
    * exists or it is idle.
    */
   public static void xyz() {
      if(tts!=null &&  tts.isSpeaking()) {
         tts.stop();
      }
   }
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      String caller = getIntent().getStringExtra("number");

      SharedPreferences sharedPreferencesList = getSharedPreferences("RadioButtonGroup",MODE_PRIVATE);
      // The announce mode defaults to ALLCALLS when nothing was saved.
      resultAnnouncerList= sharedPreferencesList.getString("RadioButtonGroup", "ALLCALLS");

      newVolume= AppPreferences.getInstance(this).getVolume();
      myDb = new CustomScreenDatabase(this);

      SharedPreferences callThemePreferences =  getSharedPreferences("CallThemesSwitch", MODE_PRIVATE);
      resultCallThemes = callThemePreferences.getString("CallThemesSwitch", "Disabled");
      assert resultCallThemes != null;

      AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
      // Ringer mode 0 is AudioManager.RINGER_MODE_SILENT and 1 is RINGER_MODE_VIBRATE. In those
      // modes the caller is announced only when the matching switch is stored as "Enabled"; normal
      // mode always announces a non-null number.
      if(am.getRingerMode() == 0){

         SharedPreferences RadioGroupPreferences =  getSharedPreferences("AnnounceOnSilentSwitch", MODE_PRIVATE);
         String resultCallVibration = RadioGroupPreferences.getString("AnnounceOnSilentSwitch", "");
         assert resultCallVibration != null;
         if(resultCallVibration.equals("Enabled")){
            if(caller!=null){
               announceCaller(caller);
            }
         }else{
            finish();
         }
      }

      else if(am.getRingerMode() == 1) {

         SharedPreferences RadioGroupPreferences =  getSharedPreferences("AnnounceOnVibrateSwitch", MODE_PRIVATE);
         String resultCallVibration = RadioGroupPreferences.getString("AnnounceOnVibrateSwitch", "");
         assert resultCallVibration != null;
         if(resultCallVibration.equals("Enabled")){
            if(caller!=null){
               announceCaller(caller);
            }
         }else{
            finish();
         }
         Log.d("Mode", "RINGER_MODE_VIBRATE");

      }else{
         if(caller!=null){
            announceCaller(caller);
         }else{
            finish();
         }
      }
      // Reached on every path, so the activity closes once any announcement has been started.
      finish();
   }
   /**
    * Shuts down any previous engine, then creates one whose init callback sets the saved language,
    * scales STREAM_MUSIC to newVolume percent and speaks with QUEUE_FLUSH. If the language is
    * missing or unsupported, or init fails, nothing is spoken and only an error is logged.
    */
   public void speakString(String word) {
      final String speech=word;
      if (tts != null) {
         tts.shutdown();
      }
      tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {

         @Override
         public void onInit(int status)
         {
            if (status == TextToSpeech.SUCCESS)
            {
               Locale ttsLang = new Locale(AppPreferences.getInstance(getApplicationContext()).getLanguage());
               int result = tts.setLanguage(ttsLang);
               if (result == TextToSpeech.LANG_MISSING_DATA
                       || result == TextToSpeech.LANG_NOT_SUPPORTED)
               {
                  Log.e("TTS Error", "This language is not supported");
               }
               else {
                  AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                  int maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                  // Multiplying before dividing keeps precision in integer math: newVolume 60 with
                  // a maximum of 15 gives 900/100 = 9.
                  audio.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume * maxVolume/100, 0);
                  tts.speak(speech, TextToSpeech.QUEUE_FLUSH, null, "utteranceId");

                  SharedPreferences RepeatSwitchPreferences =  getSharedPreferences("AnnounceOnRepeatSwitch", MODE_PRIVATE);
                  String switchRepeatSwitch = RepeatSwitchPreferences.getString("AnnounceOnRepeatSwitch", "");
                  assert switchRepeatSwitch != null;
                  // With repeat on, every finished utterance starts the same text again, so the
                  // announcement loops until the engine is stopped or shut down.
                  if(switchRepeatSwitch.equals("Enabled")){
                     tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                        @Override
                        public void onStart(String utteranceId) {}

                        @Override
                        public void onDone(String utteranceId) {
                           tts.speak(speech, TextToSpeech.QUEUE_FLUSH, null, "utteranceId");
                        }

                        @Override
                        public void onError(String utteranceId) {}
                     });
                  }
               }
            }
            else
            {
               Log.e("TTS Error", "Initialization Failed!");
            }
         }
      });
      // The engine is built on the application context, so finishing here does not cut off the
      // pending speech.
      finish();
   }
}
