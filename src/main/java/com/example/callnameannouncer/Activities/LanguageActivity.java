/*
 * Lists the app's speech languages as radio buttons, checks the one saved in AppPreferences, and
 * wires each button to its own click listener class. onCreate must call variableDeclaration first,
 * since the listener setup and the checked-state restore both use the button fields it fills. The
 * saved value is a short language code, the same value InvisibleActivity passes to Locale for
 * text-to-speech. The German button is the only one handled inline, with a dialog instead of a
 * listener class.
 */
package com.example.callnameannouncer.Activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import b.b.c.e_2;

import com.example.callnameannouncer.AppPreferences;
import com.example.callnameannouncer.BaseActivity;
import com.example.callnameannouncer.listeners.ArabicClickListener;
import com.example.callnameannouncer.listeners.BackHomeClickListener;
import com.example.callnameannouncer.listeners.BengaliClickListener;
import com.example.callnameannouncer.listeners.ChineseClickListener;
import com.example.callnameannouncer.listeners.DutchClickListener;
import com.example.callnameannouncer.listeners.EspanolClickListener;
import com.example.callnameannouncer.listeners.EnglishClickListener;
import com.example.callnameannouncer.listeners.ExitClickListener;
import com.example.callnameannouncer.listeners.FrenchClickListener;
import com.example.callnameannouncer.listeners.HindiClickListener;
import com.example.callnameannouncer.listeners.IndonesiaClickListener;
import com.example.callnameannouncer.listeners.ItalianoClickListener;
import com.example.callnameannouncer.listeners.ItalianoSecondClickListener;
import com.example.callnameannouncer.listeners.JapaneseClickListener;
import com.example.callnameannouncer.listeners.KoreanClickListener;
import com.example.callnameannouncer.listeners.MelayuClickListener;
import com.example.callnameannouncer.listeners.OkClickListener;
import com.example.callnameannouncer.listeners.PersianClickListener;
import com.example.callnameannouncer.listeners.PolishClickListener;
import com.example.callnameannouncer.listeners.PortugeseClickListener;
import com.example.callnameannouncer.listeners.RussianClickListener;
import com.example.callnameannouncer.listeners.SwedishClickListener;
import com.example.callnameannouncer.listeners.TamilClickListener;
import com.example.callnameannouncer.listeners.ThaiClickListener;
import com.example.callnameannouncer.listeners.TurkishClickListener;
import com.example.callnameannouncer.listeners.UkrainianClickListener;
import com.example.callnameannouncer.listeners.VietnameseClickListener;

import sytanex.callernameannouncer.announcer.speaker.R;

public class LanguageActivity extends BaseActivity {

   /**
    * Set to this activity in onCreate before checkLanguageSelected reads preferences through it.
    */
   public Context context;
   public ImageView ivBackHome;
   /**
    * Twenty-four buttons, each matched by exactly one language code in checkLanguageSelected.
    */
   public RadioButton rBtnEnglish,rBtnArabic,rBtnRussian,rBtnIndonesia,rBtnBengali,rBtnHindi,rBtnUkrainian,rBtnVietnamese,
           rBtnKorean,rBtnJapanese,rBtnChinese,rBtnSwedish,rBtnPolish, rBtnMelayu,rBtnFrench,rBtnItaliano,rBtnPersian,rBtnTurkish,
           rBtnThai,rBtnPortugese,rBtnEspanol,rBtnDutch,rBtnTamil,rBtnGermany;
   public static final int defaultValue = 0;
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The layout must be set before variableDeclaration looks up views, or every findViewById
      // would return null.
      setContentView(R.layout.activity_language);

      context=this;

      // variableDeclaration must run first; the other two calls would otherwise hit null fields.
      variableDeclaration();
      buttonClickListeners();
      checkLanguageSelected();
   }
   /**
    * Each listener class receives this activity as its constructor argument.
    */
   public void buttonClickListeners(){
      rBtnEnglish.setOnClickListener(new EnglishClickListener(this));
      rBtnArabic.setOnClickListener(new ArabicClickListener(this));
      rBtnRussian.setOnClickListener(new RussianClickListener(this));
      rBtnIndonesia.setOnClickListener(new IndonesiaClickListener(this));
      rBtnBengali.setOnClickListener(new BengaliClickListener(this));
      rBtnHindi.setOnClickListener(new HindiClickListener(this));
      rBtnUkrainian.setOnClickListener(new UkrainianClickListener(this));
      rBtnVietnamese.setOnClickListener(new VietnameseClickListener(this));
      rBtnKorean.setOnClickListener(new KoreanClickListener(this));
      rBtnJapanese.setOnClickListener(new JapaneseClickListener(this));
      rBtnChinese.setOnClickListener(new ChineseClickListener(this));
      rBtnSwedish.setOnClickListener(new SwedishClickListener(this));
      rBtnPolish.setOnClickListener(new PolishClickListener(this));
      rBtnMelayu.setOnClickListener(new MelayuClickListener(this));
      rBtnFrench.setOnClickListener(new FrenchClickListener(this));
      rBtnItaliano.setOnClickListener(new ItalianoClickListener(this));
      rBtnPersian.setOnClickListener(new PersianClickListener(this));
      rBtnTurkish.setOnClickListener(new TurkishClickListener(this));
      rBtnThai.setOnClickListener(new ThaiClickListener(this));
      rBtnPortugese.setOnClickListener(new PortugeseClickListener(this));
      rBtnEspanol.setOnClickListener(new EspanolClickListener(this));
      rBtnItaliano.setOnClickListener(new ItalianoSecondClickListener(this));
      rBtnDutch.setOnClickListener(new DutchClickListener(this));
      rBtnTamil.setOnClickListener(new TamilClickListener(this));
      // Handled inline: a click builds a dialog through the e_2 builder from the language_restart,
      // theme_title, ok and exit resources, then shows it.
      rBtnGermany.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // LanguageActivity.this is needed here because plain this would be the click listener.
            e_2.a_2 builder=new e_2.a_2(LanguageActivity.this);
            builder.a.k = false;
            builder .b(R.string.language_restart);
            builder.g(R.string.theme_title);
            // Inside this anonymous class this refers to the listener, so OkClickListener receives
            // the listener object, not the activity.
            builder.e(R.string.ok, new OkClickListener(this));
            // ExitClickListener is handed the builder itself rather than the built dialog.
            builder.c(R.string.exit, new ExitClickListener(builder));
            e_2 alert = builder.a();
            alert.show();
         }
      });
      // The back arrow gets its own listener class, separate from the system back handled below.
      ivBackHome.setOnClickListener(new BackHomeClickListener(this));
   }
   /**
    * Binds every radio button and the back arrow from activity_language. The German button is cast
    * explicitly; the others rely on findViewById's generic return type.
    */
   public void variableDeclaration(){
      rBtnEnglish=findViewById(R.id.rBtnEnglish);
      rBtnArabic=findViewById(R.id.rBtnArabic);
      rBtnRussian=findViewById(R.id.rBtnRussian);
      rBtnIndonesia=findViewById(R.id.rBtnIndonesia);
      rBtnBengali=findViewById(R.id.rBtnBengali);
      rBtnHindi=findViewById(R.id.rBtnHindi);
      rBtnUkrainian=findViewById(R.id.rBtnUkrainian);
      rBtnVietnamese=findViewById(R.id.rBtnVietnamese);
      rBtnKorean=findViewById(R.id.rBtnKorean);
      rBtnJapanese=findViewById(R.id.rBtnJapanese);
      rBtnChinese=findViewById(R.id.rBtnChinese);
      rBtnSwedish=findViewById(R.id.rBtnSwedish);
      rBtnPolish=findViewById(R.id.rBtnPolish);
      rBtnMelayu=findViewById(R.id.rBtnMelayu);
      rBtnFrench=findViewById(R.id.rBtnFrench);
      rBtnItaliano=findViewById(R.id.rBtnItaliano);
      rBtnPersian=findViewById(R.id.rBtnPersian);
      rBtnTurkish=findViewById(R.id.rBtnTurkish);
      rBtnThai=findViewById(R.id.rBtnThai);
      rBtnPortugese=findViewById(R.id.rBtnPortugese);
      rBtnEspanol=findViewById(R.id.rBtnEspanol);
      rBtnDutch=findViewById(R.id.rBtnDutch);
      rBtnTamil=findViewById(R.id.rBtnTamil);
      rBtnGermany=(RadioButton)findViewById(R.id.rBtnGermany);
      ivBackHome=findViewById(R.id.ivBackHome);
   }
   /**
    * Checks the button whose code matches the saved language. A code outside these twenty-four
    * cases leaves the buttons as the layout defines them.
    */
   public void checkLanguageSelected(){
      String languageCode = AppPreferences.getInstance(context).getLanguage();
      assert languageCode != null;
      // Switching on a null String throws NullPointerException, so getLanguage must return a
      // non-null code here.
      switch (languageCode) {
         case "en":
            rBtnEnglish.setChecked(true);
            break;

         case "ar":
            rBtnArabic.setChecked(true);
            break;

         case "ru":
            rBtnRussian.setChecked(true);
            break;

         // Indonesian is matched by the code "in" rather than "id".
         case "in":
            rBtnIndonesia.setChecked(true);
            break;

         case "bn":
            rBtnBengali.setChecked(true);
            break;

         case "hi":
            rBtnHindi.setChecked(true);
            break;
         case "uk":
            rBtnUkrainian.setChecked(true);
            break;
         case "vi":
            rBtnVietnamese.setChecked(true);
            break;
         case "ko":
            rBtnKorean.setChecked(true);
            break;
         case "ja":
            rBtnJapanese.setChecked(true);
            break;
         case "zh":
            rBtnChinese.setChecked(true);
            break;
         case "sv":
            rBtnSwedish.setChecked(true);
            break;
         case "pl":
            rBtnPolish.setChecked(true);
            break;
         case "ms":
            rBtnMelayu.setChecked(true);
            break;
         case "fr":
            rBtnFrench.setChecked(true);
            break;

         case "it":
            rBtnItaliano.setChecked(true);
            break;

         case "fa":
            rBtnPersian.setChecked(true);
            break;
         case "tr":
            rBtnTurkish.setChecked(true);
            break;

         case "th":
            rBtnThai.setChecked(true);
            break;
         case "pt":
            rBtnPortugese.setChecked(true);
            break;
         case "es":
            rBtnEspanol.setChecked(true);
            break;

         case "nl":
            rBtnDutch.setChecked(true);
            break;
         case "ta":
            rBtnTamil.setChecked(true);
            break;
         case "de":
            rBtnGermany.setChecked(true);
            break;
      }
   }

   /**
    * Plain delegation; no extra cleanup is done when leaving.
    */
   public void onBackPressed() {
      super.onBackPressed();
   }
}
